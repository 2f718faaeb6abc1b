// Stands in for CameraX's filter of cameras by lens facing.
package camera

class LensFacingFilter(@JvmField val lensFacing: Int)
