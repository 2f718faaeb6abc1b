package de.drasator.app;

import static org.junit.Assert.*;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;


import app.nativebridge.CrashLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Intent sos() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .setAction("io.supabase.amara.TRIGGER_SOS");
    }

    @Test
    public void launchInstallsCrashLoggerAndCreatesChannels() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashLogger);
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        assertNotNull(manager.getNotificationChannel("io.amara.default"));
        NotificationChannel critical = manager.getNotificationChannel("io.amara.emergency.critical");
        assertTrue(critical.canBypassDnd());
        assertTrue(critical.shouldVibrate());
        assertArrayEquals(new long[] {0, 500, 200, 500, 200, 1000}, critical.getVibrationPattern());
        assertTrue(critical.shouldShowLights());
        assertEquals(Color.RED, critical.getLightColor());
        assertNotNull(critical.getSound());
        assertNull(activity.getPendingAction());
    }

    @Test
    public void sosIntentAtLaunchIsForwardedToDart() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, sos()).create().get();
        assertEquals("TRIGGER_SOS", activity.getPendingAction());
        assertTrue(Shadows.shadowOf(activity).getShowWhenLocked());
        assertTrue(Shadows.shadowOf(activity).getTurnScreenOn());
    }

    @Test
    public void sosAsNewIntentIsForwardedAndOtherIntentsIgnored() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartSide dart = new DartSide(activity.getFlutterEngine());
        activity.onNewIntent(new Intent("other"));
        activity.onNewIntent(sos());
        assertEquals("[io.amara.tile/integration [onTileAction, TRIGGER_SOS]]", dart.received.toString());
        assertEquals("TRIGGER_SOS", activity.getPendingAction());
    }
}
