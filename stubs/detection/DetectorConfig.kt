// Stands in for the vision SDK's detector configuration.
package detection

class DetectorConfig
