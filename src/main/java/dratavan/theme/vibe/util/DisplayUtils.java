package dratavan.theme.vibe.util;

import android.content.Context;

/**
 * Converts density-independent sizes to pixels for the current screen.
 */
public final class DisplayUtils {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
