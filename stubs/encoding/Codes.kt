// Stand-ins for ZXing's barcode formats and its writer interface.
package encoding

import java.util.EnumMap
import matrix.BitGrid

typealias CodeFormat = com.google.zxing.BarcodeFormat

interface CodeWriter {
    fun encode(str: String?, format: CodeFormat?, enumMap: EnumMap<*, *>?): BitGrid
}
