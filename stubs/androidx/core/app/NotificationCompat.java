// Stand-in for AndroidX's NotificationCompat (an AAR, not on a Maven class path): its Builder builds a real Notification.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public final class NotificationCompat {
    public static final int PRIORITY_MAX = 2;
    public static final String CATEGORY_ALARM = Notification.CATEGORY_ALARM;
    public static final int VISIBILITY_PUBLIC = Notification.VISIBILITY_PUBLIC;

    public static final class Builder {
        private final Notification.Builder builder;

        /**
         * This Builder rests on the platform Notification.Builder(Context, String) constructor,
         * which exists only from API 26. AndroidX's NotificationCompat.Builder also builds
         * notifications on older releases.
         */
        public Builder(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        public Builder setSmallIcon(int icon) { builder.setSmallIcon(icon); return this; }

        public Builder setContentTitle(CharSequence title) { builder.setContentTitle(title); return this; }

        public Builder setContentText(CharSequence text) { builder.setContentText(text); return this; }

        @SuppressWarnings("deprecation")
        public Builder setPriority(int priority) { builder.setPriority(priority); return this; }

        public Builder setCategory(String category) { builder.setCategory(category); return this; }

        public Builder setVisibility(int visibility) { builder.setVisibility(visibility); return this; }

        public Builder setFullScreenIntent(PendingIntent intent, boolean highPriority) {
            builder.setFullScreenIntent(intent, highPriority);
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) { builder.setAutoCancel(autoCancel); return this; }

        public Builder setContentIntent(PendingIntent intent) { builder.setContentIntent(intent); return this; }

        @SuppressWarnings("deprecation")
        public Builder setVibrate(long[] pattern) { builder.setVibrate(pattern); return this; }

        @SuppressWarnings("deprecation")
        public Builder setDefaults(int defaults) { builder.setDefaults(defaults); return this; }

        public Notification build() { return builder.build(); }
    }
}
