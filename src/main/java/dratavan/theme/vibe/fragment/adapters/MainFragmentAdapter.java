/*
 * Supplies a three-page pager with its fragments and tab titles, mapping each position from 0 to 2
 * to one fragment class and one string resource. The pager calls getCount to learn the range, then
 * getItem and getPageTitle for positions inside it, so all three must agree on the same order.
 */
package dratavan.theme.vibe.fragment.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import dratavan.theme.vibe.R;
import dratavan.theme.vibe.icons.ContactFragment;
import dratavan.theme.vibe.icons.LauncherListFragment;
import dratavan.theme.vibe.fragment.MoreFrag;

public class MainFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Used for resource lookups in getPageTitle and set once by the constructor.
     */
    Context mContext;
    final String TAG = "IconsFragmentAdapter";

    public MainFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no stored fragment for a position, so
        // each call builds a new instance. Any position other than 0, 1 or 2 falls to default and
        // returns null.
        Fragment fragment = null;
        Log.i(TAG, "getItem");
        switch (position) {
            case 0:
                fragment = new MoreFrag();
                break;
            case 1:
                fragment = new LauncherListFragment();
                break;
            case 2:
                fragment = new ContactFragment();
                break;
            default:
                break;

        }
        return fragment;
    }

    @Override
    public int getCount() {
        Log.i(TAG, "getCount");
        // Must equal the number of cases handled in getItem and getPageTitle.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Log.i(TAG, "getPageTitle");
        String title = null;

        // Position 0 uses main_section2 and position 1 uses main_section1, matching MoreFrag then
        // LauncherListFragment; swap both tables together.
        switch (position) {
            case 0:
                title = mContext.getString(R.string.main_section2);
                break;
            case 1:
                title = mContext.getString(R.string.main_section1);
                break;
            case 2:
                title = mContext.getString(R.string.main_section3);
                break;
        }
        return title;
    }
}
