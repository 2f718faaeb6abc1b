// Stands in for the media player's metadata.
package metadata

class MetadataEntries
