// Stand-in for the barcode scanner's log details builder.
package details

import shared.ScannerOptions

class DetailsBuilder(kind: Int, flag: Boolean) {
    var options: ScannerOptions? = null
}
