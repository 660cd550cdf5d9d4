/*
 * Hosts the app's screens under a toolbar and a navigation drawer whose entries come from
 * drawer_titles. A drawer tap goes through selectItem, which builds the matching fragment and
 * passes it to showFragment; showFragment swaps it into the content frame, marks the drawer entry,
 * sets the title and closes the drawer. The wallpaper entry shows a loading screen and starts
 * ThemeApp.loadWallpapers, which calls back onWallpapersLoaded through the static instance.
 * onRequestStarted and onRequestReady drive the progress spinner and send the finished icon
 * request as a zip attachment.
 */
package dratavan.theme.vibe;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;

import dratavan.theme.vibe.activities.Settings;
import dratavan.theme.vibe.core.wallpaper.WallpaperCache;
import dratavan.theme.vibe.fragment.HelpFrag;
import dratavan.theme.vibe.fragment.IconsFrag;
import dratavan.theme.vibe.fragment.MainFrag;
import dratavan.theme.vibe.fragment.icons.ClickBoolean;
import dratavan.theme.vibe.fragment.icons.LoadBoolean;
import dratavan.theme.vibe.icons.HomeFragment;
import dratavan.theme.vibe.icons.IconRequestFragment;
import dratavan.theme.vibe.icons.LoadingFragment;
import dratavan.theme.vibe.icons.WallpaperListFragment;
import dratavan.theme.vibe.icons.WallpaperRetryFragment;
import dratavan.theme.vibe.util.ThemeUtils;

/**
 * The main screen: a Toolbar, a navigation drawer, and the screen of the chosen drawer entry.
 */
public class MainActivity extends AppCompatActivity implements IconRequestFragment.RequestListener {

    /**
     * A launcher's icon picker starts this activity with this action; onCreate compares the
     * intent's action against it.
     */
    public static final String ACTION_PICK_ICON = "org.adw.launcher.icons.ACTION_PICK_ICON";
    /**
     * Set in onCreate so that ThemeApp's wallpaper task, which holds no reference of its own, can
     * reach the live screen when its load ends.
     */
    public static MainActivity instance;
    public Toolbar toolbar;
    DrawerLayout drawerLayout;
    ListView drawerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeUtils.onActivityCreateSetTheme(this);
        super.onCreate(savedInstanceState);
        // This must be set before anything that can end in onWallpapersLoaded, such as selecting
        // the wallpaper entry.
        instance = this;
        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.drawer_list);
        // The list rows come from drawer_titles, the same array selectItem reads its titles from,
        // so row positions 0 to 5 match the cases there.
        drawerList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_activated_1,
                getResources().getStringArray(R.array.drawer_titles)));
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // Puts the toolbar's drawer icon into the current open or closed state.
        toggle.syncState();

        // Started without the splash screen: it loads the search icons and comes back here
        if (ThemeApp.getSearchIcons() == null) {
            LoadBoolean.setValue(true);
            startActivity(new Intent(this, StartActivity.class));
        }
        // Only a launcher's icon picker sets the pick flag; any other start clears it
        ClickBoolean.setValue(ACTION_PICK_ICON.equals(getIntent().getAction()));
        if (ClickBoolean.getValue()) {
            // Position 3 is the icons screen, so that the launcher's picker opens straight onto
            // the icons.
            selectItem(3);
        } else if (savedInstanceState == null) {
            selectItem(0);
        }
        // Settings' drawer choice: position 0 opens the drawer at start, 1 keeps it closed
        if (getSharedPreferences("drawer_slide", MODE_PRIVATE).getInt("position", 0) == 0) {
            drawerLayout.openDrawer(drawerList);
        }
    }

    /**
     * Reads the title from drawer_titles at the same position, so that array needs an entry for
     * each case. A position with no case still reads its title but changes no screen.
     */
    void selectItem(int position) {
        String title = getResources().getStringArray(R.array.drawer_titles)[position];
        switch (position) {
            case 0:
                showFragment(new HomeFragment(), "home", false, position, title);
                break;
            case 1:
                MainFrag.setCurrentTab(1);
                showFragment(new MainFrag(), "themes", false, position, title);
                break;
            case 2:
                // The loading screen is committed first, so that the content frame holds it when
                // onWallpapersLoaded checks for it at the end of the load.
                showFragment(new LoadingFragment(), "loading", false, position, title);
                ThemeApp.loadWallpapers();
                break;
            case 3:
                showFragment(new IconsFrag(), "icons", false, position, title);
                break;
            case 4:
                showFragment(new IconRequestFragment(), "request", false, position, title);
                break;
            case 5:
                showFragment(new HelpFrag(), "help", false, position, title);
                break;
        }
    }

    /**
     * Every call here passes false for addToBackStack, so the back key leaves the activity instead
     * of returning to an earlier screen.
     */
    public void showFragment(Fragment fragment, String tag, boolean addToBackStack, int drawerPosition, String title) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        // commitAllowingStateLoss lets the swap go ahead even after the activity's state was
        // saved, for example when a background load ends while the screen is stopped, where commit
        // would throw.
        transaction.commitAllowingStateLoss();
        // Positions past the list's last row are not marked checked, but the title is still set
        // and the drawer still closed.
        if (drawerPosition < drawerList.getCount()) {
            drawerList.setItemChecked(drawerPosition, true);
        }
        setTitle(title);
        drawerLayout.closeDrawer(drawerList);
    }

    /**
     * Called when ThemeApp.loadWallpapers ends; only the loading screen moves on, to the first
     * group's list or to the retry screen.
     */
    public void onWallpapersLoaded() {
        // The load's result is dropped if the user has moved to another screen meanwhile, so their
        // choice is never replaced.
        if (!(getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof LoadingFragment)) {
            return;
        }
        if (WallpaperCache.groups == null) {
            // A null group list means the last load failed. The retry screen keeps drawer position
            // 2 checked.
            showFragment(new WallpaperRetryFragment(), "retry", false, 2, getString(R.string.retry));
        } else {
            WallpaperListFragment fragment = new WallpaperListFragment();
            Bundle bundle = new Bundle();
            // Only the first group's images go to the list screen, passed as a Serializable
            // argument under the key that screen reads.
            bundle.putSerializable("WallpaperFrag_data", WallpaperCache.groups.get(0).images);
            fragment.setArguments(bundle);
            showFragment(fragment, "wallpaper", false, 2, getString(R.string.drawer_wallpaper));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the menu show; its items are added in onPrepareOptionsMenu.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The screens add their own items after this, so the menu starts afresh each time
        menu.clear();
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.settings) {
            startActivity(new Intent(this, Settings.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestStarted() {
        // The spinner stays visible until onRequestReady hides it.
        findViewById(R.id.base_progressSpinner).setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestReady(StringBuilder request) {
        findViewById(R.id.base_progressSpinner).setVisibility(View.INVISIBLE);
        // The request text is null when its files could not be written
        if (request == null) {
            return;
        }
        // The attachment is read from the path held in IconRequestFragment.exportZip, which the
        // request must have written by now.
        File zip = new File(IconRequestFragment.exportZip);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/zip");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.app_email)});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Icon Request for " + getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, request.toString());
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(zip));
        // The chooser lets the user pick the app that sends the mail. The intent fills in the
        // address, the subject with the app name, the request text as the body, and the zip as a
        // file URI.
        startActivity(Intent.createChooser(intent, getString(R.string.send_request)));
    }
}
