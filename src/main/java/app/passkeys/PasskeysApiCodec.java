package app.passkeys;

import io.flutter.plugin.common.StandardMessageCodec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

/**
 * The PasskeysApi channels' codec: the standard values, and each message class as the list of its
 * fields behind its own type byte (128-132).
 */
public final class PasskeysApiCodec extends StandardMessageCodec {
    public static final PasskeysApiCodec INSTANCE = new PasskeysApiCodec();

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
        List<Object> fields;
        if (value instanceof AuthenticationOptionsMessage) {
            AuthenticationOptionsMessage m = (AuthenticationOptionsMessage) value;
            stream.write(128);
            fields = Arrays.asList(m.rpId, m.challenge, m.origin, m.clientDataJson);
        } else if (value instanceof CredentialDescriptorMessage) {
            CredentialDescriptorMessage m = (CredentialDescriptorMessage) value;
            stream.write(129);
            fields = Arrays.asList(m.type, m.id, m.transports);
        } else if (value instanceof PublicKeyParamsMessage) {
            PublicKeyParamsMessage m = (PublicKeyParamsMessage) value;
            stream.write(130);
            fields = Arrays.asList(m.type, m.alg);
        } else if (value instanceof RelyingPartyMessage) {
            RelyingPartyMessage m = (RelyingPartyMessage) value;
            stream.write(131);
            fields = Arrays.asList(m.id, m.name);
        } else if (value instanceof UserEntityMessage) {
            UserEntityMessage m = (UserEntityMessage) value;
            stream.write(132);
            fields = Arrays.asList(m.id, m.name, m.iconUrl, m.displayName);
        } else {
            super.writeValue(stream, value);
            return;
        }
        super.writeValue(stream, fields);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
        int kind = type & 0xFF;
        if (kind < 128 || kind > 132) return super.readValueOfType(type, buffer);
        List<Object> f = (List<Object>) readValue(buffer);
        switch (kind) {
            case 128: {
                AuthenticationOptionsMessage m = new AuthenticationOptionsMessage();
                m.rpId = (String) f.get(0);
                m.challenge = (String) f.get(1);
                m.origin = (String) f.get(2);
                m.clientDataJson = (String) f.get(3);
                return m;
            }
            case 129: {
                CredentialDescriptorMessage m = new CredentialDescriptorMessage();
                m.type = (String) f.get(0);
                m.id = (String) f.get(1);
                m.transports = (List<String>) f.get(2);
                return m;
            }
            case 130: {
                PublicKeyParamsMessage m = new PublicKeyParamsMessage();
                m.type = (String) f.get(0);
                // Dart sends a small int as 32 bits.
                m.alg = f.get(1) == null ? null : ((Number) f.get(1)).longValue();
                return m;
            }
            case 131: {
                RelyingPartyMessage m = new RelyingPartyMessage();
                m.id = (String) f.get(0);
                m.name = (String) f.get(1);
                return m;
            }
            default: {
                UserEntityMessage m = new UserEntityMessage();
                m.id = (String) f.get(0);
                m.name = (String) f.get(1);
                m.iconUrl = (String) f.get(2);
                m.displayName = (String) f.get(3);
                return m;
            }
        }
    }
}
