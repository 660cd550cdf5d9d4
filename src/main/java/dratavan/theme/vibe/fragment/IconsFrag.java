/*
 * Hosts the icon browser: a ViewPager of icon pages from IconsPagerAdapter, plus a search action
 * in the options menu. Picking search fills the list R.id.grid with the full search list from
 * ThemeApp, connects the SearchView listeners to this fragment and opens a new SearchDbHelper.
 * Typed or submitted text then becomes a prefix query whose matching rows replace the list. The
 * calls must come in this order: onPrepareOptionsMenu stores searchView, doSearch uses it, and
 * only after doSearch do the query callbacks have myList and mDbHelper. The shared flags
 * IconBoolean and ClickBoolean control pager rebuilds and whether tapping a result applies an
 * icon.
 */
package dratavan.theme.vibe.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.SimpleCursorAdapter;

import com.google.analytics.tracking.android.MapBuilder;

import dratavan.theme.vibe.R;
import dratavan.theme.vibe.ThemeApp;
import dratavan.theme.vibe.fragment.icons.ClickBoolean;
import dratavan.theme.vibe.fragment.icons.IconBoolean;
import dratavan.theme.vibe.adapter.IconsPagerAdapter;
import dratavan.theme.vibe.fragment.icons.search.SearchDbHelper;
import dratavan.theme.vibe.fragment.icons.search.SearchListAdapter;
import dratavan.theme.vibe.fragment.icons.search.SearchObject;
import dratavan.theme.vibe.core.icon.IconApplier;
import dratavan.theme.vibe.util.ThemeUtils;

public class IconsFrag extends Fragment implements SearchView.OnCloseListener, SearchView.OnQueryTextListener {

    private final String TAG = "IconsFrag";
    public IconsPagerAdapter mSectionsPagerAdapter;
    public ViewPager mViewPager;
    /**
     * Fetched again from ThemeApp on each doSearch; a null value is only logged and is passed to
     * the adapter unchanged.
     */
    public SearchObject mCategoryList;
    /**
     * Null until the first doSearch; displayResults dereferences it, which works because the query
     * listeners are only registered in doSearch.
     */
    private SearchDbHelper mDbHelper;
    private SearchView searchView;
    private ListView myList;
    private SearchListAdapter defaultAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        ThemeUtils.onActivityCreateSetTheme(this.getActivity());
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The instance and its fields survive configuration changes; the view is still rebuilt,
        // and onViewCreated then creates a new pager adapter.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView");
        return inflater.inflate(R.layout.activity_icons, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.i(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        // Uses the child fragment manager, so the page fragments are nested in this fragment.
        mSectionsPagerAdapter = new IconsPagerAdapter(getChildFragmentManager(), getActivity());
        mViewPager = (ViewPager) view.findViewById(R.id.pager);
        mViewPager.setAdapter(mSectionsPagerAdapter);
    }

    @Override
    public void onStart() {
        Log.i(TAG, "onStart");
        super.onStart();
        ThemeApp.getGaTracker().send(MapBuilder.createAppView().set("&cd", TAG).build());
    }

    @Override
    public void onResume() {
        Log.i(TAG, "onResume");
        super.onResume();
        // When another part of the app has set this shared flag, the pager is rebuilt once and the
        // flag is reset, so later resumes skip the rebuild until it is set again.
        if (IconBoolean.getValue()) {
            mSectionsPagerAdapter = new IconsPagerAdapter(getChildFragmentManager(), getActivity());
            mViewPager = (ViewPager) getActivity().findViewById(R.id.pager);
            mViewPager.setAdapter(mSectionsPagerAdapter);
            IconBoolean.setValue(false);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Log.i(TAG, "onCreateOptionsMenu");
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Log.i(TAG, "onPrepareOptionsMenu");
        // onPause invalidates the options menu, so this runs again when the fragment comes back.
        getActivity().getMenuInflater().inflate(R.menu.icon_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.search);
        SharedPreferences sharedPreferences = getActivity()
                .getSharedPreferences("app_theme", Context.MODE_PRIVATE);
        // Value 0 selects the light search icon and 1 the dark one; any other value keeps the icon
        // from the menu resource.
        final int position = sharedPreferences.getInt("position", 0);
        if (position == 0) {
            searchItem.setIcon(R.drawable.app_ic_action_search_holo_light);
        }
        if (position == 1) {
            searchItem.setIcon(R.drawable.app_ic_action_search_holo_dark);
        }
        // Stored for doSearch, which runs only after the menu has been prepared.
        searchView = (SearchView) searchItem.getActionView();
        // The search results frame is shown while the action view is expanded and hidden when it
        // collapses; returning true lets the expand or collapse go ahead.
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {

            // Called when SearchView collapses.
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                FrameLayout frame = (FrameLayout) getActivity()
                        .findViewById(R.id.frame);
                frame.setVisibility(View.INVISIBLE);
                return true;
            }

            // Called when SearchView is expanding
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                FrameLayout frame = (FrameLayout) getActivity()
                        .findViewById(R.id.frame);
                frame.setVisibility(View.VISIBLE);
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.i(TAG, "onOptionsItemSelected");
        // true marks the item as handled; other ids are left to the superclass.
        boolean retValue = true;
        switch (item.getItemId()) {

            // search action was selected
            case R.id.search:
                doSearch();
                break;

            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }
        return retValue;
    }

    public void doSearch() {
        Log.i(TAG, "doSearch");
        mCategoryList = ThemeApp.getSearchIcons();
        if (mCategoryList == null) {
            Log.i(TAG, "mCategoryList == null");
        } else {
            Log.i(TAG, "mCategoryList NOT null");
        }

        myList = (ListView) getActivity().findViewById(R.id.grid);
        // The full list acts as the default view, restored by onClose and by an empty query.
        defaultAdapter = new SearchListAdapter(getActivity(), mCategoryList);
        myList.setAdapter(defaultAdapter);

        searchView.setIconifiedByDefault(true);
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);
        // Resets the SearchView to its collapsed, iconified state after the listeners are
        // connected.
        searchView.onActionViewCollapsed();

        // Any helper from an earlier selection is closed before it is replaced, so repeated
        // selections keep only one open.
        if (mDbHelper != null) mDbHelper.close();
        mDbHelper = new SearchDbHelper(getActivity());
        // The helper is opened on each search selection, and the one before it closed.
        mDbHelper.open();
    }

    @Override
    public boolean onClose() {
        myList.setAdapter(defaultAdapter);
        // false keeps SearchView's default close behaviour of clearing and iconifying the field.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Appending "*" makes a prefix query, e.g. "cam" is searched as "cam*"; false leaves
        // SearchView's default submit handling in place.
        displayResults(query + "*");
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // An empty query restores the full list, without the results' click listener.
        if (!newText.isEmpty()) {
            // Runs on each keystroke, so the results follow the text as it is typed.
            displayResults(newText + "*");
        } else {
            myList.setAdapter(defaultAdapter);
            myList.setOnItemClickListener(null);
        }
        return false;
    }

    private void displayResults(String query) {
        // Read once per query, so a change to the flag takes effect from the next search.
        Boolean click = ClickBoolean.getValue();
        Log.i(TAG, query);
        Cursor cursor = mDbHelper.searchByInputText(query != null ? query : "@@@@");
        Log.i(TAG, cursor.toString());
        if (cursor != null) {
            // The cursor must also have an _id column, which CursorAdapter needs; for the
            // ImageView, SimpleCursorAdapter treats the uri text as a resource id if it parses as
            // an integer, otherwise as a Uri.
            String[] from = new String[] {"name", "uri"};
            int[] to = new int[] {R.id.list_item_text_view,
                    R.id.wp_thumb};

            SimpleCursorAdapter cursorAdapter = new SimpleCursorAdapter(getActivity(),
                    R.layout.icon_search_result, cursor, from, to);
            myList.setAdapter(cursorAdapter);

            if (click) {
                myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The item at a position is the adapter's cursor, already moved to that
                        // row, so the columns are read from the tapped result.
                        Cursor cursor = (Cursor) myList
                                .getItemAtPosition(position);
                        // The "uri" column holds an integer id, which is passed on to
                        // IconApplier.apply.
                        Integer selectedIcon = cursor.getInt(cursor
                                .getColumnIndexOrThrow("uri"));
                        Log.i(TAG, String.valueOf(selectedIcon));
                        IconApplier.apply(getActivity(), selectedIcon);
                    }
                });
            }
        }
    }

    @Override
    public void onPause() {
        Log.i(TAG, "onPause");
        // Makes the menu be rebuilt, and onPrepareOptionsMenu run again, when the fragment comes
        // back.
        getActivity().invalidateOptionsMenu();
        super.onPause();
    }
}
