// Stand-in for the barcode module check: the module is bundled when its descriptor is on the class path.
package modules

object ModuleAvailability {
    @JvmStatic
    fun isBundled(): Boolean = try {
        Class.forName("com.google.android.gms.dynamite.descriptors.com.google.mlkit.dynamite.barcode.ModuleDescriptor")
        true
    } catch (e: ClassNotFoundException) {
        false
    }
}
