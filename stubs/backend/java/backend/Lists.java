package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.BackendServer.atg;

/** Stores and postal codes (stores.json), wishlists, airtime top-up and the other small account services. */
final class Lists {

    private static final JsonObject STORES = Json.obj("stores");

    private Lists() {
    }

    static void routes() {
        // postal codes and stores
        atg(0, "common/postalCodeData", r -> {
            JsonObject pc = postalCode(r.p("postal-code", "postalCode"));
            return pc == null ? Json.fail(1, "El código postal no existe") : postalCodeDto(pc);
        });
        atg(1, "common/postalCodeData", Lists::addressSearch);
        atg(0, "common/storeDetails", r -> Json.object("server", BackendServer.BASE, "storeId", r.p("storeId")));
        atg(1, "v4/profile/store/findStoresNear", Lists::storesNear);
        atg(0, "stores/getStatesList", r -> Json.object("statesList", states("stateId", "stateName")));
        atg(0, "stores/getAllStores", r -> Json.object("storesList", locatorStores(null, null)));
        atg(0, "stores/getStoresByType", r -> Json.object("storesList", locatorStores(null, r.p("type", "storeType"))));
        atg(0, "stores/getStoresDetails", r -> Json.object("storesDetails", locatorStores(r.p("search-text"), null)));
        // wishlists
        atg(1, "wishlist/create", Lists::createWishlist);
        atg(1, "wishlist/rename", r -> {
            JsonObject w = wishlist(r, r.p("wishlistId"));
            if (w == null) {
                return Json.fail(1, "La lista no existe");
            }
            String name = r.p("wishlistName");
            if (name == null || name.trim().isEmpty()) {
                return Json.fail(1, "Escribe un nombre para tu lista");
            }
            w.addProperty("wishlistName", name.trim());
            return Json.object("wishlistId", Json.string(w, "wishlistId"), "wishlistName", name.trim(), "owner", owner(r));
        });
        atg(1, "wishlist/remove", r -> {
            JsonObject w = wishlist(r, r.p("wishlistId"));
            if (w == null || w.get("isSystemCreated").getAsBoolean()) {
                return Json.fail(1, w == null ? "La lista no existe" : "La lista de favoritos no se puede borrar");
            }
            r.session.list("wishlists").remove(w);
            return new JsonObject();
        });
        atg(0, "wishlist/getAllWishlist", Lists::wishlists);
        atg(1, "wishlist/addItem", Lists::addToWishlist);
        atg(1, "wishlist/removeItem", r -> {
            JsonObject w = wishlist(r, r.p("wishlistId"));
            String id = r.p("giftitemId", "skuId", "productId");
            if (w == null) {
                return Json.fail(1, "La lista no existe");
            }
            JsonArray items = Json.arr(w, "items");
            JsonObject it = Json.find(items, "giftItemId", id);
            it = it != null ? it : Json.find(items, "skuId", id);
            it = it != null ? it : Json.find(items, "productId", id);
            if (it == null) {
                return Json.fail(1, "El producto no está en la lista");
            }
            items.remove(it);
            return new JsonObject();
        });
        atg(0, "wishlist/detail", r -> {
            JsonObject w = wishlist(r, r.p("wishlistId"));
            return w == null ? Json.fail(1, "La lista no existe") : detail(w, owner(r));
        });
        atg(1, "wishlist/moveItem", r -> {
            JsonObject from = wishlist(r, r.p("sourceWishlistId"));
            JsonObject to = wishlist(r, r.p("destWishlistId"));
            if (from == null || to == null) {
                return Json.fail(1, "La lista no existe");
            }
            JsonObject it = Json.find(Json.arr(from, "items"), "giftItemId", r.p("giftItemId"));
            if (it == null) {
                return Json.fail(1, "El producto no está en la lista");
            }
            Json.arr(from, "items").remove(it);
            Json.arr(to, "items").add(it);
            return new JsonObject();
        });
        atg(0, "wishlist/shareLink", r -> {
            JsonObject w = wishlist(r, r.p("wishlistId"));
            if (w == null) {
                return Json.fail(1, "La lista no existe");
            }
            String token = Json.string(r.user(), "profileId") + "." + Json.string(w, "wishlistId");
            SHARED.put(token, Json.object("owner", owner(r), "list", w));
            return Json.object("shareLink", BackendServer.BASE + "wishlist/share?token=" + token, "token", token);
        });
        atg(0, "wishlist/shareData", r -> {
            JsonObject shared = r.p("token") == null ? null : SHARED.get(r.p("token"));
            return shared == null ? Json.fail(1, "La lista compartida ya no existe")
                    : detail(shared.getAsJsonObject("list"), Json.string(shared, "owner"));
        });
        atg(0, "wishlist/productDetails", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : r.array("productIds")) {
                JsonObject p = Catalog.product(e.getAsString());
                if (p == null) {
                    continue;
                }
                JsonArray variants = new JsonArray();
                for (JsonElement s : p.getAsJsonArray("skus")) {
                    JsonObject sku = s.getAsJsonObject();
                    variants.add(Json.object("skuId", Json.string(sku, "id"), "color", Json.string(sku, "color"), "size", Json.string(sku, "size"), "prices", prices(p)));
                }
                out.add(Json.object("productId", Json.string(p, "id"), "productDisplayName", Json.string(p, "name"), "productType", Json.string(p, "type"),
                        "sku", Catalog.defaultSku(p), "listPrice", p.get("list"), "salePrice", p.get("sale"), "promoPrice", p.get("sale"),
                        "minimumListPrice", p.get("list"), "maximumListPrice", p.get("list"), "minimumPromoPrice", p.get("sale"),
                        "maximumPromoPrice", p.get("sale"), "smImage", Catalog.image(p, 1), "lgImage", Catalog.image(p, 1),
                        "thumbnailImage", Catalog.image(p, 1), "sellerName", Json.string(p, "seller"), "variants", variants));
            }
            return Json.object("products", out);
        });
        atg(1, "wishlist/itemInWishlist", r -> {
            if (r.user() == null) {
                return Json.noSession();
            }
            JsonArray out = new JsonArray();
            JsonArray wanted = r.array("productIds");
            if (r.p("productId") != null) {
                wanted.add(r.p("productId"));
            }
            for (JsonElement e : r.session.list("wishlists")) {
                JsonObject w = e.getAsJsonObject();
                for (JsonElement i : Json.arr(w, "items")) {
                    JsonObject it = i.getAsJsonObject();
                    if (wanted.size() == 0 || wanted.contains(it.get("productId"))) {
                        out.add(Json.object("wishlistId", Json.string(w, "wishlistId"), "wishlistName", Json.string(w, "wishlistName"),
                                "productId", Json.string(it, "productId"), "skuId", Json.string(it, "skuId"), "giftItemId", Json.string(it, "giftItemId")));
                    }
                }
            }
            return Json.object("wishlistInfo", out);
        });
        // airtime
        atg(0, "airtime/carrier", r -> Json.object("carriers", Json.obj("content").get("carriers")));
        atg(0, "airtime/phone", Lists::phones);
        atg(1, "airtime/phone", r -> savePhone(r, null));
        atg(2, "airtime/phone", r -> savePhone(r, r.p("phoneId")));
        atg(3, "airtime/phone", r -> {
            if (r.user() == null) {
                return Json.noSession();
            }
            return Json.remove(r.session.list("phones"), "phoneId", r.p("phoneId")) ? new JsonObject() : Json.fail(1, "El número no existe");
        });
        atg(1, "airtime/checkout", Lists::airtimeCheckout);
    }

    // ---- postal codes and stores -------------------------------------------------------------------------------

    static JsonObject postalCode(String cp) {
        return cp == null ? null : Json.find(STORES.getAsJsonArray("postalCodes"), "cp", cp.trim());
    }

    static String stateName(String stateId) {
        return Json.string(Json.find(STORES.getAsJsonArray("states"), "stateId", stateId), "stateName");
    }

    /** The PostalCodeDto of a postal code. */
    static JsonObject postalCodeDto(JsonObject pc) {
        JsonArray settlements = new JsonArray();
        int i = 1;
        for (JsonElement e : pc.getAsJsonArray("settlements")) {
            settlements.add(Json.object("settlementId", Json.string(pc, "cp") + "-" + i, "settlementName", e.getAsString(),
                    "neighborhoodId", Json.string(pc, "cp") + "-" + i++, "neighborhoodName", e.getAsString(), "name", e.getAsString()));
        }
        JsonObject first = settlements.get(0).getAsJsonObject();
        return Json.object("stateId", Json.string(pc, "stateId"), "stateName", stateName(Json.string(pc, "stateId")), "municipalityId", Json.string(pc, "municipalityId"),
                "municipalityName", Json.string(pc, "municipality"), "settlementId", Json.string(first, "settlementId"),
                "settlementName", Json.string(first, "settlementName"), "settlementsList", settlements, "country", "México");
    }

    /** The PostalCodeInfo (delivery-date answers) of a postal code. */
    static JsonObject postalCodeInfo(JsonObject pc) {
        JsonObject dto = postalCodeDto(pc);
        return Json.object("cpCodes", Json.array(Json.string(pc, "cp")), "stateId", dto.get("stateId"), "stateName", dto.get("stateName"),
                "municipalityId", dto.get("municipalityId"), "municipalityName", dto.get("municipalityName"),
                "municipality", Json.array(Json.string(pc, "municipality")), "neighbourhood", pc.get("settlements"),
                "settlementId", dto.get("settlementId"), "settlementName", dto.get("settlementName"), "settlementsList", dto.get("settlementsList"));
    }

    /** Postal codes of a state and municipality, or the municipalities or settlements listed by "action". */
    private static Object addressSearch(Req r) {
        String state = r.p("stateId");
        String muni = r.p("muncipalityId", "municipalityId");
        List<String> cps = new ArrayList<>();
        JsonArray munis = new JsonArray();
        JsonArray hoods = new JsonArray();
        for (JsonElement e : STORES.getAsJsonArray("postalCodes")) {
            JsonObject pc = e.getAsJsonObject();
            if (state != null && !Json.string(pc, "stateId").equalsIgnoreCase(state) && !stateName(Json.string(pc, "stateId")).equalsIgnoreCase(state)) {
                continue;
            }
            if (!munis.contains(pc.get("municipality"))) {
                munis.add(pc.get("municipality"));
            }
            if (muni != null && !muni.equals(Json.string(pc, "municipalityId")) && !muni.equalsIgnoreCase(Json.string(pc, "municipality"))) {
                continue;
            }
            cps.add(Json.string(pc, "cp"));
            hoods.addAll(pc.getAsJsonArray("settlements"));
        }
        if (cps.isEmpty()) {
            return Json.fail(1, "No encontramos códigos postales para esa búsqueda");
        }
        return Json.object("state", state == null ? null : stateName(state) != null ? stateName(state) : state, "settlement", r.p("neighbourhood"),
                "cpCodes", cps, "municipality", munis, "neighbourhood", hoods);
    }

    static JsonArray states(String idKey, String nameKey) {
        JsonArray out = new JsonArray();
        for (JsonElement e : STORES.getAsJsonArray("states")) {
            out.add(Json.object(idKey, Json.string(e.getAsJsonObject(), "stateId"), nameKey, Json.string(e.getAsJsonObject(), "stateName")));
        }
        return out;
    }

    static List<JsonObject> storesList() {
        List<JsonObject> out = new ArrayList<>();
        STORES.getAsJsonArray("stores").forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    static JsonObject store(String id) {
        return id == null ? null : Json.find(STORES.getAsJsonArray("stores"), "storeId", id);
    }

    static String address(JsonObject s) {
        return Json.string(s, "street") + " " + Json.string(s, "number") + ", " + Json.string(s, "colony") + ", " + Json.string(s, "city") + ", C.P. " + Json.string(s, "cp");
    }

    /** The header's FavoriteStore of a store id. */
    static JsonObject favoriteStore(String id) {
        JsonObject s = store(id);
        return s == null ? null : Json.object("id", Json.string(s, "storeId"), "atgLocationId", Json.string(s, "storeId"), "storeName", Json.string(s, "name"),
                "cp", Json.string(s, "cp"), "lpLatitude", String.valueOf(s.get("lat")), "lpLongitude", String.valueOf(s.get("lng")));
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static List<JsonObject> byDistance(double lat, double lng) {
        List<JsonObject> out = storesList();
        out.sort((a, b) -> Double.compare(km(lat, lng, Json.number(a, "lat"), Json.number(a, "lng")), km(lat, lng, Json.number(b, "lat"), Json.number(b, "lng"))));
        return out;
    }

    static JsonObject nearestStore(String cp) {
        JsonObject pc = postalCode(cp);
        return pc == null ? null : byDistance(Json.number(pc, "lat"), Json.number(pc, "lng")).get(0);
    }

    /**
     * Stores near a postal code or coordinates ("lat,lng"), nearest first within 50 km, or those of a state or city;
     * with a SKU each store carries its pieces.
     */
    private static Object storesNear(Req r) {
        String zip = r.p("zipCode", "zip-code", "postalCode", "cp");
        String where = r.p("stateOrCity");
        String type = r.p("type", "coord");
        List<JsonObject> found = new ArrayList<>();
        if (where != null) {
            for (JsonObject s : storesList()) {
                if (Json.string(s, "stateId").equalsIgnoreCase(where) || Catalog.norm(stateName(Json.string(s, "stateId"))).equals(Catalog.norm(where))
                        || Catalog.norm(Json.string(s, "city")).equals(Catalog.norm(where))) {
                    found.add(s);
                }
            }
        } else {
            double lat;
            double lng;
            JsonObject pc = postalCode(zip);
            if (pc != null) {
                lat = Json.number(pc, "lat");
                lng = Json.number(pc, "lng");
            } else if (type != null && type.matches("-?[\\d.]+,\\s*-?[\\d.]+")) {
                lat = Double.parseDouble(type.split(",")[0].trim());
                lng = Double.parseDouble(type.split(",")[1].trim());
            } else {
                return Json.fail(1, "No encontramos el código postal " + zip);
            }
            for (JsonObject s : byDistance(lat, lng)) {
                if (km(lat, lng, Json.number(s, "lat"), Json.number(s, "lng")) <= 50) {
                    found.add(s);
                }
            }
        }
        if (found.isEmpty()) {
            return Json.fail(1, "No hay tiendas cerca de tu ubicación");
        }
        String sku = r.p("sku");
        JsonArray data = new JsonArray();
        JsonObject inventory = new JsonObject();
        for (JsonObject s : found) {
            int pieces = sku == null ? 0 : Catalog.storePieces(sku, Json.string(s, "storeId"));
            data.add(Json.object("_id", Json.string(s, "storeId"), "storeId", Json.string(s, "storeId"), "storeName", Json.string(s, "name"), "isActive", "true",
                    "schedule", Json.string(s, "schedule"), "services", Json.string(s, "services"), "stock", sku == null ? null : String.valueOf(pieces),
                    "location", Json.object("type", "Point", "coordinates", Json.array(s.get("lng"), s.get("lat"))),
                    "address", Json.object("street", Json.string(s, "street"), "exteriorNumber", Json.string(s, "number"), "colony", Json.string(s, "colony"),
                            "deligationOrCity", Json.string(s, "city"), "state", Json.string(s, "stateId"), "stateName", stateName(Json.string(s, "stateId")),
                            "zipCode", Json.string(s, "cp"), "phoneNumber", Json.string(s, "phone"), "generalDetails", Json.string(s, "schedule"))));
            if (sku != null) {
                inventory.add(Json.string(s, "storeId"), Json.object("numberOfPieces", String.valueOf(pieces), "displayNoOfPieces", true,
                        "inventoryStatus", pieces > 0 ? "available" : "unavailable"));
            }
        }
        return Json.object("data", data, "inventoryData", inventory, "links", new JsonArray());
    }

    /** Store-locator details of the stores whose state, city, name or postal code contains the text. */
    private static JsonArray locatorStores(String text, String type) {
        JsonArray out = new JsonArray();
        String q = Catalog.norm(text);
        for (JsonObject s : storesList()) {
            String hay = Catalog.norm(Json.string(s, "stateId") + " " + stateName(Json.string(s, "stateId")) + " " + Json.string(s, "city") + " " + Json.string(s, "name") + " " + Json.string(s, "cp"));
            if (!hay.contains(q) || type != null && !type.equalsIgnoreCase(Json.string(s, "type"))) {
                continue;
            }
            out.add(Json.object("name", Json.string(s, "name"), "storeId", Json.string(s, "storeId"), "state", stateName(Json.string(s, "stateId")),
                    "stateId", Json.string(s, "stateId"), "city", Json.string(s, "city"), "postalCode", Json.string(s, "cp"), "generalDetails",
                    address(s) + ". Tel. " + Json.string(s, "phone") + ". " + Json.string(s, "schedule"), "additionalServices", Json.string(s, "services"),
                    "latitude", String.valueOf(s.get("lat")), "longitude", String.valueOf(s.get("lng")), "storeType", Json.string(s, "type"),
                    "photoDetails", Json.img("store-" + Json.string(s, "storeId"))));
        }
        return out;
    }

    // ---- wishlists ---------------------------------------------------------------------------------------------

    private static final java.util.Map<String, JsonObject> SHARED = new java.util.concurrent.ConcurrentHashMap<>();

    private static String owner(Req r) {
        return r.user() == null ? "Invitado" : Json.string(r.user(), "firstName") + " " + Json.string(r.user(), "lastName");
    }

    /** The session's wishlists; the first call makes the system list "Favoritos". */
    private static JsonArray lists(Req r) {
        JsonArray lists = r.session.list("wishlists");
        if (lists.size() == 0) {
            lists.add(Json.object("wishlistId", Json.id("wl"), "wishlistName", "Favoritos", "isSystemCreated", true, "isDefault", true,
                    "creationDate", Json.date("yyyy-MM-dd", 0), "items", new JsonArray()));
        }
        return lists;
    }

    private static JsonObject wishlist(Req r, String id) {
        JsonArray lists = lists(r);
        return id == null ? lists.get(0).getAsJsonObject() : Json.find(lists, "wishlistId", id);
    }

    static boolean inAnyWishlist(Session s, String sku) {
        for (JsonElement e : s.list("wishlists")) {
            if (Json.find(Json.arr(e.getAsJsonObject(), "items"), "skuId", sku) != null) {
                return true;
            }
        }
        return false;
    }

    private static Object createWishlist(Req r) {
        if (r.user() == null) {
            return Json.noSession();
        }
        String name = r.p("wishlistName");
        if (name == null || name.trim().isEmpty()) {
            return Json.fail(1, "Escribe un nombre para tu lista");
        }
        JsonArray lists = lists(r);
        if (Json.find(lists, "wishlistName", name.trim()) != null) {
            return Json.fail(1, "Ya tienes una lista llamada " + name.trim());
        }
        if (lists.size() >= 10) {
            return Json.fail(1, "Puedes tener hasta 10 listas");
        }
        JsonObject w = Json.object("wishlistId", Json.id("wl"), "wishlistName", name.trim(), "isSystemCreated", false, "isDefault", false,
                "creationDate", Json.date("yyyy-MM-dd", 0), "items", new JsonArray());
        lists.add(w);
        JsonArray ids = r.array("productIds");
        for (JsonElement e : ids) {
            JsonObject p = Catalog.product(e.getAsString());
            if (p != null) {
                Json.arr(w, "items").add(Json.object("giftItemId", Json.id("gi"), "productId", Json.string(p, "id"), "skuId", Catalog.defaultSku(p)));
            }
        }
        return Json.object("wishlistId", Json.string(w, "wishlistId"), "wishlistName", Json.string(w, "wishlistName"), "owner", owner(r));
    }

    private static Object wishlists(Req r) {
        if (r.user() == null) {
            return Json.noSession();
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : lists(r)) {
            JsonObject w = e.getAsJsonObject();
            JsonArray items = Json.arr(w, "items");
            JsonObject first = items.size() == 0 ? null : Catalog.product(Json.string(items.get(0).getAsJsonObject(), "productId"));
            out.add(Json.object("wishlistId", Json.string(w, "wishlistId"), "wishlistName", Json.string(w, "wishlistName"), "productsCount", items.size(),
                    "isDefault", w.get("isDefault"), "isSystemCreated", w.get("isSystemCreated"), "creationDate", Json.string(w, "creationDate"),
                    "lastModifiedDate", Json.string(w, "creationDate"), "imageUrl", first == null ? null : Catalog.image(first, 1)));
        }
        return Json.object("owner", owner(r), "totalWishlists", out.size(), "wishlist", out);
    }

    private static Object addToWishlist(Req r) {
        if (r.user() == null) {
            return Json.noSession();
        }
        JsonObject w = wishlist(r, r.p("wishlistId"));
        JsonObject p = Catalog.product(r.p("skuId", "productId"));
        if (w == null || p == null) {
            return Json.fail(1, w == null ? "La lista no existe" : "El producto no existe");
        }
        String sku = r.p("skuId") != null && Catalog.sku(r.p("skuId")) != null ? r.p("skuId") : Catalog.defaultSku(p);
        JsonArray items = Json.arr(w, "items");
        if (Json.find(items, "skuId", sku) != null) {
            return Json.fail(1, "El producto ya está en " + Json.string(w, "wishlistName"));
        }
        JsonObject it = Json.object("giftItemId", Json.id("gi"), "productId", Json.string(p, "id"), "skuId", sku, "sellerId", r.p("sellerId"));
        items.add(it);
        JsonObject d = detail(w, owner(r));
        d.add("wishlistDetails", Json.object("giftItemId", Json.string(it, "giftItemId"), "wishlistName", Json.string(w, "wishlistName")));
        return d;
    }

    private static JsonObject prices(JsonObject p) {
        return Json.object("listPrice", String.valueOf(Json.number(p, "list")), "salePrice", String.valueOf(Json.number(p, "sale")), "promoPrice", String.valueOf(Json.number(p, "sale")));
    }

    private static JsonObject detail(JsonObject w, String owner) {
        JsonArray records = new JsonArray();
        for (JsonElement e : Json.arr(w, "items")) {
            JsonObject it = e.getAsJsonObject();
            JsonObject p = Catalog.product(Json.string(it, "productId"));
            JsonObject sku = Catalog.sku(Json.string(it, "skuId"));
            JsonObject c = Catalog.category(Json.string(p, "category"));
            boolean stock = sku != null && Json.integer(sku, "stock") > 0;
            records.add(Json.object("giftListItemId", Json.string(it, "giftItemId"), "giftListid", Json.string(w, "wishlistId"), "productId", Json.string(p, "id"),
                    "skuId", Json.string(it, "skuId"), "displayName", Json.string(p, "name"), "brand", Json.string(p, "brand"), "productType", Json.string(p, "type"),
                    "color", sku == null ? null : Json.string(sku, "color"), "size", sku == null ? null : Json.string(sku, "size"), "quantity", 1,
                    "prices", prices(p), "productImages", Json.object("largeImage", Catalog.image(p, 1), "smallImage", Catalog.image(p, 1),
                            "thumbnailImage", Catalog.image(p, 1)), "categoryId", Json.string(p, "category"), "categoryName", c == null ? null : Json.string(c, "name"),
                    "inventoryAvailable", stock, "inventoryAvailableforVarients", Catalog.stockOf(p) > 0, "enableBuyButton", stock,
                    "enableSimilarButton", !stock, "enableOptionButton", p.getAsJsonArray("skus").size() > 1, "isProduct", true,
                    "isLastPieces", stock && Json.integer(sku, "stock") <= 3, "isMarketPlaceItem", p.has("seller"), "isDigitalItem", "Digital".equals(Json.string(p, "type"))));
        }
        return Json.object("detail", Json.object("wishlistId", Json.string(w, "wishlistId"), "wishlistName", Json.string(w, "wishlistName"), "ownerName", owner,
                "creationDate", Json.string(w, "creationDate"), "isSystemCreated", w.get("isSystemCreated"), "productsCount", records.size()),
                "records", records);
    }

    // ---- airtime -----------------------------------------------------------------------------------------------

    private static Object phones(Req r) {
        if (r.user() == null) {
            return Json.noSession();
        }
        JsonArray cards = new JsonArray();
        for (JsonElement e : r.session.list("cards")) {
            JsonObject c = e.getAsJsonObject();
            cards.add(Json.object("cardId", Json.string(c, "cardId"), "nickname", Json.string(c, "cardNickname"), "creditCardNumber", Json.string(c, "cardNumber"),
                    "cardType", Json.string(c, "cardType"), "isTrusted", c.get("isTrusted"), "isReliable", c.get("isReliable"),
                    "inReliableList", c.get("isReliable"), "isVirtual", c.get("isVirtual"), "isFrictionFree", c.get("isFrictionFree"),
                    "lpCardStatus", true, "isExpired", false, "autoEnroll", c.get("autoEnroll")));
        }
        JsonObject w = Json.child(r.user(), "wallet");
        JsonObject def = Json.find(r.session.list("cards"), "cardId", Json.string(r.user(), "defaultCardId"));
        return Json.object("registeredPhonesList", r.session.list("phones"), "institutionalCardsList", cards,
                "defaultCard", def == null ? null : Json.string(def, "cardNickname"), "pageSessionId", r.session.id, "clickToBuyEnabled", true,
                "digitalWallet", Json.object("accountNumber", Json.string(r.user(), "monederoAccNumber"), "balance", String.valueOf(Json.number(w, "balance")), "isDefault", false));
    }

    private static JsonObject carrierProduct(String carrier, String sku) {
        JsonObject c = Json.find(Json.obj("content").getAsJsonArray("carriers"), "carrierCode", carrier);
        if (c == null) {
            return null;
        }
        for (String list : new String[]{"carrierProducts", "carrierInternet"}) {
            JsonObject p = Json.find(c.getAsJsonArray(list), "sku", sku);
            if (p != null) {
                return p;
            }
        }
        return null;
    }

    private static Object savePhone(Req r, String id) {
        if (r.user() == null) {
            return Json.noSession();
        }
        String number = r.p("phoneNumber");
        if (number == null || !number.matches("\\d{10}")) {
            return Json.fail(1, "El número debe tener 10 dígitos");
        }
        String carrier = r.p("phoneCarrier");
        if (Json.find(Json.obj("content").getAsJsonArray("carriers"), "carrierCode", carrier) == null) {
            return Json.fail(1, "Selecciona la compañía telefónica");
        }
        JsonArray phones = r.session.list("phones");
        JsonObject same = Json.find(phones, "phoneNumber", number);
        JsonObject ph;
        if (id == null) {
            if (same != null) {
                return Json.fail(1, "El número ya está registrado");
            }
            ph = Json.object("phoneId", Json.id("ph"));
            phones.add(ph);
        } else {
            ph = Json.find(phones, "phoneId", id);
            if (ph == null) {
                return Json.fail(1, "El número no existe");
            }
        }
        ph.addProperty("phoneNumber", number);
        ph.addProperty("ownerName", r.or("ownerName", ""));
        ph.addProperty("phoneCarrier", carrier);
        ph.addProperty("defaultSku", r.p("defaultSku"));
        ph.addProperty("planType", r.or("planType", "airTime"));
        return new JsonObject();
    }

    /** Tops up the chosen phones with the chosen products, charged to a saved card or the digital wallet. */
    private static Object airtimeCheckout(Req r) {
        if (r.user() == null) {
            return Json.noSession();
        }
        JsonArray phones = r.array("phones");
        JsonArray skus = r.array("skus");
        if (phones.size() == 0 || phones.size() != skus.size()) {
            return Json.fail(1, "Selecciona un número y un monto de recarga");
        }
        double total = 0;
        JsonArray lines = new JsonArray();
        for (int i = 0; i < phones.size(); i++) {
            String pid = phones.get(i).getAsString();
            JsonObject ph = Json.find(r.session.list("phones"), "phoneId", pid);
            ph = ph != null ? ph : Json.find(r.session.list("phones"), "phoneNumber", pid);
            if (ph == null) {
                return Json.fail(1, "El número " + pid + " no está registrado");
            }
            JsonObject prod = carrierProduct(Json.string(ph, "phoneCarrier"), skus.get(i).getAsString());
            if (prod == null) {
                return Json.fail(1, "El monto no está disponible para " + Json.string(ph, "phoneCarrier"));
            }
            total += Json.number(prod, "amount");
            lines.add(Json.object("phoneNumber", Json.string(ph, "phoneNumber"), "sku", Json.string(prod, "sku"), "amount", prod.get("amount")));
        }
        if (r.b("selectedDigitalWallet")) {
            JsonObject w = Json.child(r.user(), "wallet");
            if (Json.number(w, "balance") < total) {
                return Json.fail(1, "Tu monedero no tiene saldo suficiente");
            }
            w.addProperty("balance", Json.round(Json.number(w, "balance") - total));
        } else {
            JsonObject card = Json.find(r.session.list("cards"), "cardNickname", r.p("cardNickname"));
            if (card == null) {
                return Json.fail(1, "Selecciona una tarjeta");
            }
            if (r.p("cardCvv") == null || !r.p("cardCvv").matches("\\d{3,4}")) {
                return Json.fail(1, "El código de seguridad no es válido");
            }
        }
        r.session.list("airtimeOrders").add(Json.object("orderId", Json.id("TA"), "date", Json.date("yyyy-MM-dd", 0), "total", total, "lines", lines));
        return Json.object("orderId", Json.string(r.session.list("airtimeOrders").get(r.session.list("airtimeOrders").size() - 1).getAsJsonObject(), "orderId"),
                "total", total);
    }
}
