// Stands in for AndroidX's Consumer (an AAR, not on a Maven class path).
package androidx.core.util

fun interface Consumer<T> {
    fun accept(t: T)
}
