package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Server replacement for the app's backend, written from the app's callers (net.ApiService, ApiManager, the
 * entities). One port serves every API path (old and new; the urlname header is ignored), the static pages,
 * the content images and the uploaded files. Data: stubs/server/seed.json, loaded fresh on every start.
 */
public class Server {

    interface Api {
        Object call(Store.User u, Store.Q q, Store.Body b) throws IOException;
    }

    /** role: 'A' anyone logged in, 'T' teacher, 'S' student, 'U' upload (anyone, bare answer), 'L' login (no token). */
    static class Route {
        final char role;
        final Api api;

        Route(char role, Api api) { this.role = role; this.api = api; }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Route> routes = new HashMap<>();
    private final Path home;
    private final Store store;
    private final HttpServer http;

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 7003;
        Server server = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Server listening on http://127.0.0.1:" + port);
    }

    public static Server start(int port) {
        try {
            return new Server(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
        store.close();
    }

    private Server(int port) throws IOException {
        home = home();
        store = new Store(home.resolve("seed.json"));
        Store s = store;
        route("/api/account/login", 'L', (u, q, b) -> s.login(b));
        route("/api/account/getmyinfo", 'A', (u, q, b) -> s.profile(u));
        route("/api/common/uploadimage", 'U', (u, q, b) -> s.upload(b, "img", ".png", "url"));
        route("/api/account/modifypassword", 'A', (u, q, b) -> s.modifyPassword(u, b));
        route("/api/common/getstudent", 'T', (u, q, b) -> s.students(u, q));
        route("/api/account/uploadheaderimg", 'A', (u, q, b) -> s.setHeader(u, q));
        route("/api/english/getmodules", 'A', (u, q, b) -> s.modules(q));
        route("/api/english/getunits", 'A', (u, q, b) -> s.units(q));
        route("/api/english/getcontents", 'A', (u, q, b) -> s.contents(q));
        route("/api/english/getclassroom", 'T', (u, q, b) -> s.classrooms(u, q));
        route("/api/english/publishwork", 'T', (u, q, b) -> s.publish(u, b));
        route("/api/english/teachworklist", 'T', (u, q, b) -> s.teachWorks(u, q));
        route("/api/english/teachworkdetail", 'T', (u, q, b) -> s.teachWorkDetail(u, q));
        route("/api/english/deletework", 'T', (u, q, b) -> s.deleteWork(u, q));
        route("/api/english/teachgetworkstats", 'T', (u, q, b) -> s.workStats(u, q));
        route("/api/english/submitdetail", 'T', (u, q, b) -> s.submitDetail(u, q));
        route("/api/english/checksubmit", 'T', (u, q, b) -> s.check(u, b));
        route("/api/english/workstatistic", 'T', (u, q, b) -> s.workStatistic(u, q));
        route("/api/english/getstuworkscores", 'T', (u, q, b) -> s.stuWorkScores(u, q));
        route("/api/english/getstudentstars", 'A', (u, q, b) -> s.studentStars(u, q));
        route("/api/account/updategetui", 'A', (u, q, b) -> s.updateGetui(u, q));
        route("/api/english/getalists", 'A', (u, q, b) -> s.sts());
        route("/api/english/stuworklist", 'S', (u, q, b) -> s.stuWorks(u, q));
        route("/api/english/stuworkdetail", 'S', (u, q, b) -> s.stuWorkDetail(u, q));
        route("/api/english/markworkread", 'S', (u, q, b) -> s.markRead(u, q));
        route("/api/english/stusubmitwork", 'S', (u, q, b) -> s.submit(u, b));
        route("/api/english/stuupdateworkitem", 'S', (u, q, b) -> s.updateItems(u, b));
        route("/api/english/stuworkcontentdetail", 'S', (u, q, b) -> s.contentDetail(u, q));
        route("/api/english/myworkstatistic", 'S', (u, q, b) -> s.myStatistic(u, q));
        route("/api/english/uploadaudio", 'U', (u, q, b) -> s.upload(b, "audio", ".pcm", "audiourl"));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    private void route(String path, char role, Api api) {
        routes.put(path, new Route(role, api));
    }

    /** The folder holding seed.json and static/: stubs/server, looked for from the working dir up. */
    private static Path home() {
        for (Path d = Paths.get("").toAbsolutePath(); d != null; d = d.getParent()) {
            for (Path c : List.of(d, d.resolve("stubs/server"))) {
                if (Files.isRegularFile(c.resolve("seed.json"))) return c;
            }
        }
        throw new IllegalStateException("stubs/server/seed.json not found");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                api(ex, path);
            } else {
                file(ex, path);
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", new byte[0]);
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws IOException {
        Route r = routes.get(path);
        if (r == null) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        Store.User user = store.byToken(ex.getRequestHeaders().getFirst("accesstoken"));
        if (r.role != 'L' && user == null) {
            send(ex, 401, "text/plain", new byte[0]);
            return;
        }
        Object answer;
        try {
            if (r.role == 'T' && user.student() || r.role == 'S' && !user.student()) throw new Store.Fail("无权限");
            Store.Body body = body(ex);
            Object data = r.api.call(user, query(ex.getRequestURI().getRawQuery()), body);
            answer = r.role == 'U' ? data : Store.obj("success", true, "message", "ok", "data", data);
        } catch (Store.Fail f) {
            answer = Store.obj("success", false, "message", f.getMessage());
        } catch (RuntimeException e) {
            answer = Store.obj("success", false, "message", "参数错误");
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private Store.Body body(HttpExchange ex) throws IOException {
        byte[] raw = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            Store.Body b = new Store.Body();
            b.file = filePart(raw, type);
            return b;
        }
        Store.Body b = gson.fromJson(new String(raw, StandardCharsets.UTF_8), Store.Body.class);
        return b == null ? new Store.Body() : b;
    }

    static Store.Q query(String raw) {
        Store.Q q = new Store.Q();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    /** The bytes of the multipart part named "file". */
    static byte[] filePart(byte[] body, String contentType) {
        String boundary = contentType.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int head = indexOf(body, headEnd, start);
            if (head > 0 && head < next) {
                String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
                if (headers.matches("(?is).*content-disposition:[^\\n]*[;\\s]name=\"file\".*")) {
                    return Arrays.copyOfRange(body, head + 4, next - 2);
                }
            }
            at = next;
        }
        throw new Store.Fail("未找到上传文件");
    }

    static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) if (data[i + j] != part[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Static pages and content images from static/, uploads from the temp folder, byte for byte. */
    private void file(HttpExchange ex, String path) throws IOException {
        Path base = path.startsWith("/upload/") ? store.dir : home.resolve("static");
        Path f = base.resolve(path.substring(1)).normalize();
        if (!f.startsWith(base) || !Files.isRegularFile(f)) {
            send(ex, 404, "text/plain; charset=utf-8", "文件不存在".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = f.getFileName().toString();
        String type = name.endsWith(".html") ? "text/html; charset=utf-8" : name.endsWith(".png") ? "image/png" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(f));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }
}
