// Stand-in for the app's backend server (test code only): a small HTTP server on 127.0.0.1 that
// answers the app's API paths from in-memory data loaded from stubs/server/seed.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tortevio.abajdiam.Model.DataModel;
import com.tortevio.abajdiam.Model.RequestModel;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Backend stand-in. Every API path answers HTTP 200 with the envelope
 * {"Status":1|0,"Message":"...","Result":...}; GET /files/... serves placeholder images, small HTML
 * pages (video, certificate) and the exported files. Start it with {@link #start(int)}.
 */
public final class StubServer {

    /** Shape of the Result an endpoint answers, which also fixes the Result of a failure. */
    enum Kind { LIST, OBJECT, INT }

    /** A refused request: answered with Status 0 and this message. */
    static final class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    /** One API call: the body parsed into the app's RequestModel, the raw body and the query. */
    static final class Req {
        final RequestModel rq;
        final JsonObject body;
        final Map<String, String> query;
        String message = "";

        Req(RequestModel rq, JsonObject body, Map<String, String> query) {
            this.rq = rq;
            this.body = body;
            this.query = query;
        }

        /** The user the call is for: the first non-zero of the keys the app uses for it. */
        int user() {
            int[] ids = {rq.getUserID(), rq.getCustomerId(), rq.getCustomerID(), rq.getCust_ID()};
            for (int id : ids) if (id != 0) return id;
            JsonElement criteria = body.get("SearchCriteria");
            if (criteria != null && criteria.isJsonObject() && criteria.getAsJsonObject().has("CustomerId"))
                return criteria.getAsJsonObject().get("CustomerId").getAsInt();
            return 0;
        }
    }

    interface Handler {
        Object handle(Req req);
    }

    private static final class Route {
        final Kind kind;
        final Handler handler;

        Route(Kind kind, Handler handler) {
            this.kind = kind;
            this.handler = handler;
        }
    }

    /** The envelope every API answer is written in. */
    private static final class Envelope {
        int Status;
        String Message;
        Object Result;

        Envelope(int status, String message, Object result) {
            Status = status;
            Message = message;
            Result = result;
        }
    }

    private static StubServer instance;

    static final Gson GSON = new Gson();

    private final HttpServer http;
    private final Store store;
    private final Map<String, Route> routes = new HashMap<>();

    /** Starts the server on 127.0.0.1:port, or returns the one already running in this JVM. */
    public static synchronized StubServer start(int port) {
        if (instance == null) {
            // A test class run in another Robolectric sandbox loads its own copy of this class:
            // the copy that holds the port is stopped first, through a JVM-wide handle.
            Object other = System.getProperties().get("stubserver.stop");
            if (other instanceof Runnable) {
                ((Runnable) other).run();
            }
            try {
                instance = new StubServer(port);
                final StubServer started = instance;
                System.getProperties().put("stubserver.stop", (Runnable) started::stop);
            } catch (IOException e) {
                throw new IllegalStateException("stub server cannot listen on port " + port, e);
            }
        }
        return instance;
    }

    private StubServer(int port) throws IOException {
        store = new Store("http://127.0.0.1:" + port + "/");
        new Api(store, this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    public synchronized void stop() {
        http.stop(0);
        synchronized (StubServer.class) {
            if (instance == this) instance = null;
        }
    }

    void on(String path, Kind kind, Handler handler) {
        routes.put(path, new Route(kind, handler));
    }

    public String getBaseUrl() {
        return store.base;
    }

    // ---- in-memory state, for tests ----

    public List<Store.Mail> getOutbox() {
        return store.outbox;
    }

    public List<JsonObject> getUsers() {
        return store.users;
    }

    public List<JsonObject> getStones() {
        return store.stones;
    }

    /** Stock_ID of each held stone to its hold. */
    public Map<String, Store.Hold> getHolds() {
        return store.holds;
    }

    public List<Store.CartItem> getCarts() {
        return store.carts;
    }

    /** User id to the Stock_IDs on that user's watch list. */
    public Map<Integer, List<String>> getWatchLists() {
        return store.watch;
    }

    /** User id to the Stock_IDs in that user's comparison. */
    public Map<Integer, List<String>> getCompareLists() {
        return store.compare;
    }

    public List<Store.Order> getOrders() {
        return store.orders;
    }

    public List<DataModel> getNotifications() {
        return store.notifications;
    }

    public List<Store.Search> getSavedSearches() {
        return store.saved;
    }

    public List<Store.Search> getRecentSearches() {
        return store.recent;
    }

    public List<Store.Demand> getDemands() {
        return store.demands;
    }

    public List<RequestModel> getContactMessages() {
        return store.contactMessages;
    }

    /** The seed's master lists by name ("cut", "polish", ...), which the search form loads. */
    public JsonObject getMasters() {
        return store.seed.getAsJsonObject("masters");
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("files/")) {
                Media.Content content = Media.get(store, path.substring("files/".length()));
                if (content == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, content.type, content.bytes);
                }
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                send(ex, 404, "text/plain", ("unknown path " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            JsonObject body = text.isEmpty() ? new JsonObject() : GSON.fromJson(text, JsonObject.class);
            Req req = new Req(GSON.fromJson(body, RequestModel.class), body, query(ex.getRequestURI().getRawQuery()));
            Envelope envelope;
            synchronized (store) {
                try {
                    Object result = route.handler.handle(req);
                    envelope = new Envelope(1, req.message, result);
                } catch (Fail fail) {
                    Object empty = route.kind == Kind.LIST ? new ArrayList<>() : route.kind == Kind.INT ? (Object) 0 : null;
                    envelope = new Envelope(0, fail.getMessage(), empty);
                }
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
