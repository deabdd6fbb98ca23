package cn.sylarel.xinangou.lib.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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

        int header = scrollAndLayout(rv, 0).getChildAt(0).getHeight();
        int[] fansHeader = topStrip(rv, header);
        // Scrolled into the first section: its header stays drawn at the top.
        assertArrayEquals(fansHeader, topStrip(scrollAndLayout(rv, 5), header));
        // The second section's header takes over once it reaches the top, and stays pinned below it.
        int[] visitorHeader = topStrip(scrollAndLayout(rv, 30), header);
        assertFalse(java.util.Arrays.equals(fansHeader, visitorHeader));
        assertArrayEquals(visitorHeader, topStrip(scrollAndLayout(rv, 35), header));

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

    private static RecyclerView scrollAndLayout(RecyclerView rv, int position) {
        ((LinearLayoutManager) rv.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv;
    }

    private static int[] topStrip(View view, int height) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int[] pixels = new int[view.getWidth() * height];
        bitmap.getPixels(pixels, 0, view.getWidth(), 0, 0, view.getWidth(), height);
        return pixels;
    }

    /** Index of the one dot whose colour differs from the others, read from the drawn middle row. */
    private static int currentDot(View indicator, int count) {
        indicator.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        indicator.layout(0, 0, indicator.getMeasuredWidth(), indicator.getMeasuredHeight());
        int width = indicator.getWidth();
        int[] row = new int[width];
        Bitmap bitmap = Bitmap.createBitmap(width, indicator.getHeight(), Bitmap.Config.ARGB_8888);
        indicator.draw(new Canvas(bitmap));
        bitmap.getPixels(row, 0, width, 0, indicator.getHeight() / 2, width, 1);
        List<Integer> colors = new ArrayList<>();
        for (int x = 0; x < width; x++) {
            if (row[x] != 0 && (x == 0 || row[x - 1] == 0)) {
                int end = x;
                while (end < width && row[end] != 0) {
                    end++;
                }
                colors.add(row[(x + end) / 2]);
            }
        }
        assertEquals(count, colors.size());
        for (int i = 0; i < count; i++) {
            if (!colors.get(i).equals(colors.get((i + 1) % count)) && !colors.get(i).equals(colors.get((i + 2) % count))) {
                return i;
            }
        }
        return -1;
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
