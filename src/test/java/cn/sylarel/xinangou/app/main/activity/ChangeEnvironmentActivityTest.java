/*
 * Checks the environment switcher end to end. The release option starts checked. Saving the test
 * option stores the release type, restarts the main screen as a cleared task and finishes the
 * switcher. A later ad query proves the HTTP layer was reinitialised, because its request path
 * then carries the test environment prefix.
 */
package cn.sylarel.xinangou.app.main.activity;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.sylarel.xinangou.app.main.R;
import cn.sylarel.xinangou.appstub.ServerConfigManager;
import cn.sylarel.xinangou.lib.base.manager.AdvManager;

import net.wequick.small.Small;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ApiServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangeEnvironmentActivityTest {

    @Test
    public void switchStoresTheTypeReinitialisesAndRestartsOnTheMainPage() {
        ApiServer.start().reset();
        ChangeEnvironmentActivity activity = Robolectric.buildActivity(ChangeEnvironmentActivity.class).setup().get();
        assertTrue(((RadioButton) activity.findViewById(R.id.rdo_release)).isChecked());

        ((RadioGroup) activity.findViewById(R.id.radioGroup)).check(R.id.rdo_test);
        activity.findViewById(R.id.btn_save).performClick();
        // The save handler's follow-up work is posted to the main looper, so the looper is drained
        // before the stored type and the started intent are read.
        shadowOf(getMainLooper()).idle();

        assertEquals("test", ServerConfigManager.getInstance().getReleaseType(activity));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Small.getIntentOfUri("main", activity).getComponent(), next.getComponent());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
        // Blocks until the ad query completes, so ApiServer has recorded its path before lastPath
        // is read.
        AdvManager.getInstance().queryAdvList(1005).toBlocking().first();
        assertEquals("/test/m/", ApiServer.get().lastPath());
    }
}
