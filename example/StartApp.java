package example;

import android.content.Intent;
import android.content.pm.Signature;

import app.passkeys.PasskeysApiCodec;

import de.drasator.app.DartSide;
import de.drasator.app.MainActivity;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as a phone does and plays its Dart side: sends the calls of a calls file (one a
 * line: channel, method, JSON arguments; or "intent ACTION" to deliver a new intent) and prints
 * each reply and each call the app makes to Dart. -Dcalls=FILE names the file, -Dsos=true launches
 * with the SOS intent.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void run() throws Exception {
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (Boolean.getBoolean("sos")) launch.setAction("io.supabase.amara.TRIGGER_SOS");
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity activity = app.get();
        // An installed app is signed; Robolectric's install carries no certificate.
        Shadows.shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
                new Signature[] {new Signature("308201")};
        DartSide dart = new DartSide(activity.getFlutterEngine());
        String file = System.getProperty("calls", "example/calls.txt");
        for (String line : Files.readAllLines(Paths.get(file))) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] part = line.trim().split("\\s+", 3);
            System.out.println("> " + line.trim());
            if (part[0].equals("intent")) {
                app.newIntent(new Intent(part[1]));
            } else if (part[0].startsWith("dev.flutter.pigeon.")) {
                System.out.println("< " + dart.send(part[0] + "." + part[1], plain(new JSONTokener(part[2]).nextValue()), PasskeysApiCodec.INSTANCE));
            } else {
                dart.invoke(part[0], part[1], part.length > 2 ? plain(new JSONTokener(part[2]).nextValue()) : null);
                ShadowLooper.idleMainLooper();
                System.out.println("< " + (dart.lastReply == null ? "notImplemented" : dart.lastReply));
            }
            for (String call : dart.received) System.out.println("< from app: " + call);
            dart.received.clear();
        }
    }

    /** JSON values as the standard codec sends them: maps, lists and plain values. */
    static Object plain(Object json) throws Exception {
        if (json instanceof JSONObject && ((JSONObject) json).has("message")) {
            Object message = Class.forName("app.passkeys." + ((JSONObject) json).get("message")).getConstructor().newInstance();
            for (Field field : message.getClass().getFields()) {
                Object value = plain(((JSONObject) json).opt(field.getName()));
                field.set(message, value instanceof Integer && field.getType() == Long.class ? (Object) ((Integer) value).longValue() : value);
            }
            return message;
        }
        if (json instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) list.add(plain(((JSONArray) json).get(i)));
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }
}
