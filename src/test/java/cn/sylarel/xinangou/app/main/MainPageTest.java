/*
 * Robolectric tests of the main screen and of link routing, each run against ApiServer, which
 * setUp starts and resets so requests and counters recorded by earlier tests do not carry over.
 * The first test waits for the daily ad dialog and its view report, then closes the dialog. It
 * then dismisses the store guide and checks that a second main screen never inflates the guide
 * again, so the dismissal must persist. The second test routes an unrecognised scheme and starts
 * the screen it leads to.
 */
package cn.sylarel.xinangou.app.main;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import cn.sylarel.xinangou.app.main.activity.ErrorActivity;
import cn.sylarel.xinangou.lib.base.utils.Routers;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ApiServer;

import static cn.sylarel.xinangou.app.main.LaunchFlowTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest {

    @Before
    public void setUp() {
        ApiServer.start().reset();
    }

    @Test
    public void mainPageShowsTheDailyAdAndTheGuideOnce() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both conditions are awaited together because the dialog can appear before its view is
        // reported; requiring a count of exactly one also catches a duplicate report.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ApiServer.get().count("trackView:1005:1005-1") == 1;
            }
        });
        Dialog daily = ShadowDialog.getLatestDialog();
        assertTrue(daily.isShowing());
        daily.findViewById(R.id.iv_close).performClick();
        assertTrue(!daily.isShowing());

        View guide = main.findViewById(R.id.iv_store_guide);
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());
        // A new MainActivity, built after the click, has no guide view at all, so the dismissal
        // outlives the first instance.
        assertNull(Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.iv_store_guide));
    }

    @Test
    public void unknownLinkOpensTheErrorPage() {
        // Routers is given a scheme it does not handle, so the intent it starts must name
        // ErrorActivity.
        Routers.open("weixin://dl/business", RuntimeEnvironment.getApplication());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ErrorActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(ErrorActivity.class, next).setup(); // the template with no presenter or extras
    }
}
