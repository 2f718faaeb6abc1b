package app.nativebridge;

import static org.junit.Assert.*;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import de.drasator.app.AmaraWidgetProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import receivers.ReceiverCallback;
import state.StateFlowHolder;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {
    @Test
    public void offlineChannelHasNoBadge() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        NotificationChannel channel = NotificationHelper.createChannel(NotificationManager.IMPORTANCE_LOW);
        NotificationHelper.disableBadge(channel);
        manager.createNotificationChannel(channel);
        assertFalse(NotificationHelper.getChannel(manager).canShowBadge());
    }

    @Test
    public void receiversGetTheirBroadcastsAndStickyIntentIsRead() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> seen = new ArrayList<>();
        NotificationHelper.registerReceiverFor(app, new ReceiverCallback(i -> seen.add(i.getAction())), new IntentFilter("a"));
        NotificationHelper.registerFallbackReceiver(app, new ReceiverCallback(i -> seen.add("fallback")), new IntentFilter("a"));
        NotificationHelper.registerBroadcastReceiver(app, new ReceiverCallback(i -> seen.add("broadcast")), new IntentFilter("a"));
        StateFlowHolder airplane = new StateFlowHolder();
        NotificationHelper.registerPrimaryReceiver(app, airplane, new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED));
        app.sendBroadcast(new Intent("a"));
        app.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", true));
        ShadowLooper.idleMainLooper();
        assertEquals(3, seen.size());
        assertTrue(airplane.getState());
        assertNull(NotificationHelper.registerStickyReceiver(app, new IntentFilter("sticky")));
        app.sendStickyBroadcast(new Intent("sticky").putExtra("level", 42));
        assertEquals(42, NotificationHelper.registerStickyReceiver(app, new IntentFilter("sticky")).getIntExtra("level", 0));
    }

    @Test
    public void widgetProvidersAreListedAndPinned() {
        AppWidgetManager widgets = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(RuntimeEnvironment.getApplication(), AmaraWidgetProvider.class);
        Shadows.shadowOf(widgets).addInstalledProvidersForProfile(null, info);
        assertEquals(1, NotificationHelper.getInstalledProviders(widgets, "de.drasator.app").size());
        NotificationHelper.requestPinWidget(widgets, info.provider);
    }
}
