// Stands in for the camera library's renamed dual surface processor: its renderer and output surfaces.
package T

import S.o_2
import U.GlRenderer
import android.view.Surface

class e_2(val r: GlRenderer) {
    val y = HashMap<o_2, Surface>()
}
