// The media library's DASH manifest under another name.
package manifest

typealias StreamManifest = Manifest
