/*
 * Shows a privacy policy page from app assets in a WebView, with a light or dark look, a text-size
 * panel and an optional banner ad. The "light_mode", "layout_zoom" and "zoom" preferences, read
 * and written through Utilities, carry the look, panel visibility and text zoom across launches.
 * onCreate binds the layout, wires the views in initView, applies the stored mode and panel state,
 * then loads the banner. The options menu either toggles the mode, which reloads the other asset
 * page and swaps icons, or runs share, rate, settings or exit actions.
 */
package mileno.spoilers.soapopera;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.Arrays;
import java.util.List;

import mileno.spoilers.soapopera.databinding.ActivityPrivacyPolicyBinding;

public class PrivacyPolicyActivity extends AppCompatActivity{
    /**
     * View binding for the policy layout; its root becomes the content view, so findViewById in
     * initView works only after setContentView.
     */
    private ActivityPrivacyPolicyBinding binding;
    /**
     * Created only when loadBannerFace decides to show an ad; otherwise it stays null, which
     * onDestroy checks before destroying it.
     */
    private AdView adView;
    /**
     * Built as a field initializer before onCreate, so it only stores this activity and uses it
     * later for preferences, toasts and intents.
     */
    Utilities utilities = new Utilities(PrivacyPolicyActivity.this);
    LinearLayout layoutSetting;
    LinearLayout adViewBg;
    ImageButton zoomIn;
    ImageButton zoomOut;
    ImageButton zoomExit;
    ImageButton backHome;
    public WebView webView;
    /**
     * Stored in onCreateOptionsMenu so the mode toggle can change the icon of item 0; null until
     * the menu has been created.
     */
    private Menu menu;
    public FrameLayout flLoading;
    /**
     * Mirrors the "light_mode" preference, which defaults to true when never set.
     */
    boolean light_mode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityPrivacyPolicyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        // Must run before the mode block below, which dereferences the zoom buttons, adViewBg and
        // webView that initView assigns.
        initView();
        // The assignment stores the preference in light_mode and branches on it: true picks the
        // light icons, the night purple ad background and priva.html; false picks the dark icons,
        // white and priva_dark.html.
        if (light_mode = utilities.getBooleanPref("light_mode", true)) {
            zoomIn.setBackgroundResource(R.drawable.ic_zoom_in_light);
            zoomOut.setBackgroundResource(R.drawable.ic_zoom_out_light);
            zoomExit.setBackgroundResource(R.drawable.ic_zoom_exit_light);
            adViewBg.setBackgroundColor(getResources().getColor(R.color.purple_500_night));
            webView.loadUrl("file:///android_asset/priva.html");
        }else {
            zoomIn.setBackgroundResource(R.drawable.ic_zoom_in_dark);
            zoomOut.setBackgroundResource(R.drawable.ic_zoom_out_dark);
            zoomExit.setBackgroundResource(R.drawable.ic_zoom_exit_dark);
            adViewBg.setBackgroundColor(getResources().getColor(R.color.white));
            webView.loadUrl("file:///android_asset/priva_dark.html");
        }
        // Defaults to true, so the zoom panel shows on first launch until its exit button stores
        // false.
        if (utilities.getBooleanPref("layout_zoom", true)) {
            layoutSetting.setVisibility(View.VISIBLE);
        } else {
            layoutSetting.setVisibility(View.GONE);
        }
        loadBannerFace();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_privacy_policy, menu);
        // Item 0 of the inflated menu is treated as the mode toggle: ic_on while light, ic_off
        // while dark.
        if(light_mode) {
            menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.ic_on));
        } else  menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.ic_off));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // Finishes and then falls through to super instead of returning true as the other
            // branches do.
            finish();
        }else if (id == R.id.action_settings) {
            layoutSetting.setVisibility(View.VISIBLE);
            // Persisting true keeps the panel visible on the next onCreate as well.
            utilities.setBooleanPref("layout_zoom", true);
            return true;
        } else  if (id == R.id.action_rate) {
            utilities.rate();
            return true;
        }else if (id == R.id.action_share) {
            // With empty title and content, the shared text is a single space followed by the
            // store link.
            utilities.share("", "");
            return true;
        }else if (id == R.id.action_exit) {
            finish();
            return true;
        }
        else {
            // Any other item toggles between light and dark mode
            if ( light_mode = utilities.getBooleanPref("light_mode", true)) {
                utilities.setBooleanPref("light_mode", false);
                light_mode=false;
                zoomIn.setBackgroundResource(R.drawable.ic_zoom_in_dark);
                zoomOut.setBackgroundResource(R.drawable.ic_zoom_out_dark);
                zoomExit.setBackgroundResource(R.drawable.ic_zoom_exit_dark);
                menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.ic_off));
                adViewBg.setBackgroundColor(getResources().getColor(R.color.white));
                webView.loadUrl("file:///android_asset/priva_dark.html");
            } else {
                utilities.setBooleanPref("light_mode", true);
                light_mode=true;
                zoomIn.setBackgroundResource(R.drawable.ic_zoom_in_light);
                zoomOut.setBackgroundResource(R.drawable.ic_zoom_out_light);
                zoomExit.setBackgroundResource(R.drawable.ic_zoom_exit_light);
                menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.ic_on));
                adViewBg.setBackgroundColor(getResources().getColor(R.color.purple_500_night));
                webView.loadUrl("file:///android_asset/priva.html");
            }
        }

        // Reached only by the home branch and the mode toggle.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the preference on return so the toggle starts from the stored value if it
        // changed while this screen was paused.
        light_mode = utilities.getBooleanPref("light_mode", true);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Null when the banner was skipped because ads are off or the device is offline.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    private void initView() {
        flLoading = findViewById(R.id.flLoading);
        layoutSetting = findViewById(R.id.setting_zoom);
        zoomIn = findViewById(R.id.zoom_in);
        zoomOut = findViewById(R.id.zoom_out);
        zoomExit = findViewById(R.id.zoom_exit);
        backHome = findViewById(R.id.backButton);
        adViewBg = findViewById(R.id.adView);
        webView = findViewById(R.id.webView);
        // getIntPref yields 0 for a missing key, so 0 means "no saved zoom": the WebView's current
        // text zoom (100 by default) is stored and used.
        int zoom = utilities.getIntPref("zoom",0);
        if (zoom == 0) {
            utilities.setIntPref("zoom",webView.getSettings().getTextZoom());
            zoom = webView.getSettings().getTextZoom();
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setTextZoom(zoom);
        webView.getSettings().setDisplayZoomControls(true);
        // Hides the loading overlay after the first page finishes; later reloads from the mode
        // toggle do not show it again.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                flLoading.setVisibility(View.GONE);
            }
        });
        zoomIn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Each tap raises text zoom by one percentage point, e.g. 100 to 101, and saves it
                // so initView restores it next time.
                int zoom = webView.getSettings().getTextZoom();
                zoom +=1;
                webView.getSettings().setTextZoom(zoom);
                utilities.setIntPref("zoom",zoom);
            }
        });
        zoomOut.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                int zoom = webView.getSettings().getTextZoom();
                // Lowers text zoom by one point per tap, e.g. 100 to 99, and saves the new value.
                zoom -=1;
                webView.getSettings().setTextZoom(zoom);
                utilities.setIntPref("zoom",zoom);
            }
        });
        zoomExit.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                layoutSetting.setVisibility(View.GONE);
                utilities.toast("You just exit setting Font size\nYou can open in menu Setting");
                // Persists the hidden state so onCreate keeps the panel hidden; the menu's
                // settings item reopens it.
                utilities.setBooleanPref("layout_zoom", false);
            }
        });

        backHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    public void loadBannerFace() {
        AdSettings.addTestDevice("cb432fb5-9cd1-4a3c-a605-c3466ea91f9b");
        // Same LinearLayout as adViewBg; it is both the themed background and the banner's
        // container.
        LinearLayout adViewLayout = findViewById(R.id.adView);
        // Offline or pro: hide the container and leave adView null.
        if (!utilities.isShowAd()) {
            adViewLayout.setVisibility(View.GONE);
            return;
        }
        adViewLayout.setVisibility(View.VISIBLE);
        // A 50dp-high com.facebook.ads banner using the face_banner placement string.
        adView = new AdView(this, getString(R.string.face_banner), AdSize.BANNER_HEIGHT_50);
        List<String> testDeviceIds = Arrays.asList("2C41A6994EEEC3FF8DBCCFE91E04E880");
        // Sets the process-wide AdMob request configuration here, though this banner comes from
        // com.facebook.ads; it affects later AdMob requests.
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
        // The view is attached to the container before loadAd is called.
        adViewLayout.addView(adView);
        adView.loadAd();
    }
}
