// Stands in for the media player's listener; every event is optional.
package player

import metadata.MetadataEntries
import video.VideoDimensions

interface PlayerListener {
    fun onStateChanged(state: PlayerState) {}

    fun onCues(cues: List<*>) {}

    fun onMetadata(metadata: MetadataEntries) {}

    fun onInfoChanged(info: PlayerInfo) {}

    fun onVideoSizeChanged(size: VideoDimensions) {}
}
