/*
 * Adds a product-sharing entry to the chat session's action panel. A click opens the product
 * picker route with a limit of "9". The picker's selection comes back through onActivityResult
 * under the "SelectProduct" extra and is summarised in a confirm dialog. Only the dialog's
 * positive button calls sendShareTXTMessage, which turns each product into a custom IM message
 * with a ProductAttachment and sends it to the current session.
 */
package cn.sylarel.xinangou.app.main.nim;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import cn.sylarel.xinangou.app.main.R;
import cn.sylarel.xinangou.lib.base.model.ProductShare;
import cn.sylarel.xinangou.lib.base.model.response.Product;
import cn.sylarel.xinangou.lib.base.nim.ProductAttachment;
import cn.sylarel.xinangou.lib.statistics.AnalyticsManager;

import com.lzh.nonview.router.Router;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.orhanobut.logger.Logger;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class TakeProductAction extends BaseAction {
    /**
     * Request code for the picker; it goes through BaseAction's makeRequestCode before the route
     * is opened.
     */
    int TAKE_PRODUCT_REQUEST = 8;// 产品选择请求

    public TakeProductAction() {
        // Icon and label shown for this action in the session's action panel.
        super(R.drawable.ic_nim_product, R.string.nim_product);
    }

    @Override
    public void onClick() {
        AnalyticsManager.onEvent(getActivity(), "b_chat_ourproduct");
        //跳入产品选择
        Bundle bundle = new Bundle();
        // The limit is passed as the string "9" under the "max" extra of the picker route.
        bundle.putString("max","9");
        Router.create("sylarel://selectProducts").getActivityRoute().addExtras(bundle)
                .requestCode(makeRequestCode(TAKE_PRODUCT_REQUEST))
                .open(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code, such as a cancelled picker, sends nothing and shows no dialog.
        if (resultCode == Activity.RESULT_OK) {
            final List<Product> list = data.getParcelableArrayListExtra("SelectProduct");
            // With three products whose first title is "Tea", the prompt asks to confirm sending
            // "Tea" and others, 3 items in all.
            String prompt = String.format("确认发送“%s”等%s件商品吗？",list.get(0).getTitle(),list.size());
            AlertDialog.Builder customBuilder = new AlertDialog.Builder(getActivity())
                    .setMessage(prompt);
            customBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            // Sending happens only here; the cancel button just dismisses the dialog and the
            // selection is dropped.
            customBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sendShareTXTMessage(list);
                    dialog.dismiss();
                }
            });

            AlertDialog dialog = customBuilder.create();
            dialog.show();

        }

    }

    private void  sendShareTXTMessage(List<Product> list){
        // Observable.from emits the products in list order and, with no scheduler applied, the
        // subscriber runs on the calling thread, so one message per product is sent in that order.
        Observable.from(list).subscribe(new Action1<Product>() {
            @Override
            public void call(final Product product) {
                ProductAttachment productAttachment = new ProductAttachment();
                ProductShare productShare = new ProductShare();
                productShare.setTitle(product.getTitle());
                productShare.setRecommendation("[优质产品推荐]");
                productShare.setLinkUrl(product.getUrl());
                productShare.setPicUrl(product.getMainPic().getP());
                productAttachment.setValue(productShare);
                // The message text is "[链接]" plus the product title; the attachment carries the
                // title, a fixed "[优质产品推荐]" recommendation, the link URL and the main picture URL.
                IMMessage message = MessageBuilder.createCustomMessage(getAccount(), getSessionType(), "[链接]" + productAttachment.getValue().getTitle(), productAttachment);
                sendMessage(message);
                // Logs the attachment JSON under the "WY" tag after the message is handed to
                // sendMessage.
                Logger.t("WY").d("Attachment" + message.getAttachment().toJson(true));
            }
        });
    }
}
