/*
 * Holds the title and content text that ApplyAdapter shows in one row.
 */
package dratavan.theme.vibe.adapter;

public final class ApplyItem {
    String title;
    String content;

    public ApplyItem(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
