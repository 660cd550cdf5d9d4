// Test-only stand-in: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in its
// method signatures, and SDK 35's android-all lacks it, so without it the shadow can't load and
// WallpaperManager can't be used in tests. The app never uses it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
