// Stand-in for CameraX's recorder AudioSource: only its identity is read here.
package audio

class AudioSource
