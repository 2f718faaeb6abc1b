// Stands in for Play services' Feature: a named, versioned module feature.
package services

/**
 * Name and version are dropped in this stub, unlike Play services' Feature, which returns them
 * from getName and getVersion.
 */
class Feature(name: String, version: Long)
