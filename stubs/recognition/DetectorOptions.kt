// Stands in for the text recognition SDK's options and its feature-listing interface.
package recognition

import services.Feature

class DetectorOptions(val sourceId: String, val isThick: Boolean, val modelType: Int)

interface FeatureProvider {
    fun getSupportedFeatures(): Array<Feature>
}
