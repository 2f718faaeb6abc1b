// Stands in for the camera library's renamed recorder audio state.
package Z

enum class A_2 { ERROR_ENCODER, ERROR_SOURCE }
