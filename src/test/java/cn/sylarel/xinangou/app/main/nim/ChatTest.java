/*
 * Robolectric tests of one-to-one chat built on the IM SDK's MsgService, with accounts and
 * products coming from ApiServer. open stores a token and account type, starts the session through
 * SessionHelper from a bare host activity, and keeps the chat screen and its message list in
 * fields. item and storeShown read those fields, so open must run first. item lays the list out at
 * a fixed size because view holders exist only after layout. Notifications are read through the
 * NotificationManager shadow.
 */
package cn.sylarel.xinangou.app.main.nim;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.sylarel.android.im.preference.UserPreferences;
import cn.sylarel.xinangou.LaunchActivity;
import cn.sylarel.xinangou.app.main.LaunchFlowTest;
import cn.sylarel.xinangou.app.main.MainActivity;
import cn.sylarel.xinangou.app.main.R;
import cn.sylarel.xinangou.app.main.activity.LoadingActivity;
import cn.sylarel.xinangou.app.main.activity.P2PMessageActivity;
import cn.sylarel.xinangou.lib.base.model.ProductShare;
import cn.sylarel.xinangou.lib.base.nim.ProductAttachment;
import cn.sylarel.xinangou.lib.base.utils.InitUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import stubproduct.SelectProductActivity;
import stubserver.ApiServer;

import static android.os.Looper.getMainLooper;
import static cn.sylarel.xinangou.app.main.LaunchFlowTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Chat screen from the latest open call; each call replaces it, and mList with it.
     */
    private P2PMessageActivity mChat;
    private RecyclerView mList;

    @Before
    public void setUp() {
        ApiServer.start().reset();
    }

    @Test
    public void supplierSendsTheProductTheChatWasOpenedAbout() throws Exception {
        open("token-supplier", "SUPPLIER", "sup8001", "p1001");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The single item is the product card for the product the chat was opened about;
                // nothing has been sent yet.
                return mList.getAdapter().getItemCount() == 1;
            }
        });
        View card = item(0);
        assertEquals("不锈钢螺丝 M6", ((TextView) card.findViewById(R.id.tv_title)).getText().toString());
        assertFalse(storeShown());

        // Sending posts one message whose attachment is the product share; the list grows to two,
        // and the new item at position 1 has no send button.
        card.findViewById(R.id.tv_send).performClick();
        List<IMMessage> sent = NIMClient.getService(MsgService.class).queryMessageList("sup8001", SessionTypeEnum.P2P);
        assertEquals(1, sent.size());
        ProductShare share = ((ProductAttachment) sent.get(0).getAttachment()).getValue();
        // The link is the product page with the product id given to open as its id parameter.
        assertEquals("http://127.0.0.1:18765/page/product.html?id=p1001", share.getLinkUrl());
        assertEquals(2, mList.getAdapter().getItemCount());
        View product = item(1);
        assertEquals("¥0.20", ((TextView) product.findViewById(R.id.tv_content)).getText().toString());
        assertNull(product.findViewById(R.id.tv_send));

        // Reopening the same account as a purchaser, with no product, must show the store menu
        // item, which stays hidden for the supplier.
        open("token-purchaser", "PURCHASING", "sup8001", null);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return storeShown();
            }
        });
    }

    @Test
    public void takeProductSendsThePickedProductOnlyOnConfirm() throws Exception {
        open("token-supplier", "SUPPLIER", "pur9001", null);
        ShadowActivity chat = shadowOf(mChat);
        ((ViewGroup) mChat.findViewById(com.netease.nim.uikit.R.id.nim_message_actions)).getChildAt(0).performClick();
        Intent request = chat.getNextStartedActivityForResult().intent;
        assertEquals("9", request.getStringExtra("max"));
        Activity picker = Robolectric.buildActivity(SelectProductActivity.class, request).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        final ListView products = (ListView) layout.getChildAt(0);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return products.getAdapter() != null && products.getAdapter().getCount() == 2;
            }
        });
        // Picks the second of the two listed products and confirms with the layout's second child,
        // which must set RESULT_OK with the pick.
        products.performItemClick(null, 1, 1);
        layout.getChildAt(1).performClick();
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        chat.receiveResult(request, Activity.RESULT_OK, result);
        // The same result is delivered twice: the negative button discards it and sends nothing,
        // then the positive button sends exactly one product message.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(0, mList.getAdapter().getItemCount());
        chat.receiveResult(request, Activity.RESULT_OK, result);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        List<IMMessage> sent = NIMClient.getService(MsgService.class).queryMessageList("pur9001", SessionTypeEnum.P2P);
        assertEquals(1, sent.size());
        assertEquals("六角螺母 M6", ((ProductAttachment) sent.get(0).getAttachment()).getValue().getTitle());
        assertEquals(1, mList.getAdapter().getItemCount());
    }

    @Test
    public void aReceivedMessagesNotificationOpensItsChat() throws Exception {
        InitUtils.getPreferences().edit().putString("token", "token-supplier").putString("account_type", "SUPPLIER").commit();
        LaunchFlowTest.firstEnter(false);
        // A received message posts a notification whose content intent starts the launch chain
        // rather than the chat directly.
        NIMClient.getService(MsgService.class).receiveMessage("pur9001", SessionTypeEnum.P2P, "在吗", null);
        Notification notification = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("在吗", shadowOf(notification).getContentText());
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        // Each screen is built from the intent the previous one started, so the launch, loading
        // and main screens must pass the target on until P2PMessageActivity gets the sender's
        // account.
        for (Class<? extends Activity> screen : Arrays.asList(LaunchActivity.class, LoadingActivity.class, MainActivity.class)) {
            intent = shadowOf(Robolectric.buildActivity(screen, intent).setup().get()).getNextStartedActivity();
        }
        assertEquals(P2PMessageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("pur9001", intent.getStringExtra("account"));
    }

    @Test
    public void theUsersNotificationSoundOutlastsARestart() {
        StatusBarNotificationConfig mine = new StatusBarNotificationConfig();
        mine.notificationSound = "android.resource://cn.sylarel.xinangou/raw/fans";
        UserPreferences.setStatusConfig(mine);
        // init runs twice, as on a restart, and the next notification must still carry the user's
        // sound, so the second init must not reset it.
        NimManager.getInstance().init(RuntimeEnvironment.getApplication());
        NimManager.getInstance().init(RuntimeEnvironment.getApplication());
        NIMClient.getService(MsgService.class).receiveMessage("pur9001", SessionTypeEnum.P2P, "在吗", null);
        Notification notification = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals(mine.notificationSound, notification.sound.toString());
    }

    /** Logs in and opens the chat the way Routers.openSession does. */
    private void open(String token, String type, String account, String prodId) {
        InitUtils.getPreferences().edit().putString("token", token).putString("account_type", type).commit();
        // The host only supplies an activity to start the chat from; its next started intent opens
        // the chat screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SessionHelper.startP2PSession(host, account, prodId, null);
        mChat = Robolectric.buildActivity(P2PMessageActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
        mList = mChat.findViewById(com.netease.nim.uikit.R.id.nim_message_list);
    }

    private boolean storeShown() {
        return mChat.getToolBar().getMenu().findItem(R.id.menu_store).isVisible();
    }

    private View item(int position) {
        // Exact 1080 by 1920 specs give the RecyclerView a size, so it binds holders for the
        // visible positions.
        mList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        mList.layout(0, 0, 1080, 1920);
        return mList.findViewHolderForAdapterPosition(position).itemView;
    }
}
