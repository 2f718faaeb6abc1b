// Stand-in for Play services' RemoteCall: runs a call on a connected client.
package api

fun interface RemoteCall {
    fun accept(client: Any?, source: Any?)
}
