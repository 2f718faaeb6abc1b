// Stand-in for Flutter's FlutterFragmentActivity: the engine is not served here. When the activity
// first starts, as Flutter's fragment attaches then, it makes an engine, attaches it to this
// activity and lets configureFlutterEngine set it up; by default that registers the app's generated
// plugins, as Flutter does. When the activity is destroyed, the engine it owns detaches its plugins.
package io.flutter.embedding.android;

import android.app.Activity;
import android.util.Log;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterFragmentActivity extends Activity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onStart() {
        super.onStart();
        if (flutterEngine != null) return;
        flutterEngine = new FlutterEngine(this);
        flutterEngine.getPlugins().attachToActivity(this);
        configureFlutterEngine(flutterEngine);
    }

    @Override
    protected void onDestroy() {
        if (flutterEngine != null) flutterEngine.getPlugins().detach(isChangingConfigurations());
        super.onDestroy();
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        try {
            Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
                    .getMethod("registerWith", FlutterEngine.class)
                    .invoke(null, flutterEngine);
        } catch (ReflectiveOperationException e) {
            Log.w("FlutterFragmentActivity", "No generated plugins registered", e);
        }
    }
}
