// Stand-in for Flutter's MethodChannel: the engine is not served here. A call travels as the list
// [method, arguments]; a reply as [result] on success, [code, message, details] on error, and
// nothing for notImplemented, all through StandardMessageCodec.
package io.flutter.plugin.common;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;
    private final StandardMessageCodec codec = StandardMessageCodec.INSTANCE;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invokeMethod(String method, Object arguments) {
        // Flutter's method codec writes the method and the arguments as two values, not as one
        // list.
        messenger.send(name, codec.encodeMessage(Arrays.asList(method, arguments)));
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        // A handler that throws escapes here; Flutter's channel catches the exception and replies
        // with an error.
        messenger.setMessageHandler(name, (bytes, reply) -> {
            List<?> call = (List<?>) codec.decodeMessage(bytes);
            handler.onMethodCall(new MethodCall((String) call.get(0), call.get(1)), new Result() {
                @Override
                public void success(Object result) {
                    reply.reply(codec.encodeMessage(Collections.singletonList(result)));
                }

                @Override
                public void error(String code, String message, Object details) {
                    reply.reply(codec.encodeMessage(Arrays.asList(code, message, details)));
                }

                @Override
                public void notImplemented() {
                    reply.reply(null);
                }
            });
        });
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
