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
    fun getTitle(): String?
    fun getCorners(): Array<Point?>?
    fun getBoundingRect(): Rect?
    fun getVideoSize(): EmailValue?
    fun getStreamSize(): PhoneValue?
    fun getVideoMetadata(): LicenseValue?
    fun getUrl(): Descriptor?
    fun getAudioInfo(): GeoValue?
    fun getVideoInfo(): CompositeValue?
    fun getSubtitle(): WifiValue?
    fun getVideoUrl(): Descriptor?
    fun getData(): ByteArray?
    fun getContactInfo(): CompositeValue?
}
