package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static backend.BackendServer.atg;

/**
 * The bag and the checkout: adding and changing lines, totals, coupons, gift wrap, delivery and payment choices,
 * the one-page and multi-step summaries, buy-now, placing the order (the bag becomes an order of the session's
 * user) and its confirmation.
 */
final class Bag {

    /** Orders of at least this amount ship free; cheaper ones pay SHIPPING. */
    static final double FREE_SHIPPING = 999;
    static final double SHIPPING = 99;
    static final double WRAP_PRICE = 45;
    static final int MAX_PER_LINE = 10;

    private Bag() {
    }

    static JsonObject empty() {
        return Json.object("orderId", Json.id("o"), "items", new JsonArray());
    }

    static void routes() {
        atg(0, "shoppingBagItemsCount", r -> Json.object("productsAdded", count(r.session.bag)));
        atg(0, "v1/lightWeightCart", r -> Json.object("order", Json.object("orderId", Json.string(r.session.bag, "orderId"),
                "itemCount", items(r.session.bag).size(), "totalItemCount", count(r.session.bag)), "link", new JsonArray()));
        atg(1, "v4/profile/cartHeaderDetails", Bag::cartHeader);
        atg(1, "v4/profile/favoriteStore", Bag::favoriteStore);
        atg(0, "v3/checkout/shopping-bag", r -> details(r.session));
        atg(0, "checkout/order-items", r -> {
            JsonArray ids = new JsonArray();
            for (JsonElement e : items(r.session.bag)) {
                ids.add(Json.string(e.getAsJsonObject(), "sku"));
            }
            return Json.object("orderID", Json.string(r.session.bag, "orderId"), "items", ids);
        });
        atg(0, "addItemToShoppingBag", r -> add(r.session, r.p("skuId", "sku", "catalogRefIds"), r.i("quantity", 1), r.p("productId")));
        atg(1, "add-multple-items-to-shopping-bag", Bag::addMany);
        atg(0, "modifyItemInShoppingBag", Bag::modify);
        atg(2, "checkout/update-promotion", r -> {
            JsonObject line = Json.find(items(r.session.bag), "commerceItemId", r.p("commerce-item-id"));
            if (line == null) {
                return Json.fail(1, "El artículo no está en tu bolsa");
            }
            line.addProperty("promoId", r.p("promo-code"));
            return new JsonObject();
        });
        atg(2, "shoppingBag/v2/claim-coupon", Bag::claimCoupon);
        atg(1, "checkout/removeCoupon", r -> {
            r.session.bag.remove("coupon");
            return new JsonObject();
        });
        atg(1, "checkout/couponList", Bag::couponList);
        atg(2, "shoppingBag/gift-wrap", Bag::giftWrap);
        atg(1, "savedForLater/add-multiple", Bag::saveForLater);
        atg(1, "v1/edd-details/add-multple-items-edd", Bag::eddDetails);
        // checkout
        atg(0, "v6/checkout/getOnePage", r -> summary(r.session, true));
        atg(0, "v2/checkout/order-summary", r -> summary(r.session, false));
        atg(2, "checkout/deliveryAddress", Bag::deliveryAddress);
        atg(1, "shipping/select-address", Bag::selectStore);
        atg(0, "shipping/clickncollect/states", r -> Json.object("statesInfo", Lists.states("stateId", "stateName")));
        atg(0, "shipping/clickncollect/states/{stateId}/stores", r -> {
            JsonArray out = new JsonArray();
            JsonArray states = Lists.states("stateId", "stateName");
            for (JsonObject s : Lists.storesList()) {
                if (Json.string(s, "stateId").equalsIgnoreCase(r.p("stateId"))) {
                    out.add(Json.object("locationId", Json.string(s, "storeId"), "name", Json.string(s, "name"), "storeId", Json.string(s, "storeId"),
                            "address1", Json.string(s, "street") + " " + Json.string(s, "number"), "address3", Json.string(s, "colony"),
                            "city", Json.string(s, "city"), "postalCode", Json.string(s, "cp"), "phoneNumber", Json.string(s, "phone"),
                            "stateId", Json.string(s, "stateId"), "state", Json.string(Json.find(states, "stateId", Json.string(s, "stateId")), "stateName"),
                            "latitude", String.valueOf(s.get("lat")),
                            "longitude", String.valueOf(s.get("lng")), "moduloDeCnC", "Módulo de entregas", "isDefault", false));
                }
            }
            return Json.object("stores", out, "storesList", out);
        });
        atg(1, "checkout/credit-card", Bag::payWithCard);
        atg(1, "checkout/payment-method", r -> {
            String method = r.p("paymentMethod");
            if (method == null) {
                return Json.fail(1, "Selecciona una forma de pago");
            }
            Json.child(r.session.bag, "payment").addProperty("method", method);
            return Json.object("creditCardPaymentAvailable", true, "paypalPaymentAvailable", true, "ciePaymentAvailable", true);
        });
        atg(1, "checkout/cie", r -> {
            Json.child(r.session.bag, "payment").addProperty("method", r.or("selectedPaymentMethod", "cie"));
            return new JsonObject();
        });
        atg(0, "v2/checkout/getCie", r -> {
            boolean eligible = r.d("orderTotal", total(r.session)) <= 10000;
            return Json.object("cieInfo", Json.object("enabled", eligible, "paymentMethod", "cie"), "openpayInfo", Json.object("enabled", eligible,
                    "expirationTime", "48", "transferencia", Json.object("paymentMethod", "spei", "expirtyMessage", "Tienes 48 horas para pagar"),
                    "pagoEffectivo", Json.object("paymentMethod", "openpay", "eligibleForTotal", eligible, "expiryMessage", "Paga en 48 horas",
                            "storeList", Json.array(Json.object("name", "Tiendas de conveniencia", "imageURL", Json.img("openpay"), "priority", 1, "eligibleForTotal", eligible)))));
        });
        atg(0, "checkout/nightboxStatus", r -> Json.object("nightBoxActive", false, "backendAvailable", true, "info", ""));
        atg(1, "v4/checkout/startCheckoutExpress", Bag::startExpress);
        atg(1, "v4/checkout/cleanCheckoutExpress", r -> {
            JsonObject saved = r.session.state.getAsJsonObject("bagBeforeExpress");
            if (saved != null) {
                r.session.bag = saved;
                r.session.state.remove("bagBeforeExpress");
            }
            return new JsonObject();
        });
        atg(1, "v4/checkout/commit-order", Bag::commit);
        atg(1, "v3/checkout/3Dsecure/order", Bag::commit3ds);
        atg(0, "v2/checkout/order-confirmation", Bag::confirmation);
        atg(0, "checkout/order-confirmation-pdf", r -> pdf(r, "pedido"));
        atg(0, "checkout/paypal/token", r -> {
            String token = Json.id("PP-");
            Json.child(r.session.bag, "payment").addProperty("paypalToken", token);
            return Json.object("token", token, "nightBoxActive", false, "landingUrl", BackendServer.BASE + "paypal/checkout?token=" + token,
                    "successUrl", BackendServer.BASE + "paypal/success", "errorUrl", BackendServer.BASE + "paypal/error");
        });
        atg(1, "checkout/paypal/process", r -> {
            JsonObject pay = Json.child(r.session.bag, "payment");
            if (r.p("paypalToken") == null || !r.p("paypalToken").equals(Json.string(pay, "paypalToken"))) {
                return Json.fail(1, "El pago con PayPal no es válido");
            }
            pay.addProperty("method", "paypal");
            return placeOrder(r.session, "paypal");
        });
        atg(1, "v2/checkout/paypal/billingAgreementToken", r -> {
            String token = Json.id("BA-");
            return Json.object("billAgreementToken", token, "approvalURL", BackendServer.BASE + "paypal/approve?ba_token=" + token);
        });
        atg(1, "v2/checkout/paypal/billingAgreementId", r -> {
            Json.child(r.session.bag, "payment").addProperty("method", "paypal");
            return new JsonObject();
        });
        atg(1, "v2/checkout/paypal/CancelbillingAgreement", r -> new JsonObject());
        atg(1, "v2/paypal/commit-order", r -> placeOrder(r.session, "paypal"));
        // 3-D Secure page: asks for the one-time code, and its result page returns to the shop's OK or KO address.
        BackendServer.on("POST", "/3ds/authenticate", Bag::threeDsPage);
        BackendServer.on("GET", "/3ds/authenticate", Bag::threeDsPage);
        BackendServer.on("GET", "/3ds/process3DSResponse.jsp", Bag::threeDsResult);
        BackendServer.on("GET", "/3ds/{result}", r -> {
            r.type = "text/html; charset=UTF-8";
            return ("<html><body><p>" + ("ok".equals(r.p("result")) ? "Pago autenticado" : "Pago rechazado") + "</p></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
        });
    }

    // ---- lines and totals --------------------------------------------------------------------------------------

    static JsonArray items(JsonObject bag) {
        return Json.arr(bag, "items");
    }

    static int count(JsonObject bag) {
        int n = 0;
        for (JsonElement e : items(bag)) {
            n += Json.integer(e.getAsJsonObject(), "quantity");
        }
        return n;
    }

    /** Adds quantity of a SKU: to its line when present, else as a new line; stock and the line limit apply. */
    static JsonObject add(Session s, String skuId, int quantity, String productId) {
        JsonObject sku = Catalog.sku(skuId);
        if (sku == null && productId != null && Catalog.product(productId) != null) {
            sku = Catalog.sku(Catalog.defaultSku(Catalog.product(productId)));
        }
        if (sku == null) {
            return Json.fail(2, "El producto no existe");
        }
        JsonObject line = Json.find(items(s.bag), "sku", Json.string(sku, "id"));
        int want = quantity + (line == null ? 0 : Json.integer(line, "quantity"));
        if (want > Json.integer(sku, "stock")) {
            return Json.fail(2, Json.integer(sku, "stock") == 0 ? "Producto agotado"
                    : "Solo hay " + Json.integer(sku, "stock") + " piezas disponibles");
        }
        if (want > MAX_PER_LINE) {
            return Json.fail(2, "Puedes comprar hasta " + MAX_PER_LINE + " piezas de este producto");
        }
        JsonObject rule = Catalog.product(Json.string(sku, "productId")).getAsJsonObject("minPieces");
        if (rule != null && (want < Json.integer(rule, "piezas") || want > Json.integer(rule, "maxPiezas"))) {
            return Json.fail(2, "Este producto se vende de " + Json.integer(rule, "piezas") + " a " + Json.integer(rule, "maxPiezas") + " piezas");
        }
        if (line == null) {
            line = Json.object("commerceItemId", Json.id("ci"), "sku", Json.string(sku, "id"), "productId", Json.string(sku, "productId"));
            items(s.bag).add(line);
        }
        line.addProperty("quantity", want);
        return new JsonObject();
    }

    private static Object addMany(Req r) {
        JsonArray products = r.array("collectionProducts");
        if (products.size() == 0) {
            return Json.fail(2, "No hay productos para agregar");
        }
        JsonArray added = new JsonArray();
        JsonObject before = r.session.bag.deepCopy();
        double subtotal = 0;
        double discount = 0;
        int pieces = 0;
        for (JsonElement e : products) {
            JsonObject item = e.getAsJsonObject();
            String skuId = Json.string(item, "sku") != null ? Json.string(item, "sku") : Json.string(item, "catalogRefIds");
            int qty = Math.max(1, Json.integer(item, "quantity"));
            JsonObject result = add(r.session, skuId, qty, Json.string(item, "productId"));
            JsonObject p = Catalog.product(skuId != null ? skuId : Json.string(item, "productId"));
            boolean ok = !result.has("status");
            if (!ok && products.size() == 1) {
                r.session.bag = before;
                return result;
            }
            if (ok && Json.string(item, "storeNumber") != null) {
                Json.find(items(r.session.bag), "sku", skuId).addProperty("store", Json.string(item, "storeNumber"));
            }
            JsonObject sku = Catalog.sku(skuId);
            added.add(Json.object("sku", skuId, "displayName", p == null ? null : Json.string(p, "name"), "imageURL", p == null ? null : Catalog.image(p, 1),
                    "quantity", qty, "listPrice", p == null ? null : p.get("list"), "salePrice", p == null ? null : p.get("sale"),
                    "listPriceWithDiscount", p == null ? null : p.get("sale"), "color", sku == null ? null : Json.string(sku, "color"),
                    "size", sku == null ? null : Json.string(sku, "size"), "productType", p == null ? null : Json.string(p, "type"),
                    "status", ok ? "OK" : Json.string(result.getAsJsonObject("status"), "errorDescription")));
            if (ok && p != null) {
                subtotal += Json.number(p, "list") * qty;
                discount += (Json.number(p, "list") - Json.number(p, "sale")) * qty;
                pieces += qty;
            }
        }
        return Json.object("addedProductsDetails", added, "total", Json.object("productsQuantity", pieces, "subtotal", Json.round(subtotal),
                "discount", Json.round(discount), "total", Json.round(subtotal - discount)));
    }

    private static Object modify(Req r) {
        JsonObject line = Json.find(items(r.session.bag), "commerceItemId", r.p("commerceId"));
        if (line == null) {
            return Json.fail(2, "El artículo ya no está en tu bolsa");
        }
        int qty = r.i("quantity", -1);
        if (qty < 0) {
            return Json.fail(2, "La cantidad no es válida");
        }
        if (qty == 0) {
            items(r.session.bag).remove(line);
        } else {
            JsonObject sku = Catalog.sku(Json.string(line, "sku"));
            if (qty > Json.integer(sku, "stock")) {
                return Json.fail(2, "Solo hay " + Json.integer(sku, "stock") + " piezas disponibles");
            }
            if (qty > MAX_PER_LINE) {
                return Json.fail(2, "Puedes comprar hasta " + MAX_PER_LINE + " piezas de este producto");
            }
            JsonObject rule = Catalog.product(Json.string(line, "productId")).getAsJsonObject("minPieces");
            if (rule != null && (qty < Json.integer(rule, "piezas") || qty > Json.integer(rule, "maxPiezas"))) {
                return Json.fail(2, "Este producto se vende de " + Json.integer(rule, "piezas") + " a " + Json.integer(rule, "maxPiezas") + " piezas");
            }
            line.addProperty("quantity", qty);
        }
        return details(r.session);
    }

    /** Subtotal at list price, the discount to sale price, the coupon, wraps and shipping. */
    static JsonObject totals(Session s) {
        double raw = 0;
        double sale = 0;
        double wraps = 0;
        int n = 0;
        int shipped = 0; // pieces sent by parcel: a Digital product is sent by e-mail, so an order of only these ships nothing
        for (JsonElement e : items(s.bag)) {
            JsonObject line = e.getAsJsonObject();
            JsonObject p = Catalog.product(Json.string(line, "productId"));
            int q = Json.integer(line, "quantity");
            shipped += "Digital".equals(Json.string(p, "type")) ? 0 : q;
            raw += Json.number(p, "list") * q;
            sale += Json.number(p, "sale") * q;
            wraps += line.has("wrap") ? WRAP_PRICE * q : 0;
            n += q;
        }
        JsonObject coupon = coupon(Json.string(s.bag, "coupon"));
        double couponOff = 0;
        boolean freeShipping = false;
        if (coupon != null && sale >= Json.number(coupon, "minPurchase")) {
            String type = Json.string(coupon, "type");
            couponOff = type.equals("percent") ? sale * Json.number(coupon, "value") / 100 : type.equals("amount") ? Math.min(sale, Json.number(coupon, "value")) : 0;
            freeShipping = type.equals("shipping");
        }
        JsonObject ship = s.bag.getAsJsonObject("shipping");
        boolean pickup = ship != null && ship.has("store");
        double shipping = shipped == 0 || pickup || freeShipping || sale - couponOff >= FREE_SHIPPING ? 0 : SHIPPING;
        double total = sale - couponOff + wraps + shipping;
        return Json.object("rawSubtotal", Json.round(raw), "savePrice", Json.round(raw - sale), "couponSavePrice", Json.round(couponOff),
                "shippingCost", shipping, "wrapCost", wraps, "totalPrice", Json.round(total), "totalItems", n,
                "subTotal", Json.round(sale), "monedero", monedero(s));
    }

    static double total(Session s) {
        return Json.number(totals(s), "totalPrice");
    }

    /** Wallet bonus (monedero) the bag earns from its products' promotions. */
    private static double monedero(Session s) {
        double bonus = 0;
        for (JsonElement e : items(s.bag)) {
            JsonObject line = e.getAsJsonObject();
            JsonObject p = Catalog.product(Json.string(line, "productId"));
            bonus += Json.number(p, "sale") * Json.integer(line, "quantity") * Catalog.monedero(p) / 100;
        }
        return Json.round(bonus);
    }

    /** The BagDetailsDto of the session's bag. */
    static JsonObject details(Session s) {
        JsonObject t = totals(s);
        JsonArray groups = new JsonArray();
        for (JsonElement e : items(s.bag)) {
            JsonObject line = e.getAsJsonObject();
            // Only gift-registry lines (bought for an event) carry the event's gift message.
            JsonObject event = line.has("event") && line.get("event").isJsonObject() ? line.getAsJsonObject("event") : null;
            groups.add(Json.object("products", Json.array(product(line, s)), "giftMessageOptions", Json.object("isEntitledForGiftMessage", event != null,
                    "eventNumber", event == null ? null : Json.string(event, "eventId"), "giftMessage", Json.string(line, "giftMessage")),
                    "bundleOptions", Json.object("isBundle", false)));
        }
        JsonObject coupon = coupon(Json.string(s.bag, "coupon"));
        JsonObject content = Json.obj("content");
        // the bag shows its shipping as free and sums its lines without it: shipping is charged in the checkout
        return Json.object("orderID", Json.string(s.bag, "orderId"), "shoppingBagSumary", Json.object("rawSubtotal", t.get("rawSubtotal"),
                "savePrice", t.get("savePrice"), "couponSavePrice", t.get("couponSavePrice"), "shippingCost", 0,
                "totalPrice", Json.round(Json.number(t, "totalPrice") - Json.number(t, "shippingCost")), "totalItems", t.get("totalItems")), "shoppingBagItems", groups,
                "couponCode", Json.string(s.bag, "coupon"), "couponDescription", coupon == null ? null : Json.string(coupon, "description"),
                "giftWrapAvailableWrapsCatalog", content.get("wraps"), "giftWrapAvailableRibbonsCatalog", content.get("ribbons"),
                "totalMedBonusAmount", String.valueOf(t.get("monedero")));
    }

    /** A BagProduct of a line. */
    private static JsonObject product(JsonObject line, Session s) {
        JsonObject p = Catalog.product(Json.string(line, "productId"));
        JsonObject sku = Catalog.sku(Json.string(line, "sku"));
        int q = Json.integer(line, "quantity");
        JsonObject wrap = line.getAsJsonObject("wrap");
        JsonObject content = Json.obj("content");
        JsonArray ribbons = new JsonArray();
        content.getAsJsonArray("ribbons").forEach(x -> ribbons.add(Json.string(x.getAsJsonObject(), "label")));
        JsonObject c = Catalog.category(Json.string(p, "category"));
        boolean inWishlist = s.user != null && Lists.inAnyWishlist(s, Json.string(line, "sku"));
        JsonArray promos = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("promotions")) {
            promos.add(Json.object("promotionItemId", "promo-" + Math.abs(e.getAsString().hashCode()), "promoDescription", e.getAsString()));
        }
        if (promos.size() == 0) {
            // a product without a promotion is sold at its price: one entry with no promotion id
            promos.add(Json.object("promotionItemId", "", "promoDescription", "Sin promoción"));
        }
        return Json.object("commerceItemId", Json.string(line, "commerceItemId"), "catalogRefId", Json.string(line, "sku"), "sku", Json.string(line, "sku"),
                "productId", Json.string(p, "id"), "productType", Json.string(p, "type"), "categoryId", Json.string(p, "category"),
                "categoryName", c == null ? null : Json.string(c, "name"), "brand", Json.string(p, "brand"), "brandId", Catalog.norm(Json.string(p, "brand")),
                "inventoryAvailableStatus", Json.integer(sku, "stock") >= q, "isItemInWishlist", inWishlist,
                "selectedPromoId", Json.string(line, "promoId"), "promotions", promos,
                "estimatedDeliveryDate", Catalog.deliveryText(p, line.has("store") ? 1 : 0),
                "selectedVariants", Json.object("color", Json.string(sku, "color"), "size", Json.string(sku, "size")),
                "basicInformation", Json.object("productDisplayName", Json.string(p, "name"), "itemDisplayName", Json.string(p, "name"),
                        "productImageURL", Catalog.image(p, 1), "quantity", q, "listPrice", p.get("list"), "salePrice", p.get("sale"),
                        "listPriceWithDiscount", p.get("sale"), "totalPriceWithDiscount", Json.round(Json.number(p, "sale") * q),
                        "discountAmount", Json.round(Json.number(p, "list") - Json.number(p, "sale")), "averageRating", p.get("rating"),
                        "isLastPieces", Json.integer(sku, "stock") <= 3, "isGRConversionEligible", true,
                        "sellerName", Json.string(p, "seller"), "sellerId", p.has("seller") ? Catalog.sellerId(Json.string(p, "seller")) : null,
                        "daysToDelivery", String.valueOf(Catalog.deliveryDays(p, 0)), "deliveryType", line.has("store") ? "CC" : "HD",
                        "inventoryLegendMessage", Json.integer(sku, "stock") <= 3 ? "Últimas piezas" : null),
                "giftWrapOptions", Json.object("isGiftWrapSelected", wrap != null,
                        "giftWrapType", Json.object("isAvailable", true, "selectedOption", wrap == null ? "" : Json.string(wrap, "type"), "availableWraps", content.get("wraps")),
                        "giftWrapRibbon", Json.object("isAvailable", true, "selectedOption", wrap == null ? "" : Json.string(wrap, "ribbon"), "availableRibbons", ribbons),
                        "giftWrapMessage", Json.object("isAvailable", wrap != null, "selectedMessage", wrap == null || Json.string(wrap, "message") == null ? "" : Json.string(wrap, "message"))));
    }

    // ---- coupons, wraps, saved for later -------------------------------------------------------------------------

    static JsonObject coupon(String code) {
        return code == null ? null : Json.find(Json.obj("content").getAsJsonArray("coupons"), "couponId", code);
    }

    private static Object claimCoupon(Req r) {
        String code = r.p("couponCode");
        JsonObject c = coupon(code == null ? null : code.trim().toUpperCase());
        if (c == null) {
            return Json.fail(1, "El cupón " + code + " no existe");
        }
        if (count(r.session.bag) == 0) {
            return Json.fail(1, "Agrega productos a tu bolsa para usar el cupón");
        }
        if (!c.get("global").getAsBoolean() && (r.user() == null || !Json.arr(r.user(), "coupons").contains(c.get("couponId")))) {
            return Json.fail(1, "El cupón no está disponible para tu cuenta");
        }
        double sub = Json.number(totals(r.session), "subTotal");
        if (sub < Json.number(c, "minPurchase")) {
            return Json.fail(1, "El cupón aplica en compras desde $" + (int) Json.number(c, "minPurchase"));
        }
        r.session.bag.addProperty("coupon", Json.string(c, "couponId"));
        JsonObject d = details(r.session);
        return Json.object("couponCode", Json.string(c, "couponId"), "couponDescription", Json.string(c, "description"), "orderID", d.get("orderID"),
                "shoppingBagSumary", d.get("shoppingBagSumary"));
    }

    private static Object couponList(Req r) {
        JsonArray user = new JsonArray();
        JsonArray global = new JsonArray();
        double sub = Json.number(totals(r.session), "subTotal");
        for (JsonElement e : Json.obj("content").getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            boolean mine = r.user() != null && Json.arr(r.user(), "coupons").contains(c.get("couponId"));
            if (!mine && !c.get("global").getAsBoolean()) {
                continue;
            }
            JsonObject out = Json.object("couponId", Json.string(c, "couponId"), "couponBatchId", "batch-" + Json.string(c, "couponId"),
                    "couponType", Json.string(c, "type"), "displayName", Json.string(c, "name"), "description", Json.string(c, "description"),
                    "startDate", Json.date("yyyy-MM-dd", -30), "endDate", Json.date("yyyy-MM-dd", Json.number(c, "days")),
                    "isClaimed", Json.string(c, "couponId").equals(Json.string(r.session.bag, "coupon")),
                    "isApplicableForOrder", sub >= Json.number(c, "minPurchase") && count(r.session.bag) > 0);
            (mine ? user : global).add(out);
        }
        return Json.object("userCoupons", user, "globalCoupons", global);
    }

    private static Object giftWrap(Req r) {
        String ids = r.p("commerceItemIds", "productSku");
        if (ids == null) {
            return Json.fail(1, "Selecciona los artículos a envolver");
        }
        boolean wanted = !"false".equalsIgnoreCase(r.or("giftWrapRequired", "true"));
        for (String id : ids.split(",")) {
            JsonObject line = Json.find(items(r.session.bag), "commerceItemId", id.trim());
            line = line != null ? line : Json.find(items(r.session.bag), "sku", id.trim());
            if (line == null) {
                return Json.fail(1, "El artículo no está en tu bolsa");
            }
            if (wanted) {
                line.add("wrap", Json.object("type", r.p("giftWrapType"), "ribbon", r.p("giftWrapRibbon"), "message", r.p("giftWrapMessage")));
            } else {
                line.remove("wrap");
            }
            if (r.p("giftMessage") != null) {
                line.addProperty("giftMessage", r.p("giftMessage"));
            }
        }
        return new JsonObject();
    }

    private static Object saveForLater(Req r) {
        if (r.user() == null) {
            return Json.noSession();
        }
        JsonArray ids = r.array("commerceItemIds").size() > 0 ? r.array("commerceItemIds") : r.array("items");
        for (JsonElement e : ids) {
            String id = e.isJsonObject() ? Json.string(e.getAsJsonObject(), "commerceItemId") : e.getAsString();
            JsonObject line = Json.find(items(r.session.bag), "commerceItemId", id);
            if (line != null) {
                items(r.session.bag).remove(line);
                r.session.list("savedForLater").add(line);
            }
        }
        return new JsonObject();
    }

    private static Object eddDetails(Req r) {
        JsonArray products = new JsonArray();
        JsonArray errors = new JsonArray();
        JsonArray lines = r.array("itemDetails");
        if (lines.size() == 0) {
            lines = items(r.session.bag);
        }
        for (JsonElement e : lines) {
            JsonObject it = e.getAsJsonObject();
            String skuId = Json.string(it, "sku") != null ? Json.string(it, "sku") : Json.string(it, "skuId");
            JsonObject p = Catalog.product(skuId != null ? skuId : Json.string(it, "productId"));
            if (p == null) {
                errors.add(Json.object("sku", skuId, "message", "Producto no disponible"));
                continue;
            }
            int days = Catalog.deliveryDays(p, 0);
            products.add(Json.object("productId", Json.string(p, "id"), "quantity", String.valueOf(Math.max(1, Json.integer(it, "quantity"))),
                    "estimatedDeliveryDate", Catalog.deliveryText(p, 0), "spanishEDD", Catalog.deliveryText(p, 0),
                    "deliveryType", "HD", "deliveryPriority", "standard", "timeToDeliver", days + " días",
                    "btASAFlag", "false", "expressDelivery", "false"));
        }
        return Json.object("eddDetails", Json.object("products", products, "edderrorMessages", errors), "links", new JsonArray());
    }

    // ---- header and store --------------------------------------------------------------------------------------

    private static Object cartHeader(Req r) {
        JsonObject fav = r.session.state.getAsJsonObject("favoriteStore");
        if (fav == null && r.user() != null) {
            fav = Lists.favoriteStore(Json.string(r.user(), "favoriteStoreId"));
        }
        JsonObject near = null;
        if (r.user() != null) {
            JsonArray addresses = r.session.list("addresses");
            for (JsonElement e : addresses) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("isDefaultAddress").getAsBoolean()) {
                    JsonObject st = Lists.nearestStore(Json.string(a, "postalCode"));
                    if (st != null) {
                        near = Json.object("id", Json.string(st, "storeId"), "atgLocationId", Json.string(st, "storeId"), "storeName", Json.string(st, "name"),
                                "cp", Json.string(st, "cp"), "city", Json.string(st, "city"), "address1", Lists.address(st),
                                "lpLatitude", String.valueOf(st.get("lat")), "lpLongitude", String.valueOf(st.get("lng")),
                                "profileAddressCPCode", Json.string(a, "postalCode"), "neighbourhood", Json.string(st, "colony"));
                    }
                }
            }
        }
        return Json.object("cartHeaderDetails", Json.object("cartCount", String.valueOf(count(r.session.bag)), "isLoggedIn", r.user() != null,
                "favoriteStore", fav, "nearByStore", near, "callDecoupleCartService", false, "callNewOpcService", true,
                "enableNewEddCallForCart", true));
    }

    private static Object favoriteStore(Req r) {
        JsonObject fav = Lists.favoriteStore(r.p("favoriteStore", "storeId"));
        if (fav == null) {
            return Json.fail(1, "La tienda no existe");
        }
        r.session.state.add("favoriteStore", fav);
        if (r.user() != null) {
            r.user().addProperty("favoriteStoreId", Json.string(fav, "id"));
        }
        JsonObject u = r.user();
        return Json.object("cartHeaderDetails", Json.object("favoriteStore", fav, "profileId", u == null ? null : Json.string(u, "profileId"),
                "firstName", u == null ? null : Json.string(u, "firstName"), "lastname", u == null ? null : Json.string(u, "lastName")),
                "links", new JsonArray());
    }

    // ---- checkout ----------------------------------------------------------------------------------------------

    private static JsonObject defaultAddress(Session s) {
        if (s.user == null) {
            return null;
        }
        JsonArray list = s.list("addresses");
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("isDefaultAddress").getAsBoolean()) {
                return e.getAsJsonObject();
            }
        }
        return list.size() > 0 ? list.get(0).getAsJsonObject() : null;
    }

    /** The chosen delivery: a store (pickup) or an address, the user's default address when none was chosen. */
    private static JsonObject shipping(Session s) {
        JsonObject ship = s.bag.getAsJsonObject("shipping");
        if (ship != null) {
            return ship;
        }
        JsonObject a = defaultAddress(s);
        return a == null ? null : Json.object("address", Json.string(a, "repositoryId"));
    }

    private static JsonObject shippingAddress(Session s) {
        JsonObject ship = shipping(s);
        if (ship == null) {
            return null;
        }
        if (ship.has("store")) {
            JsonObject st = Lists.store(Json.string(ship, "store"));
            return Json.object("nickName", Json.string(st, "name"), "street", Json.string(st, "street"), "exteriorNumber", Json.string(st, "number"),
                    "colony", Json.string(st, "colony"), "city", Json.string(st, "city"), "state", Json.string(st, "stateId"), "postalCode", Json.string(st, "cp"),
                    "storePickup", true, "storeLocationId", Json.string(st, "storeId"), "storeStateId", Json.string(st, "stateId"), "isDefault", false);
        }
        JsonObject a = Json.find(s.list("addresses"), "repositoryId", Json.string(ship, "address"));
        if (a == null) {
            return null;
        }
        return Json.object("nickName", Json.string(a, "nickName"), "street", Json.string(a, "address1"), "exteriorNumber", Json.string(a, "exteriorNumber"),
                "interiorNumber", Json.string(a, "interiorNumber"), "colony", Json.string(a, "neighbourhood"), "deligation", Json.string(a, "delegationMunicipality"),
                "city", Json.string(a, "city"), "state", Json.string(a, "state"), "postalCode", Json.string(a, "postalCode"),
                "phoneNumber", Json.string(a, "cellularPhoneNumber"), "isDefault", a.get("isDefaultAddress"), "storePickup", false);
    }

    private static JsonObject paymentDetails(Session s) {
        JsonObject pay = s.bag.getAsJsonObject("payment");
        String method = pay == null ? null : Json.string(pay, "method");
        JsonObject card = null;
        if (s.user != null && (method == null || method.equals("creditCard"))) {
            String nick = pay == null ? null : Json.string(pay, "card");
            card = nick != null ? Json.find(s.list("cards"), "cardNickname", nick) : Json.find(s.list("cards"), "cardId", Json.string(s.user, "defaultCardId"));
        }
        if (card != null) {
            return Json.object("paymentMethod", "creditCard", "creditCardNickName", Json.string(card, "cardNickname"), "creditCardNumber", Json.string(card, "cardNumber"),
                    "creditCardType", Json.string(card, "cardType"), "expirationMonth", Json.string(card, "expirationMonth"),
                    "expirationYear", Json.string(card, "expirationYear"), "isDefault", Json.string(card, "cardId").equals(Json.string(s.user, "defaultCardId")),
                    "isReliable", card.get("isReliable"), "lpCardStatus", true, "elegibleForTotal", true,
                    "encryptedCardNumber", Json.string(card, "encryptedCreditCardNumber"),
                    "vplCardData", Json.object("isTrusted", card.get("isTrusted"), "isVirtual", card.get("isVirtual"), "isFrictionFree", card.get("isFrictionFree")));
        }
        return method == null ? null : Json.object("paymentMethod", method, "elegibleForTotal", true);
    }

    private static JsonObject summaryItem(JsonObject line, Session s) {
        JsonObject bp = product(line, s);
        JsonObject b = bp.getAsJsonObject("basicInformation");
        return Json.object("commerceItemId", Json.string(line, "commerceItemId"), "sku", Json.string(line, "sku"), "productId", bp.get("productId"),
                "productDisplayName", b.get("productDisplayName"), "displayItemName", b.get("itemDisplayName"), "brand", bp.get("brand"),
                "imageURL", b.get("productImageURL"), "quantity", b.get("quantity"), "listPrice", b.get("listPrice"),
                "salePrice", b.get("salePrice"), "totalPrice", b.get("totalPriceWithDiscount"),
                "totalPriceWithDiscount", b.get("totalPriceWithDiscount"), "typeProduct", bp.get("productType"),
                "itemType", bp.get("productType"), "edd", bp.get("estimatedDeliveryDate"), "spanishEDD", bp.get("estimatedDeliveryDate"),
                "estimatedDeliveryDate", bp.get("estimatedDeliveryDate"), "deliveryType", b.get("deliveryType"),
                "clothingColor", bp.getAsJsonObject("selectedVariants").get("color"),
                "clothingSize", bp.getAsJsonObject("selectedVariants").get("size"), "promotions", bp.get("promotions"),
                "giftWrapOptions", bp.get("giftWrapOptions"), "averageRating", b.get("averageRating"),
                "categoryName", bp.get("categoryName"), "isItemAvailableInWishlist", bp.get("isItemInWishlist"),
                "sellerName", b.get("sellerName"), "isGRConversionEligible", true);
    }

    /** The one-page (or step-3) summary: delivery, payment, lines grouped by delivery type, totals. */
    private static Object summary(Session s, boolean onePage) {
        if (count(s.bag) == 0) {
            return Json.fail(1, "Tu bolsa está vacía");
        }
        JsonObject t = totals(s);
        JsonObject groupsByType = new JsonObject();
        for (JsonElement e : items(s.bag)) {
            JsonObject line = e.getAsJsonObject();
            JsonObject p = Catalog.product(Json.string(line, "productId"));
            String type = Json.string(p, "type");
            JsonObject g = groupsByType.getAsJsonObject(type);
            if (g == null) {
                g = Json.object("shippingGroupId", "sg-" + (groupsByType.size() + 1), "itemType", type, "shoppingType", type,
                        "packageDeliveryDate", Catalog.deliveryText(p, 0), "subTotal", 0.0, "items", new JsonArray(),
                        "isEntitledForGiftMessage", true);
                groupsByType.add(type, g);
            }
            g.getAsJsonArray("items").add(summaryItem(line, s));
            g.addProperty("subTotal", Json.round(Json.number(g, "subTotal") + Json.number(p, "sale") * Json.integer(line, "quantity")));
        }
        JsonArray groups = new JsonArray();
        groupsByType.entrySet().forEach(e -> groups.add(e.getValue()));
        JsonObject coupon = coupon(Json.string(s.bag, "coupon"));
        JsonObject out = Json.object("orderID", Json.string(s.bag, "orderId"), "pageSessionId", s.id, "shippingGroups", groups,
                "shippingAddress", shippingAddress(s), "paymentDetails", paymentDetails(s),
                "totalSummary", Json.object("rawSubtotal", t.get("rawSubtotal"), "discountAmount", t.get("savePrice"),
                        "couponDiscount", t.get("couponSavePrice"), "shipping", t.get("shippingCost"), "subTotal", t.get("subTotal"),
                        "tax", Json.round(Json.number(t, "totalPrice") * 0.16 / 1.16), "total", t.get("totalPrice"), "amount", t.get("totalPrice"),
                        "totalItems", t.get("totalItems"), "currencyCode", "MXN", "institutionalPromotionDiscount", 0,
                        "totalMedBonusAmount", String.valueOf(t.get("monedero"))),
                "couponCode", Json.string(s.bag, "coupon"), "couponDescription", coupon == null ? null : Json.string(coupon, "description"),
                "isPackageEligible", onePage ? "false" : false, "callNewCommitOrderService", true,
                "nightbox", Json.object("nightBoxActive", false, "backendAvailable", true));
        if (s.user != null && Json.number(Json.child(s.user, "wallet"), "balance") > 0) {
            JsonObject w = s.user.getAsJsonObject("wallet");
            out.add("dwPaymentDetail", Json.object("accountNumber", Json.string(s.user, "monederoAccNumber"), "balance", String.valueOf(w.get("balance")),
                    "dwPaymentMethodEnabled", true, "allowedAsPaymentMethod", true,
                    "additionalPaymentNeeded", Json.number(w, "balance") < Json.number(t, "totalPrice"), "isDefault", false));
        }
        return out;
    }

    private static Object deliveryAddress(Req r) {
        if (r.user() == null) {
            return Json.noSession();
        }
        if (r.b("shipToStore") || r.p("locationId") != null && r.p("addressNickname") == null && r.p("addressId") == null) {
            JsonObject st = Lists.store(r.p("locationId"));
            if (st == null) {
                return Json.fail(1, "La tienda no existe");
            }
            r.session.bag.add("shipping", Json.object("store", Json.string(st, "storeId")));
            return Lists.postalCodeDto(Lists.postalCode(Json.string(st, "cp")));
        }
        JsonArray list = r.session.list("addresses");
        JsonObject a = Json.find(list, "repositoryId", r.p("addressId"));
        a = a != null ? a : Json.find(list, "nickName", r.p("addressNickname"));
        if (a == null) {
            return Json.fail(1, "La dirección no existe");
        }
        JsonObject pc = Lists.postalCode(Json.string(a, "postalCode"));
        if (pc == null) {
            return Json.fail(1, "No hay entregas para el código postal " + Json.string(a, "postalCode"));
        }
        JsonObject ship = Json.object("address", Json.string(a, "repositoryId"));
        if (r.p("eventId") != null) {
            ship.addProperty("event", r.p("eventId"));
        }
        r.session.bag.add("shipping", ship);
        return Lists.postalCodeDto(pc);
    }

    private static Object selectStore(Req r) {
        if (!"true".equalsIgnoreCase(r.or("ship-to-store", "true"))) {
            JsonObject a = Json.find(r.session.list("addresses"), "nickName", r.p("ship-to-address-name"));
            if (a == null) {
                return Json.fail(1, "La dirección no existe");
            }
            r.session.bag.add("shipping", Json.object("address", Json.string(a, "repositoryId")));
        } else {
            JsonObject st = Lists.store(r.p("location-id"));
            if (st == null) {
                return Json.fail(1, "La tienda no existe");
            }
            r.session.bag.add("shipping", Json.object("store", Json.string(st, "storeId")));
        }
        JsonObject t = totals(r.session);
        return Json.object("isSuccessful", true, "rawSubtotal", (int) Json.number(t, "rawSubtotal"),
                "finalDiscountedOrderPrice", (int) Json.number(t, "totalPrice"), "statusReason", "");
    }

    private static Object payWithCard(Req r) {
        if (r.user() == null) {
            return Json.noSession();
        }
        JsonObject card = Json.find(r.session.list("cards"), "cardNickname", r.p("nickname"));
        if (card == null) {
            return Json.fail(1, "La tarjeta no existe");
        }
        String cvv = r.p("cvv");
        if (cvv != null && !cvv.matches("\\d{3,4}")) {
            return Json.fail(1, "El código de seguridad no es válido");
        }
        JsonObject pay = Json.child(r.session.bag, "payment");
        pay.addProperty("method", "creditCard");
        pay.addProperty("card", Json.string(card, "cardNickname"));
        if (cvv != null) {
            pay.addProperty("cvv", cvv);
        }
        return new JsonObject();
    }

    private static Object startExpress(Req r) {
        JsonObject b = r.json();
        String sku = Json.string(b, "catalogRefIds");
        sku = sku != null ? sku : r.p("catalogRefIds", "skuId");
        JsonObject backup = r.session.bag;
        r.session.bag = empty();
        JsonObject result = add(r.session, sku, Math.max(1, Json.integer(b, "quantity")), Json.string(b, "productId"));
        if (result.has("status")) {
            r.session.bag = backup;
            return result;
        }
        r.session.state.add("bagBeforeExpress", backup);
        return new JsonObject();
    }

    /** Places the order: 3-D Secure first for untrusted cards, then the order as in placeOrder. */
    private static Object commit(Req r) {
        Session s = r.session;
        if (count(s.bag) == 0) {
            return Json.fail(1, "Tu bolsa está vacía");
        }
        JsonObject pay = paymentDetails(s);
        if (pay == null) {
            return Json.fail(1, "Selecciona una forma de pago");
        }
        if (shipping(s) == null && s.user == null) {
            return Json.fail(1, "Selecciona una dirección de entrega");
        }
        if ("creditCard".equals(Json.string(pay, "paymentMethod"))) {
            String cvv = r.or("cvv", Json.string(Json.child(s.bag, "payment"), "cvv"));
            JsonObject card = Json.find(s.list("cards"), "cardNickname", Json.string(pay, "creditCardNickName"));
            // a reliable card is paid without its security code (the payment step asks none for it)
            boolean reliable = card != null && card.has("isReliable") && card.get("isReliable").getAsBoolean();
            if (!reliable && (cvv == null || !cvv.matches("\\d{3,4}"))) {
                return Json.fail(1, "Ingresa el código de seguridad de tu tarjeta");
            }
            if (card != null && !card.get("isTrusted").getAsBoolean()) {
                String order = Json.string(s.bag, "orderId");
                s.bag.addProperty("pending3ds", order);
                String total = String.valueOf(Math.round(total(s) * 100));
                return Json.object("redirectTo3Dsecure", true, "3DSParams", Json.object("Ds_Merchant_Order", order, "Ds_Merchant_Amount", total,
                        "Ds_Merchant_Currency", 484, "Ds_Merchant_Terminal", 1, "DS_MERCHANT_MERCHANTCODE", 1234,
                        "Ds_Merchant_TransactionType", 0, "Ds_Merchant_MerchantName", "Tienda", "Ds_Merchant_ProductDescription", "Compra",
                        "Ds_Merchant_Pan", Json.string(card, "cardNumber"), "Ds_Merchant_ExpiryDate", Json.string(card, "expirationYear") + Json.string(card, "expirationMonth"),
                        "Ds_Merchant_UrlOK", BackendServer.BASE + "3ds/ok", "Ds_Merchant_UrlKO", BackendServer.BASE + "3ds/ko",
                        "Ds_Merchant_MerchantURL", BackendServer.BASE + "3ds/notify", "Ds_Merchant_MerchantSignature", signature(order, total),
                        "Ds_3DSecure_URL", BackendServer.BASE + "3ds/authenticate", "DS_3DS_METHOD", "POST",
                        "Ds_Promo_TipoPlan", "", "Ds_Promo_Diferimiento", "", "Ds_Promo_Parcializacion", "", "Ds_CompraConPuntos", ""));
            }
        }
        return placeOrder(s, Json.string(pay, "paymentMethod"));
    }

    static String signature(String order, String amount) {
        return Base64.getEncoder().encodeToString(("firma:" + order + ":" + amount).getBytes(StandardCharsets.UTF_8));
    }

    private static Object threeDsPage(Req r) {
        String order = r.p("Ds_Merchant_Order");
        r.type = "text/html; charset=UTF-8";
        return ("<html><body><p>Ingresa el código que te enviamos por SMS</p>"
                + "<form method='get' action='" + BackendServer.BASE + "3ds/process3DSResponse.jsp'>"
                + "<input type='hidden' name='orderId' value='" + order + "'>"
                + "<input type='hidden' name='ok' value='" + r.or("Ds_Merchant_UrlOK", BackendServer.BASE + "3ds/ok") + "'>"
                + "<input type='hidden' name='ko' value='" + r.or("Ds_Merchant_UrlKO", BackendServer.BASE + "3ds/ko") + "'>"
                + "<input name='code' inputmode='numeric'><button type='submit'>Continuar</button></form></body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }

    /** The bank's answer to the code typed: the right one authenticates (result ok), any other is refused (ko). */
    private static Object threeDsResult(Req r) {
        String order = r.p("orderId");
        if (r.p("result") == null) {
            boolean ok = Json.obj("credit").get("otpCode").getAsString().equals(r.p("code"));
            String next = BackendServer.BASE + "3ds/process3DSResponse.jsp?orderId=" + order + "&result=" + (ok ? "ok" : "ko")
                    + "&authorization=" + (ok ? Math.abs(String.valueOf(order).hashCode() % 1000000) : "")
                    + "&to=" + java.net.URLEncoder.encode(r.or(ok ? "ok" : "ko", ""), StandardCharsets.UTF_8);
            r.type = "text/html; charset=UTF-8";
            return ("<html><body><script>location.href='" + next + "';</script></body></html>").getBytes(StandardCharsets.UTF_8);
        }
        String target = r.or("to", BackendServer.BASE + "3ds/" + r.p("result")) + "?Ds_Order=" + order;
        r.type = "text/html; charset=UTF-8";
        return ("<html><body><p>" + ("ok".equals(r.p("result")) ? "Autenticando tu tarjeta..." : "Código incorrecto")
                + "</p><script>location.href='" + target + "';</script></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static Object commit3ds(Req r) {
        Session s = r.session;
        String pending = Json.string(s.bag, "pending3ds");
        if (pending == null || !pending.equals(r.p("ds_Order"))) {
            return Json.fail(1, "No hay un pago pendiente de autenticar");
        }
        String response = r.or("ds_Response", "");
        // the app sends the bank's result: 0 authenticated, any other refused (its retries of a refusal are refused alike)
        if (!"0".equals(response)) {
            return Json.fail(1, "Tu banco no autorizó el pago");
        }
        return placeOrder(s, "creditCard");
    }

    /** Moves the bag into a new order of the user (or the guest session) and empties the bag. */
    static JsonObject placeOrder(Session s, String method) {
        for (JsonElement e : items(s.bag)) {
            JsonObject line = e.getAsJsonObject();
            JsonObject sku = Catalog.sku(Json.string(line, "sku"));
            if (Json.integer(sku, "stock") < Json.integer(line, "quantity")) {
                JsonObject p = Catalog.product(Json.string(line, "productId"));
                return Json.fail(1, "Ya no hay piezas suficientes de " + Json.string(p, "name"));
            }
        }
        JsonObject t = totals(s);
        JsonObject order = Json.object("orderId", String.valueOf(50000000 + Math.abs(Json.string(s.bag, "orderId").hashCode() % 9999999)),
                "date", Json.date("yyyy-MM-dd", 0), "status", "Pedido recibido", "statusCode", "received",
                "paymentMethod", method, "payment", paymentDetails(s), "shippingAddress", shippingAddress(s),
                "totals", t, "coupon", Json.string(s.bag, "coupon"), "items", new JsonArray());
        for (JsonElement e : items(s.bag)) {
            JsonObject line = e.getAsJsonObject();
            JsonObject p = Catalog.product(Json.string(line, "productId"));
            JsonObject sku = Catalog.sku(Json.string(line, "sku"));
            order.getAsJsonArray("items").add(Json.object("commerceItemId", Json.string(line, "commerceItemId"), "sku", Json.string(line, "sku"),
                    "productId", Json.string(p, "id"), "name", Json.string(p, "name"), "brand", Json.string(p, "brand"), "type", Json.string(p, "type"),
                    "quantity", line.get("quantity"), "price", p.get("sale"), "listPrice", p.get("list"),
                    "color", Json.string(sku, "color"), "size", Json.string(sku, "size"), "seller", Json.string(p, "seller"),
                    "image", Catalog.image(p, 1), "status", "Pedido recibido", "edd", Json.date("yyyy-MM-dd", Catalog.deliveryDays(p, 0)),
                    "wrap", line.get("wrap"), "giftMessage", Json.string(line, "giftMessage")));
        }
        if ("dw".equals(method) || "wallet".equals(method)) {
            JsonObject w = Json.child(s.user, "wallet");
            w.addProperty("balance", Json.round(Math.max(0, Json.number(w, "balance") - Json.number(t, "totalPrice"))));
        }
        if (s.user != null) {
            JsonObject w = Json.child(s.user, "wallet");
            w.addProperty("balance", Json.round(Json.number(w, "balance") + Json.number(t, "monedero")));
        }
        for (JsonElement e : items(s.bag)) {
            GiftList.recordPurchase(s, e.getAsJsonObject(), s.user == null ? "Un invitado" : Json.string(s.user, "firstName") + " " + Json.string(s.user, "lastName"));
        }
        s.list("orders").add(order);
        s.state.add("lastOrder", order);
        s.bag = empty();
        s.state.remove("bagBeforeExpress");
        return Json.object("redirectTo3Dsecure", false, "orderId", Json.string(order, "orderId"));
    }

    private static Object confirmation(Req r) {
        JsonObject o = r.session.state.getAsJsonObject("lastOrder");
        if (o == null) {
            return Json.fail(1, "No hay un pedido reciente");
        }
        JsonObject t = o.getAsJsonObject("totals");
        // one shipping group per product type, numbered as the order's purchases list numbers it
        JsonObject groups = new JsonObject();
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject();
            JsonObject wrap = it.has("wrap") && it.get("wrap").isJsonObject() ? it.getAsJsonObject("wrap") : null;
            String sg = "sg-" + Json.string(o, "orderId") + "-" + ("Big Ticket".equals(Json.string(it, "type")) ? "bt" : "sl");
            if (!groups.has(sg)) {
                groups.add(sg, new JsonArray());
            }
            JsonArray items = groups.getAsJsonArray(sg);
            items.add(Json.object("productId", Json.string(it, "productId"), "sku", Json.string(it, "sku"), "productDisplayName", Json.string(it, "name"),
                    "displayName", Json.string(it, "name"), "brand", Json.string(it, "brand"), "quantity", it.get("quantity"), "salePrice", it.get("price"),
                    "listPrice", it.get("listPrice"), "finalDiscountedUnitPrice", it.get("price"),
                    "total", Json.round(Json.number(it, "price") * Json.integer(it, "quantity")), "imageUrl", Json.string(it, "image"),
                    "clothingColor", Json.string(it, "color"), "clothingSize", Json.string(it, "size"), "productType", Json.string(it, "type"),
                    "itemType", Json.string(it, "type"), "edd", Catalog.deliveryText(Catalog.product(Json.string(it, "productId")), 0), "orderNumber", Json.string(o, "orderId"), "sellerName", Json.string(it, "seller"),
                    "isGiftWrapSelected", wrap != null, "giftWrapType", wrap == null ? null : Json.string(wrap, "type"), "isGWP", false));
        }
        JsonObject addr = o.has("shippingAddress") && o.get("shippingAddress").isJsonObject() ? o.getAsJsonObject("shippingAddress") : null;
        JsonObject pay = o.has("payment") && o.get("payment").isJsonObject() ? o.getAsJsonObject("payment") : new JsonObject();
        // the wallet's part: what it paid (paying with it) and the bonus the order earned
        boolean dw = "dw".equals(Json.string(o, "paymentMethod")) || "wallet".equals(Json.string(o, "paymentMethod"));
        JsonObject wallet = r.user() == null ? new JsonObject() : Json.child(r.user(), "wallet");
        // paid later (cash, bank transfer or at the bank): pending until paid, with the order's number as its reference
        boolean cash = java.util.Set.of("CIEBancomer", "Efectivo", "Transferencia").contains(Json.string(o, "paymentMethod"));
        JsonArray succeeded = new JsonArray();
        for (String sg : groups.keySet()) {
            JsonArray items = groups.getAsJsonArray(sg);
            succeeded.add(Json.object("shippingGroupId", sg, "items", items, "subTotal", t.get("subTotal"), "shippingCost", t.get("shippingCost"),
                    "trackingNumber", "TRK" + Json.string(o, "orderId"), "deliveryInfo", Json.array(Json.object("items", items, "packageDeliveryDate", Json.string(o, "date")))));
        }
        return Json.object("orderSuccess", Json.object("email", r.user() == null ? null : Json.string(r.user(), "email"), "purchaseDate", Json.string(o, "date"),
                "deliveryAddressDetail", addr == null ? null : Json.object("nickName", Json.string(addr, "nickName"), "address1", Json.string(addr, "street"),
                        "exteriorNumber", Json.string(addr, "exteriorNumber"), "neighborhood", Json.string(addr, "colony"), "delegation", Json.string(addr, "deligation"), "city", Json.string(addr, "city"),
                        "state", Json.string(addr, "state"), "postalCode", Json.string(addr, "postalCode"),
                        "deliveryAddressType", "true".equals(Json.string(addr, "storePickup")) ? "store" : "home"),
                "itemDetails", Json.object("succeededShippingGroups", succeeded, "failedShippingGroups", new JsonArray()),
                "paymentDetail", Json.object("paymentMethod", Json.string(o, "paymentMethod"), "creditCardNumber", Json.string(pay, "creditCardNumber"),
                        "creditCardType", Json.string(pay, "creditCardType"), "purchaseDate", Json.string(o, "date"), "Estatus", cash ? "Pendiente de pago" : "Aprobado"),
                "orderSuccessTotal", Json.object("orderTotal", t.get("totalPrice"), "subTotal", t.get("subTotal"), "shippingCost", t.get("shippingCost"),
                        "discountAmount", t.get("savePrice"), "couponDiscount", t.get("couponSavePrice"), "payemntMethod", Json.string(o, "paymentMethod"),
                        "totalNumberOfItems", t.get("totalItems"), "totalNumberOfFailedItems", 0,
                        "cieBancomerReference", cash ? Json.string(o, "orderId") : null, "openPayExiryMessage", cash ? "Paga en 48 horas" : null,
                        "dwPaymentDetails", Json.object("isDWPaymentMethod", dw, "isAnotherPaymentMethod", !dw, "isMedBonus", Json.number(t, "monedero") > 0,
                                "dwPaymentAmount", String.valueOf(dw ? Json.number(t, "totalPrice") : 0), "dwOrderBonus", String.valueOf(Json.number(t, "monedero")),
                                "dwBalance", String.valueOf(Json.number(wallet, "balance")), "ccPaymentAmount", String.valueOf(dw ? 0 : Json.number(t, "totalPrice"))))));
    }

    /** A PDF answer (OrderConfirmationPDF shape): a one-page document naming the subject. */
    static JsonObject pdf(Req r, String subject) {
        JsonObject o = r.session.state.getAsJsonObject("lastOrder");
        String id = o == null ? r.or("orderId", "") : Json.string(o, "orderId");
        byte[] doc = Pdf.make("Comprobante de " + subject + " " + id);
        return Json.object("fileName", subject + "-" + id + ".pdf", "base64Content", Base64.getEncoder().encodeToString(doc));
    }
}
