// Stands in for CameraX's camera2 device quirks looked up by class (extra cropping, extra surface combinations).
package androidx.camera.camera2.internal.compat.quirk

class ExtraCroppingQuirk

class ExtraSupportedSurfaceCombinationsQuirk
