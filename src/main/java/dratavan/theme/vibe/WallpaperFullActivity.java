/*
 * Shows one wallpaper full size in a plain ImageView, with its title in the title bar.
 */
package dratavan.theme.vibe;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import dratavan.theme.vibe.core.wallpaper.WallpaperImage;
import dratavan.theme.vibe.util.ThemeUtils;

/**
 * Shows the wallpaper in "wallpaper_activity_data" full size, under its title.
 */
public class WallpaperFullActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeUtils.onActivityCreateSetTheme(this);
        super.onCreate(savedInstanceState);
        // The starting intent must carry a WallpaperImage under this key; its title and imageUrl
        // are read.
        WallpaperImage wallpaper = (WallpaperImage) getIntent().getSerializableExtra("wallpaper_activity_data");
        setTitle(wallpaper.title);
        ImageView image = new ImageView(this);
        setContentView(image);
        // Uses the image loader that ThemeApp set up through WallpaperHelper.prepare. The image
        // arrives asynchronously, so the view stays empty until the download ends.
        ImageLoader.getInstance().displayImage(wallpaper.imageUrl, image);
    }
}
