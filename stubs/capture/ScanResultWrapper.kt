// Stand-in for the capture library's scan result: the numeric value it carries.
package capture

class ScanResultWrapper(private val value: Int) {
    fun numericValue(): Int = value
}
