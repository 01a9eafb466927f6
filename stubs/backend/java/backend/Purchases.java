package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * The purchases and post-sale server (util.apigee's paths under /apigee/): my purchases with filters, order
 * detail, item tracking, PDF, and installation/repair service tickets with their follow-up and survey. Errors are
 * {"fault":{...}} with an HTTP error status, as that client reads them.
 */
final class Purchases {

    static final String BASE = "/apigee/";
    /** Services each department offers after the sale. */
    private static final String[][] SERVICES = {{"D100", "Instalación CS", "Conexión/Demostración CS", "Garantias"},
            {"D200", "Armado CS", "Garantias"}, {"D300"}, {"D400", "Garantias"}};

    private static final String[] SLOTS = {"De 9 AM a 1 PM", "De 2 PM a 6 PM"};

    private Purchases() {
    }

    static void routes() {
        on("GET", "orders/filters", r -> Json.object("orderStatus", Json.array("Pedido recibido", "Preparando tu pedido", "En camino", "Entregado", "Cancelado"),
                "purchaseChannel", Json.array("Aplicación", "Tienda"), "typeOfPurchase", Json.array("Personal", "Mesa de regalos"), "timeFrames", Json.array(30, 90, 180, 365)));
        on("POST", "orders", Purchases::orders);
        on("GET", "orders/{orderId}", Purchases::details);
        on("GET", "orders/{orderId}/pdf", r -> {
            JsonObject o = Orders.order(r, r.p("orderId"));
            return o == null ? fault(r, 404, "El pedido no existe")
                    : Json.object("url", BackendServer.BASE + "pdf/pedido-" + Json.string(o, "orderId") + ".pdf", "headersMap", new JsonObject());
        });
        on("GET", "orders/items/{itemId}/tracking", Purchases::track);
        on("GET", "inventory/online", r -> {
            JsonObject inv = new JsonObject();
            JsonObject multi = new JsonObject();
            for (String sku : r.or("skus", "").split(",")) {
                JsonObject s = Catalog.sku(sku.trim());
                inv.addProperty(sku.trim(), s != null && Json.integer(s, "stock") > 0);
                JsonObject p = s == null ? null : Catalog.product(sku.trim());
                multi.addProperty(sku.trim(), p != null && p.has("seller"));
            }
            return Json.object("inventorySkuMap", inv, "hasMultipleOffers", multi);
        });
        on("GET", "services/tickets", Purchases::tickets);
        on("GET", "services/init", Purchases::init);
        on("GET", "services/validation", r -> {
            // "category": a department, or the purchase item the service is for (its department's services)
            String dept = r.p("category");
            String[] offered = null;
            for (JsonObject o : Orders.orders(r)) {
                JsonObject it = Json.find(o.getAsJsonArray("items"), "commerceItemId", dept);
                dept = it == null ? dept : department(Json.string(it, "productId"));
            }
            for (String[] s : SERVICES) {
                offered = s[0].equals(dept) ? s : offered;
            }
            String operation = r.or("operation", "");
            boolean can = offered != null && offered.length > 1;
            if (can && !operation.isEmpty()) {
                String name = operation.equals("INSTALACION") ? "Instalación CS" : operation.equals("ARMADO") ? "Armado CS"
                        : operation.equals("CONEXION") ? "Conexión/Demostración CS" : "Garantias";
                can = java.util.Arrays.asList(offered).contains(name);
            }
            return Json.object("canProceed", can, "brandName", "Servicio autorizado", "brandPhoneNumber", "800 555 0100",
                    "failureReason", can ? null : "Este departamento no tiene servicios a domicilio");
        });
        on("POST", "services/tickets", r -> saveTicket(r, false));
        on("PUT", "services/tickets", r -> saveTicket(r, true));
        on("PUT", "services/tickets/edit", r -> saveTicket(r, true));
        on("GET", "services/tickets/{ticketID}", Purchases::trackTicket);
        on("POST", "services/tickets/{ticketId}/rating", r -> {
            JsonObject t = ticket(r, r.p("ticketId"));
            if (t == null) {
                return fault(r, 404, "El servicio no existe");
            }
            if (!"Concluido".equals(ticketStatus(t))) {
                return fault(r, 409, "Podrás calificar el servicio cuando haya concluido");
            }
            t.addProperty("surveyCompleted", true);
            t.add("survey", r.json());
            return new JsonObject();
        });
        on("GET", "invoices", r -> {
            // The billing clients (tax data) on file for the e-mail and RFC: one per RFC the user has invoiced with.
            JsonArray out = new JsonArray();
            String rfc = r.p("rfc");
            String email = r.or("emailId", Json.string(r.user(), "email"));
            for (JsonElement e : r.session.list("invoices")) {
                JsonObject inv = e.getAsJsonObject();
                if ((rfc == null || rfc.equalsIgnoreCase(Json.string(inv, "rfc"))) && Json.find(out, "rfc", Json.string(inv, "rfc")) == null) {
                    JsonObject u = r.user();
                    out.add(Json.object("idClient", "CL-" + Json.string(inv, "rfc"), "idBillingData", Json.string(inv, "invoiceId"), "rfc", Json.string(inv, "rfc"),
                            "firstName", Json.string(u, "firstName"), "secondName", "", "paternalName", Json.string(u, "lastName"),
                            "maternalName", Json.string(u, "maternalName"), "businessName", Json.string(inv, "name"), "email", email,
                            "postalCode", Json.string(inv, "postalCode"), "regime", Json.string(inv, "regime"), "date", Json.string(inv, "date"), "isChecked", false));
                }
            }
            return Json.object("clients", out);
        });
    }

    private static void on(String method, String path, BackendServer.Handler h) {
        BackendServer.on(method, BASE + path, r -> {
            if (r.user() == null) {
                String auth = r.header("Authorization");
                JsonObject u = auth == null ? null : Account.userForToken(auth.replace("Bearer ", "").trim());
                if (u == null) {
                    return fault(r, 401, "Inicia sesión para ver tus compras");
                }
                r.session.login(u);
            }
            return h.handle(r);
        });
    }

    static JsonObject fault(Req r, int http, String message) {
        r.status = http;
        return Json.object("fault", Json.object("faultstring", message, "detail", Json.object("errorcode", String.valueOf(http), "errorMessage", message)));
    }

    static String department(String productId) {
        JsonObject p = Catalog.product(productId);
        String cat = p == null ? "" : Json.string(p, "category");
        return cat.matches("cat-(tv|audio|celulares)") ? "D100" : cat.matches("cat-(cocina|muebles)") ? "D200"
                : cat.matches("cat-(mujer|hombre|zapatos)") ? "D300" : "D400";
    }

    private static JsonArray services(String productId) {
        JsonArray out = new JsonArray();
        for (String[] s : SERVICES) {
            if (s[0].equals(department(productId))) {
                for (int i = 1; i < s.length; i++) {
                    out.add(s[i]);
                }
            }
        }
        return out;
    }

    private static JsonObject address(JsonObject o) {
        JsonObject a = o.has("shippingAddress") && o.get("shippingAddress").isJsonObject() ? o.getAsJsonObject("shippingAddress") : new JsonObject();
        return Json.object("nickName", Json.string(a, "nickName"), "homeAddressNickName", Json.string(a, "nickName"), "street", Json.string(a, "street"),
                "exteriorNumber", Json.string(a, "exteriorNumber"), "neighborhood", Json.string(a, "colony"), "ciudad", Json.string(a, "city"),
                "muncipioDelegacion", Json.string(a, "city"), "estado", Json.string(a, "state"), "codigoPostal", Json.string(a, "postalCode"), "pais", "México",
                "entreLasCalles", Json.string(a, "betweenStreet1"), "ycalle", Json.string(a, "betweenStreet2"), "phone", Json.string(a, "phone"),
                "cellPhone", Json.string(a, "phone"), "officePhoneNumber", Json.string(a, "officePhone"));
    }

    private static JsonObject ticketsSummary(Req r, JsonObject o, JsonObject it) {
        int open = 0;
        String last = null;
        for (JsonElement e : tickets(r.session)) {
            JsonObject t = e.getAsJsonObject();
            if (Json.string(t, "orderId").equals(Json.string(o, "orderId")) && Json.string(t, "sku").equals(Json.string(it, "sku"))) {
                open += isOpen(t) ? 1 : 0;
                last = Json.string(t, "ticketId");
            }
        }
        if (last == null) {
            return null; // no service order for the item
        }
        return Json.object("ticketsInProcess", open, "closedTickets", open == 0, "ticketId", last, "siebelTicketId", last,
                "status", code(ticketStatus(ticket(r, last))));
    }

    private static JsonObject item(Req r, JsonObject o, JsonObject it) {
        return Json.object("itemId", Json.string(it, "commerceItemId"), "sourceItemId", Json.string(it, "commerceItemId"), "productId", Json.string(it, "productId"),
                "skuId", Json.string(it, "sku"), "displayName", Json.string(it, "name"), "imageURL", Json.string(it, "image"), "smallImage", Json.string(it, "image"),
                "quantity", it.get("quantity"), "productType", Json.string(it, "type"), "deliveryStatus", Orders.itemStatus(o, it),
                "estimatedDeliveryDate", Json.string(it, "edd") != null ? Json.string(it, "edd") : Json.string(o, "date"), "eddMessage", Orders.itemStatus(o, it),
                "isCancelled", Json.string(it, "cancelled") != null, "cancellationDate", Json.string(it, "cancelled") == null ? null : Json.date("yyyy-MM-dd", 0),
                "somsCancelStatus", false, "isPaymentPending", false, "isPaymentExpired", false, "giftWithPurchase", false,
                "hasMultipleOfferListing", false, "associatedGiftItem", false, "consultingServiceTickets", ticketsSummary(r, o, it),
                "variantInfo", Json.object("color", Json.string(it, "color"), "size", Json.string(it, "size")));
    }

    private static Object orders(Req r) {
        JsonObject b = r.json();
        String status = Json.string(b, "orderStatus");
        String query = Json.string(b, "productName");
        String number = Json.string(b, "pedidoNumber");
        String year = Json.string(b, "year");
        List<JsonObject> all = Orders.orders(r);
        JsonArray out = new JsonArray();
        for (JsonObject o : all) {
            if (number != null && !number.isEmpty() && !Json.string(o, "orderId").equals(number)) {
                continue;
            }
            if (year != null && !year.isEmpty() && !Json.string(o, "date").startsWith(year)) {
                continue;
            }
            // One entry per shipment (the order detail's shipping group, as Orders names it) with its items.
            java.util.Map<String, JsonArray> shipments = new java.util.LinkedHashMap<>();
            for (JsonElement e : o.getAsJsonArray("items")) {
                JsonObject it = e.getAsJsonObject();
                if ((status == null || status.isEmpty() || Orders.itemStatus(o, it).equalsIgnoreCase(status))
                        && (query == null || query.isEmpty() || Catalog.norm(Json.string(it, "name")).contains(Catalog.norm(query)))) {
                    String sg = "sg-" + Json.string(o, "orderId") + "-" + ("Big Ticket".equals(Json.string(it, "type")) ? "bt" : "sl");
                    shipments.computeIfAbsent(sg, k -> new JsonArray()).add(item(r, o, it));
                }
            }
            for (java.util.Map.Entry<String, JsonArray> shipment : shipments.entrySet()) {
                JsonArray items = shipment.getValue();
                JsonObject addr = o.has("shippingAddress") && o.get("shippingAddress").isJsonObject() ? o.getAsJsonObject("shippingAddress") : new JsonObject();
                out.add(Json.object("orderRef", Json.string(o, "orderId"), "sourceOrderId", Json.string(o, "orderId"), "sourceShipId", shipment.getKey(),
                        "purchaseDate", Json.string(o, "date"), "status", Json.string(o, "status"), "canal", "Aplicación", "personalpurchase", true,
                        "giftRegistry", false, "hasTracking", true, "cnc", addr.has("storePickup") && addr.get("storePickup").getAsBoolean(),
                        "deliveryDate", Orders.itemStatus(o, o.getAsJsonArray("items").get(0).getAsJsonObject()).equals("Entregado") ? Json.string(o, "date") : null,
                        "items", items, "lpBarCodeNbr", "LP" + Json.string(o, "orderId")));
            }
        }
        int per = 10;
        int page = Math.max(1, Json.integer(b, "pageNumber"));
        JsonArray pageItems = new JsonArray();
        for (int i = (page - 1) * per; i < Math.min(out.size(), page * per); i++) {
            pageItems.add(out.get(i));
        }
        return Json.object("orders", pageItems, "totalOrdersCount", out.size(), "totalPages", Math.max(1, (out.size() + per - 1) / per));
    }

    private static Object details(Req r) {
        JsonObject o = Orders.order(r, r.p("orderId"));
        if (o == null) {
            return fault(r, 404, "El pedido no existe");
        }
        JsonArray items = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject();
            JsonObject base = item(r, o, it);
            base.addProperty("departmentId", department(Json.string(it, "productId")));
            base.addProperty("itemTotal", Json.round(Json.number(it, "price") * Json.integer(it, "quantity")));
            base.addProperty("itemTotalListPrice", Json.round(Json.number(it, "listPrice") * Json.integer(it, "quantity")));
            base.addProperty("sellerName", Json.string(it, "seller"));
            base.addProperty("marketPlace", Json.string(it, "seller") != null);
            base.addProperty("deliveryDate", "Entregado".equals(Orders.itemStatus(o, it)) ? Json.string(o, "date") : null);
            items.add(base);
        }
        JsonObject pay = o.has("payment") && o.get("payment").isJsonObject() ? o.getAsJsonObject("payment") : new JsonObject();
        JsonObject t = o.getAsJsonObject("totals");
        return Json.object("detailsOrders", Json.array(Json.object("orderRef", Json.string(o, "orderId"), "sourceOrderId", Json.string(o, "orderId"), "purchaseDate", Json.string(o, "date"),
                "address", address(o), "items", items, "email", r.user() == null ? null : Json.string(r.user(), "email"), "canal", "Aplicación",
                "personalpurchase", true, "giftRegistry", false, "hasTracking", true, "total", t == null ? null : t.get("totalPrice"),
                "invoiceGenerated", Json.find(r.session.list("invoices"), "orderId", Json.string(o, "orderId")) != null,
                "facturacion", Orders.invoiceCode(o), "boleta", "B" + Json.string(o, "orderId"), "tienda", "Tienda en línea", "terminal", "APP",
                "paymentInfo", Json.array(payment(o, pay, t)))));
    }

    /** A DetailsPayment: the block of the method the order was paid with (card, digital wallet, OpenPay/CIE, PayPal). */
    private static JsonObject payment(JsonObject o, JsonObject pay, JsonObject t) {
        String method = Json.string(o, "paymentMethod");
        JsonObject out = Json.object("paymentType", method, "authorizedAmount", t == null ? null : t.get("totalPrice"), "chargeNumber", "C" + Json.string(o, "orderId"));
        if ("paypal".equalsIgnoreCase(method)) {
            out.add("payPal", Json.object("folioPago", "P" + Json.string(o, "orderId"), "folioPaypal", "PP-" + Json.string(o, "orderId")));
        } else if ("cie".equalsIgnoreCase(method) || "openPay".equalsIgnoreCase(method)) {
            out.add("openPayPayment", Json.object("estatus", "Pagado", "paymentMethod", method, "openPayReference", "R" + Json.string(o, "orderId"),
                    "openPayExpiryDateAndTim", Json.string(o, "date") + " 23:59", "openPayExiryMessage", "Paga antes del " + Json.string(o, "date")));
        } else if ("digitalWallet".equalsIgnoreCase(method)) {
            out.add("digitalWallet", Json.object("dwAccountNumber", Json.string(pay, "accountNumber"), "promotionAmount", 0));
        } else {
            out.add("cardPayment", Json.object("cardSuffix", Json.string(pay, "creditCardNumber") == null ? null : Json.string(pay, "creditCardNumber").replace("*", ""),
                    "cardType", Json.string(pay, "creditCardType"), "cardTypeId", Json.string(pay, "creditCardType")));
        }
        return out;
    }

    private static Object track(Req r) {
        for (JsonObject o : Orders.orders(r)) {
            JsonObject it = Json.find(o.getAsJsonArray("items"), "commerceItemId", r.p("itemId"));
            if (it == null) {
                continue;
            }
            int stage = Orders.stage(o, it);
            JsonObject ds = Json.object("currentStatus", Orders.itemStatus(o, it));
            String[] names = {"Pedido recibido", "Preparando tu pedido", "En camino", "Entregado"};
            for (int i = 0; i < 4; i++) {
                ds.addProperty("stage" + (i + 1), names[i]);
                ds.addProperty("stage" + (i + 1) + "Date", i <= stage ? java.time.LocalDate.parse(Json.string(o, "date")).plusDays(i).toString() : null);
            }
            JsonObject out = item(r, o, it);
            out.add("deliveryStatus", ds);
            out.add("address", address(o));
            out.addProperty("orderRef", Json.string(o, "orderId"));
            out.addProperty("purchaseDate", Json.string(o, "date"));
            out.addProperty("departmentId", department(Json.string(it, "productId")));
            out.add("availableServices", stage == 3 ? services(Json.string(it, "productId")) : new JsonArray());
            out.addProperty("trackingURL", BackendServer.BASE + "tracking/TRK" + Json.string(o, "orderId"));
            out.addProperty("parcelNumber", "TRK" + Json.string(o, "orderId"));
            out.addProperty("deliveryPartner", "Paquetería");
            out.addProperty("sellerName", Json.string(it, "seller"));
            out.addProperty("itemTotal", Json.round(Json.number(it, "price") * Json.integer(it, "quantity")));
            out.addProperty("ratingsGiven", Json.child(r.session.state, "sellerRatings").has("TRK" + Json.string(o, "orderId")));
            out.addProperty("marketPlace", Json.string(it, "seller") != null);
            JsonObject t = o.getAsJsonObject("totals");
            JsonObject ev = it.has("event") && it.get("event").isJsonObject() ? it.getAsJsonObject("event") : null;
            JsonObject gift = ev == null ? null : Gift.event(r, Json.string(ev, "eventId"));
            out.addProperty("sourceOrderId", Json.string(o, "orderId"));
            out.add("total", t == null ? null : t.get("totalPrice"));
            out.addProperty("chargeNumber", "C" + Json.string(o, "orderId"));
            out.addProperty("canal", "Aplicación");
            out.addProperty("facturacion", Orders.invoiceCode(o));
            out.addProperty("personalpurchase", ev == null);
            out.addProperty("giftRegistry", ev != null);
            out.addProperty("hasTracking", true);
            out.addProperty("cnc", o.has("shippingAddress") && "true".equals(Json.string(o.getAsJsonObject("shippingAddress"), "storePickup")));
            out.addProperty("deliveryDate", stage == 3 ? Json.string(o, "date") : null);
            out.addProperty("eventNumber", ev == null ? null : Json.string(ev, "eventId"));
            out.addProperty("eventName", gift == null ? null : Json.string(gift, "eventName"));
            out.addProperty("celebrantName", gift == null ? null : Gift.celebrities(gift));
            out.addProperty("beneficiaryName", gift == null ? null : Gift.celebrities(gift));
            return out;
        }
        return fault(r, 404, "El artículo no existe");
    }

    // ---- service tickets ---------------------------------------------------------------------------------------

    /**
     * The session's service tickets; seed tickets carry "createdDaysAgo"/"visitDaysAgo" (and notes "daysAgo") and get
     * their dates from today.
     */
    static JsonArray tickets(Session session) {
        JsonArray list = session.list("tickets");
        for (JsonElement e : list) {
            JsonObject t = e.getAsJsonObject();
            if (!t.has("created") && t.has("createdDaysAgo")) {
                t.addProperty("created", Json.date("yyyy-MM-dd", -Json.number(t, "createdDaysAgo")));
            }
            if (!t.has("serviceDate") && t.has("visitDaysAgo")) {
                t.addProperty("serviceDate", Json.date("yyyy-MM-dd", -Json.number(t, "visitDaysAgo")));
            }
            for (JsonElement n : Json.arr(t, "notes")) {
                if (!n.getAsJsonObject().has("date") && n.getAsJsonObject().has("daysAgo")) {
                    n.getAsJsonObject().addProperty("date", Json.date("yyyy-MM-dd", -Json.number(n.getAsJsonObject(), "daysAgo")));
                }
            }
        }
        return list;
    }

    static JsonObject ticket(Req r, String id) {
        return Json.find(tickets(r.session), "ticketId", id);
    }

    /** A yyyy-MM-dd date as the follow-up screen reads it (dd/MM/yyyy). */
    static String dayMonthYear(String date) {
        String[] ymd = date == null ? new String[0] : date.split("-");
        return ymd.length == 3 ? ymd[2] + "/" + ymd[1] + "/" + ymd[0] : date;
    }

    /** The status code the app's screens read for a ticket status. */
    static String code(String status) {
        switch (status) {
            case "Abierto":
                return "SERVICE_PENDING";
            case "Programado":
                return "TICKET_CREATED";
            case "En proceso":
                return "SERVICE_TODAY";
            case "Pendiente":
                return "SERVICE_PENDING";
            case "Cancelado":
                return "SERVICE_CANCELLED";
            default:
                return "SERVICE_DONE";
        }
    }

    /**
     * A ticket's status follows the service date: open, scheduled, in progress on the day, concluded after; a past visit
     * the technician could not do ("visitOutcome": the sub-status, e.g. "Cliente ausente") leaves it pending a new date.
     */
    static String ticketStatus(JsonObject t) {
        if (t.has("cancelled")) {
            return "Cancelado";
        }
        String date = Json.string(t, "serviceDate");
        String today = Json.date("yyyy-MM-dd", 0);
        if (date != null && date.compareTo(today) < 0 && Json.string(t, "visitOutcome") != null) {
            return "Pendiente";
        }
        return date == null ? "Abierto" : date.compareTo(today) > 0 ? "Programado" : date.equals(today) ? "En proceso" : "Concluido";
    }

    /** A ticket neither concluded nor cancelled. */
    private static boolean isOpen(JsonObject t) {
        String status = ticketStatus(t);
        return !"Concluido".equals(status) && !"Cancelado".equals(status);
    }

    /** The days a visit can be booked (from tomorrow, a month ahead, no Sundays or holidays) and the slots of a day. */
    private static JsonObject calendar(String department) {
        return Json.object("startDate", Json.date("dd/MM/yyyy", 1), "endDate", Json.date("dd/MM/yyyy", 30), "serviceTimeSlots", Json.array(SLOTS),
                "supplierConfig", Json.object("supplierName", "Servicio autorizado", "supplierId", "SUP-" + department,
                        "supplierPhone", "800 555 0100", "saturdayHoliday", false, "sundayHoliday", true,
                        "listOfHolidays", Json.array("12/25/" + Json.date("yyyy", 0), "01/01/" + Json.date("yyyy", 365))));
    }

    private static JsonObject initFor(Req r, JsonObject o, JsonObject it) {
        JsonObject reasons = Json.object("R1", "No enciende", "R2", "Hace ruido", "R3", "Falla de pantalla", "R4", "Otro");
        // The first service of each piece is covered (warranty); pieces already serviced are charged.
        int quantity = Math.max(1, Json.integer(it, "quantity"));
        int serviced = 0;
        int inProcess = 0;
        for (JsonElement e : tickets(r.session)) {
            JsonObject t = e.getAsJsonObject();
            if (Json.string(t, "orderId").equals(Json.string(o, "orderId")) && Json.string(t, "sku").equals(Json.string(it, "sku"))) {
                serviced++;
                inProcess += isOpen(t) ? 1 : 0;
            }
        }
        int covered = Math.max(0, quantity - serviced);
        JsonObject u = r.user();
        return Json.object("piecesWithoutCost", covered, "piecesWithCost", quantity - covered, "ticketsInprocess", inProcess,
                "pedidoNumber", Json.string(o, "orderId"), "departmentId", department(Json.string(it, "productId")), "purchaseDate", Json.string(o, "date"),
                "tienda", "Tienda en línea", "supplierId", "SUP-" + department(Json.string(it, "productId")),
                "calendarInfo", calendar(department(Json.string(it, "productId"))),
                "deliveryAddress", address(o), "repairReasons", reasons, "skuDetails", item(r, o, it), "cnc", false,
                "contactInfo", Json.object("name", Json.string(u, "firstName"), "firstname", Json.string(u, "firstName"), "lastname", Json.string(u, "lastName"),
                        "maternalName", Json.string(u, "maternalName"), "fullName", Json.string(u, "firstName") + " " + Json.string(u, "lastName") + " " + Json.string(u, "maternalName"),
                        "email", Json.string(u, "email"), "phone", Json.string(u, "phone")));
    }

    private static Object init(Req r) {
        JsonObject o = Orders.order(r, r.p("pedidoNumber", "order", "orderRef"));
        for (JsonObject x : Orders.orders(r)) {
            // the item's own order (item ids are unique across orders)
            o = o == null && Json.find(x.getAsJsonArray("items"), "commerceItemId", r.p("itemId")) != null ? x : o;
        }
        if (o == null) {
            return fault(r, 404, "El pedido no existe");
        }
        JsonObject it = Json.find(o.getAsJsonArray("items"), "commerceItemId", r.p("itemId"));
        it = it != null ? it : Json.find(o.getAsJsonArray("items"), "sku", r.p("skuId", "sku", "skuID"));
        if (it == null) {
            return fault(r, 404, "El artículo no pertenece al pedido");
        }
        if (Orders.stage(o, it) != 3) {
            return fault(r, 409, "Podrás solicitar el servicio cuando recibas tu producto");
        }
        return initFor(r, o, it);
    }

    private static Object saveTicket(Req r, boolean update) {
        JsonObject b = r.json();
        JsonArray tickets = tickets(r.session);
        if (update) {
            String id = Json.string(b, "strIdSS") != null ? Json.string(b, "strIdSS") : Json.string(b, "ticketId");
            JsonObject t = ticket(r, id);
            if (t == null) {
                return fault(r, 404, "El servicio no existe");
            }
            if ("Concluido".equals(ticketStatus(t))) {
                return fault(r, 409, "El servicio ya concluyó");
            }
            // A cancellation comes as state "Solucionado" with resolution "Cancelacion" (or as a cancel state).
            String state = Json.string(b, "strEdoSS");
            String resolution = Json.string(b, "strMotivoSolucion");
            if (state != null && state.toLowerCase().startsWith("cancel")
                    || resolution != null && resolution.toLowerCase().startsWith("cancel")) {
                t.addProperty("cancelled", resolution == null ? "Cancelado por el cliente" : resolution);
            }
            // A new visit comes as the commitment date "MM/dd/yyyy HH:mm:ss" (the slot's start), state "Trabajando".
            String date = usDate(Json.string(b, "strFecCompromiso"));
            date = date != null ? date : slotDate(Json.string(b, "strFechaServicio") != null ? Json.string(b, "strFechaServicio") : Json.string(b, "serviceDate"));
            if (date != null) {
                if (date.compareTo(Json.date("yyyy-MM-dd", 0)) <= 0) {
                    return fault(r, 409, "Elige una fecha a partir de mañana");
                }
                t.addProperty("serviceDate", date);
                t.addProperty("timeSlot", Json.string(b, "strHorario") != null ? Json.string(b, "strHorario") : slot(Json.string(b, "strFecCompromiso")));
                t.remove("visitOutcome"); // a new visit is booked
                Json.arr(t, "notes").add(Json.object("date", Json.date("yyyy-MM-dd", 0), "eventNote", "Servicio reprogramado para el " + date, "uiStatusMapping", "Programado"));
            }
            return Json.object("s", "0", "ticketId", Json.string(t, "ticketId")); // "0": done (the code the screens check)
        }
        JsonObject o = Orders.order(r, Json.string(b, "strOrdenVenta"));
        JsonObject it = o == null ? null : Json.find(o.getAsJsonArray("items"), "sku", Json.string(b, "strSKU"));
        if (it == null) {
            return fault(r, 400, "El pedido o el producto no son válidos");
        }
        String type = Json.string(b, "strSolucion") == null ? "INSTALACION" : Json.string(b, "strSolucion").toUpperCase();
        String id = "SS-" + (100000 + tickets.size() + Math.abs(Json.string(o, "orderId").hashCode() % 800000));
        String date = usDate(Json.string(b, "strFecInicio"));
        date = date != null ? date : slotDate(Json.string(b, "strFechaServicio"));
        JsonObject t = Json.object("ticketId", id, "siebelTicketId", id, "orderId", Json.string(o, "orderId"), "sku", Json.string(it, "sku"),
                "productId", Json.string(it, "productId"), "serviceType", type, "reason", Json.string(b, "strMotivoSolucion"),
                "departmentId", department(Json.string(it, "productId")), "created", Json.date("yyyy-MM-dd", 0),
                "serviceDate", date == null ? Json.date("yyyy-MM-dd", 3) : date, "timeSlot", Json.string(b, "strHorario") != null ? Json.string(b, "strHorario") : slot(Json.string(b, "strFecInicio")),
                "contact", Json.object("name", Json.string(b, "strNombre"), "phone", Json.string(b, "strCelular"), "email", Json.string(b, "strEmailContacto")),
                "address", Json.object("street", Json.string(b, "strCalle"), "exteriorNumber", Json.string(b, "strNumExt"), "codigoPostal", Json.string(b, "strCP"),
                        "ciudad", Json.string(b, "strCiudad"), "estado", Json.string(b, "strEstado"), "neighborhood", Json.string(b, "strColonia")),
                "notes", Json.array(Json.object("date", Json.date("yyyy-MM-dd", 0), "eventNote", "Recibimos tu solicitud de servicio", "uiStatusMapping", "Abierto")));
        tickets.add(t);
        return Json.object("strNoSS", Json.array(id));
    }

    /** The yyyy-MM-dd day of the app's "MM/dd/yyyy HH:mm:ss" dates (the start of a visit). */
    private static String usDate(String s) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("^(\\d{2})/(\\d{2})/(\\d{4})").matcher(s == null ? "" : s);
        return m.find() ? m.group(3) + "-" + m.group(1) + "-" + m.group(2) : null;
    }

    /** The slot of the day that starts at the time of such a date ("... 14:00:00" is "De 2 PM a 6 PM"). */
    private static String slot(String s) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(" (\\d{2}):").matcher(s == null ? "" : s);
        if (m.find()) {
            int hour = Integer.parseInt(m.group(1));
            for (String slot : SLOTS) {
                String[] w = slot.split(" ");
                if ((Integer.parseInt(w[1]) % 12 + ("PM".equals(w[2]) ? 12 : 0)) == hour) {
                    return slot;
                }
            }
        }
        return null;
    }

    private static String slotDate(String s) {
        if (s == null) {
            return null;
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d{4})-(\\d{2})-(\\d{2})|(\\d{2})/(\\d{2})/(\\d{4})").matcher(s);
        if (!m.find()) {
            return null;
        }
        return m.group(1) != null ? m.group(1) + "-" + m.group(2) + "-" + m.group(3) : m.group(6) + "-" + m.group(5) + "-" + m.group(4);
    }

    private static JsonObject detailTicket(JsonObject t) {
        return Json.object("ticketId", Json.string(t, "ticketId"), "siebelTicketId", Json.string(t, "siebelTicketId"), "currentStatus", code(ticketStatus(t)),
                "dateOfService", Json.string(t, "serviceDate"), "pedidoNumber", Json.string(t, "orderId"), "address", t.get("address"),
                "contactInfo", t.get("contact"));
    }

    private static Object tickets(Req r) {
        JsonObject groups = new JsonObject();
        for (JsonElement e : tickets(r.session)) {
            JsonObject t = e.getAsJsonObject();
            if (r.p("pedidoNumber") != null && !r.p("pedidoNumber").equals(Json.string(t, "orderId"))
                    || r.p("skuId") != null && !r.p("skuId").equals(Json.string(t, "sku"))) {
                continue;
            }
            JsonObject g = groups.getAsJsonObject(Json.string(t, "serviceType"));
            if (g == null) {
                g = Json.object("serviceType", Json.string(t, "serviceType"), "ticketsInprocess", "0", "serviceTickets", new JsonArray());
                groups.add(Json.string(t, "serviceType"), g);
            }
            g.getAsJsonArray("serviceTickets").add(detailTicket(t));
            if (!"Concluido".equals(ticketStatus(t)) && !"Cancelado".equals(ticketStatus(t))) {
                g.addProperty("ticketsInprocess", String.valueOf(Integer.parseInt(Json.string(g, "ticketsInprocess")) + 1));
            }
        }
        JsonArray list = new JsonArray();
        groups.entrySet().forEach(e -> list.add(e.getValue()));
        return Json.object("typeTicketsList", list);
    }

    private static Object trackTicket(Req r) {
        JsonObject t = ticket(r, r.p("ticketID"));
        if (t == null) {
            return fault(r, 404, "El servicio no existe");
        }
        String status = ticketStatus(t);
        JsonArray notes = Json.arr(t, "notes").deepCopy();
        if (!status.equals("Abierto") && !status.equals("Cancelado")) {
            notes.add(Json.object("date", Json.string(t, "created"), "eventNote", "Técnico asignado para el " + Json.string(t, "serviceDate"), "uiStatusMapping", "Programado"));
        }
        if (status.equals("Concluido")) {
            notes.add(Json.object("date", Json.string(t, "serviceDate"), "eventNote", "Servicio realizado", "uiStatusMapping", "Concluido"));
        }
        for (JsonElement n : notes) {
            // the timeline's stages are the status codes
            String stage = Json.string(n.getAsJsonObject(), "uiStatusMapping");
            n.getAsJsonObject().addProperty("uiStatusMapping", stage == null || stage.equals("Abierto") || stage.equals("Programado") ? "TICKET_CREATED" : code(stage));
        }
        JsonObject p = Catalog.product(Json.string(t, "productId"));
        boolean open = !status.equals("Concluido") && !status.equals("Cancelado");
        JsonObject out = Json.object("ticketId", Json.string(t, "ticketId"), "siebelTicketId", Json.string(t, "siebelTicketId"), "serviceType", Json.string(t, "serviceType"),
                "departmentId", Json.string(t, "departmentId"), "currentStatus", code(status), "serviceNumber", Json.string(t, "ticketId"),
                "serviceDate", dayMonthYear(Json.string(t, "serviceDate")), "serviceTimeSlot", Json.string(t, "timeSlot"), "serviceDoneBy", "Servicio autorizado",
                "brand", p == null ? null : Json.string(p, "brand"), "notes", notes, "serviceTicketDetails", detailTicket(t),
                "canCancel", open, "canEdit", open, "canReshedule", open, "surveyCompleted", t.has("surveyCompleted"),
                "cancellationReasons", Json.object("C1", "Ya no lo necesito", "C2", "Cambio de fecha", "C3", "Otro"),
                "surveySubquestionRegular", Json.object("Q1", "¿El técnico llegó a tiempo?", "Q2", "¿Se resolvió tu problema?"),
                "surveySubquestionDetractor", Json.object("Q3", "¿Qué podemos mejorar?"),
                "ticketSubStatus", status.equals("Pendiente") ? Json.string(t, "visitOutcome") : null);
        if (open) {
            // the days and slots a new visit can be booked in (the reschedule screens read the ticket as a calendar)
            calendar(Json.string(t, "departmentId")).entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
        }
        return out;
    }
}
