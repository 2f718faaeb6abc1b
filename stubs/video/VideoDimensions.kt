// Stands in for the media player's video size.
package video

class VideoDimensions
