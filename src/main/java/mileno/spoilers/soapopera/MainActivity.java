/*
 * Runs the tabbed main screen. onCreate inflates the view binding, starts both ad SDKs, connects a
 * SectionsPagerAdapter to the ViewPager and TabLayout, stores key views and two preference flags
 * in static fields, and then loads one banner. Other code can reach the static views and flags
 * without holding the activity, but they are only filled in after onCreate has run. Back presses
 * go through a two-press exit guard, and onDestroy releases the banner if one was created.
 */
package mileno.spoilers.soapopera;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;
import java.util.List;

import mileno.spoilers.soapopera.databinding.ActivityMainBinding;
import mileno.spoilers.soapopera.ui.main.SectionsPagerAdapter;

public class MainActivity extends AppCompatActivity {

    public static final String EXTRA_MESSAGE_FILM = "Type Film";
    public static final String EXTRA_MESSAGE_LINK = "Open Link Detail";
    public static final String EXTRA_MESSAGE_TYPE = "Type Link Detail";

    /**
     * Read as uri[row][column]. Row 0 holds column labels, and rows 1 to 4 each describe one show:
     * a short title in column 0 and six page addresses in columns 1 to 6. Any lookup by show must
     * skip row 0.
     */
    public static String[][] uri = new String[][]{
            {"Title", "Recaps", "Spoilers Week", "Spoilers Days", "Coming going", "News", "Cast"},
            {"Y&R", "https://www.soapoperaspy.com/category/young-the-restless/spoilers-young-the-restless/", "https://soaps.sheknows.com/the-young-and-the-restless/spoilers", "https://soaps.sheknows.com/the-young-and-the-restless/recaps", "https://soaps.sheknows.com/the-young-and-the-restless/comings-and-goings", "https://soaps.sheknows.com/the-young-and-the-restless/news", "https://www.cbs.com/shows/the_young_and_the_restless/cast/"},
            {"DOOL", "https://www.soapoperaspy.com/category/days-of-our-lives/spoilers-days-of-our-lives/", "https://soaps.sheknows.com/days-of-our-lives/spoilers", "https://soaps.sheknows.com/days-of-our-lives/recaps", "https://soaps.sheknows.com/days-of-our-lives/comings-and-goings", "https://soaps.sheknows.com/days-of-our-lives/news", "https://www.nbc.com/days-of-our-lives/credits/cast"},
            {"B&B", "https://www.soapoperaspy.com/category/bb/spoilers-bb/", "https://soaps.sheknows.com/the-bold-and-the-beautiful/spoilers", "https://soaps.sheknows.com/the-bold-and-the-beautiful/recaps", "https://soaps.sheknows.com/the-bold-and-the-beautiful/comings-and-goings", "https://soaps.sheknows.com/the-bold-and-the-beautiful/news", "https://www.cbs.com/shows/the_bold_and_the_beautiful/cast/"},
            {"GH", "https://www.soapoperaspy.com/category/general-hospital/spoilers-general-hospital/", "https://soaps.sheknows.com/general-hospital/spoilers/", "https://soaps.sheknows.com/general-hospital/recaps/", "https://soaps.sheknows.com/general-hospital/comings-and-goings", "https://soaps.sheknows.com/general-hospital/news", "https://abc.com/shows/general-hospital/cast/"},
    };

    /**
     * Loaded from preferences in onCreate, defaulting to true when unset. Until onCreate runs they
     * hold the Java default of false.
     */
    public static boolean light_mode;
    public static boolean layout_zoom;

    /**
     * Assigned from the binding in each onCreate, replacing whatever the previous activity
     * instance stored.
     */
    public static LinearLayout adViewBackground;
    public static FrameLayout flLoading;
    public static TabLayout tabs;
    public static ViewPager viewPager;

    /**
     * The first back press sets this, and a runnable clears it two seconds later. A second press
     * inside that window exits.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Created with this activity during field initialization, before onCreate runs. onCreate uses
     * it for preference reads and the fallback banner.
     */
    public Utilities utilities = new Utilities(this);
    private AdView adView;
    private InterstitialAd interstitialAd;


    private ActivityMainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        AudienceNetworkAds.initialize(this);
        // This mode makes the Audience Network SDK crash on integration errors in debug builds
        // instead of failing quietly.
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);
        setSupportActionBar(binding.toolbar);
        MobileAds.initialize(this);

        // The adapter has to be set before setupWithViewPager, which builds one tab for each
        // adapter page.
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager());
        viewPager = binding.viewPager;
        viewPager.setAdapter(sectionsPagerAdapter);
        tabs = binding.tabs;
        tabs.setupWithViewPager(viewPager);

        adViewBackground = binding.adView;
        flLoading = binding.flLoading;

        light_mode = utilities.getBooleanPref("light_mode", true);
        layout_zoom = utilities.getBooleanPref("layout_zoom", true);

        // adViewBackground must already be assigned above, because loadBannerFace shows or hides
        // it.
        if (AppsConfig.IS_SHOW_ADS_FACE)
            loadBannerFace();
        else utilities.loadBannerAdmod();

    }

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        utilities.toast("Please click BACK again to exit");
        // Reset the exit confirmation after two seconds
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // adView stays null when loadBannerFace returned early or never ran, hence the check.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Hides the banner container and stops when utilities.isShowAd is false. Otherwise it shows
     * the container, builds an AdView from the banner placement string resource, sets test device
     * IDs, then attaches the banner and starts loading it.
     */
    private void loadBannerFace() {
        AdSettings.addTestDevice("TEST_DEVICE_HASH_PLACEHOLDER");

        if (!utilities.isShowAd()) {
            adViewBackground.setVisibility(View.GONE);
            return;
        } else adViewBackground.setVisibility(View.VISIBLE);

        adView = new AdView(this, getString(R.string.face_banner), AdSize.BANNER_HEIGHT_50);

        List<String> testDevices = Arrays.asList("TEST_DEVICE_ID_PLACEHOLDER_1", "TEST_DEVICE_ID_PLACEHOLDER_2");

        RequestConfiguration requestConfiguration
                = new RequestConfiguration.Builder()
                .setTestDeviceIds(testDevices)
                .build();
        // This setting is global to the Google Mobile Ads SDK and does not affect the Audience
        // Network AdView built above.
        MobileAds.setRequestConfiguration(requestConfiguration);

        adViewBackground.addView(adView);
        adView.loadAd();
    }

}
