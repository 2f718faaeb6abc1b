// Stands in for the billing library's proxy activity: the receiver (u) that hears the billing result.
package com.android.billingclient.api

import android.app.Activity
import android.os.ResultReceiver

class ProxyBillingActivityV2 : Activity() {
    @JvmField
    var u: ResultReceiver? = null
}
