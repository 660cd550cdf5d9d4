/*
 * Shows eight clickable cards, each with a title, a description and a thumbnail from resources,
 * and opens a store search when one is tapped. onCreateView inflates the layout, attaches a
 * CustomCardAdapter and a click listener to the CardListView, then adds the cards. The listener
 * picks a click_ method by the tapped row's position alone, so the order of the add calls must
 * match the row numbers it checks. Each click_ method sends an ACTION_VIEW intent and swallows any
 * RuntimeException. onStart reports a screen view to the analytics tracker each time the fragment
 * starts.
 */
package dratavan.theme.vibe.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.google.analytics.tracking.android.MapBuilder;

import dratavan.theme.vibe.R;
import dratavan.theme.vibe.ThemeApp;
import dratavan.theme.vibe.fragment.adapters.CustomCardAdapter;
import dratavan.theme.vibe.fragment.afollestad.cardsui.Card;
import dratavan.theme.vibe.fragment.afollestad.cardsui.CardBase;
import dratavan.theme.vibe.fragment.afollestad.cardsui.CardListView;

public class MoreFrag extends Fragment {
	final String TAG = "MoreFrag";
	public ImageButton button;
	public Button button_email;

	@Override
	public void onStart() {
		super.onStart();
		ThemeApp.getGaTracker().send(
				MapBuilder.createAppView().set("&cd", "MoreFrag").build());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View mainFragView = inflater.inflate(
				R.layout.fragment_more_card_list, container, false);

		// Stays null if the inflated view is null; the adapter is then still built and filled but
		// never attached to any list.
		CardListView listView = null;

		if (mainFragView != null) {
			listView = (CardListView) mainFragView.findViewById(R.id.cardsList);
		}

		CustomCardAdapter cardsAdapter = new CustomCardAdapter(getActivity());
		cardsAdapter.setCardsClickable(true);

		if (listView != null) {
			listView.setAdapter(cardsAdapter);
			// Rows are checked one at a time against fixed positions; a row outside 0 to 7 matches
			// nothing and the tap does nothing. For example, tapping the third card gives row 2
			// and calls click_go_sms.
			listView.setOnCardClickListener(new CardListView.CardClickListener() {

				@Override
				public void onCardClick(int row, CardBase what, View card) {
					if (row == 0)
						click_iconpacks();
					if (row == 1)
						click_next_launcher();
					if (row == 2)
						click_go_sms();
					if (row == 3)
						click_go_contacts();
					if (row == 4)
						click_go_keyboard();
					if (row == 5)
						click_keyboard_skins();
					if (row == 6)
						click_zooper();
					if (row == 7)
						click_uccw();
				}
			});
		}

		// Cards are added after the adapter is attached; this first card becomes row 0, handled by
		// click_iconpacks, and each later add takes the next row number.
		cardsAdapter
				.add(new Card(getString(R.string.iconpacks),
						getString(R.string.iconpacks_description), null)
						.setThumbnail(getActivity(),
								R.drawable.app_more_iconpacks)
						.setClickable(true));

		cardsAdapter
				.add(new Card(getString(R.string.next_theme),
						getString(R.string.next_theme_description), null)
						.setThumbnail(getActivity(),
								R.drawable.app_more_nextlauncher)
						.setClickable(true));

		cardsAdapter.add(new Card(getString(R.string.go_sms),
				getString(R.string.go_sms_description), null)
				.setThumbnail(getActivity(), R.drawable.app_more_gosms)
				.setClickable(true));

		cardsAdapter.add(new Card(getString(R.string.go_contact),
				getString(R.string.go_contact_description), null)
				.setThumbnail(getActivity(), R.drawable.app_more_gocontacts)
				.setClickable(true));

		cardsAdapter.add(new Card(getString(R.string.go_keyboard),
				getString(R.string.go_keyboard_description), null)
				.setThumbnail(getActivity(), R.drawable.app_more_gokeyboard)
				.setClickable(true));

		cardsAdapter.add(new Card(getString(R.string.keyboard_skins),
				getString(R.string.keyboard_skins_description), null)
				.setThumbnail(getActivity(), R.drawable.app_more_keyboardskins)
				.setClickable(true));

		cardsAdapter.add(new Card(getString(R.string.zooper),
				getString(R.string.zooper_description), null)
				.setThumbnail(getActivity(), R.drawable.app_more_zooper)
				.setClickable(true));

		// The eighth card is row 7, the last position the click listener handles.
		cardsAdapter.add(new Card(getString(R.string.uccw),
				getString(R.string.uccw_description), null)
				.setThumbnail(getActivity(), R.drawable.app_more_uccw)
				.setClickable(true));

		return mainFragView;
	}

	/**
	 * If no installed app can open the link, startActivity throws an ActivityNotFoundException, a
	 * RuntimeException; the catch only prints the stack trace, so the tap has no visible effect.
	 * The other click_ methods follow the same pattern.
	 */
	public void click_iconpacks() {

		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri
					.parse("https://play.google.com/store/search?q=icon+pack+apex+examplestudio&c=apps"));
			startActivity(intent);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	public void click_keyboard_skins() {

		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri
					.parse("https://play.google.com/store/search?q=examplestudio+smart+keyboard+skins&c=apps"));
			startActivity(intent);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	public void click_uccw() {

		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri
					.parse("https://play.google.com/store/search?q=examplestudio+uccw+skins&c=apps"));
			startActivity(intent);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	/**
	 * This query writes spaces as %20 instead of +; both forms are read as spaces in a URL query.
	 */
	public void click_zooper() {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri
					.parse("https://play.google.com/store/search?q=examplestudio%20zooper%20skins&c=apps"));
			startActivity(intent);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	public void click_next_launcher() {

		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri
					.parse("https://play.google.com/store/search?q=com.gtp.nextlauncher.theme.examplestudio&c=apps"));
			startActivity(intent);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	public void click_go_sms() {

		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri
					.parse("https://play.google.com/store/search?q=examplestudio+go+sms+themes&c=apps"));
			startActivity(intent);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	public void click_go_keyboard() {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri
					.parse("https://play.google.com/store/search?q=examplestudio+go+keyboard+themes&c=apps"));
			startActivity(intent);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}

	}

	public void click_go_contacts() {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri
					.parse("https://play.google.com/store/search?q=go%20contacts%20ex%20examplestudio&c=apps"));
			startActivity(intent);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}
}
