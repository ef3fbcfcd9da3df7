/*
 * Looks up each view of activity_main once, in the private constructor, and keeps it in a final
 * field for the activity to use. inflate creates the view tree with no parent and does not attach
 * it; getRoot returns that tree. A field is null if its id is missing from the layout, and nothing
 * here checks for that.
 */
package mileno.spoilers.soapopera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import mileno.spoilers.soapopera.R;

/**
 * View binding for layout activity_main, written by hand since no Android plugin generates it here.
 */
public final class ActivityMainBinding {
    private final View rootView;
    public final Toolbar toolbar;
    public final TabLayout tabs;
    public final ViewPager viewPager;
    public final FrameLayout flLoading;
    /**
     * The banner container, a LinearLayout that the banner view is added into as its child.
     */
    public final LinearLayout adView;

    private ActivityMainBinding(View rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        tabs = rootView.findViewById(R.id.tabs);
        viewPager = rootView.findViewById(R.id.view_pager);
        flLoading = rootView.findViewById(R.id.flLoading);
        adView = rootView.findViewById(R.id.adView);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return new ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
