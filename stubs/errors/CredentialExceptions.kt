// Stand-ins for the credentials library's get and create exceptions.
package errors

import credentials.CredentialError

/**
 * Open here, whereas AndroidX's CreateCredentialException is abstract and only its subclasses are
 * built.
 */
open class CredentialException(val type: String, val errorMessage: CharSequence?) : Exception(errorMessage?.toString())

class CreateConfigurationException(type: String, errorMessage: CharSequence?) : CredentialException(type, errorMessage)

class CreateUnsupportedException(type: String, errorMessage: CharSequence?) : CredentialException(type, errorMessage)

class CreateCancelledException(errorMessage: CharSequence?) :
    CredentialException("android.credentials.CreateCredentialException.TYPE_USER_CANCELED", errorMessage)

class GetConfigurationException(type: String, errorMessage: CharSequence?) : CredentialError(type, errorMessage)

class GetUnsupportedException(type: String, errorMessage: CharSequence?) : CredentialError(type, errorMessage)
