package dratavan.theme.vibe.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;

import dratavan.theme.vibe.R;

/**
 * The app theme chosen in Settings: position 0 light, 1 dark, saved under "app_theme".
 */
public final class ThemeUtils {

    public static int getThemeMode(Context context) {
        return context.getSharedPreferences("app_theme", Context.MODE_PRIVATE).getInt("position", 0);
    }

    /**
     * Applies the saved theme; call before the screen inflates its views. Screens with their own
     * Toolbar take the themes without an action bar.
     */
    public static void onActivityCreateSetTheme(Activity activity) {
        boolean dark = getThemeMode(activity) == 1;
        if (activity instanceof AppCompatActivity) {
            activity.setTheme(dark ? R.style.AppTheme_Dark : R.style.AppTheme_Light);
        } else {
            activity.setTheme(dark ? R.style.ScreenTheme_Dark : R.style.ScreenTheme_Light);
        }
    }

    /**
     * Restarts the screen so that it inflates again with the theme now saved.
     */
    public static void changeToTheme(Activity activity, int theme) {
        activity.finish();
        activity.startActivity(new Intent(activity, activity.getClass()));
    }

    public static int getAttrColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }
}
