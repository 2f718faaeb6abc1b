// Stands in for the futures library's callback: told a future's result or failure.
package futures;

public interface FutureCallback {
    void onSuccess(Object result);

    void onFailure(Throwable t);
}
