/*
 * Runs a small HTTP server on a free loopback port for tests. Each request, on any path, gets the
 * next queued status, or 200 once the queue is empty, and always the same content. The request
 * body is recorded only after the response has been written, so a test should wait with await
 * before reading bodies.
 */
package com.valbevex.cnewkagx;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/** An HTTP server on 127.0.0.1 for the tests: it answers with the next status, then 200, and then keeps the request's body. */
public class LocalServer {

    public final List<String> bodies = new CopyOnWriteArrayList<String>();
    private final List<Integer> statuses = new CopyOnWriteArrayList<Integer>();
    private final HttpServer server;

    public LocalServer(byte[] content, Integer... statuses) throws IOException {
        // Statuses are consumed in order, one per request: given 500, 200, the first request gets
        // 500, and the second and all later ones get 200.
        this.statuses.addAll(List.of(statuses));
        // Port 0 lets the system pick a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            int status = this.statuses.isEmpty() ? 200 : this.statuses.remove(0);
            exchange.sendResponseHeaders(status, content.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content);
            }
            bodies.add(body);
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    /** Waits up to 10 s for the condition, which the test's background threads make true. */
    public static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // 200 tries at 50 ms each give the 10 s limit; the condition is checked once more before
        // each sleep.
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
