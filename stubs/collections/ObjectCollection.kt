// Stand-in for the collections library's collection of objects.
package collections

interface ObjectCollection
