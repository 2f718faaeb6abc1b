// Stands in for an SDK callback of the given kind bound to its target.
package passkey

class PasskeyContext(kind: Int, target: Any?)
