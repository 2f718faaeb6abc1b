// Stands in for the injected provider of the app's target SDK version.
package config

fun interface VersionProvider {
    fun get(): Any?
}
