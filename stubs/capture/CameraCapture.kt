// Stand-in for the capture library's camera capture session: holds its current state.
package capture

class CameraCapture(val state: Any?)
