package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * The web pages the app opens in its WebView (m.<host>): the fixed pages in data/pages, the user's
 * top-up, spending and tip records, the daily sign-in and the link into the app; the update check
 * (an app older than the version in data/update.json is offered it) and the update package
 * (data/update).
 */
public class Pages {

    static void register(Store store) throws IOException {
        File[] about = new File(store.seedDir, "pages/about").listFiles();
        for (File file : about == null ? new File[0] : about) {
            StubServer.page("/about/" + file.getName(), call -> {
                try {
                    return Store.read(file);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
        }
        StubServer.page("/user/chargelog", call -> records(call, "Top-ups", "payments"));
        StubServer.page("/user/consumelog", call -> records(call, "Purchases", "orders"));
        StubServer.page("/user/giftlog", call -> records(call, "Tips", "tips"));
        StubServer.page("/user/sign", Pages::sign);
        StubServer.page("/user/openapp", Pages::openApp);
        File[] updates = new File(store.seedDir, "update").listFiles();
        for (File file : updates == null ? new File[0] : updates) {
            StubServer.page("/download/" + file.getName(), call -> {
                try {
                    return Store.read(file);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
        }
        JSONObject offered = JSON.parseObject(Store.read(new File(store.seedDir, "update.json")));
        StubServer.route("/!/api_client/checkUpdate", call -> {
            JSONObject answer = new JSONObject(true);
            if (call.intParam(0, "versioncode") >= offered.getIntValue("versionCode")) {
                answer.put("status", 1);
                return answer;
            }
            answer.put("status", 0);
            JSONObject result = new JSONObject(true);
            result.put("topic", offered.getString("topic"));
            result.put("url", call.url("/download/" + offered.getString("file")));
            answer.put("result", result);
            return answer;
        });
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h1>"
                + escape(title) + "</h1>" + body + "</body></html>";
    }

    static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A table of the user's records of one kind, latest first. */
    static String records(Call call, String title, String name) {
        JSONObject user = call.user();
        if (user == null) {
            return html(title, "<p>Please sign in.</p>");
        }
        StringBuilder rows = new StringBuilder();
        JSONArray all = call.store.list(name);
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject record = all.getJSONObject(i);
            if (record.getString("userid").equals(user.getString("userid"))) {
                rows.append("<tr><td>").append(escape(Shapes.date(record.getLongValue("time"))))
                        .append("</td><td>").append(escape(record.containsKey("bookname") ? record.getString("bookname")
                                : record.getString("money") + " (" + record.getString("status") + ")"))
                        .append("</td><td>").append(escape(record.containsKey("title") ? record.getString("title") : ""))
                        .append("</td><td>").append(record.getIntValue("point")).append(" coins</td></tr>");
            }
        }
        return html(title, rows.length() == 0 ? "<p>No records yet.</p>" : "<table>" + rows + "</table>");
    }

    /** The signed-in web user's link into the app (examplereader://reader/login), good for one sign-in. */
    static String openApp(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return html("Open in the app", "<p>Please sign in.</p>");
        }
        String action = Long.toHexString(AccountApi.random.nextLong());
        call.store.map("synchro").put(action, user.getString("userid"));
        call.store.save();
        String link = "examplereader://reader/login?userid=" + user.getString("userid") + "&synchroaction=" + action
                + "&t=" + Shapes.now();
        return html("Open in the app", "<p><a id=\"openapp\" href=\"" + escape(link) + "\">" + escape(link) + "</a></p>");
    }

    /** Signs the user in for today and counts the days in a row. */
    static String sign(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return html("Daily sign-in", "<p>Please sign in.</p>");
        }
        long today = Shapes.now() / 86400;
        long last = user.getLongValue("signday");
        if (last != today) {
            user.put("signdays", last == today - 1 ? user.getIntValue("signdays") + 1 : 1);
            user.put("signday", today);
            call.store.save();
        }
        return html("Daily sign-in", "<p>Signed in today. Days in a row: " + user.getIntValue("signdays") + "</p>");
    }
}
