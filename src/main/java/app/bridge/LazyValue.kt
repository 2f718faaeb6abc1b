package app.bridge

/** Holds a value of the given kind, made only when needed. */
class LazyValue(kind: Int)
