/*
 * Wraps one Activity to provide connectivity checks, SharedPreferences access, ad gating and
 * loading, share and rate intents, and a custom toast. Every preference accessor opens the private
 * file named after the package, so values written by one screen are visible to all others. Ad
 * display depends on isShowAd and isShowPopup, which combine connectivity, the AppsConfig.IS_PRO
 * flag and a "lastclickad" timestamp. The interstitial flow is load, then show, then on dismissal
 * preload the next one and push "lastclickad" into the future to space out popups.
 */
package mileno.spoilers.soapopera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Arrays;
import java.util.List;

public class Utilities implements AdListener {
    /**
     * Static, so shared by all instances; each accessor reassigns it from its own activity before
     * use, so nothing depends on a previous call.
     */
    private static SharedPreferences pref;
    private static SharedPreferences.Editor editor;
    /**
     * The ready interstitial, or null when none has loaded, after dismissal, after a failed show
     * or after a failed load.
     */
    private InterstitialAd mInterstitialAd;
    public Activity activity;

    public Utilities(Activity activity) {
        this.activity = activity;
    }

    public boolean isInternetConnected() {
        try {
            // With no active network, netInfo is null and the result is false; any exception is
            // logged and also yields false.
            ConnectivityManager cm = (ConnectivityManager) this.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            return netInfo != null && netInfo.isConnected();
        } catch (Exception err) {
            Log.v("error", err.toString());
            return false;
        }
    }

    /**
     * Same check for callers that have only a Context and no Utilities instance.
     */
    public static boolean isInternetConnected(Context ctx) {
        try {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            return netInfo != null && netInfo.isConnected();
        } catch (Exception err) {
            Log.v("error", err.toString());
            return false;
        }
    }

    public boolean isProVersion() {
        if (AppsConfig.IS_PRO) {
            return true;
        }
        // A missing IS_PREMIUM key reads as 0, so a device that never stored it counts as not
        // premium.
        return getIntPref("IS_PREMIUM", 0) == 1;
    }

    public void setProVersion(boolean isPro) {
        // Updates both the in-memory flag and the stored value, so isProVersion agrees now and
        // after a restart.
        AppsConfig.IS_PRO = isPro;
        setIntPref("IS_PREMIUM", isPro ? 1 : 0);
    }

    public boolean isShowAd() {
        return isInternetConnected() && !AppsConfig.IS_PRO;
    }

    public boolean isShowPopup() {
        // "lastclickad" reads 0 when never set, so the time check passes; after a dismissal it
        // holds a future time that blocks popups until the clock reaches it.
        return isInternetConnected() && !AppsConfig.IS_PRO && System.currentTimeMillis() >= getLongPref("lastclickad");
    }

    /**
     * Takes an absolute epoch-millisecond time, not a duration.
     */
    public void setisShowAd(Long lastclickad) {
        setLongPref("lastclickad", lastclickad);
    }

    public void setLongPref(String key, Long value) {
        pref = this.activity.getSharedPreferences(this.activity.getPackageName(), Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.putLong(key, value);
        // commit writes synchronously; its success result is ignored.
        editor.commit();
    }

    public Long getLongPref(String key) {
        pref = this.activity.getSharedPreferences(this.activity.getPackageName(), Context.MODE_PRIVATE);
        return pref.getLong(key, 0);
    }

    public void setIntPref(String key, int value) {
        pref = this.activity.getSharedPreferences(this.activity.getPackageName(), Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public int getIntPref(String key, int value) {
        pref = this.activity.getSharedPreferences(this.activity.getPackageName(), Context.MODE_PRIVATE);
        // Missing keys read as 0; initView treats 0 as "no saved zoom".
        return pref.getInt(key, 0);
    }

    public void setBooleanPref(String key, Boolean value) {
        pref = this.activity.getSharedPreferences(this.activity.getPackageName(), Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getBooleanPref(String key, Boolean value) {
        pref = this.activity.getSharedPreferences(this.activity.getPackageName(), Context.MODE_PRIVATE);
        // Unlike the int getter, the caller's default is returned for a missing key.
        return pref.getBoolean(key, value);
    }

    public String getStringPref(String key, String defValue) {
        pref = this.activity.getSharedPreferences(this.activity.getPackageName(), Context.MODE_PRIVATE);
        return pref.getString(key, defValue);
    }

    public void setPrefString(String key, String defValue) {
        pref = this.activity.getSharedPreferences(this.activity.getPackageName(), Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.putString(key, defValue);
        editor.commit();
    }

    public void loadBannerAdmod() {
        // The activity layout must hold a LinearLayout with id adView; it is hidden when isShowAd
        // is false.
        LinearLayout adViewLayout = this.activity.findViewById(R.id.adView);
        if (!isShowAd()) {
            adViewLayout.setVisibility(View.GONE);
            return;
        }
        adViewLayout.setVisibility(View.VISIBLE);
        // The empty listener means loading below does not wait for initialization to finish.
        MobileAds.initialize(this.activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdView mAdView = new AdView(this.activity);

        AdRequest adRequest = new AdRequest.Builder().build();
        try {
            mAdView.setAdSize(AdSize.BANNER);
        } catch (Exception e) {
            mAdView.setAdSize(AdSize.BANNER);
        }
        List<String> testDeviceIds = Arrays.asList("2C41A6994EEEC3FF8DBCCFE91E04E880", "9DE054F8D5BB5F3014BFDEF7968B1212");
        // The test-device configuration is set before loadAd so this request uses it.
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
        mAdView.setAdUnitId(this.activity.getString(R.string.admod_banner));
        adViewLayout.addView(mAdView);
        mAdView.loadAd(adRequest);
    }

    public void loadInterstitialAd() {
        // When AdMob ads are switched off in AppsConfig, nothing is loaded and mInterstitialAd
        // stays as it was.
        if (!AppsConfig.IS_SHOW_ADS_ADMOD) return;
        List<String> testDeviceIds = Arrays.asList("2C41A6994EEEC3FF8DBCCFE91E04E880", "9DE054F8D5BB5F3014BFDEF7968B1212");
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this.activity, this.activity.getString(R.string.admod_interstitial), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // Kept so a later showInterstitialAd can display it.
                        mInterstitialAd = interstitialAd;
                        Log.i("ContentValues", "onAdLoaded");
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Clears the used ad, preloads the next one, then sets the
                                // cooldown: dismissed at time T, popups are allowed again once the
                                // clock reaches T plus TIME_SHOW_ADS.
                                mInterstitialAd = null;
                                loadInterstitialAd();
                                setLongPref("lastclickad", System.currentTimeMillis() + AppsConfig.TIME_SHOW_ADS);
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // No reload here; the next showInterstitialAd sees null and starts
                                // one.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("ContentValues", loadAdError.getMessage());
                        // Leaves no ad ready; the next showInterstitialAd call retries the load.
                        mInterstitialAd = null;
                    }
                });

    }

    public void showInterstitialAd() {
        if (!AppsConfig.IS_SHOW_ADS_ADMOD) return;
        // Shows only when an ad is ready and isShowPopup passes; with no ad it starts an
        // asynchronous load, so nothing appears until a later call.
        if (mInterstitialAd != null && isShowPopup()) {
            mInterstitialAd.show(this.activity);
        } else if (mInterstitialAd == null) {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
            loadInterstitialAd();
        } else {
            // An ad is ready but isShowPopup failed: offline, pro, or still in the cooldown.
            Log.d("TAG", "just showed ads!.");
        }
    }

    /**
     * The com.facebook.ads listener callbacks are empty, so this object does not react to those
     * events.
     */
    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, com.facebook.ads.AdError adError) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    public void share(String title, String content) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // Body is the content, a space, then the store link built from the package name.
        String shareBody = content + " https://play.google.com/store/apps/details?id=" + this.activity.getPackageName();
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        this.activity.startActivity(Intent.createChooser(sharingIntent, "Share this app"));
    }

    public void rate() {
        try {
            // Tries the market scheme first; if no app handles it, ActivityNotFoundException falls
            // back to the web store link.
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + this.activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + this.activity.getPackageName())));
        }
    }

    public void toast(String mess) {
        LayoutInflater inflater = this.activity.getLayoutInflater();
        // Inflates the custom toast layout, passing the activity's toast_layout_root view, if any,
        // as parent.
        View layout = inflater.inflate(R.layout.toast, this.activity.findViewById(R.id.toast_layout_root));

        TextView text = layout.findViewById(R.id.text);
        text.setText(mess);

        Toast toast = new Toast(this.activity.getApplicationContext());
        // Centred horizontally with the long duration, using the inflated layout as the toast's
        // view.
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }
}
