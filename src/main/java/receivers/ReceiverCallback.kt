package receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * A receiver that hands each broadcast it receives to its callback.
 */
class ReceiverCallback(private val callback: (Intent) -> Unit) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) = callback(intent)
}
