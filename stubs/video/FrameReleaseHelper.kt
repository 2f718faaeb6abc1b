// Stands in for the video frame release helper's display timing fields.
package video

class FrameReleaseHelper {
    var refreshPeriodNs = -9223372036854775807L
    var vsyncOffsetNs = -9223372036854775807L
}
