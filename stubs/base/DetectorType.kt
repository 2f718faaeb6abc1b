// Stands in for the vision SDK's detector type.
package base

enum class DetectorType { DEFAULT }
