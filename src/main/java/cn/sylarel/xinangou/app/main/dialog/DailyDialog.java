/*
 * Shows an ad popup whose image is 4/5 of the screen width with a 4:3 height-to-width ratio. The
 * image loads with rounded corners. Tapping the image opens mUrl through Routers and closes the
 * dialog, and the close icon only closes it. The entity constructor records a view, and later a
 * click, under code 1005. The url/picture constructor records neither. Both constructors set their
 * fields before calling initViews, which reads mEntity.
 */
package cn.sylarel.xinangou.app.main.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sylarel.android.utils.ScreenUtils;
import cn.sylarel.xinangou.app.main.R;
import cn.sylarel.xinangou.lib.base.manager.AdvManager;
import cn.sylarel.xinangou.lib.base.model.response.AdvResponse;
import cn.sylarel.xinangou.lib.base.utils.Routers;
import cn.sylarel.xinangou.lib.statistics.AnalyticsManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class DailyDialog extends BaseDialog implements View.OnClickListener {
    private ImageView mImageView;
    private ImageView mIvClose;
    private String mUrl;
    private AdvResponse.AdvItemEntity mEntity;

    public DailyDialog(Context context, AdvResponse.AdvItemEntity entity) {
        super(context);
        // mEntity must be set before initViews runs, or the view tracking call there is skipped.
        mEntity = entity;
        mUrl = entity.getUrl();
        initViews(context, entity.getPic());
    }

    public DailyDialog(Context context, String url, String picUrl) {
        super(context);
        mUrl = url;
        initViews(context, picUrl);
    }

    private void initViews(final Context context, final String picUrl) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_daily, null);
        mDialog.setContentView(rootView);
        mDialog.setCancelable(true);

        mImageView = rootView.findViewById(R.id.iv_daily);
        mIvClose = rootView.findViewById(R.id.iv_close);

        int screenWidth = ScreenUtils.getScreenWidth(context);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
        // For example, a 1080 px wide screen gives a width of 864 and a height of 1152.
        params.width = screenWidth * 4 / 5;
        params.height = params.width * 4 / 3;
        mImageView.setLayoutParams(params);

        // Posting defers the image load to a later turn of the UI thread, after the new layout
        // params have been set.
        mImageView.post(new Runnable() {
            @Override
            public void run() {
                final int radius = (int) ScreenUtils.dpToPx(8f);
                // CenterCrop runs before RoundedCorners, so the corners are rounded on the cropped
                // image at 8 dp converted to pixels.
                MultiTransformation multi = new MultiTransformation(
                        new CenterCrop(),
                        new RoundedCorners(radius));
                Glide.with(context).load(picUrl).apply(new RequestOptions().transform(multi)).into(mImageView);
            }
        });
        mImageView.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        if (mEntity != null)
            AdvManager.getInstance().uploadTrackView(String.valueOf(1005), mEntity.getId());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_daily:
                // An empty url skips navigation and click tracking, but the dialog is still
                // dismissed below.
                if (!TextUtils.isEmpty(mUrl)) {
                    AnalyticsManager.onEvent(v.getContext(), "b_popups");
                    Routers.open(mUrl, mContext);
                    if (mEntity != null)
                        AdvManager.getInstance().uploadTrackInfo(String.valueOf(1005), mEntity.getId());
                }
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }
}
