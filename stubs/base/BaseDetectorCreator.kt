// Stands in for the vision SDK's detector client base, made from a detector and its executor.
package base

import detection.AbstractDetector
import java.util.concurrent.Executor

open class BaseDetectorCreator(detector: AbstractDetector, executor: Executor)
