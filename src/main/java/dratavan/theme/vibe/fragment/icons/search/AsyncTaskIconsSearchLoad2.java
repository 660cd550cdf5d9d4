/*
 * Builds the same SearchObject as AsyncTaskIconsSearchLoad, from drawable names resolved to ids
 * and from display names. It needs only a Context, and it reports through
 * StartActivity.setStatusText rather than a TextView. After storing the result in ThemeApp, it
 * reads LoadBoolean to choose which StartActivity close method to call.
 */
package dratavan.theme.vibe.fragment.icons.search;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import dratavan.theme.vibe.R;
import dratavan.theme.vibe.StartActivity;
import dratavan.theme.vibe.ThemeApp;
import dratavan.theme.vibe.fragment.icons.LoadBoolean;

public class AsyncTaskIconsSearchLoad2 extends AsyncTask<Void, String, SearchObject> {

    final String TAG = "AsyncTaskIconsSearchLoad2";
    private Context mContext;

    //attach context
    public void updateActivity(android.content.Context mContext1) {
        Log.i(TAG, "updateActivity");
        mContext = mContext1;
    }

    //initialize before background process
    @Override
    protected void onPreExecute() {
        Log.i(TAG, "onPreExecute");
        StartActivity.setStatusText("Initializing Icons");
    }

    //background process
    @Override
    protected SearchObject doInBackground(Void... params) {
        Log.i(TAG, "doInBackground");
        SearchObject iconList = new SearchObject();
        int id;
        // Each name becomes "drawable/<name>", and names that resolve to 0 add no id, so the id
        // list can be shorter than the name list.
        String[] imagesIDs = mContext.getResources().getStringArray(R.array.icon_pack);
        for (String image_names : imagesIDs) {
            String drawable = "drawable/" + image_names;
            id = mContext.getResources().getIdentifier(drawable, null, mContext.getPackageName());
            if (id != 0) {
                iconList.setNumber(id);
            }
        }
        String[] tags = mContext.getResources().getStringArray(R.array.icon_pack_names);
        for (String tag: tags) {
            iconList.setText(tag);
            // Progress is published for each name, but the callback below does nothing with it.
            publishProgress(tag);
        }
        return iconList;
    }

    //no progress display
    @Override
    protected void onProgressUpdate(String... text) {
    }

    //works with UI after background process
    @Override
    protected void onPostExecute(SearchObject result) {
        Log.i(TAG, "onPostExecute");
        StartActivity.setStatusText("Icons are Loaded");
        ThemeApp.setSearchIcons(result);
        // When the flag is true, closeStartActivity2 runs and the flag is cleared, so the next run
        // takes the closeStartActivity branch unless something sets the flag again.
        if(LoadBoolean.getValue()){
            StartActivity.closeStartActivity2();
            LoadBoolean.setValue(false);
        }
        else
        {
            StartActivity.closeStartActivity();
        }
    }
}
