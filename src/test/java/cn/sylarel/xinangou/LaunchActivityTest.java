package cn.sylarel.xinangou;

import android.content.Intent;

import cn.sylarel.xinangou.app.main.activity.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Test
    public void launchHandsTheNotificationOnToTheSplash() {
        Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("MESSAGE_NOTICE", "http://127.0.0.1/notice");
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class, launch).setup();

        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/notice", next.getStringExtra("MESSAGE_NOTICE"));
        assertTrue(controller.get().isFinishing());
    }
}
