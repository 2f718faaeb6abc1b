// Stands in for the vision SDK's context holder: gives the application's context.
package detection

import android.app.ActivityThread
import android.content.Context

class AppContextHolder(private val context: Context) {
    fun getContext() = context

    companion object {
        @JvmStatic
        fun getInstance() = AppContextHolder(ActivityThread.currentApplication())
    }
}
