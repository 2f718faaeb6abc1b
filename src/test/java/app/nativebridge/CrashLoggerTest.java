/*
 * Checks that the crash handler MainActivity installs saves the crash to Flutter's shared
 * preferences and then hands the throwable to the handler that was in place before it.
 */
package app.nativebridge;

import static org.junit.Assert.*;

import android.content.Context;

import de.drasator.app.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashLoggerTest {
    @Test
    public void uncaughtExceptionIsSavedAndHandedOn() {
        Throwable[] handedOn = new Throwable[1];
        // Set before the activity starts, so the activity's handler wraps this one and the test
        // can see the throwable passed on.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn[0] = e);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RuntimeException crash = new IllegalStateException("boom");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        String log = activity.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
                .getString("flutter.last_crash_log", "");
        assertTrue(log.startsWith("NATIVE JAVA/KOTLIN CRASH:\njava.lang.IllegalStateException: boom"));
        assertSame(crash, handedOn[0]);
    }
}
