/*
 * Turns a push-message Bundle into an InternalCommunication. The NT entry picks the trigger type,
 * and flat string entries fill the title, description, identifier and metadata. A JSON string
 * under COMM can add string attributes and override the expiry, title, description and content
 * URL. A missing or unknown type, or any exception, gives null.
 */
package unnamed;

import android.os.Bundle;

import com.gimbal.internal.communication.InternalCommunication;
import com.gimbal.internal.places.InternalAttribute;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushBundleParser {
    private static final Logger LOG = ProximityUtils.createComponentLogger(PushBundleParser.class.getName());

    /**
     * Returns null when NT is absent or is neither IC nor TC, so only those two types produce an
     * object.
     */
    public static InternalCommunication parse(Bundle bundle) {
        InternalCommunication com;
        try {
            com = null;
            String type = bundle.getString("NT");
            if (type != null) {
                TriggerType ct;
                if ("IC".equals(type)) {
                    ct = TriggerType.INSTANT_PUSH;
                } else {
                    if (!"TC".equals(type)) {
                        return null;
                    }

                    ct = TriggerType.TIME_TRIGGERED;
                }

                com = new InternalCommunication();
                com.setType(ct);
            }

            if (com != null) {
                com.setTitle(bundle.getString("TL"));
                com.setDescription(bundle.getString("DESC"));
                com.setIdentifier(bundle.getString("CID"));
                com.setMetaData(bundle.getString("XD"));
                // Runs after the flat fields, so values inside COMM take precedence over the TL
                // and DESC entries.
                setExtraData(bundle, com);
            }
        } catch (Exception e) {
            com = null;
        }

        return com;
    }

    private static void setExtraData(Bundle bundle, InternalCommunication communication) {
        String comm = bundle.getString("COMM");
        if (comm != null) {
            try {
                JSONObject commObj = new JSONObject(comm);
                // Only ATTRS entries whose values are JSON strings become attributes; numbers,
                // booleans and nested objects are dropped. An ATTRS object that is present but
                // empty still sets an empty list.
                JSONObject json = commObj.optJSONObject("ATTRS");
                if (json != null) {
                    List<InternalAttribute> attrs = new ArrayList();
                    Iterator keys = json.keys();

                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        if (key != null) {
                            Object value = json.opt(key);
                            if (value != null && value instanceof String) {
                                InternalAttribute attr = new InternalAttribute();
                                attr.setKey(key);
                                attr.setValue((String) value);
                                attrs.add(attr);
                            }
                        }
                    }

                    communication.setAttributes(attrs);
                }

                // Each opt call falls back to the value already on the communication, so a key
                // missing from COMM keeps the earlier value. For example, COMM holding only ED
                // 1000 changes the expiry and keeps the title, description and URL.
                communication.setExpiryTimeInMillis(commObj.optLong("ED", communication.getExpiryTimeInMillis()));
                communication.setTitle(commObj.optString("TL", communication.getTitle()));
                communication.setDescription(commObj.optString("DESC", communication.getDescription()));
                communication.setContentUrl(commObj.optString("URL", communication.getContentUrl()));
            } catch (JSONException e) {
                // malformed communication data is ignored
            }
        }

    }
}
