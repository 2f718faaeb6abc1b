// Stands in for a callback that applies the current display to a frame timing helper.
package renderer

import frames.FrameTimingHelper

interface DisplayCallback {
    fun applyDisplay(helper: FrameTimingHelper)
}
