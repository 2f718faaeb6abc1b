package app.errors;

import android.util.Log;

import app.passkeys.PasskeyException;

import java.util.ArrayList;

/** Turns an exception into the reply list a pigeon channel sends for an error. */
public final class ErrorMapper {
    private ErrorMapper() {}

    /** [code, message, details] for a PasskeyException, otherwise the exception's text, type and cause. */
    public static ArrayList<Object> wrapError(Exception exception) {
        ArrayList<Object> errors = new ArrayList<>(3);
        if (exception instanceof PasskeyException) {
            PasskeyException error = (PasskeyException) exception;
            errors.add(error.code);
            errors.add(error.getMessage());
            errors.add(error.details);
        } else {
            errors.add(exception.toString());
            errors.add(exception.getClass().getSimpleName());
            errors.add("Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception));
        }
        return errors;
    }
}
