// Stands in for the install-referrer library's ReferrerDetails: the bundle (a) the service answered.
package com.android.installreferrer.api

import android.os.Bundle

class ReferrerDetails(@JvmField val a: Bundle)
