/*
 * Drives MainActivity's BLE advertising method channel through DartSide. startAdvertising must
 * reply [null] and set isAdvertising. stopAdvertising must reply [null] and clear it. An unknown
 * method is answered as not implemented. A second test calls AdvertiseResultCallback directly with
 * a failure code and records what reaches the MethodChannel.Result.
 */
package handlers

import android.bluetooth.le.AdvertiseCallback
import app.nativebridge.AdvertiseResultCallback
import de.drasator.app.DartSide
import de.drasator.app.MainActivity
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PasskeyHandlerTest {
    private val ble = "io.amara.ble/advertising"
    /**
     * JUnit makes a new test instance per test, so each test gets its own launched activity.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun startReportsSuccessAndStopStops() {
        val dart = DartSide(activity.flutterEngine)
        dart.invoke(ble, "startAdvertising", mapOf("serviceUuid" to "0000feaa-0000-1000-8000-00805f9b34fb"))
        // The start reply comes only once the main looper runs, so it is read from lastReply
        // rather than from invoke's return value.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(null), dart.lastReply)
        assertTrue(activity.isAdvertising)
        assertEquals(listOf(null), dart.invoke(ble, "stopAdvertising", null))
        assertFalse(activity.isAdvertising)
        assertNull(dart.invoke(ble, "other", null))
    }

    @Test
    fun startFailureRepliesTheErrorCode() {
        val replies = mutableListOf<Any?>()
        // Set first, so the check below shows that the failure clears the flag.
        activity.isAdvertising = true
        AdvertiseResultCallback(activity, object : MethodChannel.Result {
            override fun success(result: Any?) { replies.add(result) }
            override fun error(code: String, message: String?, details: Any?) { replies.add(listOf(code, details)) }
            override fun notImplemented() {}
        }).onStartFailure(AdvertiseCallback.ADVERTISE_FAILED_DATA_TOO_LARGE)
        ShadowLooper.idleMainLooper()
        assertFalse(activity.isAdvertising)
        // ADVERTISE_FAILED_DATA_TOO_LARGE is 1 on the platform, and the error's details carry that
        // same code.
        assertEquals(listOf(listOf("ADVERTISE_FAILED", 1)), replies)
    }
}
