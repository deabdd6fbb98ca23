/*
 * Robolectric tests of the contact picker that sends a shared card. open stores the account type
 * in preferences and in ApiServer's account record for this device, starts the picker the way the
 * share dialog does, and waits until the adapter has rows. tap scrolls a row into view and sends a
 * real down/up touch pair through the RecyclerView, so the list's own click handling runs.
 * Suppliers get several sections of rows and purchasers two rows, and at most nine contacts can be
 * picked.
 */
package cn.sylarel.xinangou.app.main.activity;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylarel.xinangou.app.main.R;
import cn.sylarel.xinangou.app.main.adapter.SelectContactAdapter;
import cn.sylarel.xinangou.app.main.model.SelectContact;
import cn.sylarel.xinangou.lib.base.http.ParamsManager;
import cn.sylarel.xinangou.lib.base.utils.InitUtils;
import cn.sylarel.xinangou.lib.share.ShareInfo;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.ApiServer;

import static android.os.Looper.getMainLooper;
import static cn.sylarel.xinangou.app.main.LaunchFlowTest.await;
import static cn.sylarel.xinangou.app.main.LaunchFlowTest.finishing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectContactListActivityTest {
    /**
     * Started and reset before each test, so records and accounts from earlier tests do not carry
     * over.
     */
    private ApiServer mServer;

    @Before
    public void setUp() {
        mServer = ApiServer.start();
        mServer.reset();
    }

    private SelectContactListActivity open(String type) throws Exception {
        // The type is written on both sides so local and server data agree: to preferences, and to
        // ApiServer's account keyed by "did:" plus the IMEI.
        InitUtils.getPreferences().edit().putString("account_type", type).commit();
        mServer.account("did:" + ParamsManager.getIMEI()).addProperty("type", type);
        ShareInfo info = new ShareInfo();
        info.setTitle("五金工具");
        info.setText("好货推荐");
        info.setImageUrl("http://127.0.0.1:18765/img/share.png");
        info.setTitleUrl("http://127.0.0.1:18765/page/product.html");
        // The share dialog's contacts entry (see WebActivityTest) starts the list this way.
        SelectContactListActivity.start(RuntimeEnvironment.getApplication(), info);
        final SelectContactListActivity a = Robolectric.buildActivity(SelectContactListActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Rows load asynchronously, so the picker is returned only once the adapter's list is
        // non-empty.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !rows(a).isEmpty();
            }
        });
        return a;
    }

    private static List<SelectContact> rows(SelectContactListActivity a) {
        return ((SelectContactAdapter) list(a).getAdapter()).getListData();
    }

    private static RecyclerView list(SelectContactListActivity a) {
        return (RecyclerView) a.findViewById(cn.sylarel.xinangou.lib.base.R.id.base_recycler_view);
    }

    private static void tap(SelectContactListActivity a, int position) {
        RecyclerView rv = list(a);
        rv.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        // findViewByPosition needs the row laid out, which is why the scroll is followed by
        // draining the main looper.
        android.view.View row = rv.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Both events hit the row's centre, 10 ms apart, so the list sees a short tap.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    private static String finishLabel(SelectContactListActivity a) {
        return ((TextView) a.findViewById(R.id.tv_finish)).getText().toString();
    }

    @Test
    public void sendsTheSharedCardWithANoteToTwoPickedContacts() throws Exception {
        SelectContactListActivity a = open("SUPPLIER");
        List<String> types = new ArrayList<>();
        for (SelectContact row : rows(a)) {
            types.add(row.getItemType());
        }
        // For a supplier there are seven rows. Positions 1 and 4 are type 2 rows that are picked
        // below, and position 6 is the single type 3 row, which carries the hint checked next.
        assertEquals("[1, 2, 2, 1, 2, 1, 3]", types.toString());
        TextView hint = (TextView) list(a).getLayoutManager().findViewByPosition(6).findViewById(R.id.tv_hint);
        assertEquals("最近都没有人访问过您的商铺呢~", hint.getText().toString());

        tap(a, 1);
        tap(a, 4);
        // Two picks turn the finish label into its counted form; with no picks it stays bare, as
        // the purchaser test shows.
        assertEquals("完成(2)", finishLabel(a));
        a.findViewById(R.id.tv_finish).performClick();
        ((EditText) a.popupWindow.getContentView().findViewById(R.id.et_note)).setText("请看看");
        // Confirming the note popup sends the card to the picked contacts; pur9001 and pur9003 are
        // the accounts checked for it.
        a.popupWindow.getContentView().findViewById(R.id.btn_comfirm).performClick();
        await(finishing(a));

        for (String id : new String[]{"pur9001", "pur9003"}) {
            // Each picked account must get exactly one batchMsg record, carrying the share title
            // and the typed note as addedText.
            List<JsonObject> cards = mServer.records("batchMsg:" + id);
            assertEquals(1, cards.size());
            assertEquals("五金工具", cards.get(0).get("title").getAsString());
            assertEquals("请看看", cards.get(0).get("addedText").getAsString());
        }
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void purchasersSeeOneSectionAndOnlyContactRowsCount() throws Exception {
        SelectContactListActivity a = open("PURCHASING");
        assertEquals(2, rows(a).size());
        // Tapping row 0 of the two purchaser rows leaves it unselected, so the label keeps its
        // bare form.
        tap(a, 0);
        assertEquals("完成", finishLabel(a));
        assertFalse(rows(a).get(0).isSelect());

        a.findViewById(R.id.tv_finish).performClick();
        assertEquals("您还没有选择联系人噢～", ShadowToast.getTextOfLatestToast());
        // With nothing picked, finishing only shows a toast, and the note popup is never created.
        assertNull(a.popupWindow);
    }

    @Test
    public void theTenthPickIsRefused() throws Exception {
        SelectContactListActivity a = open("PURCHASING");
        List<SelectContact> many = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            SelectContact c = new Gson().fromJson("{\"bizUid\":\"u" + i + "\",\"nick\":\"n" + i + "\"}", SelectContact.class);
            c.setItemType("2");
            many.add(c);
        }
        // Ten type 2 contacts replace the loaded rows so the limit can be reached.
        a.replaceData(many);
        for (int i = 0; i < 10; i++) {
            tap(a, i);
        }
        // The first nine taps select; the tenth is refused with a toast and leaves that contact
        // unselected, so the count stays at 9.
        assertEquals("完成(9)", finishLabel(a));
        assertFalse(many.get(9).isSelect());
        assertEquals("只能选择9个噢～", ShadowToast.getTextOfLatestToast());
    }
}
