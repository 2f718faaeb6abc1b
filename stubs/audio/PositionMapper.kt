// Stands in for the audio extractor's seek map: time to sample position.
package audio

interface PositionMapper {
    fun positionForTime(timeUs: Long): Long
}
