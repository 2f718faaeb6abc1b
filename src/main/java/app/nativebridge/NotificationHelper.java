/*
 * Static wrappers around platform calls used by the app. One group creates, configures and looks
 * up a notification channel under one fixed id. Another registers broadcast receivers as not
 * exported. The rest read a sticky broadcast and pin or list app widgets. Each wrapper is a single
 * call with no shared state.
 */
package app.nativebridge;

import state.StateFlowHolder;

import receivers.ReceiverCallback;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;

import java.util.List;

public abstract class NotificationHelper {

    public static NotificationChannel createChannel(int importance) {
        // The id must match the one in getChannel, or the lookup will not find the channel created
        // here.
        return new NotificationChannel("offline_notification_channel",
                "AdMob Offline Notifications",
                importance);
    }

    public static void disableBadge(NotificationChannel mChannel) {
        mChannel.setShowBadge(false);
    }

    public static void registerFallbackReceiver(Context context, ReceiverCallback receiver, IntentFilter filter) {
        // The four register methods make the same call and differ only in the receiver type they
        // accept. RECEIVER_NOT_EXPORTED keeps the receiver from getting broadcasts sent by other
        // apps.
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void registerReceiverFor(Context context, ReceiverCallback receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void registerPrimaryReceiver(Context context, StateFlowHolder receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void registerBroadcastReceiver(Context context, ReceiverCallback receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void requestPinWidget(AppWidgetManager appWidgetManager, ComponentName provider) {
        // Passing null extras and a null success callback means the caller gets no notice of
        // whether the user accepted the pin. The boolean result of the request is discarded.
        appWidgetManager.requestPinAppWidget(provider, null, null);
    }

    public static List getInstalledProviders(AppWidgetManager instance, String resolvedPackageName) {
        // A null profile limits the query to the calling user's providers.
        return instance.getInstalledProvidersForPackage(resolvedPackageName, null);
    }

    public static void enableLights(NotificationChannel mChannel) {
        mChannel.enableLights(true);
    }

    public static void setLightColorRed(NotificationChannel mChannel) {
        mChannel.setLightColor(Color.RED);
    }

    public static void enableVibration(NotificationChannel mChannel) {
        mChannel.enableVibration(true);
    }

    public static void enableBypassDnd(NotificationChannel mChannel) {
        mChannel.setBypassDnd(true);
    }

    public static NotificationChannel getChannel(NotificationManager instance) {
        return instance.getNotificationChannel("offline_notification_channel");
    }

    public static Intent registerStickyReceiver(
            Context applicationContext,
            IntentFilter filter) {
        // With a null receiver nothing stays registered. The call only returns the current sticky
        // intent that matches the filter, or null if there is none.
        return applicationContext.registerReceiver(null, filter, Context.RECEIVER_NOT_EXPORTED);
    }
}
