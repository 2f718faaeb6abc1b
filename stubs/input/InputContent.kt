// Stands in for the compat input content info (framework or legacy) an IME commits.
package input

import android.content.ClipDescription
import android.net.Uri

interface InputContent {
    fun contentUri(): Uri

    fun getDescription(): ClipDescription

    fun linkUri(): Uri?

    fun requestPermission()

    fun unwrap(): Any?
}
