/*
 * Runs one of several behaviours on a single invoke call, chosen by the integer type code. Each
 * branch casts the stored target, and usually the argument, to the type it expects, so a
 * mismatched pair throws ClassCastException. Codes 0 to 4 act on the target and return Unit, and
 * codes 5 to 8 return a value from the target or a static helper. Any other code returns a string.
 */
package ble.callbacks

import capture.CameraCapture
import capture.ScanResultWrapper
import gatt.CharacteristicRef
import controller.ConnectionController
import conversion.BleConverter
import db.Database
import callback.Callback
import android.bluetooth.BluetoothGattCharacteristic
import com.signify.hue.flutterreactiveble.ble.ConnectionUpdate
import com.signify.hue.flutterreactiveble.ble.EstablishConnectionResult
import com.signify.hue.flutterreactiveble.ble.ReactiveBleClient
import com.signify.hue.flutterreactiveble.channelhandlers.BleStatusHandler
import com.signify.hue.flutterreactiveble.channelhandlers.DeviceConnectionHandler
import collections.ObjectCollection

/** One function object whose behaviour is chosen by [type] and applied to [target]. */
class CallbackAdapter(val type: Int, val target: Any?) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (type) {
            0 -> { (target as DatabaseHolder).database = p1 as Database; return Unit }
            1 -> { (target as ConnectionController).accept(p1); return Unit }
            2 -> { (target as Callback<Any?>).invoke(p1 as Int); return Unit }
            // The wrapper's numeric value is widened to Double before it reaches the callback.
            3 -> { (target as Callback<Any?>).invoke(((p1 as ScanResultWrapper).numericValue()).toDouble()); return Unit }
            // Each CharacteristicRef is converted with BleConverter in order. Two refs give a
            // two-element list, and an empty input gives null rather than an empty list.
            4 -> { val wraps = p1 as List<CharacteristicRef>; val out = ArrayList<Any?>(wraps.size); for (w in wraps) out.add(BleConverter.convert(w)); if (out.isEmpty()) (target as Callback<Any?>).invoke(null) else (target as Callback<Any?>).invoke(out); return Unit }
            5 -> return (target as CameraCapture).state
            6 -> return ReactiveBleClient.B(target as EstablishConnectionResult, p1 as BluetoothGattCharacteristic)
            7 -> return BleStatusHandler.a(target as BleStatusHandler, p1 as Long)
            8 -> return DeviceConnectionHandler.b(target as DeviceConnectionHandler, p1 as ConnectionUpdate)
            else -> return if (p1 === target as ObjectCollection) "(this Collection)" else p1.toString()
        }
    }
}
