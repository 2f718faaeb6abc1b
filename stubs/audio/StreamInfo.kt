// Stands in for the audio stream metadata (sample rate and total samples).
package audio

class StreamInfo(val sampleRate: Int, val totalSamples: Long)
