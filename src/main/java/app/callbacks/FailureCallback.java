package app.callbacks;

/** Receives the exception of an asynchronous API call that failed. */
public interface FailureCallback {
    void onFailure(Exception exception);
}
