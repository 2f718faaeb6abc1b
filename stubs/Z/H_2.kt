// Stands in for the camera library's renamed recorder (no recording here): A sets the audio state, Y the error's cause.
package Z

class H_2 {
    var audioState: A_2? = null
    var Y: Throwable? = null

    fun A(state: A_2) {
        audioState = state
    }

    fun K(forceUpdate: Boolean) {}
}
