// Stands in for a Play services base client: the connected service interface.
package client

open class BaseClient(private val service: Any?) {
    fun getService(): Any? = service
}
