/*
 * Builds an icon request: it lists the launcher activities that the bundled appfilter does not yet
 * cover, lets the user swipe entries away, and on the send button writes one PNG per remaining app
 * plus an appfilter.xml snippet, zips them, and hands a plain-text request to the host activity.
 * Loading runs as two chained AsyncTasks, AppFilterParserTask then InstalledAppsTask, started once
 * write access to external storage is available. The requestItems list is the shared state:
 * InstalledAppsTask fills it, SwipeCallback trims it in step with the adapter, and
 * RequestBuilderTask exports what is left. The host must implement RequestListener, which hears
 * when a build starts and then receives the text, or null when the build fails.
 */
package dratavan.theme.vibe.icons;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import com.google.android.gms.analytics.HitBuilders;
import com.reporting.crash.CrashReporter;

import dratavan.theme.vibe.Analytics;
import dratavan.theme.vibe.MainActivity;
import dratavan.theme.vibe.R;
import dratavan.theme.vibe.ThemeApp;
import dratavan.theme.vibe.core.wallpaper.WallpaperHelper;
import dratavan.theme.vibe.adapter.IconRequestAdapter;
import dratavan.theme.vibe.adapter.RequestItem;

public final class IconRequestFragment extends Fragment {
    /**
     * Resolved once when the class loads, so ThemeApp.getContext() must already return a context
     * by then, as must the two paths below.
     */
    private static final String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Working folder for the PNGs and appfilter.xml, a "files" subfolder of exportDir; each build
     * zips it and then deletes it.
     */
    private static final String requestDir = storageRoot + "/" + ThemeApp.getContext().getResources().getString(R.string.main_external_storage_folder) + "/" + ThemeApp.getContext().getResources().getString(R.string.theme_external_storage_folder) + "/" + ThemeApp.getContext().getResources().getString(R.string.iconrequest_external_storage_folder) + "/files";
    /**
     * Parent of requestDir and home of the zip; it is wiped at the start of each build, which
     * removes any earlier zip.
     */
    public static final String exportDir = storageRoot + "/" + ThemeApp.getContext().getResources().getString(R.string.main_external_storage_folder) + "/" + ThemeApp.getContext().getResources().getString(R.string.theme_external_storage_folder) + "/" + ThemeApp.getContext().getResources().getString(R.string.iconrequest_external_storage_folder);
    /** The request zip, named from device and Android release, e.g. "device-7.0.zip". */
    public static final String exportZip = exportDir + "/" + Build.DEVICE + "-" + Build.VERSION.RELEASE + ".zip";
    /**
     * Only touched in onDetach, where it is finished if set.
     */
    public ActionMode actionMode;
    /**
     * Both loading tasks are kept so onDestroyView can cancel the chain while it is still running.
     */
    public InstalledAppsTask appsTask;
    public AppFilterParserTask filterTask;
    /**
     * The activity's shared spinner, shown in onViewCreated and hidden when loading ends, when
     * permission is denied, or when the view is destroyed.
     */
    public ProgressBar progressBar;
    RecyclerView recyclerView;
    IconRequestAdapter adapter;
    FloatingActionButton fab;
    Snackbar snackbar;
    /**
     * The host activity, set in onAttach and cleared in onDetach; RequestBuilderTask checks it for
     * null before each callback.
     */
    private RequestListener listener;
    /**
     * Items still to be requested, in label order; InstalledAppsTask fills it, swipes remove from
     * it, and RequestBuilderTask exports what remains.
     */
    private ArrayList<RequestItem> requestItems = new ArrayList<>();

    /**
     * Parses the bundled appfilter XML off the main thread into "package/activity" keys, then
     * starts InstalledAppsTask with those keys.
     */
    public final class AppFilterParserTask extends AsyncTask<Integer, Integer, ArrayList<String>> {
        final String tag;

        public AppFilterParserTask() {
            this.tag = "CurrentActivities";
        }

        @Override
        protected void onPreExecute() {
        }

        protected ArrayList<String> doInBackground(Integer... params) {
            return parseAppFilter();
        }

        @Override
        protected void onProgressUpdate(Integer... args) {
        }

        protected void onPostExecute(ArrayList<String> result) {
            // A fresh task is made because an AsyncTask can execute only once; context and apps
            // must be set before execute, since loadInstalledApps reads both.
            IconRequestFragment.this.appsTask = new InstalledAppsTask();
            IconRequestFragment.this.appsTask.context = IconRequestFragment.this.getActivity();
            IconRequestFragment.this.appsTask.apps = result;
            IconRequestFragment.this.appsTask.execute();
        }

        /**
         * Returns every key it could read: a malformed item is logged and skipped, and an XML or
         * read error ends parsing but keeps the keys found so far.
         */
        private ArrayList<String> parseAppFilter() {
            ArrayList<String> resultList = new ArrayList<>();
            try {
                XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
                XmlPullParser parser = xmlFactoryObject.newPullParser();
                parser.setInput(IconRequestFragment.this.getActivity().getResources().openRawResource(R.raw.appfilter), null);
                int event = parser.getEventType();
                while (event != XmlPullParser.END_DOCUMENT) {
                    String tag = parser.getName();
                    switch (event) {
                        // Each item is taken once, when its element closes.
                        case XmlPullParser.END_TAG:
                            if (!tag.equals("item")) {
                                break;
                            }
                            try {
                                // For component "ComponentInfo{com.a/com.a.Main}" the split gives
                                // "ComponentInfo{com.a" and "com.a.Main}", and dropping the last
                                // character leaves "com.a.Main".
                                String comp = parser.getAttributeValue(null, "component").split("/")[1];
                                comp = comp.substring(0, comp.length() - 1);
                                String pack = parser.getAttributeValue(null, "component").split("/")[0];
                                // strip the leading "ComponentInfo{"
                                pack = pack.substring(14, pack.length());
                                // Completes the example as "com.a/com.a.Main", the same form
                                // InstalledAppsTask builds for its lookup.
                                resultList.add(pack + "/" + comp);
                                break;
                            } catch (ArrayIndexOutOfBoundsException | StringIndexOutOfBoundsException e) {
                                // An item with no slash, or with a first part shorter than the
                                // prefix, lands here and is left out of the list.
                                e.printStackTrace();
                                CrashReporter.getInstance().logger.logException(e);
                                break;
                            }
                        default:
                            break;
                    }
                    // Advances after every event, skipped ones included, until END_DOCUMENT ends
                    // the loop.
                    event = parser.next();
                }
            } catch (IOException | XmlPullParserException e) {
                e.printStackTrace();
                CrashReporter.getInstance().logger.logException(e);
            }
            return resultList;
        }
    }

    /**
     * Turns launcher activities that are missing from apps into RequestItems and hands them to the
     * adapter.
     */
    public final class InstalledAppsTask extends AsyncTask<Integer, Integer, ArrayList<RequestItem>> {
        Context context;
        ArrayList<String> apps = new ArrayList<>();
        final String tag = "AsyncTaskIconRequest";

        @Override
        protected void onPreExecute() {
        }

        protected ArrayList<RequestItem> doInBackground(Integer... params) {
            return loadInstalledApps();
        }

        @Override
        protected void onProgressUpdate(Integer... args) {
        }

        /**
         * Replaces the adapter contents wholesale; the spinner hides and the send button appears
         * only after loading.
         */
        protected void onPostExecute(ArrayList<RequestItem> result) {
            IconRequestAdapter iconRequestAdapter = IconRequestFragment.this.adapter;
            iconRequestAdapter.items.clear();
            iconRequestAdapter.items.addAll(result);
            iconRequestAdapter.notifyDataSetChanged();
            IconRequestFragment.this.progressBar.setVisibility(View.GONE);
            Snackbar snackbar = Snackbar.make(IconRequestFragment.this.recyclerView, IconRequestFragment.this.getString(R.string.icon_request_message), Snackbar.LENGTH_LONG);
            snackbar.setActionTextColor(IconRequestFragment.this.getActivity().getResources().getColor(R.color.primary));
            snackbar.show();
            IconRequestFragment.this.fab.setVisibility(View.VISIBLE);
            IconRequestFragment.this.fab.setImageResource(R.drawable.request_fab_icon);
        }

        /**
         * Sorts all launcher activities by application label, ignoring case, then keeps those
         * whose key is not in apps, so the list keeps that order.
         */
        private ArrayList<RequestItem> loadInstalledApps() {
            final PackageManager pm = this.context.getPackageManager();
            // Only activities with ACTION_MAIN and CATEGORY_LAUNCHER match, so apps without a
            // launcher entry never appear.
            List<ResolveInfo> installedPackages = pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
            Collections.sort(installedPackages, new Comparator<ResolveInfo>() {
                @Override
                public int compare(ResolveInfo a, ResolveInfo b) {
                    return pm.getApplicationLabel(a.activityInfo.applicationInfo).toString().compareToIgnoreCase(pm.getApplicationLabel(b.activityInfo.applicationInfo).toString());
                }
            });
            // Filled afresh on each load, as when the retained fragment loads again after a rotation
            IconRequestFragment.this.requestItems.clear();
            if (installedPackages != null && !installedPackages.isEmpty()) {
                try {
                    for (ResolveInfo ri : installedPackages) {
                        // The key is "package/activity", e.g. "com.a/com.a.Main"; a match means
                        // the appfilter already covers that activity.
                        if (!this.apps.contains(ri.activityInfo.packageName + "/" + ri.activityInfo.name)) {
                            RequestItem item = new RequestItem(ri.loadLabel(pm).toString(), ri.activityInfo.packageName, ri.activityInfo.name, pm.getApplicationIcon(ri.activityInfo.packageName), false);
                            IconRequestFragment.this.requestItems.add(item);
                        }
                    }
                    return IconRequestFragment.this.requestItems;
                } catch (Exception e) {
                    return IconRequestFragment.this.requestItems;
                }
            }
            return IconRequestFragment.this.requestItems;
        }
    }

    /**
     * Runs when the send button is tapped; the listener's start and ready callbacks bracket the
     * background work on the main thread.
     */
    public final class RequestBuilderTask extends AsyncTask<Integer, Integer, StringBuilder> {
        protected StringBuilder doInBackground(Integer... params) {
            return buildRequestText();
        }

        @Override
        protected void onPreExecute() {
            if (IconRequestFragment.this.listener != null) {
                IconRequestFragment.this.listener.onRequestStarted();
            }
        }

        protected void onPostExecute(StringBuilder result) {
            if (IconRequestFragment.this.listener != null) {
                IconRequestFragment.this.listener.onRequestReady(result);
            }
        }

        /**
         * Writes icons and appfilter.xml into requestDir, zips requestDir into exportZip, removes
         * requestDir and returns the request text; it returns null if the XML write or the zip
         * fails.
         */
        private StringBuilder buildRequestText() {
            FileOutputStream out;
            WallpaperHelper.prepare(IconRequestFragment.this.getActivity());
            File dir = new File(requestDir);
            File export = new File(exportDir + "/");
            // Clears exportDir, and with it requestDir and any earlier zip, before both folders
            // are made again.
            IconRequestFragment.deleteRecursively(export);
            dir.mkdirs();
            export.mkdirs();
            StringBuilder content = new StringBuilder();
            StringBuilder appfilter = new StringBuilder();
            content.append("I am using " + Build.DEVICE + " with Android version " + Build.VERSION.RELEASE).append("\n\n");
            content.append("Please add these apps to your list of request :").append("\n\n");
            for (int i = 0; i < IconRequestFragment.this.requestItems.size(); i++) {
                RequestItem currentItem = IconRequestFragment.this.requestItems.get(i);
                // Each item adds a comment line and an item line; the drawable name is the label
                // with spaces turned to underscores and lowercased, so "My App" becomes "my_app".
                appfilter.append("<!-- " + currentItem.label + " -->").append("\n").append("<item component=\"ComponentInfo{" + currentItem.packageName + "/" + currentItem.componentName + "}\" drawable=\"" + currentItem.label.replace(" ", "_").toLowerCase() + "\"/>").append("\n");
                content.append(currentItem.label).append("\n");
                // For each app the text gives the label, "package/activity", a store link, then
                // two blank lines.
                content.append(currentItem.packageName + "/" + currentItem.componentName).append("\n");
                content.append("https://play.google.com/store/apps/details?id=" + currentItem.packageName).append("\n");
                content.append("\n");
                content.append("\n");
                // Adaptive and vector icons are drawn onto a bitmap of their own size.
                Drawable icon = currentItem.icon;
                Bitmap bitmapIcon;
                if (icon instanceof BitmapDrawable) {
                    bitmapIcon = ((BitmapDrawable) icon).getBitmap();
                } else {
                    bitmapIcon = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    // Bounds must be set before draw, because a drawable with empty bounds draws
                    // nothing.
                    icon.setBounds(0, 0, bitmapIcon.getWidth(), bitmapIcon.getHeight());
                    icon.draw(new Canvas(bitmapIcon));
                }
                try {
                    // The PNG uses the same name as the drawable, so labels that reduce to the
                    // same name write the same file and the later one is kept; write errors are
                    // ignored and leave that icon out.
                    out = new FileOutputStream(requestDir + "/" + currentItem.label.replace(" ", "_").toLowerCase() + ".png");
                    bitmapIcon.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                } catch (FileNotFoundException e) {
                } catch (IOException e) {
                }
            }
            // With no items nothing is written or zipped, and the returned text holds only the two
            // header lines.
            if (IconRequestFragment.this.requestItems.size() != 0) {
                try {
                    BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(requestDir + "/appfilter.xml"));
                    bufferedWriter.write(appfilter.toString());
                    bufferedWriter.close();
                } catch (Exception e) {
                    return null;
                }
                // Without the zip the listener receives null and the icons stay in requestDir.
                if (!IconRequestFragment.zipDirectory(requestDir, exportZip)) {
                    return null;
                }
                // Runs only after a successful zip, so exportZip is left as the only output in
                // exportDir.
                IconRequestFragment.deleteRecursively(dir);
            }
            return content;
        }
    }

    /**
     * Removes a swiped card from both requestItems and the adapter, so the export matches what the
     * user sees; onMove refuses every drag.
     */
    class SwipeCallback extends ItemTouchHelper.SimpleCallback {
        SwipeCallback(int dragDirs, int swipeDirs) {
            super(dragDirs, swipeDirs);
        }

        public boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder target) {
            return false;
        }

        public void onSwiped(ViewHolder viewHolder, int swipeDir) {
            // getAdapterPosition is read here and again below and gives the same index both times,
            // because the adapter is not notified until after both removals.
            IconRequestFragment.this.requestItems.remove(viewHolder.getAdapterPosition());
            IconRequestAdapter iconRequestAdapter = IconRequestFragment.this.adapter;
            int position = viewHolder.getAdapterPosition();
            iconRequestAdapter.items.remove(position);
            iconRequestAdapter.notifyItemRemoved(position);
            // Rebinds the cards from the removed position onward so their positions stay current.
            iconRequestAdapter.notifyItemRangeChanged(position, iconRequestAdapter.items.size());
        }
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement RequestListener; otherwise this cast throws
        // ClassCastException.
        this.listener = (RequestListener) activity;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // From Android M on, loading waits for WRITE_EXTERNAL_STORAGE, and request code 2 is
        // answered in onRequestPermissionsResult; earlier releases start the parser at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                return;
            }
            this.filterTask = new AppFilterParserTask();
            this.filterTask.execute();
            return;
        }
        this.filterTask = new AppFilterParserTask();
        this.filterTask.execute();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Retaining the instance keeps requestItems and any running tasks across configuration
        // changes.
        setRetainInstance(true);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // Anything but a grant hides the spinner and shows an indefinite snackbar.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // On a grant, loading starts just as it does in onActivityCreated.
                    this.filterTask = new AppFilterParserTask();
                    this.filterTask.execute();
                    return;
                }
                this.progressBar.setVisibility(View.INVISIBLE);
                // The message stays until dismissed.
                this.snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), "Permission was Denied", Snackbar.LENGTH_INDEFINITE);
                this.snackbar.setAction("Dismiss", new View.OnClickListener() {
                    public void onClick(View v) {
                        IconRequestFragment.this.snackbar.dismiss();
                    }
                });
                this.snackbar.show();
                return;
            default:
                return;
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_icon_request_list, container, false);
    }

    /**
     * Wires the activity's toolbar title, fab and spinner to this screen; the fab is made visible
     * only when InstalledAppsTask finishes.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((MainActivity) getActivity()).toolbar.setTitle(getString(R.string.drawer_request));
        this.fab = (FloatingActionButton) getActivity().findViewById(R.id.fab_request);
        this.fab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Analytics.getInstance().getTracker(Analytics.TrackerType.APP).send(new HitBuilders.EventBuilder("UX", "Send Icon Request").setLabel("icon_request").build());
                // Each tap starts a new build task, which wipes and rewrites the export folder.
                new RequestBuilderTask().execute();
            }
        });
        this.progressBar = (ProgressBar) getActivity().findViewById(R.id.base_progressSpinner);
        this.progressBar.setVisibility(View.VISIBLE);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        this.recyclerView.setHasFixedSize(true);
        // The column count comes from resources, so it can differ between configurations.
        this.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.column_count_card_request)));
        this.adapter = new IconRequestAdapter(getActivity());
        // Swiping left or right removes an item; drag is disabled with 0.
        ItemTouchHelper.SimpleCallback simpleCallback = new SwipeCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
        itemTouchHelper.attachToRecyclerView(this.recyclerView);
        this.recyclerView.setAdapter(this.adapter);
    }

    public void onStart() {
        super.onStart();
        Analytics.getInstance().getTracker(Analytics.TrackerType.APP).send(new HitBuilders.EventBuilder("UI", "Open").setLabel("icon_request").build());
    }

    public void onDetach() {
        super.onDetach();
        if (actionMode != null) {
            actionMode.finish();
        }
        this.listener = null;
    }

    /**
     * Marks every item cancelled and cancels both loading tasks, since a cancelled AsyncTask calls
     * onCancelled instead of onPostExecute; then it hides the spinner, the snackbar and the fab.
     */
    public void onDestroyView() {
        super.onDestroyView();
        for (int i = 0; i < this.requestItems.size(); i++) {
            if (!this.requestItems.get(i).cancelled) {
                this.requestItems.get(i).cancelled = true;
            }
        }
        if (this.appsTask != null) {
            this.appsTask.cancel(true);
        }
        if (this.filterTask != null) {
            this.filterTask.cancel(true);
        }
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.INVISIBLE);
        }
        if (this.snackbar != null) {
            this.snackbar.dismiss();
        }
        // The fab belongs to the activity layout, so it is hidden and its CoordinatorLayout
        // behavior is removed when this view goes away.
        fab.setVisibility(View.GONE);
        ((CoordinatorLayout.LayoutParams) fab.getLayoutParams()).setBehavior(null);
    }

    /**
     * Deletes children depth first, then dir itself; the result reports only whether dir was
     * deleted, and it is false when dir does not exist.
     */
    public static boolean deleteRecursively(File dir) {
        if (dir.exists()) {
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteRecursively(files[i]);
                } else {
                    files[i].delete();
                }
            }
        }
        return dir.delete();
    }

    /**
     * Returns true only if the source directory is readable and writable and the whole tree was
     * written; IO errors are logged and give false.
     */
    public static boolean zipDirectory(String sourceDirectory, String zipFile) {
        boolean zipped = false;
        File dir = new File(sourceDirectory);
        if (dir.canRead() && dir.canWrite()) {
            try {
                // A 2048-byte buffer wraps the file stream, and closing the zip closes the whole
                // chain.
                ZipOutputStream zip = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile), 2048));
                // An empty base makes entry names start with the source folder's name, e.g.
                // "files/my_app.png" for requestDir.
                addToZip(sourceDirectory, zip, "");
                zip.close();
                zipped = true;
            } catch (FileNotFoundException e) {
                CrashReporter.getInstance().logger.logException(e);
            } catch (IOException e) {
                CrashReporter.getInstance().logger.logException(e);
            }
        }
        return zipped;
    }

    /**
     * Adds a file as one entry named base plus its name, or recurses into a directory with base
     * extended by the directory name and a slash; empty directories add no entry.
     */
    private static void addToZip(String path, ZipOutputStream zip, String base) throws IOException {
        File dir = new File(path);
        if (dir.exists()) {
            byte[] buffer = new byte[1024];
            String[] files = dir.list();
            if (dir.isFile()) {
                FileInputStream in = new FileInputStream(dir.getAbsolutePath());
                try {
                    zip.putNextEntry(new ZipEntry(base + dir.getName()));
                    // Copies in 1024-byte chunks until read returns -1 at the end of the file.
                    while (true) {
                        int len = in.read(buffer);
                        if (len <= 0) {
                            break;
                        }
                        zip.write(buffer, 0, len);
                    }
                    zip.closeEntry();
                    in.close();
                } catch (ZipException e) {
                    // A ZipException, such as one for a duplicate entry name, is logged and that
                    // file is skipped.
                    CrashReporter.getInstance().logger.logException(e);
                } finally {
                    if (zip != null) {
                        zip.closeEntry();
                    }
                    in.close();
                }
            } else if (files.length > 0) {
                for (String child : files) {
                    addToZip(path + "/" + child, zip, base + dir.getName() + "/");
                }
            }
        }
    }

    /**
     * Implemented by the host activity; both calls come on the main thread from
     * RequestBuilderTask, and onRequestReady gets null when the XML write or the zip fails.
     */
    public interface RequestListener {
        void onRequestStarted();

        void onRequestReady(StringBuilder request);
    }
}
