package cn.sylarel.xinangou.app.main.dialog;

import android.app.Dialog;
import android.content.Context;

import cn.sylarel.xinangou.app.main.R;

/**
 * Holds a Dialog in the common dialog style; subclasses set its content.
 */
public class BaseDialog {
    protected Dialog mDialog;
    protected Context mContext;

    public BaseDialog(Context context) {
        mContext = context;
        mDialog = new Dialog(context, R.style.common_dialog);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
