/*
 * Renders a chat message whose attachment is a ProductAttachment as a card with an image, a title
 * and recommendation text, and opens the product link when the card is tapped. The chat UI kit
 * calls inflateContentView to look up the views, then calls bindContentView for each message. That
 * bind stores the attachment that onItemClick later reads, so a click relies on a prior bind.
 */
package cn.sylarel.xinangou.app.main.nim;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.android.utils.ScreenUtils;
import cn.sylarel.xinangou.app.main.R;
import cn.sylarel.xinangou.lib.base.model.ProductShare;
import cn.sylarel.xinangou.lib.base.nim.ProductAttachment;
import cn.sylarel.xinangou.lib.base.utils.ImageHelper;
import cn.sylarel.xinangou.lib.base.utils.Routers;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

public class MsgViewHolderProduct extends MsgViewHolderBase {
    /**
     * Set on each bind that finds an attachment; onItemClick reads its value for the link.
     */
    private ProductAttachment productAttachment;
    private ImageView ivImage;
    private TextView tvTitle;
    private TextView tvContent;

    public MsgViewHolderProduct(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_nim_message_product;
    }

    @Override
    protected void inflateContentView() {
        ivImage = view.findViewById(R.id.tv_image);
        tvTitle = view.findViewById(R.id.tv_title);
        tvContent = view.findViewById(R.id.tv_content);
    }

    @Override
    protected void bindContentView() {
        // Received messages get the base class's left-side background, while sent ones use the
        // nim_message_itembg_white drawable.
        int bgResId = isReceivedMessage() ? leftBackground() : R.drawable.nim_message_itembg_white;
        contentContainer.setBackgroundResource(bgResId);
        // Width is the screen width less a 24 dp inset and two avatar sizes; on a 1080 px screen
        // at density 3 with a 150 px avatar this gives 1080 - 72 - 300 = 708 px.
        int w = (int) (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(24)
                - 2 * context.getResources().getDimension(R.dimen.nim_avatar_size));
        setLayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT, contentContainer);
        if (message.getAttachment() != null) {
            productAttachment = (ProductAttachment) message.getAttachment();
            ProductShare shareProduct = productAttachment.getValue();
            if (shareProduct != null) {
                if (shareProduct.getPicUrl() != null) {
                    ivImage.setVisibility(View.VISIBLE);
                    ImageHelper.loadImage(context, shareProduct.getPicUrl(), ivImage);
                } else {
                    ivImage.setVisibility(View.GONE);
                }
                tvTitle.setText(shareProduct.getTitle());
                tvContent.setText(shareProduct.getRecommendation());
            }
        }
    }

    @Override
    protected void onItemClick() {
        super.onItemClick();
        Routers.open(productAttachment.getValue().getLinkUrl(), context);
    }
}
