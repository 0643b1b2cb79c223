// Stand-in for the update site: serves the version manifest (GET /baixar/version.json) and the APK
// (GET any path ending in .apk) from the files it is given; a missing manifest file answers 404,
// as a site with nothing published. Run: java stubs/UpdateServer.java version.json app.apk [port];
// point the app at it with -Dvrum.endpoint.updates.example=http://127.0.0.1:<port> and
// -Dvrum.endpoint.downloads.example=http://127.0.0.1:<port>.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public final class UpdateServer {
    private final HttpServer server;
    private final Path manifest;
    private final Path apk;

    public UpdateServer(Path manifest, Path apk, int port) throws IOException {
        this.manifest = manifest;
        this.apk = apk;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Path file = path.equals("/baixar/version.json") ? manifest : path.endsWith(".apk") ? apk : null;
        if (!"GET".equals(exchange.getRequestMethod()) || file == null || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", file == manifest ? "application/json" : "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public int start() {
        server.start();
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        UpdateServer s = new UpdateServer(Path.of(args[0]), Path.of(args[1]), args.length > 2 ? Integer.parseInt(args[2]) : 8092);
        s.start();
        System.out.println("update server at " + s.baseUrl());
    }
}
