package mileno.spoilers.soapopera;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OfflineAndAdsTest {

    @Test
    public void startedOfflineShowsOfflinePageInStoredMode() throws Exception {
        Launcher.online(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("file:///android_asset/wifi.html", Screens.waitFor(Screens.pageView(activity, 0), "wifi"));
    }
}
