/*
 * Resolves each name in the icon_pack_new string array to a drawable resource id on a background
 * thread, then installs an IconsAdapterNew over those ids in the GridView given to the
 * constructor. updateActivity must be called before execute, because doInBackground reads
 * resources and the package name from that Activity. mThumbs is rebuilt on every run.
 */
package dratavan.theme.vibe.dialog.adapter;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.GridView;

import java.util.ArrayList;

import dratavan.theme.vibe.R;

public class AsyncTaskIconsNew extends AsyncTask<Void, Integer, ArrayList<Integer>> {

    private final String TAG = "AsyncTaskIconsNew";
    private Activity mContext;
    private GridView mGridView;

    public ArrayList<Integer> mThumbs;

    public AsyncTaskIconsNew(GridView gview) {
        mGridView = gview;
    }

    public void updateActivity(Activity c) {
        mContext = c;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected ArrayList<Integer> doInBackground(Void... unused) {
        Log.i(TAG, "doInBackground");
        mThumbs = new ArrayList<Integer>();
        String[] extras = mContext.getResources().getStringArray(R.array.icon_pack_new);
        for (String extra : extras) {
            String uri = "drawable/" + extra;
            // Looks up "drawable/<name>" in this app's package; getIdentifier returns 0 when there
            // is no such drawable.
            int res = mContext.getResources().getIdentifier(uri, null, mContext.getPackageName());
            // Unknown names are dropped rather than stored as 0, so the list can be shorter than
            // the array.
            if (res != 0) {
                mThumbs.add(res);
            }
        }
        return (mThumbs);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {

    }

    @Override
    protected void onPostExecute(ArrayList<Integer> icons) {
        Log.i(TAG, "onPostExecute");
        mGridView.setAdapter(new IconsAdapterNew(mContext, icons));
    }
}
