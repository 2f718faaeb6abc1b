// Stands in for the library's delegate and the wrapper handed out for it.
package wrap

interface Delegate

class DelegateWrapper(@JvmField val delegate: Delegate?)
