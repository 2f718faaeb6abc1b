// Stand-in for the BLE library's connection controller: takes each value it is handed.
package controller

fun interface ConnectionController {
    fun accept(value: Any?)
}
