/*
 * Configures the chat UI kit for one-to-one sessions through static calls. init, run from the main
 * process, registers view holders for the three product attachment types, a URL click handler,
 * forward and revoke filters, a revoke observer, the default P2P customization and the custom
 * attachment parser. startP2PSession opens a chat and passes the shared customization only to
 * supplier accounts. The customization is created lazily and cached in a static field, so every
 * caller gets the same instance with its product action.
 */
package cn.sylarel.xinangou.app.main.nim;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.sylarel.android.im.viewholder.MsgViewHolderTip;
import cn.sylarel.android.utils.ActivityUtils;
import cn.sylarel.xinangou.app.main.activity.P2PMessageActivity;
import cn.sylarel.xinangou.lib.base.enums.AccountType;
import cn.sylarel.xinangou.lib.base.manager.AccountManager;
import cn.sylarel.xinangou.lib.base.nim.CustomAttachParser;
import cn.sylarel.xinangou.lib.base.nim.ProductAttachment;
import cn.sylarel.xinangou.lib.base.nim.ReceiveProductAttachment;
import cn.sylarel.xinangou.lib.base.nim.SendProductAttachment;
import cn.sylarel.xinangou.lib.base.utils.Routers;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.SessionUrlEventListener;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.helper.MessageHelper;
import com.netease.nim.uikit.session.module.MsgForwardFilter;
import com.netease.nim.uikit.session.module.MsgRevokeFilter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

import java.util.ArrayList;

public class SessionHelper {
    /**
     * Built once by getP2pCustomization and shared by the UI kit default and by supplier sessions.
     */
    private static SessionCustomization p2pCustomization;

    public static void init() {

        // 注册各种扩展消息类型的显示ViewHolder
        registerViewHolders();

        // 设置会话中点击事件响应处理
        setSessionListener();

        // 注册消息转发过滤器
        registerMsgForwardFilter();

        // The revoke filter returns false for every message, so none is exempt from revoking.
        registerMsgRevokeFilter();

        // 注册消息撤回监听
        registerMsgRevokeObserver();


        // The same customization object becomes the UI kit's default for P2P sessions, before the
        // attachment parser is registered.
        NimUIKit.setCommonP2PSessionCustomization(getP2pCustomization());

        // 注册自定义消息附件解析器
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());

    }

    public static void startP2PSession(Context context, String account, String prodId,
                                       IMMessage anchor) {
        AccountType accountType = AccountManager.getInstance().getCurrentAccountType();
        // Suppliers get the customization with the product action; any other account type passes
        // null.
        if (accountType == AccountType.SUPPLIER) {
            P2PMessageActivity.start(context, account, prodId, getP2pCustomization(), anchor);
        } else {
            P2PMessageActivity.start(context, account, prodId, null, anchor);
        }
    }

    private static SessionCustomization getP2pCustomization() {
        if (p2pCustomization == null) {
            p2pCustomization = new SessionCustomization() {

                @Override
                public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                    super.onActivityResult(activity, requestCode, resultCode, data);
                }

                @Override
                public MsgAttachment createStickerAttachment(String category, String item) {
                    return null;
                }

            };

            // The action list holds only TakeProductAction, and stickers are switched on as well.
            ArrayList<BaseAction> actions = new ArrayList<>();
            actions.add(new TakeProductAction());
            p2pCustomization.actions = actions;
            p2pCustomization.withSticker = true;
        }

        return p2pCustomization;
    }

    /**
     * Each attachment class maps to the holder that casts to it in bindContentView, so these pairs
     * must stay in step with those casts.
     */
    private static void registerViewHolders() {
        NimUIKit.registerTipMsgViewHolder(MsgViewHolderTip.class);
        NimUIKit.registerMsgItemViewHolder(ProductAttachment.class, MsgViewHolderProduct.class);
        NimUIKit.registerMsgItemViewHolder(SendProductAttachment.class, MsgViewHolderSendProduct.class);
        NimUIKit.registerMsgItemViewHolder(ReceiveProductAttachment.class, MsgViewHolderReceiveProduct.class);
    }

    private static void setSessionListener() {
        SessionUrlEventListener urlEventListener = new SessionUrlEventListener() {

            @Override
            public void onUrlClick(String url, IMMessage imMessage) {
                // The link opens from the current top activity rather than from a context bound to
                // the message.
                Routers.open(url, ActivityUtils.getTopActivity());
            }
        };

        NimUIKit.setSessionUrlEventListener(urlEventListener);
    }

    /**
     * 消息转发过滤器
     */
    private static void registerMsgForwardFilter() {
        NimUIKit.setMsgForwardFilter(new MsgForwardFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                // Incoming messages whose attachment is still transferring or has failed cannot be
                // forwarded.
                if (message.getDirect() == MsgDirectionEnum.In &&
                        (message.getAttachStatus() == AttachStatusEnum.transferring ||
                                message.getAttachStatus() == AttachStatusEnum.fail)) {
                    return true;
                }
                // Any custom message with an attachment, such as the product cards, is also
                // excluded; custom messages without one may be forwarded.
                if (message.getMsgType() == MsgTypeEnum.custom) {
                    if (message.getAttachment() != null) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * 消息撤回过滤器
     */
    private static void registerMsgRevokeFilter() {
        NimUIKit.setMsgRevokeFilter(new MsgRevokeFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                return false;
            }
        });
    }

    /**
     * 消息撤回监听
     */
    private static void registerMsgRevokeObserver() {
        Observer<RevokeMsgNotification> messageRevokedObserver = new Observer<RevokeMsgNotification>() {
            @Override
            public void onEvent(RevokeMsgNotification message) {
                // A null notification is dropped; otherwise the revoked message goes to
                // MessageHelper.
                if (message == null) {
                    return;
                }
                MessageHelper.getInstance().onRevokeMessage(message.getMessage());
            }

        };
        // true registers the observer; the same call with false would unregister it.
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(messageRevokedObserver, true);
    }

}
