package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The bean shapes the stub server answers with, built from its data: Bean_Book, Bean_Chapter,
 * Bean_User, Bean_Comment, Bean_Reply.
 */
public class Shapes {

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** "yyyy/M/d HH:mm", the form the author screens match month and day against. */
    public static String date(long seconds) {
        return new SimpleDateFormat("yyyy/M/d HH:mm").format(new Date(seconds * 1000));
    }

    /** Bean_Book: the book's fields without its chapters, with the figures taken from them. */
    public static JSONObject book(Store store, JSONObject book) {
        JSONObject bean = new JSONObject(true);
        for (String key : book.keySet()) {
            if (!key.equals("chapters") && !key.equals("counts")) {
                bean.put(key, book.get(key));
            }
        }
        List<JSONObject> chapters = store.chapters(book);
        int words = 0;
        int rejected = 0;
        int price = 0;
        for (JSONObject chapter : chapters) {
            words += chapter.getString("chaptercontent").length();
            price += chapter.getIntValue("price");
            rejected += chapter.getBooleanValue("istuigao") ? 1 : 0;
        }
        bean.put("tgchaptercount", rejected);
        bean.put("chaptercount", chapters.size());
        bean.put("contentbyte", words);
        bean.put("wordcount", words);
        bean.put("baseprice", String.valueOf(price));
        if (!chapters.isEmpty()) {
            JSONObject first = chapters.get(0);
            JSONObject last = chapters.get(chapters.size() - 1);
            bean.put("fristchapterid", first.getString("chapterid"));
            bean.put("lastchapterid", last.getString("chapterid"));
            bean.put("lastchaptertitle", last.getString("title"));
            bean.put("lastchaptertime", last.getLongValue("creatdatetime"));
            bean.put("lasttime", last.getLongValue("creatdatetime"));
        }
        JSONObject counts = book.getJSONObject("counts");
        // Bean_Counts as JSON text: all-time figures as allhits, allsupport..., the month's as kept
        JSONObject novelcounts = new JSONObject(true);
        for (String key : counts.keySet()) {
            novelcounts.put(key.startsWith("month") ? key : "all" + key, counts.get(key));
        }
        bean.put("novelcounts", novelcounts.toJSONString());
        bean.put("booknums", String.valueOf(counts.getIntValue("store")));
        return bean;
    }

    /** Bean_Chapter: the chapter's place in the book, its text only when withText. */
    public static JSONObject chapter(Store store, JSONObject book, JSONObject chapter, boolean withText) {
        List<JSONObject> chapters = store.chapters(book);
        JSONObject bean = new JSONObject(true);
        bean.put("novelid", book.getString("novelid"));
        bean.put("chapterid", chapter.getLongValue("chapterid"));
        int index = chapters.indexOf(chapter);
        bean.put("chapterindex", index + 1);
        bean.put("prevchapterid", index > 0 ? chapters.get(index - 1).getLongValue("chapterid") : 0);
        bean.put("nextchapterid", index >= 0 && index < chapters.size() - 1
                ? chapters.get(index + 1).getLongValue("chapterid") : 0);
        bean.put("title", chapter.getString("title"));
        bean.put("chaptertitle", chapter.getString("title"));
        bean.put("titlenum", chapter.getString("titlenum"));
        bean.put("isvip", chapter.getIntValue("isvip"));
        bean.put("price", chapter.getIntValue("price"));
        bean.put("chapterbyte", chapter.getString("chaptercontent").length());
        bean.put("creatdatetime", chapter.getString("creatdatetime"));
        bean.put("createdatetime", date(chapter.getLongValue("creatdatetime")));
        bean.put("savetime", chapter.getLongValue("creatdatetime"));
        bean.put("hasdelete", chapter.getBooleanValue("hasdelete"));
        bean.put("isscpass", chapter.containsKey("isscpass") ? chapter.getBooleanValue("isscpass")
                : !chapter.getBooleanValue("istuigao"));
        bean.put("istuigao", chapter.getBooleanValue("istuigao"));
        if (withText) {
            bean.put("chaptercontent", chapter.getString("chaptercontent"));
            bean.put("authorintro", chapter.getString("authorintro"));
        }
        return bean;
    }

    /**
     * Bean_User as the app keeps it after a login: username, newuser and pic in the data encoding
     * the app reads through crypto.StringCrypt.decrypt (Base64 of UTF-8).
     */
    public static JSONObject user(JSONObject user, String token) {
        JSONObject bean = new JSONObject(true);
        bean.put("userid", user.getString("userid"));
        bean.put("openid", user.getString("openid"));
        bean.put("token", token);
        bean.put("username", Store.encode(user.getString("username")));
        bean.put("newuser", Store.encode(user.getString("newuser")));
        bean.put("pic", Store.encode(user.getString("pic")));
        bean.put("nickname", user.getString("nickname"));
        bean.put("phone", user.getString("phone"));
        bean.put("sex", user.getString("sex"));
        bean.put("userpoint", String.valueOf(user.getIntValue("userpoint")));
        bean.put("isauthor", user.getIntValue("isauthor"));
        bean.put("isvip", isVip(user) ? 1 : 0);
        return bean;
    }

    public static boolean isVip(JSONObject user) {
        return user.getLongValue("vipend") > now();
    }
}
