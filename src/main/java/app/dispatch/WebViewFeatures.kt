package app.dispatch

/** WebView features the app checks before using them. */
enum class WebViewFeatures(val feature: String) {
    MESSAGE_PAYLOAD("WEB_MESSAGE_ARRAY_BUFFER");

    /** Supported when the installed WebView declares the feature. */
    fun isSupported(): Boolean = feature in providerFeatures

    companion object {
        /** The features the installed WebView declares; none without a WebView. */
        @JvmField
        var providerFeatures: Set<String> = emptySet()
    }
}
