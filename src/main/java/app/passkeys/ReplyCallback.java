package app.passkeys;

import app.callbacks.FailureCallback;
import app.callbacks.SuccessCallback;
import app.errors.ErrorMapper;

import java.util.ArrayList;

/**
 * ReplyCallback
 * 
 * An callback class which implements both of the SuccessCallback and 
 * FailureCallback interfaces. Retains a PendingReply for the appropriate
 * API / message call.
 */
public final class ReplyCallback implements SuccessCallback, FailureCallback {
    
    public final PendingReply pending;

    public ReplyCallback(PendingReply pending) {
        this.pending = pending;
    }

    /**
     * onFailure
     * 
     * The onFailure callback function for an asynchronous API / message
     * request.
     */
    @Override
    public void onFailure(Exception exception) {
        // The reply carries the wrapped error instead of the pending values.
        ArrayList<Object> errors = ErrorMapper.wrapError(exception);
        this.pending.reply.reply(errors);
    }

    /**
     * onSuccess
     * 
     * The onSuccess callback function for an asynchronous API / message 
     * request. Replies with the boolean result prepended to the pending values.
     */
    @Override
    public void onSuccess(Object result) {        
        // Any result other than a Boolean throws ClassCastException.
        Boolean success = (Boolean) result;
        ArrayList<Object> values = this.pending.values;
        // Mutates the shared pending list: values [a] are sent as [true, a].
        values.add(0, success);
        this.pending.reply.reply(values);
    }
}
