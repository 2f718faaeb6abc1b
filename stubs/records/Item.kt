// Stand-in for the records library's item: the value (a saved report's name) it carries.
package records

class Item(val value: String)
