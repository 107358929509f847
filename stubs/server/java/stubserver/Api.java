/*
 * Stand-in for the app's own server (used by the tests and the README, not shipped with the app):
 * the router of the API under /v1/, answering every call with the envelope
 * {code, message, success, data} computed from the Store and the request. Success is code 200;
 * a failure has success false and a short Chinese message (401 not logged in, 403 not the path's
 * user, 904 token superseded by a newer login, 907 unknown token, 400/404 otherwise).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.Store.Browsing;
import stubserver.Store.Comment;
import stubserver.Store.Item;
import stubserver.Store.User;

class Api {
    static final String JSON = "application/json; charset=utf-8";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Set<String> WORDS = new HashSet<>(Arrays.asList("content", "category", "contents", "categories",
            "login", "third", "register", "logout", "verification", "reset", "correlations", "comments", "feedback", "system",
            "version", "user", "black", "favorite", "favorites", "browsings", "browsing", "comment", "messages", "clearing"));

    /** A failure answer, thrown from anywhere in a request. */
    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message, null, false, false); this.code = code; }
    }

    private final Store store;

    Api(Store store) { this.store = store; }

    static Map<String, Object> envelope(int code, String message, boolean success, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        m.put("success", success);
        m.put("data", data);
        return m;
    }

    static Map<String, Object> ok(String message, Object data) { return envelope(200, message, true, data); }

    static Map<String, Object> fail(int code, String message) { return envelope(code, message, false, null); }

    static byte[] json(Object o) { return GSON.toJson(o).getBytes(StandardCharsets.UTF_8); }

    /** Answers one API call; path is the part after /v1/. */
    byte[] handle(HttpExchange ex, String path) throws IOException {
        List<String> p = new ArrayList<>();
        StringBuilder shape = new StringBuilder(ex.getRequestMethod()).append(' ');
        for (String s : path.split("/")) {
            if (s.isEmpty()) continue;
            p.add(s);
            shape.append(p.size() > 1 ? "/" : "").append(WORDS.contains(s) ? s : "*");
        }
        Map<String, List<String>> q = NewsServer.query(ex);
        String token = ex.getRequestHeaders().getFirst("x-access-token");
        byte[] body = NewsServer.body(ex);
        synchronized (store) {
            try {
                return json(route(shape.toString(), p, q, token, body));
            } catch (Fail f) {
                return json(fail(f.code, f.getMessage()));
            }
        }
    }

    private Object route(String shape, List<String> p, Map<String, List<String>> q, String token, byte[] body) {
        switch (shape) {
            case "GET content/*": return detail(num(p.get(1)), token);
            case "POST category/*/contents": return newsList(num(p.get(1)), q, token, body);
            case "GET categories": return categories(q);
            case "POST login/*/*": return login(p.get(1), p.get(2), str(NewsServer.form(body), "password"));
            case "POST login/*/third/*": return thirdLogin(p.get(1), p.get(3), str(q, "phone"), str(q, "code"));
            case "POST register/*/*": return register(p.get(1), p.get(2), str(NewsServer.form(body), "password"));
            case "POST logout": return logout(token);
            case "POST verification/*/*": return sendCode(p.get(1), p.get(2));
            case "POST reset/*/*": return reset(p.get(1), p.get(2), str(NewsServer.form(body), "newpassword"));
            case "GET content/*/correlations": return correlations(num(p.get(1)));
            case "GET content/*/comments": return ok("获取成功", page(commentMaps(store.comments(num(p.get(1)))), q, 15));
            case "POST contents": return search(q);
            case "PUT feedback": return feedback(token, body);
            case "GET system/*/version/*": return checkVersion(num(p.get(3)));
            case "PATCH user/*/*": return setUserInfo(p.get(1), owner(token, p.get(2)), NewsServer.form(body));
            case "POST user/*/black": return dislike(owner(token, p.get(1)), q);
            case "POST user/*/favorite/*": return addFavorite(owner(token, p.get(1)), num(p.get(3)));
            case "DELETE user/*/favorites": return delFavorites(owner(token, p.get(1)), q);
            case "GET user/*/favorites": return favorites(owner(token, p.get(1)), q);
            case "GET user/*/browsings": return browsings(owner(token, p.get(1)), q);
            case "POST user/*/browsing/*": return addBrowsing(owner(token, p.get(1)), num(p.get(3)));
            case "DELETE user/*/browsings": return delBrowsings(owner(token, p.get(1)), q);
            case "GET user/*/comments": return mineComments(owner(token, p.get(1)), q);
            case "DELETE user/*/comments": return delComments(owner(token, p.get(1)), q);
            case "POST user/*/comment": return addComment(owner(token, p.get(1)), q);
            case "GET user/*/messages": return ok("获取成功", page(store.messages(owner(token, p.get(1)).id), q, 15));
            case "DELETE user/*/messages/clearing": return clearMessages(owner(token, p.get(1)));
            default: throw new Fail(404, "接口不存在");
        }
    }

    // ---- users and tokens ----

    /** The token's user, or null when the token is absent, empty, unknown or superseded. */
    private User optionalUser(String token) {
        Integer id = token == null ? null : store.tokens.get(token);
        return id != null && token.equals(store.latestTokens.get(id)) ? store.user(id) : null;
    }

    private User needUser(String token) {
        if (token == null || token.isEmpty()) throw new Fail(401, "请先登录");
        Integer id = store.tokens.get(token);
        if (id == null) throw new Fail(907, "用户Token信息错误");
        if (!token.equals(store.latestTokens.get(id))) throw new Fail(904, "用户已在其他设备登录");
        return store.user(id);
    }

    private User owner(String token, String pathUserId) {
        User u = needUser(token);
        if (!String.valueOf(u.id).equals(pathUserId)) throw new Fail(403, "无权操作");
        return u;
    }

    private void checkCode(String phone, String type, String code) {
        String latest = store.latestCode(phone, type);
        if (latest == null || !latest.equals(code)) throw new Fail(400, "验证码错误");
    }

    private Object sendCode(String type, String phone) {
        if (!type.matches("[0-3]")) throw new Fail(400, "验证码类型错误");
        if (!phone.matches("\\d{11}")) throw new Fail(400, "手机号格式错误");
        if (type.equals("0") && store.userByPhone(phone) != null) throw new Fail(400, "该手机号已注册");
        if (type.equals("1") && store.userByPhone(phone) == null) throw new Fail(400, "该手机号未注册");
        store.newCode(phone, type); // sent by SMS alone; tests read it from the store
        return ok("验证码已发送", null);
    }

    private Object register(String phone, String code, String password) {
        if (store.userByPhone(phone) != null) throw new Fail(400, "该手机号已注册");
        checkCode(phone, "0", code);
        if (password.isEmpty()) throw new Fail(400, "密码不能为空");
        return ok("注册成功", fullUser(store.addUser(phone, password)));
    }

    private Object reset(String phone, String code, String password) {
        User u = store.userByPhone(phone);
        if (u == null) throw new Fail(400, "该手机号未注册");
        checkCode(phone, "1", code);
        if (password.isEmpty()) throw new Fail(400, "密码不能为空");
        u.password = password;
        return ok("密码重置成功", fullUser(u));
    }

    private Object login(String type, String phone, String password) {
        User u = store.userByPhone(phone);
        if (u == null) throw new Fail(400, "该手机号未注册");
        if (type.equals("0")) {
            if (!password.equalsIgnoreCase(u.password)) throw new Fail(400, "密码错误");
        } else if (type.equals("1")) {
            checkCode(phone, "2", password);
        } else {
            throw new Fail(400, "登录类型错误");
        }
        return ok("登录成功", loginData(u));
    }

    private Object thirdLogin(String type, String uid, String phone, String code) {
        if (!type.equals("2") && !type.equals("3")) throw new Fail(400, "登录类型错误");
        boolean qq = type.equals("3");
        if (phone.isEmpty() && code.isEmpty()) {
            for (User u : store.users.values()) if (uid.equals(qq ? u.qq : u.wechat)) return ok("登录成功", loginData(u));
            return envelope(400, "请先绑定手机号", false, null);
        }
        checkCode(phone, "3", code);
        User u = store.userByPhone(phone);
        if (u == null) u = store.addUser(phone, Store.sha256("123456"));
        if (qq) u.qq = uid; else u.wechat = uid;
        return ok("登录成功", loginData(u));
    }

    private Object logout(String token) {
        User u = needUser(token);
        store.tokens.remove(token);
        store.latestTokens.remove(u.id);
        return ok("退出成功", fullUser(u));
    }

    private Object setUserInfo(String type, User u, Map<String, List<String>> q) {
        switch (type) {
            case "0":
                if (!str(q, "oldpassword").equalsIgnoreCase(u.password)) throw new Fail(400, "原密码错误");
                if (str(q, "newpassword").isEmpty()) throw new Fail(400, "新密码不能为空");
                u.password = str(q, "newpassword");
                break;
            case "1":
                if (q.containsKey("userName")) u.userName = str(q, "userName");
                if (q.containsKey("intro")) u.intro = str(q, "intro");
                if (q.containsKey("avatar")) u.avatar = str(q, "avatar");
                if (q.containsKey("sex")) u.sex = num(str(q, "sex"));
                if (q.containsKey("birthday")) u.birthday = birthday(str(q, "birthday"));
                break;
            case "2":
                if (q.containsKey("qq")) u.qq = str(q, "qq");
                if (q.containsKey("wechat")) u.wechat = str(q, "wechat");
                break;
            default:
                throw new Fail(400, "修改类型错误");
        }
        return ok("修改成功", loginUser(u));
    }

    private static String birthday(String s) {
        String[] d = s.split("-");
        try {
            return LocalDate.of(Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2])).toString();
        } catch (RuntimeException e) {
            throw new Fail(400, "生日格式错误");
        }
    }

    private static int age(User u) {
        if (u.birthday.isEmpty()) return 0;
        return Math.max(0, Period.between(LocalDate.parse(u.birthday), LocalDate.now()).getYears());
    }

    private Map<String, Object> loginData(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", store.login(u.id));
        m.put("user", loginUser(u));
        return m;
    }

    /** LoginUser and ProfileUser: the same fields, id as a number. */
    private static Map<String, Object> loginUser(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("phone", u.phone);
        m.put("userName", u.userName);
        m.put("avatar", u.avatar);
        m.put("birthday", u.birthday);
        m.put("intro", u.intro);
        m.put("qq", u.qq);
        m.put("wechat", u.wechat);
        m.put("password", u.password);
        m.put("age", String.valueOf(age(u)));
        m.put("sex", u.sex);
        return m;
    }

    private static Map<String, Object> fullUser(User u) {
        Map<String, Object> m = loginUser(u);
        m.put("age", age(u));
        m.put("delFlg", 0);
        m.put("status", 0);
        m.put("lastLoginTime", u.lastLoginTime);
        m.put("lockTime", "");
        m.put("registerTime", u.registerTime);
        return m;
    }

    // ---- contents ----

    private Item item(int id) {
        Item it = store.item(id);
        if (it == null) throw new Fail(404, "内容不存在");
        return it;
    }

    private static boolean video(Item it) { return it.layoutType == 4 || it.layoutType == 6; }

    /** Whether an item is of a favourites/search kind: 1 non-video, 2 video, 3 gallery, else all. */
    private static boolean ofKind(Item it, int kind) {
        return kind == 1 ? !video(it) : kind == 2 ? video(it) : kind != 3 || it.layoutType == 5;
    }

    /** Whether an item is listed in a channel: 1 lists all, a parent lists its children too. */
    private boolean inCategory(Item it, int categoryId) {
        if (categoryId == 1 || it.categoryId == categoryId) return true;
        Store.Category c = store.category(it.categoryId);
        return c != null && c.parentId == categoryId;
    }

    private Object detail(int id, String token) {
        Item it = item(id);
        User u = optionalUser(token);
        Map<String, Object> m = newsItem(it, true);
        m.put("isFavorite", u != null && store.favorites(u.id).contains(id) ? 1 : 0);
        List<Map<String, Object>> list = commentMaps(store.comments(id));
        m.put("commentList", list.subList(0, Math.min(10, list.size())));
        return ok("获取成功", m);
    }

    private Object newsList(int categoryId, Map<String, List<String>> q, String token, byte[] body) {
        String raw = new String(body, StandardCharsets.UTF_8);
        store.lastBlacklist = raw;
        Set<Integer> hidden = new HashSet<>();
        try {
            for (JsonElement e : new JsonParser().parse(raw).getAsJsonArray()) hidden.add(e.getAsJsonObject().get("contentId").getAsInt());
        } catch (RuntimeException e) {
            // an empty or malformed blacklist hides nothing
        }
        User u = optionalUser(token);
        if (u != null) hidden.addAll(store.dislikes(u.id));
        List<Item> all = new ArrayList<>();
        for (Item it : store.items) if (inCategory(it, categoryId) && !hidden.contains(it.id)) all.add(it);
        int page = Math.max(1, num(q, "page", 1)), limit = limit(q, 15);
        List<Item> out;
        if (page == 1 && all.size() > limit) {
            // count rotates page 1 so that a refresh brings other items: counts 0 and 1 start at the newest
            int offset = Math.max(num(q, "count", 0) - 1, 0) % 4 * 5;
            out = new ArrayList<>();
            for (int i = 0; i < limit; i++) out.add(all.get((offset + i) % all.size()));
        } else {
            out = page(all, page, limit);
        }
        return ok("获取成功", newsItems(out));
    }

    private Object categories(Map<String, List<String>> q) {
        int parent = num(q, "parentId", 0);
        List<Store.Category> out = new ArrayList<>();
        for (Store.Category c : store.categories) if (c.parentId == parent) out.add(c);
        return ok("获取成功", page(out, q, 40));
    }

    private Object correlations(int id) {
        Item it = item(id);
        List<Item> out = new ArrayList<>();
        for (Item o : store.items) if (o.categoryId == it.categoryId && o.id != id && out.size() < 6) out.add(o);
        return ok("获取成功", newsItems(out));
    }

    private Object search(Map<String, List<String>> q) {
        String like = str(q, "contentLike");
        int kind = num(q, "contentType", -1);
        List<Item> out = new ArrayList<>();
        for (Item it : store.items) if (it.title.contains(like) && ofKind(it, kind)) out.add(it);
        return ok("获取成功", newsItems(page(out, q, 15)));
    }

    private Object checkVersion(int versionCode) {
        Store.Version v = store.latestVersion();
        if (versionCode >= v.versionCode) return ok("当前已是最新版本", null);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("versionCode", v.versionCode);
        m.put("releaseNote", v.releaseNote == null ? "" : v.releaseNote);
        m.put("forceUpdate", v.forceUpdate);
        m.put("versionUrl", "");
        return ok("发现新版本", m);
    }

    // ---- favourites, dislikes, history ----

    private Object dislike(User u, Map<String, List<String>> q) {
        int id = num(str(q, "contentId"));
        List<Integer> l = Store.list(store.dislikes, u.id);
        if (!l.contains(id)) l.add(id);
        return ok("操作成功", null);
    }

    private Object addFavorite(User u, int id) {
        item(id);
        List<Integer> l = Store.list(store.favorites, u.id);
        l.remove(Integer.valueOf(id));
        l.add(0, id);
        return ok("收藏成功", null);
    }

    private Object delFavorites(User u, Map<String, List<String>> q) {
        for (int id : nums(q, "contentIds")) Store.list(store.favorites, u.id).remove(Integer.valueOf(id));
        return ok("删除成功", null);
    }

    private Object favorites(User u, Map<String, List<String>> q) {
        int kind = num(q, "favoritesType", -1);
        List<Item> out = new ArrayList<>();
        for (int id : store.favorites(u.id)) {
            Item it = store.item(id);
            if (it != null && ofKind(it, kind)) out.add(it);
        }
        return ok("获取成功", newsItems(page(out, q, 15)));
    }

    private Object browsings(User u, Map<String, List<String>> q) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Browsing b : page(store.history(u.id), q, 15)) {
            Map<String, Object> m = newsItem(store.item(b.contentId), false);
            m.put("id", b.id);
            m.put("browsingTime", b.time);
            out.add(m);
        }
        return ok("获取成功", out);
    }

    private Object addBrowsing(User u, int contentId) {
        item(contentId);
        Browsing b = null;
        for (Browsing o : store.history(u.id)) if (o.contentId == contentId) b = o;
        if (b == null) {
            b = new Browsing();
            b.id = store.nextId();
            b.userId = u.id;
            b.contentId = contentId;
        }
        store.browsings.remove(b);
        b.time = Store.now();
        store.browsings.add(0, b);
        return ok("添加成功", null);
    }

    private Object delBrowsings(User u, Map<String, List<String>> q) {
        List<Integer> ids = nums(q, "ids");
        for (Browsing b : store.history(u.id)) if (ids.contains(b.id)) store.browsings.remove(b);
        return ok("删除成功", null);
    }

    // ---- comments and messages ----

    private Object addComment(User u, Map<String, List<String>> q) {
        Item it = item(num(str(q, "contentId")));
        String text = str(q, "contentText");
        if (text.trim().isEmpty()) throw new Fail(400, "评论内容不能为空");
        Comment parent = null;
        if (!str(q, "parentId").isEmpty()) {
            int pid = num(str(q, "parentId"));
            for (Comment c : store.comments) if (c.id == pid && c.contentId == it.id) parent = c;
            if (parent == null) throw new Fail(404, "评论不存在");
            for (Comment c : store.comments) if (c.id == parent.parentId) parent = c;
        }
        Comment c = new Comment();
        c.id = store.nextId();
        c.contentId = it.id;
        c.userId = u.id;
        c.parentId = parent == null ? 0 : parent.id;
        c.userName = u.userName;
        c.avatar = u.avatar;
        c.contentText = text;
        c.commentDate = Store.now();
        store.comments.add(c);
        if (parent != null) {
            parent.replies.add(c);
            if (store.user(parent.userId) != null) store.addMessage(parent.userId, u.userName + " 回复了你的评论: " + unescape(text));
        }
        return ok("评论成功", null);
    }

    private Object delComments(User u, Map<String, List<String>> q) {
        List<Integer> ids = nums(q, "ids");
        for (Comment c : store.commentsBy(u.id)) {
            if (!ids.contains(c.id)) continue;
            store.comments.remove(c);
            store.comments.removeAll(c.replies);
            for (Comment o : store.comments) o.replies.remove(c);
        }
        return ok("删除成功", null);
    }

    private Object mineComments(User u, Map<String, List<String>> q) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Comment c : page(store.commentsBy(u.id), q, 15)) {
            Map<String, Object> m = commentMap(c, true);
            m.put("contentVo", newsItem(store.item(c.contentId), false));
            out.add(m);
        }
        if (out.isEmpty()) throw new Fail(400, "没有更多了");
        return ok("获取成功", out);
    }

    private Object clearMessages(User u) {
        store.messages.remove(u.id);
        return ok("清空成功", null);
    }

    private Object feedback(String token, byte[] body) {
        Store.Feedback f = new Store.Feedback();
        try {
            JsonObject o = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            f.content = o.has("content") && !o.get("content").isJsonNull() ? o.get("content").getAsString() : "";
            f.os = o.has("os") && !o.get("os").isJsonNull() ? o.get("os").getAsInt() : 0;
            f.pictureUrls = new ArrayList<>();
            if (o.has("pictureUrls") && o.get("pictureUrls").isJsonArray())
                for (JsonElement e : o.getAsJsonArray("pictureUrls")) f.pictureUrls.add(e.getAsString());
        } catch (RuntimeException e) {
            throw new Fail(400, "参数错误");
        }
        if (f.content.trim().isEmpty()) throw new Fail(400, "反馈内容不能为空");
        User u = optionalUser(token);
        f.userId = u == null ? null : u.id;
        store.feedbacks.add(f);
        return ok("反馈成功", f.pictureUrls);
    }

    /** Stores the parts fileOne/fileTwo/fileThree of a multipart upload and answers their URLs. */
    byte[] upload(HttpExchange ex) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        byte[] b = NewsServer.body(ex);
        String host = ex.getRequestHeaders().getFirst("Host");
        List<String> urls = new ArrayList<>();
        synchronized (store) {
            if (bm.find()) {
                byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
                for (int pos = indexOf(b, delim, 0), next; pos >= 0; pos = next) {
                    int start = pos + delim.length + 2;
                    next = indexOf(b, delim, start);
                    int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                    if (next < 0 || headEnd < 0 || headEnd > next) break;
                    String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
                    Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                    Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                    if (!name.find() || !file.find() || !name.group(1).matches("file(One|Two|Three)")) continue;
                    String stored = store.nextId() + "_" + file.group(1).replaceAll("[^A-Za-z0-9._-]", "_");
                    store.uploads.put(stored, Arrays.copyOfRange(b, headEnd + 4, Math.max(headEnd + 4, next - 2)));
                    urls.add("http://" + host + "/file/uploads/" + stored);
                }
            }
        }
        return json(urls.isEmpty() ? fail(400, "没有收到文件") : ok("上传成功", urls));
    }

    private static int indexOf(byte[] b, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (b[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- shapes ----

    private List<Map<String, Object>> newsItems(List<Item> items) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Item it : items) out.add(newsItem(it, false));
        return out;
    }

    /** A NewsItem (detail false) or the article part of NewsDetail (detail true: length as text, captions). */
    private Map<String, Object> newsItem(Item it, boolean detail) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", it.id);
        m.put("contentId", it.id);
        m.put("categoryId", it.categoryId);
        m.put("categoryName", store.category(it.categoryId).name);
        m.put("title", it.title);
        m.put("source", it.source);
        m.put("tag", video(it) ? "视频" : it.layoutType == 5 ? "美图" : "");
        m.put("content", "http://www.newsapp.example/article/" + it.id + ".html");
        m.put("tontentUrl", "");
        m.put("contentTime", it.time);
        m.put("layoutType", it.layoutType);
        m.put("pictureCount", it.layoutType == 5 ? it.captions.size() : it.layoutType == 3 ? 3 : it.layoutType == 1 || it.layoutType == 2 ? 1 : 0);
        m.put("length", detail ? String.valueOf(it.length) : it.length);
        m.put("commentCount", store.commentCount(it.id));
        m.put("attachmentVoList", attachments(it, detail));
        if (!detail) {
            m.put("commentList", new ArrayList<>());
            m.put("impression_trackers", new ArrayList<>());
            m.put("click_trackers", new ArrayList<>());
        }
        return m;
    }

    private static List<Map<String, Object>> attachments(Item it, boolean captions) {
        List<Map<String, Object>> a = new ArrayList<>();
        int t = it.layoutType;
        if (t == 1 || t == 4 || t == 6) a.add(attachment(0, NewsServer.imageUrl(690, 388, it.id, 0), "", captions));
        if (t == 2 || t == 3) a.add(attachment(0, NewsServer.imageUrl(228, 152, it.id, 0), "", captions));
        for (int n = 1; t == 3 && n < 3; n++) a.add(attachment(0, NewsServer.imageUrl(228, 152, it.id, n), "", captions));
        for (int n = 0; t == 5 && n < it.captions.size(); n++)
            a.add(attachment(0, NewsServer.imageUrl(640, 427, it.id, n), it.captions.get(n), captions));
        if (t == 4) a.add(attachment(1, "http://video.newsapp.example/" + it.id + ".mp4", "", captions));
        return a;
    }

    private static Map<String, Object> attachment(int type, String url, String caption, boolean withCaption) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("attachmentType", type);
        m.put("attachmentUrl", url);
        m.put("serviceType", 0);
        if (withCaption) m.put("attachmentContent", caption);
        return m;
    }

    private static List<Map<String, Object>> commentMaps(List<Comment> comments) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Comment c : comments) out.add(commentMap(c, true));
        return out;
    }

    /** A Comment, with its replies in optList when asked (a reply has none of its own). */
    private static Map<String, Object> commentMap(Comment c, boolean withReplies) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("avatar", c.avatar);
        m.put("userName", c.userName);
        m.put("commentDate", c.commentDate);
        m.put("contentText", c.contentText);
        m.put("contentVo", null);
        if (withReplies) {
            List<Map<String, Object>> replies = new ArrayList<>();
            for (Comment r : c.replies) replies.add(commentMap(r, false));
            m.put("optList", replies);
        }
        return m;
    }

    /** The article page of an item, or null for an unknown id. */
    String articlePage(int id) {
        synchronized (store) {
            Item it = store.item(id);
            if (it == null) return null;
            StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width\"><title>").append(html(it.title)).append("</title></head><body>")
                    .append("<h1>").append(html(it.title)).append("</h1><p>").append(html(it.source)).append(" ").append(it.time)
                    .append(" ").append(html(store.category(it.categoryId).name)).append("</p>");
            if (video(it)) h.append("<video controls width=\"100%\" src=\"http://video.newsapp.example/").append(it.id).append(".mp4\"></video>");
            for (Map<String, Object> a : attachments(it, true)) {
                if ((Integer) a.get("attachmentType") == 0 && !video(it))
                    h.append("<p><img width=\"100%\" src=\"").append(a.get("attachmentUrl")).append("\"><br>").append(html((String) a.get("attachmentContent"))).append("</p>");
            }
            return h.append("<p>").append(html(it.source)).append("报道：").append(html(it.title)).append("。</p></body></html>").toString();
        }
    }

    private static String html(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }

    /** Turns \\uXXXX sequences (as the app escapes comments) back into characters. */
    static String unescape(String s) {
        Matcher m = Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(s);
        StringBuffer b = new StringBuffer();
        while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
        return m.appendTail(b).toString();
    }

    // ---- parameters and paging ----

    private static String str(Map<String, List<String>> q, String name) {
        List<String> v = q.get(name);
        return v == null || v.isEmpty() ? "" : v.get(0);
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, "参数错误");
        }
    }

    private static int num(Map<String, List<String>> q, String name, int byDefault) {
        return str(q, name).isEmpty() ? byDefault : num(str(q, name));
    }

    private static List<Integer> nums(Map<String, List<String>> q, String name) {
        List<Integer> out = new ArrayList<>();
        for (String v : q.containsKey(name) ? q.get(name) : Collections.<String>emptyList())
            for (String s : v.split(",")) if (!s.trim().isEmpty()) out.add(num(s));
        return out;
    }

    private static int limit(Map<String, List<String>> q, int byDefault) {
        int l = num(q, "limit", byDefault);
        return l > 0 ? l : byDefault;
    }

    private static <T> List<T> page(List<T> all, Map<String, List<String>> q, int defaultLimit) {
        return page(all, Math.max(1, num(q, "page", 1)), limit(q, defaultLimit));
    }

    private static <T> List<T> page(List<T> all, int page, int limit) {
        int from = (page - 1) * limit;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }
}
