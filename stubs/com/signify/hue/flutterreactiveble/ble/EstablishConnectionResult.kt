// Stand-in for flutter_reactive_ble's result of establishing a connection to a device.
package com.signify.hue.flutterreactiveble.ble

class EstablishConnectionResult
