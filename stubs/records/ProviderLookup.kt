// Stands in for the credentials library's provider lookup: its credential manager is the sign-in service from API 34 on.
package records

import android.content.Context
import android.os.Build

class ProviderLookup(@JvmField val credentialManager: SignInService?) {
    companion object {
        private val device = ProviderLookup(if (Build.VERSION.SDK_INT >= 34) SignInService() else null)

        /** The provider a context reaches; without a context there is none. */
        @JvmStatic
        fun find(context: Context?): ProviderLookup? = if (context == null) null else device
    }
}
