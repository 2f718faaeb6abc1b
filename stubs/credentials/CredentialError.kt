// Stand-ins for AndroidX Credentials' GetCredentialException and its cancelled / no-credential kinds.
package credentials

open class CredentialError(val type: String, val errorMessage: CharSequence?) : Exception(errorMessage?.toString())

class CancelledError(errorMessage: CharSequence?) :
    CredentialError("android.credentials.GetCredentialException.TYPE_USER_CANCELED", errorMessage)

class NoCredentialError(errorMessage: CharSequence?) :
    CredentialError("android.credentials.GetCredentialException.TYPE_NO_CREDENTIAL", errorMessage)
