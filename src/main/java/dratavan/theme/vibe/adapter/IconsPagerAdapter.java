/*
 * Backs a FragmentPagerAdapter with six icon pages, one for each IconCatalog section. getItem
 * builds a new IconsGridFragment and passes that section's icons as a Serializable under the key
 * "IconsGrid". getPageTitle reads the matching tab title from string resources. Both switches
 * cover positions 0 to 5, which matches getCount.
 */
package dratavan.theme.vibe.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import dratavan.theme.vibe.R;
import dratavan.theme.vibe.core.icon.IconCatalog;
import dratavan.theme.vibe.icons.IconsGridFragment;

public final class IconsPagerAdapter extends FragmentPagerAdapter {
    Context context;
    FragmentManager fragmentManager;

    public IconsPagerAdapter(FragmentManager manager, Context context) {
        super(manager);
        this.fragmentManager = manager;
        this.context = context;
    }

    @Override
    public int getCount() {
        // This count must match the cases in getItem and getPageTitle, because a position without
        // a case gets null from both.
        return 6;
    }

    @Override
    public Fragment getItem(int position) {
        // It stays null for any position outside 0 to 5, since no default case assigns it.
        Fragment fragment = null;
        // A new Bundle is built on each call, so each fragment receives only its own section.
        Bundle arguments = new Bundle();
        switch (position) {
            case 0:
                fragment = new IconsGridFragment();
                // Position N maps to sectionN+1Icons, up to position 5 and section6Icons. Each is
                // stored with putSerializable under the same key.
                arguments.putSerializable("IconsGrid", IconCatalog.section1Icons);
                fragment.setArguments(arguments);
                break;
            case 1:
                fragment = new IconsGridFragment();
                arguments.putSerializable("IconsGrid", IconCatalog.section2Icons);
                fragment.setArguments(arguments);
                break;
            case 2:
                fragment = new IconsGridFragment();
                arguments.putSerializable("IconsGrid", IconCatalog.section3Icons);
                fragment.setArguments(arguments);
                break;
            case 3:
                fragment = new IconsGridFragment();
                arguments.putSerializable("IconsGrid", IconCatalog.section4Icons);
                fragment.setArguments(arguments);
                break;
            case 4:
                fragment = new IconsGridFragment();
                arguments.putSerializable("IconsGrid", IconCatalog.section5Icons);
                fragment.setArguments(arguments);
                break;
            case 5:
                fragment = new IconsGridFragment();
                arguments.putSerializable("IconsGrid", IconCatalog.section6Icons);
                fragment.setArguments(arguments);
                break;
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Null is returned for positions outside 0 to 5. Position N reads the string
        // icon_sectionN+1.
        String title = null;
        switch (position) {
            case 0:
                title = context.getString(R.string.icon_section1);
                break;
            case 1:
                title = context.getString(R.string.icon_section2);
                break;
            case 2:
                title = context.getString(R.string.icon_section3);
                break;
            case 3:
                title = context.getString(R.string.icon_section4);
                break;
            case 4:
                title = context.getString(R.string.icon_section5);
                break;
            case 5:
                title = context.getString(R.string.icon_section6);
                break;
        }

        return title;
    }
}
