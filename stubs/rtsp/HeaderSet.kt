// Stands in for the media library's RTSP headers: names in their standard case, values built from a header builder.
package rtsp

import app.compat.WrapperHolder
import headers.Headers

class HeaderSet(builder: WrapperHolder) {
    /** Each header name with its values in the order they were added. */
    @JvmField
    val namesAndValues: Map<String, List<String>> =
        ((builder.target as Headers).map as Map<*, *>?).orEmpty().entries
            .associate { (name, values) -> name as String to (values as List<*>).map { it as String } }

    companion object {
        private val STANDARD = ("Accept Allow Authorization Bandwidth Blocksize Cache-Control Connection Content-Base " +
            "Content-Encoding Content-Language Content-Length Content-Location Content-Type CSeq Date Expires " +
            "Location Proxy-Authenticate Proxy-Require Public Range RTP-Info RTCP-Interval Scale Session Speed " +
            "Supported Timestamp Transport User-Agent Via WWW-Authenticate").split(' ')

        /** A standard name in any case becomes its standard form; other names stay as given. */
        @JvmStatic
        fun normalizeName(name: String): String = STANDARD.firstOrNull { it.equals(name, true) } ?: name
    }
}
