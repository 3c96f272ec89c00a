package wss.www.ycode.cn.rxandroidlib;

import com.sun.net.httpserver.*;

import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.*;

/** A JDK HTTP server on a free loopback port for the library tests; keeps each request's headers and body. */
public class Loopback {
    /**
     * Writes the response; any exception it throws is wrapped in an IOException for the server.
     */
    public interface Answer {
        void answer(HttpExchange ex, String body) throws Exception;
    }

    public final List<Headers> headers = new CopyOnWriteArrayList<>();
    public final List<String> bodies = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public Loopback(Answer answer) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool lets one handler block, such as one waiting on a test gate, while other
        // requests are still served.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", ex -> {
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Reads in 8 KB chunks until read returns -1 or 0.
            for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) in.write(buf, 0, n);
            // Recorded before answering, so a handler that blocks still leaves its request visible
            // to the test.
            headers.add(ex.getRequestHeaders());
            bodies.add(in.toString("UTF-8"));
            try {
                answer.answer(ex, in.toString("UTF-8"));
            } catch (Exception e) {
                throw new IOException(e);
            }
            // Reached only when the answer returns normally.
            ex.close();
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // An empty body is declared as length -1, which HttpServer takes as no body at all; any
        // other body is sent with its fixed length.
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
    }

    public static void json(HttpExchange ex, String json) throws IOException {
        send(ex, 200, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    public void stop() {
        // Delay 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }
}
