package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Book and reader endpoints: book page, catalog, chapter text (free, and VIP against the balance),
 * whole-book purchase, likes, tips, monthly-ticket votes, comments and replies, danmaku, the last
 * chapter read, usage statistics.
 */
public class ReaderApi {

    static final String BASE = "/!/api_book_client/";

    static final String CHAPTER = "/!/api_chapter_client/";

    static final String COMMENT = "/!/api_comment_client/";

    static void register(Store store) {
        StubServer.route(BASE + "bookInfo", ReaderApi::book);
        StubServer.route(BASE + "bookUpdate", ReaderApi::bookUpdate);
        StubServer.route(BASE + "support", ReaderApi::support);
        StubServer.route(BASE + "reward", ReaderApi::reward);
        StubServer.route(BASE + "ticketRank", ReaderApi::ticketRanking);
        StubServer.route(BASE + "vote", ReaderApi::vote);
        StubServer.route("/!/api_pay_client/buyBook", ReaderApi::buyWholeBook);
        StubServer.route(CHAPTER + "chapterList", ReaderApi::catalog);
        StubServer.route(CHAPTER + "chapter", ReaderApi::freeChapter);
        StubServer.route(CHAPTER + "chapterAuth", ReaderApi::vipChapter);
        StubServer.route(COMMENT + "commentList", ReaderApi::comments);
        StubServer.route(COMMENT + "replyList", ReaderApi::replies);
        StubServer.route(COMMENT + "comment", ReaderApi::comment);
        StubServer.route(COMMENT + "reply", ReaderApi::reply);
        StubServer.route(COMMENT + "danmaku", ReaderApi::comment);
        StubServer.route("/!/api_user_client/lastRead", ReaderApi::lastRead);
        StubServer.route("/!/api_client/clickLog", ReaderApi::event);
        StubServer.route("/!/api_client/stayLog", ReaderApi::event);
    }

    static JSONObject noBook() {
        return Call.error(-400, "no such book");
    }

    static JSONObject notEnough() {
        return Call.error(-300, "not enough coins, please top up");
    }

    /** BookResult: the book, its first chapters, latest comments, and the signed-in user's state. */
    static JSONObject book(Call call) {
        JSONObject book = call.store.book(call.param("novelid"));
        if (book == null) {
            return noBook();
        }
        book.getJSONObject("counts").put("hits", book.getJSONObject("counts").getIntValue("hits") + 1);
        JSONObject bean = Shapes.book(call.store, book);
        JSONArray chapters = new JSONArray();
        for (JSONObject chapter : call.store.chapters(book)) {
            chapters.add(Shapes.chapter(call.store, book, chapter, false));
        }
        bean.put("listchapter", chapters);
        List<JSONObject> comments = commentsOf(call.store, book.getString("novelid"), 0);
        bean.put("listcomment", comments.subList(0, Math.min(3, comments.size())));
        JSONObject user = call.user();
        bean.put("isSupport", user != null && call.store.list("likes").contains(likeKey(user, book)));
        bean.put("isorder", user != null && bought(call.store, user, book, null));
        call.store.save();
        return Call.ok(bean);
    }

    /** BookChapteList: the catalog, no text. */
    static JSONObject catalog(Call call) {
        JSONObject book = call.store.book(call.param("novelid"));
        if (book == null) {
            return noBook();
        }
        JSONArray chapters = new JSONArray();
        for (JSONObject chapter : call.store.chapters(book)) {
            chapters.add(Shapes.chapter(call.store, book, chapter, false));
        }
        return Call.ok(chapters);
    }

    static JSONObject chapterOf(Call call, JSONObject book) {
        JSONObject chapter = call.store.chapter(book, call.param("chapterid"));
        return chapter == null || !call.store.chapters(book).contains(chapter) ? null : chapter;
    }

    /** BookChapterRes for a free chapter; a VIP chapter needs the signed-in call. */
    static JSONObject freeChapter(Call call) {
        JSONObject book = call.store.book(call.param("novelid"));
        JSONObject chapter = book == null ? null : chapterOf(call, book);
        if (chapter == null) {
            return Call.error(-400, "no such chapter");
        }
        if (chapter.getIntValue("isvip") == 1) {
            return Call.error(-200, "this is a VIP chapter, please sign in and buy it");
        }
        return Call.ok(Shapes.chapter(call.store, book, chapter, true));
    }

    /**
     * BookChapterRes for any chapter: a VIP chapter is answered when the user bought it (or the
     * whole book) or is a VIP member; otherwise, with type "1" (buy), it is bought when the balance
     * covers its price (-300 when it does not); any other type answers -200.
     */
    static JSONObject vipChapter(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return Call.notSignedIn();
        }
        JSONObject book = call.store.book(call.param("novelid"));
        JSONObject chapter = book == null ? null : chapterOf(call, book);
        if (chapter == null) {
            return Call.error(-400, "no such chapter");
        }
        if (chapter.getIntValue("isvip") == 1 && !Shapes.isVip(user)
                && !bought(call.store, user, book, chapter.getString("chapterid"))) {
            if (!"1".equals(call.param("type"))) {
                return Call.error(-200, "this chapter has not been bought");
            }
            int price = chapter.getIntValue("price");
            if (user.getIntValue("userpoint") < price) {
                return notEnough();
            }
            pay(call.store, user, book, chapter.getString("chapterid"), price, "chapter");
        }
        JSONObject read = new JSONObject(true);
        read.put("novelid", book.getString("novelid"));
        read.put("chapterid", chapter.getString("chapterid"));
        read.put("time", Shapes.now());
        call.store.map("reads").put(user.getString("userid"), read);
        call.store.save();
        return Call.ok(Shapes.chapter(call.store, book, chapter, true));
    }

    static JSONObject buyWholeBook(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return Call.notSignedIn();
        }
        JSONObject book = call.store.book(call.param("novelid"));
        if (book == null) {
            return noBook();
        }
        if (book.getIntValue("bookwholetype") != 1) {
            return Call.error(-1, "this book is sold by chapter only");
        }
        if (bought(call.store, user, book, null)) {
            return Call.error(-501, "you have bought this book already");
        }
        int price = book.getIntValue("wholeprice");
        if (user.getIntValue("userpoint") < price) {
            return notEnough();
        }
        pay(call.store, user, book, null, price, "book");
        JSONObject answer = Call.ok(String.valueOf(user.getIntValue("userpoint")));
        answer.put("message", "the whole book is yours");
        return answer;
    }

    /** Whether the user bought the chapter (chapterid) or the whole book (chapterid null or not). */
    static boolean bought(Store store, JSONObject user, JSONObject book, String chapterid) {
        for (int i = 0; i < store.list("orders").size(); i++) {
            JSONObject order = store.list("orders").getJSONObject(i);
            if (order.getString("userid").equals(user.getString("userid"))
                    && order.getString("novelid").equals(book.getString("novelid"))
                    && (order.getString("chapterid") == null || order.getString("chapterid").equals(chapterid))) {
                return true;
            }
        }
        return false;
    }

    static void pay(Store store, JSONObject user, JSONObject book, String chapterid, int price, String kind) {
        user.put("userpoint", user.getIntValue("userpoint") - price);
        JSONObject order = new JSONObject(true);
        order.put("orderid", String.valueOf(store.nextId()));
        order.put("userid", user.getString("userid"));
        order.put("novelid", book.getString("novelid"));
        order.put("bookname", book.getString("bookname"));
        if (chapterid != null) {
            order.put("chapterid", chapterid);
            order.put("title", store.chapter(book, chapterid).getString("title"));
        }
        order.put("point", price);
        order.put("kind", kind);
        order.put("time", Shapes.now());
        store.list("orders").add(order);
        store.save();
    }

    static String likeKey(JSONObject user, JSONObject book) {
        return user.getString("userid") + ":" + book.getString("novelid") + ":" + Shapes.date(Shapes.now()).split(" ")[0];
    }

    /** A like, once a day per book (-502 the second time). */
    static JSONObject support(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return Call.notSignedIn();
        }
        JSONObject book = call.store.book(call.param("novelid"));
        if (book == null) {
            return noBook();
        }
        String key = likeKey(user, book);
        if (call.store.list("likes").contains(key)) {
            return Call.error(-502, "you liked this book today already");
        }
        call.store.list("likes").add(key);
        count(book, "support", 1);
        call.store.save();
        return Call.ok(String.valueOf(book.getJSONObject("counts").getIntValue("support")));
    }

    static void count(JSONObject book, String name, int amount) {
        JSONObject counts = book.getJSONObject("counts");
        counts.put(name, counts.getIntValue(name) + amount);
        counts.put("month" + name, counts.getIntValue("month" + name) + amount);
    }

    /** A tip from the balance (-300 when short). */
    static JSONObject reward(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return Call.notSignedIn();
        }
        JSONObject book = call.store.book(call.param("novelid"));
        if (book == null) {
            return noBook();
        }
        int amount = call.intParam(0, "money");
        if (amount <= 0) {
            return Call.error(-1, "please choose an amount");
        }
        if (user.getIntValue("userpoint") < amount) {
            return notEnough();
        }
        user.put("userpoint", user.getIntValue("userpoint") - amount);
        JSONObject tip = new JSONObject(true);
        tip.put("userid", user.getString("userid"));
        tip.put("novelid", book.getString("novelid"));
        tip.put("bookname", book.getString("bookname"));
        tip.put("point", amount);
        tip.put("time", Shapes.now());
        call.store.list("tips").add(tip);
        count(book, "redpack", amount);
        call.store.save();
        JSONObject reward = new JSONObject(true);
        reward.put("rewardinfo", user.getString("nickname") + " tipped " + amount + " coins");
        return Call.ok(reward);
    }

    /** Monthly tickets given to a book (-501 when the user has fewer); answers BeanUserTicket. */
    static JSONObject vote(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return Call.notSignedIn();
        }
        JSONObject book = call.store.book(call.param("novelid"));
        if (book == null) {
            return noBook();
        }
        int tickets = call.intParam(0, "count");
        if (tickets <= 0 || user.getIntValue("tickets") < tickets) {
            return Call.error(-501, "not enough monthly tickets");
        }
        user.put("tickets", user.getIntValue("tickets") - tickets);
        JSONObject vote = new JSONObject(true);
        vote.put("id", call.store.nextId());
        vote.put("userid", user.getString("userid"));
        vote.put("novelid", book.getString("novelid"));
        vote.put("bookname", book.getString("bookname"));
        vote.put("ticketnum", tickets);
        vote.put("remaindernum", user.getIntValue("tickets"));
        vote.put("info", tickets + " monthly tickets for " + book.getString("bookname"));
        vote.put("creatdatetime", String.valueOf(Shapes.now()));
        call.store.list("votes").add(vote);
        count(book, "yuepiao", tickets);
        call.store.save();
        JSONObject answer = Call.ok(null);
        JSONObject result = new JSONObject(true);
        result.put("userticket", user.getIntValue("tickets"));
        answer.put("result", result);
        answer.put("userticket", user.getIntValue("tickets"));
        return answer;
    }

    /** Bean_GetYuepPaoTop50: the book's place by monthly tickets and its gap to the one above (-409 without tickets). */
    static JSONObject ticketRanking(Call call) {
        JSONObject book = call.store.book(call.param("novelid"));
        if (book == null) {
            return noBook();
        }
        List<JSONObject> books = StoreApi.sorted(call.store, "monthyuepiao");
        int index = books.indexOf(book);
        int mine = book.getJSONObject("counts").getIntValue("monthyuepiao");
        if (mine == 0) {
            return Call.error(-409, "this book has no monthly tickets yet");
        }
        JSONObject result = new JSONObject(true);
        result.put("ticketindex", index + 1);
        result.put("novelid", Integer.parseInt(book.getString("novelid")));
        result.put("ticketcount", mine);
        result.put("ticketdiff", index > 0 ? books.get(index - 1).getJSONObject("counts").getIntValue("monthyuepiao") - mine : 0);
        return Call.ok(result);
    }

    /** The comments on a book (chapterid 0) or on one chapter (danmaku), top ones first, newest first. */
    static List<JSONObject> commentsOf(Store store, String novelid, int chapterid) {
        List<JSONObject> comments = new ArrayList<>();
        JSONArray all = store.list("comments");
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject comment = all.getJSONObject(i);
            if (comment.getString("NovelID").equals(novelid) && comment.getIntValue("ChapterId") == chapterid) {
                comments.add(comment);
            }
        }
        comments.sort((a, b) -> Boolean.compare(b.getBooleanValue("IsTop"), a.getBooleanValue("IsTop")));
        return comments;
    }

    /** BookCommentList: a book's comments, or with chapterid a chapter's danmaku, paged. */
    static JSONObject comments(Call call) {
        if (call.store.book(call.param("novelid")) == null) {
            return noBook();
        }
        return Call.ok(call.page(commentsOf(call.store, call.param("novelid"), call.intParam(0, "chapterid"))));
    }

    static JSONObject newComment(Call call, JSONObject user, JSONObject book, String text) {
        JSONObject comment = new JSONObject(true);
        comment.put("CmtID", String.valueOf(call.store.nextId()));
        comment.put("NovelID", book.getString("novelid"));
        comment.put("ChapterId", call.intParam(0, "chapterid"));
        comment.put("UserID", user.getIntValue("userid"));
        comment.put("userid", user.getIntValue("userid"));
        comment.put("UserName", user.getString("nickname"));
        comment.put("UserHand", user.getString("pic"));
        comment.put("CmtTitle", "");
        comment.put("CmtContent", text);
        comment.put("cmt", text);
        comment.put("CreatDatetime", Shapes.now());
        comment.put("IsTop", false);
        comment.put("ReplyCount", 0);
        return comment;
    }

    /** A comment on a book, or with chapterid on a chapter (danmaku); a blank one is refused. */
    static JSONObject comment(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return Call.notSignedIn();
        }
        JSONObject book = call.store.book(call.param("novelid"));
        if (book == null) {
            return noBook();
        }
        String text = call.param("content");
        if (text == null || text.trim().isEmpty()) {
            return Call.error(-1, "the comment is empty");
        }
        JSONObject comment = newComment(call, user, book, text.trim());
        call.store.list("comments").add(comment);
        if (comment.getIntValue("ChapterId") == 0) {
            count(book, "comment", 1);
        }
        call.store.save();
        JSONObject answer = Call.ok(comment.getString("CmtID"));
        answer.put("message", "comment posted");
        return answer;
    }

    static JSONObject findComment(Store store, String cmtid) {
        JSONArray all = store.list("comments");
        for (int i = 0; i < all.size(); i++) {
            if (all.getJSONObject(i).getString("CmtID").equals(cmtid)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    static JSONObject replies(Call call) {
        String cmtid = call.param("cmtid");
        if (findComment(call.store, cmtid) == null) {
            return Call.error(-400, "no such comment");
        }
        List<JSONObject> replies = new ArrayList<>();
        JSONArray all = call.store.list("replies");
        for (int i = 0; i < all.size(); i++) {
            if (all.getJSONObject(i).getString("CmtID").equals(cmtid)) {
                replies.add(all.getJSONObject(i));
            }
        }
        return Call.ok(call.page(replies));
    }

    /** A reply to a comment; a blank one is refused. */
    static JSONObject reply(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return Call.notSignedIn();
        }
        JSONObject comment = findComment(call.store, call.param("cmtid"));
        if (comment == null) {
            return Call.error(-400, "no such comment");
        }
        String text = call.param("content");
        if (text == null || text.trim().isEmpty()) {
            return Call.error(-1, "the reply is empty");
        }
        JSONObject reply = new JSONObject(true);
        reply.put("ReplyID", String.valueOf(call.store.nextId()));
        reply.put("CmtID", comment.getString("CmtID"));
        reply.put("NovelID", comment.getString("NovelID"));
        reply.put("UserID", comment.getIntValue("UserID"));
        reply.put("ReplyUserID", user.getString("userid"));
        reply.put("ReplyUserName", user.getString("nickname"));
        reply.put("UserHand", user.getString("pic"));
        reply.put("ReplyContent", text.trim());
        reply.put("ReplyDatetime", String.valueOf(Shapes.now()));
        call.store.list("replies").add(reply);
        comment.put("ReplyCount", comment.getIntValue("ReplyCount") + 1);
        call.store.save();
        JSONObject answer = Call.ok(reply.getString("ReplyID"));
        answer.put("message", "reply posted");
        return answer;
    }

    /** BookList of the named books (ids comma-separated) with their latest chapter. */
    static JSONObject bookUpdate(Call call) {
        JSONArray books = new JSONArray();
        String ids = call.param("novelids");
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            JSONObject book = call.store.book(id.trim());
            if (book != null) {
                books.add(Shapes.book(call.store, book));
            }
        }
        return Call.ok(books);
    }

    /** BookResult: the book and chapter the user read last (title is the chapter's title). */
    static JSONObject lastRead(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return Call.notSignedIn();
        }
        JSONObject read = call.store.map("reads").getJSONObject(user.getString("userid"));
        if (read == null) {
            return Call.error(-400, "nothing read yet");
        }
        JSONObject book = call.store.book(read.getString("novelid"));
        JSONObject bean = Shapes.book(call.store, book);
        bean.put("chapterid", read.getString("chapterid"));
        bean.put("title", call.store.chapter(book, read.getString("chapterid")).getString("title"));
        return Call.ok(bean);
    }

    /** Usage statistics (stay time, generic events): kept as sent. */
    static JSONObject event(Call call) {
        JSONObject event = new JSONObject(true);
        event.putAll(call.params);
        event.put("time", Shapes.now());
        call.store.list("events").add(event);
        call.store.save();
        return Call.ok("");
    }
}
