/*
 * Tests DeferredAction, whose accept does different work for each kind. Kind 0 releases a surface
 * and its texture. Kinds 1 and 2 close a processor's output and remove its surface from the shared
 * renderer. Kind 3 records an audio error and completes a completer. Kind 4 pushes the current
 * window layout to a sidecar callback once one is set.
 */
package app.camera

import android.view.Surface
import androidx.camera.core.SurfaceOutput
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.camera.core.processing.OpenGlRenderer
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.camera.video.internal.encoder.EncodeException
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.window.layout.adapter.sidecar.SidecarCompat
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeferredActionTest {
    @Test fun actions() {
        val texture = android.graphics.SurfaceTexture(0); val surface = Surface(texture)
        DeferredAction(surface, 0, texture).accept(null)
        // After accept the surface is released and no longer valid.
        assertFalse(surface.isValid)
        val renderer = OpenGlRenderer(); var closed = 0; val output = SurfaceOutput { closed++ }
        val one = DefaultSurfaceProcessor(renderer); val two = DualSurfaceProcessor(renderer)
        one.outputSurfaces[output] = surface; two.outputSurfaces[output] = Surface(texture)
        renderer.outputSurfaces += one.outputSurfaces.values + two.outputSurfaces.values
        DeferredAction(one, 1, output).accept(null); DeferredAction(two, 2, output).accept(null)
        // Each close removes that output's surface from the shared renderer, leaving it empty
        // after both processor kinds.
        assertEquals(2, closed); assertTrue(renderer.outputSurfaces.isEmpty())
        for (cause in listOf(EncodeException("encoder"), Exception())) {
            val recorder = Z.H_2(); val completer = CallbackToFutureAdapter.Completer<Any?>()
            // Only the first error is kept; the later EncodeException changes neither the recorded
            // error nor the state.
            for (error in listOf(cause, EncodeException("later"))) DeferredAction(recorder, 3, completer).accept(error)
            assertSame(cause, recorder.Y); assertTrue(completer.future.isDone)
            // An encoder failure maps to ERROR_ENCODER and any other exception to ERROR_SOURCE.
            assertEquals(if (cause is EncodeException) Z.A_2.ERROR_ENCODER else Z.A_2.ERROR_SOURCE, recorder.audioState)
        }
        val activity = android.app.Activity(); val sidecar = SidecarCompat(); var seen: Any? = null
        // Without an extension callback, accept does nothing and does not throw.
        DeferredAction(sidecar, 4, activity).accept(null)
        sidecar.extensionCallback = SidecarCompat.ExtensionCallbackInterface { a, layout -> seen = a to layout.displayFeatures }
        DeferredAction(sidecar, 4, activity).accept(null)
        // Once a callback is set, it receives the activity and a layout with no display features.
        assertEquals(activity to listOf<Any>(), seen)
    }
}
