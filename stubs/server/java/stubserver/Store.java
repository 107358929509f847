/*
 * Stand-in for the app's own server (used by the tests and the README, not shipped with the app):
 * the in-memory store behind stubserver.NewsServer, filled from seed.json. Tests read and prepare
 * its state through the public methods; every method locks the store.
 */
package stubserver;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {
    /** The date format of every time the server hands out. */
    public static final String TIME = "yyyy-MM-dd HH:mm:ss";

    /** A channel; parentId 0 for the top-level ones. */
    public static class Category { public int id, parentId; public String name; }

    /** A content item; the server derives URLs, tag and counts from it. */
    public static class Item {
        public int id, categoryId, layoutType, length;
        public String title, source, time;
        public List<String> captions = new ArrayList<>();
    }

    /** A registered user; password holds the SHA-256 hex as sent. */
    public static class User {
        public int id, sex = 1;
        public String phone, password, userName, avatar, birthday = "", intro = "", qq = "", wechat = "";
        public String registerTime, lastLoginTime = "";
    }

    /** A comment (parentId 0) or a reply; contentText is kept verbatim; userId 0 for seeded authors. */
    public static class Comment {
        public int id, contentId, userId, parentId;
        public String userName, avatar, contentText, commentDate;
        public final List<Comment> replies = new ArrayList<>();
    }

    /** A history record of a user. */
    public static class Browsing { public int id, userId, contentId; public String time; }

    /** A message to a user. */
    public static class Message { public int id; public String text, time; }

    /** A feedback as sent; userId is null when sent without login. */
    public static class Feedback { public Integer userId; public String content; public int os; public List<String> pictureUrls; }

    /** The latest app version. */
    public static class Version { public int versionCode, forceUpdate; public String versionName, releaseNote; }

    final List<Category> categories = new ArrayList<>();
    final List<Item> items = new ArrayList<>();                     // newest first
    final Map<Integer, User> users = new LinkedHashMap<>();
    final List<Comment> comments = new ArrayList<>();               // oldest first, replies included
    final Map<String, String> codes = new HashMap<>();              // phone/type -> latest code
    final Map<String, Integer> tokens = new HashMap<>();            // token -> user id
    final Map<Integer, String> latestTokens = new HashMap<>();      // user id -> newest token
    final Map<Integer, List<Integer>> favorites = new HashMap<>();  // newest first
    final Map<Integer, List<Integer>> dislikes = new HashMap<>();
    final List<Browsing> browsings = new ArrayList<>();             // newest first
    final Map<Integer, List<Message>> messages = new HashMap<>();   // newest first
    final List<Feedback> feedbacks = new ArrayList<>();
    final Map<String, byte[]> uploads = new LinkedHashMap<>();
    final List<String> trackerHits = new ArrayList<>();
    String lastBlacklist;
    Version version;
    private int nextId = 1000;
    private final SecureRandom random = new SecureRandom();

    private static class Seed {
        List<Category> categories;
        List<SeedItem> items;
        List<SeedComment> comments;
        Version version;
    }
    private static class SeedItem { int id, cat, type, ago, len; String src, title; List<String> captions; }
    private static class SeedComment { int item, ago; String user, text; List<SeedComment> replies; }

    /** Creates a store filled from stubserver/seed.json. */
    public Store() {
        Seed seed;
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(in, Seed.class);
        } catch (Exception e) {
            throw new IllegalStateException("stubserver/seed.json unreadable", e);
        }
        long now = System.currentTimeMillis();
        categories.addAll(seed.categories);
        for (SeedItem s : seed.items) {
            Item it = new Item();
            it.id = s.id;
            it.categoryId = s.cat;
            it.layoutType = s.type;
            it.length = s.len;
            it.title = s.title;
            it.source = s.src;
            it.time = format(now - s.ago * 60000L);
            if (s.captions != null) it.captions.addAll(s.captions);
            items.add(it);
        }
        Collections.sort(items, (a, b) -> b.time.compareTo(a.time) != 0 ? b.time.compareTo(a.time) : b.id - a.id);
        List<SeedComment> seeded = new ArrayList<>(seed.comments);
        Collections.sort(seeded, (a, b) -> b.ago - a.ago);
        for (SeedComment s : seeded) {
            Comment top = seedComment(s, 0, s.item, now);
            for (SeedComment r : s.replies) top.replies.add(seedComment(r, top.id, s.item, now));
        }
        version = seed.version;
    }

    private Comment seedComment(SeedComment s, int parentId, int contentId, long now) {
        Comment c = new Comment();
        c.id = ++nextId;
        c.contentId = contentId;
        c.parentId = parentId;
        c.userName = s.user;
        c.avatar = NewsServer.imageUrl(120, 120, c.id, 0);
        c.contentText = escape(s.text);
        c.commentDate = format(now - s.ago * 60000L);
        comments.add(c);
        return c;
    }

    /** Escapes text as the app sends comments: every character as a \\uXXXX sequence. */
    static String escape(String s) {
        StringBuilder b = new StringBuilder();
        for (char ch : s.toCharArray()) b.append(String.format("\\u%04x", (int) ch));
        return b.toString();
    }

    /** Formats a time in milliseconds with {@link #TIME}. */
    static String format(long millis) { return new SimpleDateFormat(TIME).format(new Date(millis)); }

    /** The current time formatted with {@link #TIME}. */
    static String now() { return format(System.currentTimeMillis()); }

    /** SHA-256 hex of a text, as the app hashes passwords. */
    public static String sha256(String text) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    synchronized int nextId() { return ++nextId; }

    synchronized String newCode(String phone, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "/" + type, code);
        return code;
    }

    /** All categories in seed order. */
    public synchronized List<Category> categories() { return new ArrayList<>(categories); }

    /** All items, newest first. */
    public synchronized List<Item> items() { return new ArrayList<>(items); }

    /** The item with that id, or null. */
    public synchronized Item item(int id) {
        for (Item it : items) if (it.id == id) return it;
        return null;
    }

    /** The category with that id, or null. */
    public synchronized Category category(int id) {
        for (Category c : categories) if (c.id == id) return c;
        return null;
    }

    /** The user with that phone (all profile fields, password hash, qq, wechat), or null. */
    public synchronized User userByPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    /** The user with that id, or null. */
    public synchronized User user(int id) { return users.get(id); }

    /** Registers a user as the register endpoint does (with the welcome message) and returns it. */
    public synchronized User addUser(String phone, String passwordHex) {
        User u = new User();
        u.id = ++nextId;
        u.phone = phone;
        u.password = passwordHex;
        u.userName = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        u.avatar = NewsServer.imageUrl(120, 120, u.id, 1);
        u.registerTime = now();
        users.put(u.id, u);
        addMessage(u.id, "欢迎加入大众头条，" + u.userName + "！");
        return u;
    }

    /** Issues a new token for the user, superseding the older ones (they answer 904 afterwards). */
    public synchronized String login(int userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        latestTokens.put(userId, token);
        users.get(userId).lastLoginTime = now();
        return token;
    }

    /** The latest SMS code sent for that phone and type ("0" register ... "3" bind), or null. */
    public synchronized String latestCode(String phone, String type) { return codes.get(phone + "/" + type); }

    /** The content ids a user has favourited, newest first. */
    public synchronized List<Integer> favorites(int userId) { return new ArrayList<>(list(favorites, userId)); }

    /** The content ids a user has marked as not interesting. */
    public synchronized List<Integer> dislikes(int userId) { return new ArrayList<>(list(dislikes, userId)); }

    /** A user's history records, newest first. */
    public synchronized List<Browsing> history(int userId) {
        List<Browsing> out = new ArrayList<>();
        for (Browsing b : browsings) if (b.userId == userId) out.add(b);
        return out;
    }

    /** The comments and replies a user wrote, newest first. */
    public synchronized List<Comment> commentsBy(int userId) {
        List<Comment> out = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) if (comments.get(i).userId == userId) out.add(comments.get(i));
        return out;
    }

    /** The top-level comments of a content, newest first, each with its replies (oldest first). */
    public synchronized List<Comment> comments(int contentId) {
        List<Comment> out = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            Comment c = comments.get(i);
            if (c.contentId == contentId && c.parentId == 0) out.add(c);
        }
        return out;
    }

    /** The number of comments and replies of a content. */
    public synchronized int commentCount(int contentId) {
        int n = 0;
        for (Comment c : comments) if (c.contentId == contentId) n++;
        return n;
    }

    /** A user's messages, newest first. */
    public synchronized List<Message> messages(int userId) { return new ArrayList<>(list(messages, userId)); }

    /** Adds a message for a user and returns it. */
    public synchronized Message addMessage(int userId, String text) {
        Message m = new Message();
        m.id = ++nextId;
        m.text = text;
        m.time = now();
        list(messages, userId).add(0, m);
        return m;
    }

    /** The feedback received, oldest first. */
    public synchronized List<Feedback> feedbacks() { return new ArrayList<>(feedbacks); }

    /** The uploaded files by their stored name, in upload order. */
    public synchronized Map<String, byte[]> uploads() { return new LinkedHashMap<>(uploads); }

    /** The URLs of the ad stand-in's trackers that were requested, in order. */
    public synchronized List<String> trackerHits() { return new ArrayList<>(trackerHits); }

    /** The raw JSON body of the last getNewsList request (the client's blacklist), or null. */
    public synchronized String lastBlacklist() { return lastBlacklist; }

    /** The latest app version the version check compares with. */
    public synchronized Version latestVersion() { return version; }

    /** Publishes a newer app version (versionName derived from the code, e.g. 170 gives 1.7.0). */
    public synchronized void publishVersion(int versionCode, String releaseNote, int forceUpdate) {
        Version v = new Version();
        v.versionCode = versionCode;
        v.versionName = String.join(".", String.valueOf(versionCode).split(""));
        v.releaseNote = releaseNote;
        v.forceUpdate = forceUpdate;
        version = v;
    }

    static <T> List<T> list(Map<Integer, List<T>> map, int userId) {
        List<T> l = map.get(userId);
        if (l == null) map.put(userId, l = new ArrayList<>());
        return l;
    }
}
