// Stands in for the BLE library's discovered-services result.
package ble.discovery

import android.bluetooth.BluetoothGattService

class ServicesResult(val services: List<BluetoothGattService>)
