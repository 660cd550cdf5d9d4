/*
 * Fills a RecyclerView with one card per RequestItem, showing its label, icon and checked state on
 * a theme-colored card. onCreateViewHolder inflates the card and caches its views in
 * IconRequestViewHolder. onBindViewHolder copies the item's fields into those views, wires the
 * click to clickListener with the bound position, and plays a one-time entrance animation. The
 * checkbox reflects an item's checked flag only as of that item's last bind.
 */
package dratavan.theme.vibe.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;

import dratavan.theme.vibe.R;
import dratavan.theme.vibe.util.ThemeUtils;

public final class IconRequestAdapter extends RecyclerView.Adapter {
    public final ArrayList<RequestItem> items;
    public ItemClickListener clickListener;
    Context context;
    private int lastAnimatedPosition = -1;

    public IconRequestAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_icon_request_list_item, null);
        return new IconRequestViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        IconRequestViewHolder vh = (IconRequestViewHolder) holder;

        vh.itemView.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        // The click carries the position captured at bind time and is dropped
                        // while no listener is set.
                        if (clickListener != null)
                            clickListener.onItemClick(position);
                    }
                }
        );

        vh.titleView.setText(items.get(position).label);
        vh.iconView.setImageDrawable(items.get(position).icon);
        // This is set on every bind, so a recycled holder never keeps the previous item's tick.
        vh.checkBox.setChecked(items.get(position).checked);
        // The card color comes from the app_card_background theme attribute, the same one the
        // other adapters use.
        vh.cardView.setCardBackgroundColor(ThemeUtils.getAttrColor(context, R.attr.app_card_background));

        animateItemView(vh.cardView, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // animates each card only the first time it is shown
    private void animateItemView(View target, final int position) {
        // lastAnimatedPosition starts at -1 and only rises. Positions therefore animate once, in
        // the order they first appear, and any later rebind of a lower position is skipped.
        if (position > lastAnimatedPosition) {
            YoYo.AnimationComposer composer = YoYo.with(Techniques.BounceInUp);
            composer.duration(1000L);
            composer.playOn(target);
            lastAnimatedPosition = position;
        }
    }

    public static final class IconRequestViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        CardView cardView;
        LinearLayout backView;
        ImageView iconView;
        CheckBox checkBox;

        public IconRequestViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.app_title);
            cardView = (CardView) v.findViewById(R.id.cardview);
            backView = (LinearLayout) v.findViewById(R.id.card_back);
            iconView = (ImageView) v.findViewById(R.id.app_icon);
            checkBox = (CheckBox) v.findViewById(R.id.app_checked);
        }
    }
}
