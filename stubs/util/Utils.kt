// Stands in for the media library's Util: the device's SDK level, null-safe equality and xs:dateTime parsing.
package util

import android.os.Build
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import media.ExceptionFactory

object Utils {
    @JvmField
    val VERSION = Build.VERSION.SDK_INT

    @JvmStatic
    fun areEqual(a: Any?, b: Any?) = a == b

    /** Milliseconds since the epoch of an ISO 8601 date and time; one without an offset is in UTC. */
    @JvmStatic
    fun parseDateTime(value: String?): Long = try {
        // Offsets need a colon here, such as +01:00, while the media library's parser also accepts
        // +0100.
        OffsetDateTime.parse(value, DateTimeFormatter.ISO_DATE_TIME.withZone(ZoneOffset.UTC)).toInstant().toEpochMilli()
    } catch (e: DateTimeParseException) {
        throw ExceptionFactory.wrap(e, "Invalid date/time format: $value")
    }
}
