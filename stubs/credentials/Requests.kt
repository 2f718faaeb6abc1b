// Stand-ins for the credentials library's get request, its options and a create request's display info.
package credentials

import android.content.ComponentName
import android.os.Bundle

class GetRequest(@JvmField val options: List<RequestOption>)

class RequestOption(
    @JvmField val type: String, @JvmField val requestData: Bundle, @JvmField val allowedProviders: Set<ComponentName>
)

class DisplayInfo(
    @JvmField val userId: CharSequence, @JvmField val userDisplayName: String?, @JvmField val defaultProvider: String?
)
