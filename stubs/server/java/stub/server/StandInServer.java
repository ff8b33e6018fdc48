/* Stand-in for the property-management backend and its gate machine (see ../shared/PROJECT.md): an HTTP server on
 * loopback serving every call of base.ApiService under /EstateService/app/ (signed as base.HttpInterceptor signs:
 * sign = MD5(key + timestamp) upper case), the pages and files the app opens, and the gate machine's TCP port.
 * Alone: java -cp target/test-classes stub.server.StandInServer [httpPort [gatePort [seedFile]]] (8080 8266). */
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {

    public static final String SIGN_KEY = "SecurityCommunityStandInKey";
    public static final int GATE_PORT = 8266;

    private final Backend backend;
    private final HttpServer http;
    private volatile GateMachine gate;
    private final ExecutorService executor;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private StandInServer(Path seed, int httpPort, int gatePort) throws IOException {
        backend = new Backend(seed);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-http");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
        try {
            gate = new GateMachine(backend, gatePort);
        } catch (IOException e) {
            http.stop(0);
            executor.shutdownNow();
            throw e;
        }
    }

    /** Starts the backend on httpPort (0: any free port) and the gate machine on gatePort, seeded from seed.txt. */
    public static StandInServer start(int httpPort, int gatePort) throws IOException {
        return new StandInServer(defaultSeed(), httpPort, gatePort);
    }

    public static StandInServer start(int httpPort, int gatePort, Path seed) throws IOException {
        return new StandInServer(seed, httpPort, gatePort);
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        try {
            gate.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int gatePort() {
        return gate.port();
    }

    /** The address the app's setting (SC_BASE_URL / -Dsc.baseUrl) must name, ending in "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + httpPort() + "/";
    }

    /** Moves the gate machine to the port when it can be bound there (another process may hold it); true if it did. */
    public synchronized boolean claimGatePort(int port) {
        try {
            GateMachine old = gate;
            gate = new GateMachine(backend, port);
            old.close();
            return true;
        } catch (IOException busy) {
            return false;
        }
    }

    /** Doors opened through the gate machine, as "gateMachineNo userId". */
    public List<String> openedDoors() {
        return gate.openLog();
    }

    /** The current six-digit password of a gate, as the gate machine answers it. */
    public String gatePassword(String gateMachineNo) {
        return gate.answer(":15S" + gateMachineNo + "Mm");
    }

    /** The SMS code last sent to a phone for a purpose (the text the phone receives), or null. */
    public String smsCode(String phone, String type) {
        return backend.smsCode(phone, type);
    }

    /** The feedback the app has sent (message, userId, userName, userPhone, platform, time, photos). */
    public List<Map<String, String>> feedbacks() {
        return backend.feedbacks();
    }

    /** The unlock records the app has uploaded (tUserId, gateMachineId, communityId, openType, result, time). */
    public List<Map<String, String>> unlockRecords() {
        return backend.unlockRecords();
    }

    /** The HTTP requests served so far, as "host path" (host as the client named it in its Host header). */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** Publishes a new app version: an app with a lower version code is offered the update. */
    public void publishVersion(int versionCode, String name, String promptMessage, boolean forced) {
        backend.publishVersion(versionCode, name, promptMessage, forced);
    }

    /** The repairs and complaints residents have sent: the fields stored from the request, "photos" the stored files. */
    public List<Map<String, String>> repairs() {
        return backend.repairs();
    }

    public List<Map<String, String>> complaints() {
        return backend.complaints();
    }

    /** A copy of a resident's stored fields (phone, password, name, nickName, sex, identityCard, photoUrl...), or null. */
    public Map<String, String> user(String tUserId) {
        return backend.userCopy(tUserId);
    }

    /** Adds a resident as a seed "user" line does ("tUserId=...|phone=...|..."): data of a test's own. */
    public void addUser(String fields) {
        backend.addUser(fields);
    }

    public static void main(String[] args) throws IOException {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int gatePort = args.length > 1 ? Integer.parseInt(args[1]) : GATE_PORT;
        StandInServer server = args.length > 2 ? start(httpPort, gatePort, Paths.get(args[2])) : start(httpPort, gatePort);
        System.out.println("Backend stand-in at " + server.baseUrl() + ", gate machine on port " + server.gatePort());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
    }

    static String sign(String timestamp) {
        StringBuilder hex = new StringBuilder();
        for (byte b : Backend.md5(SIGN_KEY + timestamp)) {
            hex.append(String.format("%02X", b & 0xff));
        }
        return hex.toString();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Request request = Request.read(exchange);
            requests.add(exchange.getRequestHeaders().getFirst("Host") + " " + request.path);
            String path = request.path.startsWith("/") ? request.path.substring(1) : request.path;
            if (path.startsWith("EstateService/app/")) {
                reply(exchange, 200, "application/json; charset=utf-8", api(path.substring(18), request));
            } else if (path.equals("EstateService/static/html/azdhelp.html")) { // the help lives where the app's web page looks for it
                exchange.getResponseHeaders().set("Location", "/EstateService/help/yjbHelp/help.html");
                reply(exchange, 302, "text/html; charset=utf-8", new byte[0]);
            } else if (path.startsWith("EstateService/static/html/") || path.equals("EstateService/help/yjbHelp/help.html")) {
                String page = backend.page(path.startsWith("EstateService/help/") ? "azdhelp.html" : path.substring(26), request.query);
                if (page == null) { // the error page the server shows, titled as the app's web page expects
                    reply(exchange, 404, "text/html; charset=utf-8",
                            "<html><head><title>404 - 页面不存在</title></head><body>404</body></html>".getBytes(StandardCharsets.UTF_8));
                } else {
                    reply(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.startsWith("EstateService/static/img/") && path.endsWith(".png")) {
                reply(exchange, 200, "image/png", image(path));
            } else {
                byte[] file = backend.file(path);
                if (file == null) {
                    notFound(exchange);
                } else {
                    reply(exchange, 200, contentType(path), file);
                }
            }
        } catch (RuntimeException e) {
            reply(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private byte[] api(String action, Request request) {
        Map<String, Object> result = new LinkedHashMap<>();
        String timestamp = request.query.getOrDefault("timestamp", request.params.get("timestamp"));
        String sign = request.query.getOrDefault("sign", request.params.get("sign"));
        try {
            if (timestamp == null || sign == null || !sign(timestamp).equals(sign)) {
                throw new Backend.Refusal("403", "签名错误");
            }
            Object data = backend.call(action, request);
            result.put("status", "SUCCESS");
            result.put("err_code", null);
            result.put("errInfo", null);
            result.put("data", data);
        } catch (Backend.Refusal refusal) {
            result.put("status", "FAIL");
            result.put("err_code", refusal.code);
            result.put("errInfo", refusal.getMessage());
            result.put("data", null);
        }
        return Json.write(result).getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] image(String path) throws IOException {
        int hash = path.hashCode();
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x40 + (hash & 0x7f), 0x40 + ((hash >> 8) & 0x7f), 0x40 + ((hash >> 16) & 0x7f)));
        g.fillRect(0, 0, 120, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static String contentType(String path) {
        if (path.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        if (path.endsWith(".mp4")) {
            return "video/mp4";
        }
        if (path.endsWith(".png")) {
            return "image/png";
        }
        return path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
    }

    private static void notFound(HttpExchange exchange) throws IOException {
        reply(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Path defaultSeed() throws IOException {
        String setting = System.getProperty("sc.seed");
        if (setting != null) {
            return Paths.get(setting);
        }
        Path local = Paths.get("stubs", "server", "seed.txt");
        if (Files.exists(local)) {
            return local;
        }
        try {
            Path classes = Paths.get(StandInServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (Path dir = classes; dir != null; dir = dir.getParent()) {
                Path seed = dir.resolve("stubs").resolve("server").resolve("seed.txt");
                if (Files.exists(seed)) {
                    return seed;
                }
            }
        } catch (URISyntaxException ignored) {
            // fall through
        }
        throw new IOException("seed file stubs/server/seed.txt not found (set -Dsc.seed)");
    }
}
