/*
 * Shows a cancelable dialog with a fixed drawable from the dialog_identity layout. It sets no
 * click handling, so it closes only by cancel or by the base dialog.
 */
package cn.sylarel.xinangou.app.main.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.xinangou.app.main.R;
import cn.sylarel.xinangou.lib.base.model.response.AdvResponse;

public class IdentityDialog extends BaseDialog {
    private ImageView mImageView;
    private String mUrl;
    private AdvResponse.AdvItemEntity mEntity;

    public IdentityDialog(Context context) {
        super(context);
        initViews(context);
    }
    private void initViews(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_identity, null);
        mDialog.setContentView(rootView);
        mDialog.setCancelable(true);

        // The layout's image view carries the id iv_daily.
        mImageView = rootView.findViewById(R.id.iv_daily);
        mImageView.setImageResource(R.drawable.pic_change_gongyingshang);
    }
}
