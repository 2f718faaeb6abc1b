// Stand-in for Flutter's FlutterFragmentActivity: the engine is not served here; it behaves as the
// stand-in FlutterActivity.
package io.flutter.embedding.android;

public class FlutterFragmentActivity extends FlutterActivity {
}
