// Stands in for the capture pipeline's request.
package capture.requests

class CaptureRequest(val id: Int)
