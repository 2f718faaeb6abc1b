// The barcode scanner's value types under their other names.
package barcode

typealias AddressValue = Address
typealias DateTimeValue = CalendarDateTime
typealias EmailValue = Email
typealias GeoValue = GeoPoint
typealias LicenseValue = DriverLicense
typealias PhoneValue = Phone
typealias WifiValue = WiFi
