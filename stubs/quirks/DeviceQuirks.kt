// Stands in for CameraX's device quirks: the quirks this device has, looked up by class.
package quirks

object DeviceQuirks {
    @JvmField
    val QUIRKS = Quirks()

    class Quirks : ArrayList<Any>() {
        fun get(type: Class<*>): Any? = firstOrNull { type.isInstance(it) }
    }
}
