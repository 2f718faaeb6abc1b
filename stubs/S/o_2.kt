// Stands in for the camera library's renamed surface output, which is closed when its surface goes.
package S

fun interface o_2 {
    fun close()
}
