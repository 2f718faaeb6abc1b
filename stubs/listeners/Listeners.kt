// Stand-ins for a listener told when data is ready and a pending API call.
package listeners

interface DataListener {
    fun onDataReady(o1: Any?)
}

class PendingCall
