/*
 * Starts MainActivity against StandInSite and checks the default show title, the six tab titles in
 * pager order, the first page's floating menu, its visible font panel and its day list; then the
 * double Back that leaves and the exit menu item.
 */
package mileno.spoilers.soapopera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsDefaultShowTabsAndDayList() throws Exception {
        MainActivity activity = Launcher.startMain();

        assertEquals("The Young and the Restless", activity.getTitle().toString());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        String[] titles = {"Spoilers Days", "Spoilers Week", "Recaps", "Comings & Goings", "News", "Cast"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        View page = Screens.page(activity, 0);
        assertTrue(page.findViewById(R.id.fab_menu) instanceof FloatingActionMenu);
        // No choice is stored yet, so the panel starts visible.
        assertEquals(View.VISIBLE, page.findViewById(R.id.setting_zoom).getVisibility());
        String html = Screens.waitFor(Screens.pageView(activity, 0), "spoilers for Monday");
        assertTrue(html, html.contains("YR spoilers for Monday: a secret comes out"));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        MainActivity activity = Launcher.startMain();

        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", Screens.lastToast());
        // 2100 ms passes the two-second window, so the next Back counts as a first press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse("a Back after two seconds only warns again", activity.isFinishing());
        // Pressed straight after the previous one, inside the window, so the screen finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitFinishes() throws Exception {
        MainActivity activity = Launcher.startMain();

        shadowOf(activity).clickMenuItem(R.id.action_exit);
        assertTrue(activity.isFinishing());
    }
}
