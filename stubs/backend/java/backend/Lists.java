package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.BackendServer.atg;

/** Stores and postal codes (stores.json), wishlists, airtime top-up and the other small account services. */
final class Lists {

    private static final JsonObject STORES = J.obj("stores");

    private Lists() {
    }

    static void routes() {
        // postal codes and stores
        atg(0, "common/postalCodeData", r -> {
            JsonObject pc = postalCode(r.p("postal-code", "postalCode"));
            return pc == null ? J.fail(1, "El código postal no existe") : postalCodeDto(pc);
        });
        atg(1, "common/postalCodeData", Lists::addressSearch);
        atg(0, "common/storeDetails", r -> J.o("server", BackendServer.BASE, "storeId", r.p("storeId")));
        atg(1, "v4/profile/store/findStoresNear", Lists::storesNear);
        atg(0, "stores/getStatesList", r -> J.o("statesList", states("stateId", "stateName")));
        atg(0, "stores/getAllStores", r -> J.o("storesList", locatorStores(null, null)));
        atg(0, "stores/getStoresByType", r -> J.o("storesList", locatorStores(null, r.p("type", "storeType"))));
        atg(0, "stores/getStoresDetails", r -> J.o("storesDetails", locatorStores(r.p("search-text"), null)));
        // wishlists
        atg(1, "wishlist/create", Lists::createWishlist);
        atg(1, "wishlist/rename", r -> {
            JsonObject w = wishlist(r, r.p("wishlistId"));
            if (w == null) {
                return J.fail(1, "La lista no existe");
            }
            String name = r.p("wishlistName");
            if (name == null || name.trim().isEmpty()) {
                return J.fail(1, "Escribe un nombre para tu lista");
            }
            w.addProperty("wishlistName", name.trim());
            return J.o("wishlistId", J.s(w, "wishlistId"), "wishlistName", name.trim(), "owner", owner(r));
        });
        atg(1, "wishlist/remove", r -> {
            JsonObject w = wishlist(r, r.p("wishlistId"));
            if (w == null || w.get("isSystemCreated").getAsBoolean()) {
                return J.fail(1, w == null ? "La lista no existe" : "La lista de favoritos no se puede borrar");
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
                return J.fail(1, "La lista no existe");
            }
            JsonArray items = J.arr(w, "items");
            JsonObject it = J.find(items, "giftItemId", id);
            it = it != null ? it : J.find(items, "skuId", id);
            it = it != null ? it : J.find(items, "productId", id);
            if (it == null) {
                return J.fail(1, "El producto no está en la lista");
            }
            items.remove(it);
            return new JsonObject();
        });
        atg(0, "wishlist/detail", r -> {
            JsonObject w = wishlist(r, r.p("wishlistId"));
            return w == null ? J.fail(1, "La lista no existe") : detail(w, owner(r));
        });
        atg(1, "wishlist/moveItem", r -> {
            JsonObject from = wishlist(r, r.p("sourceWishlistId"));
            JsonObject to = wishlist(r, r.p("destWishlistId"));
            if (from == null || to == null) {
                return J.fail(1, "La lista no existe");
            }
            JsonObject it = J.find(J.arr(from, "items"), "giftItemId", r.p("giftItemId"));
            if (it == null) {
                return J.fail(1, "El producto no está en la lista");
            }
            J.arr(from, "items").remove(it);
            J.arr(to, "items").add(it);
            return new JsonObject();
        });
        atg(0, "wishlist/shareLink", r -> {
            JsonObject w = wishlist(r, r.p("wishlistId"));
            if (w == null) {
                return J.fail(1, "La lista no existe");
            }
            String token = J.s(r.user(), "profileId") + "." + J.s(w, "wishlistId");
            SHARED.put(token, J.o("owner", owner(r), "list", w));
            return J.o("shareLink", BackendServer.BASE + "wishlist/share?token=" + token, "token", token);
        });
        atg(0, "wishlist/shareData", r -> {
            JsonObject shared = r.p("token") == null ? null : SHARED.get(r.p("token"));
            return shared == null ? J.fail(1, "La lista compartida ya no existe")
                    : detail(shared.getAsJsonObject("list"), J.s(shared, "owner"));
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
                    variants.add(J.o("skuId", J.s(sku, "id"), "color", J.s(sku, "color"), "size", J.s(sku, "size"), "prices", prices(p)));
                }
                out.add(J.o("productId", J.s(p, "id"), "productDisplayName", J.s(p, "name"), "productType", J.s(p, "type"),
                        "sku", Catalog.defaultSku(p), "listPrice", p.get("list"), "salePrice", p.get("sale"), "promoPrice", p.get("sale"),
                        "minimumListPrice", p.get("list"), "maximumListPrice", p.get("list"), "minimumPromoPrice", p.get("sale"),
                        "maximumPromoPrice", p.get("sale"), "smImage", Catalog.image(p, 1), "lgImage", Catalog.image(p, 1),
                        "thumbnailImage", Catalog.image(p, 1), "sellerName", J.s(p, "seller"), "variants", variants));
            }
            return J.o("products", out);
        });
        atg(1, "wishlist/itemInWishlist", r -> {
            if (r.user() == null) {
                return J.noSession();
            }
            JsonArray out = new JsonArray();
            JsonArray wanted = r.array("productIds");
            if (r.p("productId") != null) {
                wanted.add(r.p("productId"));
            }
            for (JsonElement e : r.session.list("wishlists")) {
                JsonObject w = e.getAsJsonObject();
                for (JsonElement i : J.arr(w, "items")) {
                    JsonObject it = i.getAsJsonObject();
                    if (wanted.size() == 0 || wanted.contains(it.get("productId"))) {
                        out.add(J.o("wishlistId", J.s(w, "wishlistId"), "wishlistName", J.s(w, "wishlistName"),
                                "productId", J.s(it, "productId"), "skuId", J.s(it, "skuId"), "giftItemId", J.s(it, "giftItemId")));
                    }
                }
            }
            return J.o("wishlistInfo", out);
        });
        // airtime
        atg(0, "airtime/carrier", r -> J.o("carriers", J.obj("content").get("carriers")));
        atg(0, "airtime/phone", Lists::phones);
        atg(1, "airtime/phone", r -> savePhone(r, null));
        atg(2, "airtime/phone", r -> savePhone(r, r.p("phoneId")));
        atg(3, "airtime/phone", r -> {
            if (r.user() == null) {
                return J.noSession();
            }
            return J.remove(r.session.list("phones"), "phoneId", r.p("phoneId")) ? new JsonObject() : J.fail(1, "El número no existe");
        });
        atg(1, "airtime/checkout", Lists::airtimeCheckout);
    }

    // ---- postal codes and stores -------------------------------------------------------------------------------

    static JsonObject postalCode(String cp) {
        return cp == null ? null : J.find(STORES.getAsJsonArray("postalCodes"), "cp", cp.trim());
    }

    static String stateName(String stateId) {
        return J.s(J.find(STORES.getAsJsonArray("states"), "stateId", stateId), "stateName");
    }

    /** The PostalCodeDto of a postal code. */
    static JsonObject postalCodeDto(JsonObject pc) {
        JsonArray settlements = new JsonArray();
        int i = 1;
        for (JsonElement e : pc.getAsJsonArray("settlements")) {
            settlements.add(J.o("settlementId", J.s(pc, "cp") + "-" + i, "settlementName", e.getAsString(),
                    "neighborhoodId", J.s(pc, "cp") + "-" + i++, "neighborhoodName", e.getAsString(), "name", e.getAsString()));
        }
        JsonObject first = settlements.get(0).getAsJsonObject();
        return J.o("stateId", J.s(pc, "stateId"), "stateName", stateName(J.s(pc, "stateId")), "municipalityId", J.s(pc, "municipalityId"),
                "municipalityName", J.s(pc, "municipality"), "settlementId", J.s(first, "settlementId"),
                "settlementName", J.s(first, "settlementName"), "settlementsList", settlements, "country", "México");
    }

    /** The PostalCodeInfo (delivery-date answers) of a postal code. */
    static JsonObject postalCodeInfo(JsonObject pc) {
        JsonObject dto = postalCodeDto(pc);
        return J.o("cpCodes", J.a(J.s(pc, "cp")), "stateId", dto.get("stateId"), "stateName", dto.get("stateName"),
                "municipalityId", dto.get("municipalityId"), "municipalityName", dto.get("municipalityName"),
                "municipality", J.a(J.s(pc, "municipality")), "neighbourhood", pc.get("settlements"),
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
            if (state != null && !J.s(pc, "stateId").equalsIgnoreCase(state) && !stateName(J.s(pc, "stateId")).equalsIgnoreCase(state)) {
                continue;
            }
            if (!munis.contains(pc.get("municipality"))) {
                munis.add(pc.get("municipality"));
            }
            if (muni != null && !muni.equals(J.s(pc, "municipalityId")) && !muni.equalsIgnoreCase(J.s(pc, "municipality"))) {
                continue;
            }
            cps.add(J.s(pc, "cp"));
            hoods.addAll(pc.getAsJsonArray("settlements"));
        }
        if (cps.isEmpty()) {
            return J.fail(1, "No encontramos códigos postales para esa búsqueda");
        }
        return J.o("state", state == null ? null : stateName(state) != null ? stateName(state) : state, "settlement", r.p("neighbourhood"),
                "cpCodes", cps, "municipality", munis, "neighbourhood", hoods);
    }

    static JsonArray states(String idKey, String nameKey) {
        JsonArray out = new JsonArray();
        for (JsonElement e : STORES.getAsJsonArray("states")) {
            out.add(J.o(idKey, J.s(e.getAsJsonObject(), "stateId"), nameKey, J.s(e.getAsJsonObject(), "stateName")));
        }
        return out;
    }

    static List<JsonObject> storesList() {
        List<JsonObject> out = new ArrayList<>();
        STORES.getAsJsonArray("stores").forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    static JsonObject store(String id) {
        return id == null ? null : J.find(STORES.getAsJsonArray("stores"), "storeId", id);
    }

    static String address(JsonObject s) {
        return J.s(s, "street") + " " + J.s(s, "number") + ", " + J.s(s, "colony") + ", " + J.s(s, "city") + ", C.P. " + J.s(s, "cp");
    }

    /** The header's FavoriteStore of a store id. */
    static JsonObject favoriteStore(String id) {
        JsonObject s = store(id);
        return s == null ? null : J.o("id", J.s(s, "storeId"), "atgLocationId", J.s(s, "storeId"), "storeName", J.s(s, "name"),
                "cp", J.s(s, "cp"), "lpLatitude", String.valueOf(s.get("lat")), "lpLongitude", String.valueOf(s.get("lng")));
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
        out.sort((a, b) -> Double.compare(km(lat, lng, J.d(a, "lat"), J.d(a, "lng")), km(lat, lng, J.d(b, "lat"), J.d(b, "lng"))));
        return out;
    }

    static JsonObject nearestStore(String cp) {
        JsonObject pc = postalCode(cp);
        return pc == null ? null : byDistance(J.d(pc, "lat"), J.d(pc, "lng")).get(0);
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
                if (J.s(s, "stateId").equalsIgnoreCase(where) || Catalog.norm(stateName(J.s(s, "stateId"))).equals(Catalog.norm(where))
                        || Catalog.norm(J.s(s, "city")).equals(Catalog.norm(where))) {
                    found.add(s);
                }
            }
        } else {
            double lat;
            double lng;
            JsonObject pc = postalCode(zip);
            if (pc != null) {
                lat = J.d(pc, "lat");
                lng = J.d(pc, "lng");
            } else if (type != null && type.matches("-?[\\d.]+,\\s*-?[\\d.]+")) {
                lat = Double.parseDouble(type.split(",")[0].trim());
                lng = Double.parseDouble(type.split(",")[1].trim());
            } else {
                return J.fail(1, "No encontramos el código postal " + zip);
            }
            for (JsonObject s : byDistance(lat, lng)) {
                if (km(lat, lng, J.d(s, "lat"), J.d(s, "lng")) <= 50) {
                    found.add(s);
                }
            }
        }
        if (found.isEmpty()) {
            return J.fail(1, "No hay tiendas cerca de tu ubicación");
        }
        String sku = r.p("sku");
        JsonArray data = new JsonArray();
        JsonObject inventory = new JsonObject();
        for (JsonObject s : found) {
            int pieces = sku == null ? 0 : Catalog.storePieces(sku, J.s(s, "storeId"));
            data.add(J.o("_id", J.s(s, "storeId"), "storeId", J.s(s, "storeId"), "storeName", J.s(s, "name"), "isActive", "true",
                    "schedule", J.s(s, "schedule"), "services", J.s(s, "services"), "stock", sku == null ? null : String.valueOf(pieces),
                    "location", J.o("type", "Point", "coordinates", J.a(s.get("lng"), s.get("lat"))),
                    "address", J.o("street", J.s(s, "street"), "exteriorNumber", J.s(s, "number"), "colony", J.s(s, "colony"),
                            "deligationOrCity", J.s(s, "city"), "state", J.s(s, "stateId"), "stateName", stateName(J.s(s, "stateId")),
                            "zipCode", J.s(s, "cp"), "phoneNumber", J.s(s, "phone"), "generalDetails", J.s(s, "schedule"))));
            if (sku != null) {
                inventory.add(J.s(s, "storeId"), J.o("numberOfPieces", String.valueOf(pieces), "displayNoOfPieces", true,
                        "inventoryStatus", pieces > 0 ? "available" : "unavailable"));
            }
        }
        return J.o("data", data, "inventoryData", inventory, "links", new JsonArray());
    }

    /** Store-locator details of the stores whose state, city, name or postal code contains the text. */
    private static JsonArray locatorStores(String text, String type) {
        JsonArray out = new JsonArray();
        String q = Catalog.norm(text);
        for (JsonObject s : storesList()) {
            String hay = Catalog.norm(J.s(s, "stateId") + " " + stateName(J.s(s, "stateId")) + " " + J.s(s, "city") + " " + J.s(s, "name") + " " + J.s(s, "cp"));
            if (!hay.contains(q) || type != null && !type.equalsIgnoreCase(J.s(s, "type"))) {
                continue;
            }
            out.add(J.o("name", J.s(s, "name"), "storeId", J.s(s, "storeId"), "state", stateName(J.s(s, "stateId")),
                    "stateId", J.s(s, "stateId"), "city", J.s(s, "city"), "postalCode", J.s(s, "cp"), "generalDetails",
                    address(s) + ". Tel. " + J.s(s, "phone") + ". " + J.s(s, "schedule"), "additionalServices", J.s(s, "services"),
                    "latitude", String.valueOf(s.get("lat")), "longitude", String.valueOf(s.get("lng")), "storeType", J.s(s, "type"),
                    "photoDetails", J.img("store-" + J.s(s, "storeId"))));
        }
        return out;
    }

    // ---- wishlists ---------------------------------------------------------------------------------------------

    private static final java.util.Map<String, JsonObject> SHARED = new java.util.concurrent.ConcurrentHashMap<>();

    private static String owner(Req r) {
        return r.user() == null ? "Invitado" : J.s(r.user(), "firstName") + " " + J.s(r.user(), "lastName");
    }

    /** The session's wishlists; the first call makes the system list "Favoritos". */
    private static JsonArray lists(Req r) {
        JsonArray lists = r.session.list("wishlists");
        if (lists.size() == 0) {
            lists.add(J.o("wishlistId", J.id("wl"), "wishlistName", "Favoritos", "isSystemCreated", true, "isDefault", true,
                    "creationDate", J.date("yyyy-MM-dd", 0), "items", new JsonArray()));
        }
        return lists;
    }

    private static JsonObject wishlist(Req r, String id) {
        JsonArray lists = lists(r);
        return id == null ? lists.get(0).getAsJsonObject() : J.find(lists, "wishlistId", id);
    }

    static boolean inAnyWishlist(Session s, String sku) {
        for (JsonElement e : s.list("wishlists")) {
            if (J.find(J.arr(e.getAsJsonObject(), "items"), "skuId", sku) != null) {
                return true;
            }
        }
        return false;
    }

    private static Object createWishlist(Req r) {
        if (r.user() == null) {
            return J.noSession();
        }
        String name = r.p("wishlistName");
        if (name == null || name.trim().isEmpty()) {
            return J.fail(1, "Escribe un nombre para tu lista");
        }
        JsonArray lists = lists(r);
        if (J.find(lists, "wishlistName", name.trim()) != null) {
            return J.fail(1, "Ya tienes una lista llamada " + name.trim());
        }
        if (lists.size() >= 10) {
            return J.fail(1, "Puedes tener hasta 10 listas");
        }
        JsonObject w = J.o("wishlistId", J.id("wl"), "wishlistName", name.trim(), "isSystemCreated", false, "isDefault", false,
                "creationDate", J.date("yyyy-MM-dd", 0), "items", new JsonArray());
        lists.add(w);
        JsonArray ids = r.array("productIds");
        for (JsonElement e : ids) {
            JsonObject p = Catalog.product(e.getAsString());
            if (p != null) {
                J.arr(w, "items").add(J.o("giftItemId", J.id("gi"), "productId", J.s(p, "id"), "skuId", Catalog.defaultSku(p)));
            }
        }
        return J.o("wishlistId", J.s(w, "wishlistId"), "wishlistName", J.s(w, "wishlistName"), "owner", owner(r));
    }

    private static Object wishlists(Req r) {
        if (r.user() == null) {
            return J.noSession();
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : lists(r)) {
            JsonObject w = e.getAsJsonObject();
            JsonArray items = J.arr(w, "items");
            JsonObject first = items.size() == 0 ? null : Catalog.product(J.s(items.get(0).getAsJsonObject(), "productId"));
            out.add(J.o("wishlistId", J.s(w, "wishlistId"), "wishlistName", J.s(w, "wishlistName"), "productsCount", items.size(),
                    "isDefault", w.get("isDefault"), "isSystemCreated", w.get("isSystemCreated"), "creationDate", J.s(w, "creationDate"),
                    "lastModifiedDate", J.s(w, "creationDate"), "imageUrl", first == null ? null : Catalog.image(first, 1)));
        }
        return J.o("owner", owner(r), "totalWishlists", out.size(), "wishlist", out);
    }

    private static Object addToWishlist(Req r) {
        if (r.user() == null) {
            return J.noSession();
        }
        JsonObject w = wishlist(r, r.p("wishlistId"));
        JsonObject p = Catalog.product(r.p("skuId", "productId"));
        if (w == null || p == null) {
            return J.fail(1, w == null ? "La lista no existe" : "El producto no existe");
        }
        String sku = r.p("skuId") != null && Catalog.sku(r.p("skuId")) != null ? r.p("skuId") : Catalog.defaultSku(p);
        JsonArray items = J.arr(w, "items");
        if (J.find(items, "skuId", sku) != null) {
            return J.fail(1, "El producto ya está en " + J.s(w, "wishlistName"));
        }
        JsonObject it = J.o("giftItemId", J.id("gi"), "productId", J.s(p, "id"), "skuId", sku, "sellerId", r.p("sellerId"));
        items.add(it);
        JsonObject d = detail(w, owner(r));
        d.add("wishlistDetails", J.o("giftItemId", J.s(it, "giftItemId"), "wishlistName", J.s(w, "wishlistName")));
        return d;
    }

    private static JsonObject prices(JsonObject p) {
        return J.o("listPrice", String.valueOf(J.d(p, "list")), "salePrice", String.valueOf(J.d(p, "sale")), "promoPrice", String.valueOf(J.d(p, "sale")));
    }

    private static JsonObject detail(JsonObject w, String owner) {
        JsonArray records = new JsonArray();
        for (JsonElement e : J.arr(w, "items")) {
            JsonObject it = e.getAsJsonObject();
            JsonObject p = Catalog.product(J.s(it, "productId"));
            JsonObject sku = Catalog.sku(J.s(it, "skuId"));
            JsonObject c = Catalog.category(J.s(p, "category"));
            boolean stock = sku != null && J.i(sku, "stock") > 0;
            records.add(J.o("giftListItemId", J.s(it, "giftItemId"), "giftListid", J.s(w, "wishlistId"), "productId", J.s(p, "id"),
                    "skuId", J.s(it, "skuId"), "displayName", J.s(p, "name"), "brand", J.s(p, "brand"), "productType", J.s(p, "type"),
                    "color", sku == null ? null : J.s(sku, "color"), "size", sku == null ? null : J.s(sku, "size"), "quantity", 1,
                    "prices", prices(p), "productImages", J.o("largeImage", Catalog.image(p, 1), "smallImage", Catalog.image(p, 1),
                            "thumbnailImage", Catalog.image(p, 1)), "categoryId", J.s(p, "category"), "categoryName", c == null ? null : J.s(c, "name"),
                    "inventoryAvailable", stock, "inventoryAvailableforVarients", Catalog.stockOf(p) > 0, "enableBuyButton", stock,
                    "enableSimilarButton", !stock, "enableOptionButton", p.getAsJsonArray("skus").size() > 1, "isProduct", true,
                    "isLastPieces", stock && J.i(sku, "stock") <= 3, "isMarketPlaceItem", p.has("seller"), "isDigitalItem", "Digital".equals(J.s(p, "type"))));
        }
        return J.o("detail", J.o("wishlistId", J.s(w, "wishlistId"), "wishlistName", J.s(w, "wishlistName"), "ownerName", owner,
                "creationDate", J.s(w, "creationDate"), "isSystemCreated", w.get("isSystemCreated"), "productsCount", records.size()),
                "records", records);
    }

    // ---- airtime -----------------------------------------------------------------------------------------------

    private static Object phones(Req r) {
        if (r.user() == null) {
            return J.noSession();
        }
        JsonArray cards = new JsonArray();
        for (JsonElement e : r.session.list("cards")) {
            JsonObject c = e.getAsJsonObject();
            cards.add(J.o("cardId", J.s(c, "cardId"), "nickname", J.s(c, "cardNickname"), "creditCardNumber", J.s(c, "cardNumber"),
                    "cardType", J.s(c, "cardType"), "isTrusted", c.get("isTrusted"), "isReliable", c.get("isReliable"),
                    "inReliableList", c.get("isReliable"), "isVirtual", c.get("isVirtual"), "isFrictionFree", c.get("isFrictionFree"),
                    "lpCardStatus", true, "isExpired", false, "autoEnroll", c.get("autoEnroll")));
        }
        JsonObject w = J.child(r.user(), "wallet");
        JsonObject def = J.find(r.session.list("cards"), "cardId", J.s(r.user(), "defaultCardId"));
        return J.o("registeredPhonesList", r.session.list("phones"), "institutionalCardsList", cards,
                "defaultCard", def == null ? null : J.s(def, "cardNickname"), "pageSessionId", r.session.id, "clickToBuyEnabled", true,
                "digitalWallet", J.o("accountNumber", J.s(r.user(), "monederoAccNumber"), "balance", String.valueOf(J.d(w, "balance")), "isDefault", false));
    }

    private static JsonObject carrierProduct(String carrier, String sku) {
        JsonObject c = J.find(J.obj("content").getAsJsonArray("carriers"), "carrierCode", carrier);
        if (c == null) {
            return null;
        }
        for (String list : new String[]{"carrierProducts", "carrierInternet"}) {
            JsonObject p = J.find(c.getAsJsonArray(list), "sku", sku);
            if (p != null) {
                return p;
            }
        }
        return null;
    }

    private static Object savePhone(Req r, String id) {
        if (r.user() == null) {
            return J.noSession();
        }
        String number = r.p("phoneNumber");
        if (number == null || !number.matches("\\d{10}")) {
            return J.fail(1, "El número debe tener 10 dígitos");
        }
        String carrier = r.p("phoneCarrier");
        if (J.find(J.obj("content").getAsJsonArray("carriers"), "carrierCode", carrier) == null) {
            return J.fail(1, "Selecciona la compañía telefónica");
        }
        JsonArray phones = r.session.list("phones");
        JsonObject same = J.find(phones, "phoneNumber", number);
        JsonObject ph;
        if (id == null) {
            if (same != null) {
                return J.fail(1, "El número ya está registrado");
            }
            ph = J.o("phoneId", J.id("ph"));
            phones.add(ph);
        } else {
            ph = J.find(phones, "phoneId", id);
            if (ph == null) {
                return J.fail(1, "El número no existe");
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
            return J.noSession();
        }
        JsonArray phones = r.array("phones");
        JsonArray skus = r.array("skus");
        if (phones.size() == 0 || phones.size() != skus.size()) {
            return J.fail(1, "Selecciona un número y un monto de recarga");
        }
        double total = 0;
        JsonArray lines = new JsonArray();
        for (int i = 0; i < phones.size(); i++) {
            String pid = phones.get(i).getAsString();
            JsonObject ph = J.find(r.session.list("phones"), "phoneId", pid);
            ph = ph != null ? ph : J.find(r.session.list("phones"), "phoneNumber", pid);
            if (ph == null) {
                return J.fail(1, "El número " + pid + " no está registrado");
            }
            JsonObject prod = carrierProduct(J.s(ph, "phoneCarrier"), skus.get(i).getAsString());
            if (prod == null) {
                return J.fail(1, "El monto no está disponible para " + J.s(ph, "phoneCarrier"));
            }
            total += J.d(prod, "amount");
            lines.add(J.o("phoneNumber", J.s(ph, "phoneNumber"), "sku", J.s(prod, "sku"), "amount", prod.get("amount")));
        }
        if (r.b("selectedDigitalWallet")) {
            JsonObject w = J.child(r.user(), "wallet");
            if (J.d(w, "balance") < total) {
                return J.fail(1, "Tu monedero no tiene saldo suficiente");
            }
            w.addProperty("balance", J.round(J.d(w, "balance") - total));
        } else {
            JsonObject card = J.find(r.session.list("cards"), "cardNickname", r.p("cardNickname"));
            if (card == null) {
                return J.fail(1, "Selecciona una tarjeta");
            }
            if (r.p("cardCvv") == null || !r.p("cardCvv").matches("\\d{3,4}")) {
                return J.fail(1, "El código de seguridad no es válido");
            }
        }
        r.session.list("airtimeOrders").add(J.o("orderId", J.id("TA"), "date", J.date("yyyy-MM-dd", 0), "total", total, "lines", lines));
        return J.o("orderId", J.s(r.session.list("airtimeOrders").get(r.session.list("airtimeOrders").size() - 1).getAsJsonObject(), "orderId"),
                "total", total);
    }
}
