/*
 * Sets the title line of a card header from a launcher key, using a layout with a single text
 * view. setupInnerViewElements compares the key, ignoring case, against eleven values and writes
 * the matching string resource into header_card1. Any other key leaves that view untouched.
 */
package dratavan.theme.vibe.fragment.adapters.expandedcards;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.gmariotti.cardslib.library.internal.CardHeader;

import dratavan.theme.vibe.R;

public class CustomHeader extends CardHeader {

    /**
     * Must be non-null when setupInnerViewElements runs, since equalsIgnoreCase is called on it.
     */
    String launcher;
    public CustomHeader(Context context, String header) {
        super(context, R.layout.card_expanded_inner_header);
        launcher = header;
    }

    @Override
    public void setupInnerViewElements(ViewGroup parent, View view) {
        if (view != null) {
            // Looked up once and null-checked inside each branch, so a layout without header_card1
            // sets nothing instead of throwing.
            TextView t1 = (TextView) view.findViewById(R.id.header_card1);
            if (launcher.equalsIgnoreCase("adw")) {
                if (t1 != null) {
                    t1.setText(getContext().getString(R.string.applyadw));
                }
            }
            if (launcher.equalsIgnoreCase("apex")) {
                if (t1 != null) {
                    t1.setText(getContext().getString(R.string.applyapex));
                }
            }
            if (launcher.equalsIgnoreCase("go")) {
                if (t1 != null) {
                    t1.setText(getContext().getString(R.string.applygo));
                }
            }
            if (launcher.equalsIgnoreCase("nova")) {
                if (t1 != null) {
                    t1.setText(getContext().getString(R.string.applynova));
                }
            }
            if (launcher.equalsIgnoreCase("action")) {
                if (t1 != null) {
                    t1.setText(getContext().getString(R.string.applyaction));
                }
            }
            // Unlike CustomExpandCard, this class also handles "tsf" and "themer", so those
            // launchers get a header title while CustomExpandCard sets no expanded text for them.
            if (launcher.equalsIgnoreCase("tsf")) {
                if (t1 != null) {
                    t1.setText(getContext().getString(R.string.applytsf));
                }
            }
            if (launcher.equalsIgnoreCase("next")) {
                if (t1 != null) {
                    t1.setText(getContext().getString(R.string.applynext));
                }
            }
            if (launcher.equalsIgnoreCase("smart")) {
                if (t1 != null) {
                    t1.setText(getContext().getString(R.string.applysmart));
                }
            }
            if (launcher.equalsIgnoreCase("atom")) {
                if (t1 != null) {
                    t1.setText(getContext().getString(R.string.applyatom));
                }
            }
            if (launcher.equalsIgnoreCase("themer")) {
                if (t1 != null) {
                    t1.setText(getContext().getString(R.string.applythemer));
                }
            }
            // The general key maps to generalhelp rather than to an apply string.
            if (launcher.equalsIgnoreCase("general")) {
                if (t1 != null) {
                    t1.setText(getContext().getString(R.string.generalhelp));
                }
            }
        }
    }
}
