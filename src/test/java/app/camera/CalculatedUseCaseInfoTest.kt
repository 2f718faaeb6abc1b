package app.camera

import org.junit.Assert.*
import org.junit.Test

class CalculatedUseCaseInfoTest {
    @Test fun comparesByValue() {
        val info = CalculatedUseCaseInfo(linkedSetOf<Any>(), arrayListOf<Any>(), arrayListOf<Any>(), arrayListOf<Any>(),
            arrayListOf<Any>(), null, null, hashMapOf<Any, Any>(), N.k_2(), null)
        assertEquals(info, info.copy()); assertNotEquals(info, info.copy(streamSharing = W.e_2()))
    }
}
