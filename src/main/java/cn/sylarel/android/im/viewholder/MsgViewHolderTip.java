/*
 * Shows a tip message as one centred line of text: the base holder inflates the platform's
 * one-line list item, this class finds its text view once and fills it from the message content on
 * each bind, and its flags turn off the head image and bubble and place the item in the middle.
 */
package cn.sylarel.android.im.viewholder;

import android.view.Gravity;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

/**
 * A tip message (e.g. a revoke notice): its text in the middle of the list, without bubble or head image.
 */
public class MsgViewHolderTip extends MsgViewHolderBase {
    private TextView mText;

    public MsgViewHolderTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return android.R.layout.simple_list_item_1;
    }

    @Override
    protected void inflateContentView() {
        // This is the platform layout's only text view; centring it once is enough because each
        // bind changes only the text.
        mText = view.findViewById(android.R.id.text1);
        mText.setGravity(Gravity.CENTER);
    }

    @Override
    protected void bindContentView() {
        mText.setText(message.getContent());
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean isShowBubble() {
        return false;
    }
}
