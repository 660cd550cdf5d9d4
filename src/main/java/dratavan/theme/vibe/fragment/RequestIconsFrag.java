/*
 * Collects the launcher icons of installed apps into a zip file on external storage, together with
 * a manifest of appfilter-style entries, and reports progress to the host activity. The host must
 * implement TaskCallbacks, because onAttach casts it; onDetach clears that reference, and every
 * task hook checks for null, so hooks that fire while no activity is attached are skipped. The
 * fragment is retained across configuration changes, which keeps a running task alive. A button
 * press starts AsyncTaskIconRequest and AsyncTaskIconRequestSQL together.
 */
package dratavan.theme.vibe.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.analytics.tracking.android.MapBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import dratavan.theme.vibe.BuildConfig;
import dratavan.theme.vibe.R;
import dratavan.theme.vibe.ThemeApp;
import dratavan.theme.vibe.util.AsyncTaskIconRequestSQL;

public class RequestIconsFrag extends Fragment {

	private static final String TAG = "RequestIconsFrag";
	public Button button;
	private AsyncTaskIconRequestSQL aTaskSQL;
	private AsyncTaskIconRequest aTask;
	private TaskCallbacks mCallbacks;

	@Override
	public void onStart() {
		super.onStart();
		ThemeApp.getGaTracker().send(
				MapBuilder.createAppView()
						.set("&cd", "RequestIconsFrag").build());
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that does not implement TaskCallbacks throws ClassCastException here.
		mCallbacks = (TaskCallbacks) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mCallbacks = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		final View mainFragView = inflater.inflate(
				R.layout.fragment_request_icons, container, false);
		return mainFragView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keeps this instance and its running tasks through activity re-creation; onAttach then
		// points mCallbacks at the new activity.
		setRetainInstance(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Looked up through the activity's view hierarchy, which contains this fragment's view by
		// the time onActivityCreated runs. Each press creates and starts new tasks without
		// cancelling earlier ones.
		button = (Button) getActivity().findViewById(R.id.activity_dump);

		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				ThemeApp.getGaTracker().send(
						MapBuilder.createEvent("ui_action", "button_press",
								"icon_request", null).build());

				aTask = new AsyncTaskIconRequest();
				// Must come before execute: doInBackground gets its PackageManager from mContext,
				// which would otherwise be null.
				aTask.updateActivity(getActivity());
				aTask.execute();

				aTaskSQL = new AsyncTaskIconRequestSQL();
				aTaskSQL.updateActivity(getActivity());
				aTaskSQL.execute();
			}
		});
	}

	public class AsyncTaskIconRequest extends
			AsyncTask<Void, Integer, File> {
		private Activity mContext;

		@Override
		protected void onPreExecute() {
			if (null != mCallbacks) {
				mCallbacks.onPreExecute();
			}
		}

		public void updateActivity(Activity c) {
			mContext = c;
		}

		@Override
		protected File doInBackground(Void... params) {

			// An existing root folder is emptied only in debug builds; in other builds, output
			// from earlier runs stays.
			File mRoot = new File(Environment.getExternalStorageDirectory(),
					"Icon Requests");

			if (mRoot.exists()) {

				if (BuildConfig.DEBUG) {
					deleteFolder(mRoot, true);
				}

			} else {

				boolean made = mRoot.mkdirs();

				if (BuildConfig.DEBUG) {
					Log.i(TAG, String.format("Root Directory Made[%s]", made));
				}
			}

			// Each run writes into a new subfolder named after the current time in milliseconds,
			// so runs do not overwrite each other. The zip file is named after the device model in
			// lower case, with spaces replaced by underscores; for example, "Abc Def" gives
			// abc_def.zip.
			File tmpDir = new File(mRoot, String.format("%s",
					System.currentTimeMillis()));

			tmpDir.mkdirs();

			if (BuildConfig.DEBUG) {
				Log.i(TAG, String.format("Temp Dir[%s]", tmpDir));
			}

			File outputpath = new File(tmpDir, String.format("%s.zip", Build.MODEL
					.toLowerCase().replaceAll(" ", "_")));
			if (BuildConfig.DEBUG) {
				Log.i(TAG, String.format("Zip File[%s]", outputpath));
			}

			ZipOutputStream zos;

			final PackageManager packageManager = mContext.getPackageManager();

			// Matches every activity that appears in the launcher, with one ResolveInfo per
			// activity, so a package with several launcher activities appears more than once.
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);

			final List<ResolveInfo> packageList = packageManager
					.queryIntentActivities(intent, 0);

			// For a null or empty list, no zip is written, but outputpath is still returned even
			// though no file exists there.
			if (packageList == null) {
			} else {
				if (packageList.isEmpty())
					;
				else {

					try {
						StringBuilder builder = new StringBuilder();

						final int size = packageList.size();

						// A failure while opening this stream or writing the manifest goes to the
						// outer catch; the zip may then be missing or incomplete, and its path is
						// still returned.
						zos = new ZipOutputStream(new FileOutputStream(
								outputpath));

						for (int x = 0; x < size; x++) {
							final ResolveInfo info = packageList.get(x);

							if (BuildConfig.DEBUG) {
								Log.i(TAG, String.format("App Name[%s]",
										info.activityInfo.name));
							}

							// Each app has its own try, so one failing icon, such as a drawable
							// that is not a BitmapDrawable, skips only that app's icon.
							try {
								final String entryName = String
										.format("%s.png",
												info.activityInfo.packageName);

								if (BuildConfig.DEBUG) {
									Log.i(TAG,
											String.format("Zip Entry[%s]",
													entryName));
								}
								String name = info.loadLabel(packageManager)
										.toString();
								String pkg = info.activityInfo.packageName;
								String cls = info.activityInfo.name;

								// One appfilter-style entry per launcher activity, written before its
								// icon so that a failing icon does not drop it
								builder.append("<!-- ");
								builder.append(name);
								builder.append(" -->\n<item component=\"ComponentInfo{");
								builder.append(pkg);
								builder.append("/");
								builder.append(cls);
								builder.append("}\" drawable=\"");
								builder.append(name);
								builder.append("\" />");
								builder.append("\n");
								builder.append("\n");

								ByteArrayOutputStream bos = new ByteArrayOutputStream();

								// PNG is lossless, so the quality value 100 has no effect on the
								// output.
								final BitmapDrawable bitmapDrawable = ((BitmapDrawable) info
										.loadIcon(packageManager));
								bitmapDrawable.getBitmap().compress(
										Bitmap.CompressFormat.PNG, 100, bos);

								// Entry names are package names, so two launcher activities in one
								// package give a duplicate entry, which ZipOutputStream rejects;
								// that activity's icon is then skipped.
								zos.putNextEntry(new ZipEntry(entryName));
								zos.write(bos.toByteArray());
								zos.closeEntry();

								try {
									bos.flush();
									bos.close();

								} catch (Exception e) {
									if (BuildConfig.DEBUG) {
										Log.w(TAG, e);
									}
								}

							} catch (Exception e) {

								if (BuildConfig.DEBUG) {
									Log.w(TAG, e);
								}

							} finally {
								// Runs in finally, so every app counts, even one that fails. The
								// value is based on the apps finished before this one: with 8
								// apps, x from 0 to 7 gives 0, 12, 25, 37, 50, 62, 75 and 87; the
								// call after the loop then sends 100.
								publishProgress(100 * (x) / size);
							}

						}

						// The manifest is added last and holds every entry collected in the loop;
						// getBytes encodes it with the platform's default charset.
						zos.putNextEntry(new ZipEntry("manifest.txt"));
						zos.write(builder.toString().getBytes());
						zos.closeEntry();
						zos.flush();
						zos.close();

						publishProgress(100 * (size) / size);

					} catch (Exception e) {
						if (BuildConfig.DEBUG) {
							Log.w(TAG, e);
						}
					}
				}

			}
			return outputpath;
		}

		@Override
		protected void onProgressUpdate(Integer... percent) {
			// Runs on the UI thread. Updates that arrive while the fragment is detached, for
			// example during a rotation, are dropped rather than queued.
			if (null != mCallbacks) {
				mCallbacks.onProgressUpdate(percent[0]);
			}
		}

		@Override
		protected void onCancelled() {
			if (null != mCallbacks) {
				mCallbacks.onCancelled();
			}
		}

		@Override
		protected void onPostExecute(File output) {
			if (null != mCallbacks) {
				mCallbacks.onPostExecute(output);
			}
		}

		private void deleteFolder(File folder) {

			deleteFolder(folder, true);

		}

		/**
		 * Deletes files at every depth. The same keepRoot value is passed down, so with true, no
		 * folder is removed at any level and only files go.
		 */
		private void deleteFolder(File folder, boolean keepRoot) {

			if (folder.exists()) {
				File[] folderList = folder.listFiles();

				if (folderList != null) {
					for (File f : folderList) {
						if (f.isDirectory()) {
							deleteFolder(f, keepRoot);
						} else {
							f.delete();
						}
					}
				}

				if (!keepRoot) {
					folder.delete();
				}

			}
		}
	}

	/**
	 * These methods mirror the AsyncTask hooks and are called on the UI thread. onPostExecute
	 * receives the zip path even when no file was written.
	 */
	public interface TaskCallbacks {
		void onPreExecute();

		void onProgressUpdate(int... percent);

		void onCancelled();

		void onPostExecute(File output);
	}

}
