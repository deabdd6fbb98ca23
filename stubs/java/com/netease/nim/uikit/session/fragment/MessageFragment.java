// Stand-in for the NIM UI kit's MessageFragment: the message list and,
// below it, one button per action of the session's customization. Its arguments are the chat screen's
// extras ("account", "customization", "anchor").
package com.netease.nim.uikit.session.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.module.list.MessageListPanelEx;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class MessageFragment extends Fragment {
    private MessageListPanelEx mPanel;
    private OnInitSuccessLsitener mListener;
    private String mAccount;
    private SessionCustomization mCustomization;
    private List<BaseAction> mActions;

    public interface OnInitSuccessLsitener {
        void onFinish(MessageListPanelEx messageListPanelEx);
    }

    /** The listener hears when the list is ready, at once if it is ready already. */
    public void setOnInitSuccessLsitener(OnInitSuccessLsitener listener) {
        mListener = listener;
        if (mPanel != null) {
            listener.onFinish(mPanel);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.nim_message_fragment, container, false);
        Bundle args = getArguments();
        mAccount = args.getString("account");
        mCustomization = (SessionCustomization) args.getSerializable("customization");
        mActions = mCustomization == null ? null : mCustomization.actions;
        LinearLayout bar = root.findViewById(R.id.nim_message_actions);
        for (int i = 0; mActions != null && i < mActions.size(); i++) {
            final BaseAction action = mActions.get(i);
            action.setContainer(this, i);
            TextView button = new TextView(getActivity());
            button.setGravity(Gravity.CENTER);
            button.setPadding(24, 12, 24, 12);
            button.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
            button.setText(action.getTitleId());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.onClick();
                }
            });
            bar.addView(button);
        }
        bar.setVisibility(bar.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        mPanel = new MessageListPanelEx((RecyclerView) root.findViewById(R.id.nim_message_list), mAccount,
                (IMMessage) args.getSerializable("anchor"));
        if (mListener != null) {
            mListener.onFinish(mPanel);
        }
        return root;
    }

    public String getAccount() {
        return mAccount;
    }

    /**
     * This stub only hands the message to MsgService and the list gets it back through its status
     * observer, while the UI kit's fragment also appends it to the list itself and returns whether
     * it was sent.
     */
    public void sendMessage(IMMessage message) {
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }

    /** Hands a result to the customization, then to the action whose makeRequestCode made its code. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCustomization != null) {
            mCustomization.onActivityResult(getActivity(), requestCode, resultCode, data);
        }
        int index = (requestCode >> 8) - 1;
        if (mActions != null && index >= 0 && index < mActions.size()) {
            mActions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPanel.registerObservers(false);
        mPanel = null;
    }
}
