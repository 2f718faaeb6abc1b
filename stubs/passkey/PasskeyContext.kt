// Stands in for an SDK callback of the given kind bound to its target.
package passkey

class PasskeyContext(val kind: Int, val target: Any?)
