/*
 * Stand-in for the app's own server (used by the tests and the README, not shipped with the app):
 * one JDK HttpServer on 127.0.0.1 that answers the API under /v1/ (see Api), uploads under /file/,
 * and, as the target of the JVM's HTTP proxy setting, the plain-http hosts the app names: article
 * pages (www.newsapp.example), images (img.newsapp.example), videos (video.newsapp.example) and the
 * ad network stand-in (cholapi.duunion.com, see AdNetwork). The https APK hosts (api.news.example,
 * api.downloads.example) reach the same handler through a second listener, the JVM's HTTPS proxy
 * setting, which tunnels each CONNECT to an HttpsServer that holds the test key in tls.p12 (the JVM
 * that trusts it uses that file as its trust store). Requests are routed by host and path.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class NewsServer {
    private static final String[] COLOURS = {"d9534f", "f0ad4e", "5cb85c", "5bc0de", "337ab7", "8e44ad", "16a085", "e67e22", "7f8c8d", "c0392b"};

    /** The password of tls.p12, the stand-in's test key and certificate for the https hosts. */
    public static final String KEY_PASSWORD = "stand-in";

    private final HttpServer server;
    private final HttpsServer tls;
    private final ServerSocket tunnel;
    private final ExecutorService pool;
    private final Store store = new Store();
    private final Api api = new Api(store);
    private final AdNetwork ads = new AdNetwork(store);

    private NewsServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
        tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tls.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        tls.setExecutor(pool);
        tls.createContext("/", this::handle);
        tls.start();
        tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        pool.execute(this::acceptTunnels);
    }

    /** Starts a server with a fresh store on that port (0 = any free port), bound to 127.0.0.1. */
    public static NewsServer start(int port) throws IOException { return new NewsServer(port); }

    /** The port the server listens on. */
    public int port() { return server.getAddress().getPort(); }

    /** The port of the HTTPS proxy (CONNECT) through which the https hosts reach the server. */
    public int httpsProxyPort() { return tunnel.getLocalPort(); }

    /** The path of tls.p12, for a JVM that trusts the https hosts' test key (javax.net.ssl.trustStore). */
    public static String trustStore() {
        try {
            return new File(NewsServer.class.getResource("tls.p12").toURI()).getPath();
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The API base URL to give the app, "http://127.0.0.1:PORT/v1/". */
    public String apiBaseUrl() { return "http://127.0.0.1:" + port() + "/v1/"; }

    /** The in-memory store, for tests to read and prepare. */
    public Store store() { return store; }

    /** Stops the server at once. */
    public void stop() {
        server.stop(0);
        tls.stop(0);
        try {
            tunnel.close();
        } catch (IOException e) {
            // already closed
        }
        pool.shutdownNow();
    }

    /** Runs the server alone: port from args[0] (default 8080); prints the base URL; runs until killed. */
    public static void main(String[] args) {
        NewsServer s;
        try {
            s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        } catch (IOException e) {
            System.err.println("Cannot start the server stand-in: " + e);
            System.exit(1);
            return;
        }
        System.out.println("News server stand-in: " + s.apiBaseUrl() + " (also the HTTP proxy for the app's other hosts;"
                + " HTTPS proxy on port " + s.httpsProxyPort() + ", trust store " + trustStore() + ")");
    }

    private static SSLContext sslContext() throws IOException {
        try (InputStream in = NewsServer.class.getResourceAsStream("tls.p12")) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, KEY_PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, KEY_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private void acceptTunnels() {
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                pool.execute(() -> tunnel(client));
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    /** Answers one CONNECT, whatever host it names, and then pipes the bytes both ways to the https server. */
    private void tunnel(Socket client) {
        try (Socket c = client; Socket s = new Socket(InetAddress.getLoopbackAddress(), tls.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            for (int crlf = 0, b; crlf < 4 && (b = in.read()) != -1; ) crlf = b == '\r' || b == '\n' ? crlf + 1 : 0;
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            pool.execute(() -> pipe(s, c));
            pipe(c, s);
        } catch (IOException e) {
            // the client or the https server went away
        }
    }

    private static void pipe(Socket from, Socket to) {
        byte[] buf = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        } catch (IOException e) {
            // closed at one end
        }
    }

    /** An image URL on the image host: a solid PNG whose size and colour are in the path. */
    static String imageUrl(int w, int h, int id, int n) {
        return "http://img.newsapp.example/" + w + "x" + h + "/" + COLOURS[(id * 3 + n) % COLOURS.length] + "/" + id + "_" + n + ".png";
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestURI().getHost();
            if (host == null) host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
            host = host.replaceFirst(":\\d+$", "").toLowerCase();
            String path = ex.getRequestURI().getPath();
            if (host.equals("img.newsapp.example")) {
                byte[] png = png(path);
                send(ex, png == null ? 404 : 200, "image/png", png);
            } else if (host.equals("video.newsapp.example") && path.matches("/\\d+\\.mp4")) {
                send(ex, 200, "video/mp4", fill("....ftypmp42" + path, 8192));
            } else if (host.equals("www.newsapp.example") && path.matches("/article/\\d+\\.html")) {
                String html = api.articlePage(Integer.parseInt(path.replaceAll("\\D", "")));
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", html == null ? null : html.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/ola/")) {
                ads.handle(ex, path);
            } else if (path.equals("/file/form_upload") && ex.getRequestMethod().equals("POST")) {
                send(ex, 200, Api.JSON, api.upload(ex));
            } else if (path.startsWith("/file/uploads/")) {
                byte[] data = store.uploads().get(path.substring("/file/uploads/".length()));
                send(ex, data == null ? 404 : 200, contentType(path), data);
            } else if (path.matches("/v1/system/\\d+/download/\\d+")) {
                // the APK hosts answer over https only
                boolean https = ex instanceof HttpsExchange;
                send(ex, https ? 200 : 404, "application/vnd.android.package-archive", https ? fill("PK\u0003\u0004news-app-" + path, 16384) : null);
            } else if (path.startsWith("/v1/")) {
                send(ex, 200, Api.JSON, api.handle(ex, path.substring(4)));
            } else {
                send(ex, 404, Api.JSON, Api.json(Api.fail(404, "接口不存在")));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, Api.JSON, Api.json(Api.fail(500, "服务器错误")));
        } finally {
            ex.close();
        }
    }

    /** Writes a response; a null body answers an empty one. */
    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (body == null) body = new byte[0];
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Reads the whole request body. */
    static byte[] body(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Parses the raw query into name -> values (a name may repeat). */
    static Map<String, List<String>> query(HttpExchange ex) { return pairs(ex.getRequestURI().getRawQuery()); }

    /** Parses a form body (application/x-www-form-urlencoded) the same way. */
    static Map<String, List<String>> form(byte[] body) { return pairs(new String(body, StandardCharsets.UTF_8)); }

    private static Map<String, List<String>> pairs(String raw) {
        Map<String, List<String>> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                // OkHttp leaves '+' as is and sends spaces as %20, so '+' stays a plus here
                String name = URLDecoder.decode((eq < 0 ? pair : pair.substring(0, eq)).replace("+", "%2B"), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1).replace("+", "%2B"), "UTF-8");
                q.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
            } catch (IOException | IllegalArgumentException e) {
                // a malformed pair is skipped
            }
        }
        return q;
    }

    /** A solid-colour PNG for a path "/WxH/RRGGBB/...", or null when the path has another form. */
    static byte[] png(String path) throws IOException {
        String[] p = path.split("/");
        if (p.length < 3 || !p[1].matches("\\d{1,4}x\\d{1,4}") || !p[2].matches("[0-9a-fA-F]{6}")) return null;
        int w = Math.max(1, Math.min(2000, Integer.parseInt(p[1].split("x")[0])));
        int h = Math.max(1, Math.min(2000, Integer.parseInt(p[1].split("x")[1])));
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(Integer.parseInt(p[2], 16)).getRGB();
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Some bytes of that length that start with the given text. */
    private static byte[] fill(String head, int length) {
        byte[] b = new byte[length];
        byte[] h = head.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(h, 0, b, 0, Math.min(h.length, length));
        for (int i = h.length; i < length; i++) b[i] = (byte) (i * 31);
        return b;
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        return "application/octet-stream";
    }
}
