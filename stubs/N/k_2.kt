// Stands in for the camera library's renamed stream specification result.
package N

class k_2
