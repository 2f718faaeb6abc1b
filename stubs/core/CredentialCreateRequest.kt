// Stands in for the credentials library's create request: its data bundles, display info and origin.
package core

class CredentialCreateRequest(
    @JvmField val credentialData: Any?, @JvmField val candidateQueryData: Any?,
    @JvmField val displayInfo: Any?, @JvmField val origin: Any?
)
