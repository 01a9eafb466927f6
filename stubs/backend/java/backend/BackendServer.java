package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

/**
 * Stand-in for every backend the app calls (the ATG services, purchases/post-sale, TurnTo reviews, the PIF
 * insurance plan server, identity checks, configuration fetches): one JDK HTTP server on 127.0.0.1:8089 whose
 * answers are computed from the request, the caller's session and the data files in backend-data/.
 */
public final class BackendServer {

    public static final String HOST = "127.0.0.1";
    public static final int PORT = 8089;
    public static final String BASE = "http://" + HOST + ":" + PORT + "/";
    /** Path prefix of the ATG services (ApiClient.Endpoint paths are relative to it). */
    public static final String ATG = "/appclienteservices/services/";
    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE", "PATCH"};

    /** One service call: answers with a JsonElement (sent as JSON), a byte[] (sent as Req.type) or a String. */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.parts = path.split("/");
            this.handler = handler;
        }
    }

    private static final List<Route> ROUTES = new ArrayList<>();
    private static HttpServer server;
    private static boolean started;

    private BackendServer() {
    }

    /** Starts the server once per JVM on 127.0.0.1:8089 (daemon threads); later calls do nothing. */
    public static synchronized void ensureStarted() {
        if (started) {
            return;
        }
        started = true;
        auth0server.LocalAuth0Server.users = Session.USERS;
        Pdf.routes();
        Catalog.routes();
        Bag.routes();
        Account.routes();
        Orders.routes();
        Purchases.routes();
        Lists.routes();
        Credit.routes();
        Gift.routes();
        Modules.routes();
        // Another JVM's server (another test run) holds the port: its answers and sessions are not this run's and it
        // stops with that JVM, so wait for the port (up to backend.waitMillis), then share it as a last resort.
        long deadline = System.currentTimeMillis() + Long.getLong("backend.waitMillis", 600_000L);
        while (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(HOST, PORT), 0);
            } catch (BindException e) {
                if (System.currentTimeMillis() > deadline) {
                    System.err.println("backend: port " + PORT + " still in use; using the server running there");
                    return;
                }
                if (deadline - System.currentTimeMillis() > Long.getLong("backend.waitMillis", 600_000L) - 2_000) {
                    System.err.println("backend: port " + PORT + " in use by another run; waiting for it");
                }
                try {
                    Thread.sleep(2_000);
                } catch (InterruptedException stop) {
                    throw new IllegalStateException(stop);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        server.createContext("/", BackendServer::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public static void main(String[] args) throws InterruptedException {
        ensureStarted();
        System.out.println("Stand-in backend listening on " + BASE);
        new CountDownLatch(1).await();
    }

    /** Registers a route; segments written {name} or {{name}} match any one segment, a last "*" the rest of the path. */
    static void on(String method, String path, Handler handler) {
        ROUTES.add(new Route(method, path.startsWith("/") ? path : "/" + path, handler));
    }

    /** Registers an ATG service with the Volley method code of its ApiClient.Endpoint (0 GET, 1 POST, 2 PUT, 3 DELETE, 7 PATCH). */
    static void atg(int method, String path, Handler handler) {
        on(METHODS[method], ATG + path, handler);
    }

    private static Route find(String method, String path, Req r) {
        String[] parts = path.split("/");
        Route only = null;
        int matches = 0;
        for (Route route : ROUTES) {
            if (!matches(route, parts)) {
                continue;
            }
            if (route.method.equals(method)) {
                bind(route, parts, r);
                return route;
            }
            only = route;
            matches++;
        }
        // A client that sends another verb than the one declared (e.g. a DELETE tunnelled as POST) still reaches
        // the path's only service.
        if (matches == 1) {
            bind(only, parts, r);
            return only;
        }
        return null;
    }

    private static boolean matches(Route route, String[] parts) {
        boolean rest = route.parts[route.parts.length - 1].equals("*");
        if (rest ? parts.length < route.parts.length - 1 : route.parts.length != parts.length) {
            return false;
        }
        for (int i = 0; i < (rest ? route.parts.length - 1 : parts.length); i++) {
            if (!route.parts[i].startsWith("{") && !route.parts[i].equals(parts[i])) {
                return false;
            }
        }
        return true;
    }

    private static void bind(Route route, String[] parts, Req r) {
        for (int i = 0; i < Math.min(parts.length, route.parts.length); i++) {
            if (route.parts[i].startsWith("{")) {
                r.vars.put(route.parts[i].replace("{", "").replace("}", ""), parts[i]);
            }
        }
    }

    private static void serve(HttpExchange ex) throws IOException {
        Object result;
        int code = 200;
        Req r = null;
        try {
            r = new Req(ex);
            Route route = find(r.method, r.path, r);
            if (route == null) {
                System.err.println("backend: no service for " + r.method + " " + r.path);
                code = 404;
                result = Json.fail(404, "Servicio no encontrado: " + r.path);
            } else {
                // One session's requests run one at a time: its data is plain JSON shared by the handlers.
                synchronized (r.session) {
                    result = route.handler.handle(r);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            result = Json.fail(500, "Error interno: " + e);
        }
        byte[] bytes;
        String type = r != null && r.type != null ? r.type : "application/json; charset=UTF-8";
        if (result instanceof byte[]) {
            bytes = (byte[]) result;
        } else {
            if (result instanceof JsonObject && r != null && r.path.startsWith(ATG) && !((JsonObject) result).has("status")) {
                ((JsonObject) result).add("status", Json.okStatus());
            }
            String text = result instanceof JsonElement ? Json.GSON.toJson((JsonElement) result) : String.valueOf(result);
            bytes = text.getBytes(StandardCharsets.UTF_8);
        }
        if (r != null && r.newSession) {
            ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + r.session.id + "; Path=/");
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(r != null && r.status != 0 ? r.status : code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
