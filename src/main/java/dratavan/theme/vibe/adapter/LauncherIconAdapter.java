/*
 * Fills a RecyclerView with launcher icon tiles, one per ResourceItem drawable. onCreateViewHolder
 * inflates a tile holding a single ImageView. onBindViewHolder sets the drawable and sizes the
 * view from the device's density name as reported by DensityUtils. It then wires the click to
 * clickListener and plays a one-time entrance animation.
 */
package dratavan.theme.vibe.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;

import dratavan.theme.vibe.R;
import dratavan.theme.vibe.util.DensityUtils;
import dratavan.theme.vibe.util.DisplayUtils;

public final class LauncherIconAdapter
        extends RecyclerView.Adapter {
    public final ArrayList<ResourceItem> items;
    public ItemClickListener clickListener;
    Context context;
    private int lastAnimatedPosition = -1;
    /**
     * These are scratch values recomputed on every bind and carry nothing from one item to the
     * next.
     */
    private int iconWidth, iconHeight;

    public LauncherIconAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_icons_list_item, null);
        return new LauncherIconViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        LauncherIconViewHolder vh = (LauncherIconViewHolder) holder;

        vh.itemView.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        if (clickListener != null)
                            clickListener.onItemClick(position);
                    }
                }
        );

        vh.iconView.setImageResource(items.get(position).drawableRes);

        // This fallback applies to any density name not listed in the switch below.
        iconHeight = 96; // default icon height
        iconWidth = 96; // default icon width

        // Sizes are in dp: xxhdpi and unlisted names get 96, while xhdpi and hdpi get 72. Example:
        // on an hdpi device the icon is 72 dp square before it is converted to pixels.
        switch (DensityUtils.getDensityName(context)) {
            case "xxhdpi":
                iconHeight = 96;
                iconWidth = 96;
                break;
            case "xhdpi":
                iconHeight = 72;
                iconWidth = 72;
                break;
            case "hdpi":
                iconHeight = 72;
                iconWidth = 72;
                break;
            default:
                break;
        }

        // Both sizes are converted to pixels by DisplayUtils.dpToPx and applied as the view's
        // width and height, replacing whatever size a recycled view had.
        LinearLayout.LayoutParams icon = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, iconWidth), DisplayUtils.dpToPx(context, iconHeight));
        vh.iconView.setLayoutParams(icon);
        animateItemView(vh.iconView, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // animates each icon only the first time it is shown
    private void animateItemView(View target, final int position) {
        // The icon view itself is animated, and only when its position is higher than any position
        // animated before.
        if (position > lastAnimatedPosition) {
            YoYo.AnimationComposer composer = YoYo.with(Techniques.BounceInUp);
            composer.duration(1000L);
            composer.playOn(target);
            lastAnimatedPosition = position;
        }
    }

    public static final class LauncherIconViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;

        public LauncherIconViewHolder(View v) {
            super(v);
            iconView = (ImageView) v.findViewById(R.id.launcher_icon);
        }
    }
}
