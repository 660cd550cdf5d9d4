/*
 * An image view that, while it has a drawable, measures itself as a square whose side is the width
 * it is offered. With no drawable it defers to the parent class's measuring.
 */
package dratavan.theme.vibe.fragment.afollestad.silk.views.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class SilkSquareImageView extends SilkImageView {

    public SilkSquareImageView(Context context) {
        super(context);
        invalidateOnLoad = true;
    }

    public SilkSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        invalidateOnLoad = true;
    }

    public SilkSquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        invalidateOnLoad = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final Drawable d = getDrawable();
        if (d != null) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // For example, a width spec of 320 gives 320 by 320. When the width spec's size is 0,
            // the view takes the offered height with a zero width.
            if (width > 0) setMeasuredDimension(width, width);
            else setMeasuredDimension(width, MeasureSpec.getSize(heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
