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
        return J.o("orderId", J.id("o"), "items", new JsonArray());
    }

    static void routes() {
        atg(0, "shoppingBagItemsCount", r -> J.o("productsAdded", count(r.session.bag)));
        atg(0, "v1/lightWeightCart", r -> J.o("order", J.o("orderId", J.s(r.session.bag, "orderId"),
                "itemCount", items(r.session.bag).size(), "totalItemCount", count(r.session.bag)), "link", new JsonArray()));
        atg(1, "v4/profile/cartHeaderDetails", Bag::cartHeader);
        atg(1, "v4/profile/favoriteStore", Bag::favoriteStore);
        atg(0, "v3/checkout/shopping-bag", r -> details(r.session));
        atg(0, "checkout/order-items", r -> {
            JsonArray ids = new JsonArray();
            for (JsonElement e : items(r.session.bag)) {
                ids.add(J.s(e.getAsJsonObject(), "sku"));
            }
            return J.o("orderID", J.s(r.session.bag, "orderId"), "items", ids);
        });
        atg(0, "addItemToShoppingBag", r -> add(r.session, r.p("skuId", "sku", "catalogRefIds"), r.i("quantity", 1), r.p("productId")));
        atg(1, "add-multple-items-to-shopping-bag", Bag::addMany);
        atg(0, "modifyItemInShoppingBag", Bag::modify);
        atg(2, "checkout/update-promotion", r -> {
            JsonObject line = J.find(items(r.session.bag), "commerceItemId", r.p("commerce-item-id"));
            if (line == null) {
                return J.fail(1, "El artículo no está en tu bolsa");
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
        atg(0, "shipping/clickncollect/states", r -> J.o("statesInfo", Lists.states("stateId", "stateName")));
        atg(0, "shipping/clickncollect/states/{stateId}/stores", r -> {
            JsonArray out = new JsonArray();
            JsonArray states = Lists.states("stateId", "stateName");
            for (JsonObject s : Lists.storesList()) {
                if (J.s(s, "stateId").equalsIgnoreCase(r.p("stateId"))) {
                    out.add(J.o("locationId", J.s(s, "storeId"), "name", J.s(s, "name"), "storeId", J.s(s, "storeId"),
                            "address1", J.s(s, "street") + " " + J.s(s, "number"), "address3", J.s(s, "colony"),
                            "city", J.s(s, "city"), "postalCode", J.s(s, "cp"), "phoneNumber", J.s(s, "phone"),
                            "stateId", J.s(s, "stateId"), "state", J.s(J.find(states, "stateId", J.s(s, "stateId")), "stateName"),
                            "latitude", String.valueOf(s.get("lat")),
                            "longitude", String.valueOf(s.get("lng")), "moduloDeCnC", "Módulo de entregas", "isDefault", false));
                }
            }
            return J.o("stores", out, "storesList", out);
        });
        atg(1, "checkout/credit-card", Bag::payWithCard);
        atg(1, "checkout/payment-method", r -> {
            String method = r.p("paymentMethod");
            if (method == null) {
                return J.fail(1, "Selecciona una forma de pago");
            }
            J.child(r.session.bag, "payment").addProperty("method", method);
            return J.o("creditCardPaymentAvailable", true, "paypalPaymentAvailable", true, "ciePaymentAvailable", true);
        });
        atg(1, "checkout/cie", r -> {
            J.child(r.session.bag, "payment").addProperty("method", r.or("selectedPaymentMethod", "cie"));
            return new JsonObject();
        });
        atg(0, "v2/checkout/getCie", r -> {
            boolean eligible = r.d("orderTotal", total(r.session)) <= 10000;
            return J.o("cieInfo", J.o("enabled", eligible, "paymentMethod", "cie"), "openpayInfo", J.o("enabled", eligible,
                    "expirationTime", "48", "transferencia", J.o("paymentMethod", "spei", "expirtyMessage", "Tienes 48 horas para pagar"),
                    "pagoEffectivo", J.o("paymentMethod", "openpay", "eligibleForTotal", eligible, "expiryMessage", "Paga en 48 horas",
                            "storeList", J.a(J.o("name", "Tiendas de conveniencia", "imageURL", J.img("openpay"), "priority", 1, "eligibleForTotal", eligible)))));
        });
        atg(0, "checkout/nightboxStatus", r -> J.o("nightBoxActive", false, "backendAvailable", true, "info", ""));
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
            String token = J.id("PP-");
            J.child(r.session.bag, "payment").addProperty("paypalToken", token);
            return J.o("token", token, "nightBoxActive", false, "landingUrl", BackendServer.BASE + "paypal/checkout?token=" + token,
                    "successUrl", BackendServer.BASE + "paypal/success", "errorUrl", BackendServer.BASE + "paypal/error");
        });
        atg(1, "checkout/paypal/process", r -> {
            JsonObject pay = J.child(r.session.bag, "payment");
            if (r.p("paypalToken") == null || !r.p("paypalToken").equals(J.s(pay, "paypalToken"))) {
                return J.fail(1, "El pago con PayPal no es válido");
            }
            pay.addProperty("method", "paypal");
            return placeOrder(r.session, "paypal");
        });
        atg(1, "v2/checkout/paypal/billingAgreementToken", r -> {
            String token = J.id("BA-");
            return J.o("billAgreementToken", token, "approvalURL", BackendServer.BASE + "paypal/approve?ba_token=" + token);
        });
        atg(1, "v2/checkout/paypal/billingAgreementId", r -> {
            J.child(r.session.bag, "payment").addProperty("method", "paypal");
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
        return J.arr(bag, "items");
    }

    static int count(JsonObject bag) {
        int n = 0;
        for (JsonElement e : items(bag)) {
            n += J.i(e.getAsJsonObject(), "quantity");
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
            return J.fail(2, "El producto no existe");
        }
        JsonObject line = J.find(items(s.bag), "sku", J.s(sku, "id"));
        int want = quantity + (line == null ? 0 : J.i(line, "quantity"));
        if (want > J.i(sku, "stock")) {
            return J.fail(2, J.i(sku, "stock") == 0 ? "Producto agotado"
                    : "Solo hay " + J.i(sku, "stock") + " piezas disponibles");
        }
        if (want > MAX_PER_LINE) {
            return J.fail(2, "Puedes comprar hasta " + MAX_PER_LINE + " piezas de este producto");
        }
        JsonObject rule = Catalog.product(J.s(sku, "productId")).getAsJsonObject("minPieces");
        if (rule != null && (want < J.i(rule, "piezas") || want > J.i(rule, "maxPiezas"))) {
            return J.fail(2, "Este producto se vende de " + J.i(rule, "piezas") + " a " + J.i(rule, "maxPiezas") + " piezas");
        }
        if (line == null) {
            line = J.o("commerceItemId", J.id("ci"), "sku", J.s(sku, "id"), "productId", J.s(sku, "productId"));
            items(s.bag).add(line);
        }
        line.addProperty("quantity", want);
        return new JsonObject();
    }

    private static Object addMany(Req r) {
        JsonArray products = r.array("collectionProducts");
        if (products.size() == 0) {
            return J.fail(2, "No hay productos para agregar");
        }
        JsonArray added = new JsonArray();
        JsonObject before = r.session.bag.deepCopy();
        double subtotal = 0;
        double discount = 0;
        int pieces = 0;
        for (JsonElement e : products) {
            JsonObject item = e.getAsJsonObject();
            String skuId = J.s(item, "sku") != null ? J.s(item, "sku") : J.s(item, "catalogRefIds");
            int qty = Math.max(1, J.i(item, "quantity"));
            JsonObject result = add(r.session, skuId, qty, J.s(item, "productId"));
            JsonObject p = Catalog.product(skuId != null ? skuId : J.s(item, "productId"));
            boolean ok = !result.has("status");
            if (!ok && products.size() == 1) {
                r.session.bag = before;
                return result;
            }
            if (ok && J.s(item, "storeNumber") != null) {
                J.find(items(r.session.bag), "sku", skuId).addProperty("store", J.s(item, "storeNumber"));
            }
            JsonObject sku = Catalog.sku(skuId);
            added.add(J.o("sku", skuId, "displayName", p == null ? null : J.s(p, "name"), "imageURL", p == null ? null : Catalog.image(p, 1),
                    "quantity", qty, "listPrice", p == null ? null : p.get("list"), "salePrice", p == null ? null : p.get("sale"),
                    "listPriceWithDiscount", p == null ? null : p.get("sale"), "color", sku == null ? null : J.s(sku, "color"),
                    "size", sku == null ? null : J.s(sku, "size"), "productType", p == null ? null : J.s(p, "type"),
                    "status", ok ? "OK" : J.s(result.getAsJsonObject("status"), "errorDescription")));
            if (ok && p != null) {
                subtotal += J.d(p, "list") * qty;
                discount += (J.d(p, "list") - J.d(p, "sale")) * qty;
                pieces += qty;
            }
        }
        return J.o("addedProductsDetails", added, "total", J.o("productsQuantity", pieces, "subtotal", J.round(subtotal),
                "discount", J.round(discount), "total", J.round(subtotal - discount)));
    }

    private static Object modify(Req r) {
        JsonObject line = J.find(items(r.session.bag), "commerceItemId", r.p("commerceId"));
        if (line == null) {
            return J.fail(2, "El artículo ya no está en tu bolsa");
        }
        int qty = r.i("quantity", -1);
        if (qty < 0) {
            return J.fail(2, "La cantidad no es válida");
        }
        if (qty == 0) {
            items(r.session.bag).remove(line);
        } else {
            JsonObject sku = Catalog.sku(J.s(line, "sku"));
            if (qty > J.i(sku, "stock")) {
                return J.fail(2, "Solo hay " + J.i(sku, "stock") + " piezas disponibles");
            }
            if (qty > MAX_PER_LINE) {
                return J.fail(2, "Puedes comprar hasta " + MAX_PER_LINE + " piezas de este producto");
            }
            JsonObject rule = Catalog.product(J.s(line, "productId")).getAsJsonObject("minPieces");
            if (rule != null && (qty < J.i(rule, "piezas") || qty > J.i(rule, "maxPiezas"))) {
                return J.fail(2, "Este producto se vende de " + J.i(rule, "piezas") + " a " + J.i(rule, "maxPiezas") + " piezas");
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
            JsonObject p = Catalog.product(J.s(line, "productId"));
            int q = J.i(line, "quantity");
            shipped += "Digital".equals(J.s(p, "type")) ? 0 : q;
            raw += J.d(p, "list") * q;
            sale += J.d(p, "sale") * q;
            wraps += line.has("wrap") ? WRAP_PRICE * q : 0;
            n += q;
        }
        JsonObject coupon = coupon(J.s(s.bag, "coupon"));
        double couponOff = 0;
        boolean freeShipping = false;
        if (coupon != null && sale >= J.d(coupon, "minPurchase")) {
            String type = J.s(coupon, "type");
            couponOff = type.equals("percent") ? sale * J.d(coupon, "value") / 100 : type.equals("amount") ? Math.min(sale, J.d(coupon, "value")) : 0;
            freeShipping = type.equals("shipping");
        }
        JsonObject ship = s.bag.getAsJsonObject("shipping");
        boolean pickup = ship != null && ship.has("store");
        double shipping = shipped == 0 || pickup || freeShipping || sale - couponOff >= FREE_SHIPPING ? 0 : SHIPPING;
        double total = sale - couponOff + wraps + shipping;
        return J.o("rawSubtotal", J.round(raw), "savePrice", J.round(raw - sale), "couponSavePrice", J.round(couponOff),
                "shippingCost", shipping, "wrapCost", wraps, "totalPrice", J.round(total), "totalItems", n,
                "subTotal", J.round(sale), "monedero", monedero(s));
    }

    static double total(Session s) {
        return J.d(totals(s), "totalPrice");
    }

    /** Wallet bonus (monedero) the bag earns from its products' promotions. */
    private static double monedero(Session s) {
        double bonus = 0;
        for (JsonElement e : items(s.bag)) {
            JsonObject line = e.getAsJsonObject();
            JsonObject p = Catalog.product(J.s(line, "productId"));
            bonus += J.d(p, "sale") * J.i(line, "quantity") * Catalog.monedero(p) / 100;
        }
        return J.round(bonus);
    }

    /** The BagDetailsDto of the session's bag. */
    static JsonObject details(Session s) {
        JsonObject t = totals(s);
        JsonArray groups = new JsonArray();
        for (JsonElement e : items(s.bag)) {
            JsonObject line = e.getAsJsonObject();
            // Only gift-registry lines (bought for an event) carry the event's gift message.
            JsonObject event = line.has("event") && line.get("event").isJsonObject() ? line.getAsJsonObject("event") : null;
            groups.add(J.o("products", J.a(product(line, s)), "giftMessageOptions", J.o("isEntitledForGiftMessage", event != null,
                    "eventNumber", event == null ? null : J.s(event, "eventId"), "giftMessage", J.s(line, "giftMessage")),
                    "bundleOptions", J.o("isBundle", false)));
        }
        JsonObject coupon = coupon(J.s(s.bag, "coupon"));
        JsonObject content = J.obj("content");
        // the bag shows its shipping as free and sums its lines without it: shipping is charged in the checkout
        return J.o("orderID", J.s(s.bag, "orderId"), "shoppingBagSumary", J.o("rawSubtotal", t.get("rawSubtotal"),
                "savePrice", t.get("savePrice"), "couponSavePrice", t.get("couponSavePrice"), "shippingCost", 0,
                "totalPrice", J.round(J.d(t, "totalPrice") - J.d(t, "shippingCost")), "totalItems", t.get("totalItems")), "shoppingBagItems", groups,
                "couponCode", J.s(s.bag, "coupon"), "couponDescription", coupon == null ? null : J.s(coupon, "description"),
                "giftWrapAvailableWrapsCatalog", content.get("wraps"), "giftWrapAvailableRibbonsCatalog", content.get("ribbons"),
                "totalMedBonusAmount", String.valueOf(t.get("monedero")));
    }

    /** A BagProduct of a line. */
    private static JsonObject product(JsonObject line, Session s) {
        JsonObject p = Catalog.product(J.s(line, "productId"));
        JsonObject sku = Catalog.sku(J.s(line, "sku"));
        int q = J.i(line, "quantity");
        JsonObject wrap = line.getAsJsonObject("wrap");
        JsonObject content = J.obj("content");
        JsonArray ribbons = new JsonArray();
        content.getAsJsonArray("ribbons").forEach(x -> ribbons.add(J.s(x.getAsJsonObject(), "label")));
        JsonObject c = Catalog.category(J.s(p, "category"));
        boolean inWishlist = s.user != null && Lists.inAnyWishlist(s, J.s(line, "sku"));
        JsonArray promos = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("promotions")) {
            promos.add(J.o("promotionItemId", "promo-" + Math.abs(e.getAsString().hashCode()), "promoDescription", e.getAsString()));
        }
        if (promos.size() == 0) {
            // a product without a promotion is sold at its price: one entry with no promotion id
            promos.add(J.o("promotionItemId", "", "promoDescription", "Sin promoción"));
        }
        return J.o("commerceItemId", J.s(line, "commerceItemId"), "catalogRefId", J.s(line, "sku"), "sku", J.s(line, "sku"),
                "productId", J.s(p, "id"), "productType", J.s(p, "type"), "categoryId", J.s(p, "category"),
                "categoryName", c == null ? null : J.s(c, "name"), "brand", J.s(p, "brand"), "brandId", Catalog.norm(J.s(p, "brand")),
                "inventoryAvailableStatus", J.i(sku, "stock") >= q, "isItemInWishlist", inWishlist,
                "selectedPromoId", J.s(line, "promoId"), "promotions", promos,
                "estimatedDeliveryDate", Catalog.deliveryText(p, line.has("store") ? 1 : 0),
                "selectedVariants", J.o("color", J.s(sku, "color"), "size", J.s(sku, "size")),
                "basicInformation", J.o("productDisplayName", J.s(p, "name"), "itemDisplayName", J.s(p, "name"),
                        "productImageURL", Catalog.image(p, 1), "quantity", q, "listPrice", p.get("list"), "salePrice", p.get("sale"),
                        "listPriceWithDiscount", p.get("sale"), "totalPriceWithDiscount", J.round(J.d(p, "sale") * q),
                        "discountAmount", J.round(J.d(p, "list") - J.d(p, "sale")), "averageRating", p.get("rating"),
                        "isLastPieces", J.i(sku, "stock") <= 3, "isGRConversionEligible", true,
                        "sellerName", J.s(p, "seller"), "sellerId", p.has("seller") ? Catalog.sellerId(J.s(p, "seller")) : null,
                        "daysToDelivery", String.valueOf(Catalog.deliveryDays(p, 0)), "deliveryType", line.has("store") ? "CC" : "HD",
                        "inventoryLegendMessage", J.i(sku, "stock") <= 3 ? "Últimas piezas" : null),
                "giftWrapOptions", J.o("isGiftWrapSelected", wrap != null,
                        "giftWrapType", J.o("isAvailable", true, "selectedOption", wrap == null ? "" : J.s(wrap, "type"), "availableWraps", content.get("wraps")),
                        "giftWrapRibbon", J.o("isAvailable", true, "selectedOption", wrap == null ? "" : J.s(wrap, "ribbon"), "availableRibbons", ribbons),
                        "giftWrapMessage", J.o("isAvailable", wrap != null, "selectedMessage", wrap == null || J.s(wrap, "message") == null ? "" : J.s(wrap, "message"))));
    }

    // ---- coupons, wraps, saved for later -------------------------------------------------------------------------

    static JsonObject coupon(String code) {
        return code == null ? null : J.find(J.obj("content").getAsJsonArray("coupons"), "couponId", code);
    }

    private static Object claimCoupon(Req r) {
        String code = r.p("couponCode");
        JsonObject c = coupon(code == null ? null : code.trim().toUpperCase());
        if (c == null) {
            return J.fail(1, "El cupón " + code + " no existe");
        }
        if (count(r.session.bag) == 0) {
            return J.fail(1, "Agrega productos a tu bolsa para usar el cupón");
        }
        if (!c.get("global").getAsBoolean() && (r.user() == null || !J.arr(r.user(), "coupons").contains(c.get("couponId")))) {
            return J.fail(1, "El cupón no está disponible para tu cuenta");
        }
        double sub = J.d(totals(r.session), "subTotal");
        if (sub < J.d(c, "minPurchase")) {
            return J.fail(1, "El cupón aplica en compras desde $" + (int) J.d(c, "minPurchase"));
        }
        r.session.bag.addProperty("coupon", J.s(c, "couponId"));
        JsonObject d = details(r.session);
        return J.o("couponCode", J.s(c, "couponId"), "couponDescription", J.s(c, "description"), "orderID", d.get("orderID"),
                "shoppingBagSumary", d.get("shoppingBagSumary"));
    }

    private static Object couponList(Req r) {
        JsonArray user = new JsonArray();
        JsonArray global = new JsonArray();
        double sub = J.d(totals(r.session), "subTotal");
        for (JsonElement e : J.obj("content").getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            boolean mine = r.user() != null && J.arr(r.user(), "coupons").contains(c.get("couponId"));
            if (!mine && !c.get("global").getAsBoolean()) {
                continue;
            }
            JsonObject out = J.o("couponId", J.s(c, "couponId"), "couponBatchId", "batch-" + J.s(c, "couponId"),
                    "couponType", J.s(c, "type"), "displayName", J.s(c, "name"), "description", J.s(c, "description"),
                    "startDate", J.date("yyyy-MM-dd", -30), "endDate", J.date("yyyy-MM-dd", J.d(c, "days")),
                    "isClaimed", J.s(c, "couponId").equals(J.s(r.session.bag, "coupon")),
                    "isApplicableForOrder", sub >= J.d(c, "minPurchase") && count(r.session.bag) > 0);
            (mine ? user : global).add(out);
        }
        return J.o("userCoupons", user, "globalCoupons", global);
    }

    private static Object giftWrap(Req r) {
        String ids = r.p("commerceItemIds", "productSku");
        if (ids == null) {
            return J.fail(1, "Selecciona los artículos a envolver");
        }
        boolean wanted = !"false".equalsIgnoreCase(r.or("giftWrapRequired", "true"));
        for (String id : ids.split(",")) {
            JsonObject line = J.find(items(r.session.bag), "commerceItemId", id.trim());
            line = line != null ? line : J.find(items(r.session.bag), "sku", id.trim());
            if (line == null) {
                return J.fail(1, "El artículo no está en tu bolsa");
            }
            if (wanted) {
                line.add("wrap", J.o("type", r.p("giftWrapType"), "ribbon", r.p("giftWrapRibbon"), "message", r.p("giftWrapMessage")));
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
            return J.noSession();
        }
        JsonArray ids = r.array("commerceItemIds").size() > 0 ? r.array("commerceItemIds") : r.array("items");
        for (JsonElement e : ids) {
            String id = e.isJsonObject() ? J.s(e.getAsJsonObject(), "commerceItemId") : e.getAsString();
            JsonObject line = J.find(items(r.session.bag), "commerceItemId", id);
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
            String skuId = J.s(it, "sku") != null ? J.s(it, "sku") : J.s(it, "skuId");
            JsonObject p = Catalog.product(skuId != null ? skuId : J.s(it, "productId"));
            if (p == null) {
                errors.add(J.o("sku", skuId, "message", "Producto no disponible"));
                continue;
            }
            int days = Catalog.deliveryDays(p, 0);
            products.add(J.o("productId", J.s(p, "id"), "quantity", String.valueOf(Math.max(1, J.i(it, "quantity"))),
                    "estimatedDeliveryDate", Catalog.deliveryText(p, 0), "spanishEDD", Catalog.deliveryText(p, 0),
                    "deliveryType", "HD", "deliveryPriority", "standard", "timeToDeliver", days + " días",
                    "btASAFlag", "false", "expressDelivery", "false"));
        }
        return J.o("eddDetails", J.o("products", products, "edderrorMessages", errors), "links", new JsonArray());
    }

    // ---- header and store --------------------------------------------------------------------------------------

    private static Object cartHeader(Req r) {
        JsonObject fav = r.session.state.getAsJsonObject("favoriteStore");
        if (fav == null && r.user() != null) {
            fav = Lists.favoriteStore(J.s(r.user(), "favoriteStoreId"));
        }
        JsonObject near = null;
        if (r.user() != null) {
            JsonArray addresses = r.session.list("addresses");
            for (JsonElement e : addresses) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("isDefaultAddress").getAsBoolean()) {
                    JsonObject st = Lists.nearestStore(J.s(a, "postalCode"));
                    if (st != null) {
                        near = J.o("id", J.s(st, "storeId"), "atgLocationId", J.s(st, "storeId"), "storeName", J.s(st, "name"),
                                "cp", J.s(st, "cp"), "city", J.s(st, "city"), "address1", Lists.address(st),
                                "lpLatitude", String.valueOf(st.get("lat")), "lpLongitude", String.valueOf(st.get("lng")),
                                "profileAddressCPCode", J.s(a, "postalCode"), "neighbourhood", J.s(st, "colony"));
                    }
                }
            }
        }
        return J.o("cartHeaderDetails", J.o("cartCount", String.valueOf(count(r.session.bag)), "isLoggedIn", r.user() != null,
                "favoriteStore", fav, "nearByStore", near, "callDecoupleCartService", false, "callNewOpcService", true,
                "enableNewEddCallForCart", true));
    }

    private static Object favoriteStore(Req r) {
        JsonObject fav = Lists.favoriteStore(r.p("favoriteStore", "storeId"));
        if (fav == null) {
            return J.fail(1, "La tienda no existe");
        }
        r.session.state.add("favoriteStore", fav);
        if (r.user() != null) {
            r.user().addProperty("favoriteStoreId", J.s(fav, "id"));
        }
        JsonObject u = r.user();
        return J.o("cartHeaderDetails", J.o("favoriteStore", fav, "profileId", u == null ? null : J.s(u, "profileId"),
                "firstName", u == null ? null : J.s(u, "firstName"), "lastname", u == null ? null : J.s(u, "lastName")),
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
        return a == null ? null : J.o("address", J.s(a, "repositoryId"));
    }

    private static JsonObject shippingAddress(Session s) {
        JsonObject ship = shipping(s);
        if (ship == null) {
            return null;
        }
        if (ship.has("store")) {
            JsonObject st = Lists.store(J.s(ship, "store"));
            return J.o("nickName", J.s(st, "name"), "street", J.s(st, "street"), "exteriorNumber", J.s(st, "number"),
                    "colony", J.s(st, "colony"), "city", J.s(st, "city"), "state", J.s(st, "stateId"), "postalCode", J.s(st, "cp"),
                    "storePickup", true, "storeLocationId", J.s(st, "storeId"), "storeStateId", J.s(st, "stateId"), "isDefault", false);
        }
        JsonObject a = J.find(s.list("addresses"), "repositoryId", J.s(ship, "address"));
        if (a == null) {
            return null;
        }
        return J.o("nickName", J.s(a, "nickName"), "street", J.s(a, "address1"), "exteriorNumber", J.s(a, "exteriorNumber"),
                "interiorNumber", J.s(a, "interiorNumber"), "colony", J.s(a, "neighbourhood"), "deligation", J.s(a, "delegationMunicipality"),
                "city", J.s(a, "city"), "state", J.s(a, "state"), "postalCode", J.s(a, "postalCode"),
                "phoneNumber", J.s(a, "cellularPhoneNumber"), "isDefault", a.get("isDefaultAddress"), "storePickup", false);
    }

    private static JsonObject paymentDetails(Session s) {
        JsonObject pay = s.bag.getAsJsonObject("payment");
        String method = pay == null ? null : J.s(pay, "method");
        JsonObject card = null;
        if (s.user != null && (method == null || method.equals("creditCard"))) {
            String nick = pay == null ? null : J.s(pay, "card");
            card = nick != null ? J.find(s.list("cards"), "cardNickname", nick) : J.find(s.list("cards"), "cardId", J.s(s.user, "defaultCardId"));
        }
        if (card != null) {
            return J.o("paymentMethod", "creditCard", "creditCardNickName", J.s(card, "cardNickname"), "creditCardNumber", J.s(card, "cardNumber"),
                    "creditCardType", J.s(card, "cardType"), "expirationMonth", J.s(card, "expirationMonth"),
                    "expirationYear", J.s(card, "expirationYear"), "isDefault", J.s(card, "cardId").equals(J.s(s.user, "defaultCardId")),
                    "isReliable", card.get("isReliable"), "lpCardStatus", true, "elegibleForTotal", true,
                    "encryptedCardNumber", J.s(card, "encryptedCreditCardNumber"),
                    "vplCardData", J.o("isTrusted", card.get("isTrusted"), "isVirtual", card.get("isVirtual"), "isFrictionFree", card.get("isFrictionFree")));
        }
        return method == null ? null : J.o("paymentMethod", method, "elegibleForTotal", true);
    }

    private static JsonObject summaryItem(JsonObject line, Session s) {
        JsonObject bp = product(line, s);
        JsonObject b = bp.getAsJsonObject("basicInformation");
        return J.o("commerceItemId", J.s(line, "commerceItemId"), "sku", J.s(line, "sku"), "productId", bp.get("productId"),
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
            return J.fail(1, "Tu bolsa está vacía");
        }
        JsonObject t = totals(s);
        JsonObject groupsByType = new JsonObject();
        for (JsonElement e : items(s.bag)) {
            JsonObject line = e.getAsJsonObject();
            JsonObject p = Catalog.product(J.s(line, "productId"));
            String type = J.s(p, "type");
            JsonObject g = groupsByType.getAsJsonObject(type);
            if (g == null) {
                g = J.o("shippingGroupId", "sg-" + (groupsByType.size() + 1), "itemType", type, "shoppingType", type,
                        "packageDeliveryDate", Catalog.deliveryText(p, 0), "subTotal", 0.0, "items", new JsonArray(),
                        "isEntitledForGiftMessage", true);
                groupsByType.add(type, g);
            }
            g.getAsJsonArray("items").add(summaryItem(line, s));
            g.addProperty("subTotal", J.round(J.d(g, "subTotal") + J.d(p, "sale") * J.i(line, "quantity")));
        }
        JsonArray groups = new JsonArray();
        groupsByType.entrySet().forEach(e -> groups.add(e.getValue()));
        JsonObject coupon = coupon(J.s(s.bag, "coupon"));
        JsonObject out = J.o("orderID", J.s(s.bag, "orderId"), "pageSessionId", s.id, "shippingGroups", groups,
                "shippingAddress", shippingAddress(s), "paymentDetails", paymentDetails(s),
                "totalSummary", J.o("rawSubtotal", t.get("rawSubtotal"), "discountAmount", t.get("savePrice"),
                        "couponDiscount", t.get("couponSavePrice"), "shipping", t.get("shippingCost"), "subTotal", t.get("subTotal"),
                        "tax", J.round(J.d(t, "totalPrice") * 0.16 / 1.16), "total", t.get("totalPrice"), "amount", t.get("totalPrice"),
                        "totalItems", t.get("totalItems"), "currencyCode", "MXN", "institutionalPromotionDiscount", 0,
                        "totalMedBonusAmount", String.valueOf(t.get("monedero"))),
                "couponCode", J.s(s.bag, "coupon"), "couponDescription", coupon == null ? null : J.s(coupon, "description"),
                "isPackageEligible", onePage ? "false" : false, "callNewCommitOrderService", true,
                "nightbox", J.o("nightBoxActive", false, "backendAvailable", true));
        if (s.user != null && J.d(J.child(s.user, "wallet"), "balance") > 0) {
            JsonObject w = s.user.getAsJsonObject("wallet");
            out.add("dwPaymentDetail", J.o("accountNumber", J.s(s.user, "monederoAccNumber"), "balance", String.valueOf(w.get("balance")),
                    "dwPaymentMethodEnabled", true, "allowedAsPaymentMethod", true,
                    "additionalPaymentNeeded", J.d(w, "balance") < J.d(t, "totalPrice"), "isDefault", false));
        }
        return out;
    }

    private static Object deliveryAddress(Req r) {
        if (r.user() == null) {
            return J.noSession();
        }
        if (r.b("shipToStore") || r.p("locationId") != null && r.p("addressNickname") == null && r.p("addressId") == null) {
            JsonObject st = Lists.store(r.p("locationId"));
            if (st == null) {
                return J.fail(1, "La tienda no existe");
            }
            r.session.bag.add("shipping", J.o("store", J.s(st, "storeId")));
            return Lists.postalCodeDto(Lists.postalCode(J.s(st, "cp")));
        }
        JsonArray list = r.session.list("addresses");
        JsonObject a = J.find(list, "repositoryId", r.p("addressId"));
        a = a != null ? a : J.find(list, "nickName", r.p("addressNickname"));
        if (a == null) {
            return J.fail(1, "La dirección no existe");
        }
        JsonObject pc = Lists.postalCode(J.s(a, "postalCode"));
        if (pc == null) {
            return J.fail(1, "No hay entregas para el código postal " + J.s(a, "postalCode"));
        }
        JsonObject ship = J.o("address", J.s(a, "repositoryId"));
        if (r.p("eventId") != null) {
            ship.addProperty("event", r.p("eventId"));
        }
        r.session.bag.add("shipping", ship);
        return Lists.postalCodeDto(pc);
    }

    private static Object selectStore(Req r) {
        if (!"true".equalsIgnoreCase(r.or("ship-to-store", "true"))) {
            JsonObject a = J.find(r.session.list("addresses"), "nickName", r.p("ship-to-address-name"));
            if (a == null) {
                return J.fail(1, "La dirección no existe");
            }
            r.session.bag.add("shipping", J.o("address", J.s(a, "repositoryId")));
        } else {
            JsonObject st = Lists.store(r.p("location-id"));
            if (st == null) {
                return J.fail(1, "La tienda no existe");
            }
            r.session.bag.add("shipping", J.o("store", J.s(st, "storeId")));
        }
        JsonObject t = totals(r.session);
        return J.o("isSuccessful", true, "rawSubtotal", (int) J.d(t, "rawSubtotal"),
                "finalDiscountedOrderPrice", (int) J.d(t, "totalPrice"), "statusReason", "");
    }

    private static Object payWithCard(Req r) {
        if (r.user() == null) {
            return J.noSession();
        }
        JsonObject card = J.find(r.session.list("cards"), "cardNickname", r.p("nickname"));
        if (card == null) {
            return J.fail(1, "La tarjeta no existe");
        }
        String cvv = r.p("cvv");
        if (cvv != null && !cvv.matches("\\d{3,4}")) {
            return J.fail(1, "El código de seguridad no es válido");
        }
        JsonObject pay = J.child(r.session.bag, "payment");
        pay.addProperty("method", "creditCard");
        pay.addProperty("card", J.s(card, "cardNickname"));
        if (cvv != null) {
            pay.addProperty("cvv", cvv);
        }
        return new JsonObject();
    }

    private static Object startExpress(Req r) {
        JsonObject b = r.json();
        String sku = J.s(b, "catalogRefIds");
        sku = sku != null ? sku : r.p("catalogRefIds", "skuId");
        JsonObject backup = r.session.bag;
        r.session.bag = empty();
        JsonObject result = add(r.session, sku, Math.max(1, J.i(b, "quantity")), J.s(b, "productId"));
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
            return J.fail(1, "Tu bolsa está vacía");
        }
        JsonObject pay = paymentDetails(s);
        if (pay == null) {
            return J.fail(1, "Selecciona una forma de pago");
        }
        if (shipping(s) == null && s.user == null) {
            return J.fail(1, "Selecciona una dirección de entrega");
        }
        if ("creditCard".equals(J.s(pay, "paymentMethod"))) {
            String cvv = r.or("cvv", J.s(J.child(s.bag, "payment"), "cvv"));
            JsonObject card = J.find(s.list("cards"), "cardNickname", J.s(pay, "creditCardNickName"));
            // a reliable card is paid without its security code (the payment step asks none for it)
            boolean reliable = card != null && card.has("isReliable") && card.get("isReliable").getAsBoolean();
            if (!reliable && (cvv == null || !cvv.matches("\\d{3,4}"))) {
                return J.fail(1, "Ingresa el código de seguridad de tu tarjeta");
            }
            if (card != null && !card.get("isTrusted").getAsBoolean()) {
                String order = J.s(s.bag, "orderId");
                s.bag.addProperty("pending3ds", order);
                String total = String.valueOf(Math.round(total(s) * 100));
                return J.o("redirectTo3Dsecure", true, "3DSParams", J.o("Ds_Merchant_Order", order, "Ds_Merchant_Amount", total,
                        "Ds_Merchant_Currency", 484, "Ds_Merchant_Terminal", 1, "DS_MERCHANT_MERCHANTCODE", 1234,
                        "Ds_Merchant_TransactionType", 0, "Ds_Merchant_MerchantName", "Tienda", "Ds_Merchant_ProductDescription", "Compra",
                        "Ds_Merchant_Pan", J.s(card, "cardNumber"), "Ds_Merchant_ExpiryDate", J.s(card, "expirationYear") + J.s(card, "expirationMonth"),
                        "Ds_Merchant_UrlOK", BackendServer.BASE + "3ds/ok", "Ds_Merchant_UrlKO", BackendServer.BASE + "3ds/ko",
                        "Ds_Merchant_MerchantURL", BackendServer.BASE + "3ds/notify", "Ds_Merchant_MerchantSignature", signature(order, total),
                        "Ds_3DSecure_URL", BackendServer.BASE + "3ds/authenticate", "DS_3DS_METHOD", "POST",
                        "Ds_Promo_TipoPlan", "", "Ds_Promo_Diferimiento", "", "Ds_Promo_Parcializacion", "", "Ds_CompraConPuntos", ""));
            }
        }
        return placeOrder(s, J.s(pay, "paymentMethod"));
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
            boolean ok = J.obj("credit").get("otpCode").getAsString().equals(r.p("code"));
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
        String pending = J.s(s.bag, "pending3ds");
        if (pending == null || !pending.equals(r.p("ds_Order"))) {
            return J.fail(1, "No hay un pago pendiente de autenticar");
        }
        String response = r.or("ds_Response", "");
        // the app sends the bank's result: 0 authenticated, any other refused (its retries of a refusal are refused alike)
        if (!"0".equals(response)) {
            return J.fail(1, "Tu banco no autorizó el pago");
        }
        return placeOrder(s, "creditCard");
    }

    /** Moves the bag into a new order of the user (or the guest session) and empties the bag. */
    static JsonObject placeOrder(Session s, String method) {
        for (JsonElement e : items(s.bag)) {
            JsonObject line = e.getAsJsonObject();
            JsonObject sku = Catalog.sku(J.s(line, "sku"));
            if (J.i(sku, "stock") < J.i(line, "quantity")) {
                JsonObject p = Catalog.product(J.s(line, "productId"));
                return J.fail(1, "Ya no hay piezas suficientes de " + J.s(p, "name"));
            }
        }
        JsonObject t = totals(s);
        JsonObject order = J.o("orderId", String.valueOf(50000000 + Math.abs(J.s(s.bag, "orderId").hashCode() % 9999999)),
                "date", J.date("yyyy-MM-dd", 0), "status", "Pedido recibido", "statusCode", "received",
                "paymentMethod", method, "payment", paymentDetails(s), "shippingAddress", shippingAddress(s),
                "totals", t, "coupon", J.s(s.bag, "coupon"), "items", new JsonArray());
        for (JsonElement e : items(s.bag)) {
            JsonObject line = e.getAsJsonObject();
            JsonObject p = Catalog.product(J.s(line, "productId"));
            JsonObject sku = Catalog.sku(J.s(line, "sku"));
            order.getAsJsonArray("items").add(J.o("commerceItemId", J.s(line, "commerceItemId"), "sku", J.s(line, "sku"),
                    "productId", J.s(p, "id"), "name", J.s(p, "name"), "brand", J.s(p, "brand"), "type", J.s(p, "type"),
                    "quantity", line.get("quantity"), "price", p.get("sale"), "listPrice", p.get("list"),
                    "color", J.s(sku, "color"), "size", J.s(sku, "size"), "seller", J.s(p, "seller"),
                    "image", Catalog.image(p, 1), "status", "Pedido recibido", "edd", J.date("yyyy-MM-dd", Catalog.deliveryDays(p, 0)),
                    "wrap", line.get("wrap"), "giftMessage", J.s(line, "giftMessage")));
        }
        if ("dw".equals(method) || "wallet".equals(method)) {
            JsonObject w = J.child(s.user, "wallet");
            w.addProperty("balance", J.round(Math.max(0, J.d(w, "balance") - J.d(t, "totalPrice"))));
        }
        if (s.user != null) {
            JsonObject w = J.child(s.user, "wallet");
            w.addProperty("balance", J.round(J.d(w, "balance") + J.d(t, "monedero")));
        }
        for (JsonElement e : items(s.bag)) {
            GiftList.recordPurchase(s, e.getAsJsonObject(), s.user == null ? "Un invitado" : J.s(s.user, "firstName") + " " + J.s(s.user, "lastName"));
        }
        s.list("orders").add(order);
        s.state.add("lastOrder", order);
        s.bag = empty();
        s.state.remove("bagBeforeExpress");
        return J.o("redirectTo3Dsecure", false, "orderId", J.s(order, "orderId"));
    }

    private static Object confirmation(Req r) {
        JsonObject o = r.session.state.getAsJsonObject("lastOrder");
        if (o == null) {
            return J.fail(1, "No hay un pedido reciente");
        }
        JsonObject t = o.getAsJsonObject("totals");
        // one shipping group per product type, numbered as the order's purchases list numbers it
        JsonObject groups = new JsonObject();
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject();
            JsonObject wrap = it.has("wrap") && it.get("wrap").isJsonObject() ? it.getAsJsonObject("wrap") : null;
            String sg = "sg-" + J.s(o, "orderId") + "-" + ("Big Ticket".equals(J.s(it, "type")) ? "bt" : "sl");
            if (!groups.has(sg)) {
                groups.add(sg, new JsonArray());
            }
            JsonArray items = groups.getAsJsonArray(sg);
            items.add(J.o("productId", J.s(it, "productId"), "sku", J.s(it, "sku"), "productDisplayName", J.s(it, "name"),
                    "displayName", J.s(it, "name"), "brand", J.s(it, "brand"), "quantity", it.get("quantity"), "salePrice", it.get("price"),
                    "listPrice", it.get("listPrice"), "finalDiscountedUnitPrice", it.get("price"),
                    "total", J.round(J.d(it, "price") * J.i(it, "quantity")), "imageUrl", J.s(it, "image"),
                    "clothingColor", J.s(it, "color"), "clothingSize", J.s(it, "size"), "productType", J.s(it, "type"),
                    "itemType", J.s(it, "type"), "edd", Catalog.deliveryText(Catalog.product(J.s(it, "productId")), 0), "orderNumber", J.s(o, "orderId"), "sellerName", J.s(it, "seller"),
                    "isGiftWrapSelected", wrap != null, "giftWrapType", wrap == null ? null : J.s(wrap, "type"), "isGWP", false));
        }
        JsonObject addr = o.has("shippingAddress") && o.get("shippingAddress").isJsonObject() ? o.getAsJsonObject("shippingAddress") : null;
        JsonObject pay = o.has("payment") && o.get("payment").isJsonObject() ? o.getAsJsonObject("payment") : new JsonObject();
        // the wallet's part: what it paid (paying with it) and the bonus the order earned
        boolean dw = "dw".equals(J.s(o, "paymentMethod")) || "wallet".equals(J.s(o, "paymentMethod"));
        JsonObject wallet = r.user() == null ? new JsonObject() : J.child(r.user(), "wallet");
        // paid later (cash, bank transfer or at the bank): pending until paid, with the order's number as its reference
        boolean cash = java.util.Set.of("CIEBancomer", "Efectivo", "Transferencia").contains(J.s(o, "paymentMethod"));
        JsonArray succeeded = new JsonArray();
        for (String sg : groups.keySet()) {
            JsonArray items = groups.getAsJsonArray(sg);
            succeeded.add(J.o("shippingGroupId", sg, "items", items, "subTotal", t.get("subTotal"), "shippingCost", t.get("shippingCost"),
                    "trackingNumber", "TRK" + J.s(o, "orderId"), "deliveryInfo", J.a(J.o("items", items, "packageDeliveryDate", J.s(o, "date")))));
        }
        return J.o("orderSuccess", J.o("email", r.user() == null ? null : J.s(r.user(), "email"), "purchaseDate", J.s(o, "date"),
                "deliveryAddressDetail", addr == null ? null : J.o("nickName", J.s(addr, "nickName"), "address1", J.s(addr, "street"),
                        "exteriorNumber", J.s(addr, "exteriorNumber"), "neighborhood", J.s(addr, "colony"), "delegation", J.s(addr, "deligation"), "city", J.s(addr, "city"),
                        "state", J.s(addr, "state"), "postalCode", J.s(addr, "postalCode"),
                        "deliveryAddressType", "true".equals(J.s(addr, "storePickup")) ? "store" : "home"),
                "itemDetails", J.o("succeededShippingGroups", succeeded, "failedShippingGroups", new JsonArray()),
                "paymentDetail", J.o("paymentMethod", J.s(o, "paymentMethod"), "creditCardNumber", J.s(pay, "creditCardNumber"),
                        "creditCardType", J.s(pay, "creditCardType"), "purchaseDate", J.s(o, "date"), "Estatus", cash ? "Pendiente de pago" : "Aprobado"),
                "orderSuccessTotal", J.o("orderTotal", t.get("totalPrice"), "subTotal", t.get("subTotal"), "shippingCost", t.get("shippingCost"),
                        "discountAmount", t.get("savePrice"), "couponDiscount", t.get("couponSavePrice"), "payemntMethod", J.s(o, "paymentMethod"),
                        "totalNumberOfItems", t.get("totalItems"), "totalNumberOfFailedItems", 0,
                        "cieBancomerReference", cash ? J.s(o, "orderId") : null, "openPayExiryMessage", cash ? "Paga en 48 horas" : null,
                        "dwPaymentDetails", J.o("isDWPaymentMethod", dw, "isAnotherPaymentMethod", !dw, "isMedBonus", J.d(t, "monedero") > 0,
                                "dwPaymentAmount", String.valueOf(dw ? J.d(t, "totalPrice") : 0), "dwOrderBonus", String.valueOf(J.d(t, "monedero")),
                                "dwBalance", String.valueOf(J.d(wallet, "balance")), "ccPaymentAmount", String.valueOf(dw ? 0 : J.d(t, "totalPrice"))))));
    }

    /** A PDF answer (OrderConfirmationPDF shape): a one-page document naming the subject. */
    static JsonObject pdf(Req r, String subject) {
        JsonObject o = r.session.state.getAsJsonObject("lastOrder");
        String id = o == null ? r.or("orderId", "") : J.s(o, "orderId");
        byte[] doc = Pdf.make("Comprobante de " + subject + " " + id);
        return J.o("fileName", subject + "-" + id + ".pdf", "base64Content", Base64.getEncoder().encodeToString(doc));
    }
}
