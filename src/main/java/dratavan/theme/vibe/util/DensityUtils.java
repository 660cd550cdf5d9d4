/*
 * Maps the screen's densityDpi to the resource bucket at or below it, testing the highest
 * threshold first so each dpi lands in exactly one bucket.
 */
package dratavan.theme.vibe.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Names the screen's density bucket, as resource folders do.
 */
public final class DensityUtils {

    public static String getDensityName(Context context) {
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        // A dpi between buckets rounds down: 420 is below 480 (xxhigh) but at least 320 (xhigh),
        // so it returns xhdpi.
        if (dpi >= DisplayMetrics.DENSITY_XXXHIGH) return "xxxhdpi";
        if (dpi >= DisplayMetrics.DENSITY_XXHIGH) return "xxhdpi";
        if (dpi >= DisplayMetrics.DENSITY_XHIGH) return "xhdpi";
        if (dpi >= DisplayMetrics.DENSITY_HIGH) return "hdpi";
        if (dpi >= DisplayMetrics.DENSITY_MEDIUM) return "mdpi";
        // Anything under 160 dpi (medium) falls through to ldpi.
        return "ldpi";
    }
}
