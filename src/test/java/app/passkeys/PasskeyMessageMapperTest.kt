/*
 * Kinds 0 and 1 turn descriptor and key-parameter messages into models, and kinds 2 and 3 turn
 * models into JSON, where alg appears as a string; a null alg makes kind 1 throw
 * NullPointerException.
 */
package app.passkeys

import org.junit.Assert.*
import org.junit.Test

class PasskeyMessageMapperTest {
    @Test
    fun mapsMessagesToModelsAndModelsToJson() {
        val credential = CredentialDescriptorMessage().apply { type = "public-key"; transports = listOf("usb") }
        val descriptor = PasskeyMessageMapper(0).apply(credential)
        assertEquals("{\"type\":\"public-key\",\"transports\":[\"usb\"]}", PasskeyMessageMapper(2).apply(descriptor).toString())
        val params = PublicKeyParamsMessage().apply { type = "public-key"; alg = -7L }
        val parameter = PasskeyMessageMapper(1).apply(params)
        assertEquals("{\"type\":\"public-key\",\"alg\":\"-7\"}", PasskeyMessageMapper(3).apply(parameter).toString())
        params.alg = null
        assertThrows(NullPointerException::class.java) { PasskeyMessageMapper(1).apply(params) }
    }
}
