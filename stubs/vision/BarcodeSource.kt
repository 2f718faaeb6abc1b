// Stand-in for the barcode scanner's barcode source interface: the values of one barcode.
package vision

import android.graphics.Point
import android.graphics.Rect
import barcode.DriverLicense
import barcode.Email
import barcode.GeoPoint
import barcode.Phone
import barcode.WiFi
import common.BarcodeRecord
import textdata.TextPair

/**
 * Unlike ML Kit's interface, SMS and URL values share one TextPair type here.
 */
interface BarcodeSource {
    fun getBoundingBox(): Rect?
    fun getCalendarEvent(): BarcodeRecord?
    fun getContactInfo(): BarcodeRecord?
    fun getCornerPoints(): Array<Point>?
    fun getDisplayValue(): String?
    fun getDriverLicense(): DriverLicense?
    fun getEmail(): Email?
    fun getFormat(): Int
    fun getGeoPoint(): GeoPoint?
    fun getPhone(): Phone?
    fun getRawBytes(): ByteArray?
    fun getRawValue(): String?
    fun getSms(): TextPair?
    fun getUrl(): TextPair?
    fun getValueType(): Int
    fun getWifi(): WiFi?
}
