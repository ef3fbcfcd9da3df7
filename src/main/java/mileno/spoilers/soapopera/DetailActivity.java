/*
 * Builds the article screen in one pass from onCreate. initView binds the views and applies the
 * stored text zoom, the stored mode then picks the icons and the banner background, loadBannerFace
 * adds the banner, and getDetail starts the fetch. Ion's callback hands the page source to
 * getDetailHTML, which loads the finished page into the WebView or falls back to showError. The
 * light_mode field is set once in onCreate and decides every later choice between light and dark
 * pages, so a mode change made elsewhere reaches this screen only when it is created again. The
 * loading overlay is shown just before the request and hidden by the WebView client when a page
 * finishes.
 */
package mileno.spoilers.soapopera;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import mileno.spoilers.soapopera.ui.main.PlaceholderFragment;

/**
 * Shows one article that a list card links to. The link and its type come in the intent extras
 * EXTRA_MESSAGE_LINK and EXTRA_MESSAGE_TYPE. The page is fetched with Ion, its headline and body
 * are taken with Jsoup and shown in the lists' page template. Mode, text zoom, the font size panel
 * and the banner work as on the privacy screen.
 */
public class DetailActivity extends AppCompatActivity {
    /**
     * Stays null unless loadBannerFace passes its ad check, which is why onDestroy checks it
     * before calling destroy.
     */
    private AdView adView;
    /**
     * Built with the activity when the object is constructed, before onCreate runs; every
     * preference, connection, ad and toast call here goes through it.
     */
    Utilities utilities = new Utilities(DetailActivity.this);
    LinearLayout layoutSetting;
    LinearLayout adViewBg;
    ImageButton zoomIn;
    ImageButton zoomOut;
    ImageButton zoomExit;
    ImageButton backHome;
    /**
     * Public so the tests can read what the WebView was given: the article, the error page or the
     * offline page.
     */
    public WebView webView;
    /**
     * Overlay that getDetail makes visible before the request and onPageFinished hides again.
     */
    public FrameLayout flLoading;
    /**
     * Copied from preferences once in onCreate; getDetail, getDetailHTML and showError read it, so
     * every page they load matches the mode the screen started in.
     */
    boolean light_mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        setSupportActionBar(findViewById(R.id.toolbar));
        // initView must come first, since the mode branch below sets backgrounds on the views it
        // binds.
        initView();
        // The page template reads the mode from MainActivity, so both follow the stored value.
        if (light_mode = MainActivity.light_mode = utilities.getBooleanPref("light_mode", true)) {
            // Light mode takes the light icons and the night purple behind the banner; dark mode
            // takes the dark icons and white.
            zoomIn.setBackgroundResource(R.drawable.ic_zoom_in_light);
            zoomOut.setBackgroundResource(R.drawable.ic_zoom_out_light);
            zoomExit.setBackgroundResource(R.drawable.ic_zoom_exit_light);
            adViewBg.setBackgroundColor(getResources().getColor(R.color.purple_500_night));
        } else {
            zoomIn.setBackgroundResource(R.drawable.ic_zoom_in_dark);
            zoomOut.setBackgroundResource(R.drawable.ic_zoom_out_dark);
            zoomExit.setBackgroundResource(R.drawable.ic_zoom_exit_dark);
            adViewBg.setBackgroundColor(getResources().getColor(R.color.white));
        }
        // The panel shows unless the close button stored false; the default true makes it visible
        // on a first run.
        layoutSetting.setVisibility(utilities.getBooleanPref("layout_zoom", true) ? View.VISIBLE : View.GONE);
        loadBannerFace();
        // A missing type extra arrives as null and selects the second site's selectors in
        // getDetailHTML, because the equals there is called on the constant.
        getDetail(getIntent().getStringExtra(MainActivity.EXTRA_MESSAGE_LINK),
                getIntent().getStringExtra(MainActivity.EXTRA_MESSAGE_TYPE));
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen directly, the same as the toolbar's back button.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Null when loadBannerFace returned early without creating a banner.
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
        // A stored 0 means nothing was saved yet, as on the privacy screen.
        int zoom = utilities.getIntPref("zoom", 0);
        // Zero takes the WebView's own current text zoom and stores it, so later screens start
        // from the same value; from the usual default of 100, one tap on zoom in gives 101.
        if (zoom == 0) {
            utilities.setIntPref("zoom", webView.getSettings().getTextZoom());
            zoom = webView.getSettings().getTextZoom();
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setTextZoom(zoom);
        webView.getSettings().setDisplayZoomControls(true);
        // Any finished load hides the overlay, whether it is the article or a bundled asset page.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                flLoading.setVisibility(View.GONE);
            }
        });
        zoomIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One percent per tap, saved at once so the next screen opens at it; 100 becomes
                // 101, and zoom out takes 101 back to 100.
                int zoom = webView.getSettings().getTextZoom() + 1;
                webView.getSettings().setTextZoom(zoom);
                utilities.setIntPref("zoom", zoom);
            }
        });
        zoomOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int zoom = webView.getSettings().getTextZoom() - 1;
                webView.getSettings().setTextZoom(zoom);
                utilities.setIntPref("zoom", zoom);
            }
        });
        zoomExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing false keeps the panel hidden on every later onCreate of this screen
                // until the flag is set true again.
                layoutSetting.setVisibility(View.GONE);
                utilities.toast("You just exit setting Font size\nYou can open in menu Setting");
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

    /**
     * Offline, the offline page shows and nothing is fetched. A failed fetch shows the error page.
     */
    private void getDetail(String link, final String type) {
        // Without a connection the bundled offline page for the current mode loads, no request is
        // made and the overlay is not shown.
        if (!utilities.isInternetConnected()) {
            webView.loadUrl(light_mode ? "file:///android_asset/wifi.html" : "file:///android_asset/wifi_dark.html");
            return;
        }
        // Shown before the request so the wait is covered; onPageFinished hides it once a page
        // loads.
        flLoading.setVisibility(View.VISIBLE);
        Ion.with(this)
                .load(link)
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String src_code) {
                        // Any exception from the fetch, such as a refused connection, leads to the
                        // error page; otherwise the source is parsed.
                        if (e == null) {
                            getDetailHTML(src_code, type);
                        } else {
                            showError();
                        }
                    }
                });
    }

    /**
     * SPOILERSDAY links lead to the day-spoiler site; the recaps, news and comings links lead to
     * the other site, whose articles have another markup. A page without the headline or the body
     * shows the error page.
     */
    private void getDetailHTML(String src_code, String type) {
        // A missing headline or body makes selectFirst return null and the call after it throw;
        // the catch turns that, and any other failure while building, into the error page.
        try {
            Document doc = Jsoup.parse(src_code);
            // Every type other than SPOILERSDAY, null included, uses the second site's markup.
            boolean daySite = "SPOILERSDAY".equals(type);
            // The headline is plain text, so htmlEncode escapes characters such as < and & before
            // it goes into the markup; the body keeps its markup as html() returns it and passes
            // through PlaceholderFragment.sanitizeFragment.
            String stTitle = TextUtils.htmlEncode(doc.selectFirst(daySite ? "h1.single-post-title" : "h1.article__title").text());
            String stBody = PlaceholderFragment.sanitizeFragment(doc.selectFirst(daySite ? "div.entry-content" : "div.article__body").html());
            // This fragment instance only serves to build the page head; it is never shown.
            PlaceholderFragment page = new PlaceholderFragment();
            // Light mode gives "000" and dark mode "FFF", set before initHTML is called on the
            // instance.
            page.light_mode_color = light_mode ? "000" : "FFF";
            String template = page.initHTML() +
                    "<div class=\"content col-md-8\">" +
                    "   <article class=\"card card--lg post post--single\">" +
                    "       <div class=\"card__content\">" +
                    "           <header class=\"post__header\">" +
                    "               <h2 class=\"post__title\">" + stTitle + "</h2>" +
                    "           </header>" +
                    "           <div class=\"post__content\">" + stBody + "</div>" +
                    "       </div>" +
                    "   </article>" +
                    "</div>";
            // With the assets folder as base URL, relative references in the page resolve against
            // the app's bundled files.
            webView.loadDataWithBaseURL("file:///android_asset/", template + PlaceholderFragment.finishHTML(), "text/html", "UTF-8", null);
        } catch (Exception e) {
            showError();
        }
    }

    /**
     * Shared by the failed request and by the page that could not be parsed.
     */
    private void showError() {
        webView.loadUrl(light_mode ? "file:///android_asset/error.html" : "file:///android_asset/error_dark.html");
    }

    private void loadBannerFace() {
        // Hidden when offline or when the pro flag is set; the banner is then never created.
        if (!utilities.isShowAd()) {
            adViewBg.setVisibility(View.GONE);
            return;
        }
        adViewBg.setVisibility(View.VISIBLE);
        // The placement comes from the string resource and the size is the 50 dp high banner; the
        // view joins the container before the ad is requested.
        adView = new AdView(this, getString(R.string.face_banner), AdSize.BANNER_HEIGHT_50);
        adViewBg.addView(adView);
        adView.loadAd();
    }
}
