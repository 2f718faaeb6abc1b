// Stand-in for a Play services service request: parcelable parameters like RequestParams.
package requests

typealias ServiceRequest = params.RequestParams
