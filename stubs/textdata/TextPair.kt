// Stand-in for the barcode scanner's two-text values (kind 1 SMS, kind 2 URL bookmark).
package textdata

data class TextPair(val kind: Int, val first: String?, val second: String?)
