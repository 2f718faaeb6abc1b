package app.passkeys;

/**
 * PasskeyException
 */
public final class PasskeyException extends RuntimeException {
    /**
     * The error details
     */
    public final CharSequence details;

    /**
     * The error code.
     */
    public final String code;

    /**
     * Constructs an error with the provided code, message and details.
     *
     * @param code the error code.
     * @param message the error message.
     * @param details the error details.
     */
    public PasskeyException(String code, String message, CharSequence details) {
        // message goes to the superclass; code and details are kept as separate fields.
        super(message);
        this.code = code;
        this.details = details;
    }
}
