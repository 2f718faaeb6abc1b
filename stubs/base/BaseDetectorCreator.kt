// Stands in for the vision SDK's detector client base: holds the detector and its executor.
package base

import detection.AbstractDetector
import java.util.concurrent.Executor

open class BaseDetectorCreator(val detector: AbstractDetector, val executor: Executor)
