// Stands in for the media library's load event info: the data spec of the load.
package events

/**
 * The spec is dropped here, where the media library keeps it as dataSpec.
 */
class LoadEventInfo(spec: Any? = null)
