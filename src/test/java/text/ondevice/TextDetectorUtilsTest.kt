/*
 * Checks TextDetectorUtils' helpers. boundingBox takes the smallest and largest coordinates, so
 * (1,5) and (4,2) give Rect(1,2,4,5). cornerPoints turns an x, y, width, height and angle box into
 * four corners, and typeFromCode maps codes to types.
 */
package text.ondevice

import android.graphics.Point
import android.graphics.Rect
import app.coroutines.RotatedBox
import app.coroutines.TextDetectorType.*
import org.junit.Assert.assertEquals
import org.junit.Test

class TextDetectorUtilsTest {
    @Test
    fun boxCornersAndTypes() {
        assertEquals(Rect(1, 2, 4, 5), TextDetectorUtils.boundingBox(listOf(Point(1, 5), Point(4, 2))))
        assertEquals(listOf(Point(10, 20), Point(40, 20), Point(40, 25), Point(10, 25)),
            TextDetectorUtils.cornerPoints(RotatedBox(10, 20, 30, 5, 0f)))
        // At 90 degrees the width of 10 runs along y and the height of 5 toward negative x.
        assertEquals(listOf(Point(0, 0), Point(0, 10), Point(-5, 10), Point(-5, 0)),
            TextDetectorUtils.cornerPoints(RotatedBox(0, 0, 10, 5, 90f)))
        assertEquals(listOf(LATIN, PIXEL_AI, TYPE_UNKNOWN), listOf(1, 8, 9).map(TextDetectorUtils::typeFromCode))
    }
}
