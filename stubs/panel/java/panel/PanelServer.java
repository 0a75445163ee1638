// Stand-in for the station's web panel: a tiny local HTTP server serving the files in stubs/panel/data.
package panel;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Local panel for tests and manual runs. GET routes:
 * radio/&lt;id&gt;, programas/&lt;id&gt;, podcast/&lt;id&gt; (JSON, "{{base}}" replaced by [baseUrl]),
 * rss/&lt;id&gt; (RSS 2.0), stream/&lt;id&gt; (audio/mpeg with ICY metadata), media/&lt;name&gt;.
 * Data dir: system property "panel.data", default "stubs/panel/data" (relative to the project root).
 */
public final class PanelServer {

    private static final int META_INT = 8192;
    private static final int MAX_BLOCKS = 30;

    private final HttpServer server;
    private final ExecutorService executor;
    private final Path data;

    private PanelServer(Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "panel");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the panel on 127.0.0.1 with a free port. */
    public static PanelServer start() {
        try {
            return new PanelServer(Paths.get(System.getProperty("panel.data", "stubs/panel/data")));
        } catch (IOException e) {
            throw new IllegalStateException("panel: cannot start", e);
        }
    }

    /** "http://127.0.0.1:&lt;port&gt;/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        PanelServer panel = start();
        System.out.println(panel.baseUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            // "/route/id" -> ["", route, id]; ids are plain names (no "..", no slashes)
            String[] parts = ex.getRequestURI().getPath().split("/");
            if (!"GET".equals(ex.getRequestMethod()) || parts.length != 3
                    || !parts[2].matches("[A-Za-z0-9_-][A-Za-z0-9._-]*")) {
                notFound(ex);
                return;
            }
            String route = parts[1], id = parts[2];
            Path f = switch (route) {
                case "radio", "programas", "podcast" -> data.resolve(route).resolve(id + ".json");
                case "rss" -> data.resolve("rss").resolve(id + ".xml");
                case "stream" -> data.resolve("stream").resolve(id + ".txt");
                case "media" -> data.resolve("media").resolve(id);
                default -> null;
            };
            if (f == null || !Files.isRegularFile(f)) {
                notFound(ex);
            } else if (route.equals("rss")) {
                send(ex, 200, "application/rss+xml; charset=utf-8", Files.readAllBytes(f));
            } else if (route.equals("media")) {
                send(ex, 200, "audio/mpeg", Files.readAllBytes(f));
            } else if (route.equals("stream")) {
                stream(ex, f, id);
            } else {
                String body = Files.readString(f, StandardCharsets.UTF_8).replace("{{base}}", baseUrl());
                send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /** Audio blocks of META_INT bytes, each followed by a StreamTitle metadata block; ends after MAX_BLOCKS. */
    private void stream(HttpExchange ex, Path f, String id) throws IOException {
        String title = Files.readAllLines(f, StandardCharsets.UTF_8).stream().findFirst().orElse("").trim();
        byte[] text = ("StreamTitle='" + title + "';").getBytes(StandardCharsets.UTF_8);
        int len = Math.min((text.length + 15) / 16, 255);
        byte[] meta = new byte[1 + len * 16];
        meta[0] = (byte) len;
        System.arraycopy(text, 0, meta, 1, Math.min(text.length, len * 16));

        ex.getResponseHeaders().set("Content-Type", "audio/mpeg");
        ex.getResponseHeaders().set("icy-metaint", String.valueOf(META_INT));
        ex.getResponseHeaders().set("icy-name", "Panel " + id);
        // The blocks hold only zero bytes, so unlike a real audio/mpeg stream they carry no MPEG
        // frame headers and a decoder finds nothing to play; only the ICY metadata between the
        // blocks carries information.
        byte[] audio = new byte[META_INT]; // silence
        try {
            ex.sendResponseHeaders(200, 0);
            OutputStream out = ex.getResponseBody();
            for (int i = 0; i < MAX_BLOCKS; i++) {
                out.write(audio);
                out.write(meta);
                out.flush();
            }
        } catch (IOException e) {
            // client went away
        }
    }

    private static void notFound(HttpExchange ex) throws IOException {
        send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }
}
