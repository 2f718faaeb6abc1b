package ble.callbacks

import sql.Connection
import state.StateFlowHolder

/** The delegate a connection reports its events to, identified by [code], [first] and [second]. */
abstract class ConnectionDelegate(code: Int, first: String, second: String) {
    abstract fun onConnecting(connection: Connection)

    abstract fun onConnected(connection: Connection)

    abstract fun onDisconnecting(connection: Connection)

    abstract fun onDisconnected(connection: Connection)

    abstract fun onServicesDiscovered(connection: Connection)

    abstract fun onMtuNegotiated(connection: Connection)

    abstract fun createStateFlow(connection: Connection): StateFlowHolder
}
