// Stand-in for the home_widget plugin's background receiver (its Dart background isolate is not
// served here): it hands each clicked widget URI on to the listener the Dart side set.
package es.antonborri.home_widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.function.Consumer;

public class HomeWidgetBackgroundReceiver extends BroadcastReceiver {
    public static Consumer<Uri> backgroundCallback;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A click that arrives before a listener is set is dropped, not queued.
        if (backgroundCallback != null) backgroundCallback.accept(intent.getData());
    }
}
