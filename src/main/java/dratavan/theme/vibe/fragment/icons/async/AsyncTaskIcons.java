/*
 * Resolves five icon lists, named in string-array resources, into drawable resource ids on a
 * background thread and hands each list to ThemeApp. updateActivity must be called with a context
 * before the task executes, because doInBackground reads resources through it. The categories are
 * built one after another in the same way, in this order: new, apps, games, system, misc. The task
 * returns null, so the results reach callers only through ThemeApp and the public list fields.
 */
package dratavan.theme.vibe.fragment.icons.async;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

import dratavan.theme.vibe.R;
import dratavan.theme.vibe.ThemeApp;

public class AsyncTaskIcons extends AsyncTask<Void, Integer, ArrayList<Integer>> {

    final String TAG = "AsyncTaskIcons";

    /**
     * Set by updateActivity. doInBackground dereferences it straight away and would throw a
     * NullPointerException if it were still null.
     */
    private Context mContext;
    public ArrayList<Integer> mThumbsNew;
    public ArrayList<Integer> mThumbsApps;
    public ArrayList<Integer> mThumbsGames;
    public ArrayList<Integer> mThumbsSystem;
    public ArrayList<Integer> mThumbsMisc;
    
    

    protected void onPreExecute() {

    }

    public void updateActivity(Context mContext) {
        Log.i(TAG, "updateActivity");
        this.mContext = mContext;

    }

    @Override
    protected ArrayList<Integer> doInBackground(Void... params) {
        Log.i(TAG, "doInBackground");

        Resources resources = mContext.getResources();
        
        mThumbsNew = new ArrayList<Integer>();
        String iconListnew[] = resources.getStringArray(R.array.icon_pack_new);
        for (String sTemp : iconListnew) {
            // Each array entry is a drawable name. For example, an entry "clock" becomes
            // "drawable/clock", which getIdentifier then looks up within this app's own package.
            String URI = "drawable/" + sTemp;
            int imageResource =
                mContext.getResources().getIdentifier(URI, null, mContext.getPackageName());
            // getIdentifier returns 0 when no drawable has that name, so unmatched entries are
            // skipped rather than stored as invalid ids. Duplicate names are kept, so the same id
            // can appear twice.
            if (imageResource != 0) {
                mThumbsNew.add(imageResource);
            }
        }
        // Each list is handed to ThemeApp as soon as it is complete, before the next category is
        // built.
        ThemeApp.setIconsNew(mThumbsNew);
        
        mThumbsApps = new ArrayList<Integer>();
        String iconListApps[] = resources.getStringArray(R.array.icon_pack_apps);
        for (String sTemp : iconListApps) {
            String URI = "drawable/" + sTemp;
            int imageResource =
                mContext.getResources().getIdentifier(URI, null, mContext.getPackageName());
            if (imageResource != 0) {
                mThumbsApps.add(imageResource);
            }
        }
        ThemeApp.setIconsApps(mThumbsApps);
       
        mThumbsGames = new ArrayList<Integer>();
        String iconListgames[] = resources.getStringArray(R.array.icon_pack_games);
        for (String sTemp : iconListgames) {
            String URI = "drawable/" + sTemp;
            int imageResource =
                mContext.getResources().getIdentifier(URI, null, mContext.getPackageName());
            if (imageResource != 0) {
                mThumbsGames.add(imageResource);
            }
        }
        ThemeApp.setIconsGames(mThumbsGames);
        
        mThumbsSystem = new ArrayList<Integer>();
        String iconListSystem[] = resources.getStringArray(R.array.icon_pack_system);
        for (String sTemp : iconListSystem) {
            String URI = "drawable/" + sTemp;
            int imageResource =
                mContext.getResources().getIdentifier(URI, null, mContext.getPackageName());
            if (imageResource != 0) {
                mThumbsSystem.add(imageResource);
            }
        }
        ThemeApp.setIconsSystem(mThumbsSystem);
        
        mThumbsMisc = new ArrayList<Integer>();
        String iconListMisc[] = resources.getStringArray(R.array.icon_pack_misc);
        for (String sTemp : iconListMisc) {
            String URI = "drawable/" + sTemp;
            int imageResource =
                mContext.getResources().getIdentifier(URI, null, mContext.getPackageName());
            if (imageResource != 0) {
                mThumbsMisc.add(imageResource);
            }
        }
        ThemeApp.setIconsMisc(mThumbsMisc);

        // Always null. Every list has already been passed to ThemeApp above.
        return null;
    }

    protected void onProgressUpdate(Integer... progress) {

    }

    /**
     * Receives the null result from doInBackground and only logs.
     */
    protected void onPostExecute(ArrayList<Integer> myThumbs) {
        Log.i(TAG, "onPostExecute");

    }
}
