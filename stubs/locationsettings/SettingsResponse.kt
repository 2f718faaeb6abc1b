// Stands in for the location-settings response, its result and the usable location states.
package locationsettings

class SettingsResponse(val response: SettingsResult)

class SettingsResult(val states: SettingsStates?)

class SettingsStates(val gpsUsable: Boolean, val networkUsable: Boolean)
