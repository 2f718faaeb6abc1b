package app.passkeys;

/**
 * RelyingPartyMessage
 * 
 * Internal RelyingParty message used in message-bridging.
 */
public final class RelyingPartyMessage {
    /**
     * Both fields are public and may be null; nothing here checks them.
     */
    public String id;
    public String name;
}
