// Stands in for a closeable camera resource.
package camera

fun interface CloseableHandle {
    fun close()
}
