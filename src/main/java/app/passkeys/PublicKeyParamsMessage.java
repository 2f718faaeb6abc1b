package app.passkeys;

/**
 * PublicKeyParamsMessage
 * 
 * Internal PublicKeyParams message used in message-bridging.
 */
public final class PublicKeyParamsMessage {
  public String type;
  /**
   * Boxed; a null alg makes PasskeyMessageMapper operation 1 throw on unboxing.
   */
  public Long alg;
}
