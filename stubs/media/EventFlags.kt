// Stands in for the media player's set of event flags.
package media

import android.util.SparseBooleanArray

class EventFlags(val flags: SparseBooleanArray) {
    /** The flag at [index] of the set. */
    fun get(index: Int): Int = flags.keyAt(index)
}
