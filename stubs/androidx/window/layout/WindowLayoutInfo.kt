// Stands in for AndroidX Window's WindowLayoutInfo: the display features of a window.
package androidx.window.layout

data class WindowLayoutInfo(val displayFeatures: List<Any>)
