package app.callbacks

import android.bluetooth.BluetoothGatt
import ble.format.GattFormatter

/** A connected peripheral's GATT and the formatter its services description uses. */
class GattSession(@JvmField val gatt: BluetoothGatt, @JvmField val formatter: GattFormatter)
