// Stands in for the credentials library's framework callback: hands the answer on, framework exceptions mapped.
package credentials

import android.credentials.CreateCredentialException
import android.credentials.CreateCredentialResponse
import android.credentials.GetCredentialException
import android.credentials.GetCredentialResponse
import android.os.OutcomeReceiver
import app.bridge.TypedDelegate
import app.dispatch.MessageDispatcher
import core.CredentialCreateRequest
import errors.CreateCancelledException
import errors.CredentialException
import records.ProviderLookup

class CredentialResultCallback private constructor(private val reply: MessageDispatcher?, private val callback: TypedDelegate?) :
    OutcomeReceiver<Any, Exception> {
    constructor(reply: MessageDispatcher, provider: ProviderLookup) : this(reply, null)

    constructor(callback: TypedDelegate, request: CredentialCreateRequest, provider: ProviderLookup) : this(null, callback)

    override fun onResult(result: Any) {
        if (result is GetCredentialResponse) {
            reply!!.onCredentialResponse(result.credential.data.getString("androidx.credentials.BUNDLE_KEY_AUTHENTICATION_RESPONSE_JSON")!!)
        } else {
            val data = (result as CreateCredentialResponse).data
            callback!!.onCredentialResponse(data.getString("androidx.credentials.BUNDLE_KEY_REGISTRATION_RESPONSE_JSON")!!)
        }
    }

    override fun onError(error: Exception) {
        if (error is GetCredentialException) {
            // Only the no-credential and user-cancelled types get their own kinds here, and every
            // other type becomes a plain CredentialError, whereas AndroidX maps interrupted and
            // unknown to their own exceptions too.
            reply!!.onError(when (error.type) {
                GetCredentialException.TYPE_NO_CREDENTIAL -> NoCredentialError(error.message)
                GetCredentialException.TYPE_USER_CANCELED -> CancelledError(error.message)
                else -> CredentialError(error.type, error.message)
            })
        } else {
            val e = error as CreateCredentialException
            callback!!.onCredentialError(
                if (e.type == CreateCredentialException.TYPE_USER_CANCELED) CreateCancelledException(e.message)
                else CredentialException(e.type, e.message)
            )
        }
    }
}
