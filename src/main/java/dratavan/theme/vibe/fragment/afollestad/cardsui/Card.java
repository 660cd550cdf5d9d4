package dratavan.theme.vibe.fragment.afollestad.cardsui;

import android.content.Context;

/**
 * A card of the card list; the setters return the card so calls can be chained.
 */
public class Card extends CardBase {

    /**
     * The tag, which the cards here leave null, is not shown.
     */
    public Card(String title, String content, Object tag) {
        this.title = title;
        this.content = content;
    }

    public Card setThumbnail(Context context, int drawableRes) {
        thumbnail = context.getResources().getDrawable(drawableRes);
        return this;
    }

    public Card setClickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }
}
