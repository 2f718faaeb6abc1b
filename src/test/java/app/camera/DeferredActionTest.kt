package app.camera

import android.view.Surface
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeferredActionTest {
    @Test fun actions() {
        val texture = android.graphics.SurfaceTexture(0); val surface = Surface(texture)
        DeferredAction(surface, 0, texture).accept(null)
        assertFalse(surface.isValid)
        val renderer = U.GlRenderer(); var closed = 0; val output = S.o_2 { closed++ }
        val one = S.f_2(renderer); val two = T.e_2(renderer)
        one.y[output] = surface; two.y[output] = Surface(texture); renderer.outputSurfaces += one.y.values + two.y.values
        DeferredAction(one, 1, output).accept(null); DeferredAction(two, 2, output).accept(null)
        assertEquals(2, closed); assertTrue(renderer.outputSurfaces.isEmpty())
        for (cause in listOf(g0.g_2("encoder"), Exception())) {
            val recorder = Z.H_2(); val completer = p0.h_2<Any?>()
            for (error in listOf(cause, g0.g_2("later"))) DeferredAction(recorder, 3, completer).accept(error)
            assertSame(cause, recorder.Y); assertTrue(completer.future.isDone)
            assertEquals(if (cause is g0.g_2) Z.A_2.ERROR_ENCODER else Z.A_2.ERROR_SOURCE, recorder.audioState)
        }
        val activity = android.app.Activity(); val sidecar = d2.i_2(); var seen: Any? = null
        DeferredAction(sidecar, 4, activity).accept(null)
        sidecar.e = d2.i_2.Listener { a, features -> seen = a to features }
        DeferredAction(sidecar, 4, activity).accept(null)
        assertEquals(activity to listOf<Any>(), seen)
    }
}
