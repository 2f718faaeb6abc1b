// Stands in for the media player's state.
package player

class PlayerState
