// The barcode scanner's record values under another name.
package values

typealias CompositeValue = common.BarcodeRecord
