/*
 * Runs PasskeysPlugin inside a launched MainActivity and calls its pigeon API over the engine's
 * messenger with the API codec. It checks that the plugin follows activity attach, detach and
 * destroy, that a registered credential can then authenticate, how credential errors become reply
 * codes, and how the facet ID is formed.
 */
package app.passkeys

import android.content.pm.Signature
import app.bridge.TypedDelegate
import de.drasator.app.DartSide
import de.drasator.app.MainActivity
import errors.CreateCancelledException
import errors.CredentialException
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PasskeysPluginTest {
    private val launched = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = launched.get()
    private val dart = DartSide(activity.flutterEngine)
    private val plugin = activity.flutterEngine.plugins.get(PasskeysPlugin::class.java) as PasskeysPlugin

    /**
     * A success reply holds the result, while an error reply starts with its code, which the
     * assertions read at index 0.
     */
    private fun call(method: String, vararg args: Any?) =
        dart.send("dev.flutter.pigeon.passkeys_android.PasskeysApi.$method", args.toList(), PasskeysApiCodec.INSTANCE) as List<*>

    @Test
    fun launchAttachesReattachKeepsChannelsAndDestroyDetaches() {
        assertSame(activity, plugin.activity)
        assertEquals(listOf(true), call("canAuthenticate"))
        // A config-change detach drops the activity, but the channel stays registered, so the
        // reattached plugin answers again.
        plugin.onDetachedFromActivityForConfigChanges()
        assertNull(plugin.activity)
        plugin.onReattachedToActivityForConfigChanges(ActivityPluginBinding(activity))
        assertSame(activity, plugin.activity)
        assertEquals(listOf(true), call("canAuthenticate"))
        // Destroying the activity clears both the activity and the messenger.
        launched.pause().stop().destroy()
        assertNull(plugin.activity)
        assertNull(plugin.binaryMessenger)
    }

    @Test
    fun registerThenAuthenticate() {
        val party = RelyingPartyMessage().apply { id = "example.com" }
        val user = UserEntityMessage().apply { id = "dXNlcg"; name = "ann" }
        val params = PublicKeyParamsMessage().apply { type = "public-key"; alg = -7L }
        // Registration returns credential JSON whose id is kept for the next steps.
        val id = JSONObject(call("register", "Y2g", party, user, listOf(params), null)[0] as String).getString("id")
        val options = AuthenticationOptionsMessage().apply { rpId = "example.com"; challenge = "Y2g" }
        assertEquals(id, JSONObject(call("authenticate", options, null)[0] as String).getString("id"))
        val excluded = CredentialDescriptorMessage().apply { this.id = id }
        // Listing that id as excluded makes a second registration fail with an android-unhandled
        // code.
        assertTrue((call("register", "Y2g", party, user, null, listOf(excluded))[0] as String).startsWith("android-unhandled"))
        options.rpId = "other.org"
        // A different relying party finds no credential.
        assertEquals("android-no-credential", call("authenticate", options, null)[0])
    }

    @Test
    fun registerErrorsMapToCancelledOrUnhandled() {
        val replies = ArrayList<Any?>()
        // Error replies are lists of code, message and details, collected in order.
        val callback = TypedDelegate(0, ExceptionReplier(ArrayList()) { replies.add(it) })
        val unable = "Unable to create key during registration"
        callback.onCredentialError(CredentialException("T", unable))
        callback.onCredentialError(CreateCancelledException("c"))
        callback.onCredentialError(CredentialException("T", "m"))
        // The registration-key message is treated as cancelled, like a real cancellation; other
        // types are joined straight after android-unhandled and repeat the message.
        assertEquals(listOf(listOf("cancelled", unable, ""), listOf("cancelled", "c", ""), listOf("android-unhandledT", "m", "m")), replies)
    }

    @Test
    fun getFacetIdHashesSigningCertificate() {
        // The expected value depends only on this three-byte signature, so it changes if the
        // hashing or encoding of the certificate changes.
        shadowOf(activity.packageManager).getInternalMutablePackageInfo(activity.packageName).signatures =
            arrayOf(Signature(byteArrayOf(1, 2, 3)))
        assertEquals(listOf("android:apk-key-hash:A5BYxvLAy0ksUzsKTRTvd8wPeKvMztUofYShogEc-4E"), call("getFacetID"))
    }
}
