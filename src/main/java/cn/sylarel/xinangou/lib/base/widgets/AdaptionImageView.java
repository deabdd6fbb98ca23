/*
 * Measures an ImageView from its width alone when a positive ratio was read from XML in the
 * constructor, and measures it as a normal ImageView otherwise.
 */
package cn.sylarel.xinangou.lib.base.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.sylarel.xinangou.lib.base.R;

/**
 * An ImageView whose height follows its width: height = width * ratio (the `ratio` attr; 0 keeps
 * the normal measuring).
 */
public class AdaptionImageView extends ImageView {

    private final float mRatio;

    public AdaptionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdaptionImageView);
        mRatio = a.getFloat(R.styleable.AdaptionImageView_ratio, 0f);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mRatio <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: a width of 1080 with ratio 0.5 gives a height of 540. The height spec, and the
        // width spec's mode, are ignored, and the product is truncated to an int.
        setMeasuredDimension(width, (int) (width * mRatio));
    }
}
