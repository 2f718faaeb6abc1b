package app.passkeys;

/**
 * UserEntityMessage
 * 
 * Internal UserEntity message used in message-bridging.
 */
public final class UserEntityMessage {
    /**
     * All fields are public and may be null; nothing here checks them.
     */
    public String id;
    public String name;
    public String iconUrl;
    public String displayName;
}
