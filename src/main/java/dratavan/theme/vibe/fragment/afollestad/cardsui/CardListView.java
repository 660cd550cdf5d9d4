/*
 * A ListView that turns item taps into card clicks, passing the row position, the adapter's card
 * at that position and the tapped view.
 */
package dratavan.theme.vibe.fragment.afollestad.cardsui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A list of cards that reports taps with the row and its card.
 */
public class CardListView extends ListView {

    public interface CardClickListener {
        void onCardClick(int row, CardBase what, View card);
    }

    public CardListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any item-click listener set earlier, because it installs its own.
     */
    public void setOnCardClickListener(final CardClickListener listener) {
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's items must be CardBase, or the cast throws. The position is passed
                // as given, with no adjustment for header rows.
                listener.onCardClick(position, (CardBase) getAdapter().getItem(position), view);
            }
        });
    }
}
