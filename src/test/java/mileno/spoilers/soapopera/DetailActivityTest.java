/*
 * Opens DetailActivity two ways: through the main list, by handing the first matching card link to
 * the page's WebViewClient and building the activity from the intent it starts, and directly from
 * an intent carrying the two extras. Covers a day card, a recap card from the other site, the
 * policy link handed to an outside viewer, and the error and offline pages.
 */
package mileno.spoilers.soapopera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandInSite;

/** Reading an article: a tap on a card's link, as the WebView hands it to the app. */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    /**
     * Finds the first href whose value ends in the marker in square brackets, for example one
     * ending in day-article.html?id=1[SPOILERSDAY], and passes the whole value, marker included,
     * to shouldOverrideUrlLoading; the started intent then carries the link without the marker and
     * the marker as its type.
     */
    private static Intent tapFirstLink(MainActivity activity, WebView page, String html, String marker) {
        Matcher link = Pattern.compile("href=\"([^\"]*\\[" + marker + "\\])\"").matcher(html);
        assertTrue(html, link.find());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link.group(1));
        // Returns the intent the tap started, or null when none was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Skips the main screen: link and type go straight into the extras.
     */
    private static DetailActivity open(String link, String type) {
        Intent intent = new Intent().putExtra(MainActivity.EXTRA_MESSAGE_LINK, link)
                .putExtra(MainActivity.EXTRA_MESSAGE_TYPE, type);
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    @Test
    public void dayCardOpensItsArticle() throws Exception {
        MainActivity activity = Launcher.startMain();
        WebView page = Screens.pageView(activity, 0);

        Intent open = tapFirstLink(activity, page, Screens.waitFor(page, "spoilers for Monday"), "SPOILERSDAY");

        assertEquals(new ComponentName(activity, DetailActivity.class), open.getComponent());
        assertTrue(open.getStringExtra(MainActivity.EXTRA_MESSAGE_LINK).endsWith("/YR/day-article.html?id=1"));
        assertEquals("SPOILERSDAY", open.getStringExtra(MainActivity.EXTRA_MESSAGE_TYPE));
        // The intent the tap started is used as it is, so the extras are exactly what a tap sends.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, open).setup().get();
        String html = Screens.waitFor(detail.webView, "YR spoilers: a secret comes out");
        assertTrue(html.contains("<p>Two old friends take sides.</p>"));
        // No mode was stored, so the default light stylesheet is expected.
        assertTrue(html.contains("style-soccer-light.css"));
        detail.findViewById(R.id.backButton).performClick();
        assertTrue(detail.isFinishing());

        // A link marked POLICY does not open DetailActivity; the marker is dropped and the address
        // goes to ACTION_VIEW.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://example.org/policy[POLICY]");
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(Uri.parse("https://example.org/policy"), viewer.getData());
    }

    @Test
    public void recapCardOpensItsArticleFromTheOtherSite() throws Exception {
        MainActivity activity = Launcher.startMain();
        Screens.waitFor(Screens.pageView(activity, 0), "spoilers for Monday");
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(2).select();
        // Tab 2 is Recaps, whose cards carry the RECAPS marker.
        WebView page = Screens.pageView(activity, 2);

        Intent open = tapFirstLink(activity, page, Screens.waitFor(page, "recap:"), "RECAPS");

        assertEquals("RECAPS", open.getStringExtra(MainActivity.EXTRA_MESSAGE_TYPE));
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, open).setup().get();
        String html = Screens.waitFor(detail.webView, "YR recap: the big reveal");
        assertTrue(html.contains("The whole town learns the truth at the gala."));
    }

    @Test
    public void pageWithoutArticleShowsErrorPageAndOfflineShowsOfflinePage() throws Exception {
        Launcher.online(true);
        // The day list given the RECAPS type lacks the recap article markup, so parsing fails and
        // the error page loads.
        DetailActivity detail = open(StandInSite.start() + "YR/days.html", "RECAPS");
        assertEquals("file:///android_asset/error.html", Screens.waitFor(detail.webView, "error"));
        detail.onBackPressed();
        assertTrue(detail.isFinishing());

        // The second screen checks the connection in its own getDetail, which now finds none.
        Launcher.online(false);
        detail = open(StandInSite.start() + "YR/recap-article.html", "RECAPS");
        // The offline page is loaded inside onCreate, so no wait is needed.
        assertEquals("file:///android_asset/wifi.html", Screens.shown(detail.webView));
    }
}
