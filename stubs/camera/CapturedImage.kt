// Stands in for the camera library's image proxy.
package camera

interface CapturedImage
