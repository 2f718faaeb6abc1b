// Stands in for a closeable stream.
package streams

fun interface StreamHandle {
    fun close()
}
