package app.camera

import S.o_2

import U.i_2

import Z.A_2
import Z.H_2

import android.app.Activity
import android.graphics.SurfaceTexture
import android.view.Surface

/**
 * action decides how target and data are cast; a mismatched pair throws ClassCastException.
 */
class DeferredAction(private val target: Any, private val action: Int, private val data: Any) : J0.a_2<Any?> {
    override fun accept(t: Any?) {
        when (action) {
            // Releases the Surface together with the SurfaceTexture behind it.
            0 -> {
                (target as Surface).release()
                (data as SurfaceTexture).release()
            }
            1 -> {
                val f = target as S.f_2
                // data is closed first; only when removing it from y yields a Surface is that
                // Surface handed to r.
                val closeableCpy = data as o_2
                closeableCpy.close()
                (f.y.remove(closeableCpy) as Surface?)?.let { s ->
                    f.r.let { p ->
                        i_2.d(p.a, true)
                        i_2.c(p.c)
                        p.i(s, true)
                    }
                }
            }
            // Same steps as action 1, for a T.e_2 target.
            2 -> {
                val e = target as T.e_2
                val closeableCpy = data as o_2
                closeableCpy.close()
                (e.y.remove(closeableCpy) as Surface?)?.let { s ->
                    e.r.let { p ->
                        i_2.d(p.a, true)
                        i_2.c(p.c)
                        p.i(s, true)
                    }
                }
            }
            3 -> {
                t as Throwable?
                val h = target as H_2
                // Only the first error is recorded; once Y is set, later errors are ignored.
                if (h.Y == null) {
                    // g0.g_2 errors count as encoder failures, all others as source failures.
                    if (t is g0.g_2) {
                        h.A(A_2.ERROR_ENCODER)
                    } else {
                        h.A(A_2.ERROR_SOURCE)
                    }
                    h.Y = t
                    h.K(true)
                    (data as p0.h_2<*>).b(null)
                }
            }
            else -> {
                val i = target as d2.i_2
                val activity = data as Activity
                // Does nothing when i.e is null.
                i.e?.F(activity, i.e(activity))
            }
        }
    }
}
