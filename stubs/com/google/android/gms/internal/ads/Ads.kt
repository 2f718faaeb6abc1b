// Stand-ins for the ads SDK's internals: flags, overlay events, JavaScript sessions, query results and logging.
package com.google.android.gms.internal.ads

import android.util.Log

/** A flag with its default value. */
class H9(val defaultValue: Any)

object L9 {
    @JvmField
    val Vc = H9(false)
}

/** An overlay event: its code and session token. */
class fA(@JvmField val a: Int, @JvmField val b: String?)

/** JavaScript session service: holds the service's session registry. */
class ht(@JvmField val s: Any?)

/** The session registry. */
class Av {
    @JvmField
    val d = HashMap<String, vv>()

    fun a(sessionId: String) {
        d[sessionId] = vv()
    }
}

/** A session. */
class vv {
    var finished = false

    fun c() {
        finished = true
    }
}

object vd {
    @JvmStatic
    fun i(e: Throwable, message: String) {
        Log.e("Ads", message, e)
    }
}

/** Callback for a future's success (l) or failure (x). */
interface kD {
    fun l(o: Any?)

    fun x(e: Throwable)
}

/** Takes the updates made from query results. */
class ll {
    val updates = ArrayList<Any>()

    fun u1(update: Any) {
        updates.add(update)
    }
}

/** An update carrying a query result. */
class Oq(kind: Int, val value: Any?)

/** An update carrying a failure message. */
class gE(val message: String?, kind: Int)
