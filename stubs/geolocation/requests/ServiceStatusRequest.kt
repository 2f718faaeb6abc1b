// Stands in for the geolocation plugin's location-service-status request and its Dart reply.
package geolocation.requests

import io.flutter.plugin.common.MethodChannel

class ServiceStatusRequest(val result: MethodChannel.Result)
