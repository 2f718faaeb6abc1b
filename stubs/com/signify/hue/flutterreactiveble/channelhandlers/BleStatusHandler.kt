// Stand-in for flutter_reactive_ble's BLE status handler: each status poll gives the current status.
package com.signify.hue.flutterreactiveble.channelhandlers

class BleStatusHandler(val status: Int) {
    companion object {
        @JvmStatic
        fun a(handler: BleStatusHandler, tick: Long): Int = handler.status
    }
}
