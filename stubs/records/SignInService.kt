// Stands in for the device's sign-in service behind the credential provider: it registers passkeys (a P-256 key
// each), remembers them per relying party id and signs in with them, as WebAuthn JSON.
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
import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.nio.ByteBuffer
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.Signature
import java.security.interfaces.ECPublicKey
import java.util.Base64
import org.json.JSONArray
import org.json.JSONObject

class SignInService {
    private class Passkey(val rpId: String, val id: ByteArray, val userId: String, val keys: KeyPair) {
        var signCount = 0
    }

    private val passkeys = ArrayList<Passkey>()

    fun createCredential(
        context: Context, request: CreateCredentialRequest, signal: CancellationSignal?,
        callback: OutcomeReceiver<in CreateCredentialResponse, in CreateCredentialException>
    ) {
        val options = JSONObject(request.credentialData.getString(REQUEST_JSON)!!)
        val rpId = options.getJSONObject("rp").getString("id")
        val excluded = ids(options.optJSONArray("excludeCredentials"))
        if (passkeys.any { it.rpId == rpId && encode(it.id) in excluded }) {
            callback.onError(CreateCredentialException(
                "androidx.credentials.TYPE_CREATE_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_INVALID_STATE_ERROR",
                "One of the excluded credentials exists on the local device"))
            return
        }
        val passkey = Passkey(rpId, ByteArray(16).also(SecureRandom()::nextBytes), options.getJSONObject("user").getString("id"),
            KeyPairGenerator.getInstance("EC").apply { initialize(256) }.generateKeyPair())
        passkeys.add(passkey)
        // Authenticator data with the attested credential: a zero AAGUID, the id and the COSE EC2 P-256 public key.
        val key = passkey.keys.public as ECPublicKey
        val out = ByteArrayOutputStream()
        out.write(authenticatorData(passkey, 0x45))
        out.write(ByteArray(16))
        out.write(byteArrayOf(0, passkey.id.size.toByte()) + passkey.id)
        out.write(hex("a5010203262001215820") + coordinate(key.w.affineX) + hex("225820") + coordinate(key.w.affineY))
        val authData = out.toByteArray()
        // CBOR {"fmt": "none", "attStmt": {}, "authData": authData}
        val attestation = hex("a363666d74646e6f6e656761747453746d74a068617574684461746158") +
            authData.size.toByte() + authData
        val response = JSONObject().put("clientDataJSON", encode(clientData("webauthn.create", options, request.origin, context)))
            .put("attestationObject", encode(attestation)).put("transports", JSONArray().put("internal"))
        val data = Bundle()
        data.putString("androidx.credentials.BUNDLE_KEY_REGISTRATION_RESPONSE_JSON", credentialJson(passkey, response))
        callback.onResult(CreateCredentialResponse(data))
    }

    fun getCredential(
        context: Context, request: GetCredentialRequest, signal: CancellationSignal?,
        callback: OutcomeReceiver<in GetCredentialResponse, in GetCredentialException>
    ) {
        val options = JSONObject(request.credentialOptions[0].credentialRetrievalData.getString(REQUEST_JSON)!!)
        val rpId = options.getString("rpId")
        val allowed = ids(options.optJSONArray("allowCredentials"))
        val passkey = passkeys.lastOrNull { it.rpId == rpId && (allowed.isEmpty() || encode(it.id) in allowed) }
        if (passkey == null) {
            callback.onError(GetCredentialException(GetCredentialException.TYPE_NO_CREDENTIAL, "No passkey for $rpId"))
            return
        }
        passkey.signCount++
        val clientData = clientData("webauthn.get", options, request.origin, context)
        val authData = authenticatorData(passkey, 0x05)
        val signer = Signature.getInstance("SHA256withECDSA")
        signer.initSign(passkey.keys.private)
        signer.update(authData + sha256(clientData))
        val response = JSONObject().put("clientDataJSON", encode(clientData)).put("authenticatorData", encode(authData))
            .put("signature", encode(signer.sign())).put("userHandle", passkey.userId)
        val data = Bundle()
        data.putString("androidx.credentials.BUNDLE_KEY_AUTHENTICATION_RESPONSE_JSON", credentialJson(passkey, response))
        callback.onResult(GetCredentialResponse(Credential("androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL", data)))
    }

    private fun ids(descriptors: JSONArray?) = (0 until (descriptors?.length() ?: 0)).map { descriptors!!.getJSONObject(it).getString("id") }

    private fun clientData(type: String, options: JSONObject, origin: String?, context: Context) =
        JSONObject().put("type", type).put("challenge", options.getString("challenge"))
            .put("origin", origin ?: context.packageName).toString().toByteArray()

    /** The relying party id's hash, the flags and the signature counter. */
    private fun authenticatorData(passkey: Passkey, flags: Int) =
        sha256(passkey.rpId.toByteArray()) + flags.toByte() + ByteBuffer.allocate(4).putInt(passkey.signCount).array()

    private fun credentialJson(passkey: Passkey, response: JSONObject) = JSONObject().put("id", encode(passkey.id))
        .put("rawId", encode(passkey.id)).put("type", "public-key").put("response", response).toString()

    /** A key coordinate as 32 unsigned bytes. */
    private fun coordinate(value: BigInteger): ByteArray {
        val bytes = value.toByteArray()
        return ByteArray(32).also { bytes.copyInto(it, maxOf(0, 32 - bytes.size), maxOf(0, bytes.size - 32)) }
    }

    private fun sha256(data: ByteArray) = MessageDigest.getInstance("SHA-256").digest(data)

    private fun encode(data: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(data)

    private fun hex(text: String) = ByteArray(text.length / 2) { text.substring(2 * it, 2 * it + 2).toInt(16).toByte() }

    private companion object {
        const val REQUEST_JSON = "androidx.credentials.BUNDLE_KEY_REQUEST_JSON"
    }
}
