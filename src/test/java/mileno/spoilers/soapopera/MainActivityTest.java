package mileno.spoilers.soapopera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        WebView page = Screens.pageView(activity, 0);
        String html = Screens.waitFor(page, "spoilers for Monday");
        assertTrue(html, html.contains("YR spoilers for Monday: a secret comes out"));
        assertTrue(html, html.contains("/YR/day-article.html?id=1[SPOILERSDAY]"));
    }
}
