/*
 * Builds a home screen as a grid of cards from resource arrays, shows a header above it, plays a
 * staggered drop animation on four icons, and opens links when cards are tapped. onViewCreated
 * fills the cards list, hands it to the adapter and picks a grid layout from the home_small_cards
 * integer. The same flag decides in onItemClick how a position maps to an action. onStart posts
 * the icon animation with a delay, and onStop and onDestroy cancel it, so the task runs only while
 * the fragment is started; every start and card tap is reported to analytics.
 */
package dratavan.theme.vibe.icons;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;

import dratavan.theme.vibe.Analytics;
import dratavan.theme.vibe.R;
import dratavan.theme.vibe.adapter.HomeCardAdapter;
import dratavan.theme.vibe.adapter.HomeItem;
import dratavan.theme.vibe.adapter.ItemClickListener;

public final class HomeFragment extends Fragment implements ItemClickListener {

    HomeCardAdapter cardAdapter;
    RecyclerView recyclerView;
    /**
     * Created in each onStart and null until the first start, which is why onStop and onDestroy
     * check it before removing the task.
     */
    Handler handler;
    Runnable iconAnimationTask;
    /**
     * Filled afresh in each onViewCreated: small cards first, then large ones; adapter positions
     * and the span lookup both index into this list in that order.
     */
    final ArrayList<HomeItem> cards = new ArrayList<>();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        final RecyclerViewHeader header = (RecyclerViewHeader) view.findViewById(R.id.header);

        // Titles and images are read by index in parallel, so the title arrays set the card count;
        // getResourceId yields -1 for an index past the end of an images array.
        final TypedArray s_images = getResources().obtainTypedArray(R.array.home_small_button_image);
        final String[] s_titles = getResources().getStringArray(R.array.home_small_title);

        final TypedArray l_images = getResources().obtainTypedArray(R.array.home_image);
        final TypedArray l_buttons = getResources().obtainTypedArray(R.array.home_button_image);
        final String[] l_titles = getResources().getStringArray(R.array.home_title);

        // Cleared first because onViewCreated runs again each time the view is recreated, which
        // would otherwise append duplicate cards.
        cards.clear();
        // enabling small button on card
        if (getResources().getInteger(R.integer.home_small_cards) == 1) {
            for (int i = 0; i < s_titles.length; i++) {
                HomeItem card = new HomeItem(s_titles[i],
                        s_images.getResourceId(i, -1));
                cards.add(card);
            }
        }

        for (int i = 0; i < l_titles.length; i++) {
            HomeItem card = new HomeItem(l_titles[i],
                    l_images.getResourceId(i, -1),
                    l_buttons.getResourceId(i, -1));
            cards.add(card);
        }

        cardAdapter = new HomeCardAdapter(getActivity());
        // The adapter gets its own list of the entries, while the span lookup below reads the
        // fragment's cards list; both keep the same order.
        cardAdapter.items.addAll(cards);

        if (getResources().getInteger(R.integer.home_small_cards) == 1) {
            // with small cards
            final GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
            // In the two-span grid, an item whose header flag is set takes one span and any other
            // takes column_count_card_home_small spans; with that value at 2, two header items
            // share a row and each other card fills one.
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    if (cards.get(position).header) return 1;
                    else
                        return getResources().getInteger(R.integer.column_count_card_home_small);
                }
            });

            recyclerView.setLayoutManager(manager);
        } else {
            // only large card
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),
                    getResources().getInteger(R.integer.column_count_card_home)));
        }

        header.attachTo(recyclerView);
        cardAdapter.clickListener = this;
        recyclerView.setAdapter(cardAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Recycled only after every getResourceId call above, since a recycled TypedArray can no
        // longer be read.
        s_images.recycle();
        l_images.recycle();
        l_buttons.recycle();
    }

    @Override
    public final void onStart() {
        super.onStart();

        Analytics.getInstance().getTracker(Analytics.TrackerType.APP).send(new HitBuilders.EventBuilder("UI", "Open").setLabel("home").build());

        handler = new Handler();
        // Durations rise by 500 ms, so with the same DropOut technique icon1 lands first and icon4
        // last, two seconds after the task runs; the icons are made visible first so the animation
        // is seen.
        iconAnimationTask = new Runnable() {
            @Override
            public void run() {
                final ImageView icon1 = (ImageView) getActivity().findViewById(R.id.home_icon_1);
                final ImageView icon2 = (ImageView) getActivity().findViewById(R.id.home_icon_2);
                final ImageView icon3 = (ImageView) getActivity().findViewById(R.id.home_icon_3);
                final ImageView icon4 = (ImageView) getActivity().findViewById(R.id.home_icon_4);

                icon1.setVisibility(View.VISIBLE);
                icon2.setVisibility(View.VISIBLE);
                icon3.setVisibility(View.VISIBLE);
                icon4.setVisibility(View.VISIBLE);

                YoYo.with(Techniques.DropOut).duration(500L).playOn(icon1);
                YoYo.with(Techniques.DropOut).duration(1000L).playOn(icon2);
                YoYo.with(Techniques.DropOut).duration(1500L).playOn(icon3);
                YoYo.with(Techniques.DropOut).duration(2000L).playOn(icon4);
            }
        };
        // Runs half a second after start; removing it in onStop keeps it from touching the
        // activity's views once the fragment has stopped.
        handler.postDelayed(iconAnimationTask, 500);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (handler != null) handler.removeCallbacks(iconAnimationTask);
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (handler != null) handler.removeCallbacks(iconAnimationTask);
    }

    @Override
    public final void onItemClick(final int position) {

        Analytics.getInstance().getTracker(Analytics.TrackerType.APP).send(new HitBuilders.EventBuilder("UX", "Home Card").setLabel(Integer.toString(position)).build());

        int value;
        // Without small cards the list starts with the large cards, so the position is shifted by
        // 2: position 0 gives value 2 and opens home_link1. With small cards, position 1 opens the
        // store page and position 2 opens home_link1; other values do nothing.
        if (getResources().getInteger(R.integer.home_small_cards) == 0)
            value = position + 2;
        else
            value = position;
        switch (value) {
            case 1:
                // The market URI needs an app that handles it; if none does,
                // ActivityNotFoundException is caught and a snackbar shows the playstore string,
                // as it also does for home_link1.
                Intent store_intent = new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("market://details?id=" + getActivity().getPackageName()));

                try {
                    startActivity(store_intent);
                } catch (ActivityNotFoundException e) {
                    Snackbar.make(getView(), getString(R.string.playstore), Snackbar.LENGTH_SHORT).show();
                }
                break;
            case 2:
                Intent bannerLink1 = new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse(getString(R.string.home_link1)));
                try {
                    startActivity(bannerLink1);
                } catch (ActivityNotFoundException e) {
                    Snackbar.make(getView(), getString(R.string.playstore), Snackbar.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
