// Stands in for the camera library's renamed stream sharing use case.
package W

class e_2
