package dratavan.theme.vibe.core.wallpaper;

import java.util.ArrayList;

/**
 * The wallpaper groups last read by ThemeApp.loadWallpapers; null until a list was had.
 */
public final class WallpaperCache {
    public static ArrayList<WallpaperGroup> groups;
}
