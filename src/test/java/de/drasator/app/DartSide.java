/*
 * The constructor sets a Dart handler on the engine's DartExecutor, so each message the app sends
 * is decoded with StandardMessageCodec and kept as "channel message" text. invoke wraps the method
 * and arguments as a two-element list for send. send hands the encoded message to the executor as
 * if Dart had sent it and returns whatever reply arrived during that call.
 */
package de.drasator.app;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Plays the Dart side of an engine's channels: sends calls and keeps what the app sends. */
public final class DartSide {
    public final List<String> received = new ArrayList<>();
    /** The last reply, kept for replies that arrive after the call returned. */
    public Object lastReply;
    private final FlutterEngine engine;

    public DartSide(FlutterEngine engine) {
        this.engine = engine;
        engine.getDartExecutor().setDartHandler((channel, message) ->
            received.add(channel + " " + StandardMessageCodec.INSTANCE.decodeMessage(message)));
    }

    /** A method call; answers [result], [code, message, details], or null for notImplemented. */
    public Object invoke(String channel, String method, Object arguments) {
        return send(channel, Arrays.asList(method, arguments), StandardMessageCodec.INSTANCE);
    }

    public <T> Object send(String channel, T message, MessageCodec<T> codec) {
        // Reset on each send; if no reply has come by the time handleMessageFromDart returns, send
        // returns this marker.
        lastReply = "no reply";
        engine.getDartExecutor().handleMessageFromDart(channel, codec.encodeMessage(message),
                bytes -> lastReply = codec.decodeMessage(bytes));
        return lastReply;
    }
}
