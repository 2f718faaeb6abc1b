// Stands in for the BLE library's logging formatter of characteristic properties.
package ble.format

class GattFormatter {
    val properties = Properties()

    class Properties {
        private val names = listOf("BROADCAST", "READ", "WRITE_NO_RESPONSE", "WRITE", "NOTIFY", "INDICATE", "SIGNED_WRITE", "EXTENDED_PROPS")

        fun describe(properties: Int): String =
            names.filterIndexed { bit, _ -> properties and (1 shl bit) != 0 }.joinToString(" ", "[ ", " ]")
    }
}
