package dratavan.theme.vibe.core.wallpaper;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Sets up the image loader that the wallpaper screens use.
 */
public final class WallpaperHelper {

    /**
     * Initialises the image loader once; later calls leave it as it is.
     */
    public static void prepare(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }
}
