// Stand-in for AndroidX's InputContentInfoCompat API 25 impl: wraps the framework InputContentInfo.
package inputcontent

import android.content.ClipDescription
import android.net.Uri
import android.view.inputmethod.InputContentInfo
import input.InputContent

class FrameworkContentInfo(uri: Uri, description: ClipDescription, linkUri: Uri?) : InputContent {
    private val info = InputContentInfo(uri, description, linkUri)

    override fun contentUri(): Uri = info.contentUri
    override fun getDescription(): ClipDescription = info.description
    override fun linkUri(): Uri? = info.linkUri
    override fun requestPermission() = info.requestPermission()
    override fun unwrap(): Any? = info
}
