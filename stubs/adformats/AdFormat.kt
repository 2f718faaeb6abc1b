// Stands in for the ads SDK's ad format enum.
package adformats

enum class AdFormat { BANNER }
