// Stands in for the vision SDK's input image: carries the text the frame shows, null when unreadable.
package image

class InputImage(val text: String?)
