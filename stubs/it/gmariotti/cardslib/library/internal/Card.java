// Stand-in for the cards library, which no registry serves: a card made of a header, a thumbnail
// and an expand area.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;

public class Card {

    private final Context context;
    private CardHeader header;
    private CardThumbnail thumbnail;
    private CardExpand expand;

    public Card(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void addCardHeader(CardHeader header) {
        this.header = header;
    }

    public void addCardThumbnail(CardThumbnail thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void addCardExpand(CardExpand expand) {
        this.expand = expand;
    }

    public CardHeader getCardHeader() {
        return header;
    }

    public CardThumbnail getCardThumbnail() {
        return thumbnail;
    }

    public CardExpand getCardExpand() {
        return expand;
    }
}
