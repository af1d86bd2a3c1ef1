// Stand-in for the app's backend server (test code only): one handler per API path of the app's
// ApiInterface, computing each answer from the request and the in-memory state.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tortevio.abajdiam.Model.DataModel;
import com.tortevio.abajdiam.Model.DbBindModel;
import com.tortevio.abajdiam.Model.OrderDetail;
import com.tortevio.abajdiam.Model.RequestModel;
import com.tortevio.abajdiam.Model.SearchDiaModel;
import com.tortevio.abajdiam.Model.SearchResultModel;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import static stubserver.StubServer.Kind.INT;
import static stubserver.StubServer.Kind.LIST;
import static stubserver.StubServer.Kind.OBJECT;
import static stubserver.Store.fmt;
import static stubserver.Store.num;
import static stubserver.Store.s;
import static stubserver.Store.str;

final class Api {

    private static final List<String> PROFILE_KEYS = Arrays.asList("Full_Name", "Company_Name", "Contact_No",
            "Contact_No2", "Email_ID", "Email_ID2", "Address_1", "Address_2", "BuildingUnitNo", "Zip_Code", "FName",
            "LName", "Fax_No", "Skype_ID", "QQ_ID", "Wechat_ID", "Website_URL", "WhatsApp_No", "Telephone_No",
            "Contact_Person_Name", "Contact_Person_Contact", "Contact_Person_Email", "Ref_Name", "Ref_Contact", "Profile_Photo");
    private static final List<String> REQUIRED_PROFILE_KEYS = Arrays.asList("Full_Name", "Company_Name", "Contact_No", "Address_1");
    private static final List<String> ADDITIONAL_KEYS = Arrays.asList("Nature_Organisation_ID", "BusinessType_ID",
            "TradeBody_MemberShip_ID", "BusinessRegistrationNo", "Pan_Tax_No", "GST_No", "BusinessCard_FrontPath",
            "BusinessCard_BackPath", "IsTerms", "Contact_Person_Name", "Contact_Person_Contact", "Contact_Person_Email", "Ref_Name", "Ref_Contact");
    private static final List<String> STONE_COLUMNS = Arrays.asList("Stone_No", "Shape", "Weight", "Color", "Clarity",
            "Cut", "Polish", "Symm", "FlrIntens", "Lab", "Lab_Report_No", "Cost_Discount", "Cost_Rate", "Cost_Amt",
            "Measurement", "Location", "StockStatus");
    private static final String[] DATE_PATTERNS = {"dd-MM-yyyy", "yyyy-MM-dd", "dd/MM/yyyy", "MM/dd/yyyy", "dd MMM yyyy", "d-M-yyyy", "d/M/yyyy"};

    private final Store store;

    Api(Store store, StubServer server) {
        this.store = store;
        // accounts
        server.on("login", OBJECT, r -> login(r, "customer"));
        server.on("seller-login", OBJECT, r -> login(r, "seller"));
        server.on("seller-login-check", INT, this::sellerModeCheck);
        server.on("get-web-customer-list", LIST, this::customerList);
        server.on("forget-password", LIST, this::forgotPassword);
        server.on("get-country-list", LIST, r -> places("countries", null, 0));
        server.on("get-state-list", LIST, r -> places("states", "Country", queryInt(r, "CountryID")));
        server.on("get-city-list", LIST, r -> places("cities", "State", queryInt(r, "StateID")));
        server.on("registration", LIST, this::register);
        server.on("change-password", OBJECT, this::changePassword);
        server.on("logout", INT, this::logout);
        server.on("get-my-profile-detail", OBJECT, r -> profile(store.customer(r.user())));
        server.on("edit-my-profile-abaj", OBJECT, r -> editProfile(r, PROFILE_KEYS, "Profile updated"));
        server.on("edit-additional-info", OBJECT, r -> editProfile(r, ADDITIONAL_KEYS, "Additional info updated"));
        server.on("save-contact-detail", OBJECT, this::contactUs);
        // dashboard and static data
        server.on("get-domain-data", OBJECT, this::domainData);
        server.on("get-dashboard-detail", OBJECT, this::dashboard);
        server.on("get-contact-detail-by-seller-or-customer-id", OBJECT, r -> Store.as(store.seed.getAsJsonObject("contact"), DataModel.class));
        server.on("get-push-notifications-count", INT, r -> (int) myNotifications(r).stream().filter(n -> !n.isViewed()).count());
        server.on("get-push-notifications-list", LIST, r -> new ArrayList<>(myNotifications(r)));
        server.on("edit-push-notifications", INT, this::readNotification);
        // search
        server.on("stock-search-diamond", OBJECT, this::masters);
        server.on("get-search-stock-count", INT, r -> search(criteria(r)).size());
        server.on("get-rape-search-stock-count", OBJECT, this::rapSearchCount);
        server.on("get-search-stock", OBJECT, this::searchStock);
        server.on("save-search-template", OBJECT, this::saveSearch);
        server.on("get-saved-search-template-list", LIST, r -> searchRows(store.saved, r.user()));
        server.on("get-recent-search-list", LIST, r -> searchRows(store.recent, r.user()));
        server.on("remove-saved-search-template", OBJECT, this::removeSavedSearch);
        server.on("save-demand-detail", INT, this::saveDemand);
        server.on("get-customer-demand-list", LIST, this::demandList);
        server.on("get-stock-by-demandid", OBJECT, r -> rowsResult(search(demand(r).getCriteria()), 0, 0));
        server.on("remove-demand-by-demandid", INT, r -> {
            store.demands.remove(demand(r));
            r.message = "Demand removed";
            return 1;
        });
        // stone lists
        server.on("get-stock-hold", OBJECT, r -> listOf(r, st -> heldBy(st, r.user())));
        server.on("get-stock-watchlist", OBJECT, r -> stoneList(r, store.stonesById(listFor(store.watch, r.user()))));
        server.on("get-stock-exclusive-list", OBJECT, r -> listOf(r, st -> st.get("Exclusive").getAsBoolean()));
        server.on("get-price-reviced-stone-list", OBJECT, r -> listOf(r, st -> st.get("PriceRevised").getAsBoolean()));
        server.on("get-new-arrival-stone-list", OBJECT, r -> listOf(r, st -> st.get("NewArrival").getAsBoolean()));
        server.on("get-stock-detail-common", OBJECT, this::stockDetail);
        server.on("get-cart-list", LIST, this::cartList);
        server.on("get-compare-list", LIST, r -> dataRows(store.stonesById(listFor(store.compare, r.user()))));
        // stone actions
        server.on("add-to-hold", OBJECT, this::addHold);
        server.on("remove-from-hold", OBJECT, this::removeHold);
        server.on("add-to-watch-list", OBJECT, r -> addTo(r, store.watch, "watch list"));
        server.on("remove-from-watch-list", OBJECT, r -> removeFrom(r, store.watch, "watch list"));
        server.on("add-to-compare", OBJECT, r -> addTo(r, store.compare, "comparison"));
        server.on("remove-from-compare-list", OBJECT, r -> removeFrom(r, store.compare, "comparison"));
        server.on("add-to-cart", OBJECT, this::addCart);
        server.on("remove-cart-item-by-cartids", LIST, this::removeCart);
        server.on("confirm-order", OBJECT, this::confirmOrder);
        server.on("export-stock-data", OBJECT, this::exportStock);
        server.on("stock-excel-send-mail", OBJECT, this::emailStones);
        // orders
        server.on("get-order-list", OBJECT, this::orderList);
        server.on("get-order-detail-by-order-id", OBJECT, this::orderDetail);
        server.on("order-detail-excel-export", OBJECT, this::exportOrderLines);
        server.on("order-summary-excel-export", OBJECT, this::exportOrderSummary);
        // loose stock, rap prices
        server.on("get-loose-stock-master-drop-down-list", OBJECT, this::looseMasters);
        server.on("loose-stock-send-inquiry-mail", INT, this::looseInquiry);
        server.on("get-calculator-detail-list", OBJECT, this::calculatorLists);
        server.on("get-rape-price-list", OBJECT, this::rapPrices);
    }

    // ---------------------------------------------------------------- accounts

    private Object login(StubServer.Req r, String role) {
        String name = s(r.rq.getUserName()), password = s(r.rq.getPassword());
        if (name.isEmpty() || password.isEmpty()) throw new StubServer.Fail("Please enter user name and password");
        for (JsonObject u : store.users) {
            boolean named = name.equalsIgnoreCase(str(u, "Login_Name")) || name.equalsIgnoreCase(str(u, "Email_ID"));
            if (named && role.equals(str(u, "Role")) && password.equals(str(u, "Password"))) {
                u.addProperty("Token", "token-" + str(u, "UserID") + "-" + store.nextId());
                u.addProperty("DeviceType", s(r.rq.getDeviceType()));
                u.addProperty("DeviceId_Token", s(r.rq.getDeviceId_Token()));
                r.message = "Login successful";
                return Store.as(u, DataModel.class);
            }
        }
        throw new StubServer.Fail("Invalid user name or password");
    }

    private Object sellerModeCheck(StubServer.Req r) {
        if (!s(r.rq.getPassWord()).equals(str(store.seed, "sellerModePassword")))
            throw new StubServer.Fail("Wrong seller password");
        return 1;
    }

    private Object customerList(StubServer.Req r) {
        ArrayList<DataModel> list = new ArrayList<>();
        for (JsonObject u : store.users) if ("customer".equals(str(u, "Role"))) list.add(Store.as(u, DataModel.class));
        list.sort(Comparator.comparing(DataModel::getCompany_Name, String.CASE_INSENSITIVE_ORDER));
        return list;
    }

    private Object forgotPassword(StubServer.Req r) {
        String email = s(r.rq.getEmailID());
        if (email.isEmpty()) throw new StubServer.Fail("Please enter your e-mail address");
        for (JsonObject u : store.users) {
            if (email.equalsIgnoreCase(str(u, "Login_Name")) || email.equalsIgnoreCase(str(u, "Email_ID"))) {
                store.mail("forgot-password", email, "Password reset",
                        "Dear " + str(u, "Full_Name") + ", we received a request to reset the password of " + str(u, "Login_Name") + ".");
                r.message = "A password reset mail has been sent to " + email;
                return new ArrayList<>();
            }
        }
        throw new StubServer.Fail("No account found for " + email);
    }

    /** Countries, states of a country or cities of a state, as Value (id) and Text (name). */
    private Object places(String table, String parentKey, int parent) {
        ArrayList<DataModel> list = new ArrayList<>();
        for (JsonElement e : store.seed.getAsJsonArray(table)) {
            JsonObject place = e.getAsJsonObject();
            if (parentKey == null || place.get(parentKey).getAsInt() == parent) list.add(Store.as(place, DataModel.class));
        }
        return list;
    }

    private Object register(StubServer.Req r) {
        RequestModel rq = r.rq;
        String login = s(rq.getLogin_Name());
        if (s(rq.getFull_Name()).isEmpty() || s(rq.getCompany_Name()).isEmpty() || login.isEmpty()
                || s(rq.getLogin_Pass()).isEmpty() || s(rq.getContact_No()).isEmpty())
            throw new StubServer.Fail("Please fill in all the fields");
        if (!validEmail(login)) throw new StubServer.Fail("Please enter a valid e-mail address");
        for (JsonObject u : store.users)
            if (login.equalsIgnoreCase(str(u, "Login_Name"))) throw new StubServer.Fail("An account with this e-mail already exists");
        JsonObject user = new JsonObject();
        int id = 1;
        for (JsonObject u : store.users) id = Math.max(id, u.get("UserID").getAsInt() + 1);
        user.addProperty("UserID", id);
        user.addProperty("WebStore_ID", 1);
        user.addProperty("Role", "customer");
        user.addProperty("Login_Name", login);
        user.addProperty("Email_ID", login);
        user.addProperty("Password", rq.getLogin_Pass());
        user.addProperty("Full_Name", s(rq.getFull_Name()));
        user.addProperty("Company_Name", s(rq.getCompany_Name()));
        user.addProperty("Contact_No", s(rq.getContact_No()));
        user.addProperty("Country_Id", rq.getCountry_ID());
        user.addProperty("State_Id", rq.getState_ID());
        user.addProperty("City_Id", rq.getCity_ID());
        user.addProperty("IsShowBanner", true);
        store.users.add(user);
        r.message = "Registration successful, you can log in now";
        return new ArrayList<>();
    }

    private Object changePassword(StubServer.Req r) {
        JsonObject user = store.customer(r.user());
        if (!s(r.rq.getLogin_Pass()).equals(str(user, "Password"))) throw new StubServer.Fail("Old password is incorrect");
        String next = s(r.rq.getLogin_Pass_New());
        if (next.isEmpty()) throw new StubServer.Fail("Please enter a new password");
        if (!next.equals(s(r.rq.getLogin_Pass_Confirm()))) throw new StubServer.Fail("New and confirm password do not match");
        user.addProperty("Password", next);
        r.message = "Password changed successfully";
        return new DataModel();
    }

    private Object logout(StubServer.Req r) {
        JsonObject user = store.user(r.user());
        if (user == null) throw new StubServer.Fail("Unknown user");
        user.remove("Token");
        user.remove("DeviceId_Token");
        r.message = "Logged out";
        return 1;
    }

    private DataModel profile(JsonObject user) {
        DataModel model = Store.as(user, DataModel.class);
        model.setCountry_Name(placeName("countries", user, "Country_Id"));
        model.setState_Name(placeName("states", user, "State_Id"));
        model.setCity_Name(placeName("cities", user, "City_Id"));
        if (!user.has("FName")) { // seed and sign-up users carry only the full name
            String[] name = str(user, "Full_Name").split(" ", 2);
            model.setFName(name[0]);
            model.setLName(name.length > 1 ? name[1] : "");
        }
        model.setNATURE_OF_ORG(choices("natureOfOrganisation"));
        model.setBUSINESS_TYPE(choices("businessType"));
        model.setTRADEMEMBERSHIP(choices("tradeMembership"));
        return model;
    }

    private String placeName(String table, JsonObject user, String key) {
        for (JsonElement e : store.seed.getAsJsonArray(table))
            if (user.has(key) && e.getAsJsonObject().get("Value").getAsInt() == user.get(key).getAsInt())
                return str(e.getAsJsonObject(), "Text");
        return "";
    }

    /** A master list as DataModel choices (Value = code, Text and DisplayName = name). */
    private ArrayList<DataModel> choices(String master) {
        ArrayList<DataModel> list = new ArrayList<>();
        for (SearchDiaModel m : store.master(master)) {
            DataModel d = new DataModel();
            d.setValue(m.getMasterTypeValue_Code());
            d.setMasterTypeValue_Code(m.getMasterTypeValue_Code());
            d.setText(m.getDisplayName());
            d.setDisplayName(m.getDisplayName());
            list.add(d);
        }
        return list;
    }

    /** Copies the given keys sent in the request onto the user; required profile fields may not be blanked. */
    private Object editProfile(StubServer.Req r, List<String> keys, String message) {
        JsonObject user = store.customer(r.user());
        JsonObject sent = StubServer.GSON.toJsonTree(r.rq).getAsJsonObject();
        for (String key : REQUIRED_PROFILE_KEYS)
            if (keys.contains(key) && sent.has(key) && str(sent, key).isEmpty())
                throw new StubServer.Fail("Please fill in " + key.replace('_', ' '));
        for (String key : keys) if (sent.has(key)) user.add(key, sent.get(key));
        String[][] places = {{"Country_ID", "Country_Id"}, {"State_ID", "State_Id"}, {"City_ID", "City_Id"}};
        if (keys == PROFILE_KEYS)
            for (String[] p : places) if (sent.get(p[0]).getAsInt() != 0) user.add(p[1], sent.get(p[0]));
        r.message = message;
        return profile(user);
    }

    private Object contactUs(StubServer.Req r) {
        RequestModel rq = r.rq;
        if (!validEmail(s(rq.getEmail()))) throw new StubServer.Fail("Please enter a valid e-mail address");
        if (s(rq.getContact_Msg()).isEmpty()) throw new StubServer.Fail("Please enter a message");
        store.contactMessages.add(rq);
        store.mail("contact-us", str(store.seed.getAsJsonObject("contact"), "Email"), s(rq.getSubJect()),
                s(rq.getFname()) + " " + s(rq.getLname()) + " <" + s(rq.getEmail()) + "> " + s(rq.getPhoneNo()) + ": " + s(rq.getContact_Msg()));
        r.message = "Thank you for contacting us, we will get back to you soon";
        return new DataModel();
    }

    // ---------------------------------------------------------------- dashboard, notifications

    private Object domainData(StubServer.Req r) {
        DataModel model = new DataModel();
        model.setCommonDataLink(store.base + "files/");
        model.setAndroidVersion(store.seed.get("androidVersion").getAsDouble());
        return model;
    }

    private Object dashboard(StubServer.Req r) {
        int user = r.user();
        store.customer(user);
        DataModel d = new DataModel();
        d.setStockFancyCount(count(st -> st.get("Is_FancyColor").getAsBoolean()));
        d.setStockWhiteCount(count(st -> !st.get("Is_FancyColor").getAsBoolean()));
        d.setTotalRoundStone(count(st -> str(st, "Shape").equalsIgnoreCase("ROUND")));
        d.setTotalFancyShapeStone(count(st -> !str(st, "Shape").equalsIgnoreCase("ROUND")));
        d.setStockNewArrivalCount(count(st -> st.get("NewArrival").getAsBoolean()));
        d.setTotalExclusiveStoneCount(count(st -> st.get("Exclusive").getAsBoolean()));
        d.setPriceRevicedCount(count(st -> st.get("PriceRevised").getAsBoolean()));
        d.setTotalSearchStock(count(st -> true));
        d.setStockHoldCount(count(st -> heldBy(st, user)));
        d.setStockWatchlistCount(String.valueOf(listFor(store.watch, user).size()));
        d.setCartCount(String.valueOf(store.carts.stream().filter(c -> c.getUserId() == user).count()));
        d.setSaveSeachCount(String.valueOf(store.saved.stream().filter(x -> x.getUserId() == user).count()));
        d.setRecentSearchCount(String.valueOf(store.recent.stream().filter(x -> x.getUserId() == user).count()));
        d.setTotalOrderCount(String.valueOf(store.orders.stream().filter(o -> o.getUserId() == user).count()));
        ArrayList<DataModel> banners = new ArrayList<>();
        for (JsonElement e : store.seed.getAsJsonArray("banners")) {
            DataModel banner = new DataModel();
            banner.setTitle(str(e.getAsJsonObject(), "Title"));
            banner.set_filePath(store.base + "files/" + str(e.getAsJsonObject(), "Image"));
            banners.add(banner);
        }
        d.setBannerDetail(banners);
        return d;
    }

    private String count(Predicate<JsonObject> test) {
        return String.valueOf(store.stones.stream().filter(test).count());
    }

    private List<DataModel> myNotifications(StubServer.Req r) {
        List<DataModel> list = new ArrayList<>();
        for (DataModel n : store.notifications) if (n.getUserID() == r.user()) list.add(n);
        return list;
    }

    private Object readNotification(StubServer.Req r) {
        for (DataModel n : myNotifications(r)) {
            if (n.getId() == r.rq.getNotificationId()) {
                n.setViewed(true);
                r.message = "Notification read";
                return 1;
            }
        }
        throw new StubServer.Fail("Unknown notification");
    }

    // ---------------------------------------------------------------- search

    private Object masters(StubServer.Req r) {
        DataModel d = new DataModel();
        d.setShapeList(store.master("shape"));
        d.setColorList(store.master("color"));
        d.setFCintenseList(store.master("fcintese"));
        d.setFCovertonList(store.master("fcoverton"));
        d.setFCList(store.master("fc"));
        d.setClarityList(store.master("clarity"));
        d.setCutList(store.master("cut"));
        d.setPolishList(store.master("polish"));
        d.setSymmetryList(store.master("symmetry"));
        d.setFlurointList(store.master("fluroint"));
        d.setHNAList(store.master("hna"));
        d.setFlurocolList(store.master("flurocol"));
        d.setLabList(store.master("lab"));
        d.setLocationList(store.master("location"));
        d.setBisList(store.master("bis"));
        d.setBicList(store.master("bic"));
        d.setWisList(store.master("wis"));
        d.setWicList(store.master("wic"));
        d.setMilkyList(store.master("milky"));
        d.setEyecleanList(store.master("eyeclean"));
        d.setBlackincList(store.master("blackinc"));
        d.setCenterincList(store.master("centerinc"));
        d.setCulsizeList(store.master("culsize"));
        d.setCulcondiList(store.master("culcondi"));
        d.setGirdleconList(store.master("girdlecon"));
        d.setShadeList(store.master("shade"));
        d.setGirdleList(store.master("girdle"));
        d.setTreatmentList(store.master("treatment"));
        d.setTingeList(store.master("tinge"));
        ArrayList<DataModel> sizes = new ArrayList<>();
        for (JsonElement e : store.seed.getAsJsonArray("caratSizes")) {
            DataModel size = new DataModel();
            size.setCaratSizeFrom(e.getAsJsonArray().get(0).getAsFloat());
            size.setCaratSizeTo(e.getAsJsonArray().get(1).getAsFloat());
            sizes.add(size);
        }
        d.setCaretSizeList(sizes);
        return d;
    }

    /** The criteria of a search request: the stored ones when it names a saved or recent search. */
    private RequestModel criteria(StubServer.Req r) {
        int id = r.rq.getSaveSearchID();
        if (id == 0) return r.rq;
        for (List<Store.Search> list : Arrays.asList(store.saved, store.recent))
            for (Store.Search s : list) if (s.getId() == id) return s.getCriteria();
        throw new StubServer.Fail("Unknown saved search");
    }

    private List<JsonObject> search(RequestModel criteria) {
        List<JsonObject> found = StockFilter.apply(store.stones, criteria, store.master("girdle"));
        found.sort(Comparator.comparing(st -> str(st, "Stone_No")));
        return found;
    }

    private Object rapSearchCount(StubServer.Req r) {
        DataModel d = new DataModel();
        int count = search(criteria(r)).size();
        d.setCount(count);
        d.setTotalSearchStock(String.valueOf(count));
        return d;
    }

    private Object searchStock(StubServer.Req r) {
        RequestModel criteria = criteria(r);
        List<JsonObject> found = search(criteria);
        if (r.rq.getSaveSearchID() == 0 && r.user() != 0)
            store.recent.add(0, new Store.Search(store.nextId(), r.user(), "", Store.today(), criteria));
        return rowsResult(found, r.rq.getPageSize(), r.rq.getPageNum());
    }

    /** A DataModel holding one page of stone rows plus the totals of the whole list. */
    private DataModel rowsResult(List<JsonObject> stones, int pageSize, int pageNum) {
        DataModel d = new DataModel();
        int from = pageSize <= 0 ? 0 : Math.min(stones.size(), Math.max(0, pageNum - 1) * pageSize);
        int to = pageSize <= 0 ? stones.size() : Math.min(stones.size(), from + pageSize);
        d.setRows(Store.rows(stones.subList(from, to)));
        d.setTotal(String.valueOf(stones.size()));
        d.setTotalRows(String.valueOf(stones.size()));
        double weight = 0, amount = 0;
        for (JsonObject st : stones) {
            weight += num(st, "Weight");
            amount += num(st, "Cost_Amt");
        }
        d.setTotalWeight(fmt(weight));
        d.setTotalPrice(fmt(amount));
        d.setAvgPriceCrt(fmt(weight == 0 ? 0 : amount / weight));
        return d;
    }

    private Object saveSearch(StubServer.Req r) {
        String name = s(r.rq.getSearchName());
        if (name.isEmpty()) throw new StubServer.Fail("Please enter a search name");
        for (Store.Search s : store.saved)
            if (s.getUserId() == r.user() && s.getName().equalsIgnoreCase(name)) throw new StubServer.Fail("A saved search named " + name + " already exists");
        Store.Search saved = new Store.Search(store.nextId(), r.user(), name, Store.today(), r.rq);
        store.saved.add(0, saved);
        r.message = "Search saved";
        DataModel d = new DataModel();
        d.setID(saved.getId());
        return d;
    }

    private Object removeSavedSearch(StubServer.Req r) {
        int id = r.rq.getSaveSearchID() != 0 ? r.rq.getSaveSearchID() : r.rq.getID();
        if (!store.saved.removeIf(s -> s.getId() == id && s.getUserId() == r.user()))
            throw new StubServer.Fail("Unknown saved search");
        r.message = "Saved search removed";
        return new DataModel();
    }

    /** Saved or recent searches of a user, each with its criteria and its current result count. */
    private Object searchRows(List<Store.Search> searches, int user) {
        ArrayList<DataModel> list = new ArrayList<>();
        for (Store.Search s : searches) {
            if (s.getUserId() != user) continue;
            DataModel d = new DataModel();
            d.setID(s.getId());
            d.setDisplayString(s.getName().isEmpty() ? describe(s.getCriteria()) : s.getName());
            d.setSearchName(s.getName());
            d.setDate(s.getDate());
            d.setTotalCount(search(s.getCriteria()).size());
            d.setSearchStock_Model(Store.as(StubServer.GSON.toJsonTree(s.getCriteria()).getAsJsonObject(), DataModel.class));
            list.add(d);
        }
        return list;
    }

    /** "Shape: ROUND | CaratsizeIds: 0-50 | ..." for the criteria that are set. */
    private static String describe(RequestModel criteria) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, JsonElement> e : StubServer.GSON.toJsonTree(criteria).getAsJsonObject().entrySet()) {
            String key = e.getKey(), value = e.getValue().getAsString().trim();
            boolean shown = e.getValue().getAsJsonPrimitive().isString() ? !value.isEmpty() && !key.equals("DomainName") && !key.equals("SearchName")
                    : (key.equals("IsNewArrival") || key.equals("IsPriceReviced") || key.equals("IsFancyShape")) && !value.equals("false") && !value.equals("0");
            if (shown) text.append(text.length() == 0 ? "" : " | ").append(key).append(": ").append(value);
        }
        return text.length() == 0 ? "All stones" : text.toString();
    }

    private Object saveDemand(StubServer.Req r) {
        String title = s(r.rq.getDemandTitle());
        if (title.isEmpty()) throw new StubServer.Fail("Please enter a demand title");
        int user = r.user();
        store.customer(user);
        JsonElement sent = r.body.get("SearchCriteria");
        RequestModel criteria = sent != null && sent.isJsonObject() ? StubServer.GSON.fromJson(sent, RequestModel.class) : new RequestModel();
        int id = r.rq.getDemand_ID();
        Store.Demand demand = new Store.Demand(id != 0 ? id : store.nextId(), user, title, s(r.rq.getRemark()),
                s(r.rq.getExpire_Date()), r.rq.isIs_with_Expiredate(), r.rq.getStock_Type(), Store.today(), criteria);
        if (id != 0) {
            Store.Demand old = demand(r);
            store.demands.set(store.demands.indexOf(old), demand);
            r.message = "Demand updated";
            return 2;
        }
        store.demands.add(0, demand);
        r.message = "Demand saved";
        return 1;
    }

    private Store.Demand demand(StubServer.Req r) {
        int id = r.rq.getDemand_ID() != 0 ? r.rq.getDemand_ID() : r.rq.getDemandID();
        for (Store.Demand d : store.demands) if (d.getId() == id && (r.user() == 0 || d.getUserId() == r.user())) return d;
        throw new StubServer.Fail("Unknown demand");
    }

    private Object demandList(StubServer.Req r) {
        ArrayList<DataModel> list = new ArrayList<>();
        LocalDate from = date(r.rq.getFromDate()), to = date(r.rq.getToDate());
        for (Store.Demand dm : store.demands) {
            LocalDate made = date(dm.getDate()), expiry = date(dm.getExpireDate());
            String status = dm.isWithExpiry() && expiry != null && expiry.isBefore(LocalDate.now()) ? "Expired" : "Active";
            if (dm.getUserId() != r.user() || (r.rq.getDemand_ID() != 0 && r.rq.getDemand_ID() != dm.getId())) continue;
            if (!s(r.rq.getPartySearch()).isEmpty() && !dm.getTitle().toLowerCase(Locale.US).contains(s(r.rq.getPartySearch()).toLowerCase(Locale.US))) continue;
            if (!s(r.rq.getDemandStatus()).isEmpty() && !status.equalsIgnoreCase(s(r.rq.getDemandStatus()))) continue;
            if ((from != null && made.isBefore(from)) || (to != null && made.isAfter(to))) continue;
            DataModel d = new DataModel();
            d.setDemand_ID(dm.getId());
            d.setTitle(dm.getTitle());
            d.setRemark(dm.getRemark());
            d.setDate(dm.getDate());
            d.setExpireStatus(status);
            d.setTotalCount(search(dm.getCriteria()).size());
            d.setSearchStock_Model(Store.as(StubServer.GSON.toJsonTree(dm.getCriteria()).getAsJsonObject(), DataModel.class));
            list.add(d);
        }
        return list;
    }

    // ---------------------------------------------------------------- stone lists and actions

    private boolean heldBy(JsonObject stone, int user) {
        Store.Hold hold = store.holds.get(str(stone, "Stock_ID"));
        return hold != null && hold.getUserId() == user;
    }

    private List<String> listFor(Map<Integer, List<String>> lists, int user) {
        return lists.computeIfAbsent(user, u -> new ArrayList<>());
    }

    private Object listOf(StubServer.Req r, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject st : store.stones) if (test.test(st)) found.add(st);
        return stoneList(r, found);
    }

    private Object stoneList(StubServer.Req r, List<JsonObject> stones) {
        return rowsResult(stones, r.rq.getPagesize(), r.rq.getPagenum());
    }

    private static ArrayList<DataModel> dataRows(List<JsonObject> stones) {
        ArrayList<DataModel> list = new ArrayList<>();
        for (JsonObject st : stones) list.add(Store.as(st, DataModel.class));
        return list;
    }

    private Object stockDetail(StubServer.Req r) {
        JsonObject stone = store.stone(s(r.rq.getStoneNumber()));
        if (stone == null) throw new StubServer.Fail("Unknown stone " + s(r.rq.getStoneNumber()));
        return Store.as(stone, DataModel.class);
    }

    private Object cartList(StubServer.Req r) {
        ArrayList<DataModel> list = new ArrayList<>();
        for (Store.CartItem item : store.carts) {
            if (item.getUserId() != r.user()) continue;
            DataModel row = Store.as(store.stone(item.getStockId()), DataModel.class);
            row.setCart_ID(item.getCartId());
            list.add(row);
        }
        return list;
    }

    private Object addHold(StubServer.Req r) {
        int user = r.user();
        store.customer(user);
        List<JsonObject> stones = store.stonesOf(r.rq.getStockIDs());
        for (JsonObject st : stones)
            if (!heldBy(st, user) && !"AVAILABLE".equals(str(st, "StockStatus")))
                throw new StubServer.Fail("Stone " + str(st, "Stone_No") + " is not available");
        List<String> nos = new ArrayList<>();
        for (JsonObject st : stones) {
            st.addProperty("StockStatus", "ONHOLD");
            store.holds.put(str(st, "Stock_ID"), new Store.Hold(user, r.rq.getSellerId(), Store.today()));
            nos.add(str(st, "Stone_No"));
        }
        store.notify(user, "Hold request", "Stones put on hold: " + String.join(", ", nos), String.join(",", nos));
        r.message = stones.size() + " stone(s) put on hold";
        return new DataModel();
    }

    private Object removeHold(StubServer.Req r) {
        List<JsonObject> stones = store.stonesOf(r.rq.getStockIDs());
        for (JsonObject st : stones)
            if (!heldBy(st, r.user())) throw new StubServer.Fail("Stone " + str(st, "Stone_No") + " is not on hold for you");
        for (JsonObject st : stones) {
            store.holds.remove(str(st, "Stock_ID"));
            st.addProperty("StockStatus", "AVAILABLE");
        }
        r.message = stones.size() + " stone(s) released from hold";
        return new DataModel();
    }

    private Object addTo(StubServer.Req r, Map<Integer, List<String>> lists, String what) {
        store.customer(r.user());
        List<String> list = listFor(lists, r.user());
        int added = 0;
        for (JsonObject st : store.stonesOf(r.rq.getStockIDs())) {
            if (!list.contains(str(st, "Stock_ID"))) {
                list.add(str(st, "Stock_ID"));
                added++;
            }
        }
        r.message = added == 0 ? "Already in your " + what : added + " stone(s) added to your " + what;
        return new DataModel();
    }

    private Object removeFrom(StubServer.Req r, Map<Integer, List<String>> lists, String what) {
        List<String> list = listFor(lists, r.user());
        int removed = 0;
        for (JsonObject st : store.stonesOf(r.rq.getStockIDs())) if (list.remove(str(st, "Stock_ID"))) removed++;
        if (removed == 0) throw new StubServer.Fail("Not in your " + what);
        r.message = removed + " stone(s) removed from your " + what;
        return new DataModel();
    }

    private Object addCart(StubServer.Req r) {
        int user = r.user();
        store.customer(user);
        int added = 0;
        for (JsonObject st : store.stonesOf(r.rq.getStockIDs())) {
            String id = str(st, "Stock_ID");
            if (store.carts.stream().noneMatch(c -> c.getUserId() == user && c.getStockId().equals(id))) {
                store.carts.add(new Store.CartItem(store.nextId(), user, id));
                added++;
            }
        }
        r.message = added == 0 ? "Already in your cart" : added + " stone(s) added to cart";
        return new DataModel();
    }

    private Object removeCart(StubServer.Req r) {
        List<Store.CartItem> items = new ArrayList<>();
        for (String id : s(r.rq.getCartIDs()).split("[,\\s]+")) {
            if (id.isEmpty()) continue;
            Store.CartItem item = store.carts.stream().filter(c -> String.valueOf(c.getCartId()).equals(id) && c.getUserId() == r.user()).findFirst().orElse(null);
            if (item == null) throw new StubServer.Fail("Unknown cart item " + id);
            items.add(item);
        }
        if (items.isEmpty()) throw new StubServer.Fail("Please select a stone");
        store.carts.removeAll(items);
        r.message = items.size() + " stone(s) removed from cart";
        return new ArrayList<>();
    }

    private Object confirmOrder(StubServer.Req r) {
        int user = r.user();
        JsonObject customer = store.customer(user);
        for (String key : REQUIRED_PROFILE_KEYS)
            if (str(customer, key).isEmpty()) throw new StubServer.Fail("Please update customer profile before placing an order");
        List<JsonObject> stones = store.stonesOf(r.rq.getStockIDs());
        for (JsonObject st : stones)
            if (!heldBy(st, user) && !"AVAILABLE".equals(str(st, "StockStatus")))
                throw new StubServer.Fail("Stone " + str(st, "Stone_No") + " is not available");
        List<JsonObject> lines = new ArrayList<>();
        List<String> nos = new ArrayList<>();
        for (JsonObject st : stones) {
            String id = str(st, "Stock_ID");
            store.holds.remove(id);
            store.carts.removeIf(c -> c.getStockId().equals(id));
            st.addProperty("StockStatus", "ONMEMO");
            lines.add(st.deepCopy());
            nos.add(str(st, "Stone_No"));
        }
        Store.Order order = new Store.Order(store.nextId(), user, r.rq.getSellerId(), LocalDate.now(), "PENDING", lines);
        store.orders.add(order);
        store.notify(user, "Order placed", "Order ORD" + order.getId() + " placed for " + String.join(", ", nos), String.join(",", nos));
        r.message = "Order ORD" + order.getId() + " placed for " + stones.size() + " stone(s)";
        DataModel d = new DataModel();
        d.setWebOrder_ID(order.getId());
        return d;
    }

    private Object exportStock(StubServer.Req r) {
        List<List<String>> rows = new ArrayList<>();
        for (JsonObject st : store.stonesOf(r.rq.getSelectedStone())) rows.add(cells(st, STONE_COLUMNS));
        return file(r, Media.export(store, "Stones", STONE_COLUMNS, rows, r.rq.getIsPdf()));
    }

    private DataModel file(StubServer.Req r, String url) {
        r.message = "Export ready";
        DataModel d = new DataModel();
        d.setFilePath(url);
        return d;
    }

    private static List<String> cells(JsonObject o, List<String> keys) {
        List<String> cells = new ArrayList<>();
        for (String key : keys) cells.add(str(o, key));
        return cells;
    }

    private Object emailStones(StubServer.Req r) {
        String to = s(r.rq.getEmailID()), subject = s(r.rq.getSubJect());
        if (!validEmail(to)) throw new StubServer.Fail("Please enter a valid e-mail address");
        if (subject.isEmpty()) throw new StubServer.Fail("Please enter a subject");
        StringBuilder body = new StringBuilder(s(r.rq.getMessage()));
        for (JsonObject st : store.stonesOf(r.rq.getStockIDs())) body.append('\n').append(String.join("  ", cells(st, STONE_COLUMNS)));
        store.mail("stones", to, subject, body + "\n-- " + s(r.rq.getFull_Name()));
        r.message = "Mail sent to " + to;
        return new DataModel();
    }

    // ---------------------------------------------------------------- orders

    /** The user's orders that pass the status, date and stone filters, sorted by date as asked. */
    private List<Store.Order> orders(StubServer.Req r) {
        Set<String> statuses = upperSet(r.rq.getOrderType()), nos = upperSet(r.rq.getStoneNos());
        LocalDate from = date(r.rq.getFromDate()), to = date(r.rq.getToDate());
        List<Store.Order> list = new ArrayList<>();
        for (Store.Order o : store.orders) {
            if (o.getUserId() != r.user() || (!statuses.isEmpty() && !statuses.contains(o.getStatus()))) continue;
            if ((from != null && o.getDate().isBefore(from)) || (to != null && o.getDate().isAfter(to))) continue;
            if (!nos.isEmpty() && o.getLines().stream().noneMatch(l -> lineIn(l, nos))) continue;
            list.add(o);
        }
        Comparator<Store.Order> byDate = Comparator.comparing(Store.Order::getDate).thenComparing(Store.Order::getId);
        list.sort("asc".equalsIgnoreCase(s(r.rq.getSort())) ? byDate : byDate.reversed());
        return list;
    }

    private static boolean lineIn(JsonObject line, Set<String> nos) {
        return nos.contains(str(line, "Stone_No").toUpperCase(Locale.US)) || nos.contains(str(line, "Stock_ID"));
    }

    private static Set<String> upperSet(String value) {
        Set<String> set = new HashSet<>();
        for (String t : s(value).split("[,\\s]+")) if (!t.isEmpty()) set.add(t.toUpperCase(Locale.US));
        return set;
    }

    private Object orderList(StubServer.Req r) {
        ArrayList<SearchResultModel> rows = new ArrayList<>();
        for (Store.Order o : orders(r)) {
            SearchResultModel row = new SearchResultModel();
            double[] t = totals(o.getLines());
            row.setWebOrder_ID(o.getId());
            row.setOrderDate(o.getDate().format(Store.DATE));
            row.setWebOrder_Status(o.getStatus());
            row.setTotal_Pcs(o.getLines().size());
            row.setTotalWeight(Double.parseDouble(fmt(t[0])));
            row.setTotal_Amt(fmt(t[1]));
            row.setAvgPriceCrt(fmt(t[2]));
            rows.add(row);
        }
        DataModel d = new DataModel();
        d.setRows(rows);
        d.setTotal(String.valueOf(rows.size()));
        return d;
    }

    /** Carats, amount, average price per carat and carat-weighted average discount of order lines. */
    private static double[] totals(List<JsonObject> lines) {
        double weight = 0, amount = 0, discount = 0;
        for (JsonObject l : lines) {
            weight += num(l, "Weight");
            amount += num(l, "Cost_Amt");
            discount += num(l, "Weight") * num(l, "Cost_Discount");
        }
        return new double[]{weight, amount, weight == 0 ? 0 : amount / weight, weight == 0 ? 0 : discount / weight};
    }

    private SearchResultModel lineRow(Store.Order o, JsonObject line) {
        SearchResultModel row = Store.as(line, SearchResultModel.class);
        row.setWebOrder_ID(o.getId());
        row.setWebOrder_Status(o.getStatus());
        row.setOrderDate(o.getDate().format(Store.DATE));
        return row;
    }

    private Object orderDetail(StubServer.Req r) {
        DataModel d = new DataModel();
        ArrayList<SearchResultModel> rows = new ArrayList<>();
        int id = r.rq.getWeb_OrderId();
        if (id != 0) {
            Store.Order order = store.orders.stream().filter(o -> o.getId() == id && o.getUserId() == r.user()).findFirst()
                    .orElseThrow(() -> new StubServer.Fail("Unknown order " + id));
            for (JsonObject line : order.getLines()) rows.add(lineRow(order, line));
            double[] t = totals(order.getLines());
            OrderDetail head = new OrderDetail();
            head.setWebOrder_ID(order.getId());
            head.setWebOrder_Date(order.getDate().format(Store.DATE));
            head.setWebOrder_Status(order.getStatus());
            head.setTotalWeight(Double.parseDouble(fmt(t[0])));
            head.setTotal_Amt(fmt(t[1]));
            head.setAvgPriceCrt(fmt(t[2]));
            head.setAvgDisc(fmt(t[3]));
            d.set_OrderDetail(head);
        } else {
            Set<String> nos = upperSet(r.rq.getStoneNos());
            for (Store.Order o : orders(r))
                for (JsonObject line : o.getLines()) if (nos.isEmpty() || lineIn(line, nos)) rows.add(lineRow(o, line));
        }
        d.set_OrderDetailList(rows);
        return d;
    }

    private List<Store.Order> myOrders(int user) {
        List<Store.Order> list = new ArrayList<>();
        for (Store.Order o : store.orders) if (o.getUserId() == user) list.add(o);
        return list;
    }

    private Object exportOrderLines(StubServer.Req r) {
        Set<String> nos = upperSet(r.rq.getStoneNos());
        if (nos.isEmpty()) throw new StubServer.Fail("Please select a stone");
        List<String> headers = new ArrayList<>(Arrays.asList("Order", "Date", "Status"));
        headers.addAll(STONE_COLUMNS);
        List<List<String>> rows = new ArrayList<>();
        for (Store.Order o : myOrders(r.user())) {
            for (JsonObject line : o.getLines()) {
                if (!lineIn(line, nos)) continue;
                List<String> row = new ArrayList<>(Arrays.asList("ORD" + o.getId(), o.getDate().format(Store.DATE), o.getStatus()));
                row.addAll(cells(line, STONE_COLUMNS));
                rows.add(row);
            }
        }
        if (rows.isEmpty()) throw new StubServer.Fail("No ordered stone matches " + s(r.rq.getStoneNos()));
        return file(r, Media.export(store, "Order details", headers, rows, false));
    }

    private Object exportOrderSummary(StubServer.Req r) {
        Set<String> ids = upperSet(r.rq.getOrderIds());
        if (ids.isEmpty()) throw new StubServer.Fail("Please select an order");
        List<List<String>> rows = new ArrayList<>();
        for (Store.Order o : myOrders(r.user())) {
            if (!ids.contains(String.valueOf(o.getId()))) continue;
            double[] t = totals(o.getLines());
            rows.add(Arrays.asList("ORD" + o.getId(), o.getDate().format(Store.DATE), o.getStatus(),
                    String.valueOf(o.getLines().size()), fmt(t[0]), fmt(t[1]), fmt(t[2])));
        }
        if (rows.isEmpty()) throw new StubServer.Fail("Unknown order " + s(r.rq.getOrderIds()));
        return file(r, Media.export(store, "Order summary",
                Arrays.asList("Order", "Date", "Status", "Pcs", "Carats", "Amount", "Price/ct"), rows, false));
    }

    // ---------------------------------------------------------------- loose stock, rap prices

    private Object looseMasters(StubServer.Req r) {
        DataModel d = new DataModel();
        d.setLOOSE_SHAPE(store.master("LOOSE_SHAPE"));
        d.setLOOSE_SIZE(store.master("LOOSE_SIZE"));
        d.setLOOSE_COLOR(store.master("LOOSE_COLOR"));
        d.setLOOSE_CLARITY(store.master("LOOSE_CLARITY"));
        d.setLOOSE_MAKE(store.master("LOOSE_MAKE"));
        d.setLOOSE_SIEVES(store.master("LOOSE_SIEVES"));
        return d;
    }

    private Object looseInquiry(StubServer.Req r) {
        JsonObject user = store.customer(r.user());
        RequestModel q = r.rq;
        String[][] fields = {{"Shape", q.getShapes()}, {"Size", q.getSizes()}, {"Color", q.getColors()}, {"Clarity", q.getClarities()},
                {"Make", q.getMakes()}, {"Sieves", q.getSieves()}, {"Budget", q.getBudget()}, {"Remark", q.getRemark()}};
        StringBuilder body = new StringBuilder("Loose stock inquiry from " + str(user, "Company_Name") + " (" + str(user, "Login_Name") + ")");
        boolean any = false;
        for (String[] f : fields) {
            if (s(f[1]).isEmpty()) continue;
            body.append('\n').append(f[0]).append(": ").append(s(f[1]));
            any |= !f[0].equals("Budget") && !f[0].equals("Remark");
        }
        if (!any) throw new StubServer.Fail("Please choose at least one criterion");
        store.mail("loose-stock", str(store.seed.getAsJsonObject("contact"), "Email"), "Loose stock inquiry", body.toString());
        r.message = "Your inquiry has been sent";
        return 1;
    }

    private JsonObject rap() {
        return store.seed.getAsJsonObject("rap");
    }

    private Object calculatorLists(StubServer.Req r) {
        DataModel d = new DataModel();
        d.set_shapeList(store.master("rapShape"));
        d.set_colorList(store.master("rapColor"));
        d.set_clarityList(store.master("rapClarity"));
        return d;
    }

    /** Every price of the rap sheets as one row per shape family, colour, clarity and carat range. */
    private Object rapPrices(StubServer.Req r) {
        ArrayList<DbBindModel> rows = new ArrayList<>();
        List<SearchDiaModel> colors = store.master("rapColor"), clarities = store.master("rapClarity");
        for (JsonElement e : rap().getAsJsonArray("tables")) {
            JsonObject table = e.getAsJsonObject();
            for (int c = 0; c < colors.size(); c++) {
                for (int q = 0; q < clarities.size(); q++) {
                    JsonObject row = new JsonObject();
                    row.add("Shape", table.get("Shape"));
                    row.addProperty("Color", colors.get(c).getMasterTypeValue_Code());
                    row.addProperty("Clarity", clarities.get(q).getMasterTypeValue_Code());
                    row.add("FromSize", table.get("FromSize"));
                    row.add("ToSize", table.get("ToSize"));
                    row.add("NValue", table.getAsJsonArray("Prices").get(c).getAsJsonArray().get(q));
                    row.add("Ovalue", table.getAsJsonArray("Previous") == null ? row.get("NValue")
                            : table.getAsJsonArray("Previous").get(c).getAsJsonArray().get(q));
                    row.add("RDate", rap().get("date"));
                    rows.add(Store.as(row, DbBindModel.class));
                }
            }
        }
        DataModel d = new DataModel();
        d.setList(rows);
        d.setRoundDate(str(rap(), "date"));
        d.setPearDate(str(rap(), "date"));
        return d;
    }

    // ---------------------------------------------------------------- helpers

    private static int queryInt(StubServer.Req r, String key) {
        try {
            return Integer.parseInt(r.query.getOrDefault(key, "0"));
        } catch (NumberFormatException e) {
            throw new StubServer.Fail("Missing " + key);
        }
    }

    private static boolean validEmail(String email) {
        return email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    /** A date in one of the formats a date picker may give, or null when empty or unreadable. */
    static LocalDate date(String text) {
        String value = s(text);
        for (String pattern : DATE_PATTERNS) {
            try {
                return LocalDate.parse(value, DateTimeFormatter.ofPattern(pattern, Locale.US));
            } catch (RuntimeException ignored) {
                // try the next format
            }
        }
        return null;
    }
}
