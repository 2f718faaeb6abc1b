// Stands in for the camera library's renamed placeholder use case for extensions.
package C

class e1_2
