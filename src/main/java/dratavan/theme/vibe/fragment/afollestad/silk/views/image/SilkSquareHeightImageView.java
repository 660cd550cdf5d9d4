/*
 * An image view that, while it has a drawable, measures itself as a square whose side is the
 * height it is offered. With no drawable it measures exactly as its parent class does.
 */
package dratavan.theme.vibe.fragment.afollestad.silk.views.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class SilkSquareHeightImageView extends SilkImageView {

    public SilkSquareHeightImageView(Context context) {
        super(context);
        invalidateOnLoad = true;
    }

    public SilkSquareHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        invalidateOnLoad = true;
    }

    public SilkSquareHeightImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        invalidateOnLoad = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final Drawable d = getDrawable();
        if (d != null) {
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // For example, a height spec of 200 gives 200 by 200. When the height spec's size is
            // 0, the view keeps the offered width and a zero height instead.
            if (height > 0) setMeasuredDimension(height, height);
            else setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
