package ble.callbacks;

import app.passkeys.AuthenticationOptionsMessage;
import app.passkeys.CredentialDescriptorMessage;
import app.passkeys.ExceptionReplier;
import app.passkeys.ExceptionReplierAlt;
import app.passkeys.PublicKeyParamsMessage;
import app.passkeys.RelyingPartyMessage;
import app.passkeys.UserEntityMessage;

import org.json.JSONException;

import java.util.List;

/** The passkeys API calls the credential provider answers later, through the given replier. */
public interface PasskeyCallbackTarget {
    void register(String challenge, RelyingPartyMessage relyingParty, UserEntityMessage user,
            List<PublicKeyParamsMessage> pubKeyCredParams, List<CredentialDescriptorMessage> excludeCredentials,
            ExceptionReplier replier) throws JSONException;

    void authenticate(AuthenticationOptionsMessage options, List<CredentialDescriptorMessage> allowCredentials,
            ExceptionReplierAlt replier) throws JSONException;
}
