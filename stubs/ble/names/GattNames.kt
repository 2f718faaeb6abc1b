// Stands in for the BLE library's table of standard GATT names, keyed by 16-bit UUID.
package ble.names

import java.util.UUID

object GattNames {
    @JvmField val SERVICES = mapOf("1800" to "Generic Access", "1801" to "Generic Attribute", "180a" to "Device Information", "180f" to "Battery Service")
    @JvmField val CHARACTERISTICS = mapOf("2a00" to "Device Name", "2a01" to "Appearance", "2a19" to "Battery Level")
    @JvmField val DESCRIPTORS = mapOf("2902" to "Client Characteristic Configuration")

    /** The 16-bit part of a UUID on the Bluetooth base UUID, else null. */
    fun keyOf(uuid: UUID): String? {
        val text = uuid.toString()
        return if (text.startsWith("0000") && text.endsWith("-0000-1000-8000-00805f9b34fb")) text.substring(4, 8) else null
    }
}
