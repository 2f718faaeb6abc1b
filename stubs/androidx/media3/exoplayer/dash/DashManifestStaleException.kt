// Stands in for the media library's DashManifestStaleException: the error a DASH source stores when its manifest stays stale.
package androidx.media3.exoplayer.dash

import java.io.IOException

class DashManifestStaleException : IOException()
