package app.passkeys;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;

/**
 * PendingReply
 */
public final class PendingReply {
    /**
     * The message reply.
     */
    public final BasicMessageChannel.Reply<Object> reply;

    /**
     * The values for the reply.
     */
    public final ArrayList<Object> values;

    /**
     * Constructs a PendingReply to handle the reply.
     *
     * @param values the values to send in the reply.
     * @param reply the reply to send the values to when replying.
     */
    public PendingReply(ArrayList<Object> values, BasicMessageChannel.Reply<Object> reply) {
        // The list is stored as given, so later changes, such as ReplyCallback's insert, appear in
        // the reply.
        this.values = values;
        this.reply = reply;
    }
}
