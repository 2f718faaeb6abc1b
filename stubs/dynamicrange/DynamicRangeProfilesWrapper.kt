// Stands in for CameraX's dynamic ranges: the camera's DynamicRangeProfiles, and the SDR-only default for cameras without them.
package dynamicrange

import android.hardware.camera2.params.DynamicRangeProfiles
import app.compat.WrapperHolder

class DynamicRangeProfilesWrapper(@JvmField val profiles: DynamicRangeProfiles?)

object DynamicRangeDefaults {
    @JvmField
    val DEFAULT = WrapperHolder(24, DynamicRangeProfilesWrapper(null))
}
