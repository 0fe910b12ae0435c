package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * The stub server's data: the seed files of the data dir (one JSON file per key: books, users,
 * categories ...) and what the app has sent since, all in one JSON object that is written to
 * keptDir/db.json after every change and read back from there on the next start.
 */
public class Store {

    static final String[] SEED = {"categories", "books", "ranks", "hotwords", "users", "payplans", "home"};

    static final String[] KEPT = {"tokens", "comments", "replies", "likes", "votes", "tips",
            "orders", "feedback", "reads", "subscriptions", "payments", "codes", "events", "synchro"};

    final JSONObject db;

    final File keptFile;

    final File seedDir;

    public Store(String seedDir, String keptDir) throws IOException {
        this.seedDir = new File(seedDir);
        keptFile = new File(keptDir, "db.json");
        if (keptFile.exists()) {
            db = JSON.parseObject(read(keptFile));
        } else {
            db = new JSONObject(true);
            for (String name : SEED) {
                db.put(name, JSON.parse(read(new File(seedDir, name + ".json"))));
            }
            db.put("nextid", 10000);
        }
        for (String name : KEPT) {
            if (!db.containsKey(name)) {
                db.put(name, name.equals("tokens") || name.equals("reads") || name.equals("codes") || name.equals("synchro")
                        ? new JSONObject(true) : new JSONArray());
            }
        }
    }

    static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    public void save() {
        try {
            keptFile.getParentFile().mkdirs();
            Files.write(keptFile.toPath(), JSON.toJSONString(db, SerializerFeature.PrettyFormat)
                    .getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public long nextId() {
        long id = db.getLongValue("nextid");
        db.put("nextid", id + 1);
        return id;
    }

    public JSONArray list(String name) {
        return db.getJSONArray(name);
    }

    public JSONObject map(String name) {
        return db.getJSONObject(name);
    }

    public JSONObject tokens() {
        return map("tokens");
    }

    public List<JSONObject> books() {
        List<JSONObject> books = new ArrayList<>();
        for (int i = 0; i < list("books").size(); i++) {
            books.add(list("books").getJSONObject(i));
        }
        return books;
    }

    public JSONObject book(String novelid) {
        for (JSONObject book : books()) {
            if (book.getString("novelid").equals(novelid)) {
                return book;
            }
        }
        return null;
    }

    /** The book's chapters a reader sees: published, not deleted. */
    public List<JSONObject> chapters(JSONObject book) {
        List<JSONObject> chapters = new ArrayList<>();
        JSONArray all = book.getJSONArray("chapters");
        for (int i = 0; i < all.size(); i++) {
            JSONObject chapter = all.getJSONObject(i);
            if (!chapter.getBooleanValue("hasdelete") && !chapter.getBooleanValue("isprepared")) {
                chapters.add(chapter);
            }
        }
        return chapters;
    }

    public JSONObject chapter(JSONObject book, String chapterid) {
        JSONArray all = book.getJSONArray("chapters");
        for (int i = 0; i < all.size(); i++) {
            if (all.getJSONObject(i).getString("chapterid").equals(chapterid)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    public List<JSONObject> users() {
        List<JSONObject> users = new ArrayList<>();
        for (int i = 0; i < list("users").size(); i++) {
            users.add(list("users").getJSONObject(i));
        }
        return users;
    }

    public JSONObject userByOpenid(String openid) {
        if (openid == null) {
            return null;
        }
        for (JSONObject user : users()) {
            if (openid.equals(user.getString("openid")) || openid.equals(user.getString("userid"))) {
                return user;
            }
        }
        return null;
    }

    /** By user name or phone number. */
    public JSONObject userByName(String name) {
        if (name == null) {
            return null;
        }
        for (JSONObject user : users()) {
            if (name.equals(user.getString("username")) || name.equals(user.getString("phone"))) {
                return user;
            }
        }
        return null;
    }

    public static String hash(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The data encoding of the user fields the app reads through crypto.StringCrypt.decrypt. */
    public static String encode(String text) {
        return text == null ? "" : Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
