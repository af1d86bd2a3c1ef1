// Stand-in for the app's backend server (test code only): the stock filter, one routine for
// every search criterion the app sends (search, count, saved and recent searches, demands).
package stubserver;

import com.google.gson.JsonObject;
import com.tortevio.abajdiam.Model.RequestModel;
import com.tortevio.abajdiam.Model.SearchDiaModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class StockFilter {

    /** Criterion key (RequestModel JSON name) and the stone field it must match; comma lists, any of. */
    private static final String[][] IN_SET = {
            {"Shape", "Shape"}, {"Color", "Color"}, {"Clarity", "Clarity"}, {"Cut", "Cut"},
            {"Polish", "Polish"}, {"Symm", "Symm"}, {"FluroIntent", "FlrIntens"}, {"Tinge", "Tinge"},
            {"HNA", "HnA"}, {"Lab", "Lab"}, {"Location", "Location"}, {"FCColor", "FC_Color"},
            {"FCItens", "FC_Intensity"}, {"FCOverton", "FC_Overtone"}, {"BIS", "BIS"}, {"BIC", "BIC"},
            {"WIS", "WIS"}, {"WIC", "WIC"}, {"Milkey", "Milkey"}, {"EyeClean", "Eyeclean"},
            {"Culetsize", "CuletSize"}, {"Culetcondition", "CuletCondition"}, {"Girdlecondition", "GirdleCon"},
            {"Shade", "Shade"}, {"Treatment", "Treatment"}, {"FluroColor", "FlrColor"},
            {"BlackInclusion", "Black_Inclusion"}, {"CentralInclusion", "Center_Inclusion"},
            {"Keytosymbol", "KeyToSymbols"}, {"CertiNos", "Lab_Report_No"}};

    /** From key, to key and the numeric stone field between them. */
    private static final String[][] RANGE = {
            {"PriceFrom", "PriceTo", "Cost_Rate"}, {"DiscFrom", "DiscTo", "Cost_Discount"},
            {"TableFrom", "TableTo", "Table_Diameter_Per"}, {"TableDepthF", "TableDepthT", "Total_Depth_Per"},
            {"CrAngelF", "CrAngelT", "CrownAngle"}, {"PavAngelF", "PavAngelT", "PavillionAngle"},
            {"GirdlePerFrom", "GirdlePerTo", "Girdle_Per"}, {"LengthFrom", "LengthTo", "Length"},
            {"WidthFrom", "WidthTo", "Width"}, {"DepthFrom", "DepthTo", "Depth"}};

    private StockFilter() {
    }

    /** The stones that meet every criterion set in rq (empty, missing or 0 means "not set"). */
    static List<JsonObject> apply(List<JsonObject> stones, RequestModel rq, List<SearchDiaModel> girdles) {
        JsonObject c = StubServer.GSON.toJsonTree(rq).getAsJsonObject();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject stone : stones) if (matches(stone, c, girdles)) found.add(stone);
        return found;
    }

    static int count(List<JsonObject> stones, RequestModel rq, List<SearchDiaModel> girdles) {
        return apply(stones, rq, girdles).size();
    }

    private static boolean matches(JsonObject st, JsonObject c, List<SearchDiaModel> girdles) {
        for (String[] rule : IN_SET) {
            Set<String> wanted = tokens(Store.str(c, rule[0]), ",");
            if (!wanted.isEmpty() && !intersects(wanted, tokens(Store.str(st, rule[1]), ","))) return false;
        }
        for (String[] rule : RANGE) {
            double from = Store.num(c, rule[0]), to = Store.num(c, rule[1]), value = Store.num(st, rule[2]);
            if (!Double.isNaN(from) && !(value >= from)) return false;
            if (!Double.isNaN(to) && !(value <= to)) return false;
        }
        if (!caratMatches(Store.str(c, "CaratsizeIds"), Store.num(st, "Weight"))) return false;
        boolean fancy = st.get("Is_FancyColor").getAsBoolean();
        int colorType = (int) Store.num(c, "ColorType");
        if ((colorType == 1 && fancy) || (colorType == 2 && !fancy)) return false;
        if (Store.num(c, "IsFancyShape") == 1 && Store.str(st, "Shape").equalsIgnoreCase("ROUND")) return false;
        if (flag(c, "IsNewArrival") && !flag(st, "NewArrival")) return false;
        if (flag(c, "IsPriceReviced") && !flag(st, "PriceRevised")) return false;
        Set<String> nos = tokens(Store.str(c, "StoneNos"), "[,\\s]+");
        if (!nos.isEmpty() && !nos.contains(Store.str(st, "Stone_No").toUpperCase(Locale.US))
                && !nos.contains(Store.str(st, "Stock_ID")) && !nos.contains(Store.str(st, "Lab_Report_No").toUpperCase(Locale.US)))
            return false;
        return girdleMatches(Store.str(c, "GirdleFrom"), Store.str(c, "GirdleTo"), Store.str(st, "GirdleName"), girdles);
    }

    /** "0-50", "a-b,c-d" or a single "a" (weight at least a); any range may hold the weight. */
    private static boolean caratMatches(String ids, double weight) {
        if (ids.isEmpty()) return true;
        for (String range : ids.split(",")) {
            String[] ends = range.trim().split("-");
            try {
                double from = ends[0].trim().isEmpty() ? 0 : Double.parseDouble(ends[0].trim());
                double to = ends.length > 1 ? Double.parseDouble(ends[1].trim()) : Double.MAX_VALUE;
                if (weight >= from - 1e-9 && weight <= to + 1e-9) return true;
            } catch (NumberFormatException e) {
                return true;
            }
        }
        return false;
    }

    /** GirdleFrom / GirdleTo name entries of the ordered girdle list: the stone's girdle lies between. */
    private static boolean girdleMatches(String from, String to, String girdle, List<SearchDiaModel> girdles) {
        if (from.isEmpty() && to.isEmpty()) return true;
        List<String> order = new ArrayList<>();
        for (SearchDiaModel g : girdles) order.add(g.getDisplayName().toUpperCase(Locale.US));
        int lo = 0, hi = order.size() - 1;
        if (!from.isEmpty()) {
            lo = Integer.MAX_VALUE;
            for (String name : tokens(from, ",")) lo = Math.min(lo, order.indexOf(name) < 0 ? Integer.MAX_VALUE : order.indexOf(name));
        }
        if (!to.isEmpty()) {
            hi = -1;
            for (String name : tokens(to, ",")) hi = Math.max(hi, order.indexOf(name));
        }
        int at = order.indexOf(girdle.toUpperCase(Locale.US));
        return at >= 0 && at >= lo && at <= hi;
    }

    private static boolean flag(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
    }

    private static Set<String> tokens(String value, String separator) {
        Set<String> set = new HashSet<>();
        for (String t : Arrays.asList(value.split(separator))) if (!t.trim().isEmpty()) set.add(t.trim().toUpperCase(Locale.US));
        return set;
    }

    private static boolean intersects(Set<String> wanted, Set<String> have) {
        for (String h : have) if (wanted.contains(h)) return true;
        return false;
    }
}
