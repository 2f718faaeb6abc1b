// Stands in for the SDK's context holder: the running application.
package sdk

import android.app.ActivityThread
import android.content.Context

object Sdk {
    @JvmStatic
    fun getContext(): Context = ActivityThread.currentApplication()
}
