package app.support;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;

import app.base.AbstractPasskeyApi;
import app.bridge.TypedDelegate;
import app.dispatch.MessageDispatcher;
import app.passkeys.AuthenticationOptionsMessage;
import app.passkeys.CredentialDescriptorMessage;
import app.passkeys.ExceptionReplier;
import app.passkeys.ExceptionReplierAlt;
import app.passkeys.PasskeyMessageMapper;
import app.passkeys.PasskeysPlugin;
import app.passkeys.PublicKeyParamsMessage;
import app.passkeys.RelyingPartyMessage;
import app.passkeys.ReplyCallback;
import app.passkeys.UserEntityMessage;

import core.CredentialCreateRequest;

import credentials.DisplayInfo;
import credentials.GetRequest;
import credentials.RequestOption;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;

/** The passkeys API behind the PasskeysApi channels; owner is the plugin that holds the activity. */
public final class ApiHolder extends AbstractPasskeyApi {
    public PasskeysPlugin owner;

    public ApiHolder(int kind, boolean flag) {
    }

    @Override
    public void canAuthenticate(ReplyCallback callback) {
        // Passkeys need Android 9 or later.
        callback.onSuccess(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P);
    }

    @Override
    @SuppressWarnings("deprecation")
    public String getFacetID() throws Exception {
        Activity activity = owner.activity;
        byte[] certificate = activity.getPackageManager()
                .getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(certificate);
        return "android:apk-key-hash:" + Base64.encodeToString(hash, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    @Override
    public void register(String challenge, RelyingPartyMessage relyingParty, UserEntityMessage user,
            List<PublicKeyParamsMessage> pubKeyCredParams, List<CredentialDescriptorMessage> excludeCredentials,
            ExceptionReplier replier) throws JSONException {
        JSONObject options = new JSONObject().put("challenge", challenge)
                .put("rp", new JSONObject().put("id", relyingParty.id).put("name", relyingParty.name))
                .put("user", new JSONObject().put("id", user.id).put("name", user.name).put("displayName", user.displayName))
                .put("pubKeyCredParams", toJson(pubKeyCredParams, 1, 3))
                .put("excludeCredentials", toJson(excludeCredentials, 0, 2));
        Activity activity = owner.activity;
        CredentialCreateRequest request = new CredentialCreateRequest(requestData(options), requestData(options),
                new DisplayInfo(user.name, user.displayName, null), null);
        new TypedDelegate(activity).createCredentialAsync(activity, request, null, new TypedDelegate(0, replier));
    }

    @Override
    public void authenticate(AuthenticationOptionsMessage options, List<CredentialDescriptorMessage> allowCredentials,
            ExceptionReplierAlt replier) throws JSONException {
        JSONObject request = new JSONObject().put("challenge", options.challenge).put("rpId", options.rpId)
                .put("allowCredentials", toJson(allowCredentials, 0, 2));
        Activity activity = owner.activity;
        GetRequest get = new GetRequest(Collections.singletonList(new RequestOption(
                "androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL", requestData(request), Collections.emptySet())));
        new TypedDelegate(activity).getCredentialAsync(activity, get, null, new MessageDispatcher(0, replier));
    }

    private static Bundle requestData(JSONObject json) {
        Bundle data = new Bundle();
        data.putString("androidx.credentials.BUNDLE_KEY_REQUEST_JSON", json.toString());
        return data;
    }

    /** Maps messages to models (operation toModel) and the models to JSON (operation toJson). */
    private static JSONArray toJson(List<?> messages, int toModel, int toJson) {
        JSONArray array = new JSONArray();
        if (messages != null) {
            for (Object message : messages) {
                array.put(new PasskeyMessageMapper(toJson).apply(new PasskeyMessageMapper(toModel).apply(message)));
            }
        }
        return array;
    }
}
