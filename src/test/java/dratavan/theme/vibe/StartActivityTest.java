/*
 * Checks the splash activity's setup of the Stealthy_Icons database, an fts3 Icons table of name
 * and drawable id, and the currentDB version kept in the PREFERENCE preferences. On a first run
 * the table is built from the icon list, version 8 is stored and the main screen opens on
 * HomeFragment. prepare seeds a one-row table with a given stored version and database version,
 * launch runs the splash and returns the intent it starts, and iconNames reads the table back.
 */
package dratavan.theme.vibe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import dratavan.theme.vibe.icons.HomeFragment;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest extends AppTestSupport {

    private List<String> iconNames() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("Stealthy_Icons").getPath(), null, 0);
        Cursor cursor = db.rawQuery("SELECT name, uri FROM Icons ORDER BY name", null);
        List<String> names = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Each row becomes "name=id", with the uri column read as an int so it can be compared
            // with a drawable id, as in "Camera=" + R.drawable.camera.
            names.add(cursor.getString(0) + "=" + cursor.getInt(1));
        }
        cursor.close();
        db.close();
        return names;
    }

    private void prepare(int storedVersion, int databaseVersion) {
        // Marking firstrun_new false makes the launch take the upgrade path instead of the
        // first-run path.
        context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit()
                .putBoolean("firstrun_new", false).putInt("currentDB", storedVersion).commit();
        // The databases folder may not exist yet, and openOrCreateDatabase fails without it.
        context.getDatabasePath("Stealthy_Icons").getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("Stealthy_Icons"), null);
        db.execSQL("CREATE VIRTUAL TABLE Icons USING fts3(name, uri)");
        // The single Old row shows whether the table was rebuilt: a rebuild replaces it, while a
        // kept table still has exactly this one row.
        db.execSQL("INSERT INTO Icons (name, uri) VALUES (?, ?)", new Object[]{"Old", 1});
        // setVersion sets SQLite's user_version, the database version passed in alongside the
        // stored preference version.
        db.setVersion(databaseVersion);
        db.close();
    }

    private Intent launch() {
        return runSplash(Robolectric.buildActivity(StartActivity.class).setup().get());
    }

    @Test
    public void firstRunBuildsTheIconTableAndOpensTheMainScreen() {
        Intent next = launch();

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        String[] names = context.getResources().getStringArray(R.array.icon_pack_names);
        List<String> rows = iconNames();
        assertEquals(names.length, rows.size());
        assertTrue(rows.contains("Camera=" + R.drawable.camera));
        assertTrue(rows.contains("Settings=" + R.drawable.settings));
        // After any build the stored version is 8, which is also the value at which the second
        // test expects no rebuild.
        assertEquals(8, context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getInt("currentDB", 0));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
        assertEquals(context.getString(R.string.drawer_home), main.toolbar.getTitle().toString());
    }

    @Test
    public void anOlderStoredVersionRebuildsTheTableAndTheSameVersionKeepsIt() {
        // A stored version of 7 is below 8, so the launch replaces the seeded table with the full
        // icon list of 10 rows.
        prepare(7, 7);
        launch();
        List<String> rows = iconNames();
        assertEquals(10, rows.size());
        assertTrue(rows.contains("Calendar=" + R.drawable.calendar));

        clearProcessState();
        // Deleting the database is needed because prepare's CREATE VIRTUAL TABLE would fail on a
        // table that already exists.
        context.deleteDatabase("Stealthy_Icons");
        prepare(8, 8);
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // At stored version 8 the seeded table is kept, so only the Old row is left.
        assertEquals(1, iconNames().size());
    }
}
