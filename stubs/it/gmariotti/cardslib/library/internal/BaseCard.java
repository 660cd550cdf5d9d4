// Stand-in for the cards library, which no registry serves: the part of a card that inflates a
// layout the project passes and lets the project fill it.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseCard {

    private final Context context;
    private final int innerLayout;

    protected BaseCard(Context context, int innerLayout) {
        this.context = context;
        this.innerLayout = innerLayout;
    }

    public Context getContext() {
        return context;
    }

    public void setupInnerViewElements(ViewGroup parent, View view) {
    }

    /**
     * Inflates the inner layout with the parent's context, so it takes the screen's theme, adds it to
     * the parent and hands it to setupInnerViewElements.
     */
    public View getInnerView(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(innerLayout, parent, false);
        parent.addView(view);
        setupInnerViewElements(parent, view);
        return view;
    }
}
