package app.passkeys;

import android.app.Activity;

import app.support.ApiHolder;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;

/**
 * PasskeysPlugin
 * 
 * The base plugin class for the passkey authentication functionality,
 * derived from FlutterActivity. 
 */
public class PasskeysPlugin extends FlutterActivity implements FlutterPlugin, ActivityAware {

    /**
     * Set while an activity is attached; null between a detach call and the next attach or
     * reattach.
     */
    public Activity activity;
    public BinaryMessenger binaryMessenger;

    /**
     * onAttachedToActivity
     * 
     * Called when the plugin is attached to an activity. Registers the
     * message handlers for the PasskeysApi channels.
     */    
    @Override
    public final void onAttachedToActivity(ActivityPluginBinding binding) {
        this.activity = binding.getActivity();
        // Relies on onAttachedToEngine having already stored the messenger; this method never sets
        // it.
        BinaryMessenger messenger = this.binaryMessenger;
        // One holder, owned by this plugin, is shared by all four handlers below.
        ApiHolder api = new ApiHolder(11, false);
        api.owner = this;
        PasskeysApiCodec codec;
        // The first ApiMessageHandler argument selects the call: 0 canAuthenticate, 1 register, 2
        // authenticate, 3 getFacetID. All four channels share one codec, and their names must
        // match the Dart side exactly.
        new BasicMessageChannel<>(messenger, "dev.flutter.pigeon.passkeys_android.PasskeysApi.canAuthenticate", codec = PasskeysApiCodec.INSTANCE)
                .setMessageHandler(new ApiMessageHandler(0, api));
        new BasicMessageChannel<>(messenger, "dev.flutter.pigeon.passkeys_android.PasskeysApi.register", codec)
                .setMessageHandler(new ApiMessageHandler(1, api));
        new BasicMessageChannel<>(messenger, "dev.flutter.pigeon.passkeys_android.PasskeysApi.authenticate", codec)
                .setMessageHandler(new ApiMessageHandler(2, api));
        new BasicMessageChannel<>(messenger, "dev.flutter.pigeon.passkeys_android.PasskeysApi.getFacetID", codec)
                .setMessageHandler(new ApiMessageHandler(3, api));
    }

    /**
     * onAttachedToEngine
     * 
     * Called when the plugin is attached to the Flutter engine
     */
    @Override
    public final void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        this.binaryMessenger = binding.getBinaryMessenger();
    }
    
    /**
     * onDetachedFromActivity
     * 
     * Called when the plugin is detached from an activity.
     */
    @Override
    public final void onDetachedFromActivity() {
        this.activity = null;
    }

    /**
     * onDetachedFromActivityForConfigChanges
     * 
     * Called when the plugin is detached from an Activity for configuration
     * changes
     */
    @Override
    public final void onDetachedFromActivityForConfigChanges() {
        // Cleared like a full detach; onReattachedToActivityForConfigChanges supplies the new
        // activity.
        this.activity = null;
    }

    /**
     * onDetachedFromEngine
     * 
     * Called when the plugin is detached from the Flutter engine.
     */
    @Override
    public final void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        // Channels registered in onAttachedToActivity are not unregistered here.
        this.binaryMessenger = null;
    }

    /**
     * onReattachedToActivityForConfigChanges
     * 
     * Called when the plugin is reattached to the flutter Activity for
     * configuration changes.
     */
    @Override
    public final void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        // Only the activity is refreshed; channels are not registered again.
        this.activity = binding.getActivity();
    }
}
