package app.models;

/** A WebAuthn public key credential parameter: the credential type and its COSE algorithm. */
public final class PublicKeyParameter {
    public String type;
    public long alg;
}
