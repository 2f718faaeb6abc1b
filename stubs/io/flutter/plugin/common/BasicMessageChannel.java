// Stand-in for Flutter's BasicMessageChannel: the engine is not served here. Every message is
// encoded and decoded with the channel's codec.
package io.flutter.plugin.common;

public final class BasicMessageChannel<T> {
    private final BinaryMessenger messenger;
    private final String name;
    private final MessageCodec<T> codec;

    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void setMessageHandler(MessageHandler<T> handler) {
        // A handler that throws escapes here; Flutter's channel logs the exception and replies
        // null.
        messenger.setMessageHandler(name, (bytes, reply) -> handler.onMessage(codec.decodeMessage(bytes),
                value -> reply.reply(codec.encodeMessage(value))));
    }

    public interface MessageHandler<T> {
        void onMessage(T message, Reply<T> reply);
    }

    public interface Reply<T> {
        void reply(T reply);
    }
}
