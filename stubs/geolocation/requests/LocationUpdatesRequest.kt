// Stands in for the geolocation plugin's location-updates request, started once settings are satisfied.
package geolocation.requests

interface LocationUpdatesRequest {
    val settings: Any?

    fun start(settings: Any?)
}
