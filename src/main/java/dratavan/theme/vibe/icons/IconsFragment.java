/*
 * Shows the icon categories as pages of a ViewPager bound to the activity's shared tab strip, with
 * a search item in the options menu. The pager and tabs are set up when the view is created, and
 * they are rebuilt on resume when the static IconBoolean flag is set. Leaving the screen hides the
 * soft keyboard, and destroying the view hides the tabs.
 */
package dratavan.theme.vibe.icons;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import com.google.android.gms.analytics.HitBuilders;

import dratavan.theme.vibe.Analytics;
import dratavan.theme.vibe.R;
import dratavan.theme.vibe.fragment.icons.IconBoolean;
import dratavan.theme.vibe.adapter.IconsPagerAdapter;
import dratavan.theme.vibe.util.ThemeUtils;

public final class IconsFragment extends Fragment {
    MenuItem searchItem;
    SearchView searchView;
    ViewPager pager;
    TabLayout tabs;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Retained across configuration changes; setHasOptionsMenu lets onPrepareOptionsMenu add
        // the search item.
        setRetainInstance(true);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_icons, container, false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.pager = (ViewPager) view.findViewById(R.id.viewpager);
        this.pager.setVisibility(View.VISIBLE);
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        this.pager.setAdapter(new IconsPagerAdapter(getChildFragmentManager(), getActivity()));
        this.tabs = (TabLayout) getActivity().findViewById(R.id.tabs);
        this.tabs.setVisibility(View.VISIBLE);
        // Many icon categories fit in a scrollable strip.
        this.tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Tabs take their titles and selection from the pager adapter.
        this.tabs.setupWithViewPager(this.pager);
        ((ProgressBar) getActivity().findViewById(R.id.base_progressSpinner)).setVisibility(View.INVISIBLE);
    }

    public void onStart() {
        super.onStart();
        Analytics.getInstance().getTracker(Analytics.TrackerType.APP).send(new HitBuilders.EventBuilder("UI", "Open").setLabel("icons").build());
    }

    public void onResume() {
        super.onResume();
        // IconBoolean is a static flag; when set, the pager gets a fresh adapter and
        // tabs are rebound, then the flag is cleared so it happens once.
        if (IconBoolean.getValue()) {
            this.pager.setAdapter(new IconsPagerAdapter(getChildFragmentManager(), getActivity()));
            this.tabs.setupWithViewPager(this.pager);
            IconBoolean.setValue(false);
        }
    }

    public void onPause() {
        super.onPause();
        // Asks the activity to rebuild its options menu, then closes the keyboard for this view's
        // window.
        getActivity().invalidateOptionsMenu();
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    public void onDestroyView() {
        super.onDestroyView();
        // The tabs belong to the activity layout, so they are hidden when this view goes away.
        this.tabs.setVisibility(View.GONE);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs each time the menu is prepared: it inflates icon_menu, gives the suggestion dropdown a
     * light panel for theme mode 0 and a dark one otherwise, and points the search view at the
     * activity's searchable configuration.
     */
    public void onPrepareOptionsMenu(Menu menu) {
        getActivity().getMenuInflater().inflate(R.menu.icon_menu, menu);
        this.searchItem = menu.findItem(R.id.search);
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        this.searchView = (SearchView) this.searchItem.getActionView();
        SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) this.searchView.findViewById(R.id.search_src_text);
        if (searchAutoComplete != null) {
            if (ThemeUtils.getThemeMode(getActivity()) == 0) {
                searchAutoComplete.setDropDownBackgroundDrawable(getResources().getDrawable(R.drawable.app_menu_dropdown_panel_holo_light));
            } else {
                searchAutoComplete.setDropDownBackgroundDrawable(getResources().getDrawable(R.drawable.app_menu_dropdown_panel_holo_dark));
            }
        }
        this.searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
    }
}
