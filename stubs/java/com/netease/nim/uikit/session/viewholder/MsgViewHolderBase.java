// Stand-in for the NIM UI kit's MsgViewHolderBase: the frame of one
// message item (time, head images, bubble, sending progress, failure mark) around the content layout of a
// subclass. The message list makes one per item through the ctor (BaseMultiItemFetchLoadAdapter).
package com.netease.nim.uikit.session.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class MsgViewHolderBase {
    private final BaseMultiItemFetchLoadAdapter adapter;
    protected View view;
    protected Context context;
    protected IMMessage message;
    protected FrameLayout contentContainer;
    protected View progressBar;
    protected View alertButton;
    private TextView mTime;
    private LinearLayout mBody;
    private View mLeftHead;
    private View mRightHead;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    public View create(ViewGroup parent) {
        context = parent.getContext();
        view = LayoutInflater.from(context).inflate(R.layout.nim_message_item, parent, false);
        mTime = view.findViewById(R.id.nim_message_item_time);
        mBody = view.findViewById(R.id.nim_message_item_body);
        mLeftHead = view.findViewById(R.id.nim_message_item_head_left);
        mRightHead = view.findViewById(R.id.nim_message_item_head_right);
        progressBar = view.findViewById(R.id.nim_message_item_progress);
        alertButton = view.findViewById(R.id.nim_message_item_alert);
        contentContainer = view.findViewById(R.id.nim_message_item_content);
        LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
        // Only a plain click on the content is handled in this stub; the UI kit's holder also
        // takes a long click for its message menu.
        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        inflateContentView();
        return view;
    }

    public void bind(IMMessage message) {
        this.message = message;
        boolean received = isReceivedMessage();
        mTime.setVisibility(adapter.isShowTime(message) ? View.VISIBLE : View.GONE);
        // Always month, day and time in this stub, where the UI kit formats the time relative to
        // the present.
        mTime.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(message.getTime())));
        mLeftHead.setVisibility(isShowHeadImage() && received ? View.VISIBLE : View.GONE);
        mRightHead.setVisibility(isShowHeadImage() && !received ? View.VISIBLE : View.GONE);
        mBody.setGravity(isMiddleItem() ? Gravity.CENTER_HORIZONTAL : received ? Gravity.START : Gravity.END);
        contentContainer.setBackgroundResource(isShowBubble()
                ? (received ? leftBackground() : R.drawable.nim_bubble_right) : 0);
        progressBar.setVisibility(message.getStatus() == MsgStatusEnum.sending ? View.VISIBLE : View.GONE);
        // The failure mark gets no click listener in this stub, while the UI kit resends the
        // message when it is tapped.
        alertButton.setVisibility(message.getStatus() == MsgStatusEnum.fail ? View.VISIBLE : View.GONE);
        bindContentView();
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    protected int leftBackground() {
        return R.drawable.nim_bubble_left;
    }

    protected void setLayoutParams(int width, int height, View... views) {
        for (View v : views) {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.width = width;
            params.height = height;
            v.setLayoutParams(params);
        }
    }

    protected void onItemClick() {
    }

    protected boolean isShowHeadImage() {
        return true;
    }

    protected boolean isMiddleItem() {
        return false;
    }

    protected boolean isShowBubble() {
        return true;
    }

    protected BaseMultiItemFetchLoadAdapter getMsgAdapter() {
        return adapter;
    }
}
