package cn.sylarel.xinangou.lib.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.sylarel.xinangou.app.main.activity.ErrorActivity;
import cn.sylarel.xinangou.app.main.activity.ErrorMessageActivity;
import cn.sylarel.xinangou.app.main.activity.ImagePagerActivity;
import cn.sylarel.xinangou.app.main.activity.SelectContactListActivity;
import cn.sylarel.xinangou.app.main.model.SelectContact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ScreenFrameworkTest {

    @Test
    public void errorScreensOpenThroughTheTemplateWithoutPresenterOrExtras() {
        ActivityController<ErrorActivity> controller = Robolectric.buildActivity(ErrorActivity.class).setup();
        ErrorActivity activity = controller.get();
        assertNull(activity.mPresenter);
        assertTrue(hasText(activity.findViewById(android.R.id.content), "抱歉，您访问的页面不存在"));
        controller.destroy();

        Intent intent = new Intent().putExtra("error", "java.lang.RuntimeException: boom");
        ErrorMessageActivity message = Robolectric.buildActivity(ErrorMessageActivity.class, intent).setup().get();
        assertEquals("java.lang.RuntimeException: boom",
                ((TextView) message.findViewById(android.R.id.text1)).getText().toString());
    }

    @Test
    public void listScreenAttachesItsPresenterAndPinsTheSectionHeader() {
        ActivityController<SelectContactListActivity> controller =
                Robolectric.buildActivity(SelectContactListActivity.class).setup();
        SelectContactListActivity activity = controller.get();
        BasePresenter presenter = activity.mPresenter;
        assertSame(activity, presenter.mView);

        List<SelectContact> data = new ArrayList<>();
        section(data, "粉丝");
        section(data, "访客");
        activity.replaceData(data);
        assertEquals(View.GONE, activity.findViewById(R.id.base_loading).getVisibility());
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.base_recycler_view);
        assertEquals(data.size(), rv.getAdapter().getItemCount());

        // Drawn over the rows, the header of the section scrolled into stays pinned at the top;
        // the second section's header takes over once it reaches the top.
        assertEquals("最近7天内联系过的", pinnedText(rv, 5));
        assertEquals("最近7天内访问过我商铺的人", pinnedText(rv, 30));
        assertEquals("最近7天内访问过我商铺的人", pinnedText(rv, 35));

        controller.destroy();
        assertNull(presenter.mView);
    }

    @Test
    public void indicatorFollowsThePagerOfTheImageScreen() {
        ArrayList<String> images = new ArrayList<>();
        for (String name : new String[]{"a", "b", "c"}) {
            images.add("http://127.0.0.1:9/" + name + ".jpg");
        }
        Intent intent = new Intent().putStringArrayListExtra("images", images).putExtra("position", 1);
        ImagePagerActivity activity = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
        // getExtras ran after binding: the URL form hides the product button.
        assertEquals(View.GONE, activity.findViewById(cn.sylarel.xinangou.app.main.R.id.btn_product_detail).getVisibility());
        View indicator = activity.findViewById(cn.sylarel.xinangou.app.main.R.id.indicator);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, currentDot(indicator, 3));

        ((ViewPager) activity.findViewById(cn.sylarel.xinangou.app.main.R.id.pager)).setCurrentItem(2);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, currentDot(indicator, 3));
    }

    private static void section(List<SelectContact> data, String title) {
        for (int i = 0; i < 30; i++) {
            SelectContact item = new SelectContact();
            item.setItemType(i == 0 ? "1" : "3");
            item.setTitle(title);
            item.setDay("7");
            data.add(item);
        }
    }

    /** The last text drawn on the list scrolled to position: the decoration draws after the rows. */
    private static String pinnedText(RecyclerView rv, int position) {
        ((LinearLayoutManager) rv.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        ShadowCanvas drawn = drawn(rv);
        return drawn.getDrawnTextEvent(drawn.getTextHistoryCount() - 1).text;
    }

    /** Index of the dot that the current-page dot, drawn last in another colour, is drawn over. */
    private static int currentDot(View indicator, int count) {
        ShadowCanvas drawn = drawn(indicator);
        assertEquals(count + 1, drawn.getCirclePaintHistoryCount());
        ShadowCanvas.CirclePaintHistoryEvent current = drawn.getDrawnCircle(count);
        assertNotEquals(drawn.getDrawnCircle(0).paint.getColor(), current.paint.getColor());
        for (int i = 0; i < count; i++) {
            if (drawn.getDrawnCircle(i).centerX == current.centerX) {
                return i;
            }
        }
        return -1;
    }

    private static ShadowCanvas drawn(View view) {
        // Text is only drawn inside the clip, which a legacy canvas takes from its bitmap.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return shadowOf(canvas);
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
