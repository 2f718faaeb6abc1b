// Stands in for the media player's listener-set iteration-finished event.
package media

import player.PlayerListener

interface IterationListener {
    fun mapSparseArrays(listener: PlayerListener?, flags: EventFlags)
}
