// Stands in for the camera library's renamed recorder (no recording here): A sets the audio state,
// Y is the audio error's cause, K updates the in-progress status.
package Z

open class H_2 {
    var audioState: A_2? = null
    var Y: Throwable? = null

    fun A(state: A_2) {
        audioState = state
    }

    open fun K(forceUpdate: Boolean) {}
}
