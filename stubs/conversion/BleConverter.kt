// Stand-in for the BLE library's converter: a characteristic reference becomes its UUID string.
package conversion

import gatt.CharacteristicRef

object BleConverter {
    @JvmStatic
    fun convert(reference: CharacteristicRef): Any = reference.uuid.toString()
}
