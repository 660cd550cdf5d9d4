// Stand-in for the cards library, which no registry serves: a card's header; its inner layout
// shows the title, and its expand button shows or hides the expand area.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;

public class CardHeader extends BaseCard {

    private String title;
    private boolean buttonExpandVisible;

    public CardHeader(Context context, int innerLayout) {
        super(context, innerLayout);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setButtonExpandVisible(boolean visible) {
        buttonExpandVisible = visible;
    }

    public boolean isButtonExpandVisible() {
        return buttonExpandVisible;
    }
}
