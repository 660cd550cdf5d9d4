/*
 * Copies a prepared SearchObject's names and drawable ids into the icon search database on a
 * background thread, and shows each name on the loading TextView as it is inserted. updateActivity
 * must run before execute, because it supplies the Context, the data and the TextView that
 * doInBackground and the UI callbacks read. Once every row is inserted, onPostExecute closes the
 * database and calls StartActivity.closeStartActivity.
 */
package dratavan.theme.vibe.fragment.icons.search;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;

import dratavan.theme.vibe.R;
import dratavan.theme.vibe.StartActivity;

public class AsyncTaskIconsDBLoad extends AsyncTask<Void, String, SearchDbHelper> {

    final String TAG = "AsyncTaskIconsDBLoad";
    private TextView tv;
    private Context mContext;
    public Activity mActivity;
    private SearchObject myObject;
    public SearchDbHelper mDbHelper;

    //attach context, activity, icon data and the loading text view
    public void updateActivity(Context mContext1,Activity mActivity1,SearchObject iconsDB) {
        Log.i(TAG, "updateActivity");
        mContext = mContext1;
        mActivity = mActivity1;
        myObject = iconsDB;
        // The activity's current layout must contain textViewLoading, or tv stays null and the
        // first progress update fails.
        tv = (TextView) mActivity.findViewById(R.id.textViewLoading);
    }

    //initialize before background process
    @Override
    protected void onPreExecute() {
        Log.i(TAG, "onPreExecute");
    }

    //background process
    @Override
    protected SearchDbHelper doInBackground(Void... params) {
        Log.i(TAG, "doInBackground");
        mDbHelper = new SearchDbHelper(mContext);
        mDbHelper.open();
        // The loop count comes from the id list, so getText() must hold at least as many entries,
        // or get(i) throws.
        for(int i=0;i < myObject.getSize();i++){
            mDbHelper.createList(myObject.getText().get(i), myObject.getNumber().get(i));
            publishProgress(myObject.getText().get(i));
        }
        return mDbHelper;
    }
    //updates the UI
    @Override
    protected void onProgressUpdate(String... text) {
        tv.setText("Loading icon " + text[0] + " into database");
    }

    //works with UI after background process
    @Override
    protected void onPostExecute(SearchDbHelper result) {
        Log.i(TAG, "onPostExecute");
        // result is the same helper opened above, so this closes the only connection the task
        // opened.
        result.close();
        tv.setText("Finished loading icon database");
        StartActivity.closeStartActivity();
    }
}
