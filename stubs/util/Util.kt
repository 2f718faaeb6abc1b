// The media library's Util (see Utils) under another name.
package util

typealias Util = Utils
