// Stands in for the media library's audio renderer and its event dispatcher, whose events run on its handler.
package audio

import android.os.Handler

class AudioRenderer(@JvmField val eventDispatcher: EventDispatcher) {
    class EventDispatcher(@JvmField val handler: Handler?, @JvmField val listener: (Int, Any?) -> Unit)
}

/** Hands one event, its value and kind, to the dispatcher's listener. */
class DispatchTask(
    @JvmField val dispatcher: AudioRenderer.EventDispatcher, @JvmField val value: Any?, @JvmField val kind: Int
) : Runnable {
    override fun run() = dispatcher.listener(kind, value)
}
