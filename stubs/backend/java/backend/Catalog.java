package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static backend.BackendServer.atg;

/**
 * The catalogue (catalog.json) and the content around it (content.json): home feed, targeters, brand pages,
 * labels, departments menu, search with refinements, type-ahead, product detail, stock, delivery dates, in-store
 * inventory, collections, marketplace offers.
 */
final class Catalog {

    private static final JsonObject CATALOG = Json.obj("catalog");

    private Catalog() {
    }

    static void routes() {
        atg(0, "endeca-home", Catalog::home);
        atg(0, "v3/endeca-home", Catalog::home);
        atg(0, "v2/endeca-home/products", Catalog::recentlyViewed);
        atg(0, "v5/system-information", r -> Json.object("dateTime", Json.date("yyyy-MM-dd HH:mm:ss Z", 0),
                "timeZone", "America/Mexico_City"));
        atg(0, "v5/labels", Catalog::labels);
        atg(0, "json-targeters/{targeter}", Catalog::targeter);
        atg(0, "v4/blp/{categoryId}", r -> {
            JsonObject blp = Json.child(Json.obj("content"), "blp").getAsJsonObject(r.p("categoryId"));
            return blp == null ? Json.fail(1, "La marca no está disponible") : Json.object("targeter", blp);
        });
        atg(0, "menulevel", Catalog::menuLevel);
        atg(0, "v3/typeahead", Catalog::typeAhead);
        atg(0, "v3/plp", Catalog::search);
        atg(0, "v4/plp/sf", Catalog::search);
        atg(0, "v6/plp/sf", Catalog::search);
        atg(0, "v5/plp/refinements", Catalog::search);
        atg(1, "v5/plp/flags", r -> {
            JsonArray records = new JsonArray();
            for (JsonElement id : r.array("productIds")) {
                JsonObject p = product(id.getAsString());
                if (p != null) {
                    records.add(record(p));
                }
            }
            return Json.object("plpResults", Json.object("records", records));
        });
        atg(0, "v3/pdp", Catalog::pdp);
        atg(2, "pdp/rating", r -> {
            JsonObject p = product(r.p("productId"));
            if (p == null) {
                return Json.fail(1, "El producto no existe");
            }
            int n = Json.integer(p, "reviews");
            double avg = (Json.number(p, "rating") * n + r.d("updatedRating", 0)) / (n + 1);
            return Json.object("averageRating", (int) Math.round(avg));
        });
        atg(0, "share", r -> {
            JsonObject p = product(r.p("product-id", "productId"));
            return p == null ? Json.fail(1, "El producto no existe") : Json.object("productDisplayName", Json.string(p, "name"),
                    "shareUrl", BackendServer.BASE + "p/" + Json.string(p, "id"), "skuLargeImage", image(p, 1));
        });
        atg(1, "getStockAvailability", Catalog::stock);
        atg(1, "v1/available-inventory-online", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : r.array("skuList").size() > 0 ? r.array("skuList") : r.array("skus")) {
                String id = e.isJsonObject() ? Json.string(e.getAsJsonObject(), "skuId") : e.getAsString();
                JsonObject sku = sku(id);
                out.add(Json.object("sku", id, "inventoryStatus", sku != null && Json.integer(sku, "stock") > 0, "hasHybridSeller", false));
            }
            return Json.object("inventorySkuMap", out);
        });
        atg(0, "v3/tlo/edd", Catalog::edd);
        atg(0, "v4/tlo/edd", Catalog::edd);
        atg(0, "itr/states", r -> Json.object("states", Lists.states("stateId", "stateName")));
        atg(0, "itr/details", Catalog::itrDetails);
        atg(0, "itr/status", Catalog::itrStatus);
        atg(0, "itr/statusMP", Catalog::itrStatus);
        atg(0, "collection", Catalog::collection);
        atg(0, "v3/pdp/recommendationCarouselService", r -> {
            JsonObject p = product(r.p("recommendations", "productId"));
            return carousel("Te recomendamos", p == null ? products() : inCategory(Json.string(p, "category"), Json.string(p, "id")));
        });
        atg(0, "v2/marketplace/pdp/getAllOfferPdp", Catalog::offers);
        atg(0, "v2/marketplace/pdp/getSellersOfferDetailsPdp", Catalog::offers);
        atg(0, "v2/marketplace/getSellerDetails", Catalog::seller);
        atg(1, "v2/marketplace/setRaitingAndReview", r -> {
            int rating = r.i("rating", 0);
            if (rating < 1 || rating > 5) {
                return Json.fail(1, "Selecciona una calificación de 1 a 5");
            }
            JsonObject all = Json.child(r.session.state, "sellerRatings");
            if (all.has(r.or("trackingNumber", ""))) {
                return Json.fail(1, "Ya calificaste a este vendedor");
            }
            all.add(r.or("trackingNumber", ""), Json.object("rating", rating, "comment", r.p("comment")));
            return new JsonObject();
        });
        atg(0, "static-page", r -> {
            JsonObject page = Json.child(Json.obj("content"), "staticPages").getAsJsonObject(r.p("page", "pageName", "name"));
            return page == null ? Json.fail(1, "La página no existe") : page;
        });
        BackendServer.on("GET", "/search-category-app", r -> Json.object("categories", CATALOG.get("categories")));
        atg(0, "getMinimunPieces", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : products()) {
                JsonObject p = e.getAsJsonObject();
                if (p.has("minPieces")) {
                    // MinPiecesObject: the rule applies to the product (and its SKUs), within its dates (ms), custom = 1.
                    JsonObject m = p.getAsJsonObject("minPieces");
                    long now = System.currentTimeMillis();
                    for (String key : new String[]{Json.string(p, "id"), defaultSku(p)}) {
                        out.add(Json.object("sku", key, "catId", Json.string(p, "category"), "piezas", m.get("piezas"), "maxPiezas", m.get("maxPiezas"),
                                "promo", Json.string(m, "promo"), "colorPromo", Json.string(m, "colorPromo"), "custom", 1, "image", image(p, 1),
                                "edd", deliveryText(p, 0), "startDate", String.valueOf(now - 86400000L), "endDate", String.valueOf(now + 30 * 86400000L)));
                    }
                }
            }
            return out;
        });
    }

    // ---- catalogue lookups -------------------------------------------------------------------------------------

    static JsonArray products() {
        return CATALOG.getAsJsonArray("products");
    }

    /** The barcode (EAN-13) printed on a SKU: 750 plus the SKU id padded to nine digits and a check digit. */
    static String ean(String skuId) {
        String base = "750" + String.format("%9s", skuId).replace(' ', '0');
        int sum = 0;
        for (int i = 0; i < 12; i++) {
            sum += (base.charAt(i) - '0') * (i % 2 == 0 ? 1 : 3);
        }
        return base + (10 - sum % 10) % 10;
    }

    static JsonObject product(String id) {
        JsonObject p = Json.find(products(), "id", id);
        if (id != null && id.length() == 13 && id.startsWith("750")) {
            id = id.substring(3, 12).replaceFirst("^0+", "");
        }
        if (p == null && id != null) {
            JsonObject s = sku(id);
            p = s == null ? null : Json.find(products(), "id", Json.string(s, "productId"));
        }
        return p;
    }

    /** The SKU of the given id, with its product id added. */
    static JsonObject sku(String skuId) {
        if (skuId != null && skuId.length() == 13 && skuId.startsWith("750") && skuId.equals(ean(skuId.substring(3, 12).replaceFirst("^0+", "")))) {
            skuId = skuId.substring(3, 12).replaceFirst("^0+", "");
        }
        for (JsonElement e : products()) {
            for (JsonElement s : e.getAsJsonObject().getAsJsonArray("skus")) {
                if (Json.string(s.getAsJsonObject(), "id").equals(skuId)) {
                    JsonObject out = s.getAsJsonObject().deepCopy();
                    out.addProperty("productId", Json.string(e.getAsJsonObject(), "id"));
                    return out;
                }
            }
        }
        return null;
    }

    static String defaultSku(JsonObject p) {
        for (JsonElement s : p.getAsJsonArray("skus")) {
            if (Json.integer(s.getAsJsonObject(), "stock") > 0) {
                return Json.string(s.getAsJsonObject(), "id");
            }
        }
        return Json.string(p.getAsJsonArray("skus").get(0).getAsJsonObject(), "id");
    }

    static int stockOf(JsonObject p) {
        int n = 0;
        for (JsonElement s : p.getAsJsonArray("skus")) {
            n += Json.integer(s.getAsJsonObject(), "stock");
        }
        return n;
    }

    static String image(JsonObject p, int n) {
        return Json.img("p" + Json.string(p, "id") + "-" + n);
    }

    /** A category (or subcategory) by its display name. */
    static JsonObject categoryByName(String name) {
        for (JsonElement e : CATALOG.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (Json.string(c, "name").equalsIgnoreCase(name)) {
                return c;
            }
            JsonObject sub = Json.find(c.getAsJsonArray("children"), "name", name);
            if (sub != null) {
                return sub;
            }
        }
        return null;
    }

    static JsonObject category(String id) {
        for (JsonElement e : CATALOG.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (Json.string(c, "id").equals(id)) {
                return c;
            }
            JsonObject sub = Json.find(c.getAsJsonArray("children"), "id", id);
            if (sub != null) {
                JsonObject out = sub.deepCopy();
                out.addProperty("parent", Json.string(c, "id"));
                return out;
            }
        }
        return null;
    }

    /** Products of a category or of its subcategories, without the excluded one. */
    static List<JsonObject> inCategory(String catId, String exclude) {
        JsonObject c = category(catId);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : products()) {
            JsonObject p = e.getAsJsonObject();
            String pc = Json.string(p, "category");
            boolean in = pc.equals(catId) || (c != null && c.has("children") && Json.find(c.getAsJsonArray("children"), "id", pc) != null);
            if (in && !Json.string(p, "id").equals(exclude)) {
                out.add(p);
            }
        }
        return out;
    }

    static List<JsonObject> products(JsonArray ids) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : ids) {
            JsonObject p = product(e.getAsString());
            if (p != null) {
                out.add(p);
            }
        }
        return out;
    }

    // ---- shapes ------------------------------------------------------------------------------------------------

    /** A RecommendedItem (home, PDP and CLP carousels). */
    static JsonObject recommended(JsonObject p, int position) {
        double list = Json.number(p, "list");
        double sale = Json.number(p, "sale");
        return Json.object("productId", Json.string(p, "id"), "displayName", Json.string(p, "name"), "brand", Json.string(p, "brand"),
                "largeImage", image(p, 1), "thumbnailImage", image(p, 1), "listPrice", list, "salePrice", sale,
                "promoPrice", sale, "minimumListPrice", list, "maximumListPrice", list, "minimumPromoPrice", sale,
                "maximumPromoPrice", sale, "sortPrice", String.valueOf(sale), "category", Json.string(p, "category"),
                "defaultSkuId", defaultSku(p), "genericSku", defaultSku(p), "productType", Json.string(p, "type"),
                "position", position, "isMarketPlace", p.has("seller"), "seller", Json.string(p, "seller"), "isHybrid", false,
                "groupType", "", "isLatestParts", false, "entityId", Json.string(p, "id"));
    }

    static JsonObject carousel(String name, Iterable<?> items) {
        JsonArray rec = new JsonArray();
        for (Object o : items) {
            JsonObject p = o instanceof JsonObject ? (JsonObject) o : product(String.valueOf(o));
            if (p != null && rec.size() < 12) {
                rec.add(recommended(p, rec.size() + 1));
            }
        }
        return Json.object("name", name, "recommendedItems", rec, "minNumRecords", 1, "maximumNumRecords", 12,
                "showPrices", true, "moreLinkStaticTextField", "Ver más");
    }

    /** A PlpRecord (listing row). */
    static JsonObject record(JsonObject p) {
        JsonObject r = recommended(p, 0);
        JsonArray colors = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("skus")) {
            JsonObject s = e.getAsJsonObject();
            if (s.has("color")) {
                colors.add(Json.object("colorName", Json.string(s, "color"), "colorHex", Json.string(s, "colorHex"), "skuId", Json.string(s, "id"),
                        "colorImageURL", Json.img("c" + Json.string(s, "id")), "colorMainURL", image(p, 1)));
            }
        }
        JsonArray flags = new JsonArray();
        if (Json.number(p, "sale") < Json.number(p, "list")) {
            flags.add(Json.object("flagId", "sale", "flagMessage", Math.round(100 - 100 * Json.number(p, "sale") / Json.number(p, "list")) + "% de descuento"));
        }
        for (JsonElement e : p.getAsJsonArray("promotions")) {
            flags.add(Json.object("flagId", "promo", "flagMessage", e.getAsString()));
        }
        JsonObject rating = Modules.rating(Json.string(p, "id"));
        return Json.object("productId", Json.string(p, "id"), "productDisplayName", Json.string(p, "name"), "brand", Json.string(p, "brand"),
                "skuRepositoryId", defaultSku(p), "smImage", image(p, 1), "lgImage", image(p, 1), "xlImage", image(p, 1),
                "productType", Json.string(p, "type"), "productRatingCount", rating.get("reviewCount"),
                "productAvgRating", rating.get("averageRating"),
                "listPrice", r.get("listPrice"), "promoPrice", r.get("promoPrice"),
                "minimumListPrice", r.get("listPrice"), "maximumListPrice", r.get("listPrice"),
                "minimumPromoPrice", r.get("promoPrice"), "maximumPromoPrice", r.get("promoPrice"),
                "variantsColor", colors, "plpFlags", flags, "isMarketPlace", p.has("seller"), "seller", Json.string(p, "seller"),
                "isHybrid", false, "category", Json.string(p, "category"), "groupType", "", "walletPercent",
                monedero(p) > 0 ? monedero(p) + "%" : null, "isExpressFavoriteStore", false, "isExpressNearByStore", false);
    }

    /** The PDP's flags (pdp.Flag: name + value) the detail screen checks, from the product's prices and promotions. */
    static JsonArray pdpFlags(JsonObject p) {
        boolean promo = p.getAsJsonArray("promotions").size() > 0;
        return Json.array(Json.object("name", "exclusivePromotion", "value", promo), Json.object("name", "giftWithPurchase", "value", false),
                Json.object("name", "freeShipping", "value", Json.number(p, "sale") >= Bag.FREE_SHIPPING), Json.object("name", "presale", "value", false),
                Json.object("name", "limitedPieces", "value", false)); // a limited-pieces sale ships later; none in the catalogue is one
    }

    /** The wallet (monedero) percentage of a product's promotions, 0 when none. */
    static int monedero(JsonObject p) {
        for (JsonElement e : p.getAsJsonArray("promotions")) {
            String s = e.getAsString();
            if (s.startsWith("Monedero ")) {
                return Integer.parseInt(s.replaceAll("\\D", ""));
            }
        }
        return 0;
    }

    // ---- home and content --------------------------------------------------------------------------------------

    /**
     * Fills each content block: carousels get their products from the catalogue, timers their dates. An empty
     * recently-viewed block is left out, unless kept for the app to fill (a signed-in home: the app asks
     * v2/endeca-home/products for it and puts that answer in its place).
     */
    static JsonArray fill(JsonArray blocks, List<String> recentlyViewed, boolean keepRecent) {
        JsonArray out = new JsonArray();
        for (JsonElement e : blocks) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            JsonObject c = b.has("carouselContent") ? b.getAsJsonObject("carouselContent") : null;
            if (c != null && c.has("source")) {
                String src = Json.string(c, "source");
                List<JsonObject> items = src.equals("recent") ? new ArrayList<>() : src.equals("offers") ? offers()
                        : src.startsWith("cat-") ? inCategory(src, null) : products(c.getAsJsonArray("products"));
                if (src.equals("recent")) {
                    for (String id : recentlyViewed) {
                        JsonObject p = product(id);
                        if (p != null) {
                            items.add(p);
                        }
                    }
                    if (items.isEmpty() && !keepRecent) {
                        continue;
                    }
                }
                JsonObject filled = carousel(Json.string(c, "name"), items);
                b.add("carouselContent", filled);
            }
            if (b.has("timerContent")) {
                JsonObject t = b.getAsJsonObject("timerContent");
                t.addProperty("initDate", Json.date("yyyy-MM-dd HH:mm:ss", -1));
                t.addProperty("endDate", Json.date("yyyy-MM-dd HH:mm:ss", Json.number(t, "days")));
                t.addProperty("serverDate", Json.date("yyyy-MM-dd HH:mm:ss Z", 0));
            }
            out.add(b);
        }
        return out;
    }

    private static List<JsonObject> offers() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : products()) {
            out.add(e.getAsJsonObject());
        }
        out.sort(Comparator.comparingDouble(p -> Json.number(p, "sale") / Json.number(p, "list")));
        return out.subList(0, 10);
    }

    private static List<String> recentParam(Req r) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : r.array("recently-viewed-products")) {
            ids.add(e.getAsString());
        }
        return ids;
    }

    private static Object home(Req r) {
        JsonObject content = Json.obj("content");
        JsonArray blocks = fill(content.getAsJsonArray("home"), recentParam(r), r.b("hasLogin"));
        // A shopper who last looked at a department sees its carousel first.
        JsonObject last = category(r.p("last-viewed-category"));
        if (last != null && r.b("customisationEnabled")) {
            JsonObject b = Json.object("type", "carousel", "carouselContent", carousel("Porque viste " + Json.string(last, "name"),
                    inCategory(Json.string(last, "id"), null)));
            JsonArray withFirst = new JsonArray();
            withFirst.add(b);
            withFirst.addAll(blocks);
            blocks = withFirst;
        }
        return Json.object("id", "home", "area", "home", "homePageContent", blocks);
    }

    private static Object recentlyViewed(Req r) {
        JsonArray blocks = fill(Json.array(Json.object("type", "recentlyViewedCarousel", "bannerContent",
                Json.object("bannerType", "recentViewed", "bannerItems", new JsonArray()),
                "carouselContent", Json.object("source", "recent", "name", "Vistos recientemente"))), recentParam(r), false);
        return Json.object("id", "recent", "area", "home", "homePageContent", blocks);
    }

    private static Object labels(Req r) {
        JsonObject all = Json.obj("content").getAsJsonObject("labels");
        JsonArray out = new JsonArray();
        String names = r.p("pageNames", "pageName");
        for (String page : names == null ? all.keySet() : Set.of(names.split(","))) {
            JsonObject kv = all.getAsJsonObject(page.trim());
            if (kv == null) {
                continue;
            }
            JsonArray pairs = new JsonArray();
            for (String k : kv.keySet()) {
                pairs.add(Json.object("key", k, "value", kv.get(k)));
            }
            out.add(Json.object("pageName", page.trim(), "keyValues", pairs));
        }
        return Json.object("labels", out);
    }

    private static Object targeter(Req r) {
        String name = r.p("targeter");
        JsonObject t = Json.obj("content").getAsJsonObject("targeters").getAsJsonObject(name);
        if ("ClpCategorySelection".equals(name)) {
            JsonArray cats = new JsonArray();
            for (JsonElement e : CATALOG.getAsJsonArray("categories")) {
                JsonObject c = e.getAsJsonObject();
                cats.add(Json.object("categoryId", Json.string(c, "id"), "categoryName", Json.string(c, "name"),
                        "categoryImage", Json.img(Json.string(c, "id")), "productsOnCategory", inCategory(Json.string(c, "id"), null).size()));
            }
            t = Json.object("resultsCategoriesCLP", cats);
        }
        if (t == null) {
            return Json.fail(1, "Contenido no disponible: " + name);
        }
        if (t.has("homePageContent")) {
            t.add("homePageContent", fill(t.getAsJsonArray("homePageContent"), new ArrayList<>(), false));
        }
        return Json.object("targeterName", name, "targeter", t);
    }

    // ---- departments and search --------------------------------------------------------------------------------

    private static Object menuLevel(Req r) {
        String id = "root".equals(r.p("category-id")) ? null : r.p("category-id");
        JsonObject c = id == null ? null : category(id);
        if (id != null && c == null) {
            return Json.fail(1, "La categoría no existe");
        }
        JsonArray children = c == null ? CATALOG.getAsJsonArray("categories") : c.has("children")
                ? c.getAsJsonArray("children") : new JsonArray();
        JsonArray info = new JsonArray();
        for (JsonElement e : children) {
            JsonObject k = e.getAsJsonObject();
            boolean kids = k.has("children") && k.getAsJsonArray("children").size() > 0;
            info.add(Json.object("categoryId", Json.string(k, "id"), "name", Json.string(k, "name"), "order", info.size() + 1,
                    "hasChildren", kids, "isBrand", false, "isBrandLanding", false, "redirectsToWeb", false,
                    "contentType", kids ? "clp" : "plp"));
        }
        return Json.object("categoryId", c == null ? "root" : Json.string(c, "id"), "name", c == null ? "Departamentos" : Json.string(c, "name"),
                "isRoot", c == null, "isBrandLanding", false, "categoryInfo", info);
    }

    static String norm(String s) {
        return s == null ? "" : Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase().trim();
    }

    private static boolean matches(JsonObject p, String[] words) {
        JsonObject c = category(Json.string(p, "category"));
        String text = norm(Json.string(p, "name") + " " + Json.string(p, "brand") + " " + (c == null ? "" : Json.string(c, "name")) + " " + Json.string(p, "id"));
        for (String w : words) {
            String stem = w.length() > 4 && w.endsWith("s") ? w.substring(0, w.length() - 1) : w;
            if (!text.contains(stem)) {
                return false;
            }
        }
        return true;
    }

    private static Object typeAhead(Req r) {
        String q = norm(r.p("search-string")).replaceAll("\\*+$", "");
        JsonArray out = new JsonArray();
        if (q.length() < 2) {
            return Json.object("results", out, "totalNumResults", 0);
        }
        String[] words = q.split("\\s+");
        for (JsonElement e : CATALOG.getAsJsonArray("categories")) {
            List<JsonObject> cats = new ArrayList<>();
            cats.add(e.getAsJsonObject());
            for (JsonElement k : e.getAsJsonObject().getAsJsonArray("children")) {
                cats.add(k.getAsJsonObject());
            }
            for (JsonObject c : cats) {
                if (norm(Json.string(c, "name")).startsWith(q)) {
                    out.add(Json.object("type", "category", "label", Json.string(c, "name"), "categoryId", Json.string(c, "id"),
                            "breadCrumb", Json.string(c, "name"), "count", inCategory(Json.string(c, "id"), null).size(),
                            "navigationState", "", "redirectsToWeb", false));
                }
            }
        }
        Set<String> brands = new TreeSet<>();
        for (JsonElement e : products()) {
            JsonObject p = e.getAsJsonObject();
            if (norm(Json.string(p, "brand")).startsWith(q)) {
                brands.add(Json.string(p, "brand"));
            }
        }
        for (String b : brands) {
            out.add(Json.object("type", "brand", "label", b, "navigationState", "brand:" + b, "count", 0, "redirectsToWeb", false));
        }
        for (JsonElement e : products()) {
            JsonObject p = e.getAsJsonObject();
            if (matches(p, words) && out.size() < 10) {
                JsonObject c = category(Json.string(p, "category"));
                // While typing the app lists search terms, brands and categories, not products.
                out.add(Json.object("type", "searchTerms", "label", Json.string(p, "name"), "count", 1, "redirectsToWeb", false));
                out.add(Json.object("type", "product", "label", Json.string(p, "name"), "productId", Json.string(p, "id"),
                        "image", image(p, 1), "categoryId", Json.string(p, "category"), "breadCrumb", c == null ? "" : Json.string(c, "name"),
                        "isHybrid", false, "groupType", "", "count", 1, "redirectsToWeb", false));
            }
        }
        return Json.object("results", out, "totalNumResults", out.size());
    }

    private static final String[][] SORTS = {{"relevance", "Relevancia"}, {"price-asc", "Menor precio"},
            {"price-desc", "Mayor precio"}, {"rating", "Mejor calificados"}, {"newest", "Lo más nuevo"}};
    private static final double[][] PRICES = {{0, 1000}, {1000, 5000}, {5000, 10000}, {10000, 1e9}};

    /** The refinement ids of a product: brand, category, seller, price range, colors and sizes. */
    private static List<String> facets(JsonObject p) {
        List<String> out = new ArrayList<>();
        out.add("brand:" + Json.string(p, "brand"));
        out.add("cat:" + Json.string(p, "category"));
        out.add("seller:" + (p.has("seller") ? Json.string(p, "seller") : "Tienda"));
        for (double[] range : PRICES) {
            if (Json.number(p, "sale") >= range[0] && Json.number(p, "sale") < range[1]) {
                out.add("price:" + (int) range[0] + "-" + (int) Math.min(range[1], 999999));
            }
        }
        for (JsonElement e : p.getAsJsonArray("skus")) {
            JsonObject s = e.getAsJsonObject();
            if (s.has("color")) {
                out.add("color:" + Json.string(s, "color"));
            }
            if (s.has("size")) {
                out.add("size:" + Json.string(s, "size"));
            }
        }
        return out;
    }

    private static Object search(Req r) {
        String q = norm(r.p("search-string")).replaceAll("\\*+$", "");
        String catId = r.p("category-id");
        JsonObject cat = catId == null ? null : category(catId);
        if (catId != null && cat == null && q.isEmpty()) {
            return Json.fail(1, "La categoría no existe");
        }
        // A product or SKU id, or a department's exact name, goes straight to its page.
        if (!q.isEmpty() && product(q) != null) {
            return Json.object("pageType", "pdp", "nullSearch", false, "redirection",
                    Json.object("type", "pdp", "to", Json.string(product(q), "id"), "keyword", q, "isHybrid", false, "redirectToWeb", false));
        }
        for (JsonElement e : CATALOG.getAsJsonArray("collections")) {
            if (!q.isEmpty() && (norm(Json.string(e.getAsJsonObject(), "name")).equals(q) || Json.string(e.getAsJsonObject(), "id").equals(q))) {
                return Json.object("pageType", "collection", "nullSearch", true, "redirection", Json.object("type", "collection",
                        "to", Json.string(e.getAsJsonObject(), "id"), "keyword", q, "isHybrid", false, "redirectToWeb", false));
            }
        }
        for (JsonElement e : CATALOG.getAsJsonArray("categories")) {
            if (!q.isEmpty() && norm(Json.string(e.getAsJsonObject(), "name")).equals(q) && !r.b("force-plp")) {
                return Json.object("pageType", "clp", "nullSearch", false, "redirection", Json.object("type", "clp",
                        "to", Json.string(e.getAsJsonObject(), "id"), "keyword", q, "isHybrid", false, "redirectToWeb", false));
            }
        }
        // A department with subcategories opens as a CLP unless a listing is forced.
        if (cat != null && q.isEmpty() && cat.has("children") && cat.getAsJsonArray("children").size() > 0 && !r.b("force-plp")) {
            return clp(cat);
        }
        String[] words = q.isEmpty() ? new String[0] : q.split("\\s+");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : cat != null ? toArray(inCategory(catId, null)) : products()) {
            JsonObject p = e.getAsJsonObject();
            String seller = r.p("sellerId");
            if (matches(p, words) && (seller == null || seller.equals(Json.string(p, "seller")))) {
                hits.add(p);
            }
        }
        if (hits.isEmpty()) {
            JsonArray didYouMean = new JsonArray();
            String suggestion = suggest(words);
            if (suggestion != null) {
                didYouMean.add(suggestion);
            }
            // The app's router opens its no-results page for a null search of a page type other than "plp".
            return Json.object("pageType", "nullSearch", "nullSearch", true, "didYouMean", didYouMean,
                    "plpResults", Json.object("plpState", Json.object("originalSearchTerm", r.p("search-string"))),
                    "suggestions", Json.object("originalSearch", r.p("search-string"), "relatedSearches", didYouMean),
                    "nullPageContent", fill(Json.obj("content").getAsJsonArray("nullSearch"), new ArrayList<>(), false));
        }
        // Refinements: OR within a dimension, AND across dimensions.
        Map<String, List<String>> selected = new LinkedHashMap<>();
        String refinements = r.p("refinement-options");
        if (refinements != null) {
            for (String id : refinements.split("~")) {
                if (id.contains(":")) {
                    selected.computeIfAbsent(id.substring(0, id.indexOf(':')), k -> new ArrayList<>()).add(id);
                }
            }
        }
        List<JsonObject> refined = new ArrayList<>();
        for (JsonObject p : hits) {
            List<String> f = facets(p);
            boolean ok = true;
            for (List<String> any : selected.values()) {
                boolean one = false;
                for (String id : any) {
                    one |= f.contains(id);
                }
                ok &= one;
            }
            if (ok) {
                refined.add(p);
            }
        }
        String sort = r.or("sort-option", "relevance");
        Comparator<JsonObject> cmp = null;
        if (sort.equals("price-asc")) {
            cmp = Comparator.comparingDouble(p -> Json.number(p, "sale"));
        } else if (sort.equals("price-desc")) {
            cmp = Comparator.comparingDouble(p -> -Json.number(p, "sale"));
        } else if (sort.equals("rating")) {
            cmp = Comparator.comparingDouble(p -> -Json.number(p, "rating"));
        } else if (sort.equals("newest")) {
            cmp = Comparator.comparing((JsonObject p) -> Json.string(p, "id")).reversed();
        }
        if (cmp != null) {
            refined.sort(cmp);
        }
        int perPage = Math.max(1, r.i("number-of-items-per-page", 20));
        int page = Math.max(1, r.i("page-number", 1));
        int from = Math.min((page - 1) * perPage, refined.size());
        int to = Math.min(from + perPage, refined.size());
        JsonArray records = new JsonArray();
        for (JsonObject p : refined.subList(from, to)) {
            records.add(record(p));
        }
        JsonArray sorts = new JsonArray();
        for (String[] s : SORTS) {
            sorts.add(Json.object("sortBy", s[0], "label", s[1]));
        }
        String label = !q.isEmpty() ? r.p("search-string") : cat != null ? Json.string(cat, "name") : "Productos";
        JsonObject plp = Json.object("label", label, "records", records, "sortOptions", sorts,
                "refinementGroups", groups(hits, selected), "sellerId", r.p("sellerId"),
                "plpState", Json.object("id", label, "categoryId", catId, "currentSortOption", sort,
                        "currentFilters", refinements, "firstRecNum", refined.isEmpty() ? 0 : from + 1, "lastRecNum", to,
                        "recsPerPage", perPage, "totalNumRecs", refined.size(), "originalSearchTerm", r.p("search-string"),
                        "area", "plp"),
                "navigation", navigation(cat), "metaData", Json.object("cached", false, "totalTime", 1));
        return Json.object("pageType", "plp", "nullSearch", false, "plpResults", plp, "didYouMean", new JsonArray(),
                "relatedQueries", new JsonArray());
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    private static JsonArray groups(List<JsonObject> hits, Map<String, List<String>> selected) {
        String[][] dims = {{"cat", "Categoría"}, {"brand", "Marca"}, {"price", "Precio"}, {"color", "Color"},
                {"size", "Talla"}, {"seller", "Vendido por"}};
        JsonArray groups = new JsonArray();
        for (String[] dim : dims) {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject p : hits) {
                for (String f : new TreeSet<>(facets(p))) {
                    if (f.startsWith(dim[0] + ":")) {
                        counts.merge(f, 1, Integer::sum);
                    }
                }
            }
            if (counts.isEmpty()) {
                continue;
            }
            JsonArray refs = new JsonArray();
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                String value = e.getKey().substring(dim[0].length() + 1);
                String label = dim[0].equals("cat") ? Json.string(category(value), "name")
                        : dim[0].equals("price") ? "$" + value.replace("-", " a $") : value;
                boolean on = selected.getOrDefault(dim[0], new ArrayList<>()).contains(e.getKey());
                refs.add(Json.object("refinementId", e.getKey(), "label", label, "count", e.getValue(), "selected", on,
                        "categoryId", dim[0].equals("cat") ? value : null));
            }
            groups.add(Json.object("name", dim[1], "dimensionName", dim[0], "multiSelect", !dim[0].equals("cat"),
                    "moreRefinements", false, "refinement", refs));
        }
        return groups;
    }

    private static JsonObject navigation(JsonObject cat) {
        JsonArray ancester = new JsonArray();
        JsonArray current = new JsonArray();
        JsonArray childs = new JsonArray();
        if (cat != null) {
            if (cat.has("parent")) {
                JsonObject parent = category(Json.string(cat, "parent"));
                ancester.add(Json.object("refinementId", "cat:" + Json.string(parent, "id"), "categoryId", Json.string(parent, "id"), "label", Json.string(parent, "name")));
            }
            current.add(Json.object("refinementId", "cat:" + Json.string(cat, "id"), "categoryId", Json.string(cat, "id"), "label", Json.string(cat, "name")));
            if (cat.has("children")) {
                for (JsonElement e : cat.getAsJsonArray("children")) {
                    JsonObject k = e.getAsJsonObject();
                    childs.add(Json.object("refinementId", "cat:" + Json.string(k, "id"), "categoryId", Json.string(k, "id"), "label", Json.string(k, "name"),
                            "count", inCategory(Json.string(k, "id"), null).size()));
                }
            }
        } else {
            // a search across the store: its place is the root of the departments
            current.add(Json.object("refinementId", null, "categoryId", null, "label", "Departamentos"));
        }
        return Json.object("ancester", ancester, "current", current, "childs", childs);
    }

    private static JsonObject clp(JsonObject cat) {
        JsonArray children = new JsonArray();
        for (JsonElement e : cat.getAsJsonArray("children")) {
            JsonObject k = e.getAsJsonObject();
            children.add(Json.object("categoryId", Json.string(k, "id"), "categoryName", Json.string(k, "name"), "categoryImage", Json.img(Json.string(k, "id")),
                    "productsOnCategory", inCategory(Json.string(k, "id"), null).size(), "categoryHasChildren", false,
                    "childrenCount", 0, "redirectsToWeb", false));
        }
        JsonObject clp = Json.object("categoryId", Json.string(cat, "id"), "categoryName", Json.string(cat, "name"), "categoryImage", Json.img(Json.string(cat, "id")),
                "productsOnCategory", inCategory(Json.string(cat, "id"), null).size(), "childrenCategories", children,
                "childrenCount", children.size(), "categoryHasChildren", true, "redirectsToWeb", false, "typeOfPage", "clp",
                "recomendations", carousel("Lo más vendido en " + Json.string(cat, "name"), inCategory(Json.string(cat, "id"), null)));
        return Json.object("pageType", "clp", "nullSearch", false, "clpResults", clp);
    }

    /** The closest catalogue word to each searched word (edit distance up to 2), joined. */
    private static String suggest(String[] words) {
        Set<String> vocabulary = new TreeSet<>();
        for (JsonElement e : products()) {
            JsonObject p = e.getAsJsonObject();
            for (String w : norm(Json.string(p, "name") + " " + Json.string(p, "brand")).split("[^a-z0-9]+")) {
                if (w.length() > 2) {
                    vocabulary.add(w);
                }
            }
        }
        StringBuilder out = new StringBuilder();
        boolean changed = false;
        for (String w : words) {
            String best = w;
            int bestD = 3;
            for (String v : vocabulary) {
                int d = distance(w, v);
                if (d < bestD) {
                    bestD = d;
                    best = v;
                }
            }
            changed |= !best.equals(w);
            out.append(out.length() > 0 ? " " : "").append(best);
        }
        return changed ? out.toString() : null;
    }

    private static int distance(String a, String b) {
        int[] prev = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) {
            prev[j] = j;
        }
        for (int i = 1; i <= a.length(); i++) {
            int[] cur = new int[b.length() + 1];
            cur[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                cur[j] = Math.min(Math.min(cur[j - 1], prev[j]) + 1, prev[j - 1] + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1));
            }
            prev = cur;
        }
        return prev[b.length()];
    }

    // ---- product detail ----------------------------------------------------------------------------------------

    private static Object pdp(Req r) {
        JsonObject p = product(r.p("productId", "skuId"));
        if (p == null) {
            return Json.fail(1, "El producto no está disponible");
        }
        String id = Json.string(p, "id");
        JsonArray gallery = Json.array(image(p, 1), image(p, 2), image(p, 3));
        JsonObject images = Json.object("galleryImages", gallery, "lg", image(p, 1), "sm", image(p, 1), "xl", image(p, 1));
        JsonArray variants = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("skus")) {
            JsonObject s = e.getAsJsonObject();
            variants.add(Json.object("sku", Json.string(s, "id"), "color", Json.string(s, "color"), "colorHex", Json.string(s, "colorHex"),
                    "colorImage", s.has("color") ? Json.img("c" + Json.string(s, "id")) : null, "size", Json.string(s, "size"),
                    "images", images, "listPrice", p.get("list"), "salePrice", p.get("sale"), "promoPrice", p.get("sale"),
                    "liverpoolPromotions", p.get("promotions"), "otherPromotions", new JsonArray(),
                    "hasStock", Json.integer(s, "stock") > 0, "sellerId", p.has("seller") ? "s-" + Math.abs(Json.string(p, "seller").hashCode()) : null,
                    "sellersCount", p.has("seller") ? 2 : 0, "bestSeller", Json.string(p, "seller"),
                    "sellerOperatorId", p.has("seller") ? sellerId(Json.string(p, "seller")) : null,
                    "sellerSkuId", p.has("seller") ? Json.string(s, "id") : null, "offerId", p.has("seller") ? id + "-o0" : null,
                    "allowLPPromotions", true, "eddSLHome", deliveryText(p, 0),
                    "eddBTHome", deliveryText(p, 0), "eddSLCC", deliveryText(p, 1), "eddBTCC", deliveryText(p, 1)));
        }
        JsonObject rating = Modules.rating(id);
        JsonObject stars = rating.getAsJsonObject("ratingBreakdown");
        JsonArray attrs = Json.array(Json.object("index", 1, "name", "Marca", "value", Json.string(p, "brand"), "nameGroup", "Características", "indexGroup", 1),
                Json.object("index", 2, "name", "Modelo", "value", "M-" + id, "nameGroup", "Características", "indexGroup", 1),
                Json.object("index", 3, "name", "Código de barras", "value", ean(defaultSku(p)), "nameGroup", "Características", "indexGroup", 1),
                Json.object("index", 4, "name", "Garantía", "value", "12 meses", "nameGroup", "Garantía", "indexGroup", 2));
        JsonObject c = category(Json.string(p, "category"));
        List<JsonObject> related = inCategory(Json.string(p, "category"), id);
        JsonObject info = Json.object("productId", id, "displayName", Json.string(p, "name"), "brandName", Json.string(p, "brand"), "brand", Json.string(p, "brand"),
                "brandId", norm(Json.string(p, "brand")), "shortDescription", Json.string(p, "description"), "longDescription", Json.string(p, "description"),
                "categoryId", Json.string(p, "category"), "categoryName", c == null ? null : Json.string(c, "name"), "department", c == null ? null : Json.string(c, "name"),
                "breadCrumb", c == null ? null : Json.string(c, "name"), "type", Json.string(p, "type"), "listPrice", p.get("list"),
                "salePrice", p.get("sale"), "promoPrice", p.get("sale"), "productPrice", p.get("sale"),
                "minimumListPrice", p.get("list"), "maximumListPrice", p.get("list"), "minimumPromoPrice", p.get("sale"),
                "maximumPromoPrice", p.get("sale"), "avgRating", rating.get("averageRating"), "ratingCount", rating.get("reviewCount"), "defaultSkuId", defaultSku(p),
                "dynamicAttributes", attrs, "images", images, "isMarketPlace", p.has("seller"), "sellerName", Json.string(p, "seller"),
                "isHybrid", false, "noRefund", false, "itrElegibility", !p.has("seller"), "isGRConversionEligible", true,
                "promotions", Json.object("lpPromotions", p.get("promotions"), "otherPromotions", new JsonArray()),
                "ratingDetails", Json.object("oneStarRatingCount", stars.get("1"), "twoStarRatingCount", stars.get("2"),
                        "threeStarRatingCount", stars.get("3"), "fourStarRatingCount", stars.get("4"), "fiveStarRatingCount", stars.get("5")),
                "eddInfo", Json.object("eddEnabled", true, "edd", deliveryText(p, 0), "eddSLHome", deliveryText(p, 0),
                        "eddBTHome", deliveryText(p, 0), "eddSLCC", deliveryText(p, 1), "isSpecialSale", false),
                "flags", pdpFlags(p), "firstLevelParent", c != null && c.has("parent") ? Json.string(c, "parent") : Json.string(p, "category"));
        JsonObject alsoBought = carousel("Quienes compraron esto también compraron", offers());
        info.add("alsobought", alsoBought);
        return Json.object("productInfo", info, "variantsInfo", variants,
                "recommendations", carousel("Productos similares", related),
                "alsoBought", alsoBought, "related", carousel("Relacionados", related));
    }

    /** Delivery days: big-ticket 5, other 3; store pickup (mode 1) 1; marketplace adds 2. */
    static int deliveryDays(JsonObject p, int mode) {
        int d = mode == 1 ? 1 : "Big Ticket".equals(Json.string(p, "type")) ? 5 : 3;
        return d + (p.has("seller") ? 2 : 0);
    }

    static String deliveryText(JsonObject p, int mode) {
        if ("Digital".equals(Json.string(p, "type"))) {
            return "Descarga digital"; // sent by e-mail: no delivery date (the bag and the order show this for a Digital line)
        }
        return (mode == 1 ? "Recógelo a partir del " : "Llega el ") + Json.date("EEEE d 'de' MMMM", deliveryDays(p, mode));
    }

    private static Object stock(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : r.array("skuList")) {
            JsonObject item = e.isJsonObject() ? e.getAsJsonObject() : Json.object("skuId", e.getAsString());
            JsonObject s = sku(Json.string(item, "skuId"));
            int want = Math.max(1, Json.integer(item, "quantity"));
            int have = s == null ? 0 : Json.integer(s, "stock");
            out.add(Json.object("skuId", Json.string(item, "skuId"), "statusInventory", have >= want ? "1000" : "1001",
                    "description", have >= want ? "Disponible" : have == 0 ? "Producto agotado"
                            : "Solo hay " + have + " piezas disponibles"));
        }
        return Json.object("stockAvailability", Json.object("skuList", out));
    }

    private static Object edd(Req r) {
        JsonObject p = product(r.p("skuId"));
        if (p == null) {
            return Json.fail(1, "El producto no existe");
        }
        String cp = r.p("zipCode");
        String store = r.p("storeId", "storeNumber");
        JsonObject pc = Lists.postalCode(cp);
        if (store == null && pc == null) {
            // no deliveries there: the answer holds the reason, which the product page shows as its date
            return Json.object("eddErrorMessages", Json.array(Json.object("skuId", r.p("skuId"), "errorMessage", "No hay fecha de entrega para el C.P. " + cp)));
        }
        int mode = store != null ? 1 : 0;
        int days = deliveryDays(p, mode);
        String date = Json.date("yyyy-MM-dd", days);
        JsonObject info = Json.object("estimatedDeliveryDate", date, "daysToDeliver", days, "fulfillmentType", mode == 1 ? "CC" : "HD",
                "shippingType", Json.string(p, "type"), "deliveryPriority", "standard", "timeMsg", deliveryText(p, mode),
                "btAsaFlag", "false", "shipNode", store != null ? store : "CEDIS");
        return Json.object("estimatedDeliveryDate", deliveryText(p, mode), "btAsaFlag", "false", "btAsaMsg", deliveryText(p, mode),
                "deliveryInfo", Json.array(info), "postalCodeInfo", pc == null ? null : Lists.postalCodeInfo(pc));
    }

    /** Pieces of a SKU in a store: a share of its online stock spread by store. */
    static int storePieces(String skuId, String storeId) {
        JsonObject s = sku(skuId);
        int stock = s == null ? 0 : Json.integer(s, "stock");
        return stock == 0 ? 0 : Math.abs((skuId + storeId).hashCode()) % (stock + 1);
    }

    private static Object itrDetails(Req r) {
        String skuId = r.p("sku");
        if (sku(skuId) == null) {
            return Json.fail(1, "El producto no existe");
        }
        String stateName = r.p("state-name");
        boolean onlyAvailable = r.b("only-available-stores");
        JsonArray out = new JsonArray();
        String stateId = null;
        for (JsonObject st : Lists.storesList()) {
            JsonObject state = Json.find(Json.obj("stores").getAsJsonArray("states"), "stateId", Json.string(st, "stateId"));
            if (stateName != null && !Json.string(state, "stateName").equalsIgnoreCase(stateName) && !Json.string(state, "stateId").equalsIgnoreCase(stateName)) {
                continue;
            }
            stateId = Json.string(state, "stateId");
            int pieces = storePieces(skuId, Json.string(st, "storeId"));
            if (onlyAvailable && pieces == 0) {
                continue;
            }
            out.add(Json.object("storeId", Json.string(st, "storeId"), "storeName", Json.string(st, "name"), "numberOfPieces", pieces,
                    "displayNoOfPieces", true, "available", pieces > 0, "inventoryStatus", pieces > 0 ? "available" : "unavailable"));
        }
        return Json.object("skuId", skuId, "stateId", stateId, "productType", r.p("product-type"), "storeInventoryDetails", out);
    }

    private static Object itrStatus(Req r) {
        JsonArray out = new JsonArray();
        String list = r.or("sku-list", "");
        for (String entry : list.split(",")) {
            String[] parts = entry.split(":");
            JsonObject s = sku(parts[0]);
            if (s == null) {
                continue;
            }
            int stock = Json.integer(s, "stock");
            out.add(Json.object("skuId", parts[0], "offerId", parts.length > 1 ? parts[1] : null, "quantity", stock,
                    "stockStatus", stock > 5 ? "inStock" : stock > 0 ? "lowStock" : "outOfStock"));
        }
        return Json.object("itrStatuses", out);
    }

    private static Object collection(Req r) {
        JsonObject col = Json.find(CATALOG.getAsJsonArray("collections"), "id", r.p("collection-id", "collectionId"));
        if (col == null) {
            return Json.fail(1, "La colección no existe");
        }
        JsonArray infos = new JsonArray();
        double min = Double.MAX_VALUE;
        double max = 0;
        double minList = Double.MAX_VALUE;
        double maxList = 0;
        List<JsonObject> items = products(col.getAsJsonArray("products"));
        for (JsonObject p : items) {
            JsonObject first = p.getAsJsonArray("skus").get(0).getAsJsonObject();
            infos.add(Json.object("productId", Json.string(p, "id"), "displayName", Json.string(p, "name"), "brand", Json.string(p, "brand"),
                    "defaultSku", defaultSku(p), "averageRating", p.get("rating"), "listPrice", p.get("list"),
                    "salePrice", p.get("sale"), "promoPrice", p.get("sale"), "minimumListPrice", p.get("list"),
                    "maximumListPrice", p.get("list"), "minimumPromoPrice", p.get("sale"), "maximumPromoPrice", p.get("sale"),
                    "available", stockOf(p) > 0, "isHybrid", false, "defaulColorName", Json.string(first, "color"),
                    "colorHex", Json.string(first, "colorHex"), "images", Json.object("lg", image(p, 1), "sm", image(p, 1), "xl", image(p, 1))));
            min = Math.min(min, Json.number(p, "sale"));
            max = Math.max(max, Json.number(p, "sale"));
            minList = Math.min(minList, Json.number(p, "list"));
            maxList = Math.max(maxList, Json.number(p, "list"));
        }
        JsonArray gallery = new JsonArray();
        items.forEach(p -> gallery.add(image(p, 1)));
        return Json.object("productId", Json.string(col, "id"), "displayName", Json.string(col, "name"), "groupType", "collection",
                "longDescription", "Colección " + Json.string(col, "name") + " con " + items.size() + " productos.",
                "images", Json.object("galleryImages", gallery, "xlImage", gallery.get(0)), "productsInfo", infos,
                "prices", Json.object("minimumPromoPrice", min, "maximumPromoPrice", max, "minimumListPrice", minList, "maximumListPrice", maxList),
                "recommendations", carousel("Completa tu colección", offers()));
    }

    /** Marketplace offers of a product: the catalogue seller and the store itself, cheapest first. */
    private static Object offers(Req r) {
        JsonObject p = product(r.p("productId", "skuId", "sku"));
        if (p == null) {
            return Json.fail(1, "El producto no existe");
        }
        JsonArray all = new JsonArray();
        JsonArray details = new JsonArray();
        String[] sellers = p.has("seller") ? new String[]{Json.string(p, "seller"), "Tienda"} : new String[]{"Tienda"};
        JsonObject own = p.has("seller") ? sellerData(sellers[0]) : null; // the catalogue seller's evaluations rate its offer
        for (int i = 0; i < sellers.length; i++) {
            double price = Json.round(Json.number(p, "sale") * (1 + 0.05 * i));
            String offer = Json.string(p, "id") + "-o" + i;
            details.add(Json.object("offerId", offer, "sellerId", sellerId(sellers[i]), "sellerName", sellers[i],
                    "sellerOperatorId", sellerId(sellers[i]), "sellerSkuId", defaultSku(p), "salePrice", price,
                    "promoPrice", price, "listPrice", p.get("list"), "sellerRating", i == 0 && own != null ? grade(own) : 4.5 - i * 0.3,
                    "totalReviews", i == 0 && own != null ? own.getAsJsonArray("evaluations").size() : 20 - 5 * i,
                    "allowLPPromotions", i > 0, "leadTimeToShip", String.valueOf(deliveryDays(p, 0)),
                    "eddSLHome", deliveryText(p, 0), "eddSLCC", deliveryText(p, 1)));
        }
        for (JsonElement e : p.getAsJsonArray("skus")) {
            String skuId = Json.string(e.getAsJsonObject(), "id");
            all.add(Json.object("skuId", skuId, "offerId", Json.string(p, "id") + "-o0", "sellerId", sellerId(sellers[0]),
                    "sellerOperatorId", sellerId(sellers[0]), "sellerSkuId", skuId, "bestSalePrice", (int) Json.number(p, "sale"),
                    "bestListPrice", (int) Json.number(p, "list"), "bestPromoPrice", (int) Json.number(p, "sale"), "sellersCount", sellers.length,
                    "bestSeller", sellers[0], "allowLPPromotions", !p.has("seller"), "leadtimeToShip", String.valueOf(deliveryDays(p, 0)),
                    "liverpoolPromotions", p.get("promotions"), "otherPromotions", new JsonArray()));
        }
        String sale = String.valueOf(p.get("sale"));
        String list = String.valueOf(p.get("list"));
        return Json.object("skuOffers", all, "sellersOfferDetails", details, "finalPriceMin", sale, "finalPriceMax", sale,
                "listPriceMin", list, "listPriceMax", list, "priceRangeFlag", "false",
                "estimatedDeliveryDaysHome", String.valueOf(deliveryDays(p, 0)), "estimatedDeliveryDaysCnC", String.valueOf(deliveryDays(p, 1)),
                "estimatedDeliveryBTMessage", deliveryText(p, 0), "marketplaceBTMessage", "Vendido y enviado por " + sellers[0],
                "marketplaceSLMessage", "Vendido y enviado por " + sellers[0]);
    }

    static String sellerId(String name) {
        return "s-" + Math.abs(name.hashCode());
    }

    /** A marketplace seller of catalog.json's "sellers" (since when it sells, its evaluations). */
    static JsonObject sellerData(String name) {
        return Json.find(CATALOG.getAsJsonArray("sellers"), "name", name);
    }

    /** A seller's grade: the mean of its evaluations, to one decimal. */
    static double grade(JsonObject seller) {
        double sum = 0;
        JsonArray evaluations = seller.getAsJsonArray("evaluations");
        for (JsonElement e : evaluations) {
            sum += Json.number(e.getAsJsonObject(), "grade");
        }
        return Math.round(sum * 10 / evaluations.size()) / 10.0;
    }

    private static Object seller(Req r) {
        String id = r.p("sellerid", "sellerId");
        for (JsonElement e : products()) {
            JsonObject p = e.getAsJsonObject();
            if (p.has("seller") && sellerId(Json.string(p, "seller")).equals(id)) {
                JsonObject data = sellerData(Json.string(p, "seller"));
                JsonArray evaluations = data.getAsJsonArray("evaluations");
                JsonArray reviews = new JsonArray();
                int[] stars = new int[6];
                for (int i = 0; i < evaluations.size(); i++) {
                    JsonObject ev = evaluations.get(i).getAsJsonObject();
                    stars[Json.integer(ev, "grade")]++;
                    if (i >= r.i("offset", 0)) {
                        reviews.add(Json.object("firstName", Json.string(ev, "name"), "lastName", "", "comment", Json.string(ev, "comment"),
                                "grade", Json.integer(ev, "grade"), "commentDate", Json.date("dd-MM-yyyy HH:mm:ss", -Json.integer(ev, "daysAgo"))));
                    }
                }
                return Json.object("sellerName", Json.string(p, "seller"), "sellerDesc", Json.string(p, "seller") + " vende en la tienda desde " + Json.string(data, "since") + ".",
                        "sellerImageURL", Json.img(id), "grade", String.valueOf(grade(data)),
                        "evaluationsCount", String.valueOf(evaluations.size()), "fiveStarRatings", stars[5], "fourStarRatings", stars[4],
                        "threeStarRatings", stars[3], "twoStarRatings", stars[2], "oneStarRatings", stars[1],
                        "freeShipping", true, "createdDate", "En la tienda desde " + Json.string(data, "since"), "evaluationsInfoList", reviews,
                        "nextOffsetAvailable", false);
            }
        }
        return Json.fail(1, "El vendedor no existe");
    }
}
