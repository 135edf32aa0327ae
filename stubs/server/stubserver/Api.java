// Stand-in for the app's server side: the in-memory state (seeded from seed.json) and every
// endpoint of data/api/AssetsRequest.kt, the multipart upload (api/files/store) and the stored
// media (/storage/...). JSON field names are the app's entity property names.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

final class Api {

  static final int PAGE_SIZE = 12;
  static final long OTP_LIFETIME_MS = 120_000;
  private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
  private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

  static final class User {
    int id;
    String cellphone;
    String name = "";
    String cardNumber = "";
    String image = "";
    int balance;
  }

  static final class StoredFile {
    int id;
    int userId;
    int type;
    Integer scanId;
    Integer eventId;
    String description = "";
    String location = "";
    String extension;
    String path;
    String url;
    String createdAt;
    String updatedAt;
  }

  static final class FileLabel {
    int id;
    int fileId;
    int labelId;
    int userId;
    Integer status;
    JsonObject coordinate;
    String createdAt;
    String updatedAt;
  }

  static final class Blob {
    final String type;
    final byte[] data;

    Blob(String type, byte[] data) {
      this.type = type;
      this.data = data;
    }
  }

  private interface Handler {
    StubServer.Response handle(StubServer.Request req, User user);
  }

  private static final class Route {
    final String method;
    final Pattern path;
    final boolean auth;
    final Handler handler;

    Route(String method, String path, boolean auth, Handler handler) {
      this.method = method;
      this.path = Pattern.compile(path);
      this.auth = auth;
      this.handler = handler;
    }
  }

  /** An answer other than 2xx, with a message. */
  static final class Failure extends RuntimeException {
    final int code;

    Failure(int code, String message) {
      super(message);
      this.code = code;
    }
  }

  private final SecureRandom random = new SecureRandom();
  private final List<JsonObject> versions = new ArrayList<>();
  private final Map<Integer, User> users = new LinkedHashMap<>();
  private final Map<String, Integer> tokens = new HashMap<>();
  private final Map<String, Long> otpIssued = new HashMap<>();
  private final Map<Integer, JsonObject> classes = new LinkedHashMap<>();
  private final Map<Integer, JsonObject> labels = new LinkedHashMap<>();
  private final Map<Integer, JsonObject> events = new LinkedHashMap<>();
  private final Map<Integer, JsonObject> scans = new LinkedHashMap<>();
  private final Map<Integer, StoredFile> files = new LinkedHashMap<>();
  private final Map<Integer, FileLabel> fileLabels = new LinkedHashMap<>();
  private final List<JsonObject> reports = new ArrayList<>();
  private final List<JsonObject> reviews = new ArrayList<>();
  private final Map<String, Blob> media = new HashMap<>();
  private final List<Route> routes = new ArrayList<>();
  private int nextUser;
  private int nextFile;
  private int nextFileLabel;

  Api(String seedJson) {
    seed(JsonParser.parseString(seedJson).getAsJsonObject());
    routes();
  }

  // ------------------------------------------------------------------------------ seed

  private void seed(JsonObject seed) {
    seed.getAsJsonArray("versions").forEach(v -> versions.add(v.getAsJsonObject()));
    for (JsonElement e : seed.getAsJsonArray("users")) {
      JsonObject o = e.getAsJsonObject();
      User u = new User();
      u.id = o.get("id").getAsInt();
      u.cellphone = o.get("cellphone").getAsString();
      u.name = o.get("name").getAsString();
      u.cardNumber = o.get("card_number").getAsString();
      u.image = o.get("image").getAsString();
      u.balance = o.get("balance").getAsInt();
      users.put(u.id, u);
    }
    byId(seed, "classes", classes);
    byId(seed, "labels", labels);
    byId(seed, "events", events);
    byId(seed, "scans", scans);
    for (JsonObject l : labels.values()) {
      l.addProperty("created_at", "2025-01-01 08:00:00");
      l.addProperty("updated_at", "2025-01-01 08:00:00");
      l.addProperty("user_id", 1);
    }
    for (Map<Integer, JsonObject> group : List.of(classes, events, scans)) {
      for (JsonObject o : group.values()) {
        media.put(o.get("image").getAsString(), new Blob("image/png", Media.png(o.get("color").getAsString(), 320, 240)));
      }
    }
    for (JsonObject e : events.values()) {
      String url = e.get("url").getAsString();
      if (url.endsWith(".wav")) {
        media.put(url.replaceFirst("^https?://[^/]+", ""), new Blob("audio/wav", Media.wav(e.get("tone_hz").getAsInt(), 3)));
      }
    }
    for (JsonElement e : seed.getAsJsonArray("files")) {
      JsonObject o = e.getAsJsonObject();
      StoredFile f = new StoredFile();
      f.id = o.get("id").getAsInt();
      f.userId = o.get("user_id").getAsInt();
      f.type = o.get("type").getAsInt();
      f.scanId = optInt(o.get("scan_id"));
      f.eventId = optInt(o.get("event_id"));
      f.description = o.get("description").getAsString();
      f.location = o.get("location").getAsString();
      f.url = o.get("url").getAsString();
      f.path = f.url.substring("/storage/".length());
      f.extension = "png";
      f.createdAt = f.updatedAt = o.get("created_at").getAsString();
      media.put(f.url, new Blob("image/png", Media.png(o.get("color").getAsString(), 320, 240)));
      files.put(f.id, f);
    }
    for (JsonElement e : seed.getAsJsonArray("file_labels")) {
      JsonObject o = e.getAsJsonObject();
      FileLabel l = new FileLabel();
      l.id = o.get("id").getAsInt();
      l.fileId = o.get("file_id").getAsInt();
      l.labelId = o.get("label_id").getAsInt();
      l.userId = o.get("user_id").getAsInt();
      l.status = optInt(o.get("status"));
      l.coordinate = o.getAsJsonObject("coordinate");
      l.createdAt = l.updatedAt = o.get("created_at").getAsString();
      fileLabels.put(l.id, l);
    }
    nextUser = users.keySet().stream().max(Integer::compare).orElse(0) + 1;
    nextFile = files.keySet().stream().max(Integer::compare).orElse(0) + 1;
    nextFileLabel = fileLabels.keySet().stream().max(Integer::compare).orElse(0) + 1;
  }

  private static void byId(JsonObject seed, String name, Map<Integer, JsonObject> into) {
    for (JsonElement e : seed.getAsJsonArray(name)) {
      into.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
    }
  }

  // ------------------------------------------------------------------------------ routing

  private void routes() {
    String id = "(\\d+)";
    routes.add(new Route("GET", "/api/version/list", false, (r, u) -> ok(array(versions))));
    routes.add(new Route("POST", "/api/auth/otp/request", false, this::otpRequest));
    routes.add(new Route("POST", "/api/auth/otp/submit", false, this::otpSubmit));
    routes.add(new Route("POST", "/api/auth/sign-out", true, this::signOut));
    routes.add(new Route("GET", "/api/profile/index", true, (r, u) -> ok(profile(u))));
    routes.add(new Route("POST", "/api/profile/update", true, this::updateProfile));
    routes.add(new Route("GET", "/api/events/list", true, (r, u) -> ok(list(events.values(), this::eventJson))));
    routes.add(new Route("GET", "/api/scans/list", true, (r, u) -> ok(list(scans.values(), this::scanJson))));
    routes.add(new Route("GET", "/api/scans/" + id + "/files", true, (r, u) -> groupFiles(r, u, scans, true)));
    routes.add(new Route("GET", "/api/events/" + id + "/files", true, (r, u) -> groupFiles(r, u, events, false)));
    routes.add(new Route("GET", "/api/files/list", true, this::userFiles));
    routes.add(new Route("POST", "/api/files/store", true, this::store));
    routes.add(new Route("POST", "/api/files/info", true, this::fileInfo));
    routes.add(new Route("POST", "/api/files/update", true, this::fileUpdate));
    routes.add(new Route("POST", "/api/reports/store", true, this::report));
    routes.add(new Route("GET", "/api/file-labels", true, this::labelsOfFile));
    routes.add(new Route("POST", "/api/file-labels", true, this::postLabel));
    routes.add(new Route("GET", "/api/file-labels/map", true, this::mapLabels));
    routes.add(new Route("GET", "/api/file-labels/" + id + "/file", true, this::labelsOfFileInClass));
    routes.add(new Route("DELETE", "/api/file-labels/" + id, true, this::deleteLabel));
    routes.add(new Route("GET", "/api/labels", true, this::searchLabels));
    routes.add(new Route("GET", "/api/classes/index", true, (r, u) -> ok(list(classes.values(), this::classJson))));
    routes.add(new Route("GET", "/api/classes/" + id + "/file-labels", true, this::classLabels));
    routes.add(new Route("POST", "/api/scans/label/review", true, this::review));
  }

  synchronized StubServer.Response answer(StubServer.Request req) {
    try {
      String method = req.method.equals("HEAD") ? "GET" : req.method;
      if (method.equals("GET") && req.path.startsWith("/storage/")) {
        Blob blob = media.get(req.path);
        if (blob == null) throw new Failure(404, "No such file.");
        return new StubServer.Response(200, blob.type, blob.data);
      }
      boolean pathKnown = false;
      for (Route route : routes) {
        Matcher m = route.path.matcher(req.path.replaceAll("/+$", ""));
        if (!m.matches()) continue;
        pathKnown = true;
        if (!route.method.equals(method)) continue;
        req.groups = new String[m.groupCount()];
        for (int i = 0; i < m.groupCount(); i++) req.groups[i] = m.group(i + 1);
        User user = route.auth ? authorise(req) : null;
        return route.handler.handle(req, user);
      }
      throw pathKnown ? new Failure(405, "Method not allowed.") : new Failure(404, "Not found.");
    } catch (Failure f) {
      JsonObject body = new JsonObject();
      body.addProperty("message", f.getMessage());
      return json(f.code, body);
    } catch (RuntimeException e) {
      e.printStackTrace();
      JsonObject body = new JsonObject();
      body.addProperty("message", "Malformed request: " + e);
      return json(422, body);
    }
  }

  private User authorise(StubServer.Request req) {
    String header = req.header("Authorization");
    Integer userId = null;
    if (header != null && header.startsWith("Bearer ")) userId = tokens.get(header.substring(7).trim());
    if (userId == null) throw new Failure(401, "Unauthenticated.");
    return users.get(userId);
  }

  // ------------------------------------------------------------------------------ sign-in, profile

  private StubServer.Response otpRequest(StubServer.Request req, User none) {
    String phone = form(req).get("cellphone");
    if (phone == null || !phone.matches("\\d{10,12}")) throw new Failure(422, "The cellphone format is invalid.");
    String code = String.format("%06d", random.nextInt(1_000_000));
    StubServer.otps().put(phone, code);
    otpIssued.put(phone, System.currentTimeMillis());
    // Stands in for the SMS message.
    System.out.println("[stub-server] OTP for " + phone + ": " + code);
    JsonObject body = new JsonObject();
    body.addProperty("expires_after", String.valueOf(OTP_LIFETIME_MS / 1000));
    return ok(body);
  }

  private StubServer.Response otpSubmit(StubServer.Request req, User none) {
    Map<String, String> form = form(req);
    String phone = form.get("cellphone");
    String otp = form.get("otp");
    String code = phone == null ? null : StubServer.otps().get(phone);
    Long issued = phone == null ? null : otpIssued.get(phone);
    if (code == null || issued == null) throw new Failure(422, "No code was requested for this cellphone.");
    if (System.currentTimeMillis() - issued > OTP_LIFETIME_MS) throw new Failure(422, "The code has expired.");
    if (!code.equals(otp)) throw new Failure(422, "The code is wrong.");
    otpIssued.remove(phone);
    User user = users.values().stream().filter(u -> u.cellphone.equals(phone)).findFirst().orElse(null);
    if (user == null) {
      user = new User();
      user.id = nextUser++;
      user.cellphone = phone;
      users.put(user.id, user);
    }
    byte[] bytes = new byte[20];
    random.nextBytes(bytes);
    StringBuilder token = new StringBuilder();
    for (byte b : bytes) token.append(String.format("%02x", b));
    tokens.put(token.toString(), user.id);
    JsonObject body = new JsonObject();
    body.addProperty("token", token.toString());
    body.add("user", profile(user));
    return ok(body);
  }

  private StubServer.Response signOut(StubServer.Request req, User user) {
    tokens.remove(req.header("Authorization").substring(7).trim());
    JsonObject body = new JsonObject();
    body.addProperty("message", "Signed out.");
    return ok(body);
  }

  private StubServer.Response updateProfile(StubServer.Request req, User user) {
    JsonObject in = body(req);
    if (in.has("name") && !in.get("name").isJsonNull()) user.name = in.get("name").getAsString();
    if (in.has("card_number") && !in.get("card_number").isJsonNull()) user.cardNumber = in.get("card_number").getAsString();
    if (in.has("image") && !in.get("image").isJsonNull()) user.image = in.get("image").getAsString();
    return ok(profile(user));
  }

  private JsonObject profile(User u) {
    List<FileLabel> own = fileLabels.values().stream().filter(l -> l.userId == u.id).collect(Collectors.toList());
    JsonObject o = new JsonObject();
    o.addProperty("balance", u.balance);
    o.addProperty("card_number", u.cardNumber);
    o.addProperty("cellphone", u.cellphone);
    o.addProperty("file_labels_count", own.size());
    o.addProperty("files_count", files.values().stream().filter(f -> f.userId == u.id && f.type == 1).count());
    o.addProperty("image", u.image);
    o.addProperty("name", u.name);
    o.addProperty("verified_file_labels_count", own.stream().filter(l -> Integer.valueOf(1).equals(l.status)).count());
    return o;
  }

  // ------------------------------------------------------------------------------ events, scans, files

  private JsonObject eventJson(JsonObject e) {
    return pick(e, "begin_time", "expire_time", "id", "image", "name", "rules", "url");
  }

  private JsonObject scanJson(JsonObject s) {
    return pick(s, "expire_date", "id", "image", "name", "rules");
  }

  /**
   * scans/{id}/files and events/{id}/files: the other users' pictures of that scan or event; the app
   * adds the caller's own from files/list.
   */
  private StubServer.Response groupFiles(StubServer.Request req, User user, Map<Integer, JsonObject> group, boolean scan) {
    int id = Integer.parseInt(req.groups[0]);
    if (!group.containsKey(id)) throw new Failure(404, (scan ? "Scan" : "Event") + " not found.");
    Integer page = null;
    if (req.body.length > 0) {
      JsonObject in = body(req);
      if (in.has("page")) page = in.get("page").getAsInt();
    }
    if (page == null) page = intParam(req, "page", 1);
    List<StoredFile> list = files.values().stream()
        .filter(f -> f.type == 1 && f.userId != user.id && Integer.valueOf(id).equals(scan ? f.scanId : f.eventId))
        .collect(Collectors.toList());
    return ok(page(list, page, this::assetJson));
  }

  /** files/list: the caller's own pictures (type 1), optionally of one scan or event. */
  private StubServer.Response userFiles(StubServer.Request req, User user) {
    int page = intParam(req, "page", 1);
    Integer scan = req.query.containsKey("scan") ? intParam(req, "scan", 0) : null;
    Integer event = req.query.containsKey("event") ? intParam(req, "event", 0) : null;
    List<StoredFile> list = files.values().stream()
        .filter(f -> f.userId == user.id && f.type == 1)
        .filter(f -> scan == null || scan.equals(f.scanId))
        .filter(f -> event == null || event.equals(f.eventId))
        .collect(Collectors.toList());
    return ok(page(list, page, this::assetJson));
  }

  /** Newest first, PAGE_SIZE to a page (pages from 1). */
  private <T> JsonArray page(List<T> items, int page, java.util.function.Function<T, JsonObject> json) {
    if (page < 1) throw new Failure(422, "The page must be at least 1.");
    List<T> newest = new ArrayList<>(items);
    java.util.Collections.reverse(newest);
    JsonArray out = new JsonArray();
    for (int i = (page - 1) * PAGE_SIZE; i < Math.min(newest.size(), page * PAGE_SIZE); i++) {
      out.add(json.apply(newest.get(i)));
    }
    return out;
  }

  /** files/store: a multipart upload with part file and text parts type, scan, event. */
  private StubServer.Response store(StubServer.Request req, User user) {
    Map<String, StubServer.Part> parts = StubServer.parseMultipart(req.header("Content-Type"), req.body);
    StubServer.Part file = parts.get("file");
    if (file == null || file.data.length == 0) throw new Failure(422, "The file field is required.");
    Integer type = optInt(text(parts, "type"));
    if (type == null) throw new Failure(422, "The type field is required.");
    Integer scan = optInt(text(parts, "scan"));
    Integer event = optInt(text(parts, "event"));
    if (scan != null && !scans.containsKey(scan)) throw new Failure(422, "The selected scan is invalid.");
    if (event != null && !events.containsKey(event)) throw new Failure(422, "The selected event is invalid.");
    StoredFile f = new StoredFile();
    f.id = nextFile++;
    f.userId = user.id;
    f.type = type;
    f.scanId = scan;
    f.eventId = event;
    String name = file.filename == null ? "" : file.filename;
    f.extension = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "jpg";
    f.path = "uploads/" + f.id + "." + f.extension;
    f.url = "/storage/" + f.path;
    f.createdAt = f.updatedAt = now();
    String contentType = file.type != null ? file.type : "image/" + (f.extension.equals("jpg") ? "jpeg" : f.extension);
    media.put(f.url, new Blob(contentType, file.data));
    files.put(f.id, f);
    // Type 5 is a profile picture: it becomes the caller's profile image.
    if (type == 5) user.image = f.url;
    return ok(fileJson(f));
  }

  private StubServer.Response fileInfo(StubServer.Request req, User user) {
    StoredFile f = file(fileIdOf(body(req)));
    JsonObject o = new JsonObject();
    o.addProperty("own", f.userId == user.id ? 1 : 0);
    o.addProperty("description", f.description);
    o.addProperty("location", f.location);
    return ok(o);
  }

  private StubServer.Response fileUpdate(StubServer.Request req, User user) {
    JsonObject in = body(req);
    StoredFile f = file(in.get("file").getAsInt());
    if (f.userId != user.id) throw new Failure(403, "This file is not yours.");
    if (in.has("description") && !in.get("description").isJsonNull()) f.description = in.get("description").getAsString();
    if (in.has("location") && !in.get("location").isJsonNull()) f.location = in.get("location").getAsString();
    f.updatedAt = now();
    return ok(fileJson(f));
  }

  private StubServer.Response report(StubServer.Request req, User user) {
    JsonObject in = body(req);
    StoredFile f = file(in.get("file").getAsInt());
    JsonObject o = new JsonObject();
    o.addProperty("created_at", now());
    o.addProperty("file_id", String.valueOf(f.id));
    o.addProperty("id", reports.size() + 1);
    o.addProperty("updated_at", now());
    o.addProperty("user_id", user.id);
    o.addProperty("value", String.valueOf(in.get("value").getAsInt()));
    reports.add(o);
    System.out.println("[stub-server] report " + o);
    return ok(o);
  }

  private StoredFile file(int id) {
    StoredFile f = files.get(id);
    if (f == null) throw new Failure(404, "File not found.");
    return f;
  }

  // The app's PostFileID holds the file id as its one String field: read "file", else the
  // object's only value.
  private static int fileIdOf(JsonObject in) {
    JsonElement value = in.has("file") ? in.get("file") : in.size() == 1 ? in.entrySet().iterator().next().getValue() : null;
    if (value == null || !value.isJsonPrimitive()) throw new Failure(422, "The file field is required.");
    return Integer.parseInt(value.getAsString().trim());
  }

  private JsonObject assetJson(StoredFile f) {
    JsonObject o = new JsonObject();
    o.addProperty("created_at", f.createdAt);
    o.addProperty("description", f.description);
    o.addProperty("id", f.id);
    o.addProperty("scan_id", f.scanId);
    o.addProperty("event_id", f.eventId);
    o.addProperty("path", f.path);
    o.addProperty("url", f.url);
    return o;
  }

  private JsonObject fileJson(StoredFile f) {
    JsonObject o = new JsonObject();
    o.addProperty("created_at", f.createdAt);
    o.addProperty("description", f.description);
    o.addProperty("event_id", f.eventId);
    o.addProperty("extension", f.extension);
    o.addProperty("id", f.id);
    o.addProperty("path", f.path);
    o.addProperty("scan_id", f.scanId);
    o.addProperty("storage", "public");
    o.addProperty("type", f.type);
    o.addProperty("updated_at", f.updatedAt);
    o.addProperty("url", f.url);
    o.addProperty("user_id", f.userId);
    return o;
  }

  // ------------------------------------------------------------------------------ labels

  private StubServer.Response labelsOfFile(StubServer.Request req, User user) {
    StoredFile f = file(intParam(req, "file", -1));
    return ok(list(labelsWhere(l -> l.fileId == f.id), this::fileLabelJson));
  }

  private StubServer.Response labelsOfFileInClass(StubServer.Request req, User user) {
    StoredFile f = file(Integer.parseInt(req.groups[0]));
    int classId = intParam(req, "class", -1);
    return ok(list(labelsWhere(l -> l.fileId == f.id && categoryOf(l) == classId), this::fileLabelJson));
  }

  private StubServer.Response classLabels(StubServer.Request req, User user) {
    int classId = Integer.parseInt(req.groups[0]);
    if (!classes.containsKey(classId)) throw new Failure(404, "Class not found.");
    return ok(list(labelsWhere(l -> categoryOf(l) == classId), l -> {
      JsonObject o = fileLabelJson(l);
      o.add("file", fileJson(files.get(l.fileId)));
      return o;
    }));
  }

  private StubServer.Response mapLabels(StubServer.Request req, User user) {
    List<FileLabel> list = labelsWhere(l -> l.coordinate.has("lat1"));
    return ok(page(list, intParam(req, "page", 1), l -> {
      JsonObject o = fileLabelJson(l);
      o.add("file", fileJson(files.get(l.fileId)));
      return o;
    }));
  }

  /**
   * file-labels POST: a picture label (coordinate x1..x4, y1..y4) answers the stored label; a map
   * label (coordinate with lat1/lng1...) answers its id as a JSON string.
   */
  private StubServer.Response postLabel(StubServer.Request req, User user) {
    JsonObject in = body(req);
    StoredFile f = file(in.get("file").getAsInt());
    int labelId = in.get("label").getAsInt();
    if (!labels.containsKey(labelId)) throw new Failure(422, "The selected label is invalid.");
    JsonObject coordinate = in.getAsJsonObject("coordinate");
    boolean map = coordinate != null && coordinate.has("lat1");
    if (!map) {
      for (String key : new String[] {"x1", "x2", "x3", "x4", "y1", "y2", "y3", "y4"}) {
        if (coordinate == null || !coordinate.has(key)) throw new Failure(422, "The coordinate." + key + " field is required.");
      }
    }
    FileLabel l = new FileLabel();
    l.id = nextFileLabel++;
    l.fileId = f.id;
    l.labelId = labelId;
    l.userId = user.id;
    l.coordinate = coordinate;
    l.createdAt = l.updatedAt = now();
    fileLabels.put(l.id, l);
    if (map) return json(200, new JsonPrimitive(String.valueOf(l.id)));
    JsonObject o = new JsonObject();
    o.add("coordinate", coordinate);
    o.addProperty("created_at", l.createdAt);
    o.addProperty("file_id", l.fileId);
    o.addProperty("id", l.id);
    o.addProperty("label_id", l.labelId);
    o.addProperty("updated_at", l.updatedAt);
    return ok(o);
  }

  private StubServer.Response deleteLabel(StubServer.Request req, User user) {
    int id = Integer.parseInt(req.groups[0]);
    if (fileLabels.remove(id) == null) throw new Failure(404, "Label not found.");
    JsonObject o = new JsonObject();
    o.addProperty("message", "Deleted.");
    o.addProperty("id", id);
    return ok(o);
  }

  /** labels: names (or translations) containing name; event/scan keep their classes; class is a class id. */
  private StubServer.Response searchLabels(StubServer.Request req, User user) {
    String name = req.query.getOrDefault("name", "").toLowerCase();
    JsonObject event = req.query.containsKey("event") ? events.get(intParam(req, "event", 0)) : null;
    JsonObject scan = req.query.containsKey("scan") ? scans.get(intParam(req, "scan", 0)) : null;
    Integer classId = req.query.containsKey("class") ? intParam(req, "class", 0) : null;
    List<JsonObject> found = labels.values().stream()
        .filter(l -> l.get("name").getAsString().toLowerCase().contains(name)
            || l.get("translate").getAsString().toLowerCase().contains(name))
        .filter(l -> event == null || inClasses(event, l))
        .filter(l -> scan == null || inClasses(scan, l))
        .filter(l -> classId == null || l.get("category_id").getAsInt() == classId)
        .collect(Collectors.toList());
    return ok(list(found, this::labelJson));
  }

  private static boolean inClasses(JsonObject group, JsonObject label) {
    return !group.has("classes") || group.getAsJsonArray("classes").contains(label.get("category_id"));
  }

  private StubServer.Response review(StubServer.Request req, User user) {
    JsonObject in = body(req);
    FileLabel l = fileLabels.get(in.get("id").getAsInt());
    if (l == null) throw new Failure(404, "Label not found.");
    int value = in.get("value").getAsInt();
    if (value != 0 && value != 1) throw new Failure(422, "The value must be 0 or 1.");
    l.status = value;
    l.updatedAt = now();
    JsonObject o = new JsonObject();
    o.addProperty("created_at", now());
    o.addProperty("file_label_id", l.id);
    o.addProperty("id", reviews.size() + 1);
    o.addProperty("updated_at", now());
    o.addProperty("user_id", user.id);
    o.addProperty("value", String.valueOf(value));
    reviews.add(o);
    return ok(o);
  }

  private JsonObject classJson(JsonObject c) {
    int id = c.get("id").getAsInt();
    List<FileLabel> inClass = labelsWhere(l -> categoryOf(l) == id);
    JsonObject o = new JsonObject();
    o.addProperty("files_count", inClass.stream().map(l -> l.fileId).distinct().count());
    o.addProperty("id", id);
    o.add("image", c.get("image"));
    o.addProperty("labels_count", inClass.size());
    o.add("name", c.get("name"));
    o.addProperty("verified_labels_count", inClass.stream().filter(l -> Integer.valueOf(1).equals(l.status)).count());
    return o;
  }

  private JsonObject labelJson(JsonObject l) {
    return pick(l, "category_id", "created_at", "description", "id", "name", "translate", "updated_at", "user_id");
  }

  private JsonObject fileLabelJson(FileLabel l) {
    JsonObject o = new JsonObject();
    o.add("coordinate", l.coordinate);
    o.addProperty("created_at", l.createdAt);
    o.addProperty("file_id", l.fileId);
    o.addProperty("id", l.id);
    o.add("label", labelJson(labels.get(l.labelId)));
    o.addProperty("label_id", l.labelId);
    o.addProperty("status", l.status);
    o.addProperty("updated_at", l.updatedAt);
    o.addProperty("user_id", l.userId);
    return o;
  }

  private int categoryOf(FileLabel l) {
    return labels.get(l.labelId).get("category_id").getAsInt();
  }

  private List<FileLabel> labelsWhere(java.util.function.Predicate<FileLabel> test) {
    return fileLabels.values().stream().filter(test).sorted(Comparator.comparingInt(l -> l.id)).collect(Collectors.toList());
  }

  // ------------------------------------------------------------------------------ helpers

  private static String now() {
    return LocalDateTime.now().format(TIME);
  }

  private static JsonObject pick(JsonObject from, String... keys) {
    JsonObject o = new JsonObject();
    for (String k : keys) o.add(k, from.has(k) ? from.get(k) : JsonNull.INSTANCE);
    return o;
  }

  private static <T> JsonArray list(Iterable<T> items, java.util.function.Function<T, JsonObject> json) {
    JsonArray out = new JsonArray();
    for (T item : items) out.add(json.apply(item));
    return out;
  }

  private static JsonArray array(List<JsonObject> items) {
    return list(items, o -> o);
  }

  private static Integer optInt(JsonElement e) {
    return e == null || e.isJsonNull() ? null : Integer.valueOf(e.getAsInt());
  }

  // Upload text parts: missing, empty or the text "null" mean no value.
  private static Integer optInt(String s) {
    return s == null || s.isBlank() || s.trim().equals("null") ? null : Integer.valueOf(s.trim());
  }

  private static String text(Map<String, StubServer.Part> parts, String name) {
    StubServer.Part p = parts.get(name);
    return p == null ? null : new String(p.data, StandardCharsets.UTF_8);
  }

  private static int intParam(StubServer.Request req, String name, int fallback) {
    String v = req.query.get(name);
    if (v == null) {
      if (fallback < 0) throw new Failure(422, "The " + name + " field is required.");
      return fallback;
    }
    try {
      return Integer.parseInt(v.trim());
    } catch (NumberFormatException e) {
      throw new Failure(422, "The " + name + " must be a number.");
    }
  }

  private static Map<String, String> form(StubServer.Request req) {
    return StubServer.parseForm(new String(req.body, StandardCharsets.UTF_8));
  }

  private static JsonObject body(StubServer.Request req) {
    JsonElement e = JsonParser.parseString(new String(req.body, StandardCharsets.UTF_8));
    if (!e.isJsonObject()) throw new Failure(422, "A JSON object body is required.");
    return e.getAsJsonObject();
  }

  private static StubServer.Response ok(JsonElement body) {
    return json(200, body);
  }

  private static StubServer.Response json(int code, JsonElement body) {
    return new StubServer.Response(code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
  }
}
