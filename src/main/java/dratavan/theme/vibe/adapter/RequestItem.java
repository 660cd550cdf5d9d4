/*
 * Holds one launcher app's label, package, component and icon, with two flags that can change
 * after creation.
 */
package dratavan.theme.vibe.adapter;

import android.graphics.drawable.Drawable;

/**
 * One installed app that the icon request can name.
 */
public final class RequestItem {
    public final String label;
    public final String packageName;
    public final String componentName;
    public final Drawable icon;
    /**
     * The only flag set by the constructor; it can be changed later.
     */
    public boolean checked;
    /**
     * Not set by the constructor, so it starts false.
     */
    public boolean cancelled;

    public RequestItem(String label, String packageName, String componentName, Drawable icon, boolean checked) {
        this.label = label;
        this.packageName = packageName;
        this.componentName = componentName;
        this.icon = icon;
        this.checked = checked;
    }
}
