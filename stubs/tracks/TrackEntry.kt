// Stands in for the media player's track entry.
package tracks

class TrackEntry
