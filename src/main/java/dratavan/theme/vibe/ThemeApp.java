/*
 * Holds the app-wide state as statics: the application context, the analytics tracker, the search
 * icons and the icon lists, which the setters store into IconCatalog. onCreate fills the context
 * and tracker, sets up the image loader and starts the icon-list task. The loadSearchIcons methods
 * start the search tasks, which hand their results back through the setters. loadWallpapers reads
 * the remote wallpaper list into WallpaperCache and then tells MainActivity.instance that the load
 * has ended.
 */
package dratavan.theme.vibe;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.analytics.tracking.android.Tracker;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import dratavan.theme.vibe.core.icon.IconCatalog;
import dratavan.theme.vibe.core.wallpaper.WallpaperCache;
import dratavan.theme.vibe.core.wallpaper.WallpaperGroup;
import dratavan.theme.vibe.core.wallpaper.WallpaperHelper;
import dratavan.theme.vibe.core.wallpaper.WallpaperImage;
import dratavan.theme.vibe.fragment.icons.async.AsyncTaskIcons;
import dratavan.theme.vibe.fragment.icons.search.AsyncTaskIconsSearchLoad;
import dratavan.theme.vibe.fragment.icons.search.AsyncTaskIconsSearchLoad2;
import dratavan.theme.vibe.fragment.icons.search.SearchObject;

/**
 * Holds what the screens share: the application context, the analytics tracker, the icon lists
 * and the search icons, and starts the tasks that load them.
 */
public class ThemeApp extends Application {

    private static final String TAG = "ThemeApp";
    /**
     * Null until onCreate runs. The loading tasks and loadWallpapers read their resources through
     * it.
     */
    private static Context context;
    private static Tracker gaTracker;
    /**
     * Stays null until a search task calls setSearchIcons; MainActivity treats null as a start
     * without the splash screen.
     */
    private static SearchObject searchIcons;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        gaTracker = new Tracker();
        // Sets up the image loader before any wallpaper screen can show an image.
        WallpaperHelper.prepare(this);
        AsyncTaskIcons iconsTask = new AsyncTaskIcons();
        iconsTask.updateActivity(this);
        // The icon-list task gets the application as its context and fills the section lists
        // through the setters below.
        iconsTask.execute();
    }

    public static Context getContext() {
        return context;
    }

    public static Tracker getGaTracker() {
        return gaTracker;
    }

    public static SearchObject getSearchIcons() {
        return searchIcons;
    }

    public static void setSearchIcons(SearchObject icons) {
        // Besides storing the search icons, this replaces section 6 with the list from
        // icons.getNumber(), so the all-icons section follows each new search object.
        searchIcons = icons;
        IconCatalog.section6Icons = icons.getNumber();
    }

    public static void setIconsNew(ArrayList<Integer> icons) {
        // Each setter replaces the whole section list rather than adding to it.
        IconCatalog.section1Icons = icons;
    }

    public static void setIconsApps(ArrayList<Integer> icons) {
        IconCatalog.section2Icons = icons;
    }

    public static void setIconsGames(ArrayList<Integer> icons) {
        IconCatalog.section3Icons = icons;
    }

    public static void setIconsSystem(ArrayList<Integer> icons) {
        IconCatalog.section4Icons = icons;
    }

    public static void setIconsMisc(ArrayList<Integer> icons) {
        IconCatalog.section5Icons = icons;
    }

    /**
     * Pairs the pack's drawables with their names; the splash screen then builds the search table.
     */
    public static void loadSearchIcons(Activity activity) {
        AsyncTaskIconsSearchLoad task = new AsyncTaskIconsSearchLoad();
        task.updateActivity(context, activity);
        task.execute();
    }

    /**
     * Pairs the pack's drawables with their names when the search table is already current.
     */
    public static void loadSearchIcons2() {
        AsyncTaskIconsSearchLoad2 task = new AsyncTaskIconsSearchLoad2();
        task.updateActivity(context);
        task.execute();
    }

    /**
     * Reads the wallpaper list in the background into WallpaperCache.groups, which stays null when
     * the list can't be had; the main screen is told when the load ends.
     */
    public static void loadWallpapers() {
        new AsyncTask<Void, Void, ArrayList<WallpaperGroup>>() {
            @Override
            protected ArrayList<WallpaperGroup> doInBackground(Void... params) {
                try {
                    InputStream in = new URL(context.getString(R.string.wallpaper_list_url)).openStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    // read returns -1 at the end of the stream, which ends the loop; each chunk of
                    // up to 4096 bytes is appended in order.
                    for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                        bytes.write(buffer, 0, n);
                    }
                    in.close();
                    // The list is expected as a JSON array of groups, each with an "images" array
                    // whose objects carry name, title, imageUrl and thumbnailUrl. Any missing key
                    // throws and lands in the catch below.
                    JSONArray list = new JSONArray(bytes.toString("UTF-8"));
                    ArrayList<WallpaperGroup> groups = new ArrayList<>();
                    for (int g = 0; g < list.length(); g++) {
                        JSONArray images = list.getJSONObject(g).getJSONArray("images");
                        WallpaperGroup group = new WallpaperGroup();
                        for (int i = 0; i < images.length(); i++) {
                            JSONObject image = images.getJSONObject(i);
                            group.images.add(new WallpaperImage(image.getString("name"), image.getString("title"),
                                    image.getString("imageUrl"), image.getString("thumbnailUrl")));
                        }
                        groups.add(group);
                    }
                    return groups;
                } catch (Exception e) {
                    Log.w(TAG, "wallpaper list not loaded", e);
                    // Any failure, whether network, read or JSON, yields null for the whole list,
                    // never a partial one.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(ArrayList<WallpaperGroup> groups) {
                // Runs on the main thread and stores the result even when it is null, so a failed
                // reload replaces groups that loaded earlier.
                WallpaperCache.groups = groups;
                // The instance is null when no main screen has been created, in which case the
                // result is only stored.
                if (MainActivity.instance != null) {
                    MainActivity.instance.onWallpapersLoaded();
                }
            }
        }.execute();
    }
}
