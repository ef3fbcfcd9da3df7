/*
 * Gives the pager its pages: position p gets PlaceholderFragment.newInstance(p + 1) and the title
 * TAB_TITLES[p], so tab 0 has index 1. getCount follows the length of TAB_TITLES, so a new tab
 * needs an entry there.
 */
package mileno.spoilers.soapopera.ui.main;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import mileno.spoilers.soapopera.R;

/**
 * The six tabs of the main screen, in the order of the uri columns 1 to 6.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

    private static final int[] TAB_TITLES = new int[]{R.string.menu_spoiler_day, R.string.menu_spoiler_week,
            R.string.menu_recaps, R.string.menu_comings, R.string.menu_news, R.string.menu_cast};
    private final Context mContext;

    public SectionsPagerAdapter(Context context, FragmentManager fm) {
        // Only the page on screen is resumed; the other created pages stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        return PlaceholderFragment.newInstance(position + 1);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // The pager asks only for positions 0 to getCount() - 1; any other value throws
        // ArrayIndexOutOfBoundsException.
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        return TAB_TITLES.length;
    }
}
