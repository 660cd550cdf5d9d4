/*
 * Supplies a pager with five icon-category pages. getItem builds a new fragment for positions 0 to
 * 4, and getPageTitle looks up the section string for the same position, in the same order, from
 * the context given at construction. getFragmentTitle repeats that title lookup for callers
 * outside the pager. getCount fixes the page count at 5, so the pager only asks for positions that
 * the switches cover.
 */
package dratavan.theme.vibe.fragment.icons.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import dratavan.theme.vibe.R;
import dratavan.theme.vibe.fragment.icons.fragment.Icons_apps;
import dratavan.theme.vibe.fragment.icons.fragment.Icons_games;
import dratavan.theme.vibe.fragment.icons.fragment.Icons_misc;
import dratavan.theme.vibe.fragment.icons.fragment.Icons_new;
import dratavan.theme.vibe.fragment.icons.fragment.Icons_system;
import dratavan.theme.vibe.icons.core.GridFragmentIcons;

public class IconsFragmentAdapter extends FragmentPagerAdapter {

    final String TAG = "IconsFragmentAdapter";

    FragmentManager mFragman;
    /**
     * Used only to resolve the section title strings.
     */
    Context mContext;

    public IconsFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
        mFragman = fm;
        mContext = context;
    }

    @Override
    public Fragment getItem(int i) {
        Log.i(TAG, "getItem");
        GridFragmentIcons f = null;
        // Positions 0 to 4 map in order to new, apps, games, system and misc. Any other position
        // falls through every case and returns null, so this switch and getCount must change
        // together.
        switch (i) {
            case 0:
                f = new Icons_new();
                break;
            case 1:
                f = new Icons_apps();
                break;
            case 2:
                f = new Icons_games();
                break;
            case 3:
                f = new Icons_system();
                break;
            case 4:
                f = new Icons_misc();
                break;
        }
        return f;
    }

    @Override
    public int getCount() {
        Log.i(TAG, "getCount");
        // Must equal the number of cases in getItem and getPageTitle. A larger count would make
        // the pager request a page that getItem returns null for.
        return 5;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Log.i(TAG, "getPageTitle");
        String title = null;
        switch (position) {
            case 0:
                title = mContext.getString(R.string.icon_section1);
                break;
            case 1:
                title = mContext.getString(R.string.icon_section2);
                break;
            case 2:
                title = mContext.getString(R.string.icon_section3);
                break;
            case 3:
                title = mContext.getString(R.string.icon_section4);
                break;
            case 4:
                title = mContext.getString(R.string.icon_section5);
                break;
        }
        return title;
    }

    /**
     * Gives the same titles as getPageTitle, typed as String. Positions outside 0 to 4 yield null.
     */
    public String getFragmentTitle(int position) {
        Log.i(TAG, "getFragmentTitle");
        String title = null;
        switch (position) {
            case 0:
                title = mContext.getString(R.string.icon_section1);
                break;
            case 1:
                title = mContext.getString(R.string.icon_section2);
                break;
            case 2:
                title = mContext.getString(R.string.icon_section3);
                break;
            case 3:
                title = mContext.getString(R.string.icon_section4);
                break;
            case 4:
                title = mContext.getString(R.string.icon_section5);
                break;
        }
        return title;
    }
}
