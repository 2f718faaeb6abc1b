// Stand-ins for the owner of a request, whose state holds the pending flag, the held call and the sink calls go to.
package tasks

import listeners.PendingCall

class RequestOwner(@JvmField val state: State) {
    class State(@JvmField var pending: Boolean, @JvmField val holder: Any?, @JvmField val sink: Any?)
}

fun interface CallSink {
    fun submit(call: PendingCall, code: Int)
}
