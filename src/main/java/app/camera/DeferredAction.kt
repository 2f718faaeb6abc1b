/*
 * Packs several unrelated callbacks into one Consumer. The action code given at construction picks
 * the branch that accept runs, and target and data are cast to the types that branch needs, so a
 * mismatched pairing throws ClassCastException only when accept is called. The branches release a
 * Surface with its SurfaceTexture, detach a SurfaceOutput from a single or dual surface
 * processor's renderer, record a failure on an H_2 and complete a future, or push window layout
 * info for an Activity. Only action 3 reads the accepted value.
 */
package app.camera

import Z.A_2
import Z.H_2

import android.app.Activity
import android.graphics.SurfaceTexture
import android.view.Surface

import androidx.camera.core.SurfaceOutput
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.camera.core.processing.util.GLUtils
import androidx.camera.video.internal.encoder.EncodeException
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.util.Consumer
import androidx.window.layout.adapter.sidecar.SidecarCompat

class DeferredAction(private val target: Any, private val action: Int, private val data: Any) : Consumer<Any?> {
    override fun accept(t: Any?) {
        when (action) {
            0 -> {
                (target as Surface).release()
                (data as SurfaceTexture).release()
            }
            1 -> {
                val f = target as DefaultSurfaceProcessor
                // data is closed first; only when removing it from outputSurfaces yields a Surface is
                // that Surface handed to the renderer.
                val output = data as SurfaceOutput
                output.close()
                // A null from remove means the output was not registered, and the renderer is left
                // alone. Before removal, the checks throw unless the renderer is initialized and
                // this runs on its GL thread.
                f.outputSurfaces.remove(output)?.let { s ->
                    f.glRenderer.let { p ->
                        GLUtils.checkInitializedOrThrow(p.initialized, true)
                        GLUtils.checkGlThreadOrThrow(p.glThread)
                        p.removeOutputSurfaceInternal(s, true)
                    }
                }
            }
            // Same steps as action 1, for a DualSurfaceProcessor target.
            2 -> {
                val e = target as DualSurfaceProcessor
                val output = data as SurfaceOutput
                output.close()
                e.outputSurfaces.remove(output)?.let { s ->
                    e.glRenderer.let { p ->
                        GLUtils.checkInitializedOrThrow(p.initialized, true)
                        GLUtils.checkGlThreadOrThrow(p.glThread)
                        p.removeOutputSurfaceInternal(s, true)
                    }
                }
            }
            3 -> {
                t as Throwable?
                val h = target as H_2
                // Acts only while Y is null, so once a non-null throwable is stored, later calls
                // do nothing; a null t keeps Y null and lets the next call act again.
                if (h.Y == null) {
                    // EncodeException errors count as encoder failures, all others as source failures.
                    if (t is EncodeException) {
                        h.A(A_2.ERROR_ENCODER)
                    } else {
                        h.A(A_2.ERROR_SOURCE)
                    }
                    h.Y = t
                    h.K(true)
                    (data as CallbackToFutureAdapter.Completer<*>).set(null)
                }
            }
            else -> {
                // Reached for every action code other than 0 to 3.
                val sidecar = target as SidecarCompat
                val activity = data as Activity
                // Does nothing when extensionCallback is null.
                sidecar.extensionCallback?.onWindowLayoutChanged(activity, sidecar.getWindowLayoutInfo(activity))
            }
        }
    }
}
