package mileno.spoilers.soapopera;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Starts screens as Android would and reads the pages that the app hands to its WebViews. */
public final class Screens {
    private Screens() {
    }

    /** The view of the pager's page at the given position. */
    public static View page(MainActivity activity, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
        return page.requireView();
    }

    /** The WebView of the pager's page at the given position. */
    public static WebView pageView(MainActivity activity, int position) {
        return page(activity, position).findViewById(R.id.webView);
    }

    /** The text of the last toast, which the app builds from its own layout. */
    public static String lastToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    /** What the WebView shows now: the asset page it loaded last, or the HTML handed to it. */
    public static String shown(WebView webView) {
        ShadowWebView shadow = shadowOf(webView);
        String url = shadow.getLastLoadedUrl();
        if (url != null && url.equals(webView.getOriginalUrl())) return url;
        return shadow.getLastLoadDataWithBaseURL() == null ? null : shadow.getLastLoadDataWithBaseURL().data;
    }

    /** Runs the main looper until the WebView shows something that contains the text. */
    public static String waitFor(WebView webView, String text) throws InterruptedException {
        String page = null;
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            page = shown(webView);
            if (page != null && page.contains(text)) return page;
            Thread.sleep(20);
        }
        throw new AssertionError("The page never held \"" + text + "\": " + page);
    }
}
