package app.callbacks

import android.content.BroadcastReceiver
import app.dispatch.MessageDispatcher
import disposables.Cancellable
import location.LocationModeSource

/** Kind 2: ends a location mode subscription by unregistering its receiver. */
class Cancellation(private val owner: MessageDispatcher, kind: Int, private val receiver: BroadcastReceiver) : Cancellable {
    override fun cancel() {
        (owner.target as LocationModeSource).context.unregisterReceiver(receiver)
    }
}
