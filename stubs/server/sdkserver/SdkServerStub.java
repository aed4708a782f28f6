/*
 * Stand-in for the YZX SDK's server, which can't be had here: a plain HTTP server on loopback at
 * URLConstant.TESTBASE_URL, started by the tests that need it and by the README's start command.
 */
package sdkserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/** Keeps each request (path, body); a refusal is 400 with the reason as body. */
public final class SdkServerStub {

    public static final int PORT = 18090;

    private static HttpServer server;
    private static final List<String[]> received = new ArrayList<>();
    private static final AtomicInteger orders = new AtomicInteger();

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/1/", SdkServerStub::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The body of the last request to path ("user/login/", ...), or null when none came. */
    public static String lastBody(String path) {
        synchronized (received) {
            for (int i = received.size() - 1; i >= 0; i--) {
                if (received.get(i)[0].equals(path)) {
                    return received.get(i)[1];
                }
            }
        }
        return null;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/1/".length());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        synchronized (received) {
            received.add(new String[] {path, body});
        }
        JsonObject answer = new JsonObject();
        switch (path) {
            case "user/login/":
                JsonObject login = JsonParser.parseString(body).getAsJsonObject();
                if (!login.has("sdkUserID") || login.get("sdkUserID").getAsString().isEmpty()) {
                    send(exchange, 400, "no sdkUserID");
                    return;
                }
                answer.addProperty("userID", "yzx_" + login.get("sdkUserID").getAsString());
                answer.addProperty("token", UUID.randomUUID().toString());
                break;
            case "user/token":
                answer.addProperty("token", UUID.randomUUID().toString());
                break;
            case "pay/dopay/":
                answer.addProperty("orderID", System.currentTimeMillis() + "-" + orders.incrementAndGet());
                break;
            case "comm/init/":
            case "user/collinfo/":
            case "extra/collerr":
                answer.addProperty("state", "ok");
                break;
            default:
                send(exchange, 404, "unknown path " + path);
                return;
        }
        send(exchange, 200, answer.toString());
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
