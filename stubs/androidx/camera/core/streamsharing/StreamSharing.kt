// Stands in for CameraX's StreamSharing use case.
package androidx.camera.core.streamsharing

import androidx.camera.core.UseCase

class StreamSharing : UseCase()
