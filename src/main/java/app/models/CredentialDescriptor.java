package app.models;

import java.util.List;

/** A WebAuthn public key credential descriptor: the credential's type, id and transports. */
public final class CredentialDescriptor {
    public String type;
    public String id;
    public List<String> transports;
}
