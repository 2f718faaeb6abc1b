// Stand-in for Flutter's DartExecutor: the engine and the Dart side are not served here. It routes
// channel messages: the app's handlers answer what the Dart side sends through
// handleMessageFromDart, and what the app sends goes to the Dart side's handler; what it sends
// before the Dart side listens is kept and handed over, in order, once it does.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
    private final List<Map.Entry<String, ByteBuffer>> pending = new ArrayList<>();
    private DartHandler dartHandler;

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void send(String channel, ByteBuffer message) {
        // Messages go to the Dart side at once, on the caller's thread; Flutter sends them
        // asynchronously.
        if (dartHandler != null) dartHandler.onMessage(channel, message);
        else pending.add(new AbstractMap.SimpleEntry<>(channel, message));
    }

    /** Plays the Dart side: receives (channel, message) of each message the app sends. */
    public void setDartHandler(DartHandler handler) {
        dartHandler = handler;
        for (Map.Entry<String, ByteBuffer> message : pending) handler.onMessage(message.getKey(), message.getValue());
        pending.clear();
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        handlers.put(channel, handler);
    }

    /** Delivers a message from the Dart side; a channel with no handler answers null. */
    public void handleMessageFromDart(String channel, ByteBuffer message, BinaryReply reply) {
        // A handler that throws reaches the caller here; Flutter's messenger logs the exception
        // and sends an empty reply.
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler == null) reply.reply(null);
        else handler.onMessage(message, reply);
    }

    public interface DartHandler {
        void onMessage(String channel, ByteBuffer message);
    }
}
