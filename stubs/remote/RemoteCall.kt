// Stands in for the Play services remote call: sends a request to a client's service, answering through a task source.
package remote

interface RemoteCall {
    fun sendRequest(client: Any?, taskSource: Any?)
}
