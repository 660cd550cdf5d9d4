/*
 * Tests the icon browsing screen, drawer entry 3, and the pick mode in which MainActivity starts
 * with ACTION_PICK_ICON. The tests cover the six section tabs, the preview dialog and its
 * not-found message, search with prefix filtering, the result intent a picking launcher receives,
 * and the path where the splash screen loads the searchable icons and the icon screen rebuilds
 * once. Most tests call startApp first, so the splash has loaded the icon data before the screen
 * under test is built.
 */
package dratavan.theme.vibe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import dratavan.theme.vibe.core.icon.IconCatalog;
import dratavan.theme.vibe.fragment.IconsFrag;
import dratavan.theme.vibe.fragment.icons.IconBoolean;
import dratavan.theme.vibe.fragment.icons.LoadBoolean;
import dratavan.theme.vibe.icons.IconsGridFragment;

@RunWith(RobolectricTestRunner.class)
public class IconsTest extends AppTestSupport {

    /**
     * Picks the grid page whose arguments hold section1Icons under the IconsGrid key, compared
     * with equals, and lays it out so its rows have view holders.
     */
    private static RecyclerView firstSection(IconsFrag icons) {
        for (Fragment page : icons.getChildFragmentManager().getFragments()) {
            if (page instanceof IconsGridFragment
                    && IconCatalog.section1Icons.equals(page.getArguments().getSerializable("IconsGrid"))) {
                RecyclerView grid = (RecyclerView) page.getView().findViewById(R.id.recycler_view);
                layOut(grid);
                return grid;
            }
        }
        throw new AssertionError("no first section");
    }

    @Test
    public void theIconsScreenShowsSixNamedSectionsOfThePacksIcons() {
        IconsFrag icons = (IconsFrag) openDrawerEntry(startApp(), 3);
        assertEquals(6, icons.mViewPager.getAdapter().getCount());
        assertEquals("New", icons.mViewPager.getAdapter().getPageTitle(0).toString());
        assertEquals("All", icons.mViewPager.getAdapter().getPageTitle(5).toString());
        // The first section holds two icons; the next test relies on Camera at position 0 and the
        // Maps entry at position 1.
        assertEquals(2, firstSection(icons).getAdapter().getItemCount());
    }

    @Test
    public void tappingAnIconShowsItsNameAndAnUnknownIconSaysSo() {
        MainActivity main = startApp();
        IconsFrag icons = (IconsFrag) openDrawerEntry(main, 3);
        RecyclerView grid = firstSection(icons);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Camera", ((TextView) ((MaterialDialog) dialog).getCustomView().findViewById(R.id.icon_name)).getText().toString());
        dialog.dismiss();

        // Deleting the Maps row from the app's icon database makes the lookup for position 1 fail,
        // so its tap must show the not-found text instead of a dialog.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("Stealthy_Icons").getPath(), null, 0);
        db.execSQL("DELETE FROM Icons WHERE name = ?", new Object[]{"Maps"});
        db.close();
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> shows(main.getWindow().getDecorView(), context.getString(R.string.icon_dialog_not_found)));
        // If the failed lookup had opened a dialog it would be the latest and showing; the latest
        // here must be the dismissed Camera one.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void searchListsIconsByThePrefixTypedAndAllForAnEmptyQueryAndAPickedResultGoesBack() {
        startApp();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(MainActivity.ACTION_PICK_ICON)).setup().get();
        // The options menu is built after setup, so it is invalidated and the test waits until the
        // search item exists.
        main.invalidateOptionsMenu();
        waitFor(() -> main.toolbar.getMenu().findItem(R.id.search) != null);
        MenuItem search = main.toolbar.getMenu().findItem(R.id.search);
        main.toolbar.getMenu().performIdentifierAction(R.id.search, 0);
        SearchView searchView = (SearchView) search.getActionView();
        ListView results = (ListView) main.findViewById(R.id.grid);

        searchView.setQuery("ca", false);
        // Three icon names in the test data start with ca, and an empty query lists all ten.
        assertEquals(3, results.getAdapter().getCount());
        searchView.setQuery("", false);
        assertEquals(10, results.getAdapter().getCount());
        // With the empty query the click at position 1 must neither finish the screen nor set a
        // result, while the same position after typing cal returns the calendar icon.
        results.performItemClick(null, 1, 1);
        assertFalse(main.isFinishing());
        assertEquals(null, shadowOf(main).getResultIntent());

        searchView.setQuery("cal", false);
        results.performItemClick(null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
        // The picked drawable comes back as a ShortcutIconResource whose resourceName must equal
        // calendar's full resource name.
        assertEquals(context.getResources().getResourceName(R.drawable.calendar), ((Intent.ShortcutIconResource)
                shadowOf(main).getResultIntent().getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE)).resourceName);
        assertTrue(main.isFinishing());
    }

    @Test
    public void aLauncherPickingAnIconGetsItBack() {
        startApp();
        MainActivity picker = Robolectric.buildActivity(MainActivity.class,
                new Intent(MainActivity.ACTION_PICK_ICON)).setup().get();
        // In pick mode the screen opens straight on the icons fragment, without going through the
        // drawer.
        IconsFrag icons = (IconsFrag) picker.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        firstSection(icons).findViewHolderForAdapterPosition(0).itemView.performClick();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent.ShortcutIconResource icon = shadowOf(picker).getResultIntent()
                .getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        assertEquals(context.getResources().getResourceName(R.drawable.camera), icon.resourceName);
        assertNotNull(shadowOf(picker).getResultIntent().getParcelableExtra("icon"));
    }

    @Test
    public void aNormalStartAfterAPickPreviewsIconsAgain() {
        startApp();
        // A picker is built and left running first; the normal start after it must not keep pick
        // mode, so a tap previews the icon instead of finishing.
        Robolectric.buildActivity(MainActivity.class, new Intent(MainActivity.ACTION_PICK_ICON)).setup();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        firstSection((IconsFrag) openDrawerEntry(main, 3)).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void startedWithoutIconsTheSplashLoadsThemAndTheIconsScreenRebuildsOnce() {
        // No startApp here, so no icons are loaded when MainActivity starts in pick mode; it must
        // set LoadBoolean and start the splash instead.
        context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("firstrun_new", false).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(MainActivity.ACTION_PICK_ICON)).setup();
        assertTrue(LoadBoolean.getValue());
        Intent splashIntent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), splashIntent.getComponent().getClassName());

        StartActivity splash = Robolectric.buildActivity(StartActivity.class, splashIntent).setup().get();
        waitFor(splash::isFinishing);
        // Started to load, the splash finishes without opening another screen and switches the
        // flags: loading off, icon rebuild on.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        assertNotNull(ThemeApp.getSearchIcons());
        assertFalse(LoadBoolean.getValue());
        assertTrue(IconBoolean.getValue());

        // Resuming the main screen consumes IconBoolean, so the rebuild happens only once.
        controller.pause().resume();
        assertFalse(IconBoolean.getValue());
    }
}
