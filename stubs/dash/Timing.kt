// Stand-ins for the media library's DASH time sync: the ISO time parser and the callback of a timing load.
package dash

class IsoTimeParser

class TimingCallback(source: DashSource)
