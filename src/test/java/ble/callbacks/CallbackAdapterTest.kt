/*
 * Checks that a CallbackAdapter made from a kind number and a target acts as a one-argument
 * function whose effect depends on the kind. Some kinds pass a converted argument on to the
 * target, and others return a value taken from the target or the argument. Kinds 0 to 9 run in
 * turn, and the values forwarded to callbacks gather in one list so their conversions are checked
 * together.
 */
package ble.callbacks

import android.bluetooth.BluetoothGattCharacteristic
import capture.*
import com.signify.hue.flutterreactiveble.ble.*
import com.signify.hue.flutterreactiveble.channelhandlers.*
import org.junit.Assert.*
import org.junit.Test

class CallbackAdapterTest {
    @Test fun kinds() {
        val holder = DatabaseHolder(); val db = object : db.Database {}
        CallbackAdapter(0, holder)(db); assertSame(db, holder.database)
        val got = ArrayList<Any?>(); val sink = callback.Callback<Any?> { got.add(it) }; val uuid = java.util.UUID.randomUUID()
        CallbackAdapter(1, controller.ConnectionController { got.add(it) })("a")
        CallbackAdapter(2, sink)(5); CallbackAdapter(3, sink)(ScanResultWrapper(7))
        CallbackAdapter(4, sink)(listOf(gatt.CharacteristicRef(uuid))); CallbackAdapter(4, sink)(listOf<Any>())
        // Kind 3 turns the wrapped 7 into the Double 7.0, and kind 4 gives each characteristic's
        // UUID string but null for an empty list.
        assertEquals(listOf("a", 5, 7.0, listOf(uuid.toString()), null), got)
        assertEquals("s", CallbackAdapter(5, CameraCapture("s"))(null))
        val characteristic = BluetoothGattCharacteristic(uuid, 0, 0); characteristic.value = byteArrayOf(1)
        assertSame(characteristic.value, CallbackAdapter(6, EstablishConnectionResult())(characteristic))
        assertEquals(2, CallbackAdapter(7, BleStatusHandler(2))(0L))
        val handler = DeviceConnectionHandler(); val update = ConnectionUpdate()
        CallbackAdapter(8, handler)(update); assertEquals(listOf(update), handler.updates)
        val all = object : collections.ObjectCollection {}
        assertEquals(listOf("(this Collection)", "x"), listOf(all, "x").map(CallbackAdapter(9, all)))
    }
}
