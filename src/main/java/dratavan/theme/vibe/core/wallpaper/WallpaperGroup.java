package dratavan.theme.vibe.core.wallpaper;

import java.util.ArrayList;

/**
 * One group of the wallpaper list.
 */
public final class WallpaperGroup {
    public final ArrayList<WallpaperImage> images = new ArrayList<>();
}
