// Stands in for a barcode writer: ZXing's MultiFormatWriter at the smallest size.
package writers

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import java.util.EnumMap

class MultiWriter(kind: Int) {
    @Suppress("UNCHECKED_CAST")
    fun encode(contents: String, format: BarcodeFormat, hints: EnumMap<*, *>?): BitMatrix =
        MultiFormatWriter().encode(contents, format, 0, 0, hints as Map<EncodeHintType, *>?)
}
