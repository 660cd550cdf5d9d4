// Stand-in for the cards library, which no registry serves: a card's thumbnail image.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;

public class CardThumbnail {

    private int drawableResource;

    public CardThumbnail(Context context) {
    }

    public void setDrawableResource(int drawableResource) {
        this.drawableResource = drawableResource;
    }

    public int getDrawableResource() {
        return drawableResource;
    }
}
