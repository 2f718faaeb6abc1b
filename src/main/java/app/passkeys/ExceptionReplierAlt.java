package app.passkeys;

import app.errors.ErrorMapper;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;

/**
 * ExceptionReplierAlt
 *
 * A wrapper class to handle exceptions across asynchronous API calls and
 * message transfers.
 */
public final class ExceptionReplierAlt {    

    /**
     * The message reply.
     */
    public final BasicMessageChannel.Reply<Object> reply;

    /**
     * The values for the reply.
     */
    public final ArrayList<Object> values;

    /**
     * Constructs an ExceptionReplierAlt to handle the reply.
     *
     * @param values the values to send in the reply.
     * @param reply the reply to send the values to when replying.
     */
    public ExceptionReplierAlt(ArrayList<Object> values, BasicMessageChannel.Reply<Object> reply) {
        // Keeps the reply and values together so a later asynchronous failure can still answer the
        // original message.
        this.values = values;
        this.reply = reply;
    }
    /**
     * Replies with an error.
     *
     * @param exception the exception to use to generate the error response.
     */
    public final void replyError(Exception exception) {
        // The list built by ErrorMapper.wrapError is sent in place of the stored values.
        ArrayList<Object> errors = ErrorMapper.wrapError(exception);
        this.reply.reply(errors);
    }
}
