package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Bookstore endpoints: home sections, book lists by category and by URL, search, hot words,
 * categories, rank boards and their books, recommendations, offers, sign-in of the day.
 */
public class StoreApi {

    static final String BASE = "/!/api_book_client/";

    static void register(Store store) {
        StubServer.route(BASE + "home", StoreApi::home);
        StubServer.route(BASE + "bookList", StoreApi::bookList);
        StubServer.route(BASE + "search", StoreApi::search);
        StubServer.route(BASE + "hotKeys", StoreApi::hotKeys);
        StubServer.route(BASE + "bookShop", StoreApi::bookShop);
        StubServer.route(BASE + "bookShopTabs", StoreApi::bookShopTabs);
        StubServer.route(BASE + "rankList", StoreApi::rankList);
        StubServer.route(BASE + "rankBooks", StoreApi::rankBooks);
        StubServer.route(BASE + "recommend", call -> Call.ok(call.store.map("home").getJSONObject("promotion")));
        StubServer.route("/!/api_client/yearlyPopup", call -> Call.ok(call.store.map("home").getJSONObject("promotion")));
        StubServer.route(BASE + "shelfRecommend", StoreApi::shelfRecommend);
        StubServer.route(BASE + "discountStamp", StoreApi::discountCheck);
        StubServer.route(BASE + "discountList", StoreApi::discountList);
        StubServer.route("/!/api_user_client/signInfo", StoreApi::sign);
    }

    /** The books of a list of ids. */
    static List<JSONObject> listed(Store store, JSONArray ids) {
        List<JSONObject> books = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            books.add(store.book(ids.getString(i)));
        }
        return books;
    }

    /** Books, most of the named count first ("hits", "monthhits", "store" ...). */
    static List<JSONObject> sorted(Store store, String count) {
        List<JSONObject> books = store.books();
        books.sort((a, b) -> Integer.compare(b.getJSONObject("counts").getIntValue(count),
                a.getJSONObject("counts").getIntValue(count)));
        return books;
    }

    static JSONObject bean(Call call, JSONObject book) {
        JSONObject bean = Shapes.book(call.store, book);
        bean.put("image", book.getString("bookimage"));
        // the lists show isserial as it comes (BookRankAdapter) or read "连载" as serial (BookText.setStatusOrFinished)
        bean.put("isserial", "1".equals(book.getString("isserial")) ? "连载" : "完结");
        bean.put("apiurl", call.url(BASE + "bookList?category=" + book.getString("classid")));
        return bean;
    }

    static JSONArray beans(Call call, List<JSONObject> books) {
        JSONArray beans = new JSONArray();
        for (JSONObject book : books) {
            beans.add(bean(call, book));
        }
        return beans;
    }

    /**
     * BookHomeList: the home page's sections (Bean_HomeList), each with its books as the JSON text
     * of a Bean_Book list in data.
     */
    static JSONObject home(Call call) {
        return Call.ok(sections(call, call.store.map("home").getJSONArray("sections")));
    }

    static JSONArray sections(Call call, JSONArray seed) {
        JSONArray sections = new JSONArray();
        for (int i = 0; i < seed.size(); i++) {
            JSONObject section = seed.getJSONObject(i);
            List<JSONObject> books = listed(call.store, section.getJSONArray("novelids"));
            JSONObject bean = new JSONObject(true);
            for (String key : section.keySet()) {
                if (!key.equals("novelids")) {
                    bean.put(key, section.get(key));
                }
            }
            bean.put("data", beans(call, books).toJSONString());
            sections.add(bean);
        }
        return sections;
    }

    /**
     * BookShop: one section (Bean_BookShopV1, type "1") whose data is the JSON text of the
     * categories, each a Bean_Book with classid, classname, novelcounts (its number of books),
     * intro and the covers of its two most read books (image, image1, image2).
     */
    static JSONObject bookShop(Call call) {
        JSONArray beans = new JSONArray();
        JSONArray categories = call.store.list("categories");
        for (int i = 0; i < categories.size(); i++) {
            JSONObject category = categories.getJSONObject(i);
            List<JSONObject> books = new ArrayList<>();
            for (JSONObject book : sorted(call.store, "hits")) {
                if (book.getString("classid").equals(category.getString("catelogId"))) {
                    books.add(book);
                }
            }
            JSONObject bean = new JSONObject(true);
            bean.put("classid", category.getString("catelogId"));
            bean.put("classname", category.getString("catename"));
            bean.put("novelclass", category.getString("NovelClass"));
            bean.put("novelcounts", String.valueOf(books.size()));
            bean.put("intro", books.isEmpty() ? "" : books.get(0).getString("bookname"));
            bean.put("tag", category.getString("catename"));
            bean.put("image", books.isEmpty() ? "" : books.get(0).getString("bookimage"));
            bean.put("image1", books.isEmpty() ? "" : books.get(0).getString("bookimage"));
            bean.put("image2", books.size() < 2 ? "" : books.get(1).getString("bookimage"));
            bean.put("apiurl", call.url(BASE + "bookList?category=" + category.getString("catelogId")));
            beans.add(bean);
        }
        JSONObject section = new JSONObject(true);
        section.put("type", "1");
        section.put("name", "Categories");
        section.put("data", beans.toJSONString());
        JSONArray sections = new JSONArray();
        sections.add(section);
        return Call.ok(sections);
    }

    /**
     * BookShop with one "tab" entry whose data is the JSON text of the tabs (Bean_ShopTab: name,
     * books in data): most read, most liked, newest.
     */
    static JSONObject bookShopTabs(Call call) {
        JSONArray tabs = new JSONArray();
        String[][] kinds = {{"Most read", "hits"}, {"Most liked", "support"}, {"Newest", "newest"}};
        for (String[] kind : kinds) {
            List<JSONObject> books = sorted(call.store, kind[1]);
            if (kind[1].equals("newest")) {
                books.sort((a, b) -> Long.compare(b.getLongValue("creatdatetime"), a.getLongValue("creatdatetime")));
            }
            JSONObject tab = new JSONObject(true);
            tab.put("name", kind[0]);
            tab.put("more", "");
            tab.put("data", beans(call, books));
            tabs.add(tab);
        }
        JSONObject entry = new JSONObject(true);
        entry.put("type", "tab");
        entry.put("name", "tabs");
        entry.put("data", tabs.toJSONString());
        JSONArray result = new JSONArray();
        result.add(entry);
        return Call.ok(result);
    }

    /** GetuserstoretuijianClient: the most read books, for the shelf's header. */
    static JSONObject shelfRecommend(Call call) {
        JSONArray books = new JSONArray();
        for (JSONObject book : sorted(call.store, "hits")) {
            JSONObject bean = bean(call, book);
            bean.put("wordcount", String.valueOf(bean.getIntValue("wordcount")));
            // RecommendPagerAdapter reads the code (BookText.getSerialStatus: "1" serial)
            bean.put("isserial", book.getString("isserial"));
            books.add(bean);
        }
        return Call.ok(books.subList(0, Math.min(3, books.size())));
    }

    /** DiscountTs: the offers' timestamp, which changes when the offers do. */
    static JSONObject discountCheck(Call call) {
        JSONObject result = new JSONObject(true);
        result.put("timestamp", call.store.map("home").getJSONObject("discount").getString("timestamp"));
        return Call.ok(result);
    }

    /** BookHomeList of the offers' two tabs, each with the offers' timestamp (the page keeps it to compare). */
    static JSONObject discountList(Call call) {
        JSONObject discount = call.store.map("home").getJSONObject("discount");
        JSONArray tabs = sections(call, discount.getJSONArray("sections"));
        for (int i = 0; i < tabs.size(); i++) {
            tabs.getJSONObject(i).put("timestamp", discount.getString("timestamp"));
        }
        return Call.ok(tabs);
    }

    /**
     * BookList of a category, paged. category is a category id, or the filter query
     * "class_serial_extra_vip_finish_rank": vip 1 free / 2 VIP, finish 1 serial / 2 finished, rank
     * 5 most read, 8 newest, 1 most shelved, 16 most words, 2 most liked (0 or missing: any). An
     * empty category is the promoted list.
     */
    static JSONObject bookList(Call call) {
        if (call.param("category") == null || call.param("category").isEmpty()) {
            return Call.ok(call.page(beans(call, listed(call.store, call.store.map("home").getJSONArray("activity")))));
        }
        String[] query = call.param("category").split("_");
        String category = query[0];
        String vip = query.length > 3 ? query[3] : "0";
        String finish = query.length > 4 ? query[4] : "0";
        String rank = query.length > 5 ? query[5] : "5";
        List<JSONObject> books = new ArrayList<>();
        for (JSONObject book : sorted(call.store, rank.equals("1") ? "store" : rank.equals("2") ? "support" : "hits")) {
            if ((category.isEmpty() || category.equals(book.getString("classid")))
                    && (vip.equals("0") || vip.equals(book.getIntValue("isvip") == 1 ? "2" : "1"))
                    && (finish.equals("0") || finish.equals(book.getIntValue("islianzai") == 1 ? "1" : "2"))) {
                books.add(book);
            }
        }
        JSONArray beans = beans(call, books);
        if (rank.equals("8")) {
            beans.sort((a, b) -> Long.compare(((JSONObject) b).getLongValue("lastchaptertime"),
                    ((JSONObject) a).getLongValue("lastchaptertime")));
        } else if (rank.equals("16")) {
            beans.sort((a, b) -> Integer.compare(((JSONObject) b).getIntValue("wordcount"),
                    ((JSONObject) a).getIntValue("wordcount")));
        }
        return Call.ok(call.page(beans));
    }

    /** Books whose title or author contains the words (ignoring case), paged; -400 when none. */
    static JSONObject search(Call call) {
        String words = call.param("keyword");
        if (words == null || words.trim().isEmpty()) {
            return Call.error(-400, "no result");
        }
        String needle = words.trim().toLowerCase();
        List<JSONObject> books = new ArrayList<>();
        for (JSONObject book : sorted(call.store, "hits")) {
            if (book.getString("bookname").toLowerCase().contains(needle)
                    || book.getString("authorname").toLowerCase().contains(needle)) {
                books.add(book);
            }
        }
        return call.pageOrNone(beans(call, books));
    }

    /** HotKeysList: one Bean_HotKeys of type "hotkeys" whose data is the hot words (JSON text). */
    static JSONObject hotKeys(Call call) {
        JSONObject words = new JSONObject(true);
        words.put("type", "hotkeys");
        words.put("data", call.store.list("hotwords").toJSONString());
        JSONArray result = new JSONArray();
        result.add(words);
        return Call.ok(result);
    }

    /** One Bean_HomeList whose data is the JSON text of a list, as the rank screens read it. */
    static JSONObject homeList(Object list) {
        JSONObject section = new JSONObject(true);
        section.put("type", 1);
        section.put("data", JSONArray.toJSONString(list));
        JSONArray result = new JSONArray();
        result.add(section);
        return Call.ok(result);
    }

    /** BookHomeList of the boards (Bean_Rank: ordertype, the name the board list shows, and the URLs of its monthly and all-time lists). */
    static JSONObject rankList(Call call) {
        JSONArray ranks = new JSONArray();
        JSONArray seed = call.store.list("ranks");
        for (int i = 0; i < seed.size(); i++) {
            JSONObject rank = seed.getJSONObject(i);
            JSONObject bean = new JSONObject(true);
            bean.put("ordertype", rank.getString("title"));
            bean.put("monthurl", call.url(BASE + "rankBooks?ordertype=" + rank.getString("ordertype") + "&range=month"));
            bean.put("allurl", call.url(BASE + "rankBooks?ordertype=" + rank.getString("ordertype") + "&range=all"));
            ranks.add(bean);
        }
        return homeList(ranks);
    }

    /** BookHomeList of a board's books, by its count this month or of all time. */
    static JSONObject rankBooks(Call call) {
        JSONArray seed = call.store.list("ranks");
        for (int i = 0; i < seed.size(); i++) {
            JSONObject rank = seed.getJSONObject(i);
            if (rank.getString("ordertype").equals(call.param("ordertype"))) {
                String count = ("month".equals(call.param("range")) ? "month" : "") + rank.getString("count");
                return homeList(beans(call, sorted(call.store, count)));
            }
        }
        return Call.error(-400, "no such board");
    }

    /** User_Sign: whether the user signed in today (on the sign-in page) and the days in a row. */
    static JSONObject sign(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return Call.notSignedIn();
        }
        int signed = user.getLongValue("signday") == Shapes.now() / 86400 ? 1 : 0;
        JSONObject result = new JSONObject(true);
        result.put("userissign", signed);
        result.put("todaysigned", signed);
        result.put("signdays", String.valueOf(user.getIntValue("signdays")));
        return Call.ok(result);
    }

}
