package receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import java.util.function.Consumer

/**
 * A receiver that hands each broadcast it receives to its callback.
 */
class ReceiverCallback(private val callback: Consumer<Intent>) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) = callback.accept(intent)
}
