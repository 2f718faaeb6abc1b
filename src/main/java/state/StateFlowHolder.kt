package state

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * A receiver that holds the state its broadcast carries (such as airplane mode's "state" extra).
 */
class StateFlowHolder : BroadcastReceiver() {
    @Volatile
    var state: Boolean = false

    override fun onReceive(context: Context, intent: Intent) {
        state = intent.getBooleanExtra("state", false)
    }
}
