package app.passkeys;

import app.errors.ErrorMapper;
import app.support.ApiHolder;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;
import java.util.List;

/** Answers one PasskeysApi channel: call 0 canAuthenticate, 1 register, 2 authenticate, 3 getFacetID. */
public final class ApiMessageHandler implements BasicMessageChannel.MessageHandler<Object> {
    private final int call;
    private final ApiHolder api;

    public ApiMessageHandler(int call, ApiHolder api) {
        this.call = call;
        this.api = api;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onMessage(Object message, BasicMessageChannel.Reply<Object> reply) {
        ArrayList<Object> values = new ArrayList<>();
        List<Object> args = (List<Object>) message;
        try {
            switch (call) {
                case 0:
                    api.canAuthenticate(new ReplyCallback(new PendingReply(values, reply)));
                    break;
                case 1:
                    api.register((String) args.get(0), (RelyingPartyMessage) args.get(1), (UserEntityMessage) args.get(2),
                            (List<PublicKeyParamsMessage>) args.get(3), (List<CredentialDescriptorMessage>) args.get(4),
                            new ExceptionReplier(values, reply));
                    break;
                case 2:
                    api.authenticate((AuthenticationOptionsMessage) args.get(0), (List<CredentialDescriptorMessage>) args.get(1),
                            new ExceptionReplierAlt(values, reply));
                    break;
                default:
                    values.add(api.getFacetID());
                    reply.reply(values);
            }
        } catch (Exception e) {
            reply.reply(ErrorMapper.wrapError(e));
        }
    }
}
