package app.bridge

/** Options a track registry callback is made with; the callback does not keep them. */
class TrackOptions
