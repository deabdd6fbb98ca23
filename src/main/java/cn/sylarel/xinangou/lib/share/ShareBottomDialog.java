/*
 * Shows a bottom sheet that carries a ShareInfo in its fragment arguments. When its contacts entry
 * is tapped, it hands that ShareInfo to the contact-picking screen and closes. Create it through
 * newInstance, since onCreateView reads the share info back from the arguments.
 */
package cn.sylarel.xinangou.lib.share;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylarel.xinangou.app.main.activity.SelectContactListActivity;

/**
 * Bottom sheet with the share targets; the one this app has is "发送给联系人".
 */
public class ShareBottomDialog extends BottomSheetDialogFragment {

    public static final String TAG = "share";
    private static final String KEY_SHARE_INFO = "shareInfo";

    public static ShareBottomDialog newInstance(ShareInfo shareInfo) {
        ShareBottomDialog dialog = new ShareBottomDialog();
        Bundle args = new Bundle();
        // Stored as Serializable in the arguments so a fragment recreated by the system gets the
        // same share info.
        args.putSerializable(KEY_SHARE_INFO, shareInfo);
        dialog.setArguments(args);
        return dialog;
    }

    public void show(FragmentManager fragmentManager) {
        // Shown under the fixed TAG, so a caller can look up a showing sheet through the fragment
        // manager.
        show(fragmentManager, TAG);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.share_dialog_bottom, container, false);
        view.findViewById(R.id.share_tv_contacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectContactListActivity.start(getContext(),
                        (ShareInfo) getArguments().getSerializable(KEY_SHARE_INFO));
                dismiss();
            }
        });
        return view;
    }
}
