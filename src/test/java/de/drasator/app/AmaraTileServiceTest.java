/*
 * Checks that tapping the quick settings tile asks the hosting system UI to start MainActivity
 * with the SOS action. Robolectric creates the service. A reflective IQSService proxy put into its
 * mService field catches the PendingIntent handed to startActivity, and that PendingIntent's
 * shadow gives back the Intent to inspect.
 */
package de.drasator.app;

import static org.junit.Assert.assertEquals;

import android.app.PendingIntent;
import android.content.Intent;
import android.service.quicksettings.IQSService;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AmaraTileServiceTest {
    @Test
    public void tapOpensMainActivityWithSosAction() {
        AmaraTileService tile = Robolectric.setupService(AmaraTileService.class);
        PendingIntent[] started = new PendingIntent[1];
        // The system UI that hosts the tile: records what the tile asks it to start.
        ReflectionHelpers.setField(tile, "mService", Proxy.newProxyInstance(IQSService.class.getClassLoader(),
                new Class<?>[] {IQSService.class}, (proxy, method, args) -> {
                    if (method.getName().equals("startActivity")) started[0] = (PendingIntent) args[1];
                    return null;
                }));
        // onClick has to call startActivity before it returns; otherwise started[0] stays null and
        // shadowOf on the next line fails.
        tile.onClick();
        Intent intent = Shadows.shadowOf(started[0]).getSavedIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("io.supabase.amara.TRIGGER_SOS", intent.getAction());
    }
}
