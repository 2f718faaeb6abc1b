// Stands in for the media player's info with its state.
package player

class PlayerInfo(val state: PlayerState)
