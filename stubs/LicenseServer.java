// Stand-in for the licence server (activation and re-check). The real server and its keys are not
// ours, so this one knows no key and refuses every request, as an unknown key is refused.
// Run: java stubs/LicenseServer.java [port]; point the app at it with
// -Dvrum.endpoint.activation.example=http://127.0.0.1:<port> (and license-api.app.example).
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class LicenseServer {
    private final HttpServer server;

    public LicenseServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/license/", this::refuse);
    }

    private void refuse(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int code;
        String answer;
        if (!"POST".equals(exchange.getRequestMethod())) {
            code = 405;
            answer = "{\"valid\":false,\"error\":\"method_not_allowed\"}";
        } else if (!body.contains("\"licenseKey\"")) {
            code = 400;
            answer = "{\"valid\":false,\"error\":\"invalid_key_format\"}";
        } else {
            code = 404;
            answer = "{\"valid\":false,\"error\":\"key_not_found\",\"status\":\"not_found\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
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
        LicenseServer s = new LicenseServer(args.length > 0 ? Integer.parseInt(args[0]) : 8091);
        s.start();
        System.out.println("licence server (refuses every key) at " + s.baseUrl());
    }
}
