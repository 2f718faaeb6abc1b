// Stands in for the media library's video frame timing helper, told the display's refresh rate.
package frames

import android.view.Display

interface FrameTimingHelper {
    fun updateRefreshRate(display: Display?)
}
