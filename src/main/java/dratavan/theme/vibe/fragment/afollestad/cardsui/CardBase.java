package dratavan.theme.vibe.fragment.afollestad.cardsui;

import android.graphics.drawable.Drawable;

/**
 * What a card list row shows: a title, a content line, a thumbnail, and whether it can be tapped.
 */
public abstract class CardBase {
    protected String title;
    protected String content;
    protected Drawable thumbnail;
    protected boolean clickable;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Drawable getThumbnail() {
        return thumbnail;
    }

    public boolean isClickable() {
        return clickable;
    }
}
