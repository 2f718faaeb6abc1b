// Stand-in for flutter_reactive_ble's connection update of a device.
package com.signify.hue.flutterreactiveble.ble

class ConnectionUpdate
