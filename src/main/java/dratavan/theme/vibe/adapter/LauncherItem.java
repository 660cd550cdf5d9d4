package dratavan.theme.vibe.adapter;

/**
 * One launcher card: its title, card icon, and whether the launcher is installed.
 */
public final class LauncherItem {
    public final String title;
    public final int iconRes;
    public final boolean installed;

    public LauncherItem(String title, int iconRes, boolean installed) {
        this.title = title;
        this.iconRes = iconRes;
        this.installed = installed;
    }
}
