/*
 * Wraps one drawable resource id that LauncherIconAdapter shows as an icon.
 */
package dratavan.theme.vibe.adapter;

public final class ResourceItem {
    int drawableRes;

    public ResourceItem(int drawableRes) {
        this.drawableRes = drawableRes;
    }
}
