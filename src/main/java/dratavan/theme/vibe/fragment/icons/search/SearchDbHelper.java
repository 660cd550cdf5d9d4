/*
 * Wraps an SQLite FTS3 virtual table of icon name and drawable id pairs. A DatabaseHelper creates
 * or upgrades the table. open() must be called before createList, searchByInputText or queryIcon,
 * since all three use mDb. Creating the table also drives the start screen: onCreate sets a status
 * text and calls StartActivity.loadIconDB, and onUpgrade drops the table and reruns onCreate.
 */
package dratavan.theme.vibe.fragment.icons.search;

import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import dratavan.theme.vibe.StartActivity;

public class SearchDbHelper {

    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_URI = "uri";

    private static final String FTS_VIRTUAL_TABLE = "Icons";
    private static final String TAG = "SearchDbHelper";
    private DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;
    private static final String DATABASE_NAME = "Stealthy_Icons";
    /**
     * Raising this makes the next getWritableDatabase call onUpgrade, which drops every stored row
     * and rebuilds the table.
     */
    private static final int DATABASE_VERSION = 8;
    private final Context context;

    private static final String DATABASE_CREATE =
            "CREATE VIRTUAL TABLE " + FTS_VIRTUAL_TABLE +
                    " USING fts3(" + COLUMN_NAME + ", " + COLUMN_URI + " UNIQUE ("+ COLUMN_NAME + "));" ;

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }
        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.w(TAG, DATABASE_CREATE);
            // This runs inside getWritableDatabase, so a first open() both creates the table and
            // triggers StartActivity.loadIconDB.
            db.execSQL(DATABASE_CREATE);
            StartActivity.setStatusText("Creating Icon Database");
            StartActivity.loadIconDB();
        }
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            db.execSQL("DROP TABLE IF EXISTS " + FTS_VIRTUAL_TABLE);
            StartActivity.setStatusText("Upgrading Icon Database");
            // Reusing onCreate means an upgrade also triggers a fresh icon load after the drop.
            onCreate(db);
        }

    }

    public SearchDbHelper(Context ctx) {
        Log.i(TAG, "SearchDbHelper");
        this.context = ctx;
    }

    public SearchDbHelper open() throws SQLException {
        Log.i(TAG, "open");
        mDbHelper = new DatabaseHelper(context);
        // On first use or after a version change, this call is what runs onCreate or onUpgrade.
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        Log.i(TAG, "close");
        // The null check lets close be called even when open never ran.
        if (mDbHelper != null) {
            mDbHelper.close();
        }
    }

    public int getDatabaseVersion() {
        return DATABASE_VERSION;
    }

    public long createList(String name, Integer uri){
        Log.i(TAG, "createList");
        ContentValues initialValues = new ContentValues();
        initialValues.put(COLUMN_NAME, name);
        initialValues.put(COLUMN_URI, uri);
        // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
        return mDb.insert(FTS_VIRTUAL_TABLE, null, initialValues);
    }

    public Cursor searchByInputText(String inputText) throws SQLException {
        Log.i(TAG, "searchByInputText");
        // docid is exposed as _id for cursor-backed adapters. MATCH takes full-text query syntax,
        // and the input is bound as a parameter rather than spliced into the SQL.
        String query = "SELECT docid as _id," + COLUMN_NAME + ", "
                + COLUMN_URI + " from " + FTS_VIRTUAL_TABLE
                + " where " + COLUMN_NAME + " MATCH ?;" ;
        // String.valueOf turns a null input into the literal search term "null".
        Cursor mCursor = mDb.rawQuery(query, new String[]{String.valueOf(inputText)});
        if (mCursor != null) {
            // The cursor comes back on its first match, or past the end when nothing matched, so
            // callers read the current row before advancing.
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Looks up the name stored for a drawable id, under SearchManager.SUGGEST_COLUMN_TEXT_1; the
     * cursor is on its first row, or past the end when the id is not in the table.
     */
    public Cursor queryIcon(int uri) throws SQLException {
        Log.i(TAG, "queryIcon");
        // Bound arguments are strings, so the id is cast back to an integer to compare with stored
        // ids. For example, 2130837504 is sent as "2130837504" and cast back before the
        // comparison.
        Cursor mCursor = mDb.rawQuery("SELECT " + COLUMN_NAME + " AS " + SearchManager.SUGGEST_COLUMN_TEXT_1
                + " FROM " + FTS_VIRTUAL_TABLE + " WHERE " + COLUMN_URI + " = CAST(? AS INTEGER);",
                new String[]{String.valueOf(uri)});
        mCursor.moveToFirst();
        return mCursor;
    }
}
