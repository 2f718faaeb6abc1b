// Stand-in for the barcode scanner's log details builder.
package details

import shared.ScannerOptions

class DetailsBuilder(val kind: Int, val flag: Boolean) {
    var options: ScannerOptions? = null
}
