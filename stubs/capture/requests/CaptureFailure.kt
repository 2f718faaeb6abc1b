// Stands in for the capture pipeline's failure of a request.
package capture.requests

import camera.CaptureError

class CaptureFailure(val id: Int, val error: CaptureError)
