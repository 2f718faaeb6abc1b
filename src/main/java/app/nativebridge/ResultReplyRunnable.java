/*
 * Completes a Flutter method-channel result when run, so the reply can be posted to the UI thread.
 * Code 0 answers success(null), and any other code answers notImplemented().
 */
package app.nativebridge;

import io.flutter.plugin.common.MethodChannel;

public final class ResultReplyRunnable implements Runnable {

    public final MethodChannel.Result result;
    public final int code;

    public ResultReplyRunnable(MethodChannel.Result result, int code) {
        this.code = code;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (code) {
            case 0:
                result.success(null);
                return;
            default:
                result.notImplemented();
                return;
        }
    }
}
