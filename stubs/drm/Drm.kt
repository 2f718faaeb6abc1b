// Stand-ins for the media library's DRM session error and session events.
package drm

class SessionError

class SessionEvents
