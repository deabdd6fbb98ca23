/*
 * Switches a FrameLayout between its XML children and an inflated error page, showing one side and
 * hiding the other. The error page is built in the constructor and added as a child once inflation
 * finishes. Callers toggle it with showContent and showError, and hook its retry button with
 * setRetryListener.
 */
package cn.sylarel.xinangou.lib.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.sylarel.xinangou.lib.base.R;

/**
 * Shows either its content (the children given in the layout) or an error page whose retry
 * button calls the retry listener.
 */
public class LoadingLayout extends FrameLayout {

    private final View mErrorView;

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated without attaching, so it gets this layout's params but is added only later. It
        // starts hidden, so the content shows first.
        mErrorView = LayoutInflater.from(context).inflate(R.layout.base_layout_loading_error, this, false);
        mErrorView.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after the XML children so it is last in child order and draws above them.
        addView(mErrorView);
    }

    public void showContent() {
        show(false);
    }

    public void showError() {
        show(true);
    }

    public void setRetryListener(View.OnClickListener listener) {
        mErrorView.findViewById(R.id.base_btn_retry).setOnClickListener(listener);
    }

    private void show(boolean error) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The error view is visible only when error is true, and every other child gets the
            // opposite. For example, showError hides all the content children.
            child.setVisibility((child == mErrorView) == error ? VISIBLE : GONE);
        }
    }
}
