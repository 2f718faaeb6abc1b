/*
 * Checks that WindowFlags makes a plain Activity show over the lock screen, and that
 * createClassLoader keeps the given parent even when the dex path does not exist.
 */
package app.nativebridge;

import static org.junit.Assert.*;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class WindowFlagsTest {
    @Test
    public void anyActivityShowsOverLockScreenAndLoaderKeepsParent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WindowFlags.showOverLockScreen(activity);
        assertTrue(Shadows.shadowOf(activity).getShowWhenLocked());
        ClassLoader parent = getClass().getClassLoader();
        assertSame(parent, WindowFlags.createClassLoader(parent, "/nonexistent.dex").getParent());
    }
}
