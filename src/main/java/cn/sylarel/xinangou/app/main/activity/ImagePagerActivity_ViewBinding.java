/*
 * Binds ImagePagerActivity's view fields by resource id from a root view. It also attaches a
 * debounced click listener to the product-detail button that forwards to onViewClicked. unbind
 * reverses all of this.
 */
package cn.sylarel.xinangou.app.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sylarel.xinangou.app.main.R;
import cn.sylarel.xinangou.lib.base.widgets.HackyViewPager;
import cn.sylarel.xinangou.lib.base.widgets.InkPageIndicator;

public class ImagePagerActivity_ViewBinding implements Unbinder {
  private ImagePagerActivity target;

  private View view1997078534;

  @UiThread
  public ImagePagerActivity_ViewBinding(ImagePagerActivity target) {
    // With no root given, the window's decor view is used, so lookups cover the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImagePagerActivity_ViewBinding(final ImagePagerActivity target, View source) {
    this.target = target;

    View view;
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", HackyViewPager.class);
    target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'mBtnSave'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_product_detail, "field 'mBtnProductDetail' and method 'onViewClicked'");
    target.mBtnProductDetail = Utils.castView(view, R.id.btn_product_detail, "field 'mBtnProductDetail'", Button.class);
    // The button is kept here so that unbind can detach its listener after the target's fields
    // have been nulled.
    view1997078534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", InkPageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePagerActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.mBtnSave = null;
    target.mBtnProductDetail = null;
    target.mIndicator = null;

    view1997078534.setOnClickListener(null);
    view1997078534 = null;
  }
}
