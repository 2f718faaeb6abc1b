// Stands in for the device's sign-in service: it remembers the passkeys it registers per relying party id and signs in with them.
package records

import android.content.Context
import android.credentials.CreateCredentialException
import android.credentials.CreateCredentialRequest
import android.credentials.CreateCredentialResponse
import android.credentials.Credential
import android.credentials.GetCredentialException
import android.credentials.GetCredentialRequest
import android.credentials.GetCredentialResponse
import android.os.Bundle
import android.os.CancellationSignal
import android.os.OutcomeReceiver
import java.security.SecureRandom
import java.util.Base64
import org.json.JSONArray
import org.json.JSONObject

class SignInService {
    private class Passkey(val rpId: String, val id: String, val userId: String)

    private val passkeys = ArrayList<Passkey>()

    /**
     * The callback runs on the calling thread before this returns, and the cancellation signal is
     * never read, unlike the framework CredentialManager, which takes an executor for its
     * callback.
     */
    fun createCredential(
        context: Context, request: CreateCredentialRequest, signal: CancellationSignal?,
        callback: OutcomeReceiver<in CreateCredentialResponse, in CreateCredentialException>
    ) {
        val options = JSONObject(request.credentialData.getString(REQUEST_JSON)!!)
        val rpId = options.getJSONObject("rp").getString("id")
        val excluded = ids(options.optJSONArray("excludeCredentials"))
        if (passkeys.any { it.rpId == rpId && it.id in excluded }) {
            callback.onError(CreateCredentialException(
                "androidx.credentials.TYPE_CREATE_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_INVALID_STATE_ERROR",
                "One of the excluded credentials exists on the local device"))
            return
        }
        val passkey = Passkey(rpId, encode(ByteArray(16).also(SecureRandom()::nextBytes)), options.getJSONObject("user").getString("id"))
        passkeys.add(passkey)
        val data = Bundle()
        /**
         * The registration response holds only the ids and the client data, without the
         * attestation object that a WebAuthn authenticator returns.
         */
        data.putString("androidx.credentials.BUNDLE_KEY_REGISTRATION_RESPONSE_JSON",
            credentialJson(passkey, "webauthn.create", options, request.origin, context).toString())
        callback.onResult(CreateCredentialResponse(data))
    }

    fun getCredential(
        context: Context, request: GetCredentialRequest, signal: CancellationSignal?,
        callback: OutcomeReceiver<in GetCredentialResponse, in GetCredentialException>
    ) {
        // Only the first credential option is read, and the newest matching passkey is used
        // without asking the user; the framework considers every option.
        val options = JSONObject(request.credentialOptions[0].credentialRetrievalData.getString(REQUEST_JSON)!!)
        val rpId = options.getString("rpId")
        val allowed = ids(options.optJSONArray("allowCredentials"))
        val passkey = passkeys.lastOrNull { it.rpId == rpId && (allowed.isEmpty() || it.id in allowed) }
        if (passkey == null) {
            callback.onError(GetCredentialException(GetCredentialException.TYPE_NO_CREDENTIAL, "No passkey for $rpId"))
            return
        }
        val credential = credentialJson(passkey, "webauthn.get", options, request.origin, context)
        credential.getJSONObject("response").put("userHandle", passkey.userId)
        val data = Bundle()
        data.putString("androidx.credentials.BUNDLE_KEY_AUTHENTICATION_RESPONSE_JSON", credential.toString())
        callback.onResult(GetCredentialResponse(Credential("androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL", data)))
    }

    private fun ids(descriptors: JSONArray?) = (0 until (descriptors?.length() ?: 0)).map { descriptors!!.getJSONObject(it).getString("id") }

    /** The passkey as WebAuthn JSON; its response carries the client data of the request. */
    private fun credentialJson(passkey: Passkey, type: String, options: JSONObject, origin: String?, context: Context): JSONObject {
        val clientData = JSONObject().put("type", type).put("challenge", options.getString("challenge"))
            .put("origin", origin ?: context.packageName).toString().toByteArray()
        return JSONObject().put("id", passkey.id).put("rawId", passkey.id).put("type", "public-key")
            .put("response", JSONObject().put("clientDataJSON", encode(clientData)))
    }

    private fun encode(data: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(data)

    private companion object {
        const val REQUEST_JSON = "androidx.credentials.BUNDLE_KEY_REQUEST_JSON"
    }
}
