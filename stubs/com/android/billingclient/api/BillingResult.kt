// Stands in for the billing library's BillingResult: its response code (a).
package com.android.billingclient.api

class BillingResult(@JvmField val a: Int)
