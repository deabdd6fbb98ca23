/*
 * Shows a dialog with camera, gallery and cancel buttons. Gallery and camera hand off to EasyImage
 * and dismiss; anything else cancels the dialog, and onCancel passes the cancel on to an optional
 * listener. EasyImage starts the pick from the activity, so the result reaches the activity's
 * onActivityResult, not this fragment.
 */
package cn.sylarel.xinangou.lib.takephoto;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Camera / gallery / cancel choice; cancel and dismiss-by-back go to the OnCancelListener.
 */
public class PickPhotoFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Optional and may stay null.
     */
    private DialogInterface.OnCancelListener mOnCancelListener;

    public static PickPhotoFragment newInstance() {
        return new PickPhotoFragment();
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        mOnCancelListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.takephoto_fragment_pick_photo, container, false);
        view.findViewById(R.id.takephoto_btn_camera).setOnClickListener(this);
        view.findViewById(R.id.takephoto_btn_gallery).setOnClickListener(this);
        view.findViewById(R.id.takephoto_btn_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.takephoto_btn_gallery) {
            EasyImage.openGallery(getActivity());
            dismiss();
        } else if (id == R.id.takephoto_btn_camera && EasyImage.openCamera(getActivity())) {
            dismiss();
        } else {
            // Reached by the cancel button and by a camera tap without permission. Unlike
            // dismiss(), cancel() runs onCancel.
            getDialog().cancel();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Also runs when the user cancels the dialog with back.
        super.onCancel(dialog);
        if (mOnCancelListener != null) {
            mOnCancelListener.onCancel(dialog);
        }
    }
}
