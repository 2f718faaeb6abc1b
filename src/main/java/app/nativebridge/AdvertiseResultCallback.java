/*
 * Reports the outcome of a Bluetooth LE advertising start back to a pending Flutter method call.
 * On both success and failure it first updates the activity's advertising flag. It then queues a
 * reply runnable on the UI thread to complete the stored result.
 */
package app.nativebridge;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseSettings;

import de.drasator.app.MainActivity;

import handlers.ErrorReplyRunnable;

import io.flutter.plugin.common.MethodChannel;

public final class AdvertiseResultCallback extends AdvertiseCallback {

    public final MainActivity activity;
    public final MethodChannel.Result result;

    public AdvertiseResultCallback(MainActivity activity, MethodChannel.Result result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public final void onStartFailure(int errorCode) {
        super.onStartFailure(errorCode);
        activity.setAdvertising(false);
        // The flag is updated before the reply is queued, so it is already in its new state by the
        // time the result completes.
        activity.runOnUiThread(new ErrorReplyRunnable(result, errorCode, 1));
    }

    @Override
    public final void onStartSuccess(AdvertiseSettings settingsInEffect) {
        super.onStartSuccess(settingsInEffect);
        activity.setAdvertising(true);
        activity.runOnUiThread(new ResultReplyRunnable(result, 0));
    }
}
