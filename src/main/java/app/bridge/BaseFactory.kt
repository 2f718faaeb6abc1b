package app.bridge

/** Makes one thing from its argument; kind tells a subclass's variants apart. */
abstract class BaseFactory(kind: Int) {
    abstract fun create(o: Any?): Any?
}
