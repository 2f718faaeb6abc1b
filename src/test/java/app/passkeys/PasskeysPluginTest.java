package app.passkeys;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;

import app.bridge.TypedDelegate;

import de.drasator.app.DartSide;
import de.drasator.app.MainActivity;

import errors.CreateCancelledException;
import errors.CredentialException;

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasskeysPluginTest {
    private MainActivity activity;
    private DartSide dart;
    private PasskeysPlugin plugin;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = new DartSide(activity.getFlutterEngine());
        plugin = (PasskeysPlugin) activity.getFlutterEngine().getPlugins().get(PasskeysPlugin.class);
    }

    private List<?> call(String method, Object... args) {
        return (List<?>) dart.send("dev.flutter.pigeon.passkeys_android.PasskeysApi." + method, Arrays.asList(args),
                PasskeysApiCodec.INSTANCE);
    }

    @Test
    public void launchAttachesAndReattachKeepsChannels() {
        assertSame(activity, plugin.activity);
        assertEquals(Arrays.asList(true), call("canAuthenticate"));
        plugin.onDetachedFromActivityForConfigChanges();
        assertNull(plugin.activity);
        plugin.onReattachedToActivityForConfigChanges(new ActivityPluginBinding(activity));
        assertSame(activity, plugin.activity);
        assertEquals(Arrays.asList(true), call("canAuthenticate"));
    }

    @Test
    public void registerThenAuthenticate() throws Exception {
        RelyingPartyMessage party = new RelyingPartyMessage();
        party.id = "example.com";
        UserEntityMessage user = new UserEntityMessage();
        user.id = "dXNlcg";
        user.name = "ann";
        PublicKeyParamsMessage params = new PublicKeyParamsMessage();
        params.type = "public-key";
        params.alg = -7L;
        String created = (String) call("register", "Y2g", party, user, Arrays.asList(params), null).get(0);
        String id = new JSONObject(created).getString("id");
        AuthenticationOptionsMessage options = new AuthenticationOptionsMessage();
        options.rpId = "example.com";
        options.challenge = "Y2g";
        assertEquals(id, new JSONObject((String) call("authenticate", options, null).get(0)).getString("id"));
        CredentialDescriptorMessage excluded = new CredentialDescriptorMessage();
        excluded.id = id;
        assertTrue(((String) call("register", "Y2g", party, user, null, Arrays.asList(excluded)).get(0))
                .startsWith("android-unhandled"));
        options.rpId = "other.org";
        assertEquals("android-no-credential", call("authenticate", options, null).get(0));
    }

    @Test
    public void getFacetIdHashesSigningCertificate() {
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
                new Signature[] {new Signature(new byte[] {1, 2, 3})};
        assertEquals(Arrays.asList("android:apk-key-hash:A5BYxvLAy0ksUzsKTRTvd8wPeKvMztUofYShogEc-4E"), call("getFacetID"));
    }

    @Test
    public void registerErrorsMapToCancelledOrUnhandled() {
        List<Object> replies = new ArrayList<>();
        TypedDelegate callback = new TypedDelegate(0, new ExceptionReplier(new ArrayList<>(), replies::add));
        String unable = "Unable to create key during registration";
        callback.onCredentialError(new CredentialException("T", unable));
        callback.onCredentialError(new CreateCancelledException("c"));
        callback.onCredentialError(new CredentialException("T", "m"));
        assertEquals(Arrays.asList(Arrays.asList("cancelled", unable, ""), Arrays.asList("cancelled", "c", ""),
                Arrays.asList("android-unhandledT", "m", "m")), replies);
    }
}
