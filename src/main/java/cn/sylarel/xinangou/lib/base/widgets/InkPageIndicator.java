/*
 * Draws one dot per page, plus a second, colored dot at mSelectedPosition, which a ValueAnimator
 * moves from its current value to each newly selected page. setViewPager must be called before the
 * view shows anything. It listens for page selection, watches the adapter for count changes, reads
 * the count and starts at the pager's current item. The width is the dot row plus padding, and
 * onDraw centers the row within the padded width.
 */
package cn.sylarel.xinangou.lib.base.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import cn.sylarel.xinangou.lib.base.R;

/**
 * A row of dots, one per page of a ViewPager. The current page's dot is drawn in
 * currentPageIndicatorColor and slides to the selected page over animationDuration.
 */
public class InkPageIndicator extends View {

    private final int mDotDiameter;
    private final int mDotGap;
    private final long mAnimationDuration;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private int mPageCount;
    /** Position of the current dot, in pages (animated between whole pages). */
    private float mSelectedPosition;
    private ValueAnimator mAnimator;

    public InkPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InkPageIndicator);
        // The defaults are 8dp and 12dp converted with the screen density; at density 3 that gives
        // 24 and 36 pixels.
        mDotDiameter = a.getDimensionPixelSize(R.styleable.InkPageIndicator_dotDiameter, (int) (8 * density));
        mDotGap = a.getDimensionPixelSize(R.styleable.InkPageIndicator_dotGap, (int) (12 * density));
        // Duration in milliseconds, 400 by default.
        mAnimationDuration = a.getInteger(R.styleable.InkPageIndicator_animationDuration, 400);
        // Unselected dots default to white with alpha 0x8A; the current dot defaults to opaque
        // white.
        mPaint.setColor(a.getColor(R.styleable.InkPageIndicator_pageIndicatorColor, 0x8AFFFFFF));
        mSelectedPaint.setColor(a.getColor(R.styleable.InkPageIndicator_currentPageIndicatorColor, 0xFFFFFFFF));
        a.recycle();
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                moveTo(position);
            }
        });
        // Only an adapter already set on the pager gets the observer, so set the adapter before
        // calling this for count changes to be tracked.
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    updatePageCount();
                }
            });
        }
        updatePageCount();
        // Set directly, without animation, so the dot starts on the current page instead of
        // sliding there from 0.
        mSelectedPosition = viewPager.getCurrentItem();
    }

    private void updatePageCount() {
        mPageCount = mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
        // The width depends on the count, so layout is requested as well as a redraw.
        requestLayout();
        invalidate();
    }

    private void moveTo(int position) {
        // Cancelling leaves mSelectedPosition where the old animation reached, and the new one
        // starts from there, so a quick second swipe continues without a jump.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mSelectedPosition, position);
        mAnimator.setDuration(mAnimationDuration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mSelectedPosition = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 3 pages, 8-pixel dots and a 12-pixel gap give 3*(8+12)-12 = 48 pixels plus
        // padding. With 0 pages the result would be -12, and Math.max keeps it at 0.
        int width = getPaddingLeft() + getPaddingRight() + Math.max(0, mPageCount * (mDotDiameter + mDotGap) - mDotGap);
        int height = getPaddingTop() + getPaddingBottom() + mDotDiameter;
        // resolveSize lets the parent's spec cap or override the wanted size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no pages the row width would be negative, so nothing is drawn.
        if (mPageCount == 0) {
            return;
        }
        float radius = mDotDiameter / 2f;
        float rowWidth = mPageCount * (mDotDiameter + mDotGap) - mDotGap;
        // Centers the row in the content width. Example: a content width of 100 and a row of 48
        // put the first dot 26 pixels right of the left padding.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f;
        float cy = getPaddingTop() + radius;
        for (int i = 0; i < mPageCount; i++) {
            canvas.drawCircle(left + i * (mDotDiameter + mDotGap) + radius, cy, radius, mPaint);
        }
        // A fractional position such as 1.5 puts the current dot halfway between the second and
        // third dots. It is drawn last so it covers the plain dot beneath it.
        canvas.drawCircle(left + mSelectedPosition * (mDotDiameter + mDotGap) + radius, cy, radius, mSelectedPaint);
    }
}
