// Stands in for the media player's holder of its current info.
package player

class PlayerHolder(val current: PlayerInfo)
