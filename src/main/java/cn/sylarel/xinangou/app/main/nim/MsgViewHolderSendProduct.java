/*
 * Shows a full-width product card with a send button inside a chat, built from the ProductSend of
 * a SendProductAttachment, and turns a tap on that button into a real outgoing message. The click
 * copies the product into a ProductShare wrapped in a ProductAttachment and sends it through the
 * NIM message service in the same session. It then appends the message to this adapter so it
 * appears without waiting for a reload. The overrides place the card in the middle of the list
 * with no avatar and no bubble.
 */
package cn.sylarel.xinangou.app.main.nim;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.android.utils.ScreenUtils;
import cn.sylarel.xinangou.app.main.R;
import cn.sylarel.xinangou.lib.base.model.ProductShare;
import cn.sylarel.xinangou.lib.base.model.response.ProductSend;
import cn.sylarel.xinangou.lib.base.nim.ProductAttachment;
import cn.sylarel.xinangou.lib.base.nim.SendProductAttachment;
import cn.sylarel.xinangou.lib.base.utils.ImageHelper;
import cn.sylarel.xinangou.lib.statistics.AnalyticsManager;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MsgViewHolderSendProduct extends MsgViewHolderBase {
    private SendProductAttachment sendProductAttachment;
    private ImageView ivImage;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvSend;

    public MsgViewHolderSendProduct(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_nim_message_product_send;
    }

    @Override
    protected void inflateContentView() {
        ivImage = view.findViewById(R.id.tv_image);
        tvTitle = view.findViewById(R.id.tv_title);
        tvContent = view.findViewById(R.id.tv_content);
        tvSend = view.findViewById(R.id.tv_send);
        // Padding is cleared so the card can span the full screen width set in bindContentView.
        view.setPadding(0, 0, 0, 0);
    }

    @Override
    protected void bindContentView() {
        int w = ScreenUtils.getScreenWidth(context);
        setLayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT, contentContainer);
        if (message.getAttachment() != null) {
            // The base holder's progress bar and alert button are hidden whenever an attachment is
            // present.
            progressBar.setVisibility(View.GONE);
            alertButton.setVisibility(View.GONE);
            sendProductAttachment = (SendProductAttachment) message.getAttachment();
            // Final so the click listener can capture it; the listener is replaced on every bind,
            // so it always uses the product of the current message.
            final ProductSend productSend = sendProductAttachment.getValue();
            if (productSend != null) {
                if (productSend.getPic() != null) {
                    ivImage.setVisibility(View.VISIBLE);
                    ImageHelper.loadImage(context, productSend.getPic(), ivImage);
                } else {
                    ivImage.setVisibility(View.GONE);
                }
                tvTitle.setText(productSend.getName());
                tvContent.setText(productSend.getPrice());
            }
            tvSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsManager.onEvent(context, "c_im_productsend");
                    // Fields map name to title, price to recommendation, url to linkUrl and pic to
                    // picUrl. The sent card therefore renders through MsgViewHolderProduct with
                    // the same text and image and opens the same URL.
                    ProductAttachment productAttachment = new ProductAttachment();
                    ProductShare productShare = new ProductShare();
                    productShare.setTitle(productSend.getName());
                    productShare.setRecommendation(productSend.getPrice());
                    productShare.setLinkUrl(productSend.getUrl());
                    productShare.setPicUrl(productSend.getPic());
                    productAttachment.setValue(productShare);
                    // The text content is a bracketed link marker followed by the product name.
                    IMMessage productMessage = MessageBuilder.createCustomMessage(message.getSessionId(), message.getSessionType(), "[链接]"+ productAttachment.getValue().getTitle(), productAttachment);
                    // false marks this as a new send, not a resend.
                    NIMClient.getService(MsgService.class).sendMessage(productMessage, false);
                    List<IMMessage> messages = new ArrayList<>(1);
                    messages.add(productMessage);
                    // The time-label check runs on a one-element list before the message is
                    // appended, then the list scrolls to the last data position so the new card is
                    // visible.
                    getMsgAdapter().updateShowTimeItem(messages, false, true);
                    getMsgAdapter().appendData(productMessage);
                    getMsgAdapter().scrollToPosition(getMsgAdapter().getBottomDataPosition());
                }
            });
        }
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
