// Stands in for the media player's registry of track entries by id.
package tracks

import android.util.SparseArray

class TrackRegistry(val entries: SparseArray<TrackEntry>)
