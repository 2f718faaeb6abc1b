// Stands in for the billing library's internal helpers: the billing result an intent carries, and warning logs.
package com.google.android.gms.internal.play_billing

import android.content.Intent
import android.util.Log
import com.android.billingclient.api.BillingResult

object u_2 {
    /** A null intent or bundle is an error (6); a missing code means OK (0); a code that is no Int is an error. */
    @JvmStatic
    fun e(intent: Intent?, tag: String): BillingResult {
        if (intent == null) {
            h(tag, "Got null intent!")
            return BillingResult(6)
        }
        val extras = intent.extras ?: return BillingResult(6)
        val code = extras.get("RESPONSE_CODE") ?: return BillingResult(0)
        return BillingResult(code as? Int ?: 6)
    }

    @JvmStatic
    fun h(tag: String, message: String) {
        Log.w(tag, message)
    }
}
