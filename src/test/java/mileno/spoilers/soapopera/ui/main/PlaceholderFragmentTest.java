/*
 * Drives MainActivity under Robolectric and checks the HTML that each tab's WebView is handed
 * after the app reads the served list pages. Most tests start the app through Launcher and call
 * openTab, which polls the chosen page through Screens until a marker text appears and returns
 * that HTML. Assertions count markers with count and look for exact fragments. pickShow changes
 * the stored show, so later tabs in the same test load that show's pages. One test instead takes
 * the app offline and draws frames so that the pager drops a page.
 */
package mileno.spoilers.soapopera.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import mileno.spoilers.soapopera.Launcher;
import mileno.spoilers.soapopera.MainActivity;
import mileno.spoilers.soapopera.R;
import mileno.spoilers.soapopera.Screens;
import mileno.spoilers.soapopera.Utilities;

/** Each tab and the show picker, as a user reaches them from the start. */
@RunWith(RobolectricTestRunner.class)
public class PlaceholderFragmentTest {

    /**
     * Returns the chosen tab's HTML once it holds the text; Screens.waitFor gives up with an
     * AssertionError after 300 polls of about 20 ms each, some six seconds.
     */
    private static String openTab(MainActivity activity, int position, String text) throws Exception {
        // Both pages that the pager holds at first load the day list before the tab changes.
        Screens.waitFor(Screens.pageView(activity, 0), "spoilers for Monday");
        Screens.waitFor(Screens.pageView(activity, 1), "spoilers for Monday");
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(position).select();
        // The page is looked up by the pager's switcher tag, so a position the pager does not hold
        // yet gives a null fragment and Screens.page fails.
        return Screens.waitFor(Screens.pageView(activity, position), text);
    }

    /** Back on the first tab, the user picks a show and waits for its day list. */
    private static void pickShow(MainActivity activity, int button, String show) throws Exception {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(0).select();
        // The button is looked up in page 0's view, so each show button must be in that page's
        // layout.
        Screens.page(activity, 0).findViewById(button).performClick();
        // The wait text starts with the show code, for example "DOOL spoilers for Monday", so an
        // old list of the previous show does not end the wait.
        Screens.waitFor(Screens.pageView(activity, 0), show + " spoilers for Monday");
    }

    private static int count(String html, String part) {
        // The limit -1 keeps trailing empty pieces, so pieces minus one is the number of matches:
        // "a,b," split on "," gives 3 pieces, so 2. Pattern.quote makes "[" and the quote literal,
        // so "[SPOILERSDAY]" is not read as a character class.
        return html.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void dayListHasOneCardPerArticleWithMarkedLinks() throws Exception {
        MainActivity activity = Launcher.startMain();
        String html = Screens.waitFor(Screens.pageView(activity, 0), "spoilers for Monday");

        assertEquals(3, count(html, "class=\"post-list__item\""));
        assertTrue(html.contains(">YR spoilers for Tuesday: a wedding &amp; a warning</a>"));
        assertTrue(html.contains("<time class=\"posts__date\">December 16, 2026</time>"));
        // The pattern ends in a quote, so only attribute values that end in the marker are
        // counted.
        assertEquals(6, count(html, "[SPOILERSDAY]\""));
        assertTrue(html.contains("/YR/day-article.html?id=2[SPOILERSDAY]"));
        // The thumbnail size is cut off for the full image; a name without it gets ".jpg" added.
        assertTrue(html.contains("img/YR-monday.jpg\""));
        // A name that ends in ".png" still gets ".jpg" added.
        assertTrue(html.contains("img/YR-wednesday.png.jpg\""));
    }

    @Test
    public void weeklySpoilersShowOneSanitizedCardPerWeek() throws Exception {
        String html = openTab(Launcher.startMain(), 1, "week of December");

        assertEquals(2, count(html, "<h2 class=\"post__title\">"));
        assertTrue(html.contains("<h2 class=\"post__title\">YR week of December 21</h2>"));
        assertTrue(html.contains("<time>December 14 - 18, 2026</time>"));
        assertTrue(html.contains("Someone finds an old letter."));
        // The link in the week text keeps an inline colour style.
        assertTrue("the link keeps the mode's colour", html.contains("style=\"color:#000;\">one guest</a>"));
        // The week text has no script tag or onclick attribute left.
        assertFalse(html.contains("<script"));
        assertFalse(html.contains("onclick"));
    }

    @Test
    public void recapsListHasFirstCardAndArchiveCards() throws Exception {
        String html = openTab(Launcher.startMain(), 2, "recap:");

        assertEquals(3, count(html, "class=\"post-list__item\""));
        assertTrue(html.contains("YR recap: the <em>big</em> reveal"));
        assertTrue(html.contains("Some minutes ago"));
        assertTrue(html.contains(">YR recap: a tense standoff</a>"));
        assertTrue(html.contains("<time class=\"posts__date\">December 11, 2026</time>"));
        // Recap links carry the [RECAPS] marker and the card's id.
        assertTrue(html.contains("/YR/recap-article.html?id=2[RECAPS]\""));
    }

    @Test
    public void comingsAndGoingsHaveOneCardPerItem() throws Exception {
        String html = openTab(Launcher.startMain(), 3, "favorite returns");

        assertEquals(2, count(html, "<article class=\"card card--lg post post--single\">"));
        assertTrue(html.contains("December 9:YR favorite returns"));
        assertTrue(html.contains("A fan favorite is back for the holidays."));
        assertTrue(html.contains("/YR/comings-article.html?id=2[COMINGSANDGO]\""));
        assertTrue("the resize query is dropped", html.contains("img/YR-cg-1.jpg\""));
    }

    @Test
    public void newsListHasFeaturedStoryAndArchiveCards() throws Exception {
        String html = openTab(Launcher.startMain(), 4, "news:");

        assertEquals(3, count(html, "class=\"post-list__item\""));
        assertTrue(html.contains(">YR news: the show is renewed</a>"));
        assertTrue(html.contains(">YR news: awards nominations</a>"));
        assertTrue(html.contains("<time class=\"posts__date\">December 7, 2026</time>"));
        assertTrue(html.contains("/YR/news-article.html?id=0[NEWS]\""));
    }

    @Test
    public void aPageThePagerLetGoNoLongerLoadsWhenTheTabChanges() {
        Launcher.online(false);
        // No content has loaded, so the pages only need to exist; setup() runs the activity
        // through resume.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        WebView first = Screens.pageView(activity, 0);
        // Once its scroll is drawn to the end, the pager keeps pages 2 to 4: the first page's view
        // is destroyed.
        tabs.getTabAt(3).select();
        // Drawing the whole decor view into a bitmap of its size is how the pager's scroll reaches
        // its end here; each of the three frames first lets one second of main-looper time pass.
        View window = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 3; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            window.draw(canvas);
        }
        // Marks the dropped view, so the last assertion can show that nothing was loaded into it
        // after the tab changed.
        first.loadUrl("about:blank");

        tabs.getTabAt(4).select();

        // Offline, the fifth tab's page shows the wifi.html asset.
        assertEquals("file:///android_asset/wifi.html", shadowOf(Screens.pageView(activity, 4)).getLastLoadedUrl());
        assertEquals("about:blank", shadowOf(first).getLastLoadedUrl());
    }

    @Test
    public void pickingAShowStoresItAndLoadsItsDayListOnTheFirstTab() throws Exception {
        MainActivity activity = Launcher.startMain();
        openTab(activity, 1, "week of December");

        Screens.page(activity, 1).findViewById(R.id.menu_dool).performClick();

        // The picked show is stored under "film_active" as its code.
        assertEquals("DOOL", new Utilities(activity).getStringPref("film_active", ""));
        assertEquals("Days of Our Lives", activity.getTitle().toString());
        // A pick from page 1 sends the user back to the first tab.
        assertEquals(0, ((TabLayout) activity.findViewById(R.id.tabs)).getSelectedTabPosition());
        Screens.waitFor(Screens.pageView(activity, 0), "DOOL spoilers for Monday");
    }

    @Test
    public void castComesFromEachShowsOwnSource() throws Exception {
        MainActivity activity = Launcher.startMain();
        // No show chosen yet: the title's show, Y&R, from the cast grid page.
        String html = openTab(activity, 5, "YR Character One");
        assertTrue(html.contains("img/YR-cast-2.jpg"));
        // The served grid has three items; only two rows are built, one of them being empty.
        assertEquals("the empty grid item is skipped", 2, count(html, "<tr>"));

        pickShow(activity, R.id.menu_dool, "DOOL");
        html = openTab(activity, 5, "DOOL Character One");
        assertTrue(html.contains("<time class=\"posts__date\">Actor Two</time>"));

        pickShow(activity, R.id.menu_gh, "GH");
        // For GH the cast list is not from the served pages: its pictures come from the app's
        // assets.
        html = openTab(activity, 5, "Curtis Ashford");
        assertTrue(html.contains("file:///android_asset/image/25.jpg"));
        // One card for each of the 25 GH cast members.
        assertEquals(25, count(html, "class=\"post-list__item\""));
    }
}
