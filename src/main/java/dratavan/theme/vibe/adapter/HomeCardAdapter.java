/*
 * Fills a RecyclerView with home-screen cards from the public items list. Each card is either a
 * slim header or a card with a banner image, and both kinds carry an action icon. onBindViewHolder
 * picks the layout from HomeItem.header. For one specific card it then replaces the icon and small
 * title depending on whether a fixed package is installed. Finally it tints the icon and plays a
 * one-time entrance animation. Callers fill items and set clickListener.
 */
package dratavan.theme.vibe.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;

import dratavan.theme.vibe.R;
import dratavan.theme.vibe.util.DisplayUtils;
import dratavan.theme.vibe.util.PackageUtils;
import dratavan.theme.vibe.util.ThemeUtils;

public final class HomeCardAdapter
        extends RecyclerView.Adapter {
    public final ArrayList<HomeItem> items;
    public ItemClickListener clickListener;
    Context context;
    private int lastAnimatedPosition = -1;

    public HomeCardAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_home_list_item, null);
        return new HomeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        HomeViewHolder vh = (HomeViewHolder) holder;

        vh.itemView.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        if (clickListener != null)
                            clickListener.onItemClick(position);
                    }
                }
        );

        vh.cardView.setCardBackgroundColor(ThemeUtils.getAttrColor(context, R.attr.app_card_background));

        // On API 19 and lower the card's rounded corners are removed by setting the radius to 0.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            vh.cardView.setRadius(0);
        }

        // A recycled holder may last have shown the other kind of item, so each branch sets the
        // visibility of both title views and of the image explicitly.
        if (items.get(position).header) {
            vh.headerView.setBackgroundColor(context.getResources().getColor(R.color.home_card_header));
            // The header banner is a fixed 40 dp tall. INVISIBLE rather than GONE keeps that space
            // in the layout while hiding the image.
            RelativeLayout.LayoutParams banner = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 40));
            vh.imageView.setLayoutParams(banner);
            vh.imageView.setVisibility(View.INVISIBLE);
            vh.smallTitleView.setVisibility(View.VISIBLE);
            vh.smallTitleView.setText(items.get(position).title);
            vh.titleView.setVisibility(View.GONE);
            vh.buttonView.setImageResource(items.get(position).iconRes);
        } else {
            vh.smallTitleView.setVisibility(View.GONE);
            vh.titleView.setVisibility(View.VISIBLE);
            vh.titleView.setText(items.get(position).title);
            vh.imageView.setImageResource(items.get(position).imageRes);
            // The banner height is the integer resource banner_size_card_home, read as dp and
            // converted to pixels by DisplayUtils.dpToPx.
            RelativeLayout.LayoutParams banner = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, context.getResources().getInteger(R.integer.banner_size_card_home)));
            vh.imageView.setVisibility(View.VISIBLE);
            vh.imageView.setLayoutParams(banner);
            // Padding and scale type are reset so the image fills the banner, cropped around its
            // center.
            vh.imageView.setPadding(0, 0, 0, 0);
            vh.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            vh.buttonView.setImageResource(items.get(position).iconRes);
        }

        // Only the card whose title equals the string home_small_title1 gets this. It replaces the
        // icon and small-title text set above, and that small title is visible only when the card
        // is a header.
        if (items.get(position).title.equals(context.getString(R.string.home_small_title1))) {
            String is_muzei_installed = PackageUtils.getInstallStatus(context, "net.nurik.roman.muzei");
            // getInstallStatus returns a string, which is compared with the installed string
            // resource. Any other result counts as not installed.
            if (is_muzei_installed.equals(context.getString(R.string.installed))) {
                vh.buttonView.setImageResource(R.drawable.app_ic_card_settings_light);
                vh.smallTitleView.setText("Muzei Settings");
            } else {
                vh.buttonView.setImageResource(R.drawable.app_ic_card_play_download_light);
                vh.smallTitleView.setText("Download Muzei");
            }
        }

        // Tinting after every icon choice means whichever drawable was picked gets the theme's
        // card icon color.
        vh.buttonView.setColorFilter(ThemeUtils.getAttrColor(context, R.attr.app_card_icon));

        animateItemView(vh.cardView, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // animates each card only the first time it is shown
    private void animateItemView(View target, final int position) {
        // A position animates only if it is higher than every position already animated.
        if (position > lastAnimatedPosition) {
            YoYo.AnimationComposer composer = YoYo.with(Techniques.BounceInUp);
            composer.duration(1000L);
            composer.playOn(target);
            lastAnimatedPosition = position;
        }
    }

    public static final class HomeViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView smallTitleView;
        CardView cardView;
        RelativeLayout headerView;
        ImageView imageView;
        ImageView buttonView;

        public HomeViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.txtTitle);
            smallTitleView = (TextView) v.findViewById(R.id.txtSmallTitle);
            cardView = (CardView) v.findViewById(R.id.cardview);
            headerView = (RelativeLayout) v.findViewById(R.id.card_header);
            imageView = (ImageView) v.findViewById(R.id.imageView);
            buttonView = (ImageView) v.findViewById(R.id.button);
        }
    }
}
