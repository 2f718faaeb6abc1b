// Stand-ins for an SDK's config source and the bundle built from it.
package config

fun interface ConfigSource {
    fun entries(): Map<String, Any?>
}

class ConfigOptions

class ConfigBundle {
    var values: Map<String, Any?>? = null
    var options: ConfigOptions? = null
}
