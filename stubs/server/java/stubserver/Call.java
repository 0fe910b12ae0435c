package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * One request to the stub server: its parameters (names lower-cased), the data it works on, and
 * the answer shapes every bean shares (code, message, result).
 */
public class Call {

    public final Store store;

    public final Map<String, String> params;

    /** The Host header, for the URLs the answers carry. */
    public final String host;

    public Call(Store store, Map<String, String> params, String host) {
        this.store = store;
        this.params = params;
        this.host = host;
    }

    /** A URL on this server, on the subdomain the call came in on. */
    public String url(String path) {
        return "http://" + host + path;
    }

    /** The first of the named parameters that is present, or null. */
    public String param(String... names) {
        for (String name : names) {
            String value = params.get(name);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    public int intParam(int fallback, String... names) {
        String value = param(names);
        try {
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * The signed-in user: found by openid; when the call carries a token it must be one
     * handed out to that user.
     */
    public JSONObject user() {
        JSONObject user = store.userByOpenid(param("openid"));
        String token = param("token");
        if (user == null || token == null) {
            return user;
        }
        return user.getString("userid").equals(store.tokens().getString(token)) ? user : null;
    }

    public static JSONObject ok(Object result) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", 1);
        answer.put("message", "");
        if (result != null) {
            answer.put("result", result);
        }
        return answer;
    }

    public static JSONObject error(int code, String message) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", code);
        answer.put("message", message);
        return answer;
    }

    public static JSONObject notSignedIn() {
        return error(-109, "user verification failed, please sign in again");
    }

    /** The page the call asks for (page, 1-based; 10 a page). */
    public JSONArray page(List<?> items) {
        int page = Math.max(1, intParam(1, "page"));
        int size = 10;
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) {
            out.add(items.get(i));
        }
        return out;
    }

    /** ok(page) or -400 when the page is empty. */
    public JSONObject pageOrNone(List<?> items) {
        JSONArray page = page(items);
        return page.isEmpty() ? error(-400, "no result") : ok(page);
    }
}
