// Stand-ins for an SDK's application context and its event logging setting.
package sdk

import android.app.ActivityThread
import android.content.Context

object SdkContext {
    /** The running Application. */
    @JvmStatic
    fun applicationContext(): Context = ActivityThread.currentApplication()
}

object SdkFeatures {
    /** Automatic event logging: on unless the app turns it off. */
    @JvmField
    var loggingEnabled = true

    @JvmStatic
    fun isLoggingEnabled() = loggingEnabled
}

object Sdk {
    @JvmStatic
    fun getContext(): Context = SdkContext.applicationContext()
}
