/*
 * Covers what the app does when the network or the list page fails and when ads may show. Each
 * case sets the connection through Launcher.online or the ConnectivityManager shadow before
 * building MainActivity, because the activity checks it while it is created. Static AppsConfig
 * flags changed by a case are put back after it.
 */
package mileno.spoilers.soapopera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.ServerSocket;

import standin.StandInSite;

@RunWith(RobolectricTestRunner.class)
public class OfflineAndAdsTest {

    /**
     * AppsConfig fields are static and outlive one case, so each is set back to the value the
     * other cases expect.
     */
    @After
    public void restoreConfig() {
        AppsConfig.IS_PRO = false;
        AppsConfig.IS_SHOW_ADS_FACE = true;
        AppsConfig.IS_SHOW_ADS_ADMOD = false;
    }

    /**
     * uri[1][1] is written after pointAppAt, which would otherwise replace it; it is the address
     * tab 0 loads in these cases.
     */
    private static MainActivity startWithDayListAt(String address) throws Exception {
        Launcher.online(true);
        StandInSite.pointAppAt(RuntimeEnvironment.getApplication());
        MainActivity.uri[1][1] = address;
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startedOfflineShowsOfflinePageInStoredModeAndNoBanner() throws Exception {
        // commit writes synchronously, so the activity built next reads dark mode.
        RuntimeEnvironment.getApplication().getSharedPreferences("mileno.spoilers.soapopera", 0)
                .edit().putBoolean("light_mode", false).commit();
        Launcher.online(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("file:///android_asset/wifi_dark.html", Screens.waitFor(Screens.pageView(activity, 0), "wifi"));
        // Offline, no banner is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void wifiOnlyDeviceLoadsTheList() throws Exception {
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE));
        // A tablet without a mobile data radio: Wi-Fi is its only network.
        network.setActiveNetworkInfo(null);
        // After the reset Wi-Fi alone is the active network; no mobile entry is registered.
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, true));
        StandInSite.pointAppAt(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Screens.waitFor(Screens.pageView(activity, 0), "YR spoilers for Monday");
    }

    @Test
    public void failedFetchShowsErrorPage() throws Exception {
        int closedPort;
        // Port 0 asks the system for a free port; closing the socket leaves nothing listening
        // there, so the fetch fails with a refused connection.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        MainActivity activity = startWithDayListAt("http://127.0.0.1:" + closedPort + "/YR/days.html");

        assertEquals("file:///android_asset/error.html", Screens.waitFor(Screens.pageView(activity, 0), "error"));
    }

    @Test
    public void pageWithoutItsBlockShowsErrorPage() throws Exception {
        // The news page lacks the day list's block, so parsing fails into the error page.
        MainActivity activity = startWithDayListAt(StandInSite.start() + "YR/news.html");

        assertEquals("file:///android_asset/error.html", Screens.waitFor(Screens.pageView(activity, 0), "error"));
    }

    @Test
    public void bannerShowsOnlyOnlineAndNotProFromTheConfiguredNetwork() throws Exception {
        LinearLayout banner = Launcher.startMain().findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // With the Facebook switch on, the container's first child is Facebook's AdView; turning
        // it off makes the next start use Google's.
        assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);

        AppsConfig.IS_SHOW_ADS_FACE = false;
        banner = Launcher.startMain().findViewById(R.id.adView);
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);

        // The pro flag is stored, so the start that follows hides the container.
        new Utilities(Launcher.startMain()).setProVersion(true);
        assertEquals(View.GONE, Launcher.startMain().findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void interstitialsWaitForCooldownAndNeedOnlineNotProAndAdMobSwitchedOn() throws Exception {
        Utilities utilities = new Utilities(Launcher.startMain());
        assertTrue(utilities.isShowPopup());
        // A time one cooldown ahead blocks popups; a time just past allows them again.
        utilities.setisShowAd(System.currentTimeMillis() + AppsConfig.TIME_SHOW_ADS);
        assertFalse("before lastclickad", utilities.isShowPopup());
        utilities.setisShowAd(System.currentTimeMillis() - 1);
        assertTrue(utilities.isShowPopup());
        // Going offline, or setting IS_PRO while online, blocks them as well.
        Launcher.online(false);
        assertFalse("offline", utilities.isShowPopup());
        Launcher.online(true);
        AppsConfig.IS_PRO = true;
        assertFalse("pro", utilities.isShowPopup());

        ShadowLog.clear();
        // With IS_SHOW_ADS_ADMOD off nothing is logged under ContentValues; once it is on, the
        // request runs and logs "No fill." first.
        utilities.showInterstitialAd();
        assertTrue(ShadowLog.getLogsForTag("ContentValues").isEmpty());
        AppsConfig.IS_SHOW_ADS_ADMOD = true;
        utilities.showInterstitialAd();
        assertEquals("No fill.", ShadowLog.getLogsForTag("ContentValues").get(0).msg);
    }
}
