// Stands in for the vision SDK's optional-module features.
package detection

import services.Feature

object ModuleFeatures {
    @JvmField val thinFeature = Feature("ocr_common", 1)
    @JvmField val thickFeatures = arrayOf(Feature("ocr", 1))
}
