package app.callbacks;

/** Receives the result of an asynchronous API call that succeeded. */
public interface SuccessCallback {
    void onSuccess(Object result);
}
