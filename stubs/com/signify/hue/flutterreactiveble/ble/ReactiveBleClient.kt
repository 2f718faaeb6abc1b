// Stand-in for flutter_reactive_ble's client (no device here): a read gives the value the characteristic holds.
package com.signify.hue.flutterreactiveble.ble

import android.bluetooth.BluetoothGattCharacteristic

object ReactiveBleClient {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun B(connection: EstablishConnectionResult, characteristic: BluetoothGattCharacteristic): ByteArray? = characteristic.value
}
