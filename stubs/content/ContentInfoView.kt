// Stand-in for AndroidX's ContentInfoCompat.Compat: the view of a dragged or pasted content.
package content

import android.content.ClipData
import android.view.ContentInfo

interface ContentInfoView {
    fun getClip(): ClipData
    fun getFlags(): Int
    fun getSource(): Int
    fun getWrapped(): ContentInfo
}
