/*
 * Exercises the wallpaper screens of MainActivity against a local HTTP server that serves files
 * from stubs/wallpaper-server. Tests start the server on demand, and stopServer shuts it after
 * each one. openWallpapers picks drawer entry 2 and waits for the list fragment, because the list
 * loads in the background. The tests cover the list, the column setting, applying, cancelling and
 * failing a download, the full-size view, and the retry screen shown while the server is down.
 * Background results are awaited with waitFor or by idling the main looper before asserting.
 */
package dratavan.theme.vibe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;

import dratavan.theme.vibe.core.wallpaper.WallpaperCache;
import dratavan.theme.vibe.core.wallpaper.WallpaperImage;
import dratavan.theme.vibe.icons.HomeFragment;
import dratavan.theme.vibe.icons.WallpaperListFragment;
import dratavan.theme.vibe.icons.WallpaperRetryFragment;
import dratavan.theme.vibe.util.ColumnPrefs;

@RunWith(RobolectricTestRunner.class)
public class WallpapersTest extends AppTestSupport {

    /**
     * Stays null in tests that never serve, which is why stopServer checks it.
     */
    private HttpServer server;

    /** Serves the wallpaper server stand-in of stubs/ on loopback, where the list URL points. */
    private void serveWallpapers() throws IOException {
        // The port is fixed because the app's list URL points there. A backlog of 0 asks for the
        // system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        server.createContext("/", exchange -> {
            // The request path is resolved under the served folder, so a request for /x reads
            // stubs/wallpaper-server/x.
            File file = new File("stubs/wallpaper-server", exchange.getRequestURI().getPath());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            // A missing file gives 404, and -1 tells HttpServer to send no body. An existing but
            // empty file likewise gets 200 with -1, since a length of 0 would mean a chunked body.
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    private static Fragment current(MainActivity main) {
        // Reads whichever fragment currently fills content_frame.
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private RecyclerView openWallpapers(MainActivity main) {
        openDrawerEntry(main, 2);
        waitFor(() -> current(main) instanceof WallpaperListFragment);
        RecyclerView list = (RecyclerView) current(main).getView().findViewById(R.id.recycler_view);
        // Lays out the RecyclerView so its view holders exist; otherwise
        // findViewHolderForAdapterPosition returns null.
        layOut(list);
        return list;
    }

    @Test
    public void theListShowsEachWallpaperWithItsTitleAndThumbnail() throws IOException {
        serveWallpapers();
        MainActivity main = startApp();
        RecyclerView list = openWallpapers(main);
        // Three wallpapers are served, so the adapter holds three items.
        assertEquals(3, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // The title binds after loading, so the test polls until the first item reads Aurora.
        waitFor(() -> "Aurora".equals(((TextView) first.findViewById(R.id.wall_title)).getText().toString()));
        assertNotNull(((ImageView) first.findViewById(R.id.wall_image)).getDrawable());
        assertEquals(main.getString(R.string.drawer_wallpaper), main.toolbar.getTitle().toString());
        main.onBackPressed();
        // Back from the wallpaper list finishes the activity instead of returning to the home
        // screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void theColumnsChoiceIsKeptAndLaysTheListOut() throws IOException {
        serveWallpapers();
        MainActivity main = startApp();
        openWallpapers(main);
        // Choices 0 and 2 are saved as 1 and 3 columns, so each pass checks that the choice + 1 is
        // stored.
        for (int choice : new int[]{0, 2}) {
            // The columns item is run through the toolbar menu, which shows a MaterialDialog of
            // options.
            main.toolbar.getMenu().performIdentifierAction(R.id.menu_item_columns, 0);
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            ListView options = dialog.getListView();
            layOut(options);
            options.performItemClick(options.getChildAt(choice), choice, choice);
            dialog.getActionButton(DialogAction.POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(choice + 1, ColumnPrefs.getColumns(main));
            RecyclerView list = (RecyclerView) current(main).getView().findViewById(R.id.recycler_view);
            if (choice == 0) {
                // The exact class is compared because GridLayoutManager extends
                // LinearLayoutManager, so instanceof would also pass for a grid.
                assertTrue(list.getLayoutManager().getClass() == LinearLayoutManager.class);
            } else {
                assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
            }
        }
    }

    @Test
    public void applyDownloadsTheImageAndSetsItAsWallpaper() throws IOException {
        serveWallpapers();
        MainActivity main = startApp();
        RecyclerView list = openWallpapers(main);
        // Position 1 is the Dunes wallpaper, as the message awaited next shows.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.apply).performClick();
        waitFor(() -> shows(main.getWindow().getDecorView(), "Wallpaper Dunes has been applied"));
        // The system wallpaper recorded by the WallpaperManager shadow must now exist with a
        // height of 320 pixels.
        assertEquals(320, shadowOf(WallpaperManager.getInstance(main)).getBitmap(WallpaperManager.FLAG_SYSTEM).getHeight());
    }

    @Test
    public void cancellingTheDownloadLeavesTheWallpaperAsItWas() throws Exception {
        serveWallpapers();
        MainActivity main = startApp();
        RecyclerView list = openWallpapers(main);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.apply).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        // Fifty rounds of idling and 20 ms sleeps give about a second for a download that was not
        // stopped to finish and post its result, so the assertions below would see it.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(shows(main.getWindow().getDecorView(), "Wallpaper Aurora has been applied"));
        // No system bitmap was ever set.
        assertNull(shadowOf(WallpaperManager.getInstance(main)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void aFailedDownloadClosesItsDialogAndSaysSo() throws IOException {
        serveWallpapers();
        MainActivity main = startApp();
        RecyclerView list = openWallpapers(main);
        // The list has already loaded, so stopping the server now makes only the image download
        // fail.
        server.stop(0);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.apply).performClick();
        MaterialDialog downloading = (MaterialDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> shows(main.getWindow().getDecorView(), "Wallpaper Aurora could not be downloaded"));
        // The download dialog captured before the failure must have been dismissed, not left open.
        assertFalse(downloading.isShowing());
    }

    @Test
    public void tappingAWallpaperOpensItFullSize() throws IOException {
        serveWallpapers();
        MainActivity main = startApp();
        openWallpapers(main).findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent full = shadowOf(main).getNextStartedActivity();
        // The full-size intent carries the WallpaperImage as a Serializable extra; item 2 is the
        // one named ocean.
        assertEquals("ocean", ((WallpaperImage) full.getSerializableExtra("wallpaper_activity_data")).name);

        WallpaperFullActivity activity = Robolectric.buildActivity(WallpaperFullActivity.class, full).setup().get();
        assertEquals("Ocean", activity.getTitle().toString());
        // The full-size image is the first child of the content view and loads asynchronously,
        // hence the wait.
        ImageView image = (ImageView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void withTheServerDownRetryWaitsForIt() throws IOException {
        MainActivity main = startApp();
        openDrawerEntry(main, 2);
        waitFor(() -> current(main) instanceof WallpaperRetryFragment);
        // With no server, no wallpaper groups were cached.
        assertEquals(null, WallpaperCache.groups);

        serveWallpapers();
        main.findViewById(R.id.button_retry).performClick();
        waitFor(() -> WallpaperCache.groups != null);
        // Idling five seconds of main-looper time runs the delayed switch from the retry screen to
        // the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(current(main) instanceof WallpaperListFragment);
    }

    @Test
    public void leavingTheRetryScreenBeforeItsCheckKeepsTheNextScreen() {
        MainActivity main = startApp();
        openDrawerEntry(main, 2);
        waitFor(() -> current(main) instanceof WallpaperRetryFragment);
        main.findViewById(R.id.button_retry).performClick();
        openDrawerEntry(main, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The home entry chosen after the retry is still shown five seconds later.
        assertTrue(current(main) instanceof HomeFragment);
    }
}
