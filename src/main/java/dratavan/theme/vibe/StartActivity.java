/*
 * Splash screen that decides how to start the app from flags in the "PREFERENCE" shared
 * preferences, shows progress in a status label, and eventually opens MainActivity. A first launch
 * starts the icon load and clears the first-run flag. Later launches either load icons when
 * LoadBoolean says so, or compare the icon database version with the saved one in checkDBversion.
 * The static fields hold the latest instance, its label and its database helper so that the static
 * methods can be called from outside. Those methods dereference these fields, so onCreate must
 * have run before any of them is called.
 */
package dratavan.theme.vibe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import dratavan.theme.vibe.fragment.icons.IconBoolean;
import dratavan.theme.vibe.fragment.icons.LoadBoolean;
import dratavan.theme.vibe.fragment.icons.search.AsyncTaskIconsDBLoad;
import dratavan.theme.vibe.fragment.icons.search.SearchDbHelper;

public class StartActivity extends Activity
{
    private final String TAG = "StartActivity";
    /**
     * Static copy of the tag, because the static methods below cannot reach the instance field
     * TAG.
     */
    private static final String TAG2 = "StartActivity";
    /**
     * Set in each onCreate and shared by every static method; they point at the most recently
     * created splash instance.
     */
    private static Context context;
    private static Activity activity;
    private static TextView textView;
    private static SearchDbHelper mDbHelper;
    static public AsyncTaskIconsDBLoad asyncTaskIconsDBLoad;
    /**
     * Version reported by the helper, read fresh in each onCreate; updateIconDB stores it as the
     * saved version.
     */
    static public int current_db_version;
    public int saved_db_version;
    public Boolean iconLoad;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        Log.i(TAG2, "onCreate");
        super.onCreate(savedInstanceState);

        activity = this;
        context =  getApplicationContext();

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        textView = (TextView)findViewById(R.id.textViewLoading);

        mDbHelper = new SearchDbHelper(activity);
        current_db_version = mDbHelper.getDatabaseVersion();
        // When "currentDB" was never written, the default is the helper's own version, so on that
        // path the two compare equal and checkDBversion sees no update needed.
        saved_db_version = this.getSharedPreferences("PREFERENCE", MODE_PRIVATE).getInt("currentDB", mDbHelper.getDatabaseVersion());
        iconLoad = LoadBoolean.getValue();
        // A missing key reads as true, so only a launch before the flag has been committed takes
        // the first-run path.
        Boolean firstrun = this.getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("firstrun_new", true);
        if(firstrun)
        {
            textView.setText("Initializing App");
            ThemeApp.loadSearchIcons(activity);
            Log.i(TAG2, "firstrun = true");
            // commit writes synchronously, so the flag is stored before onCreate returns and the
            // next launch goes to the else branch.
            this.getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putBoolean("firstrun_new", false).commit();
        }
        else {
            if(iconLoad)
            {
                Log.i(TAG, "iconLoad");
                textView.setText("Loading Icons");
                ThemeApp.loadSearchIcons2();
                IconBoolean.setValue(true);
            }
            else
            {
                Log.i(TAG2, "firstrun = false");
                textView.setText("Initializing App");
                checkDBversion();
            }
        }
    }

    public static Activity getActivity() {
        Log.i(TAG2, "getActivity");
        return activity;
    }

    public void checkDBversion()
    {
        Log.i(TAG2, "checkDBversion");
        textView.setText("Checking Icon Database");

        // For example, helper version 3 against saved version 2 starts a reload of the search
        // icons.
        if (current_db_version > saved_db_version) //run updates to icon DB open
        {
            Log.i(TAG2, "current_db_version > saved_db_version");
            textView.setText("Icon database needs to be updated");
            ThemeApp.loadSearchIcons(activity);
        }
        else if  (current_db_version <= saved_db_version)
        {
            Log.i(TAG2, "current_db_version <= saved_db_version");
            // With no icons held yet, the database is opened and the icons are loaded, and this
            // screen stays open. Otherwise it goes straight on to MainActivity.
            if (ThemeApp.getSearchIcons() == null)
            {
                textView.setText("Icon database is current");
                mDbHelper = new SearchDbHelper(activity);
                mDbHelper.open();

                ThemeApp.loadSearchIcons2();
                textView.setText("Loading App Data");
            }
            else
            {
                textView.setText("Starting App");
                mDbHelper = new SearchDbHelper(activity);
                mDbHelper.open();
                closeStartActivity();
            }
        }
    }

    public static void setStatusText(String statusText)
    {
        Log.i(TAG2, "setStatusText");
        textView.setText(statusText);
    }

    public static void updateIconDB()
    {
        Log.i(TAG2, "updateIconDB");
        mDbHelper = new SearchDbHelper(activity);
        textView.setText("Initializing Icon Database");
        mDbHelper.open();
        Log.i(TAG2, "Setting CurrentDB preference");
        // Saving the version makes the next checkDBversion see saved equal to current and skip the
        // reload.
        activity.getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putInt("currentDB", current_db_version).commit(); //set current db
    }

    public static void loadIconDB()
    {
        Log.i(TAG2, "loadIconDB");
        textView.setText("Loading icons into database");

        // A fresh task is created on every call, because an Android AsyncTask instance can be
        // executed only once.
        asyncTaskIconsDBLoad = new AsyncTaskIconsDBLoad();
        // The context, activity and icon list are handed over before execute, so the background
        // work has them when it starts.
        asyncTaskIconsDBLoad.updateActivity(context, activity, ThemeApp.getSearchIcons());
        asyncTaskIconsDBLoad.execute();
    }

    public static void closeStartActivity()
    {
        Log.i(TAG2, "closeStartActivity");
        textView.setText("Starting App");
        Intent intent = new Intent(activity, MainActivity.class);
        // MainActivity is started before this splash is finished, so pressing back from it does
        // not return here.
        activity.startActivity(intent);
        activity.finish();
    }

    public static void closeStartActivity2() // during icon load update just close the activity to return to MainActivity
    {
        Log.i(TAG2, "closeStartActivity2");
        textView.setText("Starting App");
        activity.finish();
    }
}
