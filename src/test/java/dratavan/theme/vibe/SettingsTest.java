/*
 * Drives the Settings screen through Robolectric and checks what each choice leaves behind. A
 * theme choice is saved and restarts the screen dark, the icon choice turns the launcher component
 * off and on with a toast, and the drawer choice is saved and read by the next main screen. It
 * also checks that the menu reaches About, and that back and home lead to the main screen. Each
 * test opens a fresh Settings through openSettings, and choose performs the tap, pick and confirm
 * sequence that every setting dialog needs.
 */
package dratavan.theme.vibe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import dratavan.theme.vibe.activities.About;
import dratavan.theme.vibe.activities.Settings;
import dratavan.theme.vibe.util.ThemeUtils;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestSupport {

    /** Taps a settings row, picks a choice in its dialog and confirms it. */
    private static void choose(Settings settings, int list, int row, int choice) {
        ListView rows = (ListView) settings.findViewById(list);
        // Without a layout pass the ListView has no child views, so getChildAt would return null
        // and the click would carry no view.
        layOut(rows);
        // The row index serves as both position and id, so row 0 of the app list is the theme
        // setting and row 1 the launcher icon setting.
        rows.performItemClick(rows.getChildAt(row), row, row);
        // The dialog is shown through the main looper, so it must be idled before getLatestDialog
        // can return it.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The choice is picked by position only, with no view, then confirmed with the positive
        // button.
        dialog.getListView().performItemClick(null, choice, choice);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The second idle runs whatever the confirm posts, such as the restart, the toast or a
        // preference write, before the test asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Settings openSettings() {
        return Robolectric.buildActivity(Settings.class).setup().get();
    }

    @Test
    public void choosingDarkSavesItAndTheScreensComeBackDark() {
        Settings settings = openSettings();
        choose(settings, R.id.listview_theme_app, 0, 1);

        // A default of 0 means the assertion fails unless the dark choice, 1, was really written.
        assertEquals(1, settings.getSharedPreferences("app_theme", Context.MODE_PRIVATE).getInt("position", 0));
        assertTrue(settings.isFinishing());
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.class.getName(), restart.getComponent().getClassName());
        int dark = context.getResources().getColor(R.color.card_dark);
        // The same themed attribute must resolve to the dark card colour both in the restarted
        // Settings and in a freshly started app, so the saved choice is read again on each
        // activity start.
        assertEquals(dark, ThemeUtils.getAttrColor(Robolectric.buildActivity(Settings.class, restart).setup().get(),
                R.attr.app_card_background));
        assertEquals(dark, ThemeUtils.getAttrColor(startApp(), R.attr.app_card_background));
    }

    @Test
    public void theLauncherIconCanBeHiddenAndShownAgain() {
        Settings settings = openSettings();
        ComponentName start = new ComponentName(context, StartActivity.class);
        // Choice 0 on the icon row disables StartActivity and choice 1 enables it again, each with
        // its own toast.
        choose(settings, R.id.listview_theme_app, 1, 0);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                context.getPackageManager().getComponentEnabledSetting(start));
        assertEquals(context.getString(R.string.removeiconconfirm), ShadowToast.getTextOfLatestToast());

        choose(settings, R.id.listview_theme_app, 1, 1);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                context.getPackageManager().getComponentEnabledSetting(start));
        assertEquals(context.getString(R.string.undo_removeiconconfirm), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDrawerChoiceIsReadWhenTheMainScreenStarts() {
        // With nothing saved, the main screen starts with the drawer open.
        assertTrue(startApp().drawerLayout.isDrawerOpen(R.id.drawer_list));

        choose(openSettings(), R.id.listview_navigation, 0, 1);
        // Choice 1 on the navigation list is stored in the drawer_slide preferences and makes the
        // next main screen start with the drawer closed.
        assertEquals(1, context.getSharedPreferences("drawer_slide", Context.MODE_PRIVATE).getInt("position", 0));
        assertFalse(startApp().drawerLayout.isDrawerOpen(R.id.drawer_list));
    }

    @Test
    public void theMenuOpensAboutWhoseLinksStartAndBackReturnsToTheMainScreen() {
        Settings settings = openSettings();
        assertNotNull(settings.getActionBar());
        shadowOf(settings).clickMenuItem(R.id.about);
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(About.class.getName(), about.getComponent().getClassName());

        About screen = Robolectric.buildActivity(About.class, about).setup().get();
        screen.findViewById(R.id.visitslcthemes).performClick();
        assertEquals("market://search?q=pub:DesignerTwo", shadowOf(screen).getNextStartedActivity().getDataString());
        // With no store app the store links say so and the screen stays
        shadowOf(screen.getApplication()).checkActivities(true);
        screen.findViewById(R.id.visitbigdxthemes).performClick();
        assertEquals(context.getString(R.string.playstore), ShadowToast.getTextOfLatestToast());

        settings.onBackPressed();
        Intent back = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The back intent must carry FLAG_ACTIVITY_CLEAR_TOP so it returns to the existing main
        // screen.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        Settings up = openSettings();
        // The home (up) item also starts MainActivity, and unlike back it is checked to finish
        // Settings.
        shadowOf(up).clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(), shadowOf(up).getNextStartedActivity().getComponent().getClassName());
        assertTrue(up.isFinishing());
    }
}
