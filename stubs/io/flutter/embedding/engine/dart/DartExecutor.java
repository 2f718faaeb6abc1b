// Stand-in for Flutter's DartExecutor: the engine and the Dart side are not served here. It routes
// channel messages: the app's handlers answer what the Dart side sends through
// handleMessageFromDart, and what the app sends goes to the Dart side's handler, dartHandler.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public final class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
    /** Plays the Dart side: receives (channel, message) of each message the app sends. */
    public DartHandler dartHandler;

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void send(String channel, ByteBuffer message) {
        if (dartHandler != null) dartHandler.onMessage(channel, message);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        handlers.put(channel, handler);
    }

    /** Delivers a message from the Dart side; a channel with no handler answers null. */
    public void handleMessageFromDart(String channel, ByteBuffer message, BinaryReply reply) {
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler == null) reply.reply(null);
        else handler.onMessage(message, reply);
    }

    public interface DartHandler {
        void onMessage(String channel, ByteBuffer message);
    }
}
