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
        on("GET", "orders/filters", r -> J.o("orderStatus", J.a("Pedido recibido", "Preparando tu pedido", "En camino", "Entregado", "Cancelado"),
                "purchaseChannel", J.a("Aplicación", "Tienda"), "typeOfPurchase", J.a("Personal", "Mesa de regalos"), "timeFrames", J.a(30, 90, 180, 365)));
        on("POST", "orders", Purchases::orders);
        on("GET", "orders/{orderId}", Purchases::details);
        on("GET", "orders/{orderId}/pdf", r -> {
            JsonObject o = Orders.order(r, r.p("orderId"));
            return o == null ? fault(r, 404, "El pedido no existe")
                    : J.o("url", BackendServer.BASE + "pdf/pedido-" + J.s(o, "orderId") + ".pdf", "headersMap", new JsonObject());
        });
        on("GET", "orders/items/{itemId}/tracking", Purchases::track);
        on("GET", "inventory/online", r -> {
            JsonObject inv = new JsonObject();
            JsonObject multi = new JsonObject();
            for (String sku : r.or("skus", "").split(",")) {
                JsonObject s = Catalog.sku(sku.trim());
                inv.addProperty(sku.trim(), s != null && J.i(s, "stock") > 0);
                JsonObject p = s == null ? null : Catalog.product(sku.trim());
                multi.addProperty(sku.trim(), p != null && p.has("seller"));
            }
            return J.o("inventorySkuMap", inv, "hasMultipleOffers", multi);
        });
        on("GET", "services/tickets", Purchases::tickets);
        on("GET", "services/init", Purchases::init);
        on("GET", "services/validation", r -> {
            // "category": a department, or the purchase item the service is for (its department's services)
            String dept = r.p("category");
            String[] offered = null;
            for (JsonObject o : Orders.orders(r)) {
                JsonObject it = J.find(o.getAsJsonArray("items"), "commerceItemId", dept);
                dept = it == null ? dept : department(J.s(it, "productId"));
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
            return J.o("canProceed", can, "brandName", "Servicio autorizado", "brandPhoneNumber", "800 555 0100",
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
            String email = r.or("emailId", J.s(r.user(), "email"));
            for (JsonElement e : r.session.list("invoices")) {
                JsonObject inv = e.getAsJsonObject();
                if ((rfc == null || rfc.equalsIgnoreCase(J.s(inv, "rfc"))) && J.find(out, "rfc", J.s(inv, "rfc")) == null) {
                    JsonObject u = r.user();
                    out.add(J.o("idClient", "CL-" + J.s(inv, "rfc"), "idBillingData", J.s(inv, "invoiceId"), "rfc", J.s(inv, "rfc"),
                            "firstName", J.s(u, "firstName"), "secondName", "", "paternalName", J.s(u, "lastName"),
                            "maternalName", J.s(u, "maternalName"), "businessName", J.s(inv, "name"), "email", email,
                            "postalCode", J.s(inv, "postalCode"), "regime", J.s(inv, "regime"), "date", J.s(inv, "date"), "isChecked", false));
                }
            }
            return J.o("clients", out);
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
        return J.o("fault", J.o("faultstring", message, "detail", J.o("errorcode", String.valueOf(http), "errorMessage", message)));
    }

    static String department(String productId) {
        JsonObject p = Catalog.product(productId);
        String cat = p == null ? "" : J.s(p, "category");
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
        return J.o("nickName", J.s(a, "nickName"), "homeAddressNickName", J.s(a, "nickName"), "street", J.s(a, "street"),
                "exteriorNumber", J.s(a, "exteriorNumber"), "neighborhood", J.s(a, "colony"), "ciudad", J.s(a, "city"),
                "muncipioDelegacion", J.s(a, "city"), "estado", J.s(a, "state"), "codigoPostal", J.s(a, "postalCode"), "pais", "México",
                "entreLasCalles", J.s(a, "betweenStreet1"), "ycalle", J.s(a, "betweenStreet2"), "phone", J.s(a, "phone"),
                "cellPhone", J.s(a, "phone"), "officePhoneNumber", J.s(a, "officePhone"));
    }

    private static JsonObject ticketsSummary(Req r, JsonObject o, JsonObject it) {
        int open = 0;
        String last = null;
        for (JsonElement e : tickets(r.session)) {
            JsonObject t = e.getAsJsonObject();
            if (J.s(t, "orderId").equals(J.s(o, "orderId")) && J.s(t, "sku").equals(J.s(it, "sku"))) {
                open += isOpen(t) ? 1 : 0;
                last = J.s(t, "ticketId");
            }
        }
        if (last == null) {
            return null; // no service order for the item
        }
        return J.o("ticketsInProcess", open, "closedTickets", open == 0, "ticketId", last, "siebelTicketId", last,
                "status", code(ticketStatus(ticket(r, last))));
    }

    private static JsonObject item(Req r, JsonObject o, JsonObject it) {
        return J.o("itemId", J.s(it, "commerceItemId"), "sourceItemId", J.s(it, "commerceItemId"), "productId", J.s(it, "productId"),
                "skuId", J.s(it, "sku"), "displayName", J.s(it, "name"), "imageURL", J.s(it, "image"), "smallImage", J.s(it, "image"),
                "quantity", it.get("quantity"), "productType", J.s(it, "type"), "deliveryStatus", Orders.itemStatus(o, it),
                "estimatedDeliveryDate", J.s(it, "edd") != null ? J.s(it, "edd") : J.s(o, "date"), "eddMessage", Orders.itemStatus(o, it),
                "isCancelled", J.s(it, "cancelled") != null, "cancellationDate", J.s(it, "cancelled") == null ? null : J.date("yyyy-MM-dd", 0),
                "somsCancelStatus", false, "isPaymentPending", false, "isPaymentExpired", false, "giftWithPurchase", false,
                "hasMultipleOfferListing", false, "associatedGiftItem", false, "consultingServiceTickets", ticketsSummary(r, o, it),
                "variantInfo", J.o("color", J.s(it, "color"), "size", J.s(it, "size")));
    }

    private static Object orders(Req r) {
        JsonObject b = r.json();
        String status = J.s(b, "orderStatus");
        String query = J.s(b, "productName");
        String number = J.s(b, "pedidoNumber");
        String year = J.s(b, "year");
        List<JsonObject> all = Orders.orders(r);
        JsonArray out = new JsonArray();
        for (JsonObject o : all) {
            if (number != null && !number.isEmpty() && !J.s(o, "orderId").equals(number)) {
                continue;
            }
            if (year != null && !year.isEmpty() && !J.s(o, "date").startsWith(year)) {
                continue;
            }
            // One entry per shipment (the order detail's shipping group, as Orders names it) with its items.
            java.util.Map<String, JsonArray> shipments = new java.util.LinkedHashMap<>();
            for (JsonElement e : o.getAsJsonArray("items")) {
                JsonObject it = e.getAsJsonObject();
                if ((status == null || status.isEmpty() || Orders.itemStatus(o, it).equalsIgnoreCase(status))
                        && (query == null || query.isEmpty() || Catalog.norm(J.s(it, "name")).contains(Catalog.norm(query)))) {
                    String sg = "sg-" + J.s(o, "orderId") + "-" + ("Big Ticket".equals(J.s(it, "type")) ? "bt" : "sl");
                    shipments.computeIfAbsent(sg, k -> new JsonArray()).add(item(r, o, it));
                }
            }
            for (java.util.Map.Entry<String, JsonArray> shipment : shipments.entrySet()) {
                JsonArray items = shipment.getValue();
                JsonObject addr = o.has("shippingAddress") && o.get("shippingAddress").isJsonObject() ? o.getAsJsonObject("shippingAddress") : new JsonObject();
                out.add(J.o("orderRef", J.s(o, "orderId"), "sourceOrderId", J.s(o, "orderId"), "sourceShipId", shipment.getKey(),
                        "purchaseDate", J.s(o, "date"), "status", J.s(o, "status"), "canal", "Aplicación", "personalpurchase", true,
                        "giftRegistry", false, "hasTracking", true, "cnc", addr.has("storePickup") && addr.get("storePickup").getAsBoolean(),
                        "deliveryDate", Orders.itemStatus(o, o.getAsJsonArray("items").get(0).getAsJsonObject()).equals("Entregado") ? J.s(o, "date") : null,
                        "items", items, "lpBarCodeNbr", "LP" + J.s(o, "orderId")));
            }
        }
        int per = 10;
        int page = Math.max(1, J.i(b, "pageNumber"));
        JsonArray pageItems = new JsonArray();
        for (int i = (page - 1) * per; i < Math.min(out.size(), page * per); i++) {
            pageItems.add(out.get(i));
        }
        return J.o("orders", pageItems, "totalOrdersCount", out.size(), "totalPages", Math.max(1, (out.size() + per - 1) / per));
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
            base.addProperty("departmentId", department(J.s(it, "productId")));
            base.addProperty("itemTotal", J.round(J.d(it, "price") * J.i(it, "quantity")));
            base.addProperty("itemTotalListPrice", J.round(J.d(it, "listPrice") * J.i(it, "quantity")));
            base.addProperty("sellerName", J.s(it, "seller"));
            base.addProperty("marketPlace", J.s(it, "seller") != null);
            base.addProperty("deliveryDate", "Entregado".equals(Orders.itemStatus(o, it)) ? J.s(o, "date") : null);
            items.add(base);
        }
        JsonObject pay = o.has("payment") && o.get("payment").isJsonObject() ? o.getAsJsonObject("payment") : new JsonObject();
        JsonObject t = o.getAsJsonObject("totals");
        return J.o("detailsOrders", J.a(J.o("orderRef", J.s(o, "orderId"), "sourceOrderId", J.s(o, "orderId"), "purchaseDate", J.s(o, "date"),
                "address", address(o), "items", items, "email", r.user() == null ? null : J.s(r.user(), "email"), "canal", "Aplicación",
                "personalpurchase", true, "giftRegistry", false, "hasTracking", true, "total", t == null ? null : t.get("totalPrice"),
                "invoiceGenerated", J.find(r.session.list("invoices"), "orderId", J.s(o, "orderId")) != null,
                "facturacion", Orders.invoiceCode(o), "boleta", "B" + J.s(o, "orderId"), "tienda", "Tienda en línea", "terminal", "APP",
                "paymentInfo", J.a(payment(o, pay, t)))));
    }

    /** A DetailsPayment: the block of the method the order was paid with (card, digital wallet, OpenPay/CIE, PayPal). */
    private static JsonObject payment(JsonObject o, JsonObject pay, JsonObject t) {
        String method = J.s(o, "paymentMethod");
        JsonObject out = J.o("paymentType", method, "authorizedAmount", t == null ? null : t.get("totalPrice"), "chargeNumber", "C" + J.s(o, "orderId"));
        if ("paypal".equalsIgnoreCase(method)) {
            out.add("payPal", J.o("folioPago", "P" + J.s(o, "orderId"), "folioPaypal", "PP-" + J.s(o, "orderId")));
        } else if ("cie".equalsIgnoreCase(method) || "openPay".equalsIgnoreCase(method)) {
            out.add("openPayPayment", J.o("estatus", "Pagado", "paymentMethod", method, "openPayReference", "R" + J.s(o, "orderId"),
                    "openPayExpiryDateAndTim", J.s(o, "date") + " 23:59", "openPayExiryMessage", "Paga antes del " + J.s(o, "date")));
        } else if ("digitalWallet".equalsIgnoreCase(method)) {
            out.add("digitalWallet", J.o("dwAccountNumber", J.s(pay, "accountNumber"), "promotionAmount", 0));
        } else {
            out.add("cardPayment", J.o("cardSuffix", J.s(pay, "creditCardNumber") == null ? null : J.s(pay, "creditCardNumber").replace("*", ""),
                    "cardType", J.s(pay, "creditCardType"), "cardTypeId", J.s(pay, "creditCardType")));
        }
        return out;
    }

    private static Object track(Req r) {
        for (JsonObject o : Orders.orders(r)) {
            JsonObject it = J.find(o.getAsJsonArray("items"), "commerceItemId", r.p("itemId"));
            if (it == null) {
                continue;
            }
            int stage = Orders.stage(o, it);
            JsonObject ds = J.o("currentStatus", Orders.itemStatus(o, it));
            String[] names = {"Pedido recibido", "Preparando tu pedido", "En camino", "Entregado"};
            for (int i = 0; i < 4; i++) {
                ds.addProperty("stage" + (i + 1), names[i]);
                ds.addProperty("stage" + (i + 1) + "Date", i <= stage ? java.time.LocalDate.parse(J.s(o, "date")).plusDays(i).toString() : null);
            }
            JsonObject out = item(r, o, it);
            out.add("deliveryStatus", ds);
            out.add("address", address(o));
            out.addProperty("orderRef", J.s(o, "orderId"));
            out.addProperty("purchaseDate", J.s(o, "date"));
            out.addProperty("departmentId", department(J.s(it, "productId")));
            out.add("availableServices", stage == 3 ? services(J.s(it, "productId")) : new JsonArray());
            out.addProperty("trackingURL", BackendServer.BASE + "tracking/TRK" + J.s(o, "orderId"));
            out.addProperty("parcelNumber", "TRK" + J.s(o, "orderId"));
            out.addProperty("deliveryPartner", "Paquetería");
            out.addProperty("sellerName", J.s(it, "seller"));
            out.addProperty("itemTotal", J.round(J.d(it, "price") * J.i(it, "quantity")));
            out.addProperty("ratingsGiven", J.child(r.session.state, "sellerRatings").has("TRK" + J.s(o, "orderId")));
            out.addProperty("marketPlace", J.s(it, "seller") != null);
            JsonObject t = o.getAsJsonObject("totals");
            JsonObject ev = it.has("event") && it.get("event").isJsonObject() ? it.getAsJsonObject("event") : null;
            JsonObject gift = ev == null ? null : Gift.event(r, J.s(ev, "eventId"));
            out.addProperty("sourceOrderId", J.s(o, "orderId"));
            out.add("total", t == null ? null : t.get("totalPrice"));
            out.addProperty("chargeNumber", "C" + J.s(o, "orderId"));
            out.addProperty("canal", "Aplicación");
            out.addProperty("facturacion", Orders.invoiceCode(o));
            out.addProperty("personalpurchase", ev == null);
            out.addProperty("giftRegistry", ev != null);
            out.addProperty("hasTracking", true);
            out.addProperty("cnc", o.has("shippingAddress") && "true".equals(J.s(o.getAsJsonObject("shippingAddress"), "storePickup")));
            out.addProperty("deliveryDate", stage == 3 ? J.s(o, "date") : null);
            out.addProperty("eventNumber", ev == null ? null : J.s(ev, "eventId"));
            out.addProperty("eventName", gift == null ? null : J.s(gift, "eventName"));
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
                t.addProperty("created", J.date("yyyy-MM-dd", -J.d(t, "createdDaysAgo")));
            }
            if (!t.has("serviceDate") && t.has("visitDaysAgo")) {
                t.addProperty("serviceDate", J.date("yyyy-MM-dd", -J.d(t, "visitDaysAgo")));
            }
            for (JsonElement n : J.arr(t, "notes")) {
                if (!n.getAsJsonObject().has("date") && n.getAsJsonObject().has("daysAgo")) {
                    n.getAsJsonObject().addProperty("date", J.date("yyyy-MM-dd", -J.d(n.getAsJsonObject(), "daysAgo")));
                }
            }
        }
        return list;
    }

    static JsonObject ticket(Req r, String id) {
        return J.find(tickets(r.session), "ticketId", id);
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
        String date = J.s(t, "serviceDate");
        String today = J.date("yyyy-MM-dd", 0);
        if (date != null && date.compareTo(today) < 0 && J.s(t, "visitOutcome") != null) {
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
        return J.o("startDate", J.date("dd/MM/yyyy", 1), "endDate", J.date("dd/MM/yyyy", 30), "serviceTimeSlots", J.a(SLOTS),
                "supplierConfig", J.o("supplierName", "Servicio autorizado", "supplierId", "SUP-" + department,
                        "supplierPhone", "800 555 0100", "saturdayHoliday", false, "sundayHoliday", true,
                        "listOfHolidays", J.a("12/25/" + J.date("yyyy", 0), "01/01/" + J.date("yyyy", 365))));
    }

    private static JsonObject initFor(Req r, JsonObject o, JsonObject it) {
        JsonObject reasons = J.o("R1", "No enciende", "R2", "Hace ruido", "R3", "Falla de pantalla", "R4", "Otro");
        // The first service of each piece is covered (warranty); pieces already serviced are charged.
        int quantity = Math.max(1, J.i(it, "quantity"));
        int serviced = 0;
        int inProcess = 0;
        for (JsonElement e : tickets(r.session)) {
            JsonObject t = e.getAsJsonObject();
            if (J.s(t, "orderId").equals(J.s(o, "orderId")) && J.s(t, "sku").equals(J.s(it, "sku"))) {
                serviced++;
                inProcess += isOpen(t) ? 1 : 0;
            }
        }
        int covered = Math.max(0, quantity - serviced);
        JsonObject u = r.user();
        return J.o("piecesWithoutCost", covered, "piecesWithCost", quantity - covered, "ticketsInprocess", inProcess,
                "pedidoNumber", J.s(o, "orderId"), "departmentId", department(J.s(it, "productId")), "purchaseDate", J.s(o, "date"),
                "tienda", "Tienda en línea", "supplierId", "SUP-" + department(J.s(it, "productId")),
                "calendarInfo", calendar(department(J.s(it, "productId"))),
                "deliveryAddress", address(o), "repairReasons", reasons, "skuDetails", item(r, o, it), "cnc", false,
                "contactInfo", J.o("name", J.s(u, "firstName"), "firstname", J.s(u, "firstName"), "lastname", J.s(u, "lastName"),
                        "maternalName", J.s(u, "maternalName"), "fullName", J.s(u, "firstName") + " " + J.s(u, "lastName") + " " + J.s(u, "maternalName"),
                        "email", J.s(u, "email"), "phone", J.s(u, "phone")));
    }

    private static Object init(Req r) {
        JsonObject o = Orders.order(r, r.p("pedidoNumber", "order", "orderRef"));
        for (JsonObject x : Orders.orders(r)) {
            // the item's own order (item ids are unique across orders)
            o = o == null && J.find(x.getAsJsonArray("items"), "commerceItemId", r.p("itemId")) != null ? x : o;
        }
        if (o == null) {
            return fault(r, 404, "El pedido no existe");
        }
        JsonObject it = J.find(o.getAsJsonArray("items"), "commerceItemId", r.p("itemId"));
        it = it != null ? it : J.find(o.getAsJsonArray("items"), "sku", r.p("skuId", "sku", "skuID"));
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
            String id = J.s(b, "strIdSS") != null ? J.s(b, "strIdSS") : J.s(b, "ticketId");
            JsonObject t = ticket(r, id);
            if (t == null) {
                return fault(r, 404, "El servicio no existe");
            }
            if ("Concluido".equals(ticketStatus(t))) {
                return fault(r, 409, "El servicio ya concluyó");
            }
            // A cancellation comes as state "Solucionado" with resolution "Cancelacion" (or as a cancel state).
            String state = J.s(b, "strEdoSS");
            String resolution = J.s(b, "strMotivoSolucion");
            if (state != null && state.toLowerCase().startsWith("cancel")
                    || resolution != null && resolution.toLowerCase().startsWith("cancel")) {
                t.addProperty("cancelled", resolution == null ? "Cancelado por el cliente" : resolution);
            }
            // A new visit comes as the commitment date "MM/dd/yyyy HH:mm:ss" (the slot's start), state "Trabajando".
            String date = usDate(J.s(b, "strFecCompromiso"));
            date = date != null ? date : slotDate(J.s(b, "strFechaServicio") != null ? J.s(b, "strFechaServicio") : J.s(b, "serviceDate"));
            if (date != null) {
                if (date.compareTo(J.date("yyyy-MM-dd", 0)) <= 0) {
                    return fault(r, 409, "Elige una fecha a partir de mañana");
                }
                t.addProperty("serviceDate", date);
                t.addProperty("timeSlot", J.s(b, "strHorario") != null ? J.s(b, "strHorario") : slot(J.s(b, "strFecCompromiso")));
                t.remove("visitOutcome"); // a new visit is booked
                J.arr(t, "notes").add(J.o("date", J.date("yyyy-MM-dd", 0), "eventNote", "Servicio reprogramado para el " + date, "uiStatusMapping", "Programado"));
            }
            return J.o("s", "0", "ticketId", J.s(t, "ticketId")); // "0": done (the code the screens check)
        }
        JsonObject o = Orders.order(r, J.s(b, "strOrdenVenta"));
        JsonObject it = o == null ? null : J.find(o.getAsJsonArray("items"), "sku", J.s(b, "strSKU"));
        if (it == null) {
            return fault(r, 400, "El pedido o el producto no son válidos");
        }
        String type = J.s(b, "strSolucion") == null ? "INSTALACION" : J.s(b, "strSolucion").toUpperCase();
        String id = "SS-" + (100000 + tickets.size() + Math.abs(J.s(o, "orderId").hashCode() % 800000));
        String date = usDate(J.s(b, "strFecInicio"));
        date = date != null ? date : slotDate(J.s(b, "strFechaServicio"));
        JsonObject t = J.o("ticketId", id, "siebelTicketId", id, "orderId", J.s(o, "orderId"), "sku", J.s(it, "sku"),
                "productId", J.s(it, "productId"), "serviceType", type, "reason", J.s(b, "strMotivoSolucion"),
                "departmentId", department(J.s(it, "productId")), "created", J.date("yyyy-MM-dd", 0),
                "serviceDate", date == null ? J.date("yyyy-MM-dd", 3) : date, "timeSlot", J.s(b, "strHorario") != null ? J.s(b, "strHorario") : slot(J.s(b, "strFecInicio")),
                "contact", J.o("name", J.s(b, "strNombre"), "phone", J.s(b, "strCelular"), "email", J.s(b, "strEmailContacto")),
                "address", J.o("street", J.s(b, "strCalle"), "exteriorNumber", J.s(b, "strNumExt"), "codigoPostal", J.s(b, "strCP"),
                        "ciudad", J.s(b, "strCiudad"), "estado", J.s(b, "strEstado"), "neighborhood", J.s(b, "strColonia")),
                "notes", J.a(J.o("date", J.date("yyyy-MM-dd", 0), "eventNote", "Recibimos tu solicitud de servicio", "uiStatusMapping", "Abierto")));
        tickets.add(t);
        return J.o("strNoSS", J.a(id));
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
        return J.o("ticketId", J.s(t, "ticketId"), "siebelTicketId", J.s(t, "siebelTicketId"), "currentStatus", code(ticketStatus(t)),
                "dateOfService", J.s(t, "serviceDate"), "pedidoNumber", J.s(t, "orderId"), "address", t.get("address"),
                "contactInfo", t.get("contact"));
    }

    private static Object tickets(Req r) {
        JsonObject groups = new JsonObject();
        for (JsonElement e : tickets(r.session)) {
            JsonObject t = e.getAsJsonObject();
            if (r.p("pedidoNumber") != null && !r.p("pedidoNumber").equals(J.s(t, "orderId"))
                    || r.p("skuId") != null && !r.p("skuId").equals(J.s(t, "sku"))) {
                continue;
            }
            JsonObject g = groups.getAsJsonObject(J.s(t, "serviceType"));
            if (g == null) {
                g = J.o("serviceType", J.s(t, "serviceType"), "ticketsInprocess", "0", "serviceTickets", new JsonArray());
                groups.add(J.s(t, "serviceType"), g);
            }
            g.getAsJsonArray("serviceTickets").add(detailTicket(t));
            if (!"Concluido".equals(ticketStatus(t)) && !"Cancelado".equals(ticketStatus(t))) {
                g.addProperty("ticketsInprocess", String.valueOf(Integer.parseInt(J.s(g, "ticketsInprocess")) + 1));
            }
        }
        JsonArray list = new JsonArray();
        groups.entrySet().forEach(e -> list.add(e.getValue()));
        return J.o("typeTicketsList", list);
    }

    private static Object trackTicket(Req r) {
        JsonObject t = ticket(r, r.p("ticketID"));
        if (t == null) {
            return fault(r, 404, "El servicio no existe");
        }
        String status = ticketStatus(t);
        JsonArray notes = J.arr(t, "notes").deepCopy();
        if (!status.equals("Abierto") && !status.equals("Cancelado")) {
            notes.add(J.o("date", J.s(t, "created"), "eventNote", "Técnico asignado para el " + J.s(t, "serviceDate"), "uiStatusMapping", "Programado"));
        }
        if (status.equals("Concluido")) {
            notes.add(J.o("date", J.s(t, "serviceDate"), "eventNote", "Servicio realizado", "uiStatusMapping", "Concluido"));
        }
        for (JsonElement n : notes) {
            // the timeline's stages are the status codes
            String stage = J.s(n.getAsJsonObject(), "uiStatusMapping");
            n.getAsJsonObject().addProperty("uiStatusMapping", stage == null || stage.equals("Abierto") || stage.equals("Programado") ? "TICKET_CREATED" : code(stage));
        }
        JsonObject p = Catalog.product(J.s(t, "productId"));
        boolean open = !status.equals("Concluido") && !status.equals("Cancelado");
        JsonObject out = J.o("ticketId", J.s(t, "ticketId"), "siebelTicketId", J.s(t, "siebelTicketId"), "serviceType", J.s(t, "serviceType"),
                "departmentId", J.s(t, "departmentId"), "currentStatus", code(status), "serviceNumber", J.s(t, "ticketId"),
                "serviceDate", dayMonthYear(J.s(t, "serviceDate")), "serviceTimeSlot", J.s(t, "timeSlot"), "serviceDoneBy", "Servicio autorizado",
                "brand", p == null ? null : J.s(p, "brand"), "notes", notes, "serviceTicketDetails", detailTicket(t),
                "canCancel", open, "canEdit", open, "canReshedule", open, "surveyCompleted", t.has("surveyCompleted"),
                "cancellationReasons", J.o("C1", "Ya no lo necesito", "C2", "Cambio de fecha", "C3", "Otro"),
                "surveySubquestionRegular", J.o("Q1", "¿El técnico llegó a tiempo?", "Q2", "¿Se resolvió tu problema?"),
                "surveySubquestionDetractor", J.o("Q3", "¿Qué podemos mejorar?"),
                "ticketSubStatus", status.equals("Pendiente") ? J.s(t, "visitOutcome") : null);
        if (open) {
            // the days and slots a new visit can be booked in (the reschedule screens read the ticket as a calendar)
            calendar(J.s(t, "departmentId")).entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
        }
        return out;
    }
}
