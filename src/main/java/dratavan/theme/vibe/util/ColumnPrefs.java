package dratavan.theme.vibe.util;

import android.content.Context;

/**
 * The number of columns the wallpaper list shows, kept in the "wallpaper_columns" preferences.
 */
public final class ColumnPrefs {
    private static final String PREFS = "wallpaper_columns";

    public static int getColumns(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("columns", 2);
    }

    public static void setColumns(Context context, int columns) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("columns", columns).commit();
    }
}
