package app.coroutines

/** A width x height box with its corner at (x, y), turned by angle degrees about that corner. */
class RotatedBox(
    @JvmField val x: Int, @JvmField val y: Int, @JvmField val width: Int, @JvmField val height: Int,
    @JvmField val angle: Float
)
