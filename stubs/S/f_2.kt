// Stands in for the camera library's renamed surface processor: its renderer and output surfaces.
package S

import U.GlRenderer
import android.view.Surface

class f_2(val r: GlRenderer) {
    val y = HashMap<o_2, Surface>()
}
