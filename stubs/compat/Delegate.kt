// Stand-in for a library's multi-kind holder: kind 14 keeps input content; with a Context it is the App Set ID local client.
package compat

import android.content.ClipDescription
import android.content.Context
import android.net.Uri
import input.InputContent
import java.util.UUID
import tasks.Task

class Delegate(kind: Int, val first: Any?, val second: Any?, val third: Any?, flag: Boolean) : InputContent {
    // Kind 14: the input content's uri, description and link; below API 25 nothing is granted or wrapped.
    override fun contentUri(): Uri = first as Uri
    override fun getDescription(): ClipDescription = second as ClipDescription
    override fun linkUri(): Uri? = third as Uri?
    override fun requestPermission() {}
    override fun unwrap(): Any? = null

    /** The App Set ID stored in the app's preferences, made the first time. */
    fun request(): Task {
        val preferences = (first as Context).getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE)
        val id = preferences.getString("app_set_id", null) ?: UUID.randomUUID().toString().also {
            preferences.edit().putString("app_set_id", it).apply()
        }
        return Task().apply { setResult(id) }
    }
}
