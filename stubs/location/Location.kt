// Stand-ins for a location library's keyed event, location mode source and mode change receiver.
package location

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import app.dispatch.MessageDispatcher
import reactive.CreateEmitter

class KeyedEvent(val key: Any?)

/** Reads the device's location setting. */
class LocationModeSource(val context: Context) {
    val settings = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
}

/** Emits the location setting again each time the mode changes. */
class ModeChangeReceiver(private val owner: MessageDispatcher, private val emitter: CreateEmitter) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == LocationManager.MODE_CHANGED_ACTION) {
            emitter.onNext((owner.target as LocationModeSource).settings.isLocationEnabled())
        }
    }
}
