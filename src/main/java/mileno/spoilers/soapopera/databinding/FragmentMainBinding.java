/*
 * Inflates fragment_main and keeps its WebView, floating menu and four menu buttons, the three
 * font size buttons and their panel in final fields, each found once in the constructor. Unlike
 * the activity bindings, inflate takes the container and the attach flag that a fragment's
 * onCreateView receives.
 */
package mileno.spoilers.soapopera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import mileno.spoilers.soapopera.R;

/**
 * View binding for layout fragment_main, written by hand since no Android plugin generates it here.
 */
public final class FragmentMainBinding {
    private final View rootView;
    public final WebView webView;
    public final FloatingActionMenu fabMenu;
    public final FloatingActionButton menuYr, menuDool, menuBb, menuGh;
    public final ImageButton zoomIn, zoomOut, zoomExit;
    public final LinearLayout settingZoom;

    private FragmentMainBinding(View rootView) {
        this.rootView = rootView;
        webView = rootView.findViewById(R.id.webView);
        fabMenu = rootView.findViewById(R.id.fab_menu);
        menuYr = rootView.findViewById(R.id.menu_yr);
        menuDool = rootView.findViewById(R.id.menu_dool);
        menuBb = rootView.findViewById(R.id.menu_bb);
        menuGh = rootView.findViewById(R.id.menu_gh);
        zoomIn = rootView.findViewById(R.id.zoom_in);
        zoomOut = rootView.findViewById(R.id.zoom_out);
        zoomExit = rootView.findViewById(R.id.zoom_exit);
        settingZoom = rootView.findViewById(R.id.setting_zoom);
    }

    /**
     * With attachToParent false the layout root takes layout parameters from the container without
     * being added to it; with true the inflater adds it and returns the container, so getRoot
     * would be the container and the lookups would search it.
     */
    public static FragmentMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentMainBinding(inflater.inflate(R.layout.fragment_main, parent, attachToParent));
    }

    public View getRoot() {
        return rootView;
    }
}
