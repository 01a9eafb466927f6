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
                out.add(J.o("id", reason, "description", reason)); // the list's rows show the id
            }
            return J.o("reasonsCancel", out);
        });
        atg(1, "v3/tlo/cancelItems", Orders::cancel);
        atg(1, "v5/checkout/cancelRefundInfo", Orders::canCancel);
        atg(0, "v3/tlo/order-confirmation-pdf", r -> {
            JsonObject o = order(r, r.p("orderId"));
            return o == null ? J.fail(1, "El pedido no existe") : Bag.pdf(r, "pedido");
        });
        // electronic invoice
        atg(0, "v2/marketplace/getConfigurationDetailsInvoice", r -> J.o("countryList", J.a("México", "Estados Unidos", "Canadá"),
                "usoCFDIList", J.a("G01 Adquisición de mercancías", "G03 Gastos en general", "S01 Sin efectos fiscales")));
        atg(1, "v3/einvoice/create-invoice", Orders::createInvoice);
        atg(1, "v3/marketplace/submitUserInvoice", Orders::createInvoice);
        atg(1, "v2/einvoice/search-invoice", r -> {
            if (r.user() == null) {
                return J.noSession();
            }
            String rfc = rfc(r);
            JsonArray out = new JsonArray();
            for (JsonElement e : r.session.list("invoices")) {
                JsonObject inv = e.getAsJsonObject();
                if ((rfc.isEmpty() || rfc.equalsIgnoreCase(J.s(inv, "rfc")))
                        && (r.p("month") == null || J.s(inv, "date").substring(5, 7).equals(String.format("%02d", r.i("month", 0))))
                        && (r.p("year") == null || J.s(inv, "date").startsWith(r.p("year")))) {
                    out.add(inv);
                }
            }
            return out.size() == 0 ? J.fail(1, "No encontramos facturas con esos datos") : J.o("invoices", out);
        });
        atg(1, "v2/einvoice/send-invoice", r -> {
            String email = r.p("email");
            if (email == null || !email.contains("@")) {
                return J.fail(1, "Escribe un correo válido");
            }
            return J.o("message", "Enviamos tus facturas a " + email);
        });
    }

    // ---- orders of the session ---------------------------------------------------------------------------------

    /** The session's orders, newest first; seed orders carry "daysAgo" and get their dates from today. */
    static List<JsonObject> orders(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : r.session.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!o.has("date")) {
                o.addProperty("date", J.date("yyyy-MM-dd", -J.d(o, "daysAgo")));
            }
            out.add(0, o);
        }
        out.sort((a, b) -> J.s(b, "date").compareTo(J.s(a, "date")));
        return out;
    }

    static JsonObject order(Req r, String id) {
        for (JsonObject o : orders(r)) {
            if (J.s(o, "orderId").equals(id) || ("TRK" + J.s(o, "orderId")).equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** The order with that number among every user's orders (guest tracking). */
    static JsonObject anyOrder(String id) {
        for (JsonElement u : Session.USERS) {
            for (JsonElement e : J.arr(u.getAsJsonObject(), "orders")) {
                JsonObject o = e.getAsJsonObject();
                if (J.s(o, "orderId").equals(id)) {
                    if (!o.has("date")) {
                        o.addProperty("date", J.date("yyyy-MM-dd", -J.d(o, "daysAgo")));
                    }
                    return o;
                }
            }
        }
        return null;
    }

    static int daysSince(JsonObject o) {
        java.time.LocalDate d = java.time.LocalDate.parse(J.s(o, "date"));
        return (int) java.time.temporal.ChronoUnit.DAYS.between(d, java.time.LocalDate.parse(J.date("yyyy-MM-dd", 0)));
    }

    /** The stage index an item has reached: received, preparing (day 1), on its way (day 2), delivered (edd). */
    static int stage(JsonObject o, JsonObject item) {
        if (J.s(item, "cancelled") != null) {
            return -1;
        }
        int days = daysSince(o);
        JsonObject p = Catalog.product(J.s(item, "productId"));
        int edd = p == null ? 3 : Catalog.deliveryDays(p, 0);
        return days >= edd ? 3 : days >= 2 ? 2 : days >= 1 ? 1 : 0;
    }

    static String itemStatus(JsonObject o, JsonObject item) {
        int s = stage(o, item);
        return s < 0 ? "Cancelado" : STAGES[s][1];
    }

    private static String eddOf(JsonObject o, JsonObject item) {
        JsonObject p = Catalog.product(J.s(item, "productId"));
        java.time.LocalDate d = java.time.LocalDate.parse(J.s(o, "date")).plusDays(p == null ? 3 : Catalog.deliveryDays(p, 0));
        return d.toString();
    }

    private static JsonObject productDto(JsonObject o, JsonObject it) {
        JsonObject p = Catalog.product(J.s(it, "productId"));
        int st = stage(o, it);
        boolean delivered = st == 3;
        return J.o("productId", J.s(it, "productId"), "sku", J.s(it, "sku"), "productDisplayName", J.s(it, "name"),
                "displayName", J.s(it, "name"), "image", J.s(it, "image"), "smallImage", J.s(it, "image"),
                "quantity", it.get("quantity"), "itemStatus", itemStatus(o, it), "estimatedDeliveryDate", eddOf(o, it),
                "eddMessage", delivered ? "Entregado" : "Llega a más tardar el " + eddOf(o, it), "productType", J.s(it, "type"),
                "productColor", J.s(it, "color"), "productSize", J.s(it, "size"), "sellerName", J.s(it, "seller"),
                "sellerId", J.s(it, "seller") == null ? null : Catalog.sellerId(J.s(it, "seller")),
                "productAvgRating", p == null ? null : p.get("rating"), "productRatingCount", p == null ? null : p.get("reviews"),
                "returnable", delivered, "returnableAlert", false, "buyAgain", p == null ? 0 : p.has("seller") ? 3 : p.getAsJsonArray("skus").size() == 1 && Catalog.stockOf(p) > 0 ? 2 : 1,
                "canGoToPdp", p != null, "inventoryStatus", p != null && Catalog.stockOf(p) > 0, "hybrid", false,
                "cancelAuthorizationNo", J.s(it, "cancelled"), "sgRefundDetailsId", J.s(it, "refundId"),
                "offerId", null, "marketplaceMessage", J.s(it, "seller") == null ? null : "Vendido por " + J.s(it, "seller"));
    }

    /** A PurchaseDto: one shipping group per product type, each with its products. */
    private static JsonObject purchase(JsonObject o) {
        JsonObject groups = new JsonObject();
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject();
            String sg = "sg-" + J.s(o, "orderId") + "-" + ("Big Ticket".equals(J.s(it, "type")) ? "bt" : "sl");
            JsonObject g = groups.getAsJsonObject(sg);
            if (g == null) {
                int st = stage(o, it);
                g = J.o("shippingGroupId", sg, "trackingNumber", "TRK" + J.s(o, "orderId"), "packageNumber", "",
                        "packageApplied", false, "orderStatus", st < 0 ? "Cancelado" : STAGES[Math.max(st, 0)][1],
                        "eventNumber", it.has("event") ? J.s(it.getAsJsonObject("event"), "eventId") : null,
                        "eventBeneficiary", it.has("event") ? J.s(it.getAsJsonObject("event"), "ownerName") : null, "orderStatusHexColor", st == 3 ? "#2E7D32" : st < 0 ? "#C62828" : "#E10098",
                        "edd", J.o("disclaimer", "Fecha estimada de entrega", "eddError", null, "color", "#000000"), "products", new JsonArray());
                groups.add(sg, g);
            }
            g.getAsJsonArray("products").add(productDto(o, it));
        }
        JsonArray list = new JsonArray();
        groups.entrySet().forEach(e -> list.add(e.getValue()));
        JsonObject t = o.getAsJsonObject("totals");
        JsonObject addr = o.has("shippingAddress") && o.get("shippingAddress").isJsonObject() ? o.getAsJsonObject("shippingAddress") : null;
        return J.o("orderId", J.s(o, "orderId"), "purchaseDate", J.s(o, "date"), "shippingGroups", list,
                "delivery", J.o("deliveryAddressName", addr == null ? null : J.s(addr, "nickName")),
                "payment", J.o("paymentType", J.s(o, "paymentMethod"), "total", t == null ? 0 : t.get("totalPrice"),
                        "paymentStatus", "Pagado", "paymentStatusHexColor", "#2E7D32", "referenceNumber", J.s(o, "orderId")));
    }

    private static Object history(Req r) {
        if (r.user() == null) {
            return J.noSession();
        }
        List<JsonObject> all = orders(r);
        int per = Math.max(1, r.i("itemsPerPage", 10));
        int page = Math.max(1, r.i("currentPage", 1));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * per; i < Math.min(all.size(), page * per); i++) {
            out.add(purchase(all.get(i)));
        }
        return J.o("purchases", out, "currentPage", page, "totalPages", Math.max(1, (all.size() + per - 1) / per), "somsOrder", false);
    }

    private static Object search(Req r) {
        JsonObject o = order(r, r.p("trackingNumber"));
        if (o == null && r.user() == null) {
            o = anyOrder(r.p("trackingNumber")); // a guest tracks an order by its number
        }
        if (o == null) {
            return J.fail(1, "No encontramos el pedido " + r.p("trackingNumber"));
        }
        return J.o("purchases", J.a(purchase(o)), "currentPage", 1, "totalPages", 1, "somsOrder", false);
    }

    private static Object detail(Req r) {
        JsonObject o = order(r, r.p("orderId"));
        if (o == null) {
            return J.fail(1, "El pedido no existe");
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
                String sg = "sg-" + J.s(o, "orderId") + "-" + ("Big Ticket".equals(J.s(it, "type")) ? "bt" : "sl");
                if (!sg.equals(J.s(g, "shippingGroupId"))) {
                    continue;
                }
                double amount = J.round(J.d(it, "price") * J.i(it, "quantity"));
                total += amount;
                items.add(J.o("commerceItemId", J.s(it, "commerceItemId"), "skuId", J.s(it, "sku"), "productId", J.s(it, "productId"),
                        "displayName", J.s(it, "name"), "productDisplayName", J.s(it, "name"), "quantity", it.get("quantity"),
                        "amount", amount, "itemStatus", itemStatus(o, it), "estimatedDeliveryDate", eddOf(o, it),
                        "productType", J.s(it, "type"), "clothingColor", J.s(it, "color"), "clothingSize", J.s(it, "size"),
                        "skuImageURL", J.s(it, "image"), "smallImage", J.s(it, "image"), "sellerName", J.s(it, "seller"),
                        "existInCatalog", true, "inventoryStatus", true, "pedidoNumber", J.s(o, "orderId"),
                        // "1": the item can still be cancelled (the flag the cancellation screen reads)
                        "somsCancelStatus", J.s(it, "cancelled") != null ? "CANCELLED" : stage(o, it) >= 0 && stage(o, it) < 2 ? "1" : "0",
                        "refundDetails", J.s(it, "cancelled") == null ? null : J.o("cancellationStatus", "Cancelado",
                                "noAuthorization", J.s(it, "cancelled"), "refundCancelledAmount", amount,
                                "refundCancelledQuantity", it.get("quantity"))));
            }
            shipping.add(J.o("shippingGroupId", J.s(g, "shippingGroupId"), "trackingNumber", J.s(g, "trackingNumber"),
                    "pedidoNumber", J.s(o, "orderId"), "shippingGroupTotal", J.round(total), "commerceItems", items,
                    "invoiceGenerated", J.find(r.session.list("invoices"), "orderId", J.s(o, "orderId")) != null,
                    "CodigoFacturacion", invoiceCode(o), "BallotNumber", "B" + J.s(o, "orderId")));
        }
        JsonObject t = o.getAsJsonObject("totals");
        boolean pickup = addr.has("storePickup") && addr.get("storePickup").getAsBoolean();
        return J.o("orderNumber", J.s(o, "orderId"), "estatus", J.s(o, "status"),
                "deliveryDetails", J.o("nickname", J.s(addr, "nickName"), "deliveryType", pickup ? "Recoger en tienda" : "Envío a domicilio",
                        "address", J.s(addr, "street") + " " + J.s(addr, "exteriorNumber") + ", " + J.s(addr, "colony") + ", C.P. " + J.s(addr, "postalCode")),
                "orderDetails", J.o("orderTotal", t == null ? 0 : t.get("totalPrice"), "DateOfPurchase", J.s(o, "date"),
                        "shippingAddress", J.o("nickName", J.s(addr, "nickName"), "address1", J.s(addr, "street"),
                                "exteriorNumber", J.s(addr, "exteriorNumber"), "neighbourhood", J.s(addr, "colony"), "city", J.s(addr, "city"),
                                "state", J.s(addr, "state"), "postalCode", J.s(addr, "postalCode"), "country", "México"),
                        "paymentDetails", J.o("paymentGroupMethod", J.s(o, "paymentMethod"), "paymentGrpType", J.s(o, "paymentMethod"), "cardType", J.s(pay, "creditCardType"),
                                "creditCardNumber", J.s(pay, "creditCardNumber"), "estatus", "Pagado",
                                "urlPDF", BackendServer.BASE + "pdf/pedido-" + J.s(o, "orderId") + ".pdf")),
                "shippingDetails", shipping,
                "dwPaymentDetails", J.o("isDWPaymentMethod", "dw".equals(J.s(o, "paymentMethod")), "isMedBonus", false,
                        "dwOrderBonus", t == null ? "0" : String.valueOf(t.get("monedero"))));
    }

    private static Object tracking(Req r) {
        String sg = r.p("shippingGroup");
        for (JsonObject o : orders(r)) {
            for (JsonElement e : o.getAsJsonArray("items")) {
                JsonObject it = e.getAsJsonObject();
                String g = "sg-" + J.s(o, "orderId") + "-" + ("Big Ticket".equals(J.s(it, "type")) ? "bt" : "sl");
                if (!g.equals(sg) || (r.p("skuId") != null && !r.p("skuId").equals(J.s(it, "sku")))) {
                    continue;
                }
                int st = stage(o, it);
                JsonArray stages = new JsonArray();
                for (int i = 0; i <= Math.max(0, st); i++) {
                    String date = java.time.LocalDate.parse(J.s(o, "date")).plusDays(i == 3 ? daysSince(o) : i).toString();
                    stages.add(J.o("stageId", STAGES[i][0], "stageName", STAGES[i][1], "stageDate", date));
                }
                JsonObject addr = o.has("shippingAddress") && o.get("shippingAddress").isJsonObject() ? o.getAsJsonObject("shippingAddress") : new JsonObject();
                String seller = J.s(it, "seller");
                JsonObject rating = J.child(r.session.state, "sellerRatings").getAsJsonObject("TRK" + J.s(o, "orderId"));
                return J.o("shippingId", g, "currentStatus", itemStatus(o, it), "products", J.a(productDto(o, it)), "shippmentStatus", stages,
                        "shipping", J.o("destinationName", J.s(addr, "nickName"), "fullDestination", J.s(addr, "street") + " " + J.s(addr, "exteriorNumber")
                                + ", C.P. " + J.s(addr, "postalCode"), "shippingCarrierType", "Paquetería", "thirdParty3PLNum", "TRK" + J.s(o, "orderId"),
                                "thirdPartyLink", BackendServer.BASE + "tracking/TRK" + J.s(o, "orderId")),
                        "sellerInfo", seller == null ? null : J.o("sellerName", seller, "sellerOperatorId", Catalog.sellerId(seller),
                                "rateSeller", st == 3 && rating == null, "customerRating", rating == null ? null : rating.get("rating"),
                                "customerComment", rating == null ? null : J.s(rating, "comment")));
            }
        }
        return J.fail(1, "No encontramos el envío");
    }

    /** Cancels items not yet on their way; the refund is the price of the cancelled pieces. */
    private static Object cancel(Req r) {
        JsonObject b = r.json();
        JsonObject o = order(r, J.s(b, "orderId"));
        if (o == null) {
            return J.fail(1, "El pedido no existe");
        }
        JsonObject items = b.getAsJsonObject("items");
        JsonArray values = items == null ? new JsonArray() : J.arr(items, "atg-rest-values");
        if (values.size() == 0) {
            return J.fail(1, "Selecciona los artículos a cancelar");
        }
        if (!REASONS.contains(J.s(b, "returnReasonId"))) {
            return J.fail(1, "Elige el motivo de la cancelación");
        }
        double refund = 0;
        String auth = J.id("CAN");
        for (JsonElement e : values) {
            JsonObject v = e.getAsJsonObject();
            JsonObject it = J.find(o.getAsJsonArray("items"), "commerceItemId", J.s(v, "commerceItemId"));
            it = it != null ? it : J.find(o.getAsJsonArray("items"), "sku", J.s(v, "skuId"));
            if (it == null) {
                return J.fail(1, "El artículo no pertenece al pedido");
            }
            if (stage(o, it) >= 2 || stage(o, it) < 0) {
                return J.fail(1, J.s(it, "name") + " ya no se puede cancelar");
            }
            it.addProperty("cancelled", auth);
            it.addProperty("refundId", J.id("rf"));
            it.addProperty("cancelReason", J.s(b, "returnReasonId"));
            refund += J.d(it, "price") * J.i(it, "quantity");
        }
        return J.o("cancelAuthorizationNo", auth, "noPedido", J.s(o, "orderId"), "boleta", "B" + J.s(o, "orderId"),
                "totalRefund", J.round(refund), "refundReturnCode", "00",
                "refundMessage", "Te reembolsaremos $" + String.format("%.2f", refund) + " en un plazo de 5 a 10 días hábiles");
    }

    private static Object canCancel(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : r.array("itemsList")) {
            JsonObject q = e.getAsJsonObject();
            JsonObject o = order(r, J.s(q, "orderId"));
            JsonObject it = o == null ? null : J.find(o.getAsJsonArray("items"), "commerceItemId", J.s(q, "commerceItemId"));
            boolean can = it != null && stage(o, it) >= 0 && stage(o, it) < 2;
            out.add(J.o("remissionNumber", J.s(q, "remissionNumber"), "canCancel", can, "returnableAlert", it != null && stage(o, it) == 3,
                    "sgRefundDetailsId", it == null ? null : J.s(it, "refundId"), "somsCancelStatus", can ? "CANCELABLE" : "NOT_CANCELABLE"));
        }
        return J.o("canCancelMap", out);
    }

    /** The order's billing code: 20 characters, as the invoice form asks ("F" and the order number, zero-padded). */
    static String invoiceCode(JsonObject o) {
        return "F" + String.format("%19s", J.s(o, "orderId")).replace(' ', '0');
    }

    private static String rfc(Req r) {
        return (r.or("rfc1", "") + r.or("rfc2", "") + r.or("rfc3", "")).toUpperCase();
    }

    private static Object createInvoice(Req r) {
        if (r.user() == null) {
            return J.noSession();
        }
        String rfc = rfc(r);
        if (!rfc.matches("[A-ZÑ&]{3,4}\\d{6}[A-Z0-9]{3}")) {
            return J.fail(1, "El RFC no es válido");
        }
        String code = r.p("invoiceCode", "trackingNumber");
        JsonObject o = null;
        for (JsonObject x : orders(r)) {
            if (invoiceCode(x).equalsIgnoreCase(code) || J.s(x, "orderId").equals(code) || ("TRK" + J.s(x, "orderId")).equals(code)) {
                o = x;
            }
        }
        if (o == null) {
            return J.fail(1, "El código de facturación no es válido");
        }
        if (J.find(r.session.list("invoices"), "orderId", J.s(o, "orderId")) != null) {
            return J.fail(1, "El pedido ya fue facturado");
        }
        String email = r.p("email", "emailId");
        r.session.list("invoices").add(J.o("invoiceId", J.id("FAC"), "orderId", J.s(o, "orderId"), "rfc", rfc,
                "date", J.date("yyyy-MM-dd", 0), "total", o.getAsJsonObject("totals").get("totalPrice"),
                "cfdi", r.p("cfdi", "usoCFDI"), "name", r.p("businessName", "razonSocial", "name", "invoiceName"),
                "postalCode", r.p("postalCode"), "regime", r.p("regFiscal", "regimenFiscal"), "email", email,
                "pdfUrl", BackendServer.BASE + "pdf/factura-" + J.s(o, "orderId") + ".pdf"));
        return J.o("message", "Tu factura fue generada y enviada a " + (email == null ? J.s(r.user(), "email") : email));
    }
}
