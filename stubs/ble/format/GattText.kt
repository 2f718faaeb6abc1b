// Stands in for the BLE library's log text helpers (MAC address and UUID as logged).
package ble.format

import java.util.UUID

object GattText {
    fun address(mac: String?): String = if (mac == null) "" else "MAC='$mac'"

    fun uuid(uuid: UUID): String = uuid.toString()
}
