package app.passkeys;

import java.util.List;

/** Internal CredentialDescriptor message used in message-bridging. */
public final class CredentialDescriptorMessage {
    public String type;
    public String id;
    public List<String> transports;
}
