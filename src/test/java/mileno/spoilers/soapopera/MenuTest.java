/*
 * Drives the toolbar menu through Robolectric's clickMenuItem and checks the effects in stored
 * preferences, the static MainActivity.light_mode, the banner background color, the WebView page
 * and the intents the activity starts. The font panel case follows the stored zoom from the main
 * screen into a new privacy screen. The last case pauses MainActivity while the privacy screen
 * changes the mode, then resumes it.
 */
package mileno.spoilers.soapopera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The toolbar menu and the font size panel, on the main screen and on the privacy screen. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private static final String STORE = "play.google.com/store/apps/details?id=mileno.spoilers.soapopera";

    /**
     * setBackgroundColor gives the container a ColorDrawable, so its color shows which mode
     * painted it.
     */
    private static int adColor(android.app.Activity activity) {
        return ((ColorDrawable) activity.findViewById(R.id.adView).getBackground()).getColor();
    }

    @Test
    public void modeToggleOnMainStoresDarkModeAndReloadsThePage() throws Exception {
        MainActivity activity = Launcher.startMain();
        WebView page = Screens.pageView(activity, 0);
        Screens.waitFor(page, "style-soccer-light.css");
        int white = activity.getColor(R.color.white);
        // Light mode, the default, puts the night purple behind the banner.
        assertEquals(activity.getColor(R.color.purple_500_night), adColor(activity));

        // One click stores dark mode, clears the static flag, repaints the banner white and
        // reloads the list with the dark stylesheet.
        shadowOf(activity).clickMenuItem(R.id.action_light_mode);

        assertFalse(new Utilities(activity).getBooleanPref("light_mode", true));
        assertFalse(MainActivity.light_mode);
        assertEquals(white, adColor(activity));
        String html = Screens.waitFor(page, "style-soccer-dark.css");
        assertTrue(html, html.contains("YR spoilers for Monday"));
    }

    @Test
    public void fontPanelZoomsClosesAndReopens() throws Exception {
        MainActivity activity = Launcher.startMain();
        View tab = Screens.page(activity, 0);
        WebView page = tab.findViewById(R.id.webView);
        Utilities utilities = new Utilities(activity);

        tab.findViewById(R.id.zoom_in).performClick();
        tab.findViewById(R.id.zoom_in).performClick();
        tab.findViewById(R.id.zoom_out).performClick();
        // From the WebView default of 100, in, in, out gives 101, 102, 101, and each step is
        // stored.
        assertEquals(101, page.getSettings().getTextZoom());
        assertEquals(101, utilities.getIntPref("zoom", 0));

        tab.findViewById(R.id.zoom_exit).performClick();
        assertEquals(View.GONE, tab.findViewById(R.id.setting_zoom).getVisibility());
        assertEquals("You just exit setting Font size\nYou can open in menu Setting", Screens.lastToast());
        assertFalse(utilities.getBooleanPref("layout_zoom", true));

        // The settings item shows the panel again and stores true.
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.setting_zoom).getVisibility());
        assertTrue(utilities.getBooleanPref("layout_zoom", false));

        // A new privacy screen reads the stored zoom when it is created.
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        assertEquals("a new screen starts at the stored zoom", 101, privacy.webView.getSettings().getTextZoom());
    }

    @Test
    public void shareSendsTheStoreLink() throws Exception {
        MainActivity activity = Launcher.startMain();

        shadowOf(activity).clickMenuItem(R.id.action_share);

        // The share goes through a chooser, which holds the SEND intent in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(" https://" + STORE));
    }

    @Test
    public void rateOpensTheMarketOrElseTheWebStore() throws Exception {
        MainActivity activity = Launcher.startMain();

        // Activity checks are off by default, so the market link starts without needing a handler.
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        assertEquals(Uri.parse("market://details?id=mileno.spoilers.soapopera"),
                shadowOf(activity).getNextStartedActivity().getData());

        // Nothing handles market: now, only the web link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Only this web intent gets a handler, so with checks on the market link cannot start and
        // the menu falls back to this one.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + STORE));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void privacyPolicyOpensInStoredModeAndCloses() throws Exception {
        MainActivity activity = Launcher.startMain();

        shadowOf(activity).clickMenuItem(R.id.action_policy);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName(activity, PrivacyPolicyActivity.class), open.getComponent());

        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class, open).setup().get();
        // Light mode shows priva.html; dark mode gives priva_dark.html, as the last case checks.
        assertEquals("file:///android_asset/priva.html", Screens.shown(privacy.webView));
        privacy.findViewById(R.id.backButton).performClick();
        assertTrue(privacy.isFinishing());

        // A second screen from the same intent, closed this time through the exit item.
        privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class, open).setup().get();
        shadowOf(privacy).clickMenuItem(R.id.action_exit);
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void modeChangedOnPrivacyScreenShowsOnMainWhenItResumes() throws Exception {
        Launcher.online(true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Paused, as when another screen covers it.
        main.pause();
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();

        shadowOf(privacy).clickMenuItem(R.id.action_light_mode);
        assertEquals("file:///android_asset/priva_dark.html", Screens.shown(privacy.webView));
        assertEquals(privacy.getColor(R.color.white), adColor(privacy));
        privacy.finish();

        // On resume the main screen takes the stored dark mode into its static flag and repaints
        // the banner white.
        main.resume();
        assertFalse(MainActivity.light_mode);
        assertEquals(main.get().getColor(R.color.white), adColor(main.get()));
    }
}
