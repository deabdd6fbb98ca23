/*
 * Renders a message carrying a ReceiveProductAttachment as a product card, with the product name
 * as the title and its price as the second line, and opens the product URL on tap. As with the
 * other product holders, inflateContentView finds the views once and bindContentView fills them
 * per message, saving the attachment that onItemClick reads.
 */
package cn.sylarel.xinangou.app.main.nim;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.android.utils.ScreenUtils;
import cn.sylarel.xinangou.app.main.R;
import cn.sylarel.xinangou.lib.base.model.response.ProductSend;
import cn.sylarel.xinangou.lib.base.nim.ReceiveProductAttachment;
import cn.sylarel.xinangou.lib.base.utils.ImageHelper;
import cn.sylarel.xinangou.lib.base.utils.Routers;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

public class MsgViewHolderReceiveProduct extends MsgViewHolderBase {
    /**
     * Assigned during bind; onItemClick uses the URL of its ProductSend, so a tap follows the last
     * bound message.
     */
    private ReceiveProductAttachment receiveProductAttachment;
    private ImageView ivImage;
    private TextView tvTitle;
    private TextView tvContent;

    public MsgViewHolderReceiveProduct(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_nim_message_receive_product;
    }

    @Override
    protected void inflateContentView() {
        ivImage = view.findViewById(R.id.tv_image);
        tvTitle = view.findViewById(R.id.tv_title);
        tvContent = view.findViewById(R.id.tv_content);
    }

    @Override
    protected void bindContentView() {
        int bgResId = isReceivedMessage() ? leftBackground() : R.drawable.nim_message_itembg_white;
        contentContainer.setBackgroundResource(bgResId);
        // Same width rule as the shared-product card: screen width minus 24 dp minus two avatar
        // sizes, e.g. 1080 - 72 - 300 = 708 px at density 3 with 150 px avatars.
        int w = (int) (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(24)
                - 2 * context.getResources().getDimension(R.dimen.nim_avatar_size));
        setLayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT, contentContainer);
        if (message.getAttachment() != null) {
            receiveProductAttachment = (ReceiveProductAttachment) message.getAttachment();
            ProductSend productSend = receiveProductAttachment.getValue();
            if (productSend != null) {
                // The image is shown and loaded only for a non-null picture; otherwise GONE
                // removes its space from the card.
                if (productSend.getPic() != null) {
                    ivImage.setVisibility(View.VISIBLE);
                    ImageHelper.loadImage(context, productSend.getPic(), ivImage);
                } else {
                    ivImage.setVisibility(View.GONE);
                }
                tvTitle.setText(productSend.getName());
                tvContent.setText(productSend.getPrice());
            }
        }
    }

    @Override
    protected void onItemClick() {
        super.onItemClick();
        Routers.open(receiveProductAttachment.getValue().getUrl(), context);
    }
}
