// Stands in for the geolocation plugin's position callbacks.
package geolocation

import android.location.Location
import geolocation.errors.GeoErrors

interface LocationResultHandler {
    fun onLocation(location: Location)

    fun onError(error: GeoErrors)
}
