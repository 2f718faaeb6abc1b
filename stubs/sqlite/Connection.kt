// Stand-ins for AndroidX SQLite's connection and its factory.
package sqlite

interface Connection

fun interface ConnectionFactory {
    fun open(fileName: String): Connection
}
