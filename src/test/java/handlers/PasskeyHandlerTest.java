package handlers;

import static org.junit.Assert.*;

import android.bluetooth.le.AdvertiseCallback;

import de.drasator.app.DartSide;
import de.drasator.app.MainActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PasskeyHandlerTest {
    private static final String BLE = "io.amara.ble/advertising";

    @Test
    public void startReportsSuccessAndStopStops() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartSide dart = new DartSide(activity.getFlutterEngine());
        dart.invoke(BLE, "startAdvertising", Map.of("serviceUuid", "0000feaa-0000-1000-8000-00805f9b34fb"));
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList(null), dart.lastReply);
        assertTrue(activity.isAdvertising());
        assertEquals(Collections.singletonList(null), dart.invoke(BLE, "stopAdvertising", null));
        assertFalse(activity.isAdvertising());
        assertNull(dart.invoke(BLE, "other", null));
    }

    @Test
    public void startFailureRepliesTheErrorCode() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Object> replies = new java.util.ArrayList<>();
        new app.nativebridge.AdvertiseResultCallback(activity, new io.flutter.plugin.common.MethodChannel.Result() {
            public void success(Object result) { replies.add(result); }
            public void error(String code, String message, Object details) { replies.add(Arrays.asList(code, details)); }
            public void notImplemented() {}
        }).onStartFailure(AdvertiseCallback.ADVERTISE_FAILED_DATA_TOO_LARGE);
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isAdvertising());
        assertEquals(Arrays.asList(Arrays.asList("ADVERTISE_FAILED", 1)), replies);
    }
}
