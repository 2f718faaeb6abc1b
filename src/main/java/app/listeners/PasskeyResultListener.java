package app.listeners;

import app.passkeys.ReplyCallback;

/** The passkeys API calls that answer at once: canAuthenticate and getFacetID. */
public interface PasskeyResultListener {
    void canAuthenticate(ReplyCallback callback);

    String getFacetID() throws Exception;
}
