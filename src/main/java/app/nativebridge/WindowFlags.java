/*
 * Static wrappers that set an activity to turn the screen on and to show over the lock screen. It
 * also builds a class loader over a dex path.
 */
package app.nativebridge;

import android.app.Activity;

import dalvik.system.DelegateLastClassLoader;

import de.drasator.app.MainActivity;

public abstract class WindowFlags {

    public static void turnScreenOn(MainActivity mainActivity) {
        mainActivity.setTurnScreenOn(true);
    }

    public static void showWhenLocked(MainActivity mainActivity) {
        mainActivity.setShowWhenLocked(true);
    }

    public static void doNothing() {}

    public static void showOverLockScreen(Activity mainActivity) {
        mainActivity.setShowWhenLocked(true);
    }

    public static DelegateLastClassLoader createClassLoader(ClassLoader classLoader, String dexFile) {
        // DelegateLastClassLoader searches dexFile before asking the given parent loader.
        return new DelegateLastClassLoader(dexFile, classLoader);
    }
}
