// Stand-ins for the barcode scanner's value types (phone, e-mail, address, geo point, Wi-Fi, date, licence).
package barcode

data class Phone(val number: String?, val type: Int)

data class Email(val type: Int, val address: String?, val subject: String?, val body: String?)

data class Address(val type: Int, val lines: Array<String>?)

data class GeoPoint(val lat: Double, val lng: Double)

data class WiFi(val encryptionType: Int, val ssid: String?, val password: String?)

/**
 * Only raw text and a kind; ML Kit's CalendarDateTime also gives year through seconds and a UTC
 * flag.
 */
data class CalendarDateTime(val rawValue: String?, val kind: Int)

data class DriverLicense(
    val documentType: String?, val firstName: String?, val middleName: String?, val lastName: String?,
    val gender: String?, val addressStreet: String?, val addressCity: String?, val addressState: String?,
    val addressZip: String?, val licenseNumber: String?, val issueDate: String?, val expiryDate: String?,
    val birthDate: String?, val issuingCountry: String?
)
