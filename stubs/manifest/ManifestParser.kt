// Stands in for the media library's DASH manifest parser: reads the MPD element's type, publishTime, Location, UTCTiming and Period starts.
package manifest

import android.net.Uri
import java.net.URI
import java.time.Duration
import java.time.Instant
import media.ExceptionFactory
import org.xmlpull.v1.XmlPullParser

class ManifestParser(private val uri: String) {
    fun parse(xpp: XmlPullParser): Manifest {
        xpp.nextTag()
        if (xpp.name != "MPD") {
            throw ExceptionFactory.wrap(null, "inputStream does not contain a valid media presentation description")
        }
        val dynamic = xpp.getAttributeValue(null, "type") == "dynamic"
        val publishTime = xpp.getAttributeValue(null, "publishTime")?.let { Instant.parse(it).toEpochMilli() }
        var location: Uri? = null
        var timing: Manifest.Timing? = null
        val periods = ArrayList<Manifest.Period>()
        while (xpp.next() != XmlPullParser.END_DOCUMENT) {
            if (xpp.eventType != XmlPullParser.START_TAG) continue
            // A Period without a start attribute gets 0 here, whereas the media library takes the
            // end of the previous period when that period's duration is known.
            when (xpp.name) {
                "Location" -> location = Uri.parse(URI(uri).resolve(xpp.nextText().trim()).toString())
                "UTCTiming" -> timing = Manifest.Timing(xpp.getAttributeValue(null, "schemeIdUri"), xpp.getAttributeValue(null, "value"))
                "Period" -> periods.add(
                    Manifest.Period(xpp.getAttributeValue(null, "start")?.let { Duration.parse(it).toMillis() } ?: 0L)
                )
            }
        }
        return Manifest(dynamic, publishTime ?: -9223372036854775807L, location, timing, periods)
    }
}
