// Stands in for the media player's listener event.
package media

import player.PlayerListener

interface ListenerEvent {
    fun bindTo(listener: PlayerListener)
}
