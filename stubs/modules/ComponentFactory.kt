// Stands in for the component factory of the given kind.
package modules

class ComponentFactory(@JvmField val kind: Int)
