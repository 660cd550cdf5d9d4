/*
 * Runs in the background. It lists every activity that a launcher can start and posts each one's
 * label and package/activity pair to the URL in icon_request_url. updateActivity must be called
 * before execute, because doInBackground reads the package manager and the URL through the stored
 * activity. The result counts the posts answered with a 2xx status.
 */
package dratavan.theme.vibe.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import dratavan.theme.vibe.R;

/**
 * Posts each launcher activity's label and package/activity, the list that the icon dump zips, to
 * the request server; a failure is only logged.
 */
public class AsyncTaskIconRequestSQL extends AsyncTask<Void, Void, Integer> {

    private static final String TAG = "AsyncTaskIconRequestSQL";
    /**
     * Must be set through updateActivity before execute, or doInBackground fails at its first
     * line.
     */
    private Activity mContext;

    public void updateActivity(Activity c) {
        mContext = c;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        PackageManager packageManager = mContext.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        int posted = 0;
        // Matches activities that handle MAIN with the LAUNCHER category, one entry per activity,
        // so an app with two launcher activities is posted twice.
        for (ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
            try {
                // Both values are URL-encoded as UTF-8 form fields. For example, a label "A&B"
                // becomes "A%26B", so it cannot split the body.
                String body = "name=" + URLEncoder.encode(info.loadLabel(packageManager).toString(), "UTF-8")
                        + "&component=" + URLEncoder.encode(info.activityInfo.packageName + "/" + info.activityInfo.name, "UTF-8");
                // Each entry opens its own connection to the same URL.
                HttpURLConnection connection = (HttpURLConnection) new URL(mContext.getString(R.string.icon_request_url)).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
                // Integer division keeps the hundreds digit, so 200 and 204 count (both give 2),
                // while 302 or 404 do not.
                if (connection.getResponseCode() / 100 == 2) {
                    posted++;
                }
                connection.disconnect();
            } catch (Exception e) {
                Log.w(TAG, "icon request not posted", e);
            }
        }
        // Counts only the posts answered with 2xx, so it ranges from 0 up to the number of
        // activities found.
        return posted;
    }
}
