// Stand-in for an ads overlay Flutter plugin: holds the overlay session and sends its events to Dart.
package overlay

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

class OverlayPlugin(messenger: BinaryMessenger) {
    private val channel = MethodChannel(messenger, "overlay")
    var sessionToken: String? = null
    var pendingResult: MethodChannel.Result? = null
    var isOpen = false

    fun invoke(method: String, arguments: Map<String, Any?>) {
        channel.invokeMethod(method, arguments)
    }
}
