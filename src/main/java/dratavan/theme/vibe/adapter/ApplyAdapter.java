/*
 * Fills a RecyclerView with rows built from the public items list. Each row shows an ApplyItem's
 * title and content over a card background color taken from the current theme. Callers fill items
 * and set clickListener. onCreateViewHolder inflates a row and caches its views in
 * ApplyViewHolder, and onBindViewHolder fills them, wires the click and plays a one-time entrance
 * animation. The adapter keeps the highest animated position as state across every bind.
 */
package dratavan.theme.vibe.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;

import dratavan.theme.vibe.R;
import dratavan.theme.vibe.util.ThemeUtils;

public final class ApplyAdapter
        extends RecyclerView.Adapter {
    public final ArrayList<ApplyItem> items;
    public ItemClickListener clickListener;
    Context context;
    private int lastAnimatedPosition = -1;

    public ApplyAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_apply_item, null);
        return new ApplyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns ApplyViewHolder.
        ApplyViewHolder vh = (ApplyViewHolder) holder;

        // The listener reports the position captured when this holder was bound; a click does
        // nothing while clickListener is null.
        vh.itemView.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        if (clickListener != null)
                            clickListener.onItemClick(position);
                    }
                }
        );

        // The color is resolved from the app_card_background theme attribute on each bind, so a
        // recycled row always gets the current theme color.
        vh.rowView.setBackgroundColor(ThemeUtils.getAttrColor(context, R.attr.app_card_background));

        vh.titleView.setText(items.get(position).title);
        vh.contentView.setText(items.get(position).content);
        animateItemView(vh.rowView, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // animates each row only the first time it is shown
    private void animateItemView(View target, final int position) {
        // Example: starting from -1, binding 0, 1 and 2 animates each of them. Scrolling back
        // rebinds 1, and since 1 > 2 fails the row stays still. lastAnimatedPosition is only ever
        // raised, never lowered.
        if (position > lastAnimatedPosition) {
            YoYo.AnimationComposer composer = YoYo.with(Techniques.BounceInUp);
            composer.duration(1000L);
            composer.playOn(target);
            lastAnimatedPosition = position;
        }
    }

    public static final class ApplyViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, contentView;
        LinearLayout rowView;

        public ApplyViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.txtTitle);
            contentView = (TextView) v.findViewById(R.id.txtContent);
            rowView = (LinearLayout) v.findViewById(R.id.rowView);
        }
    }
}
