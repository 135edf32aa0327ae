// Stand-in for the app's API, upload and media servers (not available here): one in-process
// server on port 80 (http) and 443 (https, self-signed certificate from keystore.p12) that
// answers every host name in stubs/hosts. State lives in Api, seeded from seed.json.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

  static final String PASSWORD = "changeit";
  // Issued codes by phone. Kept in the system properties so that every class loader
  // (Robolectric loads test classes once per sandbox) reads the same codes.
  private static final String OTP_KEY = "stubserver.otps";

  private static StubServer instance;

  final Api api;
  private HttpServer http;
  private HttpsServer https;

  private StubServer(Api api) {
    this.api = api;
  }

  /** Starts the server once per JVM and returns it (later calls return the running one). */
  public static synchronized StubServer start() {
    if (instance != null) return instance;
    StubServer server = new StubServer(new Api(readResource("seed.json")));
    if (System.getProperties().putIfAbsent("stubserver.running", "true") == null) {
      // Start from a daemon thread so that the server threads never keep a test JVM alive.
      Thread starter = new Thread(() -> server.listen());
      starter.setDaemon(true);
      starter.start();
      try {
        starter.join();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
      if (server.http == null) {
        System.getProperties().remove("stubserver.running");
        throw new IllegalStateException("stub server did not start (see the log above)");
      }
    }
    instance = server;
    return server;
  }

  /** The last code issued for this phone ("0912..." as the app sends it, or without the 0). */
  public static String lastOtp(String cellphone) {
    Map<String, String> otps = otps();
    String code = otps.get(cellphone);
    return code != null || cellphone.startsWith("0") ? code : otps.get("0" + cellphone);
  }

  @SuppressWarnings("unchecked")
  static Map<String, String> otps() {
    Object map = System.getProperties().get(OTP_KEY);
    if (map == null) {
      System.getProperties().putIfAbsent(OTP_KEY, new ConcurrentHashMap<String, String>());
      map = System.getProperties().get(OTP_KEY);
    }
    return (Map<String, String>) map;
  }

  public static void main(String[] args) throws InterruptedException {
    start();
    System.out.println("[stub-server] running; Ctrl-C stops it");
    Thread.currentThread().join();
  }

  private void listen() {
    int httpPort = Integer.getInteger("stubserver.httpPort", 80);
    int httpsPort = Integer.getInteger("stubserver.httpsPort", 443);
    try {
      HttpServer h = HttpServer.create(new InetSocketAddress(httpPort), 0);
      HttpsServer s = HttpsServer.create(new InetSocketAddress(httpsPort), 0);
      s.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
      for (HttpServer one : new HttpServer[] {h, s}) {
        one.createContext("/", this::handle);
        one.setExecutor(Executors.newCachedThreadPool(r -> {
          Thread t = new Thread(r, "stub-server");
          t.setDaemon(true);
          return t;
        }));
        one.start();
      }
      http = h;
      https = s;
      System.out.println("[stub-server] listening on http :" + httpPort + " and https :" + httpsPort);
    } catch (BindException e) {
      System.out.println("[stub-server] port in use (" + e.getMessage() + "): is another one running?");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // TLS by Conscrypt where it is on the class path (Robolectric brings it and puts it first among
  // the providers, and the JDK's own TLS then fails its handshakes), else by the JDK.
  private static SSLContext sslContext() throws Exception {
    KeyStore keys = KeyStore.getInstance("PKCS12");
    try (InputStream in = openResource("keystore.p12")) {
      keys.load(in, PASSWORD.toCharArray());
    }
    KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    kmf.init(keys, PASSWORD.toCharArray());
    SSLContext context;
    try {
      Provider conscrypt = (Provider) Class.forName("org.conscrypt.Conscrypt").getMethod("newProvider").invoke(null);
      context = SSLContext.getInstance("TLS", conscrypt);
    } catch (ReflectiveOperationException | LinkageError e) {
      context = SSLContext.getInstance("TLS");
    }
    context.init(kmf.getKeyManagers(), null, null);
    return context;
  }

  // A file next to this class on the class path, else stubs/server/<name> under the working
  // directory (the project root).
  static InputStream openResource(String name) throws IOException {
    InputStream in = StubServer.class.getResourceAsStream("/" + name);
    return in != null ? in : new FileInputStream("stubs/server/" + name);
  }

  static String readResource(String name) {
    try (InputStream in = openResource(name)) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    } catch (IOException e) {
      throw new IllegalStateException("cannot read " + name, e);
    }
  }

  /** One request as the handlers see it. */
  static final class Request {
    String method;
    String path;
    final Map<String, String> query = new HashMap<>();
    final Map<String, String> headers = new HashMap<>();
    byte[] body;
    String[] groups = new String[0];

    String header(String name) {
      return headers.get(name.toLowerCase());
    }
  }

  /** One answer: status, content type and bytes. */
  static final class Response {
    final int code;
    final String type;
    final byte[] body;

    Response(int code, String type, byte[] body) {
      this.code = code;
      this.type = type;
      this.body = body;
    }
  }

  private void handle(HttpExchange exchange) throws IOException {
    Request req = new Request();
    req.method = exchange.getRequestMethod().toUpperCase();
    // Treat POST + "X-HTTP-Method-Override: GET" as the GET it stands for.
    String override = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
    if (override != null && req.method.equals("POST")) req.method = override.trim().toUpperCase();
    req.path = exchange.getRequestURI().getRawPath();
    req.query.putAll(parseForm(exchange.getRequestURI().getRawQuery()));
    exchange.getRequestHeaders().forEach((k, v) -> req.headers.put(k.toLowerCase(), v.get(0)));
    try (InputStream in = exchange.getRequestBody()) {
      req.body = in.readAllBytes();
    }
    Response res = api.answer(req);
    System.out.println("[stub-server] " + exchange.getRequestMethod() + " "
        + exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI() + " -> " + res.code);
    exchange.getResponseHeaders().set("Content-Type", res.type);
    boolean head = req.method.equals("HEAD");
    exchange.sendResponseHeaders(res.code, head ? -1 : res.body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      if (!head) out.write(res.body);
    }
  }

  /** Parses a form-urlencoded string (query string or body). */
  static Map<String, String> parseForm(String raw) {
    Map<String, String> map = new LinkedHashMap<>();
    if (raw == null || raw.isEmpty()) return map;
    for (String pair : raw.split("&")) {
      int eq = pair.indexOf('=');
      String key = eq < 0 ? pair : pair.substring(0, eq);
      String value = eq < 0 ? "" : pair.substring(eq + 1);
      map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
    }
    return map;
  }

  /** One part of a multipart/form-data body. */
  static final class Part {
    String name;
    String filename;
    String type;
    byte[] data;
  }

  /** Splits a multipart/form-data body into its parts (by name). */
  static Map<String, Part> parseMultipart(String contentType, byte[] body) {
    Map<String, Part> parts = new LinkedHashMap<>();
    int b = contentType == null ? -1 : contentType.indexOf("boundary=");
    if (b < 0) return parts;
    String boundary = contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
    byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
    int pos = indexOf(body, delimiter, 0);
    while (pos >= 0) {
      int start = pos + delimiter.length;
      if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
      start += 2; // CRLF after the delimiter
      int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
      int next = indexOf(body, delimiter, start);
      if (headerEnd < 0 || next < 0) break;
      Part part = new Part();
      String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
      for (String line : headers.split("\r\n")) {
        String lower = line.toLowerCase();
        if (lower.startsWith("content-disposition:")) {
          part.name = attribute(line, "name");
          part.filename = attribute(line, "filename");
        } else if (lower.startsWith("content-type:")) {
          part.type = line.substring(13).trim();
        }
      }
      int dataEnd = Math.max(headerEnd + 4, next - 2); // CRLF before the next delimiter
      ByteArrayOutputStream data = new ByteArrayOutputStream();
      data.write(body, headerEnd + 4, dataEnd - headerEnd - 4);
      part.data = data.toByteArray();
      if (part.name != null) parts.put(part.name, part);
      pos = next;
    }
    return parts;
  }

  private static String attribute(String header, String name) {
    for (String piece : header.split(";")) {
      String p = piece.trim();
      if (p.startsWith(name + "=")) return p.substring(name.length() + 1).replace("\"", "");
    }
    return null;
  }

  private static int indexOf(byte[] data, byte[] pattern, int from) {
    outer:
    for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
      for (int j = 0; j < pattern.length; j++) {
        if (data[i + j] != pattern[j]) continue outer;
      }
      return i;
    }
    return -1;
  }
}
