package tasks;

import de.drasator.app.MainActivity;

import io.flutter.plugin.common.MethodChannel;

/**
 * Hands a pending tile action (such as TRIGGER_SOS) to Dart over the tile channel.
 */
public final class TileIntentRunnable implements Runnable {

    public final MainActivity activity;
    public final String action;

    public TileIntentRunnable(MainActivity activity, int kind, String action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void run() {
        MethodChannel channel = activity.getTileChannel();
        if (channel != null) {
            channel.invokeMethod("onTileAction", action);
        }
    }
}
