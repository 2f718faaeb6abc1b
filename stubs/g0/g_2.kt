// Stands in for the camera library's renamed encode exception.
package g0

class g_2(message: String?) : Exception(message)
