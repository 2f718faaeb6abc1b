// Stands in for Play services' module version look-up: the installed Play services version, 0 when absent.
package services

import android.content.Context
import android.content.pm.PackageManager

object ModuleVersion {
    @JvmStatic
    fun getVersion(context: Context) = try {
        context.packageManager.getPackageInfo("com.google.android.gms", 0).longVersionCode.toInt()
    } catch (e: PackageManager.NameNotFoundException) {
        0
    }
}
