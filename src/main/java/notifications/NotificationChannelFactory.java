package notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * Makes and sets up the app's notification channels; MainActivity registers them.
 */
public final class NotificationChannelFactory {

    public static final String DEFAULT_CHANNEL_ID = "io.amara.default";

    private NotificationChannelFactory() {}

    /** Nothing needs setting up before a channel is made; kept as the first step of each. */
    public static void prepare() {}

    public static NotificationChannel createDefaultChannel() {
        return new NotificationChannel(DEFAULT_CHANNEL_ID, "Amara", NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void configureDefaultChannel(NotificationChannel channel) {
        channel.setDescription("General notifications");
    }

    public static NotificationChannel createChannel(String id) {
        return new NotificationChannel(id, "Emergency alerts", NotificationManager.IMPORTANCE_HIGH);
    }

    public static void configureCriticalChannel(NotificationChannel channel) {
        channel.setDescription("Critical emergency alerts, shown even in Do Not Disturb");
    }

    public static void finishCriticalChannel(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }
}
