// Stand-in for the cards library, which no registry serves: lays out a card's header, thumbnail
// and expand area, and shows or hides the area when the header's expand button is tapped.
package it.gmariotti.cardslib.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import it.gmariotti.cardslib.library.internal.Card;

/**
 * Rebuilds the card's views in code on each setCard, with a header row and a hidden expand area
 * that the header's button toggles, where cardslib's CardView inflates its card layout from XML.
 */
public class CardView extends LinearLayout {

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setCard(Card card) {
        removeAllViews();
        LinearLayout headerRow = new LinearLayout(getContext());
        addView(headerRow);
        if (card.getCardThumbnail() != null) {
            ImageView thumbnail = new ImageView(getContext());
            thumbnail.setImageResource(card.getCardThumbnail().getDrawableResource());
            headerRow.addView(thumbnail);
        }
        LinearLayout headerArea = new LinearLayout(getContext());
        headerArea.setOrientation(VERTICAL);
        headerRow.addView(headerArea, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        if (card.getCardHeader() == null) {
            return;
        }
        card.getCardHeader().getInnerView(headerArea);
        if (card.getCardExpand() == null || !card.getCardHeader().isButtonExpandVisible()) {
            return;
        }
        LinearLayout expandArea = new LinearLayout(getContext());
        expandArea.setOrientation(VERTICAL);
        expandArea.setVisibility(GONE);
        addView(expandArea);
        card.getCardExpand().getInnerView(expandArea);
        final View area = expandArea;
        ImageButton expandButton = new ImageButton(getContext());
        expandButton.setImageResource(android.R.drawable.arrow_down_float);
        expandButton.setContentDescription("Expand");
        expandButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                area.setVisibility(area.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
        headerRow.addView(expandButton);
    }
}
