/*
 * Checks which delegate DetectorFactory puts inside an OnDeviceTextDetector. Options with the
 * thick flag set give a RemoteTextDelegate, and otherwise a LegacyDetector. That changes once the
 * Play services package with version code 204700000 is installed, after which thin options also
 * give a RemoteTextDelegate. The same factory is reused, so the choice is made at each create
 * call.
 */
package text.ondevice

import android.content.pm.PackageInfo
import ble.callbacks.LegacyDetector
import detection.AppContextHolder
import handlers.RemoteTextDelegate
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import recognition.DetectorOptions

@RunWith(RobolectricTestRunner::class)
class DetectorFactoryTest {
    @Test
    fun picksDelegateByOptionsAndModuleVersion() {
        val app = RuntimeEnvironment.getApplication()
        val factory = DetectorFactory(AppContextHolder(app))
        fun delegate(thick: Boolean) = (factory.create(DetectorOptions("text", thick, 1)) as OnDeviceTextDetector).delegate
        assertTrue(delegate(true) is RemoteTextDelegate)
        assertTrue(delegate(false) is LegacyDetector)
        val services = PackageInfo().apply { packageName = "com.google.android.gms"; longVersionCode = 204700000 }
        shadowOf(app.packageManager).installPackage(services)
        assertTrue(delegate(false) is RemoteTextDelegate)
    }
}
