/*
 * Shows each card as a list row with its title, content and thumbnail, and decides which rows can
 * be tapped. A row is enabled only when the adapter has clicks turned on and the card itself is
 * clickable, so the list delivers taps only to those rows.
 */
package dratavan.theme.vibe.fragment.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dratavan.theme.vibe.R;
import dratavan.theme.vibe.fragment.afollestad.cardsui.Card;

/**
 * Shows each card as a row with its thumbnail, title and content.
 */
public class CustomCardAdapter extends ArrayAdapter<Card> {

    /**
     * False by default, so no row is tappable until setCardsClickable(true) is called.
     */
    private boolean cardsClickable;

    public CustomCardAdapter(Context context) {
        super(context, R.layout.list_item_card);
    }

    public void setCardsClickable(boolean clickable) {
        cardsClickable = clickable;
    }

    @Override
    public boolean isEnabled(int position) {
        // Both must hold: with clicks turned on, a card whose clickable flag is false still gives
        // a disabled row that the list will not report.
        return cardsClickable && getItem(position).isClickable();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and all three views are set again so no older card's content
        // remains.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.list_item_card, parent, false);
        Card card = getItem(position);
        ((TextView) view.findViewById(R.id.card_title)).setText(card.getTitle());
        ((TextView) view.findViewById(R.id.card_content)).setText(card.getContent());
        ((ImageView) view.findViewById(R.id.card_thumbnail)).setImageDrawable(card.getThumbnail());
        return view;
    }
}
