// Stands in for the barcode scanner's parcelled barcode: its raw fields, each kind of value null when absent.
package records

import android.graphics.Point
import barcode.Address
import barcode.DriverLicense
import barcode.Email
import barcode.Phone
import barcode.WiFi

class ScanRecord(@JvmField val format: Int, @JvmField val valueType: Int, @JvmField val rawValue: String?, @JvmField val displayValue: String?) {
    @JvmField var rawBytes: ByteArray? = null
    @JvmField var cornerPoints: Array<Point?>? = null
    @JvmField var email: Email? = null
    @JvmField var phone: Phone? = null
    @JvmField var sms: Sms? = null
    @JvmField var wifi: WiFi? = null
    @JvmField var url: UrlBookmark? = null
    @JvmField var geoPoint: GeoPoint? = null
    @JvmField var calendarEvent: CalendarEvent? = null
    @JvmField var contactInfo: ContactInfo? = null
    @JvmField var driverLicense: DriverLicense? = null

    class Sms(@JvmField val message: String?, @JvmField val number: String?)

    class UrlBookmark(@JvmField val title: String?, @JvmField val url: String?)

    class GeoPoint(@JvmField val latitude: Double, @JvmField val longitude: Double)

    class DateTime(@JvmField val rawValue: String?)

    class CalendarEvent(
        @JvmField val summary: String?, @JvmField val description: String?, @JvmField val location: String?,
        @JvmField val organizer: String?, @JvmField val status: String?, @JvmField val start: DateTime?, @JvmField val end: DateTime?
    )

    class PersonName(
        @JvmField val formattedName: String?, @JvmField val pronunciation: String?, @JvmField val prefix: String?,
        @JvmField val firstName: String?, @JvmField val middleName: String?, @JvmField val lastName: String?, @JvmField val suffix: String?
    )

    class ContactInfo(
        @JvmField val name: PersonName?, @JvmField val organization: String?, @JvmField val title: String?,
        @JvmField val phones: Array<Phone?>?, @JvmField val emails: Array<Email?>?, @JvmField val urls: Array<String>?,
        @JvmField val addresses: Array<Address?>?
    )
}
