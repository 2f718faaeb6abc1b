// Stands in for AndroidX's ContentInfoCompat builder below API 31: builds a plain content view of its parts.
package content

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo

class LegacyContentBuilder : PayloadBuilder {
    var clip: ClipData? = null
    var source = 0
    private var contentFlags = 0

    // The plain view carries no link or extras.
    override fun setExtras(bundle_: Bundle?) {}

    /**
     * Drops the link here, as setExtras drops extras; AndroidX's builder keeps both for the
     * content built.
     */
    override fun setUri(uri: Uri?) {}

    override fun setFlags(i_: Int) {
        contentFlags = i_
    }

    override fun buildContentInfo(): ContentPayload {
        val clip = clip!!
        val source = source
        val flags = contentFlags
        return ContentPayload(object : ContentInfoView {
            override fun getClip() = clip
            override fun getFlags() = flags
            override fun getSource() = source
            override fun getWrapped(): ContentInfo = throw UnsupportedOperationException("No framework ContentInfo below API 31")
        })
    }
}
