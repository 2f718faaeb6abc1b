package app.passkeys;

import static org.junit.Assert.*;

import app.models.CredentialDescriptor;
import app.models.PublicKeyParameter;

import java.util.Arrays;

import org.junit.Test;

public class PasskeyMessageMapperTest {
    @Test
    public void mapsMessagesToModelsAndModelsToJson() {
        CredentialDescriptorMessage credential = new CredentialDescriptorMessage();
        credential.type = "public-key";
        credential.transports = Arrays.asList("usb");
        Object descriptor = new PasskeyMessageMapper(0).apply(credential);
        assertEquals("{\"type\":\"public-key\",\"transports\":[\"usb\"]}",
                new PasskeyMessageMapper(2).apply((CredentialDescriptor) descriptor).toString());
        PublicKeyParamsMessage params = new PublicKeyParamsMessage();
        params.type = "public-key";
        params.alg = -7L;
        Object parameter = new PasskeyMessageMapper(1).apply(params);
        assertEquals("{\"type\":\"public-key\",\"alg\":\"-7\"}",
                new PasskeyMessageMapper(3).apply((PublicKeyParameter) parameter).toString());
        params.alg = null;
        assertThrows(NullPointerException.class, () -> new PasskeyMessageMapper(1).apply(params));
    }
}
