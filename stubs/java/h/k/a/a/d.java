// Replacement for the obfuscated HTTP client's request parameters (android-async-http's
// RequestParams): put(key, value) keeps pairs in order; toString() is the url-encoded query
// string "k1=v1&k2=v2", sent as the GET query or the POST form body.
package h.k.a.a;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class d {
    public final Map<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
    }

    /**
     * Each key and value is URL-encoded here; RequestParams.toString() joins the raw pairs and
     * leaves the encoding to getParamString().
     */
    @Override
    public String toString() {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return query.toString();
    }
}
