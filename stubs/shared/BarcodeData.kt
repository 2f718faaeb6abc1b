// Stand-in for the barcode scanner's parcelled barcode: the values one scan delivers.
package shared

import android.graphics.Point
import barcode.Address
import barcode.CalendarDateTime
import barcode.DriverLicense
import barcode.Email
import barcode.GeoPoint
import barcode.Phone
import barcode.WiFi

class BarcodeData(
    val format: Int = 0, val valueType: Int = 0, val rawValue: String? = null, val displayValue: String? = null,
    val rawBytes: ByteArray? = null, val cornerPoints: Array<Point>? = null, val phone: Phone? = null,
    val email: Email? = null, val sms: Sms? = null, val url: UrlBookmark? = null, val wifi: WiFi? = null,
    val geoPoint: GeoPoint? = null, val calendarEvent: CalendarEvent? = null, val contactInfo: ContactInfo? = null,
    val driverLicense: DriverLicense? = null
) {
    class Sms(val message: String?, val phoneNumber: String?)

    class UrlBookmark(val title: String?, val url: String?)

    class CalendarEvent(
        val summary: String?, val description: String?, val location: String?, val organizer: String?,
        val status: String?, val start: CalendarDateTime?, val end: CalendarDateTime?
    )

    class PersonName(
        val formattedName: String?, val pronunciation: String?, val prefix: String?, val first: String?,
        val middle: String?, val last: String?, val suffix: String?
    )

    class ContactInfo(
        val name: PersonName?, val organization: String?, val title: String?, val phones: Array<Phone?>?,
        val emails: Array<Email?>?, val urls: Array<String>?, val addresses: Array<Address?>?
    )
}
