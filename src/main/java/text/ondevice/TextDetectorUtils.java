/*
 * Static helpers for the text delegates. They compute an axis-aligned bounding rectangle from
 * points and the four corners of a rotated box. They also pick the supported features for the
 * options and map numeric recognizer codes to TextDetectorType values.
 */
package text.ondevice;

import app.bridge.LazyValue;

import app.coroutines.RotatedBox;
import app.coroutines.TextDetectorType;

import detection.ModuleFeatures;

import recognition.DetectorOptions;

import services.Feature;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.Arrays;
import java.util.List;

/** Common Utils for on device text delegates. */
public abstract class TextDetectorUtils {

    public static final LazyValue instance = new LazyValue(5);

    public static Rect boundingBox(List<Point> points) {
        // Extremes start at the opposite limits, so the first point replaces them. An empty list
        // returns Rect(MAX_VALUE, MAX_VALUE, MIN_VALUE, MIN_VALUE), whose left is greater than its
        // right.
        int minX = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxY = Integer.MIN_VALUE;
        for (Point point : points) {
            minX = Math.min(minX, point.x);
            maxX = Math.max(maxX, point.x);
            minY = Math.min(minY, point.y);
            maxY = Math.max(maxY, point.y);
        }
        // Example: the points (2,5) and (7,1) give Rect(2,1,7,5), with left and top inclusive of
        // the smallest coordinates.
        return new Rect(minX, minY, maxX, maxY);
    }

    public static Feature[] supportedFeatures(DetectorOptions options) {
        if (options.isThick()) {
            return ModuleFeatures.thickFeatures;
        }
        return new Feature[] {ModuleFeatures.thinFeature};
    }

    public static List<Point> cornerPoints(RotatedBox rotatedBox) {
        // Corners go in order: origin, then along the width at the angle, then along the height at
        // a right angle to it. The fourth completes the parallelogram. Example: x=10, y=20, w=30,
        // h=5 at angle 0 give (10,20), (40,20), (40,25), (10,25).
        Point[] points = new Point[4];
        double radian = Math.toRadians(rotatedBox.angle);
        double sin = Math.sin(radian), cos = Math.cos(radian);

        points[0] = new Point(rotatedBox.x, rotatedBox.y);
        // The int casts truncate toward zero. points[3] is built from the already truncated
        // corners, so their rounding carries into it.
        points[1] = new Point((int) (points[0].x + rotatedBox.width * cos),
                (int) (points[0].y + rotatedBox.width * sin));
        points[2] = new Point((int) (points[1].x - rotatedBox.height * sin),
                (int) (points[1].y + rotatedBox.height * cos));
        points[3] = new Point(points[0].x + points[2].x - points[1].x,
                points[0].y + points[2].y - points[1].y);
        return Arrays.asList(points);
    }

    /** Converts a recognizer type code into a {@link TextDetectorType}. */
    public static TextDetectorType typeFromCode(int modelType) {
        switch (modelType) {
            case 1:
                return TextDetectorType.LATIN;
            case 2:
                return TextDetectorType.LATIN_AND_CHINESE;
            case 3:
                return TextDetectorType.LATIN_AND_DEVANAGARI;
            case 4:
                return TextDetectorType.LATIN_AND_JAPANESE;
            case 5:
                return TextDetectorType.LATIN_AND_KOREAN;
            case 6:
                return TextDetectorType.CREDIT_CARD;
            case 7:
                return TextDetectorType.DOCUMENT;
            case 8:
                return TextDetectorType.PIXEL_AI;
            // Any code outside 1 to 8, including 0 and negative codes, maps to TYPE_UNKNOWN
            // instead of throwing.
            default:
                return TextDetectorType.TYPE_UNKNOWN;
        }
    }

}
