package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.BackendServer.atg;

/**
 * Orders after the sale: the history and search (v3/tlo), order detail, package tracking whose stage follows the
 * days since purchase, cancellation of items with refund, order PDFs and electronic invoices.
 */
final class Orders {

    /** Tracking stages and the day (from the purchase) each is reached; the last one on the delivery date. */
    private static final String[][] STAGES = {{"1", "Pedido recibido"}, {"2", "Preparando tu pedido"},
            {"3", "En camino"}, {"4", "Entregado"}};

    /** The cancellation reasons; each one's id is its words, which the app shows and sends back (returnReasonId). */
    private static final List<String> REASONS = java.util.Arrays.asList("Ya no lo necesito", "Lo encontré a mejor precio",
            "La entrega tarda demasiado", "Me equivoqué de producto");

    private Orders() {
    }

    static void routes() {
        atg(0, "v3/tlo/orders-history", Orders::history);
        atg(0, "v3/tlo/search-order", Orders::search);
        atg(0, "v3/tlo/order-details", Orders::detail);
        atg(0, "v3/tlo/orders-status", Orders::tracking);
        atg(0, "v3/tlo/reason-cancel", r -> {
            JsonArray out = new JsonArray();
            for (String reason : REASONS) {
                out.add(Json.object("id", reason, "description", reason)); // the list's rows show the id
            }
            return Json.object("reasonsCancel", out);
        });
        atg(1, "v3/tlo/cancelItems", Orders::cancel);
        atg(1, "v5/checkout/cancelRefundInfo", Orders::canCancel);
        atg(0, "v3/tlo/order-confirmation-pdf", r -> {
            JsonObject o = order(r, r.p("orderId"));
            return o == null ? Json.fail(1, "El pedido no existe") : Bag.pdf(r, "pedido");
        });
        // electronic invoice
        atg(0, "v2/marketplace/getConfigurationDetailsInvoice", r -> Json.object("countryList", Json.array("México", "Estados Unidos", "Canadá"),
                "usoCFDIList", Json.array("G01 Adquisición de mercancías", "G03 Gastos en general", "S01 Sin efectos fiscales")));
        atg(1, "v3/einvoice/create-invoice", Orders::createInvoice);
        atg(1, "v3/marketplace/submitUserInvoice", Orders::createInvoice);
        atg(1, "v2/einvoice/search-invoice", r -> {
            if (r.user() == null) {
                return Json.noSession();
            }
            String rfc = rfc(r);
            JsonArray out = new JsonArray();
            for (JsonElement e : r.session.list("invoices")) {
                JsonObject inv = e.getAsJsonObject();
                if ((rfc.isEmpty() || rfc.equalsIgnoreCase(Json.string(inv, "rfc")))
                        && (r.p("month") == null || Json.string(inv, "date").substring(5, 7).equals(String.format("%02d", r.i("month", 0))))
                        && (r.p("year") == null || Json.string(inv, "date").startsWith(r.p("year")))) {
                    out.add(inv);
                }
            }
            return out.size() == 0 ? Json.fail(1, "No encontramos facturas con esos datos") : Json.object("invoices", out);
        });
        atg(1, "v2/einvoice/send-invoice", r -> {
            String email = r.p("email");
            if (email == null || !email.contains("@")) {
                return Json.fail(1, "Escribe un correo válido");
            }
            return Json.object("message", "Enviamos tus facturas a " + email);
        });
    }

    // ---- orders of the session ---------------------------------------------------------------------------------

    /** The session's orders, newest first; seed orders carry "daysAgo" and get their dates from today. */
    static List<JsonObject> orders(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : r.session.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!o.has("date")) {
                o.addProperty("date", Json.date("yyyy-MM-dd", -Json.number(o, "daysAgo")));
            }
            out.add(0, o);
        }
        out.sort((a, b) -> Json.string(b, "date").compareTo(Json.string(a, "date")));
        return out;
    }

    static JsonObject order(Req r, String id) {
        for (JsonObject o : orders(r)) {
            if (Json.string(o, "orderId").equals(id) || ("TRK" + Json.string(o, "orderId")).equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** The order with that number among every user's orders (guest tracking). */
    static JsonObject anyOrder(String id) {
        for (JsonElement u : Session.USERS) {
            for (JsonElement e : Json.arr(u.getAsJsonObject(), "orders")) {
                JsonObject o = e.getAsJsonObject();
                if (Json.string(o, "orderId").equals(id)) {
                    if (!o.has("date")) {
                        o.addProperty("date", Json.date("yyyy-MM-dd", -Json.number(o, "daysAgo")));
                    }
                    return o;
                }
            }
        }
        return null;
    }

    static int daysSince(JsonObject o) {
        java.time.LocalDate d = java.time.LocalDate.parse(Json.string(o, "date"));
        return (int) java.time.temporal.ChronoUnit.DAYS.between(d, java.time.LocalDate.parse(Json.date("yyyy-MM-dd", 0)));
    }

    /** The stage index an item has reached: received, preparing (day 1), on its way (day 2), delivered (edd). */
    static int stage(JsonObject o, JsonObject item) {
        if (Json.string(item, "cancelled") != null) {
            return -1;
        }
        int days = daysSince(o);
        JsonObject p = Catalog.product(Json.string(item, "productId"));
        int edd = p == null ? 3 : Catalog.deliveryDays(p, 0);
        return days >= edd ? 3 : days >= 2 ? 2 : days >= 1 ? 1 : 0;
    }

    static String itemStatus(JsonObject o, JsonObject item) {
        int s = stage(o, item);
        return s < 0 ? "Cancelado" : STAGES[s][1];
    }

    private static String eddOf(JsonObject o, JsonObject item) {
        JsonObject p = Catalog.product(Json.string(item, "productId"));
        java.time.LocalDate d = java.time.LocalDate.parse(Json.string(o, "date")).plusDays(p == null ? 3 : Catalog.deliveryDays(p, 0));
        return d.toString();
    }

    private static JsonObject productDto(JsonObject o, JsonObject it) {
        JsonObject p = Catalog.product(Json.string(it, "productId"));
        int st = stage(o, it);
        boolean delivered = st == 3;
        return Json.object("productId", Json.string(it, "productId"), "sku", Json.string(it, "sku"), "productDisplayName", Json.string(it, "name"),
                "displayName", Json.string(it, "name"), "image", Json.string(it, "image"), "smallImage", Json.string(it, "image"),
                "quantity", it.get("quantity"), "itemStatus", itemStatus(o, it), "estimatedDeliveryDate", eddOf(o, it),
                "eddMessage", delivered ? "Entregado" : "Llega a más tardar el " + eddOf(o, it), "productType", Json.string(it, "type"),
                "productColor", Json.string(it, "color"), "productSize", Json.string(it, "size"), "sellerName", Json.string(it, "seller"),
                "sellerId", Json.string(it, "seller") == null ? null : Catalog.sellerId(Json.string(it, "seller")),
                "productAvgRating", p == null ? null : p.get("rating"), "productRatingCount", p == null ? null : p.get("reviews"),
                "returnable", delivered, "returnableAlert", false, "buyAgain", p == null ? 0 : p.has("seller") ? 3 : p.getAsJsonArray("skus").size() == 1 && Catalog.stockOf(p) > 0 ? 2 : 1,
                "canGoToPdp", p != null, "inventoryStatus", p != null && Catalog.stockOf(p) > 0, "hybrid", false,
                "cancelAuthorizationNo", Json.string(it, "cancelled"), "sgRefundDetailsId", Json.string(it, "refundId"),
                "offerId", null, "marketplaceMessage", Json.string(it, "seller") == null ? null : "Vendido por " + Json.string(it, "seller"));
    }

    /** A PurchaseDto: one shipping group per product type, each with its products. */
    private static JsonObject purchase(JsonObject o) {
        JsonObject groups = new JsonObject();
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject();
            String sg = "sg-" + Json.string(o, "orderId") + "-" + ("Big Ticket".equals(Json.string(it, "type")) ? "bt" : "sl");
            JsonObject g = groups.getAsJsonObject(sg);
            if (g == null) {
                int st = stage(o, it);
                g = Json.object("shippingGroupId", sg, "trackingNumber", "TRK" + Json.string(o, "orderId"), "packageNumber", "",
                        "packageApplied", false, "orderStatus", st < 0 ? "Cancelado" : STAGES[Math.max(st, 0)][1],
                        "eventNumber", it.has("event") ? Json.string(it.getAsJsonObject("event"), "eventId") : null,
                        "eventBeneficiary", it.has("event") ? Json.string(it.getAsJsonObject("event"), "ownerName") : null, "orderStatusHexColor", st == 3 ? "#2E7D32" : st < 0 ? "#C62828" : "#E10098",
                        "edd", Json.object("disclaimer", "Fecha estimada de entrega", "eddError", null, "color", "#000000"), "products", new JsonArray());
                groups.add(sg, g);
            }
            g.getAsJsonArray("products").add(productDto(o, it));
        }
        JsonArray list = new JsonArray();
        groups.entrySet().forEach(e -> list.add(e.getValue()));
        JsonObject t = o.getAsJsonObject("totals");
        JsonObject addr = o.has("shippingAddress") && o.get("shippingAddress").isJsonObject() ? o.getAsJsonObject("shippingAddress") : null;
        return Json.object("orderId", Json.string(o, "orderId"), "purchaseDate", Json.string(o, "date"), "shippingGroups", list,
                "delivery", Json.object("deliveryAddressName", addr == null ? null : Json.string(addr, "nickName")),
                "payment", Json.object("paymentType", Json.string(o, "paymentMethod"), "total", t == null ? 0 : t.get("totalPrice"),
                        "paymentStatus", "Pagado", "paymentStatusHexColor", "#2E7D32", "referenceNumber", Json.string(o, "orderId")));
    }

    private static Object history(Req r) {
        if (r.user() == null) {
            return Json.noSession();
        }
        List<JsonObject> all = orders(r);
        int per = Math.max(1, r.i("itemsPerPage", 10));
        int page = Math.max(1, r.i("currentPage", 1));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * per; i < Math.min(all.size(), page * per); i++) {
            out.add(purchase(all.get(i)));
        }
        return Json.object("purchases", out, "currentPage", page, "totalPages", Math.max(1, (all.size() + per - 1) / per), "somsOrder", false);
    }

    private static Object search(Req r) {
        JsonObject o = order(r, r.p("trackingNumber"));
        if (o == null && r.user() == null) {
            o = anyOrder(r.p("trackingNumber")); // a guest tracks an order by its number
        }
        if (o == null) {
            return Json.fail(1, "No encontramos el pedido " + r.p("trackingNumber"));
        }
        return Json.object("purchases", Json.array(purchase(o)), "currentPage", 1, "totalPages", 1, "somsOrder", false);
    }

    private static Object detail(Req r) {
        JsonObject o = order(r, r.p("orderId"));
        if (o == null) {
            return Json.fail(1, "El pedido no existe");
        }
        JsonObject addr = o.has("shippingAddress") && o.get("shippingAddress").isJsonObject() ? o.getAsJsonObject("shippingAddress") : new JsonObject();
        JsonObject pay = o.has("payment") && o.get("payment").isJsonObject() ? o.getAsJsonObject("payment") : new JsonObject();
        JsonObject p = purchase(o);
        JsonArray shipping = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("shippingGroups")) {
            JsonObject g = e.getAsJsonObject();
            JsonArray items = new JsonArray();
            double total = 0;
            for (JsonElement i : o.getAsJsonArray("items")) {
                JsonObject it = i.getAsJsonObject();
                String sg = "sg-" + Json.string(o, "orderId") + "-" + ("Big Ticket".equals(Json.string(it, "type")) ? "bt" : "sl");
                if (!sg.equals(Json.string(g, "shippingGroupId"))) {
                    continue;
                }
                double amount = Json.round(Json.number(it, "price") * Json.integer(it, "quantity"));
                total += amount;
                items.add(Json.object("commerceItemId", Json.string(it, "commerceItemId"), "skuId", Json.string(it, "sku"), "productId", Json.string(it, "productId"),
                        "displayName", Json.string(it, "name"), "productDisplayName", Json.string(it, "name"), "quantity", it.get("quantity"),
                        "amount", amount, "itemStatus", itemStatus(o, it), "estimatedDeliveryDate", eddOf(o, it),
                        "productType", Json.string(it, "type"), "clothingColor", Json.string(it, "color"), "clothingSize", Json.string(it, "size"),
                        "skuImageURL", Json.string(it, "image"), "smallImage", Json.string(it, "image"), "sellerName", Json.string(it, "seller"),
                        "existInCatalog", true, "inventoryStatus", true, "pedidoNumber", Json.string(o, "orderId"),
                        // "1": the item can still be cancelled (the flag the cancellation screen reads)
                        "somsCancelStatus", Json.string(it, "cancelled") != null ? "CANCELLED" : stage(o, it) >= 0 && stage(o, it) < 2 ? "1" : "0",
                        "refundDetails", Json.string(it, "cancelled") == null ? null : Json.object("cancellationStatus", "Cancelado",
                                "noAuthorization", Json.string(it, "cancelled"), "refundCancelledAmount", amount,
                                "refundCancelledQuantity", it.get("quantity"))));
            }
            shipping.add(Json.object("shippingGroupId", Json.string(g, "shippingGroupId"), "trackingNumber", Json.string(g, "trackingNumber"),
                    "pedidoNumber", Json.string(o, "orderId"), "shippingGroupTotal", Json.round(total), "commerceItems", items,
                    "invoiceGenerated", Json.find(r.session.list("invoices"), "orderId", Json.string(o, "orderId")) != null,
                    "CodigoFacturacion", invoiceCode(o), "BallotNumber", "B" + Json.string(o, "orderId")));
        }
        JsonObject t = o.getAsJsonObject("totals");
        boolean pickup = addr.has("storePickup") && addr.get("storePickup").getAsBoolean();
        return Json.object("orderNumber", Json.string(o, "orderId"), "estatus", Json.string(o, "status"),
                "deliveryDetails", Json.object("nickname", Json.string(addr, "nickName"), "deliveryType", pickup ? "Recoger en tienda" : "Envío a domicilio",
                        "address", Json.string(addr, "street") + " " + Json.string(addr, "exteriorNumber") + ", " + Json.string(addr, "colony") + ", C.P. " + Json.string(addr, "postalCode")),
                "orderDetails", Json.object("orderTotal", t == null ? 0 : t.get("totalPrice"), "DateOfPurchase", Json.string(o, "date"),
                        "shippingAddress", Json.object("nickName", Json.string(addr, "nickName"), "address1", Json.string(addr, "street"),
                                "exteriorNumber", Json.string(addr, "exteriorNumber"), "neighbourhood", Json.string(addr, "colony"), "city", Json.string(addr, "city"),
                                "state", Json.string(addr, "state"), "postalCode", Json.string(addr, "postalCode"), "country", "México"),
                        "paymentDetails", Json.object("paymentGroupMethod", Json.string(o, "paymentMethod"), "paymentGrpType", Json.string(o, "paymentMethod"), "cardType", Json.string(pay, "creditCardType"),
                                "creditCardNumber", Json.string(pay, "creditCardNumber"), "estatus", "Pagado",
                                "urlPDF", BackendServer.BASE + "pdf/pedido-" + Json.string(o, "orderId") + ".pdf")),
                "shippingDetails", shipping,
                "dwPaymentDetails", Json.object("isDWPaymentMethod", "dw".equals(Json.string(o, "paymentMethod")), "isMedBonus", false,
                        "dwOrderBonus", t == null ? "0" : String.valueOf(t.get("monedero"))));
    }

    private static Object tracking(Req r) {
        String sg = r.p("shippingGroup");
        for (JsonObject o : orders(r)) {
            for (JsonElement e : o.getAsJsonArray("items")) {
                JsonObject it = e.getAsJsonObject();
                String g = "sg-" + Json.string(o, "orderId") + "-" + ("Big Ticket".equals(Json.string(it, "type")) ? "bt" : "sl");
                if (!g.equals(sg) || (r.p("skuId") != null && !r.p("skuId").equals(Json.string(it, "sku")))) {
                    continue;
                }
                int st = stage(o, it);
                JsonArray stages = new JsonArray();
                for (int i = 0; i <= Math.max(0, st); i++) {
                    String date = java.time.LocalDate.parse(Json.string(o, "date")).plusDays(i == 3 ? daysSince(o) : i).toString();
                    stages.add(Json.object("stageId", STAGES[i][0], "stageName", STAGES[i][1], "stageDate", date));
                }
                JsonObject addr = o.has("shippingAddress") && o.get("shippingAddress").isJsonObject() ? o.getAsJsonObject("shippingAddress") : new JsonObject();
                String seller = Json.string(it, "seller");
                JsonObject rating = Json.child(r.session.state, "sellerRatings").getAsJsonObject("TRK" + Json.string(o, "orderId"));
                return Json.object("shippingId", g, "currentStatus", itemStatus(o, it), "products", Json.array(productDto(o, it)), "shippmentStatus", stages,
                        "shipping", Json.object("destinationName", Json.string(addr, "nickName"), "fullDestination", Json.string(addr, "street") + " " + Json.string(addr, "exteriorNumber")
                                + ", C.P. " + Json.string(addr, "postalCode"), "shippingCarrierType", "Paquetería", "thirdParty3PLNum", "TRK" + Json.string(o, "orderId"),
                                "thirdPartyLink", BackendServer.BASE + "tracking/TRK" + Json.string(o, "orderId")),
                        "sellerInfo", seller == null ? null : Json.object("sellerName", seller, "sellerOperatorId", Catalog.sellerId(seller),
                                "rateSeller", st == 3 && rating == null, "customerRating", rating == null ? null : rating.get("rating"),
                                "customerComment", rating == null ? null : Json.string(rating, "comment")));
            }
        }
        return Json.fail(1, "No encontramos el envío");
    }

    /** Cancels items not yet on their way; the refund is the price of the cancelled pieces. */
    private static Object cancel(Req r) {
        JsonObject b = r.json();
        JsonObject o = order(r, Json.string(b, "orderId"));
        if (o == null) {
            return Json.fail(1, "El pedido no existe");
        }
        JsonObject items = b.getAsJsonObject("items");
        JsonArray values = items == null ? new JsonArray() : Json.arr(items, "atg-rest-values");
        if (values.size() == 0) {
            return Json.fail(1, "Selecciona los artículos a cancelar");
        }
        if (!REASONS.contains(Json.string(b, "returnReasonId"))) {
            return Json.fail(1, "Elige el motivo de la cancelación");
        }
        double refund = 0;
        String auth = Json.id("CAN");
        for (JsonElement e : values) {
            JsonObject v = e.getAsJsonObject();
            JsonObject it = Json.find(o.getAsJsonArray("items"), "commerceItemId", Json.string(v, "commerceItemId"));
            it = it != null ? it : Json.find(o.getAsJsonArray("items"), "sku", Json.string(v, "skuId"));
            if (it == null) {
                return Json.fail(1, "El artículo no pertenece al pedido");
            }
            if (stage(o, it) >= 2 || stage(o, it) < 0) {
                return Json.fail(1, Json.string(it, "name") + " ya no se puede cancelar");
            }
            it.addProperty("cancelled", auth);
            it.addProperty("refundId", Json.id("rf"));
            it.addProperty("cancelReason", Json.string(b, "returnReasonId"));
            refund += Json.number(it, "price") * Json.integer(it, "quantity");
        }
        return Json.object("cancelAuthorizationNo", auth, "noPedido", Json.string(o, "orderId"), "boleta", "B" + Json.string(o, "orderId"),
                "totalRefund", Json.round(refund), "refundReturnCode", "00",
                "refundMessage", "Te reembolsaremos $" + String.format("%.2f", refund) + " en un plazo de 5 a 10 días hábiles");
    }

    private static Object canCancel(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : r.array("itemsList")) {
            JsonObject q = e.getAsJsonObject();
            JsonObject o = order(r, Json.string(q, "orderId"));
            JsonObject it = o == null ? null : Json.find(o.getAsJsonArray("items"), "commerceItemId", Json.string(q, "commerceItemId"));
            boolean can = it != null && stage(o, it) >= 0 && stage(o, it) < 2;
            out.add(Json.object("remissionNumber", Json.string(q, "remissionNumber"), "canCancel", can, "returnableAlert", it != null && stage(o, it) == 3,
                    "sgRefundDetailsId", it == null ? null : Json.string(it, "refundId"), "somsCancelStatus", can ? "CANCELABLE" : "NOT_CANCELABLE"));
        }
        return Json.object("canCancelMap", out);
    }

    /** The order's billing code: 20 characters, as the invoice form asks ("F" and the order number, zero-padded). */
    static String invoiceCode(JsonObject o) {
        return "F" + String.format("%19s", Json.string(o, "orderId")).replace(' ', '0');
    }

    private static String rfc(Req r) {
        return (r.or("rfc1", "") + r.or("rfc2", "") + r.or("rfc3", "")).toUpperCase();
    }

    private static Object createInvoice(Req r) {
        if (r.user() == null) {
            return Json.noSession();
        }
        String rfc = rfc(r);
        if (!rfc.matches("[A-ZÑ&]{3,4}\\d{6}[A-Z0-9]{3}")) {
            return Json.fail(1, "El RFC no es válido");
        }
        String code = r.p("invoiceCode", "trackingNumber");
        JsonObject o = null;
        for (JsonObject x : orders(r)) {
            if (invoiceCode(x).equalsIgnoreCase(code) || Json.string(x, "orderId").equals(code) || ("TRK" + Json.string(x, "orderId")).equals(code)) {
                o = x;
            }
        }
        if (o == null) {
            return Json.fail(1, "El código de facturación no es válido");
        }
        if (Json.find(r.session.list("invoices"), "orderId", Json.string(o, "orderId")) != null) {
            return Json.fail(1, "El pedido ya fue facturado");
        }
        String email = r.p("email", "emailId");
        r.session.list("invoices").add(Json.object("invoiceId", Json.id("FAC"), "orderId", Json.string(o, "orderId"), "rfc", rfc,
                "date", Json.date("yyyy-MM-dd", 0), "total", o.getAsJsonObject("totals").get("totalPrice"),
                "cfdi", r.p("cfdi", "usoCFDI"), "name", r.p("businessName", "razonSocial", "name", "invoiceName"),
                "postalCode", r.p("postalCode"), "regime", r.p("regFiscal", "regimenFiscal"), "email", email,
                "pdfUrl", BackendServer.BASE + "pdf/factura-" + Json.string(o, "orderId") + ".pdf"));
        return Json.object("message", "Tu factura fue generada y enviada a " + (email == null ? Json.string(r.user(), "email") : email));
    }
}
