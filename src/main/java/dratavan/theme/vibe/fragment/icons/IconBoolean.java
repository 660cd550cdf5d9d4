/*
 * Holds one process-wide boolean flag in a static field, read and written through static
 * accessors. Each write logs its new value.
 */
package dratavan.theme.vibe.fragment.icons;

import android.util.Log;

public class IconBoolean {

    static final String TAG = "IconBoolean";
    public static boolean boolValue;

    public static boolean getValue() {
        return boolValue;
    }

    public static void setValue(boolean value) {
        Log.i(TAG, "setValue");
        boolValue = value;
        Log.v("", "" + boolValue);
    }

}
