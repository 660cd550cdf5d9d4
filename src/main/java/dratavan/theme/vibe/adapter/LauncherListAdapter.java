/*
 * Shows a list of launcher entries as cards in a RecyclerView, each with an icon, a title, a
 * header colored by matching the title against launcher name strings, and an apply button for
 * installed entries. Callers fill the public items list and may set the listener.
 * onCreateViewHolder inflates a card and LauncherViewHolder caches its child views, then
 * onBindViewHolder fills them from the item at that position. A tap on the card goes to the
 * listener with the position, while the apply button passes the item's title to
 * PackageUtils.applyLauncher. A bounce-in animation plays once for each new highest position
 * reached.
 */
package dratavan.theme.vibe.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;

import dratavan.theme.vibe.R;
import dratavan.theme.vibe.util.ThemeUtils;
import dratavan.theme.vibe.util.PackageUtils;

public final class LauncherListAdapter extends RecyclerView.Adapter {

	/**
	 * Highest position that has played the entry animation; starting at -1 lets position 0 animate
	 * on its first bind.
	 */
	private int lastAnimatedPosition = -1;
	/**
	 * Receives card taps and may stay null, in which case taps do nothing.
	 */
	public ItemClickListener listener;
	/**
	 * Filled by the caller after construction; the adapter only reads it, so later changes appear
	 * only after the usual RecyclerView notify calls.
	 */
	public final ArrayList<LauncherItem> items;
	/**
	 * Used for theme attributes, strings and colors, and handed to applyLauncher.
	 */
	Context context;

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_launcher_list_item, null);
		return new LauncherViewHolder(view);
	}

	public LauncherListAdapter(Context context) {
		this.context = context;
		items = new ArrayList<LauncherItem>();
	}

	@Override
	public final int getItemCount() {
		return items.size();
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder itemHolder, final int position) {
		// Every holder comes from onCreateViewHolder, which only builds LauncherViewHolder, so
		// this cast holds.
		LauncherViewHolder viewHolder = (LauncherViewHolder) itemHolder;

		// Set again on every bind because holders are recycled across positions; each click
		// handler keeps the position it was bound with.
		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				// The field is read at click time, so a listener set after binding still receives
				// the tap.
				if (listener != null) listener.onItemClick(position);
			}
		});

		// The card color is resolved from the current theme attribute on each bind.
		viewHolder.card.setCardBackgroundColor(ThemeUtils.getAttrColor(context, R.attr.app_card_background));
		// On API 19 and lower the card corners are squared by setting the radius to 0.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) viewHolder.card.setRadius(0);

		LauncherItem theme = items.get(position);

		viewHolder.title.setText(theme.title);
		viewHolder.icon.setImageResource(theme.iconRes);

		Resources res = context.getResources();

		// Only installed launchers get a visible apply button; INVISIBLE rather than GONE keeps
		// the button's space in the layout.
		if (theme.installed) {
			viewHolder.applyButton.setVisibility(View.VISIBLE);
			viewHolder.applyButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public final void onClick(View v) {
					// Looks the item up again when clicked and passes its title, the same string
					// used for header matching, to applyLauncher.
					PackageUtils.applyLauncher(context, items.get(position).title);
				}
			});
		} else {
			viewHolder.applyButton.setVisibility(View.INVISIBLE);
		}

		// Header and title colors are picked by exact equality with launcher name strings; for
		// example, a title equal to R.string.launcher_nova gets R.color.Nova for both. The Pro
		// entries for Lucid, Nine and Smart reuse their base colors. A title that matches none
		// leaves both colors as the view already has them.
		if (theme.title.equals(context.getString(R.string.launcher_action))) {
			viewHolder.header.setBackgroundColor(res.getColor(R.color.Action));
			viewHolder.title.setTextColor(res.getColor(R.color.Action));
		} else if (theme.title.equals(context.getString(R.string.launcher_adw))) {
			viewHolder.header.setBackgroundColor(res.getColor(R.color.ADW));
			viewHolder.title.setTextColor(res.getColor(R.color.ADW));
		} else if (theme.title.equals(context.getString(R.string.launcher_adwex))) {
			viewHolder.header.setBackgroundColor(res.getColor(R.color.ADWEX));
			viewHolder.title.setTextColor(res.getColor(R.color.ADWEX));
		} else if (theme.title.equals(context.getString(R.string.launcher_apex))) {
			viewHolder.header.setBackgroundColor(res.getColor(R.color.Apex));
			viewHolder.title.setTextColor(res.getColor(R.color.Apex));
		} else if (theme.title.equals(context.getString(R.string.launcher_atom))) {
			viewHolder.header.setBackgroundColor(res.getColor(R.color.Atom));
			viewHolder.title.setTextColor(res.getColor(R.color.Atom));
		} else if (theme.title.equals(context.getString(R.string.launcher_aviate))) {
			viewHolder.header.setBackgroundColor(res.getColor(R.color.Aviate));
			viewHolder.title.setTextColor(res.getColor(R.color.Aviate));
		} else if (theme.title.equals(context.getString(R.string.launcher_cm12))) {
			viewHolder.header.setBackgroundColor(res.getColor(R.color.CM12));
			viewHolder.title.setTextColor(res.getColor(R.color.CM12));
		} else if (theme.title.equals(context.getString(R.string.launcher_go))) {
			viewHolder.header.setBackgroundColor(res.getColor(R.color.GO));
			viewHolder.title.setTextColor(res.getColor(R.color.GO));
		} else if (theme.title.equals(context.getString(R.string.launcher_inspire))) {
			viewHolder.header.setBackgroundColor(res.getColor(R.color.Inspire));
			viewHolder.title.setTextColor(res.getColor(R.color.Inspire));
		} else if (theme.title.equals(context.getString(R.string.launcher_kk))) {
			viewHolder.header.setBackgroundColor(res.getColor(R.color.KK));
			viewHolder.title.setTextColor(res.getColor(R.color.KK));
		} else if (theme.title.equals(context.getString(R.string.launcher_lucid))) {
			viewHolder.header.setBackgroundColor(res.getColor(R.color.Lucid));
			viewHolder.title.setTextColor(res.getColor(R.color.Lucid));
		} else if (theme.title.equals(context.getString(R.string.launcher_lucidpro))) {
			viewHolder.header.setBackgroundColor(res.getColor(R.color.Lucid));
			viewHolder.title.setTextColor(res.getColor(R.color.Lucid));
		} else if (theme.title.equals(context.getString(R.string.launcher_next))) {
			viewHolder.header.setBackgroundColor(res.getColor(R.color.Next));
			viewHolder.title.setTextColor(res.getColor(R.color.Next));
		} else if (theme.title.equals(context.getString(R.string.launcher_nine))) {
			viewHolder.header.setBackgroundColor(res.getColor(R.color.Nine));
			viewHolder.title.setTextColor(res.getColor(R.color.Nine));
		} else if (theme.title.equals(context.getString(R.string.launcher_ninepro))) {
			viewHolder.header.setBackgroundColor(res.getColor(R.color.Nine));
			viewHolder.title.setTextColor(res.getColor(R.color.Nine));
        } else if (theme.title.equals(context.getString(R.string.launcher_nova))) {
			viewHolder.header.setBackgroundColor(res.getColor(R.color.Nova));
			viewHolder.title.setTextColor(res.getColor(R.color.Nova));
		} else if (theme.title.equals(context.getString(R.string.launcher_solo))) {
			viewHolder.header.setBackgroundColor(res.getColor(R.color.Solo));
			viewHolder.title.setTextColor(res.getColor(R.color.Solo));
		} else if (theme.title.equals(context.getString(R.string.launcher_smart))) {
			viewHolder.header.setBackgroundColor(res.getColor(R.color.Smart));
			viewHolder.title.setTextColor(res.getColor(R.color.Smart));
		} else if (theme.title.equals(context.getString(R.string.launcher_smartpro))) {
			viewHolder.header.setBackgroundColor(res.getColor(R.color.Smart));
			viewHolder.title.setTextColor(res.getColor(R.color.Smart));
		} else if (theme.title.equals(context.getString(R.string.launcher_themer))) {
			viewHolder.header.setBackgroundColor(res.getColor(R.color.Themer));
			viewHolder.title.setTextColor(res.getColor(R.color.Themer));
		} else if (theme.title.equals(context.getString(R.string.launcher_tsf))) {
			viewHolder.header.setBackgroundColor(res.getColor(R.color.TSF));
			viewHolder.title.setTextColor(res.getColor(R.color.TSF));
		} else if (theme.title.equals(context.getString(R.string.launcher_unicon))) {
			viewHolder.header.setBackgroundColor(res.getColor(R.color.Unicon));
			viewHolder.title.setTextColor(res.getColor(R.color.Unicon));
		}

		CardView cardview = viewHolder.card;
		// Animates only positions past the highest already animated. After binding 0 to 5,
		// scrolling back to 3 plays nothing, while 6 bounces in and raises the mark to 6.
		if (position > lastAnimatedPosition) {
			YoYo.AnimationComposer animateAdapter = YoYo.with(Techniques.BounceInUp);
			// The bounce runs for 1000 ms.
			animateAdapter.duration(1000L);
			animateAdapter.playOn(cardview);
			lastAnimatedPosition = position;
		}
	}

	/**
	 * Looks up the card's child views once per inflated layout, so binding does no findViewById
	 * calls.
	 */
	public static final class LauncherViewHolder extends RecyclerView.ViewHolder {

		View header;
		ImageView icon, applyButton;
		TextView title;
		CardView card;

		public LauncherViewHolder(View view) {
			super(view);

			title = (TextView) view.findViewById(R.id.launcher_title);
			card = (CardView) view.findViewById(R.id.cardview1);
			icon = (ImageView) view.findViewById(R.id.launcher_icon);
			applyButton = (ImageView) view.findViewById(R.id.apply);
			// Plain View, since only its background color is set.
			header = view.findViewById(R.id.card_header);
		}
	}
}
