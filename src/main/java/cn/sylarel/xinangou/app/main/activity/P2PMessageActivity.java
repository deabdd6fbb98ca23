/*
 * Extends the NIM UIKit one-to-one chat screen so it loads the chat partner's info and can show a
 * product. start packs the contact account, customization, optional product id and anchor into the
 * Intent. Once the message fragment reports that it is ready, onCreate's listener reads the
 * account and product id back and calls getChatUser, which requests "mtop.im.getChatUserIMInfo".
 * The result is stored in mUserIMInfo, the options menu is rebuilt from it, and any product it
 * carries is put into the message list as a custom message. Toolbar items open URLs from
 * mUserIMInfo, and the request's subscription is cancelled in onDestroy.
 */
package cn.sylarel.xinangou.app.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import cn.sylarel.xinangou.app.main.R;
import cn.sylarel.xinangou.app.main.http.ApiService;
import cn.sylarel.xinangou.app.main.model.response.UserIMInfo;
import cn.sylarel.xinangou.lib.base.enums.AccountType;
import cn.sylarel.xinangou.lib.base.http.BaseSubscriber;
import cn.sylarel.xinangou.lib.base.http.HttpClientManager;
import cn.sylarel.xinangou.lib.base.http.HttpResultFunc;
import cn.sylarel.xinangou.lib.base.http.ParamsManager;
import cn.sylarel.xinangou.lib.base.http.SchedulersCompat;
import cn.sylarel.xinangou.lib.base.manager.AccountManager;
import cn.sylarel.xinangou.lib.base.model.response.ProductSend;
import cn.sylarel.xinangou.lib.base.nim.SendProductAttachment;
import cn.sylarel.xinangou.lib.base.utils.Routers;
import cn.sylarel.xinangou.lib.statistics.AnalyticsManager;

import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.fragment.MessageFragment;
import com.netease.nim.uikit.session.module.list.MessageListPanelEx;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

public class P2PMessageActivity extends com.netease.nim.uikit.session.activity.P2PMessageActivity {
    //商品信息
    static final String EXTRA_PROD_ID = "prodId";

    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * Stays null until getChatUser's request emits; the menu handlers treat null as not loaded
     * yet.
     */
    private UserIMInfo mUserIMInfo = null;

    /**
     * Both shorter overloads end in the full start with a null product id, so no product is
     * requested.
     */
    public static void start(Context context, String contactId) {
        start(context, contactId, null, null);
    }

    public static void start(Context context, String contactId, SessionCustomization customization,
                             IMMessage anchor) {
        start(context, contactId, null, customization, anchor);
    }

    public static void start(Context context, String contactId, String prodId, SessionCustomization customization,
                             IMMessage anchor) {
        Intent intent = new Intent();
        intent.putExtra("account", contactId);
        intent.putExtra("customization", customization);
        intent.putExtra(EXTRA_PROD_ID, prodId);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        intent.setClass(context, P2PMessageActivity.class);
        // With SINGLE_TOP, starting this chat while it is already on top reuses that instance
        // instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title is limited to one line of about eight ems and cut with an ellipsis at the end.
        TextView tv_title = findView(R.id.toolbar_title);
        tv_title.setSingleLine(true);
        tv_title.setMaxEms(8);
        tv_title.setEllipsize(TextUtils.TruncateAt.END);

        // The request waits for this callback because sendMessage needs the MessageListPanelEx it
        // supplies.
        messageFragment.setOnInitSuccessLsitener(new MessageFragment.OnInitSuccessLsitener() {
            @Override
            public void onFinish(MessageListPanelEx messageListPanelEx) {
                Bundle bundle = P2PMessageActivity.this.getIntent().getExtras();
                String account = bundle.getString("account");
                String prodId = bundle.getString(EXTRA_PROD_ID);
                // With an empty account no request is made, so mUserIMInfo stays null and the
                // store item stays hidden.
                if (!TextUtils.isEmpty(account)) {
                    getChatUser(account, prodId, messageListPanelEx);
                }
            }
        });

    }

    /**
     * Wraps the product in a SendProductAttachment and builds a custom P2P message whose text is
     * "[链接]" plus the product name. It is marked with success status and handed straight to the
     * list panel's onMsgSend.
     */
    private void sendMessage(String account, ProductSend productSend, MessageListPanelEx messageListPanelEx) {
        SendProductAttachment attachment = new SendProductAttachment();
        attachment.setValue(productSend);
        IMMessage message = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, "[链接]" + productSend.getName(), attachment);
        message.setStatus(MsgStatusEnum.success);
        messageListPanelEx.onMsgSend(message);
    }

    private void getChatUser(final String account, String prodId, final MessageListPanelEx messageListPanelEx) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", account);
        params.put("type", 3);
        // The product id is optional and left out of the params when null.
        if (prodId != null) {
            params.put("prodId", prodId);
        }
        // 设置通用参数
        params = ParamsManager.composeParams("mtop.im.getChatUserIMInfo", params);

        // Added to mSubscriptions so onDestroy can cancel a request that is still running when the
        // screen closes.
        mSubscriptions.add(HttpClientManager.getInstance().getApiService(ApiService.class)
                .getChatIMUser(params)
                .flatMap(new HttpResultFunc<UserIMInfo>())
                .compose(SchedulersCompat.<UserIMInfo>applyIoSchedulers())
                .subscribe(new BaseSubscriber<UserIMInfo>() {
                    @Override
                    public void onNext(UserIMInfo userIMInfo) {
                        mUserIMInfo = userIMInfo;
                        // Rebuilding the menu reruns onCreateOptionsMenu, so the store item's
                        // visibility follows the newly loaded shop URL.
                        supportInvalidateOptionsMenu();
                        if (mUserIMInfo.getProduct() != null) {
                            sendMessage(account, mUserIMInfo.getProduct(), messageListPanelEx);
                        }
                    }
                }));
    }


    @Override
    protected void initToolBar() {
        super.initToolBar();
        getToolBar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Until the user info arrives, every menu click returns false and is not handled.
                if (mUserIMInfo == null) {
                    return false;
                }
                if (item.getItemId() == R.id.menu_sendproduct) {
                    Routers.open(mUserIMInfo.getUrl(), P2PMessageActivity.this);
                } else if (item.getItemId() == R.id.menu_store) {
                    AnalyticsManager.onEvent(P2PMessageActivity.this, "b_chat_intoshop");
                    Routers.open(mUserIMInfo.getShopUrl(), P2PMessageActivity.this);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_p2p, menu);
        // The store item shows only when info is loaded, its shop URL is non-empty and the current
        // account is PURCHASING; a supplier, or a null or empty shop URL, hides it.
        if (mUserIMInfo != null && !TextUtils.isEmpty(mUserIMInfo.getShopUrl())) {
            if (AccountManager.getInstance().getCurrentAccountType() == AccountType.PURCHASING) {
                menu.findItem(R.id.menu_store).setVisible(true);
            } else {
                menu.findItem(R.id.menu_store).setVisible(false);
            }
        } else {
            menu.findItem(R.id.menu_store).setVisible(false);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending request before the base class tears the screen down, so onNext
        // cannot run against a destroyed activity.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        super.onDestroy();
    }
}
