// Stand-in for the API client's response: an error or a JSON body.
package api

import org.json.JSONObject

class ApiResponse(val error: Throwable?, val body: JSONObject?)
