/*
 * Shows one tab page of show content in a WebView. It downloads a site page with Ion, picks fields
 * out of it with Jsoup, and writes them into an HTML page built from initHTML, per-item blocks and
 * finishHTML. The film comes from the FILM_ACTIVE preference and the page kind from the selected
 * tab; contentRefreshPage and the tab listener turn that pair into a row and column of
 * MainActivity.uri. State is shared through MainActivity statics (tabs, viewPager, uri, flLoading,
 * light_mode, adViewBackground), while theme, zoom level and panel visibility are kept in
 * preferences via Utilities. Links in the built pages carry a bracketed marker that the
 * WebViewClient strips before opening DetailActivity, and many actions roll a random number to
 * decide whether an interstitial is shown.
 */
package mileno.spoilers.soapopera.ui.main;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.tabs.TabLayout;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.Random;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Safelist;
import org.jsoup.select.Elements;

import mileno.spoilers.soapopera.AppsConfig;
import mileno.spoilers.soapopera.DetailActivity;
import mileno.spoilers.soapopera.MainActivity;
import mileno.spoilers.soapopera.PrivacyPolicyActivity;
import mileno.spoilers.soapopera.R;
import mileno.spoilers.soapopera.Utilities;
import mileno.spoilers.soapopera.databinding.FragmentMainBinding;

public class PlaceholderFragment extends Fragment {

    /**
     * Log tag used by every message of the Audience Network listener built in loadFacePopup; other
     * log calls in this class use their own literal tags.
     */
    private final String TAG = "Ads";
    /**
     * Scoped to this fragment: onCreate stores the section index in it, and onCreateView observes
     * its text so that each change reloads the page.
     */
    private PageViewModel pageViewModel;
    /**
     * Set in onCreateView and cleared in onDestroyView; the view fields below are copied out of it
     * there and are not cleared with it.
     */
    private FragmentMainBinding binding;
    WebView webView;
    Utilities utilities;
    FloatingActionMenu fab_menu;
    FloatingActionButton menu_Yr, menu_Dool, menu_Gh, menu_Bb;
    LinearLayout layoutSetting;
    ImageButton zoomIn, zoomOut, zoomExit;
    /**
     * Last value read from the FILM_ACTIVE preference, one of the SELECT_FILM names. It is reread
     * before each use because the film buttons change the preference while this fragment stays
     * alive.
     */
    String pageActive;
    /**
     * Hex digits without the leading '#' used for link colour: "000" while light mode is on, "FFF"
     * otherwise. initHTML and the link rewriting in the page builders prefix it with '#', so it
     * must be set before a page is built.
     */
    public String light_mode_color;
    /**
     * Set by the text observer from the time since its previous run; only that observer reads it,
     * and the other ad rolls in this class ignore it.
     */
    boolean showAdsFlag;
    /**
     * Created in onCreate, replaced on each load by loadFacePopup, shown by showFacePopup and
     * destroyed in onDestroy.
     */
    private InterstitialAd interstitialAd;
    /**
     * Kept so that onDestroyView can remove exactly the listener this view added to the static
     * MainActivity.tabs; without removal each recreated view would add one more listener to the
     * same TabLayout.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;
    /**
     * Saved in onCreateOptionsMenu so the theme toggle and onResume can swap the icon of item 0
     * later.
     */
    Menu menu;

    /**
     * Film keys stored by name in the FILM_ACTIVE preference. The code maps YR, DOOL, BB and GH to
     * rows 1, 2, 3 and 4 of MainActivity.uri, and any value that is not YR, DOOL or BB is handled
     * like GH.
     */
    public enum SELECT_FILM {
        YR, DOOL, BB, GH
    }

    /**
     * Names of the list pages; none is read here.
     */
    public enum ActivePage {
        SPOILERS_WEEK, SPOILERS_DAYS, RECAPSLIST, NEWSLIST, CAST, ComingAndGoings
    }

    /**
     * Bundle key that carries the tab index from newInstance to onCreate.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    /**
     * The index travels in the arguments bundle, which the framework restores when it recreates
     * the fragment, so a recreated instance still gets its index.
     */
    public static PlaceholderFragment newInstance(int index) {
        PlaceholderFragment fragment = new PlaceholderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pageViewModel = new ViewModelProvider(this).get(PageViewModel.class);

        // Defaults to 1 when the fragment was created without arguments.
        int index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_SECTION_NUMBER);
        }
        pageViewModel.setIndex(index);
        utilities = new Utilities(getActivity());
        // An unset preference reads as YR, so the first title is shown until a film is picked; any
        // value other than YR, DOOL or BB gets the fourth title.
        pageActive = utilities.getStringPref(AppsConfig.FILM_ACTIVE, SELECT_FILM.YR.toString());
        if (pageActive.equals(SELECT_FILM.YR.toString())) {
            getActivity().setTitle("The Young and the Restless");
        } else if (pageActive.equals(SELECT_FILM.DOOL.toString())) {
            getActivity().setTitle("Days of Our Lives");
        } else if (pageActive.equals(SELECT_FILM.BB.toString())) {
            getActivity().setTitle("The Bold and the Beautiful");
        } else
            getActivity().setTitle("General Hospital");

        // The SDK is initialised before the ad object is built. When face ads are enabled,
        // loadFacePopup, called from onCreateView, destroys this instance and makes a new one with
        // a listener attached.
        AudienceNetworkAds.initialize(getActivity());
        interstitialAd = new InterstitialAd(getActivity(), getActivity().getString(R.string.face_interstitial));

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Lets this fragment add the items inflated in onCreateOptionsMenu to the activity's menu.
        setHasOptionsMenu(true);
        binding = FragmentMainBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        webView = binding.webView;
        fab_menu = binding.fabMenu;
        menu_Yr = binding.menuYr;
        menu_Dool = binding.menuDool;
        menu_Gh = binding.menuGh;
        menu_Bb = binding.menuBb;

        zoomIn = binding.zoomIn;
        zoomOut = binding.zoomOut;
        zoomExit = binding.zoomExit;

        layoutSetting = binding.settingZoom;

        // initView reads the view fields assigned just above, so it must run after them. It also
        // installs the WebViewClient that hides the loading overlay and routes link clicks, so it
        // must run before any page load.
        initView();
        loadFacePopup();
        // Reset on each view creation; the observer recomputes it before reading it.
        showAdsFlag = false;
        // Same owner as in onCreate, so the provider returns the instance that already holds the
        // index.
        pageViewModel = new ViewModelProvider(this).get(PageViewModel.class);
        // The observed value itself is ignored; each change reloads the page for the stored film
        // and the pager's current item, whose 0-based position becomes the 1-based tab number. For
        // example DOOL with item 3 calls contentRefreshPage(2, 4), the comings-and-goings list.
        // Observing with the view lifecycle owner stops deliveries after onDestroyView.
        pageViewModel.getText().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String value) {
                pageActive = utilities.getStringPref(AppsConfig.FILM_ACTIVE, SELECT_FILM.YR.toString());
                if (pageActive.equals(SELECT_FILM.YR.toString())) {
                    contentRefreshPage(1, MainActivity.viewPager.getCurrentItem() + 1);
                } else if (pageActive.equals(SELECT_FILM.DOOL.toString())) {
                    contentRefreshPage(2, MainActivity.viewPager.getCurrentItem() + 1);
                } else if (pageActive.equals(SELECT_FILM.BB.toString())) {
                    contentRefreshPage(3, MainActivity.viewPager.getCurrentItem() + 1);
                } else {
                    contentRefreshPage(4, MainActivity.viewPager.getCurrentItem() + 1);
                }
                // Ads are allowed only if more than 1000 ms have passed since the time stored by
                // the previous run. With 50,000 stored and now 50,800, the test is 50,800 >
                // 51,000, false, so no ad; at 51,001 it becomes true.
                if (System.currentTimeMillis() > utilities.getLongPref("timeCurent") + 1000L)
                    showAdsFlag = true;
                else
                    showAdsFlag = false;
                // Written after the comparison on every run, whether or not an ad was shown, so
                // the gap is always measured from the latest run.
                utilities.setLongPref("timeCurent", System.currentTimeMillis());

                Random rand = new Random();
                // roll is uniform over 0..99. Values below ADJUST_ADS try the Audience
                // Network popup, values from ADJUST_ADS up to 69 try the other interstitial, and
                // 70..99 show nothing. For example, with ADJUST_ADS at 30 the split is 30% popup,
                // 40% interstitial and 30% none. If ADJUST_ADS is 70 or more, the interstitial
                // branch can never run.
                int roll = rand.nextInt(100);
                if (roll < AppsConfig.ADJUST_ADS && showAdsFlag) {
                    Log.d("rand_11", roll + "_" + System.currentTimeMillis());
                    showFacePopup();
                } else if (roll >= AppsConfig.ADJUST_ADS && roll < 70 && showAdsFlag) {
                    Log.d("rand_12", roll + "_" + System.currentTimeMillis());
                    utilities.showInterstitialAd();
                }
            }
        });
        // The tab is identified by its label text. Any label other than the five listed falls
        // through to the cast page. The listener lives as long as this view: onDestroyView removes it.
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reread on every selection because the film buttons change the preference while
                // this listener stays registered.
                pageActive = utilities.getStringPref(AppsConfig.FILM_ACTIVE, SELECT_FILM.YR.toString());
                // Each label maps to one column of MainActivity.uri: day 1, week 2, recaps 3,
                // comings 4, news 5. The row is the film, 1 to 4 as in SELECT_FILM.
                if (TextUtils.equals(tab.getText(), getString(R.string.menu_spoiler_day))) {
                    if (pageActive.equals(SELECT_FILM.YR.toString())) {
                        getSpoilerDaysList(MainActivity.uri[1][1]);
                    } else if (pageActive.equals(SELECT_FILM.DOOL.toString())) {
                        getSpoilerDaysList(MainActivity.uri[2][1]);
                    } else if (pageActive.equals(SELECT_FILM.BB.toString())) {
                        getSpoilerDaysList(MainActivity.uri[3][1]);
                    } else {
                        getSpoilerDaysList(MainActivity.uri[4][1]);
                    }
                } else if (TextUtils.equals(tab.getText(), getString(R.string.menu_spoiler_week))) {
                    if (pageActive.equals(SELECT_FILM.YR.toString())) {
                        getSpoilersWeek(MainActivity.uri[1][2]);
                    } else if (pageActive.equals(SELECT_FILM.DOOL.toString())) {
                        getSpoilersWeek(MainActivity.uri[2][2]);
                    } else if (pageActive.equals(SELECT_FILM.BB.toString())) {
                        getSpoilersWeek(MainActivity.uri[3][2]);
                    } else {
                        getSpoilersWeek(MainActivity.uri[4][2]);
                    }
                } else if (TextUtils.equals(tab.getText(), getString(R.string.menu_recaps))) {
                    if (pageActive.equals(SELECT_FILM.YR.toString())) {
                        getRecapsList(MainActivity.uri[1][3]);
                    } else if (pageActive.equals(SELECT_FILM.DOOL.toString())) {
                        getRecapsList(MainActivity.uri[2][3]);
                    } else if (pageActive.equals(SELECT_FILM.BB.toString())) {
                        getRecapsList(MainActivity.uri[3][3]);
                    } else {
                        getRecapsList(MainActivity.uri[4][3]);
                    }
                } else if (TextUtils.equals(tab.getText(), getString(R.string.menu_comings))) {
                    if (pageActive.equals(SELECT_FILM.YR.toString())) {
                        getComingAndGoings(MainActivity.uri[1][4]);
                    } else if (pageActive.equals(SELECT_FILM.DOOL.toString())) {
                        getComingAndGoings(MainActivity.uri[2][4]);
                    } else if (pageActive.equals(SELECT_FILM.BB.toString())) {
                        getComingAndGoings(MainActivity.uri[3][4]);
                    } else {
                        getComingAndGoings(MainActivity.uri[4][4]);
                    }
                } else if (TextUtils.equals(tab.getText(), getString(R.string.menu_news))) {
                    if (pageActive.equals(SELECT_FILM.YR.toString())) {
                        getNewsList(MainActivity.uri[1][5]);
                    } else if (pageActive.equals(SELECT_FILM.DOOL.toString())) {
                        getNewsList(MainActivity.uri[2][5]);
                    } else if (pageActive.equals(SELECT_FILM.BB.toString())) {
                        getNewsList(MainActivity.uri[3][5]);
                    } else {
                        getNewsList(MainActivity.uri[4][5]);
                    }
                } else {
                    // Cast has no column in MainActivity.uri; getCast chooses its own source for
                    // each film.
                    getCast();
                }
            }

            // Unselect and reselect do nothing, so tapping the tab that is already selected does
            // not reload the page.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        // Added to the static TabLayout in MainActivity, not to a view owned by this fragment,
        // which is why onDestroyView has to remove it.
        MainActivity.tabs.addOnTabSelectedListener(tabSelectedListener);
        // Applies the current theme to the zoom buttons and the ad background. Light mode pairs
        // dark link text "000" with the purple_500_night background; dark mode pairs "FFF" with
        // white.
        if (MainActivity.light_mode) {
            MainActivity.light_mode = true;
            light_mode_color = "000";
            zoomIn.setBackgroundResource(R.drawable.ic_zoom_in_light);
            zoomOut.setBackgroundResource(R.drawable.ic_zoom_out_light);
            zoomExit.setBackgroundResource(R.drawable.ic_zoom_exit_light);
            if (MainActivity.adViewBackground != null)
                MainActivity.adViewBackground.setBackgroundColor(getResources().getColor(R.color.purple_500_night));
        } else {
            MainActivity.light_mode = false;
            light_mode_color = "FFF";
            zoomIn.setBackgroundResource(R.drawable.ic_zoom_in_dark);
            zoomOut.setBackgroundResource(R.drawable.ic_zoom_out_dark);
            zoomExit.setBackgroundResource(R.drawable.ic_zoom_exit_dark);
            if (MainActivity.adViewBackground != null)
                MainActivity.adViewBackground.setBackgroundColor(getResources().getColor(R.color.white));
        }
        // Panel visibility comes from the static MainActivity.layout_zoom here, while the settings
        // item and the exit button write the "layout_zoom" preference.
        if (MainActivity.layout_zoom)
            layoutSetting.setVisibility(View.VISIBLE);
        else layoutSetting.setVisibility(View.GONE);
        // Requests the second interstitial, the one the roll branches show through
        // utilities.showInterstitialAd().
        utilities.loadInterstitialAd();
        return root;
    }

    @Override
    public void onDestroy() {
        // The ad object belongs to the fragment, not to its view, so it is released here rather
        // than in onDestroyView.
        if (interstitialAd != null)
            interstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding belongs to the view, which ends here. Removing the listener stops the shared
        // TabLayout from calling this fragment's loaders.
        binding = null;
        MainActivity.tabs.removeOnTabSelectedListener(tabSelectedListener);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        // Item 0 of menu_scrolling is treated as the theme toggle throughout this class; its icon
        // is ic_on in light mode and ic_off otherwise.
        this.menu = menu;
        inflater.inflate(R.menu.menu_scrolling, menu);
        if (MainActivity.light_mode) {
            menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.ic_on));
        } else menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.ic_off));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home finishes the activity, but with no return here it still falls through to the super
        // call at the end.
        if (id == android.R.id.home) {
            getActivity().finish();
        } else if (id == R.id.action_settings) {
            layoutSetting.setVisibility(View.VISIBLE);
            utilities.setBooleanPref("layout_zoom", true);
            return true;
        } else if (id == R.id.action_rate) {
            utilities.rate();
            return true;
        } else if (id == R.id.action_share) {
            utilities.share("", "");
            return true;
        } else if (id == R.id.action_policy) {
            startActivity(new Intent(getActivity(), PrivacyPolicyActivity.class));
            return true;
        } else if (id == R.id.action_exit) {
            getActivity().finish();
            return true;
        } else {
            // Any item not matched above is handled as the theme toggle. The stored preference
            // (default true, light) decides the current mode, not the static flag. Both are then
            // flipped, and the buttons, menu icon and ad background are restyled to the new mode.
            MainActivity.light_mode = utilities.getBooleanPref("light_mode", true);

            if (MainActivity.light_mode) {
                utilities.setBooleanPref("light_mode", false);
                MainActivity.light_mode = false;
                light_mode_color = "FFF";
                zoomIn.setBackgroundResource(R.drawable.ic_zoom_in_dark);
                zoomOut.setBackgroundResource(R.drawable.ic_zoom_out_dark);
                zoomExit.setBackgroundResource(R.drawable.ic_zoom_exit_dark);
                menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.ic_off));
                if (MainActivity.adViewBackground != null)
                    MainActivity.adViewBackground.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                utilities.setBooleanPref("light_mode", true);
                MainActivity.light_mode = true;
                light_mode_color = "000";
                zoomIn.setBackgroundResource(R.drawable.ic_zoom_in_light);
                zoomOut.setBackgroundResource(R.drawable.ic_zoom_out_light);
                zoomExit.setBackgroundResource(R.drawable.ic_zoom_exit_light);
                menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.ic_on));
                if (MainActivity.adViewBackground != null)
                    MainActivity.adViewBackground.setBackgroundColor(getResources().getColor(R.color.purple_500_night));
            }
            // The page is reloaded because initHTML picks the stylesheet and link colour only when
            // the HTML is built, so a page already shown keeps the old theme. refreshPage may also
            // show an ad.
            refreshPage();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Another screen may have changed the "light_mode" preference. Only a mismatch with the
        // static flag restyles this view and reloads the page, so a plain resume sends no request.
        // The saved menu is used here, so onCreateOptionsMenu must already have run when the modes
        // differ.
        boolean check = utilities.getBooleanPref("light_mode", true);
        if (MainActivity.light_mode != check) {
            MainActivity.light_mode = check;
            if (MainActivity.light_mode) {
                light_mode_color = "000";
                zoomIn.setBackgroundResource(R.drawable.ic_zoom_in_light);
                zoomOut.setBackgroundResource(R.drawable.ic_zoom_out_light);
                zoomExit.setBackgroundResource(R.drawable.ic_zoom_exit_light);
                if (MainActivity.adViewBackground != null)
                    MainActivity.adViewBackground.setBackgroundColor(getResources().getColor(R.color.purple_500_night));
                menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.ic_on));
            } else {
                light_mode_color = "FFF";
                zoomIn.setBackgroundResource(R.drawable.ic_zoom_in_dark);
                zoomOut.setBackgroundResource(R.drawable.ic_zoom_out_dark);
                zoomExit.setBackgroundResource(R.drawable.ic_zoom_exit_dark);
                if (MainActivity.adViewBackground != null)
                    MainActivity.adViewBackground.setBackgroundColor(getResources().getColor(R.color.white));
                menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.ic_off));
            }
            refreshPage();
        }
    }

    /**
     * Wires the four film buttons, the three zoom buttons, the WebView settings, the link router
     * and, from API 23, a scroll listener. It uses webView, fab_menu and the zoom fields, so it
     * must run after onCreateView has copied them from the binding.
     */
    private void initView() {
        // Each film button stores its key, retitles the activity, loads that film's day list from
        // column 1 and moves the tabs to position 0. If another tab was selected, that selection
        // also fires the tab listener; if tab 0 was already selected, reselect does nothing. The
        // roll uses the same split as the observer but without the 1000 ms gate.
        menu_Yr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utilities.setPrefString(AppsConfig.FILM_ACTIVE, SELECT_FILM.YR.toString());
                getActivity().setTitle("The Young and the Restless");
                getSpoilerDaysList(MainActivity.uri[1][1]);
                MainActivity.tabs.selectTab(MainActivity.tabs.getTabAt(0));

                fab_menu.close(true);
                Random rand = new Random();
                int roll = rand.nextInt(100);
                Log.d("rand", roll + "");
                if (roll < AppsConfig.ADJUST_ADS) {
                    showFacePopup();
                } else if (roll >= AppsConfig.ADJUST_ADS && roll < 70) {
                    utilities.showInterstitialAd();
                }
            }
        });
        // Same steps as the first film button, with key DOOL and row 2 of MainActivity.uri.
        menu_Dool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utilities.setPrefString(AppsConfig.FILM_ACTIVE, SELECT_FILM.DOOL.toString());
                getActivity().setTitle("Days of Our Lives");
                getSpoilerDaysList(MainActivity.uri[2][1]);
                MainActivity.tabs.selectTab(MainActivity.tabs.getTabAt(0));
                fab_menu.close(true);
                Random rand = new Random();
                int roll = rand.nextInt(100);
                Log.d("rand_3", roll + "");
                if (roll < AppsConfig.ADJUST_ADS) {
                    showFacePopup();
                } else if (roll >= AppsConfig.ADJUST_ADS && roll < 70) {
                    utilities.showInterstitialAd();
                }
            }
        });
        // Same steps with key BB and row 3.
        menu_Bb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utilities.setPrefString(AppsConfig.FILM_ACTIVE, SELECT_FILM.BB.toString());
                getActivity().setTitle("The Bold and the Beautiful");
                getSpoilerDaysList(MainActivity.uri[3][1]);

                MainActivity.tabs.selectTab(MainActivity.tabs.getTabAt(0));
                fab_menu.close(true);
                Random rand = new Random();
                int roll = rand.nextInt(100);
                Log.d("rand_4", roll + "");
                if (roll < AppsConfig.ADJUST_ADS) {
                    showFacePopup();
                } else if (roll >= AppsConfig.ADJUST_ADS && roll < 70) {
                    utilities.showInterstitialAd();
                }
            }
        });
        // Same steps with key GH and row 4.
        menu_Gh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utilities.setPrefString(AppsConfig.FILM_ACTIVE, SELECT_FILM.GH.toString());
                getActivity().setTitle("General Hospital");
                getSpoilerDaysList(MainActivity.uri[4][1]);
                MainActivity.tabs.selectTab(MainActivity.tabs.getTabAt(0));
                fab_menu.close(true);
                Random rand = new Random();
                int roll = rand.nextInt(100);
                Log.d("rand_4", roll + "");
                if (roll < AppsConfig.ADJUST_ADS) {
                    showFacePopup();
                } else if (roll >= AppsConfig.ADJUST_ADS && roll < 70) {
                    utilities.showInterstitialAd();
                }
            }
        });
        zoomIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text zoom is a percentage that moves one point per click, so 100 becomes 101.
                // The value is saved under "zoom" so the next initView restores it.
                int level = webView.getSettings().getTextZoom() + 1;
                webView.getSettings().setTextZoom(level);
                utilities.setIntPref("zoom", level);
            }
        });
        zoomOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of zoom-in: 100 becomes 99, also saved under "zoom".
                int level = webView.getSettings().getTextZoom() - 1;
                webView.getSettings().setTextZoom(level);
                utilities.setIntPref("zoom", level);
            }
        });
        zoomExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the panel and clears the "layout_zoom" preference; the settings menu item
                // shows the panel again.
                layoutSetting.setVisibility(View.GONE);
                utilities.toast("You just exit setting Font size\nYou can open in menu Setting");
                utilities.setBooleanPref("layout_zoom", false);
            }
        });
        // These settings apply to every page this WebView shows, including the asset error and
        // offline pages.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        // A stored zoom of 0 is read as "nothing saved yet": the WebView's own default is stored
        // and then used, so later runs find a real value.
        int zoom = utilities.getIntPref("zoom", 0);
        if (zoom == 0) {
            utilities.setIntPref("zoom", webView.getSettings().getTextZoom());
            zoom = webView.getSettings().getTextZoom();
        }
        webView.getSettings().setTextZoom(zoom);
        webView.getSettings().setDisplayZoomControls(true);
        // Every navigation is intercepted, and returning true keeps the WebView on the current
        // page. A link is routed by the marker its list builder appended: the text from the marker
        // on is cut off, so "story-path[NEWS]" becomes "story-path" and goes to DetailActivity
        // with type NEWS. A URL with no marker does nothing.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // RECAPS links come from getRecapsListHTML. The HTML entities added there by
                // htmlEncode are decoded by the browser before the URL reaches this method, so the
                // cut text is the plain link.
                if (url.contains("[RECAPS]")) {
                    url = url.substring(0, url.indexOf("[RECAPS]"));
                    Intent intent = new Intent(getActivity(), DetailActivity.class);
                    intent.putExtra(MainActivity.EXTRA_MESSAGE_LINK, url);
                    intent.putExtra(MainActivity.EXTRA_MESSAGE_TYPE, "RECAPS");
                    startActivity(intent);
                    // Opening a detail page also rolls for an ad, with the same split as elsewhere
                    // and no time gate.
                    Random rand = new Random();
                    int roll = rand.nextInt(100);
                    Log.d("rand_5", roll + "");
                    if (roll < AppsConfig.ADJUST_ADS) {
                        showFacePopup();
                    } else if (roll >= AppsConfig.ADJUST_ADS && roll < 70) {
                        utilities.showInterstitialAd();
                    }
                }
                // NEWS links come from getNewsListHTML.
                if (url.contains("[NEWS]")) {
                    url = url.substring(0, url.indexOf("[NEWS]"));
                    Intent intent = new Intent(getActivity(), DetailActivity.class);
                    intent.putExtra(MainActivity.EXTRA_MESSAGE_LINK, url);
                    intent.putExtra(MainActivity.EXTRA_MESSAGE_TYPE, "NEWS");
                    startActivity(intent);
                    Random rand = new Random();
                    int roll = rand.nextInt(100);
                    Log.d("rand", roll + "");
                    if (roll < AppsConfig.ADJUST_ADS) {
                        showFacePopup();
                    } else if (roll >= AppsConfig.ADJUST_ADS && roll < 70) {
                        utilities.showInterstitialAd();
                    }
                }
                // SPOILERSDAY links come from getSpoilerDaysListHTML, which writes the marker
                // after the escaped href.
                if (url.contains("[SPOILERSDAY]")) {
                    url = url.substring(0, url.indexOf("[SPOILERSDAY]"));
                    Intent intent = new Intent(getActivity(), DetailActivity.class);
                    intent.putExtra(MainActivity.EXTRA_MESSAGE_LINK, url);
                    intent.putExtra(MainActivity.EXTRA_MESSAGE_TYPE, "SPOILERSDAY");
                    startActivity(intent);
                    Random rand = new Random();
                    int roll = rand.nextInt(100);
                    Log.d("rand_6", roll + "");
                    if (roll < AppsConfig.ADJUST_ADS) {
                        showFacePopup();
                    } else if (roll >= AppsConfig.ADJUST_ADS && roll < 70) {
                        utilities.showInterstitialAd();
                    }
                }
                // COMINGSANDGO links come from getComingAndGoingsHTML.
                if (url.contains("[COMINGSANDGO]")) {
                    url = url.substring(0, url.indexOf("[COMINGSANDGO]"));
                    Intent intent = new Intent(getActivity(), DetailActivity.class);
                    intent.putExtra(MainActivity.EXTRA_MESSAGE_LINK, url);
                    intent.putExtra(MainActivity.EXTRA_MESSAGE_TYPE, "COMINGSANDGO");
                    startActivity(intent);
                    Random rand = new Random();
                    int roll = rand.nextInt(100);
                    Log.d("rand", roll + "");
                    if (roll < AppsConfig.ADJUST_ADS) {
                        showFacePopup();
                    } else if (roll >= AppsConfig.ADJUST_ADS && roll < 70) {
                        utilities.showInterstitialAd();
                    }
                }

                // POLICY links open outside the app through ACTION_VIEW, with no ad roll. No
                // builder in this class appends this marker.
                if (url.contains("[POLICY]")) {
                    String stPrivacy = url.substring(0, url.indexOf("[POLICY]"));
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(stPrivacy));
                    startActivity(intent);
                }

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The fetch methods show flLoading before a request. Any finished load, including
                // an error or offline asset page, hides it here.
                MainActivity.flLoading.setVisibility(View.GONE);
            }
        });
        // View.setOnScrollChangeListener exists only from API 23, so older devices skip closing
        // the menu on scroll.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (scrollY != oldScrollY) {
                        // vertical scroll was performed
                        if (fab_menu.isOpened()) {
                            fab_menu.close(true);
                        }
                    }
                    // Any scroll also hides the loading overlay, even while a request is still
                    // running.
                    if (MainActivity.flLoading.getVisibility() == View.VISIBLE)
                        MainActivity.flLoading.setVisibility(View.GONE);
                }
            });
        }

    }

    public String initHTML() {
        // With the fixed seed 0, nextInt returns the same number on each call, so every page
        // carries the same html id.
        Random rand = new Random(0);
        if (MainActivity.light_mode)
            return "<!DOCTYPE html>\n" +
                    "<html id='" + rand.nextInt() + "'>\n" +
                    "<head>" +
                    "   <link href=\"https://fonts.googleapis.com/css?family=Montserrat:400,700%7CSource+Sans+Pro:400,700\" rel=\"stylesheet\">" +
                    "   <link href=\"bootstrap.css\" rel=\"stylesheet\">" +
                    "   <link href=\"style-soccer-light.css\" rel=\"stylesheet\">" +
                    "   <style>a {color:#" + light_mode_color + ";text-decoration:none;} " +
                    "blockquote.instagram-media{display: none} " +
                    "</style></head>" +
                    "<body class=\"template-soccer\" style=\"display: block;\">" +
                    "   <div class=\"site-wrapper clearfix\">" +
                    "       <div class=\"site-overlay\"></div>" +
                    "       <div class=\"site-content\">" +
                    "           <div class=\"container\">" +
                    "               <div class=\"row\">";
        else return "<!DOCTYPE html>\n" +
                "<html id='" + rand.nextInt() + "'>\n" +
                "<head>" +
                "   <link href=\"https://fonts.googleapis.com/css?family=Montserrat:400,700%7CSource+Sans+Pro:400,700\" rel=\"stylesheet\">" +
                "   <link href=\"bootstrap.css\" rel=\"stylesheet\">" +
                "   <link href=\"style-soccer-dark.css\" rel=\"stylesheet\">" +
                "   <style>a {color:#" + light_mode_color + ";text-decoration:none;} " +
                "blockquote.instagram-media{display: none} </style>" +
                "</head>" +
                "<body class=\"template-soccer\" style=\"display: block;\">" +
                "   <div class=\"site-wrapper clearfix\">" +
                "       <div class=\"site-overlay\"></div>" +
                "       <div class=\"site-content\">" +
                "           <div class=\"container\">" +
                "               <div class=\"row\">";
    }

    /**
     * Builds the weekly page. Headings and items are matched by position: the i-th h3 takes its
     * date, image and text from the i-th item div, so fewer items than headings makes get(i) throw
     * and the catch shows the error page. A missing container, image or text div fails the same
     * way, through a null dereference.
     */
    private void getSpoilersHTML(String src_code) {
        try {
            String template = initHTML();
            Document doc = Jsoup.parse(src_code);
            Element content = doc.selectFirst("div.c-card.c-card--spoiler");
            Elements h3Element = content.select("h3.c-card--spoiler__week");
            Elements h4Date = content.select("div.c-card--spoiler__item");
            String img_link;
            int i = 0;
            for (Element e : h3Element) {
                String stTitle;
                // Text taken from the site is HTML-escaped before insertion, so any markup in a
                // title is shown as plain text.
                stTitle = TextUtils.htmlEncode(e.text());
                Element getDate = h4Date.get(i).getElementsByTag("h4").first();
                img_link = TextUtils.htmlEncode(h4Date.get(i).selectFirst("img.attachment-landscape-large.size-landscape-large.wp-post-image").attr("src"));
                template = template +
                        "<div class=\"content col-md-8\">" +
                        "   <article class=\"card card--lg post post--single\">" +
                        "       <figure class=\"post__thumbnail\">" +
                        "           <img src=\"" + img_link + "\" alt=\"\">" +
                        "       </figure>" +
                        "       <div class=\"card__content\">" +
                        "           <header class=\"post__header\">" +
                        "<h2 class=\"post__title\">" + stTitle + "</h2>" +
                        "               <ul class=\"post__meta meta\">" +
                        "                   <li class=\"meta__item meta__item--date\">" +
                        "                       <time>" + TextUtils.htmlEncode(getDate.text()) + "</time>" +
                        "                   </li>" +
                        "               </ul>" +
                        "           </header>" +
                        "           <div class=\"post__content\">";
                Element noidung = h4Date.get(i).selectFirst("div.c-card--spoiler__text");

                // Links inside the text are rewritten before serialisation, so the copies written
                // out point to "#" and use the theme link colour instead of leaving the page.
                Elements links = noidung.getElementsByTag("a");
                for (Element link : links) {
                    link.attr("href", "#");
                    link.attr("class", ".noclass");
                    link.attr("style", "color:#" + light_mode_color + ";");
                }

                // Each direct child element is passed through sanitizeFragment separately. Bare
                // text nodes sitting directly in the div are not children and are left out.
                for (Element n : noidung.children()) {
                    template = template + sanitizeFragment(n.outerHtml());
                }

                template = template +
                        "               </div>" +
                        "           </div>" +
                        "   </article>" +
                        "</div>";
                i++;
            } // End for()
            // The asset base lets the relative stylesheet links from initHTML load; the content is
            // passed as UTF-8 with no history URL.
            webView.loadDataWithBaseURL("file:///android_asset/",
                    template + finishHTML(), "text/html", "UTF-8", null);
            // The roll runs only after the page has been handed to the WebView; a parse failure
            // jumps to the catch and skips it.
            Random rand = new Random();
            int roll = rand.nextInt(100);
            Log.d("rand", roll + "");
            if (roll < AppsConfig.ADJUST_ADS) {
                showFacePopup();
            } else if (roll >= AppsConfig.ADJUST_ADS && roll < 70) {
                utilities.showInterstitialAd();
            }
        } catch (Exception e) {
            // Any parse or lookup failure above ends here with the error asset that matches the
            // theme.
            if (MainActivity.light_mode)
                webView.loadUrl("file:///android_asset/error.html");
            else webView.loadUrl("file:///android_asset/error_dark.html");
        }
    }

    /**
     * Shows the loading overlay and fetches asynchronously. Only a connected device fetches;
     * otherwise isConnected() has already shown the offline page.
     */
    private void getSpoilersWeek(final String uri) {
        try {
            if (isConnected()) {
                MainActivity.flLoading.setVisibility(View.VISIBLE);
                Ion.with(getActivity())
                        .load(uri)
                        .asString()
                        .setCallback(new FutureCallback<String>() {

                            @Override
                            public void onCompleted(Exception e, String src_code) {
                                // e is non-null when the download failed. A download that succeeds
                                // but does not match the expected markup fails later, inside
                                // getSpoilersHTML, which shows the same error page.
                                if (e == null) {
                                    getSpoilersHTML(src_code);
                                } else {
                                    if (MainActivity.light_mode)
                                        webView.loadUrl("file:///android_asset/error.html");
                                    else webView.loadUrl("file:///android_asset/error_dark.html");
                                }
                            }
                        });
            }
        } catch (Exception e) {
            // Catches failures raised before the request is issued, such as from isConnected() or
            // request setup.
            if (MainActivity.light_mode)
                webView.loadUrl("file:///android_asset/error.html");
            else webView.loadUrl("file:///android_asset/error_dark.html");
        }
    }

    /**
     * Builds the cast table for the YR film: one row per non-empty grid article, with the image
     * from data-src, the character from span.meta-gray and the actor from div.title. Empty
     * articles are skipped, but an article missing any of these parts throws, and the whole page
     * becomes the error page.
     */
    private void getCastYRHTML(String src_code) {
        try {
            String template = initHTML() +
                    "<div class=\"content col-md-12\">" +
                    "   <div class=\"card card--has-table\">" +
                    "       <div class=\"card__content\">" +
                    "           <div class=\"table-responsive\">" +
                    "               <table class=\"table shop-table\">" +
                    "               <tbody>";
            Document doc = Jsoup.parse(src_code);
            Element content = doc.selectFirst("div.grid-view-container.grid");
            Elements getArticle = content.select("article.grid-view-item");
            String img_real, stCharacter, stActor;
            for (Element e : getArticle) {
                if (e.children().size() > 0) {
                    img_real = TextUtils.htmlEncode(e.getElementsByTag("img").first().attr("data-src"));
                    Element character = e.select("span.meta-gray").first();
                    stCharacter = TextUtils.htmlEncode(character.text());
                    Element actor = e.select("div.title").first();
                    stActor = TextUtils.htmlEncode(actor.text());
                    template = template +
                            "<tr>" +
                            "   <td class=\"product__photo\">" +
                            "       <a href=\"#\">" +
                            "           <figure class=\"product__thumb\">" +
                            "               <img src=\"" + img_real + "\" alt=\"\">" +
                            "           </figure>" +
                            "       </a>" +
                            "   </td>" +
                            "   <td class=\"product__info\">" +
                            "       <a href=\"#\">" +
                            "           <span class=\"product__cat\">" + stCharacter + "</span>" +
                            "           <h5 class=\"product__name\">" + stActor + "</h5>" +
                            "       </a>" +
                            "   </td>" +
                            "</tr>";
                }
            }
            // Closes the table wrappers opened at the start, so that finishHTML then closes only
            // the ones opened by initHTML.
            template = template +
                    "               </tbody>" +
                    "               </table>" +
                    "           </div>" +
                    "       </div>" +
                    "   </div>" +
                    "</div>";
            webView.loadDataWithBaseURL("file:///android_asset/", template + finishHTML(), "text/html", "UTF-8", null);
        } catch (Exception error) {
            if (MainActivity.light_mode)
                webView.loadUrl("file:///android_asset/error.html");
            else webView.loadUrl("file:///android_asset/error_dark.html");

        }
    }

    /**
     * Unlike the list loaders, it takes no address from MainActivity.uri; the source is fixed in
     * the method. It follows the same connect, overlay and callback pattern.
     */
    private void getCastYR() {
        try {
            if (isConnected()) {
                String uri = "https://www.cbs.com/shows/the_young_and_the_restless/cast/";
                MainActivity.flLoading.setVisibility(View.VISIBLE);
                Ion.with(getActivity())
                        .load(uri)
                        .asString()
                        .setCallback(new FutureCallback<String>() {

                            @Override
                            public void onCompleted(Exception e, String src_code) {
                                if (e == null) {
                                    getCastYRHTML(src_code);
                                } else {
                                    if (MainActivity.light_mode)
                                        webView.loadUrl("file:///android_asset/error.html");
                                    else
                                        webView.loadUrl("file:///android_asset/error_dark.html");
                                }
                            }
                        });
            }

        } catch (Exception e) {
            if (MainActivity.light_mode)
                webView.loadUrl("file:///android_asset/error.html");
            else webView.loadUrl("file:///android_asset/error_dark.html");
        }
    }

    /**
     * Reads every anchor under div.cast and renders at most the first 36 as cards: with 40
     * anchors, 36 cards; with 10, all 10. i counts only the rendered anchors, and later anchors
     * are still looped over but ignored. Each card's title link points at the image URL.
     */
    private void getCastDOOLHTML(String src_code) {
        try {
            String template = initHTML() +
                    "<div class=\"content col-md-12\">" +
                    "   <div class=\"card card--has-table\">" +
                    "       <div class=\"card__content\">" +
                    "           <div class=\"table-responsive\">" +
                    "               <table class=\"table shop-table\">" +
                    "               <tbody>";
            Document doc = Jsoup.parse(src_code);
            Element content = doc.selectFirst("div.cast");
            String img_real, stCharacter, stActor, stLink;
            Elements arr = content.select("a");
            int i = 0, max = 36;
            for (Element e : arr) {
                if (i < max) {
                    i++;
                    img_real = TextUtils.htmlEncode(e.getElementsByTag("img").first().attr("src"));
                    Element character = e.select("P").first();
                    stCharacter = TextUtils.htmlEncode(character.text());
                    stLink = img_real;
                    Element actor = e.select("span").first();
                    stActor = TextUtils.htmlEncode(actor.text());
                    template = template +
                            "<div class=\"post-list__item\">" +
                            "   <div class=\"posts__item posts__item--card posts__item--category-1 card card--block\">" +
                            "       <figure class=\"posts__thumb\">" +
                            "           <a href=\"" + "" + "\">\n" +
                            "               <img src=\"" + img_real + "\" alt=\"\">" +
                            "           </a>" +
                            "       </figure>" +
                            "       <div class=\"posts__inner\">" +
                            "           <div class=\"card__content\">" +
                            "               <h6 class=\"posts__title\">" +
                            "                   <a href=\"" + stLink + "\">" + stCharacter + "</a>" +
                            "               </h6>" +
                            "               <time class=\"posts__date\">" + stActor + "</time>" +
                            "           </div>" +
                            "       </div>" +
                            "   </div>" +
                            "</div>";
                }
            }
            template = template +
                    "               </tbody>" +
                    "               </table>" +
                    "           </div>" +
                    "       </div>" +
                    "   </div>" +
                    "</div>";
            webView.loadDataWithBaseURL("file:///android_asset/", template + finishHTML(), "text/html", "UTF-8", null);
            // Of the four cast builders, this is the only one followed by an ad roll.
            Random rand = new Random();
            int roll = rand.nextInt(100);
            Log.d("rand", roll + "");
            if (roll < AppsConfig.ADJUST_ADS) {
                showFacePopup();
            } else if (roll >= AppsConfig.ADJUST_ADS && roll < 70) {
                utilities.showInterstitialAd();
            }
        } catch (Exception e) {
            if (MainActivity.light_mode)
                webView.loadUrl("file:///android_asset/error.html");
            else webView.loadUrl("file:///android_asset/error_dark.html");
        }
    }

    private void getCastDOOL() {
        try {
            if (isConnected()) {
                String uri = "https://www.tvinsider.com/show/days-of-our-lives/";
                MainActivity.flLoading.setVisibility(View.VISIBLE);
                Ion.with(getActivity())
                        .load(uri)
                        .asString()
                        .setCallback(new FutureCallback<String>() {

                            @Override
                            public void onCompleted(Exception e, String src_code) {
                                if (e == null) {
                                    getCastDOOLHTML(src_code);
                                } else {
                                    if (MainActivity.light_mode)
                                        webView.loadUrl("file:///android_asset/error.html");
                                    else
                                        webView.loadUrl("file:///android_asset/error_dark.html");
                                }
                            }
                        });
            }
        } catch (Exception e) {
            if (MainActivity.light_mode)
                webView.loadUrl("file:///android_asset/error.html");
            else webView.loadUrl("file:///android_asset/error_dark.html");
        }
    }

    /**
     * Uses the same selectors as the YR cast page, but renders cards instead of table rows, and
     * each card's title links to the image URL.
     */
    private void getCastBBHTML(String src_code) {
        try {
            String template = initHTML() +
                    "<div class=\"content col-md-12\">" +
                    "   <div class=\"card card--has-table\">" +
                    "       <div class=\"card__content\">" +
                    "           <div class=\"table-responsive\">" +
                    "               <table class=\"table shop-table\">" +
                    "               <tbody>";
            Document doc = Jsoup.parse(src_code);
            Element content = doc.selectFirst("div.grid-view-container.grid");
            Elements getArticle = content.select("article.grid-view-item");
            String img_real, stCharacter, stActor, stLink;
            for (Element e : getArticle) {
                // Articles with no child elements are skipped rather than treated as errors.
                if (e.children().size() > 0) {
                    img_real = TextUtils.htmlEncode(e.getElementsByTag("img").first().attr("data-src"));
                    Element character = e.select("span.meta-gray").first();
                    stCharacter = TextUtils.htmlEncode(character.text());
                    Element actor = e.select("div.title").first();
                    stActor = TextUtils.htmlEncode(actor.text());
                    stLink = img_real;
                    template = template +
                            "<div class=\"post-list__item\">" +
                            "   <div class=\"posts__item posts__item--card posts__item--category-1 card card--block\">" +
                            "       <figure class=\"posts__thumb\">" +
                            "           <a href=\"" + "" + "\">\n" +
                            "               <img src=\"" + img_real + "\" alt=\"\">" +
                            "           </a>" +
                            "       </figure>" +
                            "       <div class=\"posts__inner\">" +
                            "           <div class=\"card__content\">" +
                            "               <h6 class=\"posts__title\">" +
                            "                   <a href=\"" + stLink + "\">" + stCharacter + "</a>" +
                            "               </h6>" +
                            "               <time class=\"posts__date\">" + stActor + "</time>" +
                            "           </div>" +
                            "       </div>" +
                            "   </div>" +
                            "</div>";
                }
            }
            template = template +
                    "               </tbody>" +
                    "               </table>" +
                    "           </div>" +
                    "       </div>" +
                    "   </div>" +
                    "</div>";
            webView.loadDataWithBaseURL("file:///android_asset/", template + finishHTML(), "text/html", "UTF-8", null);
        } catch (Exception e) {
            if (MainActivity.light_mode)
                webView.loadUrl("file:///android_asset/error.html");
            else webView.loadUrl("file:///android_asset/error_dark.html");

        }

    }

    private void getCastBB() {
        try {
            if (isConnected()) {
                String uri = "https://www.cbs.com/shows/the_bold_and_the_beautiful/cast/";
                MainActivity.flLoading.setVisibility(View.VISIBLE);
                Ion.with(getActivity())
                        .load(uri)
                        .asString()
                        .setCallback(new FutureCallback<String>() {

                            @Override
                            public void onCompleted(Exception e, String src_code) {
                                if (e == null) {
                                    getCastBBHTML(src_code);
                                } else {
                                    if (MainActivity.light_mode)
                                        webView.loadUrl("file:///android_asset/error.html");
                                    else
                                        webView.loadUrl("file:///android_asset/error_dark.html");
                                }
                            }
                        });
            }

        } catch (Exception e) {
            if (MainActivity.light_mode)
                webView.loadUrl("file:///android_asset/error.html");
            else webView.loadUrl("file:///android_asset/error_dark.html");
        }
    }

    /**
     * Needs no network. It reads rows 1 to 25 of AppsConfig.CAST_LIST: column 0 is an image file
     * name under the assets image folder, column 1 the actor and column 2 the character. Row 0 is
     * never read, and a table with fewer than 26 rows throws into the catch. Unlike the downloaded
     * fields, these strings are inserted without HTML escaping.
     */
    private void getCastGHHTML() {
        try {
            String template = initHTML() +
                    "<div class=\"content col-md-12\">" +
                    "   <div class=\"card card--has-table\">" +
                    "       <div class=\"card__content\">" +
                    "           <div class=\"table-responsive\">" +
                    "               <table class=\"table shop-table\">" +
                    "               <tbody>";
            String img_real, stCharacter, stActor;
            int i;
            // Fixed count of 25 entries, so adding rows to CAST_LIST shows nothing new unless this
            // bound changes too.
            for (i = 1; i <= 25; i++) {
                img_real = AppsConfig.CAST_LIST[i][0];
                stActor = AppsConfig.CAST_LIST[i][1];
                stCharacter = AppsConfig.CAST_LIST[i][2];
                template = template +
                        "<div class=\"post-list__item\">" +
                        "   <div class=\"posts__item posts__item--card posts__item--category-1 card card--block\">" +
                        "       <figure class=\"posts__thumb\">" +
                        "           <a href=\"" + "" + "\">\n" +
                        "               <img src=\"file:///android_asset/image/" + img_real + "\"\"" + " alt=\"\">" +
                        "           </a>" +
                        "       </figure>" +
                        "       <div class=\"posts__inner\">" +
                        "           <div class=\"card__content\">" +
                        "               <h6 class=\"posts__title\">" +
                        "                   <a href=\"" + "" + "\">" + stActor + "</a>" +
                        "               </h6>" +
                        "               <time class=\"posts__date\">" + stCharacter + "</time>" +
                        "           </div>" +
                        "       </div>" +
                        "   </div>" +
                        "</div>";
            }
            template = template +
                    "               </tbody>" +
                    "               </table>" +
                    "           </div>" +
                    "       </div>" +
                    "   </div>" +
                    "</div>";
            webView.loadDataWithBaseURL("file:///android_asset/", template + finishHTML(), "text/html", "UTF-8", null);
        } catch (Exception e) {
            if (MainActivity.light_mode)
                webView.loadUrl("file:///android_asset/error.html");
            else webView.loadUrl("file:///android_asset/error_dark.html");

        }
    }

    private void getCast() {
        // YR is assumed until a film is chosen, as everywhere else.
        pageActive = utilities.getStringPref(AppsConfig.FILM_ACTIVE, SELECT_FILM.YR.toString());
        // Only the GH branch builds from bundled data, so only that cast page works offline; the
        // other three go through isConnected.
        if (pageActive.equals(SELECT_FILM.YR.toString())) {
            getCastYR();
        } else if (pageActive.equals(SELECT_FILM.DOOL.toString())) {
            getCastDOOL();
        } else if (pageActive.equals(SELECT_FILM.BB.toString())) {
            getCastBB();
        } else {
            getCastGHHTML();
        }
    }

    /**
     * Starts with a lead card built from the first link, first image and first h3.entry__heading
     * inside div#infinite-scroll. Its title keeps the heading's inner markup through
     * sanitizeFragment, and its date is the fixed text "Some minutes ago". Each archive card after
     * it gets an href, image, date and the text of its last link.
     */
    private void getRecapsListHTML(String src_code) {
        try {
            String template = initHTML();
            Document doc = Jsoup.parse(src_code);
            Element content = doc.selectFirst("div#infinite-scroll");
            Element getArticle = content.selectFirst("h3.entry__heading");
            String img_link, stHref;
            // The marker is appended before htmlEncode. Square brackets are not special in HTML,
            // so they pass through unchanged for the WebViewClient to find.
            stHref = TextUtils.htmlEncode(content.getElementsByTag("a").first().attr("href") + "[RECAPS]");
            img_link = TextUtils.htmlEncode(content.getElementsByTag("img").first().attr("src"));
            String stDate;
            template = template +
                    "<div class=\"post-list__item\">" +
                    "   <div class=\"posts__item posts__item--card posts__item--category-1 card card--block\">" +
                    "       <figure class=\"posts__thumb\">" +
                    "           <a href=\"" + stHref + "\">\n" +
                    "               <img src=\"" + img_link + "\" alt=\"\">" +
                    "           </a>" +
                    "       </figure>" +
                    "       <div class=\"posts__inner\">" +
                    "           <div class=\"card__content\">" +
                    "               <h6 class=\"posts__title\">" +
                    "                   <a href=\"" + stHref + "\">" + sanitizeFragment(getArticle.html()) + "</a>" +
                    "               </h6>" +
                    "               <time class=\"posts__date\">Some minutes ago</time>" +
                    "           </div>" +
                    "       </div>" +
                    "   </div>" +
                    "</div>";

            Elements getArticles = content.select("div.c-card--breaking-news__item.c-card--archive-card");
            Element article;
            for (Element e : getArticles) {

                article = e.getElementsByTag("a").first();
                stHref = TextUtils.htmlEncode(article.attr("href") + "[RECAPS]");

                img_link = TextUtils.htmlEncode(e.getElementsByTag("img").first().attr("src"));
                stDate = TextUtils.htmlEncode(e.selectFirst("abbr.card-date").text());
                template = template +
                        "<div class=\"post-list__item\">" +
                        "   <div class=\"posts__item posts__item--card posts__item--category-1 card card--block\">" +
                        "       <figure class=\"posts__thumb\">" +
                        "           <a href=\"" + stHref + "\">\n" +
                        "               <img src=\"" + img_link + "\" alt=\"\">" +
                        "           </a>" +
                        "       </figure>" +
                        "       <div class=\"posts__inner\">" +
                        "           <div class=\"card__content\">" +
                        "               <h6 class=\"posts__title\">" +
                        "                   <a href=\"" + stHref + "\">" + TextUtils.htmlEncode(e.getElementsByTag("a").last().text()) + "</a>" +
                        "               </h6>" +
                        "               <time class=\"posts__date\">" + stDate + "</time>" +
                        "           </div>" +
                        "       </div>" +
                        "   </div>" +
                        "</div>";
            }
            template = template +
                    "   </div>" +
                    "</div>";
            webView.loadDataWithBaseURL("file:///android_asset/", template + finishHTML(), "text/html", "UTF-8", null);
        } catch (Exception e) {
            if (MainActivity.light_mode)
                webView.loadUrl("file:///android_asset/error.html");
            else webView.loadUrl("file:///android_asset/error_dark.html");

        }
    }

    private void getRecapsList(final String uri) {
        try {
            if (isConnected()) {
                MainActivity.flLoading.setVisibility(View.VISIBLE);
                Ion.with(getActivity())
                        .load(uri)
                        .asString()
                        .setCallback(new FutureCallback<String>() {

                            @Override
                            public void onCompleted(Exception e, String src_code) {
                                if (e == null) {
                                    getRecapsListHTML(src_code);
                                } else {
                                    if (MainActivity.light_mode)
                                        webView.loadUrl("file:///android_asset/error.html");
                                    else webView.loadUrl("file:///android_asset/error_dark.html");
                                }
                            }
                        });
            }
        } catch (Exception e) {
            if (MainActivity.light_mode)
                webView.loadUrl("file:///android_asset/error.html");
            else webView.loadUrl("file:///android_asset/error_dark.html");
        }
    }

    /**
     * The highlighted story is looked up anywhere in the document, outside div#infinite-scroll,
     * and becomes the first card with the fixed date text. If the highlight or any part of a card
     * is missing, the catch shows the error page.
     */
    private void getNewsListHTML(String src_code) {
        try {
            String template = initHTML();
            Document doc = Jsoup.parse(src_code);
            Element getHighLight = doc.selectFirst("article.featured-category__story.featured-category__story--primary.featured-category__story--full-width");
            // selectFirst returns null when the container is absent, so the chained select throws
            // straight into the catch.
            Elements getArticles = doc.selectFirst("div#infinite-scroll").select("div.c-card--breaking-news__item.c-card--archive-card");
            Element e = getHighLight.getElementsByTag("a").first();
            String stHref = TextUtils.htmlEncode(e.attr("href") + "[NEWS]");
            String img_link = TextUtils.htmlEncode(getHighLight.getElementsByTag("img").first().attr("src"));
            String stTitle = TextUtils.htmlEncode(getHighLight.selectFirst("h3.entry__heading").text());
            String stDate;
            template = template +
                    "<div class=\"post-list__item\">" +
                    "   <div class=\"posts__item posts__item--card posts__item--category-1 card card--block\">" +
                    "       <figure class=\"posts__thumb\">" +
                    "           <a href=\"" + stHref + "\">\n" +
                    "               <img src=\"" + img_link + "\" alt=\"\">" +
                    "           </a>" +
                    "       </figure>" +
                    "       <div class=\"posts__inner\">" +
                    "           <div class=\"card__content\">" +
                    "               <h6 class=\"posts__title\">" +
                    "                   <a href=\"" + stHref + "\">" + stTitle + "</a>" +
                    "               </h6>" +
                    "               <time class=\"posts__date\">Some minutes ago</time>" +
                    "           </div>" +
                    "       </div>" +
                    "   </div>" +
                    "</div>";
            Element article, img;
            // Each archive card takes its link from a.featured-image and its title from that
            // anchor's title attribute, not from its text.
            for (Element ds : getArticles) {
                article = ds.selectFirst("a.featured-image");
                img = ds.getElementsByTag("img").first();
                stHref = TextUtils.htmlEncode(article.attr("href") + "[NEWS]");
                img_link = TextUtils.htmlEncode(img.attr("src"));
                stTitle = TextUtils.htmlEncode(article.attr("title"));
                stDate = TextUtils.htmlEncode(ds.selectFirst("abbr.card-date").text());
                template = template +
                        "<div class=\"post-list__item\">" +
                        "   <div class=\"posts__item posts__item--card posts__item--category-1 card card--block\">" +
                        "       <figure class=\"posts__thumb\">" +
                        "           <a href=\"" + stHref + "\">\n" +
                        "               <img src=\"" + img_link + "\" alt=\"\">" +
                        "           </a>" +
                        "       </figure>" +
                        "       <div class=\"posts__inner\">" +
                        "           <div class=\"card__content\">" +
                        "               <h6 class=\"posts__title\">" +
                        "                   <a href=\"" + stHref + "\">" + stTitle + "</a>" +
                        "               </h6>" +
                        "               <time class=\"posts__date\">" + stDate + "</time>" +
                        "           </div>" +
                        "       </div>" +
                        "   </div>" +
                        "</div>";
            } // End For();
            template = template +
                    "   </div>" +
                    "</div>";
            webView.loadDataWithBaseURL("file:///android_asset/", template + finishHTML(), "text/html", "UTF-8", null);
        } catch (Exception e) {
            if (MainActivity.light_mode)
                webView.loadUrl("file:///android_asset/error.html");
            else webView.loadUrl("file:///android_asset/error_dark.html");

        }
    }

    private void getNewsList(final String uri) {
        try {
            if (isConnected()) {
                MainActivity.flLoading.setVisibility(View.VISIBLE);
                Ion.with(getActivity())
                        .load(uri)
                        .asString()
                        .setCallback(new FutureCallback<String>() {

                            @Override
                            public void onCompleted(Exception e, String src_code) {
                                if (e == null) {
                                    getNewsListHTML(src_code);
                                } else {
                                    if (MainActivity.light_mode)
                                        webView.loadUrl("file:///android_asset/error.html");
                                    else webView.loadUrl("file:///android_asset/error_dark.html");
                                }
                            }
                        });
            }
        } catch (Exception e) {
            if (MainActivity.light_mode)
                webView.loadUrl("file:///android_asset/error.html");
            else webView.loadUrl("file:///android_asset/error_dark.html");
        }
    }

    /**
     * Builds one article block per breaking-news card, placing the detail text in the date slot
     * and the date plus title in the heading. Each card's link carries the [COMINGSANDGO] marker,
     * and the image drops its resize query.
     */
    private void getComingAndGoingsHTML(String src_code) {
        try {
            String template = initHTML();
            Document doc = Jsoup.parse(src_code);
            Elements getArticles = doc.selectFirst("div#infinite-scroll").select("div.c-card--breaking-news__item");
            String stTitle, stDate, stImgLink, stHref, stDetail;
            Element img, date, getTitle;
            for (Element ele : getArticles) {
                img = ele.getElementsByTag("img").first();
                Element detail = ele.select("div.c-card--breaking-news__content").first();
                // The detail comes from the inner HTML: "<a>X</a> rest" splits to " rest". Without
                // any "</a>", index 1 does not exist and the catch shows the error page. The same
                // happens if the only "</a>" is at the very end, because split drops the empty
                // trailing piece.
                stDetail = detail.html();
                // text that follows the first link in the card content
                stDetail = sanitizeFragment(stDetail.split("</a>")[1]);
                stHref = TextUtils.htmlEncode(ele.getElementsByTag("a").first().attr("href") + "[COMINGSANDGO]");
                stImgLink = img.attr("src");
                // split takes a regex, so the '?' is escaped. "pic.jpg?resize=300" becomes
                // "pic.jpg", and a URL without that query is kept whole.
                stImgLink = TextUtils.htmlEncode(stImgLink.split("\\?resize")[0]);
                getTitle = ele.select("div.c-card--breaking-news__content").first();
                date = getTitle.getElementsByTag("span").first();
                stDate = TextUtils.htmlEncode(date.text());
                stTitle = TextUtils.htmlEncode(getTitle.getElementsByTag("a").first().text());
                Log.d("stHref", stHref);
                // The heading joins date and title with no separator between them.
                template = template +
                        "<div class=\"content col-md-8\">" +
                        "   <article class=\"card card--lg post post--single\">" +
                        "       <figure class=\"post__thumbnail\">" +
                        "     <a href=\"" + stHref + "\">" +
                        "      <img src=\"" + stImgLink + "\" alt=\"\">    </a>" +
                        "   </figure>" +
                        "       <div class=\"card__content\">" +
                        "           <header class=\"post__header\">" +
                        "     <ul class=\"post__meta meta\">" +
                        "                   <li class=\"meta__item meta__item--date\">" +
                        "                       <time>" + stDetail + "</time>" +
                        "                   </li>" +
                        "               </ul>" +
                        "           </header>" +
                        "           <div class=\"post__content\">" +
                        " <a href=\"" + stHref + "\"> " +
                        "<h6 class=\"posts__title\">" + stDate + stTitle + "</h6> </a> " +
                        " </div>" +
                        "           </div>" +
                        "   </article>" +
                        "</div>";
                Elements links = ele.getElementsByTag("a");
                for (Element link : links) {
                    link.attr("href", "#");
                    link.attr("class", ".noclass");
                    link.attr("style", "color:#" + light_mode_color + ";");
                }
            } // End For();
            webView.loadDataWithBaseURL("file:///android_asset/", template + finishHTML(), "text/html", "UTF-8", null);
            Random rand = new Random();
            int roll = rand.nextInt(100);
            Log.d("rand", roll + "");
            if (roll < AppsConfig.ADJUST_ADS) {
                showFacePopup();
            } else if (roll >= AppsConfig.ADJUST_ADS && roll < 70) {
                utilities.showInterstitialAd();
            }
        } catch (Exception e) {
            if (MainActivity.light_mode)
                webView.loadUrl("file:///android_asset/error.html");
            else webView.loadUrl("file:///android_asset/error_dark.html");
        }
    }

    private void getComingAndGoings(final String uri) {
        try {
            if (isConnected()) {
                MainActivity.flLoading.setVisibility(View.VISIBLE);
                Ion.with(getActivity())
                        .load(uri)
                        .asString()
                        .setCallback(new FutureCallback<String>() {

                            @Override
                            public void onCompleted(Exception e, String src_code) {
                                if (e == null) {
                                    getComingAndGoingsHTML(src_code);
                                } else {
                                    if (MainActivity.light_mode)
                                        webView.loadUrl("file:///android_asset/error.html");
                                    else
                                        webView.loadUrl("file:///android_asset/error_dark.html");
                                }
                            }
                        });
            }
        } catch (Exception e) {
            if (MainActivity.light_mode)
                webView.loadUrl("file:///android_asset/error.html");
            else webView.loadUrl("file:///android_asset/error_dark.html");
        }
    }

    /**
     * Lists every article under the first div.col-sm-8.content-column with its title, date, link
     * and image. Unlike the recaps and news lists, it has no lead card. This is the page that film
     * buttons and tab 1 load.
     */
    private void getSpoilerDaysListHTML(String src_code) {
        try {
            String template = initHTML();
            Document doc = Jsoup.parse(src_code);
            Element getArticles = doc.selectFirst("div.col-sm-8.content-column");
            Elements arrArticle = getArticles.getElementsByTag("article");
            Element dsArticle, article, img;
            String stImgLink, stHref, stTitle, stDate;
            for (Element e : arrArticle) {
                article = e.selectFirst("a.post-url.post-title");
                dsArticle = e.selectFirst("time.post-published.updated");
                stDate = TextUtils.htmlEncode(dsArticle.text());
                stTitle = TextUtils.htmlEncode(article.text());
                img = e.selectFirst("a.img-holder");
                stHref = TextUtils.htmlEncode(img.attr("href"));
                stImgLink = img.attr("data-src");
                // The full-size image is derived by cutting at "-210x136" and adding ".jpg", so
                // "pic-210x136.jpg" becomes "pic.jpg". A name without that size tag keeps its
                // whole text and still gets ".jpg" added.
                stImgLink = TextUtils.htmlEncode(stImgLink.split("-210x136")[0] + ".jpg");
                template = template +
                        "<div class=\"post-list__item\">" +
                        "   <div class=\"posts__item posts__item--card posts__item--category-1 card card--block\">" +
                        "       <figure class=\"posts__thumb\">" +
                        "           <a href=\"" + stHref + "[SPOILERSDAY]\">\n" +
                        "               <img src=\"" + stImgLink + "\" alt=\"\">" +
                        "           </a>" +
                        "       </figure>" +
                        "       <div class=\"posts__inner\">" +
                        "           <div class=\"card__content\">" +
                        "               <h6 class=\"posts__title\">" +
                        "                   <a href=\"" + stHref + "[SPOILERSDAY]\">" + stTitle + "</a>" +
                        "               </h6>" +
                        "               <time class=\"posts__date\">" + stDate + "</time>" +
                        "           </div>" +
                        "       </div>" +
                        "   </div>" +
                        "</div>";
            } // End For();
            template = template +
                    "   </div>" +
                    "</div>";
            webView.loadDataWithBaseURL("file:///android_asset/", template + finishHTML(), "text/html", "UTF-8", null);
        } catch (Exception e) {
            if (MainActivity.light_mode)
                webView.loadUrl("file:///android_asset/error.html");
            else webView.loadUrl("file:///android_asset/error_dark.html");
        }
    }

    /**
     * Loader for the day list, called by the film buttons, by the tab listener and for tab 1 in
     * contentRefreshPage. Same connect, overlay and callback pattern as the other list loaders.
     */
    private void getSpoilerDaysList(final String uri) {
        try {
            if (isConnected()) {
                MainActivity.flLoading.setVisibility(View.VISIBLE);
                Ion.with(getActivity())
                        .load(uri)
                        .asString()
                        .setCallback(new FutureCallback<String>() {

                            @Override
                            public void onCompleted(Exception e, String src_code) {
                                if (e == null) {
                                    getSpoilerDaysListHTML(src_code);
                                } else {
                                    if (MainActivity.light_mode)
                                        webView.loadUrl("file:///android_asset/error.html");
                                    else
                                        webView.loadUrl("file:///android_asset/error_dark.html");
                                }
                            }
                        });
            }
        } catch (Exception e) {
            if (MainActivity.light_mode)
                webView.loadUrl("file:///android_asset/error.html");
            else webView.loadUrl("file:///android_asset/error_dark.html");
        }
    }

    /**
     * Cleans a fragment of downloaded markup with Jsoup's relaxed safelist, which keeps common
     * text and layout tags and removes script elements and event attributes. It also allows class
     * and style on every tag, so site styling and the rewritten link colour survive cleaning.
     */
    public static String sanitizeFragment(String html) {
        return Jsoup.clean(html, Safelist.relaxed().addAttributes(":all", "class", "style"));
    }

    /**
     * Closes the four wrapper divs, the body and the html opened by initHTML, placing a spacer div
     * after the innermost one. Callers append it only after their own blocks are closed.
     */
    public static String finishHTML() {
        return "                </div>" +
                "               <div class=\"spacer\"></div>" +
                "           </div>" +
                "       </div>" +
                "   </div>" +
                "</body>" +
                "</html>";

    }

    /**
     * Returns true when either Wi-Fi or mobile data is connected. When the result is false it also
     * loads the offline asset for the current theme, so callers only need to skip their request.
     * If the connectivity service is missing, the result is false and the offline page is shown.
     */
    private boolean isConnected() {
        //Connect internet:
        boolean connect = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            connectivityManager.getActiveNetworkInfo();

            // Wi-Fi and mobile are checked separately; either one being connected is enough.
            // A device without one of these radios has no NetworkInfo for it.
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            connect = networkInfo != null && networkInfo.isConnected();

            networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (networkInfo != null && networkInfo.isConnected()) {
                connect = true;
            }
        }
        // Only the false path touches the WebView.
        if (connect) {
            return connect;
        } else {
            if (MainActivity.light_mode)
                webView.loadUrl("file:///android_asset/wifi.html");
            else webView.loadUrl("file:///android_asset/wifi_dark.html");

        }
        return connect;
    }

    /**
     * Reloads the current tab for the stored film, using the TabLayout's selected position plus
     * one as the tab: position 5 gives tab 6, the cast. With no tab selected the position is -1,
     * so tab 0 loads nothing. Each branch ends with the usual ad roll without the time gate, so a
     * theme change can show an ad.
     */
    private void refreshPage() {
        // YR is assumed until a film is chosen, as everywhere else.
        pageActive = utilities.getStringPref(AppsConfig.FILM_ACTIVE, SELECT_FILM.YR.toString());
        if (pageActive.equals(SELECT_FILM.YR.toString())) {
            contentRefreshPage(1, MainActivity.tabs.getSelectedTabPosition() + 1);
            Random rand = new Random();
            int roll = rand.nextInt(100);
            Log.d("rand_7", roll + "");
            if (roll < AppsConfig.ADJUST_ADS) {
                showFacePopup();
            } else if (roll >= AppsConfig.ADJUST_ADS && roll < 70) {
                utilities.showInterstitialAd();
            }
        } else if (pageActive.equals(SELECT_FILM.DOOL.toString())) {
            contentRefreshPage(2, MainActivity.tabs.getSelectedTabPosition() + 1);
            Random rand = new Random();
            int roll = rand.nextInt(100);
            Log.d("rand_7", roll + "");
            if (roll < AppsConfig.ADJUST_ADS) {
                showFacePopup();
            } else if (roll >= AppsConfig.ADJUST_ADS && roll < 70) {
                utilities.showInterstitialAd();
            }
        } else if (pageActive.equals(SELECT_FILM.BB.toString())) {
            contentRefreshPage(3, MainActivity.tabs.getSelectedTabPosition() + 1);
            Random rand = new Random();
            int roll = rand.nextInt(100);
            Log.d("rand_7", roll + "");
            if (roll < AppsConfig.ADJUST_ADS) {
                showFacePopup();
            } else if (roll >= AppsConfig.ADJUST_ADS && roll < 70) {
                utilities.showInterstitialAd();
            }
        } else {
            contentRefreshPage(4, MainActivity.tabs.getSelectedTabPosition() + 1);
            Random rand = new Random();
            int roll = rand.nextInt(100);
            Log.d("rand_7", roll + "");
            if (roll < AppsConfig.ADJUST_ADS) {
                showFacePopup();
            } else if (roll >= AppsConfig.ADJUST_ADS && roll < 70) {
                utilities.showInterstitialAd();
            }
        }
    }

    /**
     * Maps a film row (1 to 4) and a tab number (1 to 6) to a loader; for tabs 1 to 5 the tab
     * number is also the column of MainActivity.uri, so (3, 2) calls getSpoilersWeek(uri[3][2]).
     * Tab 6 ignores the film argument because getCast rereads the preference, and any other tab
     * number does nothing.
     */
    private void contentRefreshPage(int film, int tab) {
        if (tab == 1) {
            getSpoilerDaysList(MainActivity.uri[film][tab]);
        } else if (tab == 2) {
            getSpoilersWeek(MainActivity.uri[film][tab]);
        } else if (tab == 3) {
            getRecapsList(MainActivity.uri[film][tab]);
        } else if (tab == 4) {
            getComingAndGoings(MainActivity.uri[film][tab]);
        } else if (tab == 5) {
            getNewsList(MainActivity.uri[film][tab]);
        } else if (tab == 6) {
            getCast();
        }
    }

    /**
     * Does nothing when face ads are disabled. Otherwise it destroys interstitialAd, replaces it
     * with a new instance and starts loading it. The dismiss callback calls this again, so a fresh
     * ad is loading after each one is shown.
     */
    private void loadFacePopup() {
        if (!AppsConfig.IS_SHOW_ADS_FACE) {
            return;
        }
        if (interstitialAd != null)
            interstitialAd.destroy();
        interstitialAd = new InterstitialAd(this.getActivity(), getString(R.string.face_interstitial));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                loadFacePopup();
                // Stores now plus TIME_SHOW_ADS under "lastclickad", a time in the future; nothing
                // in this class reads that key.
                utilities.setLongPref("lastclickad", System.currentTimeMillis() + AppsConfig.TIME_SHOW_ADS);
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            // Errors are only logged. No retry happens until loadFacePopup runs again, which here
            // happens after a dismiss or when a new view is created.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.d(TAG, "Interstitial ad is Error!");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };

        // The listener is attached through the load config, so each new instance gets its own
        // listener, including the dismiss hook that reloads.
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    /**
     * Shows the face interstitial only when that ad type is enabled, an ad is loaded and still
     * valid, and utilities.isShowPopup() agrees. A failed check returns silently, so callers need
     * no checks of their own, and an ad that is not ready means no ad for that roll.
     */
    private void showFacePopup() {
        if (!AppsConfig.IS_SHOW_ADS_FACE) {
            return;
        }
        if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
            return;
        }

        // Do not show an expired or invalidated ad.
        if (interstitialAd.isAdInvalidated()) {
            return;
        }
        if (!utilities.isShowPopup()) {
            return;
        }
        // Show the ad
        interstitialAd.show();
    }

}
