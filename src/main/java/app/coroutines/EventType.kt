package app.coroutines

enum class EventType { ON_DEVICE_TEXT_DETECT, AGGREGATED_ON_DEVICE_TEXT_DETECTION, ON_DEVICE_TEXT_CREATE }

/** Outcome of one detection, with the code its usage log carries. */
enum class DetectionResult(val code: Int) { NO_ERROR(0), UNKNOWN_ERROR(1), MODEL_NOT_DOWNLOADED(2) }

enum class ModelType { TYPE_THICK, TYPE_THIN }

enum class TextDetectorType {
    TYPE_UNKNOWN, LATIN, LATIN_AND_CHINESE, LATIN_AND_DEVANAGARI, LATIN_AND_JAPANESE, LATIN_AND_KOREAN,
    CREDIT_CARD, DOCUMENT, PIXEL_AI
}
