// Stand-in for flutter_reactive_ble's device connection handler: keeps the updates it is handed.
package com.signify.hue.flutterreactiveble.channelhandlers

import com.signify.hue.flutterreactiveble.ble.ConnectionUpdate

class DeviceConnectionHandler {
    val updates = ArrayList<ConnectionUpdate>()

    companion object {
        @JvmStatic
        fun b(handler: DeviceConnectionHandler, update: ConnectionUpdate) {
            handler.updates.add(update)
        }
    }
}
