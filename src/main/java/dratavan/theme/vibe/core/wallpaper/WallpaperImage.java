package dratavan.theme.vibe.core.wallpaper;

import java.io.Serializable;

/**
 * One wallpaper: its name, the title shown, the full image and its thumbnail.
 */
public final class WallpaperImage implements Serializable {
    public final String name;
    public final String title;
    public final String imageUrl;
    public final String thumbnailUrl;

    public WallpaperImage(String name, String title, String imageUrl, String thumbnailUrl) {
        this.name = name;
        this.title = title;
        this.imageUrl = imageUrl;
        this.thumbnailUrl = thumbnailUrl;
    }
}
