// Stands in for the credentials library's framework calls (API 34+): builds android.credentials requests for the sign-in service.
package support

import android.content.Context
import android.credentials.CreateCredentialRequest
import android.credentials.CredentialOption
import android.credentials.GetCredentialRequest
import android.os.Bundle
import android.os.CancellationSignal
import credentials.CredentialResultCallback
import records.SignInService

object CredentialCalls {
    // The framework classes need nothing prepared before use here.
    fun prepareGet() {}

    fun prepareOption() {}

    fun prepareCreate() {}

    fun newGetRequestBuilder(data: Bundle) = GetCredentialRequest.Builder(data)

    /**
     * One bundle serves as both request and candidate query data, where the credentials library
     * passes the option's two bundles.
     */
    fun newOption(type: String, data: Bundle) = CredentialOption.Builder(type, data, data)

    /**
     * Fixed to false here, where the credentials library copies the option's own
     * isSystemProviderRequired.
     */
    fun optionBuilder(builder: CredentialOption.Builder): CredentialOption.Builder = builder.setIsSystemProviderRequired(false)

    fun addOption(builder: GetCredentialRequest.Builder, option: CredentialOption) {
        builder.addCredentialOption(option)
    }

    fun getCredential(
        service: SignInService, context: Context, request: GetCredentialRequest, signal: CancellationSignal?,
        callback: CredentialResultCallback
    ) = service.getCredential(context, request, signal, callback)

    /** The app creates passkeys only, so its create requests are of the public key credential type. */
    fun createBuilder(data: Bundle, candidateQueryData: Bundle) =
        CreateCredentialRequest.Builder("androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL", data, candidateQueryData)

    fun configureBuilder(builder: CreateCredentialRequest.Builder): CreateCredentialRequest.Builder =
        builder.setIsSystemProviderRequired(false)

    fun finishBuilder(builder: CreateCredentialRequest.Builder): CreateCredentialRequest.Builder =
        builder.setAlwaysSendAppInfoToProvider(true)

    fun applyOrigin(builder: CreateCredentialRequest.Builder, origin: String) {
        builder.setOrigin(origin)
    }

    fun createCredential(
        service: SignInService, context: Context, request: CreateCredentialRequest, signal: CancellationSignal?,
        callback: CredentialResultCallback
    ) = service.createCredential(context, request, signal, callback)
}
