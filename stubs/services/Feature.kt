// Stands in for Play services' Feature: a named, versioned module feature.
package services

class Feature(val name: String, val version: Long)
