/*
 * Shows a swipeable, full-screen gallery of images and lets the user save the current one or open
 * its product link. The intent carries either a list of URL strings under "images" or a list of
 * ProductImage under "products", plus a start position. getExtras picks the list and doAction
 * gives it to the adapter and moves to that position. When the page changes, the product-detail
 * button is shown only if the current ProductImage has a link. Save asks for storage permission,
 * then loads the full-size bitmap with Glide and writes it to the download directory. It also asks
 * the media scanner to index the new file.
 */
package cn.sylarel.xinangou.app.main.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sylarel.android.utils.ToastUtils;
import cn.sylarel.xinangou.app.main.R;
import cn.sylarel.xinangou.app.main.adapter.ImagePagerAdapter;
import cn.sylarel.xinangou.app.main.utils.BitmapUtils;
import cn.sylarel.xinangou.lib.base.BaseActivity;
import cn.sylarel.xinangou.lib.base.BasePresenter;
import cn.sylarel.xinangou.lib.base.http.BaseSubscriber;
import cn.sylarel.xinangou.lib.base.http.SchedulersCompat;
import cn.sylarel.xinangou.lib.base.manager.FileManager;
import cn.sylarel.xinangou.lib.base.model.ProductImage;
import cn.sylarel.xinangou.lib.base.utils.Routers;
import cn.sylarel.xinangou.lib.base.widgets.HackyViewPager;
import cn.sylarel.xinangou.lib.base.widgets.InkPageIndicator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.jakewharton.rxbinding.view.RxView;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ImagePagerActivity extends BaseActivity {

    /**
     * The static start method only fills KEY_PICTURES; a "products" list must be put in the intent
     * by whatever code starts this activity that way.
     */
    private static final String KEY_POSITION = "position";
    private static final String KEY_PICTURES = "images";
    private static final String KEY_PRODUCTS = "products";
    @BindView(R.id.pager)
    HackyViewPager mPager;
    @BindView(R.id.btn_save)
    Button mBtnSave;
    @BindView(R.id.btn_product_detail)
    Button mBtnProductDetail;
    @BindView(R.id.indicator)
    InkPageIndicator mIndicator;
    private ImagePagerAdapter mImagePagerAdapter;
    private int mPosition;
    /**
     * Raw list that holds either String URLs or ProductImage objects; every reader tells them
     * apart with instanceof.
     */
    private List mList;

    public static void start(Context context, ArrayList<String> list, int position) {
        Intent starter = new Intent(context, ImagePagerActivity.class);
        starter.putStringArrayListExtra(KEY_PICTURES, list);
        starter.putExtra(KEY_POSITION, position);
        context.startActivity(starter);
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_image_pager;
    }

    @Override
    protected void assignViews() {
        // A 10 dp gap between pages converted to pixels; for example, a density of 3.0 gives 30
        // px.
        int pageMargin = (int) (getResources().getDisplayMetrics().density * 10);
        mPager.setPageMargin(pageMargin);
        mImagePagerAdapter = new ImagePagerAdapter();
        mPager.setAdapter(mImagePagerAdapter);
        mIndicator.setViewPager(mPager);
    }

    @Override
    protected void registerListeners() {
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // For a URL-string list no element is a ProductImage, so the button keeps the GONE
                // state set in getExtras.
                Object obj = mList.get(position);
                if (obj instanceof ProductImage) {
                    if (!TextUtils.isEmpty(((ProductImage) obj).getLink())) {
                        mBtnProductDetail.setVisibility(View.VISIBLE);
                    } else {
                        mBtnProductDetail.setVisibility(View.GONE);
                    }
                }
            }
        });
        RxPermissions rxPermissions = new RxPermissions(this);
        // ensure asks for the permission on each click and emits true only if it is granted; false
        // shows a toast telling the user to allow it in the phone settings.
        RxView.clicks(mBtnSave).compose(rxPermissions.ensure(Manifest.permission.WRITE_EXTERNAL_STORAGE)).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    Object obj = mList.get(mPager.getCurrentItem());
                    if (obj instanceof ProductImage) {
                        saveImage(((ProductImage) obj).getImage());
                    } else {
                        // Entries that are not ProductImage are URL strings, so toString gives the
                        // address to download.
                        saveImage(obj.toString());
                    }
                } else {
                    ToastUtils.showShortToast(ImagePagerActivity.this, "未授权，请在手机设置中允许西南购使用");
                }
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // getInt gives 0 when no position was passed; if neither list key is present, mList stays
        // null.
        mPosition = bundle.getInt(KEY_POSITION);
        if (bundle.containsKey(KEY_PICTURES)) {
            mList = bundle.getStringArrayList(KEY_PICTURES);
            // This uses a bound view, so the views must already be bound when getExtras runs.
            mBtnProductDetail.setVisibility(View.GONE);
        } else if (bundle.containsKey(KEY_PRODUCTS)) {
            mList = bundle.getParcelableArrayList(KEY_PRODUCTS);
            mBtnProductDetail.setVisibility(View.VISIBLE);
            // The page listener does not fire for the first page shown when it equals the pager's
            // current item (for example position 0), so the button state for the start item is
            // worked out here.
            Object obj = mList.get(mPosition);
            if (obj instanceof ProductImage) {
                if (!TextUtils.isEmpty(((ProductImage) obj).getLink())) {
                    mBtnProductDetail.setVisibility(View.VISIBLE);
                } else {
                    mBtnProductDetail.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void doAction() {
        mImagePagerAdapter.setList(mList);
        mPager.setCurrentItem(mPosition);
    }

    private void saveImage(String url) {
        // The chain is URL, then bitmap, then saved path or null. Glide's submit().get() blocks
        // until the image arrives, which is why the work is composed with applyIoSchedulers rather
        // than run inline.
        Observable.just(url).map(new Func1<String, Bitmap>() {
            @Override
            public Bitmap call(String s) {
                Bitmap bitmap = null;
                try {
                    bitmap = Glide.with(ImagePagerActivity.this)
                            .asBitmap()
                            .load(s)
                            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                } catch (Exception e) {
                }
                // Any load failure is swallowed and yields null, and that null is handed to
                // saveBitmap in the next step.
                return bitmap;
            }
        }).map(new Func1<Bitmap, String>() {
            @Override
            public String call(Bitmap bitmap) {
                // A random UUID file name keeps each save from overwriting an earlier one in the
                // download directory.
                final File file = new File(FileManager.getInstance().getDownloadDir(), UUID.randomUUID().toString() + ".jpg");
                String path;
                if (BitmapUtils.saveBitmap(bitmap, file)) {
                    try {
                        // The scan broadcast lets the gallery see the new file; if it throws, the
                        // error is only logged and the path is still reported as saved.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.fromFile(file)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    path = file.getAbsolutePath();
                } else {
                    // A failed write leaves no partial file behind, and a null path tells the
                    // subscriber to report failure.
                    file.delete();
                    path = null;
                }
                return path;
            }
        }).compose(SchedulersCompat.<String>applyIoSchedulers()).subscribe(new BaseSubscriber<String>() {
            @Override
            public void onNext(String s) {
                // A null or empty path means the load or the write failed; otherwise the toast
                // shows where the file went.
                if (TextUtils.isEmpty(s)) {
                    ToastUtils.showShortToast(ImagePagerActivity.this, "保存失败");
                } else {
                    ToastUtils.showShortToast(ImagePagerActivity.this, "图片保存到" + s);
                }
            }
        });
    }

    @OnClick(R.id.btn_product_detail)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_product_detail:
                // Acts on the page being shown, and only when that item is a ProductImage with a
                // non-empty link.
                Object obj = mList.get(mPager.getCurrentItem());
                if (obj instanceof ProductImage) {
                    if (!TextUtils.isEmpty(((ProductImage) obj).getLink())) {
                        Routers.open(((ProductImage) obj).getLink(), mContext);
                    }
                }
                break;
        }
    }
}
