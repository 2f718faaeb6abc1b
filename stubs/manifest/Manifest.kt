// Stands in for the media library's DASH manifest: type, publish time, location, UTC timing and period starts.
package manifest

import android.net.Uri

class Manifest(
    @JvmField val dynamic: Boolean,
    /** Milliseconds since the epoch, or -9223372036854775807 (unset). */
    @JvmField val publishTime: Long,
    @JvmField val location: Uri?,
    @JvmField val timing: Timing?,
    @JvmField val periods: List<Period>,
) {
    fun getPeriod(index: Int) = periods[index]

    class Period(@JvmField val startTime: Long)

    class Timing(@JvmField val scheme: String?, @JvmField val value: String?)
}
