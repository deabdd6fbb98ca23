package cn.sylarel.xinangou;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command of the README (not a test: the plain test run skips it). It does the phone's part: starts the
 * API server stand-in, launches the app from its launcher, lets the main looper run past the splash, and prints
 * each screen reached until no screen opens another.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        ApiServer.start();
        Intent intent = new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), LaunchActivity.class);
        for (int screens = 0; intent != null && screens < 8; screens++) {
            String name = intent.getComponent().getClassName();
            System.out.println("screen: " + name);
            Class<? extends Activity> screen;
            try {
                screen = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("(a screen of another bundle, not held here)");
                return;
            }
            Robolectric.buildActivity(screen, intent).setup();
            for (int i = 0; i < 40 && (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
        }
    }
}
