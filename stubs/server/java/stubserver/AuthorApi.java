/*
 * Serves the author-centre endpoints from the shared Store. Every handler except
 * AuthorAuthentication runs through withAuthor, which requires a signed-in user whose isauthor is
 * 1. The book handlers also run through withBook, which requires novelid to name a book whose
 * authorid is that user. Works, chapters and author details are read and edited in place on the
 * store's JSON and then saved. Fees and daily counts are worked out from the store's orders and
 * tips entries for the author's books, not from any payment or payout record.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The author centre's endpoints (app/author/request): works, chapters, drafts, fees, subscriptions. */
public class AuthorApi {

    static final String BASE = "/!/api_author_client/";

    static void register(Store store) {
        StubServer.route(BASE + "AuthorAuthentication", call -> {
            JSONObject user = call.user();
            if (user == null) {
                return Call.notSignedIn();
            }
            if (user.getIntValue("isauthor") != 1) {
                return Call.error(-1, "this account is not an author account");
            }
            return Call.ok(Shapes.user(user, call.param("token")).toJSONString());
        });
        StubServer.route(BASE + "getAuthorInfo", call -> withAuthor(call, user -> {
            JSONObject info = new JSONObject(true);
            info.putAll(user.getJSONObject("author"));
            return Call.ok(info);
        }));
        StubServer.route(BASE + "EditeAuthorInfo", call -> withAuthor(call, user -> {
            JSONObject info = user.getJSONObject("author");
            info.put("realName", call.param("truename"));
            info.put("mail", call.param("mail"));
            info.put("address", call.param("address"));
            info.put("idCard", call.param("idcard"));
            info.put("qq", call.param("qq"));
            info.put("authorIntro", call.param("authorintro"));
            info.put("tel", call.param("tel"));
            call.store.save();
            JSONObject answer = Call.ok("");
            answer.put("message", "author information saved");
            return answer;
        }));
        StubServer.route(BASE + "getNovelList", call -> withAuthor(call, user -> {
            JSONArray books = new JSONArray();
            for (JSONObject book : ownBooks(call.store, user)) {
                books.add(Shapes.book(call.store, book));
            }
            return Call.ok(books);
        }));
        StubServer.route(BASE + "getChapterList", call -> withBook(call, (user, book) -> {
            JSONArray chapters = new JSONArray();
            JSONArray all = book.getJSONArray("chapters");
            for (int i = 0; i < all.size(); i++) {
                if (!all.getJSONObject(i).getBooleanValue("hasdelete")) {
                    chapters.add(Shapes.chapter(call.store, book, all.getJSONObject(i), false));
                }
            }
            return Call.ok(chapters);
        }));
        StubServer.route(BASE + "getChapterInfo", call -> withBook(call, (user, book) -> {
            JSONObject chapter = call.store.chapter(book, call.param("chapterid"));
            return chapter == null ? Call.error(-400, "no such chapter")
                    : Call.ok(Shapes.chapter(call.store, book, chapter, true));
        }));
        StubServer.route(BASE + "EditeChapter", call -> withBook(call, (user, book) -> {
            JSONObject chapter = call.store.chapter(book, call.param("chapterid"));
            if (chapter == null) {
                return Call.error(-400, "no such chapter");
            }
            String refused = refuse(call);
            if (refused != null) {
                return Call.error(-1, refused);
            }
            chapter.put("title", call.param("title"));
            chapter.put("chaptercontent", call.param("content"));
            chapter.put("authorintro", call.param("intro"));
            chapter.put("istuigao", false);
            chapter.put("isscpass", false);
            call.store.save();
            JSONObject answer = Call.ok(Shapes.chapter(call.store, book, chapter, true));
            answer.put("message", "chapter saved");
            return answer;
        }));
        StubServer.route(BASE + "CreateChapterInfo", call -> withBook(call, (user, book) -> {
            String refused = refuse(call);
            if (refused != null) {
                return Call.error(-1, refused);
            }
            JSONArray chapters = book.getJSONArray("chapters");
            JSONObject chapter = new JSONObject(true);
            long id = Long.parseLong(book.getString("novelid")) * 100 + chapters.size() + 1;
            while (call.store.chapter(book, String.valueOf(id)) != null) {
                id++;
            }
            chapter.put("chapterid", id);
            chapter.put("title", call.param("title"));
            chapter.put("titlenum", String.valueOf(chapters.size() + 1));
            chapter.put("isvip", 0);
            chapter.put("price", 0);
            chapter.put("creatdatetime", Shapes.now());
            chapter.put("authorintro", call.param("intro"));
            chapter.put("chaptercontent", call.param("content"));
            chapter.put("isscpass", false);
            chapter.put("isprepared", "1".equals(call.param("isprepared")) || scheduled(call.param("createdatetime")));
            chapter.put("publishtime", call.param("createdatetime"));
            chapters.add(chapter);
            call.store.save();
            JSONObject answer = Call.ok(String.valueOf(id));
            answer.put("message", chapter.getBooleanValue("isprepared") ? "chapter scheduled" : "chapter published");
            return answer;
        }));
        StubServer.route(BASE + "getChapterTuiGaoInfo", call -> withAuthor(call, user -> {
            for (JSONObject book : ownBooks(call.store, user)) {
                JSONObject chapter = call.store.chapter(book, call.param("chapterid"));
                if (chapter != null) {
                    return chapter.getBooleanValue("istuigao") ? Call.ok(chapter.getString("tuigaoreason"))
                            : Call.error(-400, "this chapter has not been sent back");
                }
            }
            return Call.error(-400, "no such chapter");
        }));
        StubServer.route(BASE + "GaoFeiList", call -> withAuthor(call, user -> {
            JSONArray records = new JSONArray();
            String thisMonth = month(Shapes.now());
            for (Map.Entry<String, List<JSONObject>> entry : salesByMonth(call.store, user).entrySet()) {
                double fee = points(entry.getValue()) / 200.0;
                JSONObject record = new JSONObject(true);
                record.put("id", Integer.parseInt(entry.getKey().replace("/", "")));
                record.put("time", entry.getKey());
                record.put("status", entry.getKey().equals(thisMonth) ? "not paid yet" : "paid");
                record.put("beforeFee", String.format("%.2f", fee));
                record.put("afterFee", String.format("%.2f", fee * 0.8));
                records.add(record);
            }
            return Call.ok(records);
        }));
        StubServer.route(BASE + "GaoFeiInfo", call -> withAuthor(call, user -> {
            JSONArray fees = new JSONArray();
            for (Map.Entry<String, List<JSONObject>> entry : salesByMonth(call.store, user).entrySet()) {
                if (!entry.getKey().replace("/", "").equals(call.param("itemid"))) {
                    continue;
                }
                for (JSONObject book : ownBooks(call.store, user)) {
                    List<JSONObject> sales = new ArrayList<>();
                    for (JSONObject sale : entry.getValue()) {
                        if (sale.getString("novelid").equals(book.getString("novelid"))) {
                            sales.add(sale);
                        }
                    }
                    if (!sales.isEmpty()) {
                        JSONObject fee = new JSONObject(true);
                        fee.put("bookName", book.getString("bookname"));
                        fee.put("money", String.format("%.2f", points(sales) / 200.0));
                        fee.put("more", sales.size() + " purchases and tips");
                        fee.put("from", "chapter sales and tips");
                        fees.add(fee);
                    }
                }
            }
            return Call.ok(fees);
        }));
        StubServer.route(BASE + "ChargeDayNovelID", call -> withBook(call, (user, book) -> {
            long now = Shapes.now();
            String thisMonth = new SimpleDateFormat("yyyy/M").format(new Date(now * 1000));
            String lastMonth = new SimpleDateFormat("yyyy/M").format(new Date((now - 31L * 86400) * 1000));
            Map<String, int[]> days = new LinkedHashMap<>();
            for (JSONObject sale : sales(call.store, user)) {
                if (sale.getString("novelid").equals(book.getString("novelid")) && sale.containsKey("chapterid")) {
                    String day = new SimpleDateFormat("yyyy/M/d").format(new Date(sale.getLongValue("time") * 1000));
                    days.computeIfAbsent(day, key -> new int[1])[0]++;
                }
            }
            JSONArray items = new JSONArray();
            JSONArray deletedItems = new JSONArray();
            for (Map.Entry<String, int[]> day : days.entrySet()) {
                JSONObject item = new JSONObject(true);
                item.put("id", day.getKey());
                item.put("title", String.valueOf(day.getValue()[0]));
                item.put("updateTime", "0");
                item.put("wordCount", String.valueOf(day.getValue()[0]));
                item.put("state", "0");
                if (day.getKey().startsWith(thisMonth + "/")) {
                    items.add(item);
                } else if (day.getKey().startsWith(lastMonth + "/")) {
                    deletedItems.add(item);
                }
            }
            JSONObject result = new JSONObject(true);
            result.put("items", items);
            result.put("deletedItems", deletedItems);
            return Call.ok(result);
        }));
    }

    interface UserHandler {
        JSONObject handle(JSONObject user);
    }

    interface BookHandler {
        JSONObject handle(JSONObject user, JSONObject book);
    }

    /** The author gate: the signed-in user's author flag. */
    static JSONObject withAuthor(Call call, UserHandler handler) {
        JSONObject user = call.user();
        if (user == null) {
            return Call.notSignedIn();
        }
        if (user.getIntValue("isauthor") != 1) {
            return Call.error(-1, "this account is not an author account");
        }
        return handler.handle(user);
    }

    /** The author gate and the author's own book named by novelid. */
    static JSONObject withBook(Call call, BookHandler handler) {
        return withAuthor(call, user -> {
            JSONObject book = call.store.book(call.param("novelid"));
            if (book == null || !book.getString("authorid").equals(user.getString("userid"))) {
                return Call.error(-400, "no such work");
            }
            return handler.handle(user, book);
        });
    }

    static String refuse(Call call) {
        if (call.param("title") == null || call.param("title").trim().isEmpty()) {
            return "the chapter needs a title";
        }
        if (call.param("content") == null || call.param("content").trim().isEmpty()) {
            return "the chapter has no text";
        }
        return null;
    }

    /** A publish time (Unix seconds) still to come. */
    static boolean scheduled(String createdatetime) {
        return createdatetime != null && createdatetime.trim().matches("\\d+")
                && Long.parseLong(createdatetime.trim()) > Shapes.now();
    }

    static List<JSONObject> ownBooks(Store store, JSONObject user) {
        List<JSONObject> books = new ArrayList<>();
        for (JSONObject book : store.books()) {
            if (book.getString("authorid").equals(user.getString("userid"))) {
                books.add(book);
            }
        }
        return books;
    }

    /** Chapter and book purchases and tips on the author's books. */
    static List<JSONObject> sales(Store store, JSONObject user) {
        List<JSONObject> sales = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (JSONObject book : ownBooks(store, user)) {
            ids.add(book.getString("novelid"));
        }
        for (String name : new String[] {"orders", "tips"}) {
            for (int i = 0; i < store.list(name).size(); i++) {
                JSONObject sale = store.list(name).getJSONObject(i);
                if (ids.contains(sale.getString("novelid"))) {
                    sales.add(sale);
                }
            }
        }
        return sales;
    }

    static Map<String, List<JSONObject>> salesByMonth(Store store, JSONObject user) {
        Map<String, List<JSONObject>> months = new LinkedHashMap<>();
        for (JSONObject sale : sales(store, user)) {
            months.computeIfAbsent(month(sale.getLongValue("time")), key -> new ArrayList<>()).add(sale);
        }
        return months;
    }

    static String month(long seconds) {
        return new SimpleDateFormat("yyyy/MM").format(new Date(seconds * 1000));
    }

    static int points(List<JSONObject> sales) {
        int points = 0;
        for (JSONObject sale : sales) {
            points += sale.getIntValue("point");
        }
        return points;
    }
}
