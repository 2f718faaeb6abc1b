// Stands in for the library's linked map (capacity, load factor, access order).
package cache

class LruMap(capacity: Int, loadFactor: Float, accessOrder: Boolean) :
    LinkedHashMap<Any?, Any?>(capacity, loadFactor, accessOrder)
