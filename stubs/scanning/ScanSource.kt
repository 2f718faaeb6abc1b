// Stands in for the barcode scanner's source of a barcode's values.
package scanning

import android.graphics.Point
import android.graphics.Rect
import barcode.EmailValue
import barcode.GeoValue
import barcode.LicenseValue
import barcode.PhoneValue
import barcode.WifiValue
import support.Descriptor
import values.CompositeValue

interface ScanSource {
    fun getFormat(): Int
    fun getValueType(): Int
    fun getRawText(): String?
    fun getDisplayValue(): String?
    fun getCorners(): Array<Point?>?
    fun getBoundingRect(): Rect?
    fun getEmail(): EmailValue?
    fun getPhone(): PhoneValue?
    fun getDriverLicense(): LicenseValue?
    fun getUrl(): Descriptor?
    fun getGeoPoint(): GeoValue?
    fun getCalendarEvent(): CompositeValue?
    fun getWifi(): WifiValue?
    fun getSms(): Descriptor?
    fun getData(): ByteArray?
    fun getContactInfo(): CompositeValue?
}
