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

    private static final JsonObject CATALOG = J.obj("catalog");

    private Catalog() {
    }

    static void routes() {
        atg(0, "endeca-home", Catalog::home);
        atg(0, "v3/endeca-home", Catalog::home);
        atg(0, "v2/endeca-home/products", Catalog::recentlyViewed);
        atg(0, "v5/system-information", r -> J.o("dateTime", J.date("yyyy-MM-dd HH:mm:ss Z", 0),
                "timeZone", "America/Mexico_City"));
        atg(0, "v5/labels", Catalog::labels);
        atg(0, "json-targeters/{targeter}", Catalog::targeter);
        atg(0, "v4/blp/{categoryId}", r -> {
            JsonObject blp = J.child(J.obj("content"), "blp").getAsJsonObject(r.p("categoryId"));
            return blp == null ? J.fail(1, "La marca no está disponible") : J.o("targeter", blp);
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
            return J.o("plpResults", J.o("records", records));
        });
        atg(0, "v3/pdp", Catalog::pdp);
        atg(2, "pdp/rating", r -> {
            JsonObject p = product(r.p("productId"));
            if (p == null) {
                return J.fail(1, "El producto no existe");
            }
            int n = J.i(p, "reviews");
            double avg = (J.d(p, "rating") * n + r.d("updatedRating", 0)) / (n + 1);
            return J.o("averageRating", (int) Math.round(avg));
        });
        atg(0, "share", r -> {
            JsonObject p = product(r.p("product-id", "productId"));
            return p == null ? J.fail(1, "El producto no existe") : J.o("productDisplayName", J.s(p, "name"),
                    "shareUrl", BackendServer.BASE + "p/" + J.s(p, "id"), "skuLargeImage", image(p, 1));
        });
        atg(1, "getStockAvailability", Catalog::stock);
        atg(1, "v1/available-inventory-online", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : r.array("skuList").size() > 0 ? r.array("skuList") : r.array("skus")) {
                String id = e.isJsonObject() ? J.s(e.getAsJsonObject(), "skuId") : e.getAsString();
                JsonObject sku = sku(id);
                out.add(J.o("sku", id, "inventoryStatus", sku != null && J.i(sku, "stock") > 0, "hasHybridSeller", false));
            }
            return J.o("inventorySkuMap", out);
        });
        atg(0, "v3/tlo/edd", Catalog::edd);
        atg(0, "v4/tlo/edd", Catalog::edd);
        atg(0, "itr/states", r -> J.o("states", Lists.states("stateId", "stateName")));
        atg(0, "itr/details", Catalog::itrDetails);
        atg(0, "itr/status", Catalog::itrStatus);
        atg(0, "itr/statusMP", Catalog::itrStatus);
        atg(0, "collection", Catalog::collection);
        atg(0, "v3/pdp/recommendationCarouselService", r -> {
            JsonObject p = product(r.p("recommendations", "productId"));
            return carousel("Te recomendamos", p == null ? products() : inCategory(J.s(p, "category"), J.s(p, "id")));
        });
        atg(0, "v2/marketplace/pdp/getAllOfferPdp", Catalog::offers);
        atg(0, "v2/marketplace/pdp/getSellersOfferDetailsPdp", Catalog::offers);
        atg(0, "v2/marketplace/getSellerDetails", Catalog::seller);
        atg(1, "v2/marketplace/setRaitingAndReview", r -> {
            int rating = r.i("rating", 0);
            if (rating < 1 || rating > 5) {
                return J.fail(1, "Selecciona una calificación de 1 a 5");
            }
            JsonObject all = J.child(r.session.state, "sellerRatings");
            if (all.has(r.or("trackingNumber", ""))) {
                return J.fail(1, "Ya calificaste a este vendedor");
            }
            all.add(r.or("trackingNumber", ""), J.o("rating", rating, "comment", r.p("comment")));
            return new JsonObject();
        });
        atg(0, "static-page", r -> {
            JsonObject page = J.child(J.obj("content"), "staticPages").getAsJsonObject(r.p("page", "pageName", "name"));
            return page == null ? J.fail(1, "La página no existe") : page;
        });
        BackendServer.on("GET", "/search-category-app", r -> J.o("categories", CATALOG.get("categories")));
        atg(0, "getMinimunPieces", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : products()) {
                JsonObject p = e.getAsJsonObject();
                if (p.has("minPieces")) {
                    // MinPiecesObject: the rule applies to the product (and its SKUs), within its dates (ms), custom = 1.
                    JsonObject m = p.getAsJsonObject("minPieces");
                    long now = System.currentTimeMillis();
                    for (String key : new String[]{J.s(p, "id"), defaultSku(p)}) {
                        out.add(J.o("sku", key, "catId", J.s(p, "category"), "piezas", m.get("piezas"), "maxPiezas", m.get("maxPiezas"),
                                "promo", J.s(m, "promo"), "colorPromo", J.s(m, "colorPromo"), "custom", 1, "image", image(p, 1),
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
        JsonObject p = J.find(products(), "id", id);
        if (id != null && id.length() == 13 && id.startsWith("750")) {
            id = id.substring(3, 12).replaceFirst("^0+", "");
        }
        if (p == null && id != null) {
            JsonObject s = sku(id);
            p = s == null ? null : J.find(products(), "id", J.s(s, "productId"));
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
                if (J.s(s.getAsJsonObject(), "id").equals(skuId)) {
                    JsonObject out = s.getAsJsonObject().deepCopy();
                    out.addProperty("productId", J.s(e.getAsJsonObject(), "id"));
                    return out;
                }
            }
        }
        return null;
    }

    static String defaultSku(JsonObject p) {
        for (JsonElement s : p.getAsJsonArray("skus")) {
            if (J.i(s.getAsJsonObject(), "stock") > 0) {
                return J.s(s.getAsJsonObject(), "id");
            }
        }
        return J.s(p.getAsJsonArray("skus").get(0).getAsJsonObject(), "id");
    }

    static int stockOf(JsonObject p) {
        int n = 0;
        for (JsonElement s : p.getAsJsonArray("skus")) {
            n += J.i(s.getAsJsonObject(), "stock");
        }
        return n;
    }

    static String image(JsonObject p, int n) {
        return J.img("p" + J.s(p, "id") + "-" + n);
    }

    /** A category (or subcategory) by its display name. */
    static JsonObject categoryByName(String name) {
        for (JsonElement e : CATALOG.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (J.s(c, "name").equalsIgnoreCase(name)) {
                return c;
            }
            JsonObject sub = J.find(c.getAsJsonArray("children"), "name", name);
            if (sub != null) {
                return sub;
            }
        }
        return null;
    }

    static JsonObject category(String id) {
        for (JsonElement e : CATALOG.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (J.s(c, "id").equals(id)) {
                return c;
            }
            JsonObject sub = J.find(c.getAsJsonArray("children"), "id", id);
            if (sub != null) {
                JsonObject out = sub.deepCopy();
                out.addProperty("parent", J.s(c, "id"));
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
            String pc = J.s(p, "category");
            boolean in = pc.equals(catId) || (c != null && c.has("children") && J.find(c.getAsJsonArray("children"), "id", pc) != null);
            if (in && !J.s(p, "id").equals(exclude)) {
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
        double list = J.d(p, "list");
        double sale = J.d(p, "sale");
        return J.o("productId", J.s(p, "id"), "displayName", J.s(p, "name"), "brand", J.s(p, "brand"),
                "largeImage", image(p, 1), "thumbnailImage", image(p, 1), "listPrice", list, "salePrice", sale,
                "promoPrice", sale, "minimumListPrice", list, "maximumListPrice", list, "minimumPromoPrice", sale,
                "maximumPromoPrice", sale, "sortPrice", String.valueOf(sale), "category", J.s(p, "category"),
                "defaultSkuId", defaultSku(p), "genericSku", defaultSku(p), "productType", J.s(p, "type"),
                "position", position, "isMarketPlace", p.has("seller"), "seller", J.s(p, "seller"), "isHybrid", false,
                "groupType", "", "isLatestParts", false, "entityId", J.s(p, "id"));
    }

    static JsonObject carousel(String name, Iterable<?> items) {
        JsonArray rec = new JsonArray();
        for (Object o : items) {
            JsonObject p = o instanceof JsonObject ? (JsonObject) o : product(String.valueOf(o));
            if (p != null && rec.size() < 12) {
                rec.add(recommended(p, rec.size() + 1));
            }
        }
        return J.o("name", name, "recommendedItems", rec, "minNumRecords", 1, "maximumNumRecords", 12,
                "showPrices", true, "moreLinkStaticTextField", "Ver más");
    }

    /** A PlpRecord (listing row). */
    static JsonObject record(JsonObject p) {
        JsonObject r = recommended(p, 0);
        JsonArray colors = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("skus")) {
            JsonObject s = e.getAsJsonObject();
            if (s.has("color")) {
                colors.add(J.o("colorName", J.s(s, "color"), "colorHex", J.s(s, "colorHex"), "skuId", J.s(s, "id"),
                        "colorImageURL", J.img("c" + J.s(s, "id")), "colorMainURL", image(p, 1)));
            }
        }
        JsonArray flags = new JsonArray();
        if (J.d(p, "sale") < J.d(p, "list")) {
            flags.add(J.o("flagId", "sale", "flagMessage", Math.round(100 - 100 * J.d(p, "sale") / J.d(p, "list")) + "% de descuento"));
        }
        for (JsonElement e : p.getAsJsonArray("promotions")) {
            flags.add(J.o("flagId", "promo", "flagMessage", e.getAsString()));
        }
        JsonObject rating = Modules.rating(J.s(p, "id"));
        return J.o("productId", J.s(p, "id"), "productDisplayName", J.s(p, "name"), "brand", J.s(p, "brand"),
                "skuRepositoryId", defaultSku(p), "smImage", image(p, 1), "lgImage", image(p, 1), "xlImage", image(p, 1),
                "productType", J.s(p, "type"), "productRatingCount", rating.get("reviewCount"),
                "productAvgRating", rating.get("averageRating"),
                "listPrice", r.get("listPrice"), "promoPrice", r.get("promoPrice"),
                "minimumListPrice", r.get("listPrice"), "maximumListPrice", r.get("listPrice"),
                "minimumPromoPrice", r.get("promoPrice"), "maximumPromoPrice", r.get("promoPrice"),
                "variantsColor", colors, "plpFlags", flags, "isMarketPlace", p.has("seller"), "seller", J.s(p, "seller"),
                "isHybrid", false, "category", J.s(p, "category"), "groupType", "", "walletPercent",
                monedero(p) > 0 ? monedero(p) + "%" : null, "isExpressFavoriteStore", false, "isExpressNearByStore", false);
    }

    /** The PDP's flags (pdp.Flag: name + value) the detail screen checks, from the product's prices and promotions. */
    static JsonArray pdpFlags(JsonObject p) {
        boolean promo = p.getAsJsonArray("promotions").size() > 0;
        return J.a(J.o("name", "exclusivePromotion", "value", promo), J.o("name", "giftWithPurchase", "value", false),
                J.o("name", "freeShipping", "value", J.d(p, "sale") >= Bag.FREE_SHIPPING), J.o("name", "presale", "value", false),
                J.o("name", "limitedPieces", "value", false)); // a limited-pieces sale ships later; none in the catalogue is one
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
                String src = J.s(c, "source");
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
                JsonObject filled = carousel(J.s(c, "name"), items);
                b.add("carouselContent", filled);
            }
            if (b.has("timerContent")) {
                JsonObject t = b.getAsJsonObject("timerContent");
                t.addProperty("initDate", J.date("yyyy-MM-dd HH:mm:ss", -1));
                t.addProperty("endDate", J.date("yyyy-MM-dd HH:mm:ss", J.d(t, "days")));
                t.addProperty("serverDate", J.date("yyyy-MM-dd HH:mm:ss Z", 0));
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
        out.sort(Comparator.comparingDouble(p -> J.d(p, "sale") / J.d(p, "list")));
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
        JsonObject content = J.obj("content");
        JsonArray blocks = fill(content.getAsJsonArray("home"), recentParam(r), r.b("hasLogin"));
        // A shopper who last looked at a department sees its carousel first.
        JsonObject last = category(r.p("last-viewed-category"));
        if (last != null && r.b("customisationEnabled")) {
            JsonObject b = J.o("type", "carousel", "carouselContent", carousel("Porque viste " + J.s(last, "name"),
                    inCategory(J.s(last, "id"), null)));
            JsonArray withFirst = new JsonArray();
            withFirst.add(b);
            withFirst.addAll(blocks);
            blocks = withFirst;
        }
        return J.o("id", "home", "area", "home", "homePageContent", blocks);
    }

    private static Object recentlyViewed(Req r) {
        JsonArray blocks = fill(J.a(J.o("type", "recentlyViewedCarousel", "bannerContent",
                J.o("bannerType", "recentViewed", "bannerItems", new JsonArray()),
                "carouselContent", J.o("source", "recent", "name", "Vistos recientemente"))), recentParam(r), false);
        return J.o("id", "recent", "area", "home", "homePageContent", blocks);
    }

    private static Object labels(Req r) {
        JsonObject all = J.obj("content").getAsJsonObject("labels");
        JsonArray out = new JsonArray();
        String names = r.p("pageNames", "pageName");
        for (String page : names == null ? all.keySet() : Set.of(names.split(","))) {
            JsonObject kv = all.getAsJsonObject(page.trim());
            if (kv == null) {
                continue;
            }
            JsonArray pairs = new JsonArray();
            for (String k : kv.keySet()) {
                pairs.add(J.o("key", k, "value", kv.get(k)));
            }
            out.add(J.o("pageName", page.trim(), "keyValues", pairs));
        }
        return J.o("labels", out);
    }

    private static Object targeter(Req r) {
        String name = r.p("targeter");
        JsonObject t = J.obj("content").getAsJsonObject("targeters").getAsJsonObject(name);
        if ("ClpCategorySelection".equals(name)) {
            JsonArray cats = new JsonArray();
            for (JsonElement e : CATALOG.getAsJsonArray("categories")) {
                JsonObject c = e.getAsJsonObject();
                cats.add(J.o("categoryId", J.s(c, "id"), "categoryName", J.s(c, "name"),
                        "categoryImage", J.img(J.s(c, "id")), "productsOnCategory", inCategory(J.s(c, "id"), null).size()));
            }
            t = J.o("resultsCategoriesCLP", cats);
        }
        if (t == null) {
            return J.fail(1, "Contenido no disponible: " + name);
        }
        if (t.has("homePageContent")) {
            t.add("homePageContent", fill(t.getAsJsonArray("homePageContent"), new ArrayList<>(), false));
        }
        return J.o("targeterName", name, "targeter", t);
    }

    // ---- departments and search --------------------------------------------------------------------------------

    private static Object menuLevel(Req r) {
        String id = "root".equals(r.p("category-id")) ? null : r.p("category-id");
        JsonObject c = id == null ? null : category(id);
        if (id != null && c == null) {
            return J.fail(1, "La categoría no existe");
        }
        JsonArray children = c == null ? CATALOG.getAsJsonArray("categories") : c.has("children")
                ? c.getAsJsonArray("children") : new JsonArray();
        JsonArray info = new JsonArray();
        for (JsonElement e : children) {
            JsonObject k = e.getAsJsonObject();
            boolean kids = k.has("children") && k.getAsJsonArray("children").size() > 0;
            info.add(J.o("categoryId", J.s(k, "id"), "name", J.s(k, "name"), "order", info.size() + 1,
                    "hasChildren", kids, "isBrand", false, "isBrandLanding", false, "redirectsToWeb", false,
                    "contentType", kids ? "clp" : "plp"));
        }
        return J.o("categoryId", c == null ? "root" : J.s(c, "id"), "name", c == null ? "Departamentos" : J.s(c, "name"),
                "isRoot", c == null, "isBrandLanding", false, "categoryInfo", info);
    }

    static String norm(String s) {
        return s == null ? "" : Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase().trim();
    }

    private static boolean matches(JsonObject p, String[] words) {
        JsonObject c = category(J.s(p, "category"));
        String text = norm(J.s(p, "name") + " " + J.s(p, "brand") + " " + (c == null ? "" : J.s(c, "name")) + " " + J.s(p, "id"));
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
            return J.o("results", out, "totalNumResults", 0);
        }
        String[] words = q.split("\\s+");
        for (JsonElement e : CATALOG.getAsJsonArray("categories")) {
            List<JsonObject> cats = new ArrayList<>();
            cats.add(e.getAsJsonObject());
            for (JsonElement k : e.getAsJsonObject().getAsJsonArray("children")) {
                cats.add(k.getAsJsonObject());
            }
            for (JsonObject c : cats) {
                if (norm(J.s(c, "name")).startsWith(q)) {
                    out.add(J.o("type", "category", "label", J.s(c, "name"), "categoryId", J.s(c, "id"),
                            "breadCrumb", J.s(c, "name"), "count", inCategory(J.s(c, "id"), null).size(),
                            "navigationState", "", "redirectsToWeb", false));
                }
            }
        }
        Set<String> brands = new TreeSet<>();
        for (JsonElement e : products()) {
            JsonObject p = e.getAsJsonObject();
            if (norm(J.s(p, "brand")).startsWith(q)) {
                brands.add(J.s(p, "brand"));
            }
        }
        for (String b : brands) {
            out.add(J.o("type", "brand", "label", b, "navigationState", "brand:" + b, "count", 0, "redirectsToWeb", false));
        }
        for (JsonElement e : products()) {
            JsonObject p = e.getAsJsonObject();
            if (matches(p, words) && out.size() < 10) {
                JsonObject c = category(J.s(p, "category"));
                // While typing the app lists search terms, brands and categories, not products.
                out.add(J.o("type", "searchTerms", "label", J.s(p, "name"), "count", 1, "redirectsToWeb", false));
                out.add(J.o("type", "product", "label", J.s(p, "name"), "productId", J.s(p, "id"),
                        "image", image(p, 1), "categoryId", J.s(p, "category"), "breadCrumb", c == null ? "" : J.s(c, "name"),
                        "isHybrid", false, "groupType", "", "count", 1, "redirectsToWeb", false));
            }
        }
        return J.o("results", out, "totalNumResults", out.size());
    }

    private static final String[][] SORTS = {{"relevance", "Relevancia"}, {"price-asc", "Menor precio"},
            {"price-desc", "Mayor precio"}, {"rating", "Mejor calificados"}, {"newest", "Lo más nuevo"}};
    private static final double[][] PRICES = {{0, 1000}, {1000, 5000}, {5000, 10000}, {10000, 1e9}};

    /** The refinement ids of a product: brand, category, seller, price range, colors and sizes. */
    private static List<String> facets(JsonObject p) {
        List<String> out = new ArrayList<>();
        out.add("brand:" + J.s(p, "brand"));
        out.add("cat:" + J.s(p, "category"));
        out.add("seller:" + (p.has("seller") ? J.s(p, "seller") : "Tienda"));
        for (double[] range : PRICES) {
            if (J.d(p, "sale") >= range[0] && J.d(p, "sale") < range[1]) {
                out.add("price:" + (int) range[0] + "-" + (int) Math.min(range[1], 999999));
            }
        }
        for (JsonElement e : p.getAsJsonArray("skus")) {
            JsonObject s = e.getAsJsonObject();
            if (s.has("color")) {
                out.add("color:" + J.s(s, "color"));
            }
            if (s.has("size")) {
                out.add("size:" + J.s(s, "size"));
            }
        }
        return out;
    }

    private static Object search(Req r) {
        String q = norm(r.p("search-string")).replaceAll("\\*+$", "");
        String catId = r.p("category-id");
        JsonObject cat = catId == null ? null : category(catId);
        if (catId != null && cat == null && q.isEmpty()) {
            return J.fail(1, "La categoría no existe");
        }
        // A product or SKU id, or a department's exact name, goes straight to its page.
        if (!q.isEmpty() && product(q) != null) {
            return J.o("pageType", "pdp", "nullSearch", false, "redirection",
                    J.o("type", "pdp", "to", J.s(product(q), "id"), "keyword", q, "isHybrid", false, "redirectToWeb", false));
        }
        for (JsonElement e : CATALOG.getAsJsonArray("collections")) {
            if (!q.isEmpty() && (norm(J.s(e.getAsJsonObject(), "name")).equals(q) || J.s(e.getAsJsonObject(), "id").equals(q))) {
                return J.o("pageType", "collection", "nullSearch", true, "redirection", J.o("type", "collection",
                        "to", J.s(e.getAsJsonObject(), "id"), "keyword", q, "isHybrid", false, "redirectToWeb", false));
            }
        }
        for (JsonElement e : CATALOG.getAsJsonArray("categories")) {
            if (!q.isEmpty() && norm(J.s(e.getAsJsonObject(), "name")).equals(q) && !r.b("force-plp")) {
                return J.o("pageType", "clp", "nullSearch", false, "redirection", J.o("type", "clp",
                        "to", J.s(e.getAsJsonObject(), "id"), "keyword", q, "isHybrid", false, "redirectToWeb", false));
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
            if (matches(p, words) && (seller == null || seller.equals(J.s(p, "seller")))) {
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
            return J.o("pageType", "nullSearch", "nullSearch", true, "didYouMean", didYouMean,
                    "plpResults", J.o("plpState", J.o("originalSearchTerm", r.p("search-string"))),
                    "suggestions", J.o("originalSearch", r.p("search-string"), "relatedSearches", didYouMean),
                    "nullPageContent", fill(J.obj("content").getAsJsonArray("nullSearch"), new ArrayList<>(), false));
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
            cmp = Comparator.comparingDouble(p -> J.d(p, "sale"));
        } else if (sort.equals("price-desc")) {
            cmp = Comparator.comparingDouble(p -> -J.d(p, "sale"));
        } else if (sort.equals("rating")) {
            cmp = Comparator.comparingDouble(p -> -J.d(p, "rating"));
        } else if (sort.equals("newest")) {
            cmp = Comparator.comparing((JsonObject p) -> J.s(p, "id")).reversed();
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
            sorts.add(J.o("sortBy", s[0], "label", s[1]));
        }
        String label = !q.isEmpty() ? r.p("search-string") : cat != null ? J.s(cat, "name") : "Productos";
        JsonObject plp = J.o("label", label, "records", records, "sortOptions", sorts,
                "refinementGroups", groups(hits, selected), "sellerId", r.p("sellerId"),
                "plpState", J.o("id", label, "categoryId", catId, "currentSortOption", sort,
                        "currentFilters", refinements, "firstRecNum", refined.isEmpty() ? 0 : from + 1, "lastRecNum", to,
                        "recsPerPage", perPage, "totalNumRecs", refined.size(), "originalSearchTerm", r.p("search-string"),
                        "area", "plp"),
                "navigation", navigation(cat), "metaData", J.o("cached", false, "totalTime", 1));
        return J.o("pageType", "plp", "nullSearch", false, "plpResults", plp, "didYouMean", new JsonArray(),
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
                String label = dim[0].equals("cat") ? J.s(category(value), "name")
                        : dim[0].equals("price") ? "$" + value.replace("-", " a $") : value;
                boolean on = selected.getOrDefault(dim[0], new ArrayList<>()).contains(e.getKey());
                refs.add(J.o("refinementId", e.getKey(), "label", label, "count", e.getValue(), "selected", on,
                        "categoryId", dim[0].equals("cat") ? value : null));
            }
            groups.add(J.o("name", dim[1], "dimensionName", dim[0], "multiSelect", !dim[0].equals("cat"),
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
                JsonObject parent = category(J.s(cat, "parent"));
                ancester.add(J.o("refinementId", "cat:" + J.s(parent, "id"), "categoryId", J.s(parent, "id"), "label", J.s(parent, "name")));
            }
            current.add(J.o("refinementId", "cat:" + J.s(cat, "id"), "categoryId", J.s(cat, "id"), "label", J.s(cat, "name")));
            if (cat.has("children")) {
                for (JsonElement e : cat.getAsJsonArray("children")) {
                    JsonObject k = e.getAsJsonObject();
                    childs.add(J.o("refinementId", "cat:" + J.s(k, "id"), "categoryId", J.s(k, "id"), "label", J.s(k, "name"),
                            "count", inCategory(J.s(k, "id"), null).size()));
                }
            }
        } else {
            // a search across the store: its place is the root of the departments
            current.add(J.o("refinementId", null, "categoryId", null, "label", "Departamentos"));
        }
        return J.o("ancester", ancester, "current", current, "childs", childs);
    }

    private static JsonObject clp(JsonObject cat) {
        JsonArray children = new JsonArray();
        for (JsonElement e : cat.getAsJsonArray("children")) {
            JsonObject k = e.getAsJsonObject();
            children.add(J.o("categoryId", J.s(k, "id"), "categoryName", J.s(k, "name"), "categoryImage", J.img(J.s(k, "id")),
                    "productsOnCategory", inCategory(J.s(k, "id"), null).size(), "categoryHasChildren", false,
                    "childrenCount", 0, "redirectsToWeb", false));
        }
        JsonObject clp = J.o("categoryId", J.s(cat, "id"), "categoryName", J.s(cat, "name"), "categoryImage", J.img(J.s(cat, "id")),
                "productsOnCategory", inCategory(J.s(cat, "id"), null).size(), "childrenCategories", children,
                "childrenCount", children.size(), "categoryHasChildren", true, "redirectsToWeb", false, "typeOfPage", "clp",
                "recomendations", carousel("Lo más vendido en " + J.s(cat, "name"), inCategory(J.s(cat, "id"), null)));
        return J.o("pageType", "clp", "nullSearch", false, "clpResults", clp);
    }

    /** The closest catalogue word to each searched word (edit distance up to 2), joined. */
    private static String suggest(String[] words) {
        Set<String> vocabulary = new TreeSet<>();
        for (JsonElement e : products()) {
            JsonObject p = e.getAsJsonObject();
            for (String w : norm(J.s(p, "name") + " " + J.s(p, "brand")).split("[^a-z0-9]+")) {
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
            return J.fail(1, "El producto no está disponible");
        }
        String id = J.s(p, "id");
        JsonArray gallery = J.a(image(p, 1), image(p, 2), image(p, 3));
        JsonObject images = J.o("galleryImages", gallery, "lg", image(p, 1), "sm", image(p, 1), "xl", image(p, 1));
        JsonArray variants = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("skus")) {
            JsonObject s = e.getAsJsonObject();
            variants.add(J.o("sku", J.s(s, "id"), "color", J.s(s, "color"), "colorHex", J.s(s, "colorHex"),
                    "colorImage", s.has("color") ? J.img("c" + J.s(s, "id")) : null, "size", J.s(s, "size"),
                    "images", images, "listPrice", p.get("list"), "salePrice", p.get("sale"), "promoPrice", p.get("sale"),
                    "liverpoolPromotions", p.get("promotions"), "otherPromotions", new JsonArray(),
                    "hasStock", J.i(s, "stock") > 0, "sellerId", p.has("seller") ? "s-" + Math.abs(J.s(p, "seller").hashCode()) : null,
                    "sellersCount", p.has("seller") ? 2 : 0, "bestSeller", J.s(p, "seller"),
                    "sellerOperatorId", p.has("seller") ? sellerId(J.s(p, "seller")) : null,
                    "sellerSkuId", p.has("seller") ? J.s(s, "id") : null, "offerId", p.has("seller") ? id + "-o0" : null,
                    "allowLPPromotions", true, "eddSLHome", deliveryText(p, 0),
                    "eddBTHome", deliveryText(p, 0), "eddSLCC", deliveryText(p, 1), "eddBTCC", deliveryText(p, 1)));
        }
        JsonObject rating = Modules.rating(id);
        JsonObject stars = rating.getAsJsonObject("ratingBreakdown");
        JsonArray attrs = J.a(J.o("index", 1, "name", "Marca", "value", J.s(p, "brand"), "nameGroup", "Características", "indexGroup", 1),
                J.o("index", 2, "name", "Modelo", "value", "M-" + id, "nameGroup", "Características", "indexGroup", 1),
                J.o("index", 3, "name", "Código de barras", "value", ean(defaultSku(p)), "nameGroup", "Características", "indexGroup", 1),
                J.o("index", 4, "name", "Garantía", "value", "12 meses", "nameGroup", "Garantía", "indexGroup", 2));
        JsonObject c = category(J.s(p, "category"));
        List<JsonObject> related = inCategory(J.s(p, "category"), id);
        JsonObject info = J.o("productId", id, "displayName", J.s(p, "name"), "brandName", J.s(p, "brand"), "brand", J.s(p, "brand"),
                "brandId", norm(J.s(p, "brand")), "shortDescription", J.s(p, "description"), "longDescription", J.s(p, "description"),
                "categoryId", J.s(p, "category"), "categoryName", c == null ? null : J.s(c, "name"), "department", c == null ? null : J.s(c, "name"),
                "breadCrumb", c == null ? null : J.s(c, "name"), "type", J.s(p, "type"), "listPrice", p.get("list"),
                "salePrice", p.get("sale"), "promoPrice", p.get("sale"), "productPrice", p.get("sale"),
                "minimumListPrice", p.get("list"), "maximumListPrice", p.get("list"), "minimumPromoPrice", p.get("sale"),
                "maximumPromoPrice", p.get("sale"), "avgRating", rating.get("averageRating"), "ratingCount", rating.get("reviewCount"), "defaultSkuId", defaultSku(p),
                "dynamicAttributes", attrs, "images", images, "isMarketPlace", p.has("seller"), "sellerName", J.s(p, "seller"),
                "isHybrid", false, "noRefund", false, "itrElegibility", !p.has("seller"), "isGRConversionEligible", true,
                "promotions", J.o("lpPromotions", p.get("promotions"), "otherPromotions", new JsonArray()),
                "ratingDetails", J.o("oneStarRatingCount", stars.get("1"), "twoStarRatingCount", stars.get("2"),
                        "threeStarRatingCount", stars.get("3"), "fourStarRatingCount", stars.get("4"), "fiveStarRatingCount", stars.get("5")),
                "eddInfo", J.o("eddEnabled", true, "edd", deliveryText(p, 0), "eddSLHome", deliveryText(p, 0),
                        "eddBTHome", deliveryText(p, 0), "eddSLCC", deliveryText(p, 1), "isSpecialSale", false),
                "flags", pdpFlags(p), "firstLevelParent", c != null && c.has("parent") ? J.s(c, "parent") : J.s(p, "category"));
        JsonObject alsoBought = carousel("Quienes compraron esto también compraron", offers());
        info.add("alsobought", alsoBought);
        return J.o("productInfo", info, "variantsInfo", variants,
                "recommendations", carousel("Productos similares", related),
                "alsoBought", alsoBought, "related", carousel("Relacionados", related));
    }

    /** Delivery days: big-ticket 5, other 3; store pickup (mode 1) 1; marketplace adds 2. */
    static int deliveryDays(JsonObject p, int mode) {
        int d = mode == 1 ? 1 : "Big Ticket".equals(J.s(p, "type")) ? 5 : 3;
        return d + (p.has("seller") ? 2 : 0);
    }

    static String deliveryText(JsonObject p, int mode) {
        if ("Digital".equals(J.s(p, "type"))) {
            return "Descarga digital"; // sent by e-mail: no delivery date (the bag and the order show this for a Digital line)
        }
        return (mode == 1 ? "Recógelo a partir del " : "Llega el ") + J.date("EEEE d 'de' MMMM", deliveryDays(p, mode));
    }

    private static Object stock(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : r.array("skuList")) {
            JsonObject item = e.isJsonObject() ? e.getAsJsonObject() : J.o("skuId", e.getAsString());
            JsonObject s = sku(J.s(item, "skuId"));
            int want = Math.max(1, J.i(item, "quantity"));
            int have = s == null ? 0 : J.i(s, "stock");
            out.add(J.o("skuId", J.s(item, "skuId"), "statusInventory", have >= want ? "1000" : "1001",
                    "description", have >= want ? "Disponible" : have == 0 ? "Producto agotado"
                            : "Solo hay " + have + " piezas disponibles"));
        }
        return J.o("stockAvailability", J.o("skuList", out));
    }

    private static Object edd(Req r) {
        JsonObject p = product(r.p("skuId"));
        if (p == null) {
            return J.fail(1, "El producto no existe");
        }
        String cp = r.p("zipCode");
        String store = r.p("storeId", "storeNumber");
        JsonObject pc = Lists.postalCode(cp);
        if (store == null && pc == null) {
            // no deliveries there: the answer holds the reason, which the product page shows as its date
            return J.o("eddErrorMessages", J.a(J.o("skuId", r.p("skuId"), "errorMessage", "No hay fecha de entrega para el C.P. " + cp)));
        }
        int mode = store != null ? 1 : 0;
        int days = deliveryDays(p, mode);
        String date = J.date("yyyy-MM-dd", days);
        JsonObject info = J.o("estimatedDeliveryDate", date, "daysToDeliver", days, "fulfillmentType", mode == 1 ? "CC" : "HD",
                "shippingType", J.s(p, "type"), "deliveryPriority", "standard", "timeMsg", deliveryText(p, mode),
                "btAsaFlag", "false", "shipNode", store != null ? store : "CEDIS");
        return J.o("estimatedDeliveryDate", deliveryText(p, mode), "btAsaFlag", "false", "btAsaMsg", deliveryText(p, mode),
                "deliveryInfo", J.a(info), "postalCodeInfo", pc == null ? null : Lists.postalCodeInfo(pc));
    }

    /** Pieces of a SKU in a store: a share of its online stock spread by store. */
    static int storePieces(String skuId, String storeId) {
        JsonObject s = sku(skuId);
        int stock = s == null ? 0 : J.i(s, "stock");
        return stock == 0 ? 0 : Math.abs((skuId + storeId).hashCode()) % (stock + 1);
    }

    private static Object itrDetails(Req r) {
        String skuId = r.p("sku");
        if (sku(skuId) == null) {
            return J.fail(1, "El producto no existe");
        }
        String stateName = r.p("state-name");
        boolean onlyAvailable = r.b("only-available-stores");
        JsonArray out = new JsonArray();
        String stateId = null;
        for (JsonObject st : Lists.storesList()) {
            JsonObject state = J.find(J.obj("stores").getAsJsonArray("states"), "stateId", J.s(st, "stateId"));
            if (stateName != null && !J.s(state, "stateName").equalsIgnoreCase(stateName) && !J.s(state, "stateId").equalsIgnoreCase(stateName)) {
                continue;
            }
            stateId = J.s(state, "stateId");
            int pieces = storePieces(skuId, J.s(st, "storeId"));
            if (onlyAvailable && pieces == 0) {
                continue;
            }
            out.add(J.o("storeId", J.s(st, "storeId"), "storeName", J.s(st, "name"), "numberOfPieces", pieces,
                    "displayNoOfPieces", true, "available", pieces > 0, "inventoryStatus", pieces > 0 ? "available" : "unavailable"));
        }
        return J.o("skuId", skuId, "stateId", stateId, "productType", r.p("product-type"), "storeInventoryDetails", out);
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
            int stock = J.i(s, "stock");
            out.add(J.o("skuId", parts[0], "offerId", parts.length > 1 ? parts[1] : null, "quantity", stock,
                    "stockStatus", stock > 5 ? "inStock" : stock > 0 ? "lowStock" : "outOfStock"));
        }
        return J.o("itrStatuses", out);
    }

    private static Object collection(Req r) {
        JsonObject col = J.find(CATALOG.getAsJsonArray("collections"), "id", r.p("collection-id", "collectionId"));
        if (col == null) {
            return J.fail(1, "La colección no existe");
        }
        JsonArray infos = new JsonArray();
        double min = Double.MAX_VALUE;
        double max = 0;
        double minList = Double.MAX_VALUE;
        double maxList = 0;
        List<JsonObject> items = products(col.getAsJsonArray("products"));
        for (JsonObject p : items) {
            JsonObject first = p.getAsJsonArray("skus").get(0).getAsJsonObject();
            infos.add(J.o("productId", J.s(p, "id"), "displayName", J.s(p, "name"), "brand", J.s(p, "brand"),
                    "defaultSku", defaultSku(p), "averageRating", p.get("rating"), "listPrice", p.get("list"),
                    "salePrice", p.get("sale"), "promoPrice", p.get("sale"), "minimumListPrice", p.get("list"),
                    "maximumListPrice", p.get("list"), "minimumPromoPrice", p.get("sale"), "maximumPromoPrice", p.get("sale"),
                    "available", stockOf(p) > 0, "isHybrid", false, "defaulColorName", J.s(first, "color"),
                    "colorHex", J.s(first, "colorHex"), "images", J.o("lg", image(p, 1), "sm", image(p, 1), "xl", image(p, 1))));
            min = Math.min(min, J.d(p, "sale"));
            max = Math.max(max, J.d(p, "sale"));
            minList = Math.min(minList, J.d(p, "list"));
            maxList = Math.max(maxList, J.d(p, "list"));
        }
        JsonArray gallery = new JsonArray();
        items.forEach(p -> gallery.add(image(p, 1)));
        return J.o("productId", J.s(col, "id"), "displayName", J.s(col, "name"), "groupType", "collection",
                "longDescription", "Colección " + J.s(col, "name") + " con " + items.size() + " productos.",
                "images", J.o("galleryImages", gallery, "xlImage", gallery.get(0)), "productsInfo", infos,
                "prices", J.o("minimumPromoPrice", min, "maximumPromoPrice", max, "minimumListPrice", minList, "maximumListPrice", maxList),
                "recommendations", carousel("Completa tu colección", offers()));
    }

    /** Marketplace offers of a product: the catalogue seller and the store itself, cheapest first. */
    private static Object offers(Req r) {
        JsonObject p = product(r.p("productId", "skuId", "sku"));
        if (p == null) {
            return J.fail(1, "El producto no existe");
        }
        JsonArray all = new JsonArray();
        JsonArray details = new JsonArray();
        String[] sellers = p.has("seller") ? new String[]{J.s(p, "seller"), "Tienda"} : new String[]{"Tienda"};
        JsonObject own = p.has("seller") ? sellerData(sellers[0]) : null; // the catalogue seller's evaluations rate its offer
        for (int i = 0; i < sellers.length; i++) {
            double price = J.round(J.d(p, "sale") * (1 + 0.05 * i));
            String offer = J.s(p, "id") + "-o" + i;
            details.add(J.o("offerId", offer, "sellerId", sellerId(sellers[i]), "sellerName", sellers[i],
                    "sellerOperatorId", sellerId(sellers[i]), "sellerSkuId", defaultSku(p), "salePrice", price,
                    "promoPrice", price, "listPrice", p.get("list"), "sellerRating", i == 0 && own != null ? grade(own) : 4.5 - i * 0.3,
                    "totalReviews", i == 0 && own != null ? own.getAsJsonArray("evaluations").size() : 20 - 5 * i,
                    "allowLPPromotions", i > 0, "leadTimeToShip", String.valueOf(deliveryDays(p, 0)),
                    "eddSLHome", deliveryText(p, 0), "eddSLCC", deliveryText(p, 1)));
        }
        for (JsonElement e : p.getAsJsonArray("skus")) {
            String skuId = J.s(e.getAsJsonObject(), "id");
            all.add(J.o("skuId", skuId, "offerId", J.s(p, "id") + "-o0", "sellerId", sellerId(sellers[0]),
                    "sellerOperatorId", sellerId(sellers[0]), "sellerSkuId", skuId, "bestSalePrice", (int) J.d(p, "sale"),
                    "bestListPrice", (int) J.d(p, "list"), "bestPromoPrice", (int) J.d(p, "sale"), "sellersCount", sellers.length,
                    "bestSeller", sellers[0], "allowLPPromotions", !p.has("seller"), "leadtimeToShip", String.valueOf(deliveryDays(p, 0)),
                    "liverpoolPromotions", p.get("promotions"), "otherPromotions", new JsonArray()));
        }
        String sale = String.valueOf(p.get("sale"));
        String list = String.valueOf(p.get("list"));
        return J.o("skuOffers", all, "sellersOfferDetails", details, "finalPriceMin", sale, "finalPriceMax", sale,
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
        return J.find(CATALOG.getAsJsonArray("sellers"), "name", name);
    }

    /** A seller's grade: the mean of its evaluations, to one decimal. */
    static double grade(JsonObject seller) {
        double sum = 0;
        JsonArray evaluations = seller.getAsJsonArray("evaluations");
        for (JsonElement e : evaluations) {
            sum += J.d(e.getAsJsonObject(), "grade");
        }
        return Math.round(sum * 10 / evaluations.size()) / 10.0;
    }

    private static Object seller(Req r) {
        String id = r.p("sellerid", "sellerId");
        for (JsonElement e : products()) {
            JsonObject p = e.getAsJsonObject();
            if (p.has("seller") && sellerId(J.s(p, "seller")).equals(id)) {
                JsonObject data = sellerData(J.s(p, "seller"));
                JsonArray evaluations = data.getAsJsonArray("evaluations");
                JsonArray reviews = new JsonArray();
                int[] stars = new int[6];
                for (int i = 0; i < evaluations.size(); i++) {
                    JsonObject ev = evaluations.get(i).getAsJsonObject();
                    stars[J.i(ev, "grade")]++;
                    if (i >= r.i("offset", 0)) {
                        reviews.add(J.o("firstName", J.s(ev, "name"), "lastName", "", "comment", J.s(ev, "comment"),
                                "grade", J.i(ev, "grade"), "commentDate", J.date("dd-MM-yyyy HH:mm:ss", -J.i(ev, "daysAgo"))));
                    }
                }
                return J.o("sellerName", J.s(p, "seller"), "sellerDesc", J.s(p, "seller") + " vende en la tienda desde " + J.s(data, "since") + ".",
                        "sellerImageURL", J.img(id), "grade", String.valueOf(grade(data)),
                        "evaluationsCount", String.valueOf(evaluations.size()), "fiveStarRatings", stars[5], "fourStarRatings", stars[4],
                        "threeStarRatings", stars[3], "twoStarRatings", stars[2], "oneStarRatings", stars[1],
                        "freeShipping", true, "createdDate", "En la tienda desde " + J.s(data, "since"), "evaluationsInfoList", reviews,
                        "nextOffsetAvailable", false);
            }
        }
        return J.fail(1, "El vendedor no existe");
    }
}
