/*
 * Converts one object per call, with the conversion picked by an operation code fixed at
 * construction. Code 0 turns a CredentialDescriptorMessage into a CredentialDescriptor, code 1
 * turns a PublicKeyParamsMessage into a PublicKeyParameter, code 2 turns a CredentialDescriptor
 * into a JSONObject, and any other code turns a PublicKeyParameter into a JSONObject. The input is
 * cast without a check, so an entity of the wrong type for the code throws ClassCastException.
 */
package app.passkeys;

import java.util.HashMap;
import java.util.List;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.models.CredentialDescriptor;
import app.models.PublicKeyParameter;

/**
 * PasskeyMessageMapper
 *
 * An instance of Function class to map between the message structures
 * used in the native messaging interface and the passkeys data models.
 */
public final class PasskeyMessageMapper implements Function<Object,Object> {     

    /**
     * Chooses the switch branch in apply and never changes after construction.
     */
    private final int operation;
    
    public PasskeyMessageMapper(int operation) {
        this.operation = operation;
    }

    @Override
    public Object apply(Object entity) {
        Object mapped = null;

        switch (this.operation) {
            case 0: {
                CredentialDescriptorMessage source = (CredentialDescriptorMessage) entity;
                String type = source.type;
                String id = source.id;
                List<String> transports = source.transports;                            

                CredentialDescriptor target = new CredentialDescriptor();
                target.type = type;
                target.id = id;
                // The transports list is assigned by reference, so both objects share one list.
                target.transports = transports;

                mapped = target;
                break;
            }

            case 1: {
                PublicKeyParamsMessage source = (PublicKeyParamsMessage) entity;
                String type = source.type;
                Long alg = source.alg;
                // Unboxing here throws NullPointerException when the message carries no alg.
                long algValue = alg.longValue();

                PublicKeyParameter target = new PublicKeyParameter();
                target.type = type;
                target.alg = algValue;

                mapped = target;
                break;
            }

            case 2: {
                /* Convert a CredentialDescriptor to a JSONObject */
                CredentialDescriptor source = (CredentialDescriptor) entity;

                try {
                    JSONObject target = new JSONObject();
                    String type = source.type;
                    // Null fields are left out rather than written as JSON null, so a descriptor
                    // with only a type maps to an object with just a "type" key.
                    if (type != null) { target.put("type", type); }
                    String id = source.id;
                    if (id != null) { target.put("id", id); }
                    List<String> transports = source.transports; 
                    if (transports != null) { target.put("transports", new JSONArray(transports)); }
                    mapped = target;                
                    break;
                } catch (JSONException jex) {
                    // Function.apply cannot declare the checked JSONException, so it is rethrown
                    // unchecked.
                    throw new RuntimeException(jex);
                }            
            }

            case 3:
            // Every code other than 0, 1 and 2 falls through to this branch, negative codes
            // included.
            default: {
                /* Convert a PublicKeyParameter to a JSONObject */
                PublicKeyParameter parameter = (PublicKeyParameter) entity;
                
                HashMap<String,String> source = new HashMap<>();    
                String type = parameter.type;
                if (type != null) { source.put("type",type); }
                // alg is always written, and as a string rather than a number: an alg of 5 becomes
                // "5".
                source.put("alg", String.valueOf(parameter.alg));
                JSONObject target = new JSONObject(source);

                mapped = target;
                break;
            }            
        }

        return mapped;
    }  
}
