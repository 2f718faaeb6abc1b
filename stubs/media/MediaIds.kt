// Stands in for the media library's UUID constants.
package media

import java.util.UUID

object MediaIds {
    @JvmField val DEFAULT_UUID = UUID(0L, 0L)
}
