/*
 * Drives the icon request screen, drawer entry 4, against a test package manager holding this app
 * and three launchable apps. Each test grants or withholds storage permission, opens the screen,
 * waits for the request button to appear as the sign that loading ended, and lays the list out so
 * its rows are bound. The tests check which apps are listed and in what order, that a rotation
 * adds no duplicates, that a swipe removes an app from both the mailed text and the zip, and that
 * a denied permission hides the spinner and shows a message.
 */
package dratavan.theme.vibe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
public class IconRequestTest extends AppTestSupport {

    /**
     * Registers a package whose activity answers MAIN with LAUNCHER, sets the label on both the
     * application and the activity, and gives it a blank 48 by 48 bitmap icon, so a query for
     * launchable apps finds it like a real install.
     */
    private void installLauncherApp(String label, String packageName, String activity) {
        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        packages.installPackage(info);
        packages.addActivityIfNotPresent(new ComponentName(packageName, activity)).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(new ComponentName(packageName, activity), filter);
        packages.setApplicationIcon(packageName,
                new BitmapDrawable(context.getResources(), Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));
    }

    /**
     * Three apps are added; the listing test expects Calculator to be left out while the other two
     * appear.
     */
    @Before
    public void installApps() {
        // This app is a launcher app too; the test package manager keeps no icon for it
        shadowOf(context.getPackageManager()).setApplicationIcon(context.getPackageName(),
                context.getResources().getDrawable(R.drawable.app_icon));
        installLauncherApp("Zebra Notes", "com.example.zebra", "com.example.zebra.NotesActivity");
        installLauncherApp("Calculator", "com.android.calculator2", "com.android.calculator2.Calculator");
        installLauncherApp("alpha Chat", "com.example.alpha", "com.example.alpha.ChatActivity");
    }

    private RecyclerView openRequest(MainActivity main) {
        openDrawerEntry(main, 4);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_view);
        // The list is filled by background work, so layout waits for the request button to turn
        // visible; laying out earlier would bind no rows.
        waitFor(() -> main.findViewById(R.id.fab_request).getVisibility() == View.VISIBLE);
        layOut(list);
        return list;
    }

    private static List<String> labels(RecyclerView list) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition only returns bound rows, so this relies on layOut
            // fitting every item on the 1080 by 1920 screen; a longer list would yield a null
            // holder.
            labels.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.app_title)).getText().toString());
        }
        return labels;
    }

    @Test
    public void theListShowsTheInstalledAppsThePackLacksByLabel() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> labels = labels(openRequest(startApp()));
        assertFalse(labels.contains("Calculator"));
        // In plain code-point order Zebra (Z is 90) sorts before alpha (a is 97), so this passing
        // shows the list order ignores case.
        assertTrue(labels.indexOf("alpha Chat") >= 0);
        assertTrue(labels.indexOf("alpha Chat") < labels.indexOf("Zebra Notes"));
    }

    @Test
    public void theListHoldsEachAppOnceAfterARotation() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int count = openRequest(startApp()).getAdapter().getItemCount();
        // recreate tears the activity down and builds it again as a configuration change does;
        // equal counts mean restored rows are not appended to freshly loaded ones.
        MainActivity rotated = mainController.recreate().get();
        waitFor(() -> rotated.findViewById(R.id.fab_request).getVisibility() == View.VISIBLE);
        assertEquals(count, ((RecyclerView) rotated.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void sendingZipsTheIconsAndNamesTheAppsLeftAfterASwipe() throws Exception {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // An adaptive icon goes into the zip as a PNG like a bitmap one
        Bitmap layer = Bitmap.createBitmap(108, 108, Bitmap.Config.ARGB_8888);
        // Both layers of the adaptive icon use the same 108 by 108 bitmap.
        shadowOf(context.getPackageManager()).setApplicationIcon("com.example.alpha", new AdaptiveIconDrawable(
                new BitmapDrawable(context.getResources(), layer), new BitmapDrawable(context.getResources(), layer)));
        MainActivity main = startApp();
        RecyclerView list = openRequest(main);
        List<String> before = labels(list);
        int zebra = before.indexOf("Zebra Notes");
        // The swipe goes through the touch helper's callback instead of a simulated gesture.
        swipe(list, list.findViewHolderForAdapterPosition(zebra));
        assertEquals(before.size() - 1, list.getAdapter().getItemCount());

        main.findViewById(R.id.fab_request).performClick();
        Intent[] chooser = new Intent[1];
        // The button starts a chooser, and the actual send intent travels inside it as
        // EXTRA_INTENT.
        waitFor(() -> (chooser[0] = shadowOf(main).getNextStartedActivity()) != null);
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // Each remaining app is written as its label, a newline, then package/activity.
        assertTrue(text.contains("alpha Chat\ncom.example.alpha/com.example.alpha.ChatActivity"));
        assertFalse(text.contains("Zebra"));

        Uri zip = send.getParcelableExtra(Intent.EXTRA_STREAM);
        List<String> entries = new ArrayList<>();
        // The stream Uri's path is opened as a local file, so the zip must exist on a path the
        // test can read.
        try (ZipFile file = new ZipFile(zip.getPath())) {
            for (ZipEntry entry : java.util.Collections.list(file.entries())) {
                entries.add(entry.getName());
            }
        }
        assertTrue(entries.contains("files/appfilter.xml"));
        // PNG names come from the label lowercased with the space replaced by an underscore: alpha
        // Chat becomes alpha_chat.png.
        assertTrue(entries.contains("files/alpha_chat.png"));
        assertFalse(entries.contains("files/zebra_notes.png"));
        // With n rows before the swipe, n - 1 apps remain, giving n - 1 PNGs plus appfilter.xml,
        // so the entry count equals n.
        assertEquals(before.size(), entries.size());
    }

    /**
     * ItemTouchHelper attaches itself as an item decoration, so scanning the decorations finds it;
     * its callback field is private, so it is read by reflection and onSwiped is called directly
     * with LEFT.
     */
    private static void swipe(RecyclerView list, RecyclerView.ViewHolder row) throws ReflectiveOperationException {
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
                callback.setAccessible(true);
                ((ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(i))).onSwiped(row, ItemTouchHelper.LEFT);
                return;
            }
        }
        throw new AssertionError("no swipe helper");
    }

    @Test
    public void aDeniedPermissionHidesTheSpinnerAndSaysSo() {
        MainActivity main = startApp();
        openDrawerEntry(main, 4);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(View.INVISIBLE, main.findViewById(R.id.base_progressSpinner).getVisibility());
        waitFor(() -> shows(main.getWindow().getDecorView(), "Permission was Denied"));
    }
}
