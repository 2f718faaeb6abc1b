// Stands in for the install-referrer client: hands over the referrer details the store gave it, and can be closed.
package referrer

import android.os.RemoteException
import com.android.installreferrer.api.ReferrerDetails

class ReferrerClient(private val details: ReferrerDetails) {
    @JvmField
    var closed = false

    @Throws(RemoteException::class)
    fun getReferrer(): ReferrerDetails {
        // Usable from construction until close, unlike the real client, which throws this until
        // startConnection has connected.
        check(!closed) { "Service not connected. Please start a connection before using the service." }
        return details
    }

    fun close() {
        closed = true
    }
}
