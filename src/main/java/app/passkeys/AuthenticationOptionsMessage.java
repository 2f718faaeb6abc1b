package app.passkeys;

/**
 * AuthenticationOptionsMessage
 * 
 * Internal AuthOptions message used in message-bridging.
 */
public final class AuthenticationOptionsMessage {
  /**
   * All fields are public and may be null; nothing here checks them.
   */
  public String rpId;
  public String challenge;
  public String origin;
  public String clientDataJson;
}
