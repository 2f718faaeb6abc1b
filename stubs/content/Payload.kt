// Stand-ins for AndroidX's ContentInfoCompat and its builder.
package content

import android.net.Uri
import android.os.Bundle

class ContentPayload(@JvmField val info: ContentInfoView)

interface PayloadBuilder {
    fun setExtras(bundle_: Bundle?)

    fun setUri(uri: Uri?)

    fun setFlags(i_: Int)

    fun buildContentInfo(): ContentPayload
}
