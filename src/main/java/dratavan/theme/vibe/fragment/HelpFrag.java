/*
 * Builds the help screen out of card slots declared in the layout: one per launcher, plus a
 * general section. onActivityCreated runs nine setup methods in a fixed order. Each setup method
 * builds a cardslib Card with a CustomHeader and a CustomExpandCard keyed by a launcher string,
 * adds a thumbnail, fills a separate description TextView and hands the card to its CardView.
 * Every lookup goes through the activity, so the layout inflated in onCreateView must already be
 * in the activity's view tree when onActivityCreated runs.
 */
package dratavan.theme.vibe.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.analytics.tracking.android.MapBuilder;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardThumbnail;
import it.gmariotti.cardslib.library.view.CardView;

import dratavan.theme.vibe.R;
import dratavan.theme.vibe.ThemeApp;
import dratavan.theme.vibe.fragment.adapters.expandedcards.CustomExpandCard;
import dratavan.theme.vibe.fragment.adapters.expandedcards.CustomHeader;

public class HelpFrag extends Fragment {
    public String launcher;
    protected ScrollView mScrollView;
    public final String TAG = "HelpFrag";

    @Override
    public void onStart() {
        Log.i(TAG, "onStart");
        super.onStart();
        // Sends one analytics screen-view hit per start, named by TAG.
        ThemeApp.getGaTracker().send(MapBuilder.createAppView().set("&cd", TAG).build());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This layout must contain every launcherdescription* and header_expand_custom_area_* id
        // used below, since each setup method uses its lookup result without a null check.
        View view = inflater.inflate(R.layout.card_expanded_main, container, false);
        // outer ScrollView
        if (view != null) {
            // Stays null if inflation returned no view or the layout has no card_scrollview id.
            mScrollView = (ScrollView) view.findViewById(R.id.card_scrollview);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.i(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        // The call order sets only the sequence of writes to launcher; where each card appears is
        // fixed by the CardView ids in the layout.
        setupAction();
        setupGeneral();
        setupADW();
        setupApex();
        setupAtom();
        setupGo();
        setupNext();
        setupNova();
        setupSmart();
    }

    public void setupADW() {
        // launcher is a shared field that each setup method overwrites, so after onActivityCreated
        // it holds the last one set, "smart".
        launcher = "adw";
        // The card and its parts are given the application context rather than the activity.
        Card card = new Card(getActivity().getApplicationContext());
        // The header and expand area receive the string value current at this point, so the later
        // writes to launcher by the other setup methods do not change what they were given.
        CustomHeader header = new CustomHeader(getActivity().getApplicationContext(), launcher);
        //Add Header
        header.setButtonExpandVisible(true);
        card.addCardHeader(header);

        CardThumbnail thumb = new CardThumbnail(getActivity().getApplicationContext());
        thumb.setDrawableResource(R.drawable.app_icon_adwex);
        card.addCardThumbnail(thumb);

        // The description sits outside the card in the layout and is filled from a plain string
        // resource.
        TextView tv = (TextView) getActivity().findViewById(R.id.launcherdescriptionadw);
        tv.setText(getString(R.string.aboutadw1));

        CustomExpandCard expand = new CustomExpandCard(getActivity().getApplicationContext(), launcher);
        card.addCardExpand(expand);

        // The card is complete, with header, thumbnail and expand area, before it is passed to the
        // CardView from the layout.
        CardView cardView = (CardView) getActivity().findViewById(R.id.header_expand_custom_area_adw);

        //Set card in the CardView
        cardView.setCard(card);
    }

    /**
     * Same steps as setupADW, with the apex thumbnail, description and card slot; like setupADW
     * and setupGo, it sets no header title.
     */
    public void setupApex() {
        launcher = "apex";
        Card card = new Card(getActivity().getApplicationContext());
        CustomHeader header = new CustomHeader(getActivity().getApplicationContext(), launcher);
        //Add Header
        header.setButtonExpandVisible(true);
        card.addCardHeader(header);

        CardThumbnail thumb = new CardThumbnail(getActivity().getApplicationContext());
        thumb.setDrawableResource(R.drawable.app_icon_apex);
        card.addCardThumbnail(thumb);

        TextView tv = (TextView) getActivity().findViewById(R.id.launcherdescriptionapex);
        tv.setText(getString(R.string.aboutapex1));

        CustomExpandCard expand = new CustomExpandCard(getActivity().getApplicationContext(), launcher);
        card.addCardExpand(expand);

        CardView cardView = (CardView) getActivity().findViewById(R.id.header_expand_custom_area_apex);

        //Set card in the CardView
        cardView.setCard(card);
    }

    /**
     * Same steps as setupADW, for the go key, with no header title.
     */
    public void setupGo() {
        launcher = "go";
        Card card = new Card(getActivity().getApplicationContext());
        CustomHeader header = new CustomHeader(getActivity().getApplicationContext(), launcher);
        //Add Header
        header.setButtonExpandVisible(true);
        card.addCardHeader(header);

        CardThumbnail thumb = new CardThumbnail(getActivity().getApplicationContext());
        thumb.setDrawableResource(R.drawable.app_icon_go);
        card.addCardThumbnail(thumb);

        TextView tv = (TextView) getActivity().findViewById(R.id.launcherdescriptiongo);
        tv.setText(getString(R.string.aboutgo1));

        CustomExpandCard expand = new CustomExpandCard(getActivity().getApplicationContext(), launcher);
        card.addCardExpand(expand);

        CardView cardView = (CardView) getActivity().findViewById(R.id.header_expand_custom_area_go);

        //Set card in the CardView
        cardView.setCard(card);
    }

    /**
     * Unlike the first three launcher setups, this one sets a header title, taken from applynext,
     * and its thumbnail is app_more_nextlauncher rather than an app_icon_ drawable.
     */
    public void setupNext() {
        launcher = "next";
        Card card = new Card(getActivity().getApplicationContext());
        CustomHeader header = new CustomHeader(getActivity().getApplicationContext(), launcher);
        //Add Header
        header.setTitle(getString(R.string.applynext));
        header.setButtonExpandVisible(true);
        card.addCardHeader(header);

        CardThumbnail thumb = new CardThumbnail(getActivity().getApplicationContext());
        thumb.setDrawableResource(R.drawable.app_more_nextlauncher);
        card.addCardThumbnail(thumb);

        TextView tv = (TextView) getActivity().findViewById(R.id.launcherdescriptionnext);
        tv.setText(getString(R.string.aboutnext1));

        CustomExpandCard expand = new CustomExpandCard(getActivity().getApplicationContext(), launcher);
        card.addCardExpand(expand);

        CardView cardView = (CardView) getActivity().findViewById(R.id.header_expand_custom_area_next);

        //Set card in the CardView
        cardView.setCard(card);
    }

    /**
     * Sets the header title from applynova; both setters run before addCardHeader, so their order
     * relative to each other does not matter.
     */
    public void setupNova() {
        launcher = "nova";
        Card card = new Card(getActivity().getApplicationContext());
        CustomHeader header = new CustomHeader(getActivity().getApplicationContext(), launcher);
        header.setTitle(getString(R.string.applynova));
        //Add Header
        header.setButtonExpandVisible(true);
        card.addCardHeader(header);

        CardThumbnail thumb = new CardThumbnail(getActivity().getApplicationContext());
        thumb.setDrawableResource(R.drawable.app_icon_nova);
        card.addCardThumbnail(thumb);

        TextView tv = (TextView) getActivity().findViewById(R.id.launcherdescriptionnova);
        tv.setText(getString(R.string.aboutnova1));

        CustomExpandCard expand = new CustomExpandCard(getActivity().getApplicationContext(), launcher);
        card.addCardExpand(expand);

        CardView cardView = (CardView) getActivity().findViewById(R.id.header_expand_custom_area_nova);

        //Set card in the CardView
        cardView.setCard(card);
    }

    /**
     * Called first by onActivityCreated, so "action" is the first value written to launcher.
     */
    public void setupAction() {
        launcher = "action";
        Card card = new Card(getActivity().getApplicationContext());
        CustomHeader header = new CustomHeader(getActivity().getApplicationContext(), launcher);
        //Add Header
        header.setTitle(getString(R.string.applyaction));
        header.setButtonExpandVisible(true);
        card.addCardHeader(header);

        CardThumbnail thumb = new CardThumbnail(getActivity().getApplicationContext());
        thumb.setDrawableResource(R.drawable.app_icon_action);
        card.addCardThumbnail(thumb);

        TextView tv = (TextView) getActivity().findViewById(R.id.launcherdescriptionaction);
        tv.setText(getString(R.string.aboutaction1));

        CustomExpandCard expand = new CustomExpandCard(getActivity().getApplicationContext(), launcher);
        card.addCardExpand(expand);

        CardView cardView = (CardView) getActivity().findViewById(R.id.header_expand_custom_area_action);

        //Set card in the CardView
        cardView.setCard(card);
    }

    /**
     * Same steps, with the applysmart title and the smart description and card slot.
     */
    public void setupSmart() {
        launcher = "smart";
        Card card = new Card(getActivity().getApplicationContext());
        CustomHeader header = new CustomHeader(getActivity().getApplicationContext(), launcher);
        //Add Header
        header.setTitle(getString(R.string.applysmart));
        header.setButtonExpandVisible(true);
        card.addCardHeader(header);

        CardThumbnail thumb = new CardThumbnail(getActivity().getApplicationContext());
        thumb.setDrawableResource(R.drawable.app_icon_smart);
        card.addCardThumbnail(thumb);

        TextView tv = (TextView) getActivity().findViewById(R.id.launcherdescriptionsmart);
        tv.setText(getString(R.string.aboutsmart1));

        CustomExpandCard expand = new CustomExpandCard(getActivity().getApplicationContext(), launcher);
        card.addCardExpand(expand);

        CardView cardView = (CardView) getActivity().findViewById(R.id.header_expand_custom_area_smart);

        //Set card in the CardView
        cardView.setCard(card);
    }

    /**
     * Same steps, for the atom key, with the applyatom title.
     */
    public void setupAtom() {
        launcher = "atom";
        Card card = new Card(getActivity().getApplicationContext());
        CustomHeader header = new CustomHeader(getActivity().getApplicationContext(), launcher);
        //Add Header
        header.setTitle(getString(R.string.applyatom));
        header.setButtonExpandVisible(true);
        card.addCardHeader(header);

        CardThumbnail thumb = new CardThumbnail(getActivity().getApplicationContext());
        thumb.setDrawableResource(R.drawable.app_icon_atom);
        card.addCardThumbnail(thumb);

        TextView tv = (TextView) getActivity().findViewById(R.id.launcherdescriptionatom);
        tv.setText(getString(R.string.aboutatom1));

        CustomExpandCard expand = new CustomExpandCard(getActivity().getApplicationContext(), launcher);
        card.addCardExpand(expand);

        CardView cardView = (CardView) getActivity().findViewById(R.id.header_expand_custom_area_atom);

        //Set card in the CardView
        cardView.setCard(card);
    }

    /**
     * Not tied to a launcher: the key is "general", the title and description come from
     * generalhelp and generalhelp2, and the thumbnail is app_more_iconpacks.
     */
    public void setupGeneral() {
        launcher = "general";
        Card card = new Card(getActivity().getApplicationContext());
        CustomHeader header = new CustomHeader(getActivity().getApplicationContext(), launcher);
        //Add Header
        header.setTitle(getString(R.string.generalhelp));
        header.setButtonExpandVisible(true);
        card.addCardHeader(header);

        CardThumbnail thumb = new CardThumbnail(getActivity().getApplicationContext());
        thumb.setDrawableResource(R.drawable.app_more_iconpacks);
        card.addCardThumbnail(thumb);

        TextView tv = (TextView) getActivity().findViewById(R.id.launcherdescriptiongeneral);
        tv.setText(getString(R.string.generalhelp2));

        CustomExpandCard expand = new CustomExpandCard(getActivity().getApplicationContext(), launcher);
        card.addCardExpand(expand);

        CardView cardView = (CardView) getActivity().findViewById(R.id.header_expand_custom_area_general);

        //Set card in the CardView
        cardView.setCard(card);
    }
}
