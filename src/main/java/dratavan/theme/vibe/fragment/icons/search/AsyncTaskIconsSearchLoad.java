/*
 * Builds a SearchObject from two string-array resources: drawable names, resolved to resource ids,
 * and display names. updateActivity must run before execute, because onPreExecute already writes
 * to the TextView it looks up. The result is published through ThemeApp.setSearchIcons, and then
 * StartActivity.updateIconDB is called, which is where the database load can follow.
 */
package dratavan.theme.vibe.fragment.icons.search;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;

import dratavan.theme.vibe.R;
import dratavan.theme.vibe.StartActivity;
import dratavan.theme.vibe.ThemeApp;

public class AsyncTaskIconsSearchLoad extends AsyncTask<Void, String, SearchObject> {

    final String TAG = "AsyncTaskIconsSearchLoad";
    private TextView tv;
    private Context mContext;
    public  Activity mActivity;

    //attach context, activity and the loading text view
    public void updateActivity(Context mContext1,Activity mActivity1) {
        Log.i(TAG, "updateActivity");
        mContext = mContext1;
        mActivity = mActivity1;
        tv = (TextView) mActivity.findViewById(R.id.textViewLoading);
    }

    //initialize before background process
    @Override
    protected void onPreExecute() {
        Log.i(TAG, "onPreExecute");
        tv.setText("Initializing icons for database");
    }

    //background process
    @Override
    protected SearchObject doInBackground(Void... params) {
        Log.i(TAG, "doInBackground");
        SearchObject iconList = new SearchObject();
        int id;
        String[] imagesIDs = mContext.getResources().getStringArray(R.array.icon_pack);
        for (String image_names : imagesIDs) {
            String drawable = "drawable/" + image_names;
            // The name is passed as "drawable/<name>" with a null type, and getIdentifier returns
            // 0 when the app has no such drawable.
            id = mContext.getResources().getIdentifier(drawable, null, mContext.getPackageName());
            // Unresolved names are skipped. If one of five names is missing, numbers holds four
            // ids while all five display names are still added, so later entries no longer pair by
            // index.
            if (id != 0) {
                iconList.setNumber(id);
            }
        }
        String[] tags = mContext.getResources().getStringArray(R.array.icon_pack_names);
        // Every display name is added and published, whatever happened to the ids.
        for (String tag: tags) {
            iconList.setText(tag);
            publishProgress(tag);
        }
        return iconList;
    }

    //updates the UI
    @Override
    protected void onProgressUpdate(String... text) {
        tv.setText("Adding icon"+ text[0] + "to load into database");
    }

    //works with UI after background process
    @Override
    protected void onPostExecute(SearchObject result) {
        Log.i(TAG, "onPostExecute");
        // The result is stored before updateIconDB is called, so code reached from that call can
        // read it through ThemeApp.
        ThemeApp.setSearchIcons(result);
        tv.setText("Finished initializing icons for database");
        StartActivity.updateIconDB();
    }
}
