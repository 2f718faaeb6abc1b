// Stands in for the media library's DASH media source; as its own event dispatcher, handler, loader and error policy it records each call.
package dash;

import android.net.Uri;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import manifest.Manifest;

public class DashSource {
    public final List<List<Object>> calls = new ArrayList<>();
    public final DashSource events = this, handler = this, loader = this, errorPolicy = this;
    public final Runnable refreshManifestTask = () -> record("refreshManifest");
    public final Object manifestUriLock = new Object();
    public Manifest manifest;
    public Uri manifestUri;
    public Object dataSource;
    public IOException manifestError;
    public boolean manifestLoadPending;
    public int reloadAttempts, periodIdOffset;
    public long expiredPublishTime = -9223372036854775807L, loadStartTime, loadEndTime, timeOffset;

    private void record(Object... call) {
        calls.add(Arrays.asList(call));
    }

    public void loadStarted(Object info, int type, int track, Object format, int reason, Object data, long start, long end) {
        record("loadStarted", info, type);
    }

    public void loadCompleted(Object info, int type) {
        record("loadCompleted", info, type);
    }

    public void loadCanceled(Object info, int type, int track, Object format, int reason, Object data, long start, long end) {
        record("loadCanceled", info, type);
    }

    public void loadError(Object info, int type, IOException error, boolean canceled) {
        record("loadError", info, type, error, canceled);
    }

    /**
     * Starts nothing in this stub; the media library's Loader runs the loadable on its own thread.
     */
    public void startLoading(Object loadable, Object callback, int minRetryCount) {
        record("startLoading", loadable, callback, minRetryCount);
    }

    /**
     * Only records the task here; a real Handler runs it after the delay.
     */
    public void postDelayed(Runnable task, long delayMs) {
        record("postDelayed", task, delayMs);
    }

    /** Live progressive media (type 7) is retried six times, any other data type three times. */
    public int minRetryCount(int dataType) {
        return dataType == 7 ? 6 : 3;
    }

    public void processManifest(boolean scheduleRefresh) {
        record("processManifest", scheduleRefresh);
    }

    public void resolveTimeWithNtp() {
        record("resolveTimeWithNtp");
    }
}
