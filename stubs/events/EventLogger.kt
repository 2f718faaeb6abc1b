// Stand-in for an SDK's app events logger: writes each event to the log.
package events

import android.content.Context
import android.os.Bundle
import android.util.Log

class EventLogger(context: Context, applicationId: String?) {
    fun logEvent(parameters: Bundle?, eventName: String?) {
        Log.i("EventLogger", "$eventName $parameters")
    }
}
