package handlers;

import io.flutter.plugin.common.MethodChannel;

/**
 * Replies the failed start of BLE advertising, with the advertiser's error code as the details.
 */
public final class ErrorReplyRunnable implements Runnable {

    public final MethodChannel.Result result;
    public final int errorCode;

    public ErrorReplyRunnable(MethodChannel.Result result, int errorCode, int kind) {
        this.result = result;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        result.error("ADVERTISE_FAILED", "Advertising failed with error code " + errorCode, errorCode);
    }
}
