// Stand-in for flutter_reactive_ble's connection update (device id and connection state).
package com.signify.hue.flutterreactiveble.ble

class ConnectionUpdate(val deviceId: String, val state: Int)
