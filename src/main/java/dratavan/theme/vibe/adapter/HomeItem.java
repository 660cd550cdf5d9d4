/*
 * Describes one home card. The two-argument constructor makes a header with only an icon. The
 * three-argument one makes a banner card and also sets imageRes.
 */
package dratavan.theme.vibe.adapter;

public final class HomeItem {
    public Boolean header;
    String title;
    int imageRes;
    int iconRes;

    public HomeItem(String title, int iconRes) {
        this.title = title;
        this.header = true;
        this.iconRes = iconRes;
    }

    public HomeItem(String title, int imageRes, int iconRes) {
        this.title = title;
        this.imageRes = imageRes;
        this.header = false;
        this.iconRes = iconRes;
    }
}
