// Stand-in for the cards library, which no registry serves: the area a card shows when expanded.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;

public class CardExpand extends BaseCard {

    public CardExpand(Context context, int innerLayout) {
        super(context, innerLayout);
    }
}
