// Stand-in for the barcode scanner's record values (calendar event kind 2, contact kind 3, person name kind 4).
package common

data class BarcodeRecord(
    val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val fifth: Any?,
    val sixth: Any?, val seventh: Any?, val kind: Int
)
