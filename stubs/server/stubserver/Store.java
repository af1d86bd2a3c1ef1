// Stand-in for the app's backend server (test code only): its in-memory data, loaded from
// stubs/server/seed.json, and the records the API calls create.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tortevio.abajdiam.Model.DataModel;
import com.tortevio.abajdiam.Model.RequestModel;
import com.tortevio.abajdiam.Model.SearchDiaModel;
import com.tortevio.abajdiam.Model.SearchResultModel;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** State of the backend stand-in. Stones and users are kept as the JSON objects of the seed. */
public final class Store {

    public static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    /** A mail the server would have sent (kept, not sent). */
    public static final class Mail {
        private final String kind, to, subject, body;

        Mail(String kind, String to, String subject, String body) {
            this.kind = kind;
            this.to = to;
            this.subject = subject;
            this.body = body;
        }

        public String getKind() { return kind; }
        public String getTo() { return to; }
        public String getSubject() { return subject; }
        public String getBody() { return body; }
    }

    public static final class Hold {
        private final int userId, sellerId;
        private final String date;

        Hold(int userId, int sellerId, String date) {
            this.userId = userId;
            this.sellerId = sellerId;
            this.date = date;
        }

        public int getUserId() { return userId; }
        public int getSellerId() { return sellerId; }
        public String getDate() { return date; }
    }

    public static final class CartItem {
        private final int cartId, userId;
        private final String stockId;

        CartItem(int cartId, int userId, String stockId) {
            this.cartId = cartId;
            this.userId = userId;
            this.stockId = stockId;
        }

        public int getCartId() { return cartId; }
        public int getUserId() { return userId; }
        public String getStockId() { return stockId; }
    }

    /** An order; its lines are copies of the stones as they were when ordered. */
    public static final class Order {
        private final int id, userId, sellerId;
        private final LocalDate date;
        private String status;
        private final List<JsonObject> lines;

        Order(int id, int userId, int sellerId, LocalDate date, String status, List<JsonObject> lines) {
            this.id = id;
            this.userId = userId;
            this.sellerId = sellerId;
            this.date = date;
            this.status = status;
            this.lines = lines;
        }

        public int getId() { return id; }
        public int getUserId() { return userId; }
        public int getSellerId() { return sellerId; }
        public LocalDate getDate() { return date; }
        public String getStatus() { return status; }
        public void setStatus(String status) { this.status = status; }
        public List<JsonObject> getLines() { return lines; }
    }

    /** A saved search template or a recent search: its criteria as the app sent them. */
    public static final class Search {
        private final int id, userId;
        private final String name, date;
        private final RequestModel criteria;

        Search(int id, int userId, String name, String date, RequestModel criteria) {
            this.id = id;
            this.userId = userId;
            this.name = name;
            this.date = date;
            this.criteria = criteria;
        }

        public int getId() { return id; }
        public int getUserId() { return userId; }
        public String getName() { return name; }
        public String getDate() { return date; }
        public RequestModel getCriteria() { return criteria; }
    }

    public static final class Demand {
        private final int id, userId, stockType;
        private final String title, remark, expireDate, date;
        private final boolean withExpiry;
        private final RequestModel criteria;

        Demand(int id, int userId, String title, String remark, String expireDate, boolean withExpiry, int stockType, String date, RequestModel criteria) {
            this.id = id;
            this.userId = userId;
            this.title = title;
            this.remark = remark;
            this.expireDate = expireDate;
            this.withExpiry = withExpiry;
            this.stockType = stockType;
            this.date = date;
            this.criteria = criteria;
        }

        public int getId() { return id; }
        public int getUserId() { return userId; }
        public String getTitle() { return title; }
        public String getRemark() { return remark; }
        public String getExpireDate() { return expireDate; }
        public boolean isWithExpiry() { return withExpiry; }
        public int getStockType() { return stockType; }
        public String getDate() { return date; }
        public RequestModel getCriteria() { return criteria; }
    }

    final String base;
    final JsonObject seed;
    final List<JsonObject> users = new ArrayList<>();
    final List<JsonObject> stones = new ArrayList<>();
    final List<Mail> outbox = new ArrayList<>();
    final Map<String, Hold> holds = new LinkedHashMap<>();
    final List<CartItem> carts = new ArrayList<>();
    final Map<Integer, List<String>> watch = new LinkedHashMap<>();
    final Map<Integer, List<String>> compare = new LinkedHashMap<>();
    final List<Order> orders = new ArrayList<>();
    final List<DataModel> notifications = new ArrayList<>();
    final List<Search> saved = new ArrayList<>();
    final List<Search> recent = new ArrayList<>();
    final List<Demand> demands = new ArrayList<>();
    final List<RequestModel> contactMessages = new ArrayList<>();
    final Path exportDir;
    /** One counter for every id the server hands out (carts, orders, searches, demands, ...). */
    private int nextId = 100;

    Store(String base) throws IOException {
        this.base = base;
        this.seed = readSeed();
        this.exportDir = Files.createTempDirectory("stubserver-exports");
        for (JsonElement u : seed.getAsJsonArray("users")) users.add(u.getAsJsonObject());
        JsonArray columns = seed.getAsJsonArray("stoneColumns");
        JsonArray rows = seed.getAsJsonArray("stones");
        for (int i = 0; i < rows.size(); i++) {
            JsonObject stone = new JsonObject();
            JsonArray values = rows.get(i).getAsJsonArray();
            for (int c = 0; c < columns.size(); c++) stone.add(columns.get(c).getAsString(), values.get(c));
            stones.add(derive(stone, i));
        }
        for (JsonElement n : seed.getAsJsonArray("notifications")) {
            DataModel model = StubServer.GSON.fromJson(n, DataModel.class);
            model.setId(nextId());
            notifications.add(0, model);
        }
        for (JsonElement o : seed.getAsJsonArray("orders")) {
            JsonObject order = o.getAsJsonObject();
            List<JsonObject> lines = new ArrayList<>();
            for (JsonObject stone : stonesOf(order.get("StockIDs").getAsString())) {
                stone.addProperty("StockStatus", "ONMEMO");
                lines.add(stone.deepCopy());
            }
            orders.add(new Order(nextId(), order.get("UserID").getAsInt(), 0,
                    LocalDate.now().minusDays(order.get("DaysAgo").getAsInt()), order.get("Status").getAsString(), lines));
        }
    }

    private static JsonObject readSeed() throws IOException {
        InputStream in = Store.class.getResourceAsStream("/seed.json");
        if (in == null) {
            Path path = Paths.get(System.getProperty("stubserver.seed", "stubs/server/seed.json"));
            in = Files.newInputStream(path);
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return StubServer.GSON.fromJson(reader, JsonObject.class);
        }
    }

    /** Fills the stone fields that follow from the seeded ones: id, fancy colour, amount, sizes, URLs. */
    private JsonObject derive(JsonObject stone, int index) {
        stone.addProperty("Stock_ID", String.valueOf(1001 + index));
        String fancy = str(stone, "FC_Color");
        stone.addProperty("Is_FancyColor", !fancy.isEmpty());
        if (!fancy.isEmpty())
            stone.addProperty("Color", (str(stone, "FC_Intensity") + " " + str(stone, "FC_Overtone") + " " + fancy).replaceAll("\\s+", " ").trim());
        double weight = num(stone, "Weight"), rate = num(stone, "Cost_Rate");
        stone.addProperty("Weight", fmt(weight));
        stone.addProperty("Cost_Rate", fmt(rate));
        stone.addProperty("Cost_Amt", fmt(weight * rate));
        String[] size = str(stone, "Measurement").split("\\s*[xX*]\\s*");
        if (size.length == 3) {
            stone.addProperty("Length", Double.parseDouble(size[0]));
            stone.addProperty("Width", Double.parseDouble(size[1]));
            stone.addProperty("Depth", Double.parseDouble(size[2]));
            stone.addProperty("Ratio", fmt(Double.parseDouble(size[0]) / Double.parseDouble(size[1])));
        }
        stone.addProperty("StockStatus", "AVAILABLE");
        String no = str(stone, "Stone_No");
        stone.addProperty("Stone_Img_url", base + "files/stone/" + no + ".png");
        stone.addProperty("Video_url", stone.get("Video").getAsBoolean() ? base + "files/video/" + no + ".html" : "");
        stone.addProperty("Certificate_file_url", base + "files/certificate/" + str(stone, "Lab_Report_No") + ".html");
        return stone;
    }

    int nextId() {
        return ++nextId;
    }

    static String today() {
        return LocalDate.now().format(DATE);
    }

    static String fmt(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    /** The number under key, or NaN when it is absent or not a number. */
    static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    static String s(String value) {
        return value == null ? "" : value.trim();
    }

    // ---- look-ups ----

    JsonObject user(int id) {
        for (JsonObject u : users) if (u.get("UserID").getAsInt() == id) return u;
        return null;
    }

    JsonObject customer(int id) {
        JsonObject u = user(id);
        if (u == null || !"customer".equals(str(u, "Role"))) throw new StubServer.Fail("Unknown user");
        return u;
    }

    /** A stone by Stock_ID, Stone_No or certificate number, ignoring case; null when unknown. */
    JsonObject stone(String id) {
        for (JsonObject st : stones)
            if (id.equalsIgnoreCase(str(st, "Stock_ID")) || id.equalsIgnoreCase(str(st, "Stone_No")) || id.equalsIgnoreCase(str(st, "Lab_Report_No")))
                return st;
        return null;
    }

    /** The stones of a comma list of ids; fails on an empty list or an unknown id. */
    List<JsonObject> stonesOf(String ids) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : s(ids).split("[,\\s]+")) {
            if (id.isEmpty()) continue;
            JsonObject st = stone(id);
            if (st == null) throw new StubServer.Fail("Unknown stone " + id);
            if (!list.contains(st)) list.add(st);
        }
        if (list.isEmpty()) throw new StubServer.Fail("Please select a stone");
        return list;
    }

    List<JsonObject> stonesById(List<String> stockIds) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : stockIds) list.add(stone(id));
        return list;
    }

    /** A master list of the seed as SearchDiaModel items (code and display name equal when only a name is given). */
    ArrayList<SearchDiaModel> master(String name) {
        ArrayList<SearchDiaModel> list = new ArrayList<>();
        JsonArray values = seed.getAsJsonObject("masters").getAsJsonArray(name);
        if (values == null) return list;
        for (JsonElement v : values) {
            SearchDiaModel item = new SearchDiaModel();
            String[] parts = v.getAsString().split("\\|", 2);
            item.setMasterTypeValue_Code(parts[0]);
            item.setDisplayName(parts.length > 1 ? parts[1] : parts[0]);
            list.add(item);
        }
        return list;
    }

    // ---- conversions into the app's models (JSON names match by construction) ----

    static <T> T as(JsonObject o, Class<T> type) {
        return StubServer.GSON.fromJson(o, type);
    }

    static ArrayList<SearchResultModel> rows(List<JsonObject> stones) {
        ArrayList<SearchResultModel> rows = new ArrayList<>();
        for (JsonObject st : stones) rows.add(as(st, SearchResultModel.class));
        return rows;
    }

    static RequestModel criteria(Object model) {
        return StubServer.GSON.fromJson(StubServer.GSON.toJsonTree(model), RequestModel.class);
    }

    // ---- records ----

    void mail(String kind, String to, String subject, String body) {
        outbox.add(new Mail(kind, to, subject, body));
    }

    void notify(int userId, String title, String message, String stoneNos) {
        DataModel n = new DataModel();
        n.setId(nextId());
        n.setUserID(userId);
        n.setTitle(title);
        n.setMessage(message);
        n.setStoneNos(stoneNos);
        n.setDate(today());
        n.setViewed(false);
        notifications.add(0, n);
    }
}
