// Stands in for the geolocation plugin's error codes and their descriptions.
package geolocation.errors

enum class GeoErrors(private val description: String) {
    errorWhileAcquiringPosition("An unexpected error occurred while trying to acquire the device's position."),
    locationServicesDisabled("Location services are disabled. To receive location updates the location services should be enabled.");

    fun toDescription(): String = description
}
