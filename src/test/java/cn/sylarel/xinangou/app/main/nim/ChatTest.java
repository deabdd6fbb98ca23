package cn.sylarel.xinangou.app.main.nim;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylarel.xinangou.app.main.R;
import cn.sylarel.xinangou.app.main.activity.P2PMessageActivity;
import cn.sylarel.xinangou.lib.base.http.GsonUtils;
import cn.sylarel.xinangou.lib.base.model.ProductShare;
import cn.sylarel.xinangou.lib.base.model.response.Product;
import cn.sylarel.xinangou.lib.base.model.response.ProductSend;
import cn.sylarel.xinangou.lib.base.nim.CustomAttachParser;
import cn.sylarel.xinangou.lib.base.nim.CustomAttachment;
import cn.sylarel.xinangou.lib.base.nim.ProductAttachment;
import cn.sylarel.xinangou.lib.base.nim.ReceiveProductAttachment;
import cn.sylarel.xinangou.lib.base.nim.SendProductAttachment;
import cn.sylarel.xinangou.lib.base.utils.InitUtils;

import com.lzh.nonview.router.Router;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.ApiServer;

import static android.os.Looper.getMainLooper;
import static cn.sylarel.xinangou.app.main.LaunchFlowTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private static final String PRODUCT = "{\"name\":\"不锈钢螺丝 M6\",\"pic\":\"http://127.0.0.1:18765/img/product.png\","
            + "\"price\":\"¥0.20\",\"url\":\"http://127.0.0.1:18765/page/product.html?id=p1001\"}";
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
                return mList.getAdapter().getItemCount() == 1;
            }
        });
        View card = item(0);
        assertEquals("不锈钢螺丝 M6", ((TextView) card.findViewById(R.id.tv_title)).getText().toString());
        assertFalse(storeShown());

        card.findViewById(R.id.tv_send).performClick();
        List<IMMessage> sent = NIMClient.getService(MsgService.class).queryMessageList("sup8001", SessionTypeEnum.P2P);
        assertEquals(1, sent.size());
        ProductShare share = ((ProductAttachment) sent.get(0).getAttachment()).getValue();
        assertEquals("http://127.0.0.1:18765/page/product.html?id=p1001", share.getLinkUrl());
        assertEquals(2, mList.getAdapter().getItemCount());
        View product = item(1);
        assertEquals("¥0.20", ((TextView) product.findViewById(R.id.tv_content)).getText().toString());
        assertNull(product.findViewById(R.id.tv_send));

        open("token-purchaser", "PURCHASING", "sup8001", null);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return storeShown();
            }
        });
    }

    @Test
    public void takeProductSendsOneMessagePerProductOnlyOnConfirm() {
        Router.register("sylarel://selectProducts", Activity.class);
        open("token-supplier", "SUPPLIER", "pur9001", null);
        ArrayList<Product> picked = new ArrayList<>();
        for (String title : new String[]{"螺丝", "螺母"}) {
            picked.add(GsonUtils.string2obj("{\"title\":\"" + title + "\",\"url\":\"u\",\"mainPic\":{\"p\":\"p\"}}", Product.class));
        }
        pick(picked, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(0, mList.getAdapter().getItemCount());

        pick(picked, AlertDialog.BUTTON_POSITIVE);
        List<IMMessage> sent = NIMClient.getService(MsgService.class).queryMessageList("pur9001", SessionTypeEnum.P2P);
        assertEquals(2, sent.size());
        assertEquals("螺母", ((ProductAttachment) sent.get(1).getAttachment()).getValue().getTitle());
        assertEquals(2, mList.getAdapter().getItemCount());
    }

    @Test
    public void parserTurnsEachAttachmentsJsonBackIntoIt() {
        ProductShare share = new ProductShare();
        share.setTitle("螺丝");
        share.setPicUrl("p");
        ProductAttachment product = new ProductAttachment();
        product.setValue(share);
        SendProductAttachment send = new SendProductAttachment();
        send.setValue(GsonUtils.string2obj(PRODUCT, ProductSend.class));
        ReceiveProductAttachment receive = new ReceiveProductAttachment();
        receive.setValue(send.getValue());

        for (CustomAttachment<?> attachment : new CustomAttachment<?>[]{product, send, receive}) {
            MsgAttachment parsed = new CustomAttachParser().parse(attachment.toJson(false));
            assertEquals(attachment.getClass(), parsed.getClass());
            assertEquals(attachment.toJson(false), parsed.toJson(false));
        }
        assertEquals("¥0.20", ((ReceiveProductAttachment) new CustomAttachParser().parse(receive.toJson(false)))
                .getValue().getPrice());
    }

    @Test
    public void teamAndChatRoomMessagesAreIgnored() {
        MsgService service = NIMClient.getService(MsgService.class);
        assertFalse(service.receiveMessage("team1", SessionTypeEnum.Team, "hi", null));
        assertFalse(service.receiveMessage("room1", SessionTypeEnum.ChatRoom, "hi", null));
        assertTrue(service.receiveMessage("pur9001", SessionTypeEnum.P2P, "hi", null));
        assertEquals(0, service.queryMessageList("team1", SessionTypeEnum.Team).size());
        assertEquals(1, service.queryMessageList("pur9001", SessionTypeEnum.P2P).size());
    }

    /** Logs in and opens the chat the way Routers.openSession does. */
    private void open(String token, String type, String account, String prodId) {
        InitUtils.getPreferences().edit().putString("token", token).putString("account_type", type).commit();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SessionHelper.startP2PSession(host, account, prodId, null);
        mChat = Robolectric.buildActivity(P2PMessageActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
        mList = mChat.findViewById(com.netease.nim.uikit.R.id.nim_message_list);
    }

    private boolean storeShown() {
        return mChat.getToolBar().getMenu().findItem(R.id.menu_store).isVisible();
    }

    private void pick(ArrayList<Product> picked, int button) {
        ShadowActivity shadow = shadowOf(mChat);
        ((ViewGroup) mChat.findViewById(com.netease.nim.uikit.R.id.nim_message_actions)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals("9", request.intent.getStringExtra("max"));
        shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("SelectProduct", picked));
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private View item(int position) {
        mList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        mList.layout(0, 0, 1080, 1920);
        return mList.findViewHolderForAdapterPosition(position).itemView;
    }
}
