/*
 * Fills the expanded area of a card with setup text for one launcher, chosen by a key passed to
 * the constructor. The base CardExpand is given the expanded-area layout, and
 * setupInnerViewElements then picks text resources for four text views by comparing the key,
 * ignoring case, against a fixed set. The key "general" gets four general strings of its own. Each
 * launcher key puts the same two shared headings in the second and fourth views and its own
 * automatic and manual text in the third and fifth. A key that matches no check leaves the views
 * as the layout defines them.
 */
package dratavan.theme.vibe.fragment.adapters.expandedcards;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.gmariotti.cardslib.library.internal.CardExpand;

import dratavan.theme.vibe.R;

public class CustomExpandCard extends CardExpand {

    /**
     * The launcher key compared in setupInnerViewElements; it must be non-null there, because
     * equalsIgnoreCase is called on it directly.
     */
    String launcher;
    public CustomExpandCard(Context context, String text) {
        // The layout passed here must contain expand_text2 to expand_text5 for any text to appear.
        super(context, R.layout.card_expanded_expanded_area);
        launcher = text;
    }

    /**
     * Called by the card library with the inflated expanded view; it only sets text.
     */
    @Override
    public void setupInnerViewElements(ViewGroup parent, View view) {
        // A null view leaves nothing to fill, so the method then does nothing.
        if (view != null) {
            TextView tx2 = (TextView) view.findViewById(R.id.expand_text2);
            TextView tx3 = (TextView) view.findViewById(R.id.expand_text3);
            TextView tx4 = (TextView) view.findViewById(R.id.expand_text4);
            TextView tx5 = (TextView) view.findViewById(R.id.expand_text5);

            // The checks are separate ifs, not else-if, but the keys all differ, so at most one
            // branch runs; for example "NOVA" and "Nova" both reach the nova branch.
            if (launcher.equalsIgnoreCase("general")) {
                // Each view is null-checked on its own, so a layout lacking one id only skips that
                // line instead of throwing.
                if (tx2 != null) {
                    tx2.setText(getContext().getString(R.string.general_requirements));
                }
                if (tx3 != null) {
                    tx3.setText(getContext().getString(R.string.general_instructions));
                }
                if (tx4 != null) {
                    tx4.setText(getContext().getString(R.string.general_help));
                }
                if (tx5 != null) {
                    tx5.setText(getContext().getString(R.string.general_email));
                }
            }
            // From here on, every launcher branch uses the same strings for the second and fourth
            // views and differs only in the third and fifth. Adding a launcher means one more
            // block of this shape with its own pair of resources.
            if (launcher.equalsIgnoreCase("adw")) {
                if (tx2 != null) {
                    tx2.setText(getContext().getString(R.string.use_change_icons_automatic));
                }
                if (tx3 != null) {
                    tx3.setText(getContext().getString(R.string.adw_automatic));
                }
                if (tx4 != null) {
                    tx4.setText(getContext().getString(R.string.use_change_icons));
                }
                if (tx5 != null) {
                    tx5.setText(getContext().getString(R.string.adw_manual));
                }
            }
            if (launcher.equalsIgnoreCase("apex")) {
                if (tx2 != null) {
                    tx2.setText(getContext().getString(R.string.use_change_icons_automatic));
                }
                if (tx3 != null) {
                    tx3.setText(getContext().getString(R.string.apex_automatic));
                }
                if (tx4 != null) {
                    tx4.setText(getContext().getString(R.string.use_change_icons));
                }
                if (tx5 != null) {
                    tx5.setText(getContext().getString(R.string.apex_manual));
                }
            }
            if (launcher.equalsIgnoreCase("go")) {
                if (tx2 != null) {
                    tx2.setText(getContext().getString(R.string.use_change_icons_automatic));
                }
                if (tx3 != null) {
                    tx3.setText(getContext().getString(R.string.go_automatic));
                }
                if (tx4 != null) {
                    tx4.setText(getContext().getString(R.string.use_change_icons));
                }
                if (tx5 != null) {
                    tx5.setText(getContext().getString(R.string.go_manual));
                }
            }
            if (launcher.equalsIgnoreCase("nova")) {
                if (tx2 != null) {
                    tx2.setText(getContext().getString(R.string.use_change_icons_automatic));
                }
                if (tx3 != null) {
                    tx3.setText(getContext().getString(R.string.nova_automatic));
                }
                if (tx4 != null) {
                    tx4.setText(getContext().getString(R.string.use_change_icons));
                }
                if (tx5 != null) {
                    tx5.setText(getContext().getString(R.string.nova_manual));
                }
            }
            if (launcher.equalsIgnoreCase("action")) {
                if (tx2 != null) {
                    tx2.setText(getContext().getString(R.string.use_change_icons_automatic));
                }
                if (tx3 != null) {
                    tx3.setText(getContext().getString(R.string.action_automatic));
                }
                if (tx4 != null) {
                    tx4.setText(getContext().getString(R.string.use_change_icons));
                }
                if (tx5 != null) {
                    tx5.setText(getContext().getString(R.string.action_manual));
                }
            }
            if (launcher.equalsIgnoreCase("next")) {
                if (tx2 != null) {
                    tx2.setText(getContext().getString(R.string.use_change_icons_automatic));
                }
                if (tx3 != null) {
                    tx3.setText(getContext().getString(R.string.next_automatic));
                }
                if (tx4 != null) {
                    tx4.setText(getContext().getString(R.string.use_change_icons));
                }
                if (tx5 != null) {
                    tx5.setText(getContext().getString(R.string.next_manual));
                }
            }
            if (launcher.equalsIgnoreCase("smart")) {
                if (tx2 != null) {
                    tx2.setText(getContext().getString(R.string.use_change_icons_automatic));
                }
                if (tx3 != null) {
                    tx3.setText(getContext().getString(R.string.smart_automatic));
                }
                if (tx4 != null) {
                    tx4.setText(getContext().getString(R.string.use_change_icons));
                }
                if (tx5 != null) {
                    tx5.setText(getContext().getString(R.string.smart_manual));
                }
            }
            // Keys such as "tsf" and "themer", which CustomHeader recognizes, match none of these
            // branches, so no text is set for them here.
            if (launcher.equalsIgnoreCase("atom")) {
                if (tx2 != null) {
                    tx2.setText(getContext().getString(R.string.use_change_icons_automatic));
                }
                if (tx3 != null) {
                    tx3.setText(getContext().getString(R.string.atom_automatic));
                }
                if (tx4 != null) {
                    tx4.setText(getContext().getString(R.string.use_change_icons));
                }
                if (tx5 != null) {
                    tx5.setText(getContext().getString(R.string.atom_manual));
                }
            }
        }
    }
}
