// Test stand-in: one HTTPS server per JVM answering the app's stubbed host names (design.md section 4),
// every answer computed from the request and the files under stubs/data (-Dstub.data overrides).
package stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
  private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
  private static final Pattern DEPOT = Pattern.compile("/api/user/.+/git/blob/([^/]+)/(.+)");
  private static final Pattern WALLS = Pattern.compile("/tag-([^/]+)/(\\d+)\\.html");
  private static final int STICKER_PAGE = 100, WALL_PAGE = 10, LANZOU_PAGE = 3;
  private static StubServer instance;

  private final HttpsServer server;
  private final Path root;

  /** Starts the server on the first call; later calls return the same instance. */
  public static synchronized StubServer ensureStarted() {
    if (instance == null) {
      try {
        instance = new StubServer();
      } catch (Exception e) {
        throw new IllegalStateException("stub server did not start", e);
      }
    }
    return instance;
  }

  private StubServer() throws Exception {
    root = Paths.get(System.getProperty("stub.data", "stubs/data")).toAbsolutePath().normalize();
    char[] pw = "changeit".toCharArray();
    KeyStore ks = KeyStore.getInstance("PKCS12");
    try (FileInputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub/stub.p12"))) {
      ks.load(in, pw);
    }
    KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    kmf.init(ks, pw);
    // Conscrypt, not SunJSSE: under Robolectric the JDK's own TLS breaks (build-notes.md).
    SSLContext ctx = SSLContext.getInstance("TLS", new org.conscrypt.OpenSSLProvider());
    ctx.init(kmf.getKeyManagers(), null, null);
    server = HttpsServer.create(new InetSocketAddress(System.getProperty("stub.ip", "127.0.0.1"), 443), 0);
    server.setHttpsConfigurator(new HttpsConfigurator(ctx));
    server.createContext("/", this::handle);
    server.setExecutor(Executors.newCachedThreadPool(r -> {
      Thread t = new Thread(r, "stub");
      t.setDaemon(true);
      return t;
    }));
    // The dispatcher thread inherits daemon status from the thread that calls start().
    Thread starter = new Thread(server::start, "stub-start");
    starter.setDaemon(true);
    starter.start();
    starter.join();
  }

  private void handle(HttpExchange ex) {
    try {
      route(ex);
    } catch (Exception e) {
      try {
        send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
      } catch (IOException ignored) { // headers already sent
      }
    } finally {
      ex.close();
    }
  }

  private void route(HttpExchange ex) throws IOException {
    String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).toLowerCase(Locale.ROOT).replaceFirst(":\\d+$", "");
    String path = ex.getRequestURI().getPath();
    Map<String, String> q = params(ex);
    Matcher m;
    switch (host) {
      case "depot.example":
        if ((m = DEPOT.matcher(path)).matches()) {
          Path f = file("depot/" + m.group(1) + "/" + m.group(2));
          if (f == null) { send(ex, 404, "text/plain", "no such file".getBytes()); return; }
          String text = new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
          json(ex, Collections.singletonMap("data", Collections.singletonMap("file", Collections.singletonMap("data", text))));
          return;
        }
        break;
      case "www.dbbqb.com":
        if (path.equals("/api/search/json")) { stickers(ex, q); return; }
        break;
      case "image.dbbqb.com":
        serveFile(ex, "dbbqb" + path);
        return;
      case "www.hczm1.com":
        if ((m = WALLS.matcher(path)).matches()) { walls(ex, m.group(1), Integer.parseInt(m.group(2))); return; }
        if (path.startsWith("/img/")) { serveFile(ex, "hczm" + path); return; }
        break;
      case "www.lanzoux.com":
        if (path.equals("/search")) { lanzouSearch(ex, q.getOrDefault("w", "")); return; }
        if (path.startsWith("/file/")) { serveFile(ex, "lanzou/files/" + path.substring(6)); return; }
        if (path.matches("/[^/]+/?") && lanzouFolder(ex, path.replace("/", ""), q.get("pg"))) return;
        break;
      default:
        break;
    }
    serveFile(ex, "static" + path);
  }

  /** Stickers whose "word" CONTAINS w (so equal words match too), STICKER_PAGE of them from start. */
  private void stickers(HttpExchange ex, Map<String, String> q) throws IOException {
    String w = q.getOrDefault("w", "");
    Path raw = file("dbbqb/" + w + ".txt"); // a word with a .txt file gets that text verbatim
    if (raw != null) { send(ex, 200, "application/json", Files.readAllBytes(raw)); return; }
    List<Map<String, Object>> hits = new ArrayList<>();
    for (Map<String, Object> s : rows("dbbqb/stickers.json")) {
      if (String.valueOf(s.get("word")).contains(w)) hits.add(s);
    }
    json(ex, page(hits, parseInt(q.get("start"), 0), STICKER_PAGE));
  }

  private void walls(HttpExchange ex, String tag, int pageNo) throws IOException {
    List<Map<String, Object>> tagged = new ArrayList<>();
    for (Map<String, Object> w : rows("hczm/walls.json")) {
      if (tag.equals(w.get("tag"))) tagged.add(w);
    }
    StringBuilder html = new StringBuilder();
    for (Map<String, Object> w : page(tagged, (pageNo - 1) * WALL_PAGE, WALL_PAGE)) {
      html.append("<div class=\"mbig_pic_list_li\" name=\"mbig_pic_list_li\"><img src=\"").append(w.get("img"))
          .append("\" a_width=\"").append(w.get("width")).append("\" a_height=\"").append(w.get("height"))
          .append("\"></div>\n");
    }
    String page = "<html><body>" + (html.length() == 0 ? "empty" : "\n" + html) + "</body></html>";
    send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
  }

  /** A folder's page: <folder>.txt verbatim if present, else rows of <folder>.json; false if neither. */
  private boolean lanzouFolder(HttpExchange ex, String folder, String pg) throws IOException {
    Path raw = file("lanzou/" + folder + ".txt");
    if (raw != null) {
      send(ex, 200, "text/html; charset=utf-8", Files.readAllBytes(raw));
      return true;
    }
    if (file("lanzou/" + folder + ".json") == null) return false;
    Map<String, Object> out = new LinkedHashMap<>();
    out.put("zt", 1);
    out.put("text", page(rows("lanzou/" + folder + ".json"), (parseInt(pg, 1) - 1) * LANZOU_PAGE, LANZOU_PAGE));
    json(ex, out);
    return true;
  }

  private void lanzouSearch(HttpExchange ex, String word) throws IOException {
    List<Map<String, Object>> hits = new ArrayList<>();
    String w = word.toLowerCase(Locale.ROOT);
    try (Stream<Path> files = Files.list(root.resolve("lanzou"))) {
      for (Path f : (Iterable<Path>) files.sorted()::iterator) {
        if (!f.toString().endsWith(".json")) continue;
        for (Map<String, Object> row : rows("lanzou/" + f.getFileName())) {
          if (String.valueOf(row.get("name_all")).toLowerCase(Locale.ROOT).contains(w)) hits.add(row);
        }
      }
    }
    json(ex, Collections.singletonMap("item", hits));
  }

  /** A data file with its type and length; HEAD, and Range bytes=a- / bytes=a-b (206). */
  private void serveFile(HttpExchange ex, String rel) throws IOException {
    Path f = file(rel);
    if (f == null) { send(ex, 404, "text/plain", ("not found: " + rel).getBytes(StandardCharsets.UTF_8)); return; }
    byte[] all = Files.readAllBytes(f);
    ex.getResponseHeaders().set("Accept-Ranges", "bytes");
    String range = ex.getRequestHeaders().getFirst("Range");
    // Only a single range of the form bytes=a- or bytes=a-b is honoured here. A suffix range such
    // as bytes=-500, which HTTP defines as the last 500 bytes, or a list of several ranges fails
    // this match, so the whole file goes out with status 200.
    Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range.trim());
    if (m == null || !m.matches()) { send(ex, 200, type(rel), all); return; }
    long from = Long.parseLong(m.group(1));
    long to = m.group(2).isEmpty() ? all.length - 1 : Math.min(Long.parseLong(m.group(2)), all.length - 1);
    if (from >= all.length || from > to) {
      ex.getResponseHeaders().set("Content-Range", "bytes */" + all.length);
      send(ex, 416, null, new byte[0]);
      return;
    }
    ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + all.length);
    byte[] part = new byte[(int) (to - from + 1)];
    System.arraycopy(all, (int) from, part, 0, part.length);
    send(ex, 206, type(rel), part);
  }

  /** The data file at rel, or null when missing or outside the data root. */
  private Path file(String rel) {
    Path p = root.resolve(rel.replaceFirst("^/+", "")).normalize();
    return p.startsWith(root) && Files.isRegularFile(p) ? p : null;
  }

  private List<Map<String, Object>> rows(String rel) throws IOException {
    Path f = file(rel);
    if (f == null) return new ArrayList<>();
    List<Map<String, Object>> list = GSON.fromJson(new String(Files.readAllBytes(f), StandardCharsets.UTF_8),
        new TypeToken<List<Map<String, Object>>>() {}.getType());
    return list == null ? new ArrayList<>() : list;
  }

  private static <T> List<T> page(List<T> all, int from, int size) {
    if (from < 0 || from >= all.size()) return new ArrayList<>();
    return all.subList(from, Math.min(all.size(), from + size));
  }

  private static int parseInt(String s, int dflt) {
    try {
      return s == null ? dflt : Integer.parseInt(s.trim());
    } catch (NumberFormatException e) {
      return dflt;
    }
  }

  /** Query parameters, URL-decoded as UTF-8. */
  private static Map<String, String> params(HttpExchange ex) {
    String all = ex.getRequestURI().getRawQuery();
    Map<String, String> out = new HashMap<>();
    if (all == null) return out;
    for (String kv : all.split("&")) {
      int i = kv.indexOf('=');
      if (kv.isEmpty()) continue;
      String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
      out.putIfAbsent(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
    }
    return out;
  }

  private static String type(String name) {
    String n = name.toLowerCase(Locale.ROOT);
    if (n.endsWith(".html") || n.endsWith(".htm")) return "text/html; charset=utf-8";
    if (n.endsWith(".png")) return "image/png";
    if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
    if (n.endsWith(".mp4")) return "video/mp4";
    if (n.endsWith(".json")) return "application/json";
    return "application/octet-stream";
  }

  private static void json(HttpExchange ex, Object value) throws IOException {
    send(ex, 200, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
  }

  /** Sets Content-Length for every answer; HEAD (and an empty body) goes out with no body. */
  private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
    if (type != null) ex.getResponseHeaders().set("Content-Type", type);
    boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
    if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
    ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
    if (!head && body.length > 0) ex.getResponseBody().write(body);
  }
}
