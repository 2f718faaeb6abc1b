// Stand-in for Flutter's FlutterActivity: the engine is not served here. Only the passkeys plugin
// derives from it, and calls none of its members.
package io.flutter.embedding.android;

import android.app.Activity;

public class FlutterActivity extends Activity {
}
