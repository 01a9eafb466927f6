package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;

import static backend.BackendServer.atg;

/**
 * The gift registry (gift.json): finding an event and buying from its list, creating an event, administering it
 * (owners, addresses, gift list, received gifts, notifications), its account statement with bonus and
 * transfer, PDFs, and the guest list with groups, companions and tables. Each session works on its own copy of
 * the events.
 */
final class Gift {

    private static final JsonObject DATA = J.obj("gift");
    private static final String GT = "v2/gifttable/";
    /** Gifts bought for an event worth this much earn the closing gift. */
    static final double CLOSING_GIFT_AMOUNT = 20000;

    private Gift() {
    }

    static void routes() {
        // find an event and buy from its list
        atg(0, GT + "search/getEventsBySearchableAdvance", r -> search(r, false));
        atg(0, GT + "search/getEventsBySearchableExact", r -> search(r, true));
        atg(0, "gifttable/getEventsByName", r -> legacySearch(r, false));
        atg(0, "gifttable/getEventsByDate", r -> legacySearch(r, true));
        atg(0, "gifttable/getEventDetails", Gift::legacyDetail);
        atg(0, GT + "search/getEventDetail", r -> eventDetail(r, r.p("eventId", "eventNumber")));
        atg(0, "v3/gifttable/search/getGiftListGuestView", Gift::guestView);
        atg(1, "v3/gifttable/search/getAddressGiftListGuestView", r -> {
            // The guest list asks by its celebrated's address ids ("a1,a2"); the event is the one they belong to.
            JsonObject e = r.p("eventId") != null ? event(r, r.p("eventId")) : eventOfAddresses(r, r.or("addressId", ""));
            return e == null ? J.fail(1, "La mesa no existe") : J.o("addressInfo", addresses(r, e));
        });
        atg(0, GT + "search/getEventSpecificAddresses", r -> {
            JsonObject e = event(r, r.p("eventId"));
            return e == null ? J.fail(1, "La mesa no existe") : J.o("eventOwners", owners(r, e));
        });
        atg(1, "gifttable/addGrSkuToCart", Gift::buy);
        atg(1, "v2/checkout/add-gift-to-bag", Gift::buy);
        atg(2, "v2/checkout/associate-product-to-event", r -> {
            JsonObject line = J.find(Bag.items(r.session.bag), "commerceItemId", r.p("commerceItemId"));
            JsonObject e = event(r, r.p("eventNumber"));
            if (line == null || e == null) {
                return J.fail(1, line == null ? "El artículo no está en tu bolsa" : "La mesa no existe");
            }
            line.add("event", J.o("eventId", J.s(e, "eventId"), "recipientIndex", r.or("recipientIndex", "1")));
            return new JsonObject();
        });
        atg(2, "v2/checkout/disassociate-product-to-event", r -> {
            for (JsonElement x : Bag.items(r.session.bag)) {
                x.getAsJsonObject().remove("event");
            }
            return new JsonObject();
        });
        atg(0, "v3/pdp/events", r -> {
            // A digital product can't go to a registry from its page: no event for it.
            JsonArray list = "Digital".equalsIgnoreCase(r.p("productType")) ? new JsonArray() : userEventsInfo(r);
            return J.o("eventList", list, "totalEvents", list.size());
        });
        atg(0, "v2/account/getShipToStoreCC", r -> {
            // Click & collect for a registry: the user's first event, shipped to its store.
            JsonArray mine = owned(r);
            JsonObject e = mine.size() == 0 ? null : mine.get(0).getAsJsonObject();
            JsonObject store = e == null ? null : Lists.store(J.s(e, "preferredStoreId"));
            return J.o("eventCount", mine.size(), "enableGRClicknCollect", e != null,
                    "eventMessage", e == null ? "No tienes mesas de regalos" : "Envía a la tienda de tu mesa " + J.s(e, "eventName"),
                    "eventDetails", e == null ? null : J.o("eventId", J.s(e, "eventId"), "eventName", J.s(e, "eventName"),
                            "eventDate", J.s(e, "eventDate"), "eventType", J.s(e, "eventType"), "eventCategory", J.s(e, "eventCategory"),
                            "eventStatus", J.s(e, "eventStatus"), "preferredStoreId", J.s(e, "preferredStoreId"),
                            "preferredStoreName", store == null ? null : J.s(store, "name"), "eventImageURL", J.img("event-" + J.s(e, "eventId")),
                            "eventWebSiteURL", BackendServer.BASE + "mesa/" + J.s(e, "eventId"), "siteId", "app", "eventOwners", owners(r, e)));
        });
        // create an event
        atg(0, GT + "creation/creation-eligibility", r -> r.user() == null ? J.noSession()
                : owned(r).size() >= 3 ? J.fail(1, "Puedes tener hasta 3 mesas activas") : new JsonObject());
        atg(0, GT + "creation/event-categories", r -> {
            JsonObject c = DATA.getAsJsonObject("categories");
            return J.o("celebrationEventsConfig", c.get("celebration"), "openEventsConfig", c.get("open"),
                    "celebrationEventsDesc", J.s(c, "celebrationEventsDesc"), "openEventsDesc", J.s(c, "openEventsDesc"));
        });
        atg(0, GT + "creation/name-validation", r -> {
            String name = r.p("event-name");
            for (JsonElement e : events(r)) {
                if (Catalog.norm(J.s(e.getAsJsonObject(), "eventName")).equals(Catalog.norm(name))) {
                    return J.fail(1, "Ya existe una mesa con ese nombre");
                }
            }
            return name == null || name.trim().length() < 3 ? J.fail(1, "El nombre debe tener al menos 3 letras") : new JsonObject();
        });
        atg(0, GT + "creation/states", r -> J.o("states", Lists.states("id", "name")));
        atg(0, GT + "creation/stores", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject s : Lists.storesList()) {
                if (r.or("stateId", r.p("state")) == null || J.s(s, "stateId").equalsIgnoreCase(r.or("stateId", r.p("state")))) {
                    out.add(J.o("id", J.s(s, "storeId"), "name", J.s(s, "name")));
                }
            }
            return J.o("stores", out);
        });
        atg(0, GT + "creation/co-owner-eligibility", r -> {
            String email = r.p("email-id");
            return email == null || !email.contains("@") ? J.fail(1, "Escribe un correo válido")
                    : r.user() != null && email.equalsIgnoreCase(J.s(r.user(), "email")) ? J.fail(1, "El festejado no puede ser tu propio correo") : new JsonObject();
        });
        atg(1, GT + "creation/create", Gift::create);
        atg(0, GT + "contract", r -> {
            JsonObject e = event(r, r.p("event-id"));
            return J.o("contractDetails", "<h3>Contrato de mesa de regalos</h3><p>Evento " + (e == null ? "nuevo" : J.s(e, "eventName"))
                    + " (" + r.or("event-type", e == null ? "" : J.s(e, "eventType")) + "). La bonificación se abona al cerrar la mesa.</p>");
        });
        // administer
        atg(0, GT + "home/getUserEvents", r -> r.user() == null ? J.noSession()
                : J.o("eventList", userEventsInfo(r), "totalEvents", userEventsInfo(r).size(), "defaultPostalCode", defaultCp(r)));
        atg(0, GT + "admin/getEventSummary", r -> {
            JsonObject e = mine(r, r.p("eventId"));
            return e == null ? J.fail(1, "La mesa no existe") : summary(r, e);
        });
        atg(0, GT + "editevent/getEventEditDetails", Gift::editDetails);
        atg(2, GT + "editevent/editEventName", r -> {
            JsonObject e = mine(r, r.p("eventId"));
            String name = r.p("eventName", "name");
            if (e == null || name == null || name.trim().length() < 3) {
                return J.fail(1, e == null ? "La mesa no existe" : "El nombre debe tener al menos 3 letras");
            }
            e.addProperty("eventName", name.trim());
            if (r.p("eventDate") != null) {
                e.addProperty("eventDate", r.p("eventDate"));
            }
            return J.o("eventId", J.s(e, "eventId"), "eventName", name.trim());
        });
        atg(2, GT + "editevent/editOwnerDetails", r -> {
            JsonObject o = null;
            for (JsonElement x : owned(r)) {
                if (r.p("eventId") == null || r.p("eventId").equals(J.s(x.getAsJsonObject(), "eventId"))) {
                    o = o != null ? o : J.find(x.getAsJsonObject().getAsJsonArray("owners"), "ownerId", r.p("ownerId"));
                }
            }
            if (o == null) {
                return J.fail(1, "El festejado no existe");
            }
            String[][] map = {{"title", "ownerTitle"}, {"firstName", "ownerfirstName"}, {"lastName", "ownerlastName"},
                    {"motherName", "ownerMotherName"}, {"phone", "ownerPhone"}, {"email", "ownerEmail"}};
            for (String[] m : map) {
                if (r.p(m[1]) != null) {
                    o.addProperty(m[0], r.p(m[1]));
                }
            }
            return J.o("ownerId", J.s(o, "ownerId"));
        });
        atg(1, GT + "editevent/addCoOwner", r -> {
            JsonObject e = mine(r, r.p("eventId"));
            if (e == null) {
                return J.fail(1, "La mesa no existe");
            }
            if (e.getAsJsonArray("owners").size() >= 2) {
                return J.fail(1, "La mesa ya tiene dos festejados");
            }
            e.getAsJsonArray("owners").add(J.o("ownerId", J.id("ow"), "title", r.or("title", r.p("ownerLabel")), "firstName", r.p("celebfirstName"),
                    "lastName", r.p("celeblastName"), "motherName", r.p("celebmotherName"), "email", r.or("celebemail", r.p("email")),
                    "phone", r.p("celebphone"), "primaryOwner", false, "isCelebrity", true, "recipientIndex", "2", "hasPermissionToAccess", true));
            return new JsonObject();
        });
        atg(3, GT + "editevent/removeCoOwner", r -> {
            JsonObject e = mine(r, r.p("eventId"));
            JsonObject o = e == null ? null : J.find(e.getAsJsonArray("owners"), "ownerId", r.p("ownerId"));
            if (o == null || o.get("primaryOwner").getAsBoolean()) {
                return J.fail(1, o == null ? "El festejado no existe" : "No puedes quitar al titular");
            }
            e.getAsJsonArray("owners").remove(o);
            return J.o("ownerId", r.p("ownerId"), "removed", true);
        });
        atg(1, GT + "editevent/sendEmailToCoOwner", r -> r.p("emailId") == null ? J.fail(1, "Escribe un correo")
                : J.o("message", "Enviamos la invitación a " + r.p("emailId")));
        atg(0, GT + "editevent/getEventDeliveryAddress", r -> {
            JsonObject e = mine(r, r.p("eventId"));
            if (e == null) {
                return J.fail(1, "La mesa no existe");
            }
            JsonArray list = new JsonArray();
            for (JsonElement a : J.arr(e, "addresses")) {
                JsonObject ad = addr(a.getAsJsonObject());
                JsonArray map = new JsonArray();
                for (JsonElement o : e.getAsJsonArray("owners")) {
                    JsonObject ow = o.getAsJsonObject();
                    map.add(J.o("ownerId", J.s(ow, "ownerId"), "ownerName", J.s(ow, "firstName") + " " + J.s(ow, "lastName"),
                            "associated", J.s(ad, "addressId").equals(J.s(ow, "addressId"))));
                }
                ad.add("celebMap", map);
                list.add(ad);
            }
            return J.o("deliveryAddressInfo", J.o("addresses", list, "addressesToAdd", String.valueOf(Math.max(0, 3 - list.size()))));
        });
        atg(1, GT + "editevent/addAddressGR", Gift::addAddress);
        atg(1, GT + "editevent/addAddressCelebrityMap", r -> {
            JsonObject e = mine(r, r.p("eventId"));
            if (e == null) {
                return J.fail(1, "La mesa no existe");
            }
            for (int i = 1; i <= 3; i++) {
                JsonObject o = J.find(e.getAsJsonArray("owners"), "ownerId", r.p("celebrityId" + i));
                if (o != null && r.p("addressId" + i) != null) {
                    o.addProperty("addressId", r.p("addressId" + i));
                }
            }
            return J.o("eventId", J.s(e, "eventId"));
        });
        atg(0, GT + "editevent/getPreferredDeliveryDay", r -> {
            JsonObject e = mine(r, r.p("eventId"));
            if (e == null) {
                return J.fail(1, "La mesa no existe");
            }
            // One entry per event address, each with the weekdays and the one chosen (saveDayoftheWeekInfo).
            JsonArray out = new JsonArray();
            for (JsonElement a : addresses(r, e)) {
                JsonObject ad = a.getAsJsonObject().deepCopy();
                if ("STORE".equals(J.s(ad, "deliveryMode"))) {
                    continue;
                }
                JsonArray days = new JsonArray();
                for (String d : new String[]{"Lunes", "Martes", "Miércoles", "Jueves", "Viernes", "Sábado"}) {
                    days.add(J.o("deliveryDay", d, "opted", d.equalsIgnoreCase(J.s(e, "deliveryDay"))));
                }
                ad.add("delieveryDaysInfo", days);
                ad.addProperty("message", "Entregamos tus regalos el día que elijas");
                out.add(ad);
            }
            return J.o("preferredDeliveryDayDetails", J.o("deliveryDayAndAddressInfo", out, "isPreferredDayOpted", J.s(e, "deliveryDay") != null));
        });
        atg(1, GT + "editevent/setPreferredDeliveryDay", r -> {
            JsonObject e = mine(r, r.p("eventId"));
            if (e == null) {
                return J.fail(1, "La mesa no existe");
            }
            e.addProperty("deliveryDay", r.p("saveDayoftheWeekInfo"));
            return J.o("eventId", J.s(e, "eventId"));
        });
        atg(0, GT + "editevent/getEcardDetails", r -> {
            JsonObject e = mine(r, r.p("eventId"));
            return e == null ? J.fail(1, "La mesa no existe") : J.o("ecardDetailsinfo", J.o("cardNumber", J.s(e, "ecard"),
                    "eventId", J.s(e, "eventId"), "eventName", J.s(e, "eventName")));
        });
        atg(0, GT + "editevent/getOpeninClosingGift", r -> {
            JsonObject e = mine(r, r.p("eventId"));
            if (e == null) {
                return J.fail(1, "La mesa no existe");
            }
            // The opening/closing gift: the registry's gift product, where it may be sent, and what was chosen.
            JsonArray places = new JsonArray();
            for (JsonElement a : addresses(r, e)) {
                places.add(J.o("addressId", J.s(a.getAsJsonObject(), "addressId"), "addressName", J.s(a.getAsJsonObject(), "nickName")));
            }
            boolean closing = "CLOSING".equalsIgnoreCase(r.p("type"));
            JsonObject p = Catalog.product(closing ? "1010" : "1013");
            JsonObject store = Lists.store(J.s(e, "preferredStoreId"));
            String chosen = J.s(e, closing ? "closingAddress" : "openingAddress");
            return J.o("openingGiftDetailsForEventInfo", J.o("addressInfo", places,
                    "skuInfo", J.a(J.o("skuId", Catalog.defaultSku(p), "skuName", J.s(p, "name"))),
                    "selectedCelebrityName", celebrities(e), "storeName", store == null ? null : J.s(store, "name"),
                    "alreadySelected", chosen != null, "pedidoNumber", chosen == null ? null : "GR" + J.s(e, "eventId"),
                    "addressItem", new JsonObject()));
        });
        atg(2, GT + "editevent/setOpeninClosingGift", r -> {
            JsonObject e = mine(r, r.p("eventId"));
            if (e == null) {
                return J.fail(1, "La mesa no existe");
            }
            boolean closing = "CLOSING".equalsIgnoreCase(r.p("type"));
            e.addProperty(closing ? "closingStore" : "openingStore", r.p("storeSelected"));
            e.addProperty(closing ? "closingAddress" : "openingAddress", r.or("addressId", r.p("storeSelected")));
            return new JsonObject();
        });
        // The closing gift is earned once the gifts bought for the event reach the required amount.
        atg(0, GT + "editevent/getClosingPriceRange", r -> {
            JsonObject e = mine(r, r.p("eventId"));
            return e == null ? J.fail(1, "La mesa no existe") : J.o("currentGiftAmountTotal", amounts(e).get("totalPurchasedAmount"),
                    "requiredGiftAmountTotal", CLOSING_GIFT_AMOUNT);
        });
        atg(0, GT + "admin/notification/getNotification", r -> {
            JsonObject e = mine(r, r.p("eventId"));
            JsonArray out = new JsonArray();
            if (e != null) {
                for (JsonElement n : J.arr(e, "notifications")) {
                    JsonObject x = n.getAsJsonObject();
                    out.add(J.o("notificationId", J.s(x, "notificationId"), "message", J.s(x, "message"), "isRead", x.get("viewed"),
                            "notificationGeneratedDate", J.date("dd/MM/yyyy", -J.d(x, "daysAgo")), "notificationGeneratedTime", "10:00",
                            "type", "purchase", "count", 1, "name", J.s(x, "message").split(" te ")[0],
                            "itemDisplayName", J.s(x, "message").contains(" regaló ") ? J.s(x, "message").split(" regaló ")[1] : null,
                            "imageURL", J.img("ntf-" + J.s(x, "notificationId"))));
                }
            }
            return J.o("notifications", out);
        });
        atg(1, GT + "admin/notification/viewNotification", r -> {
            JsonObject e = mine(r, r.p("eventId"));
            JsonObject n = e == null ? null : J.find(J.arr(e, "notifications"), "notificationId", r.p("notificationId"));
            if (n == null) {
                return J.fail(1, "La notificación no existe");
            }
            n.addProperty("viewed", true);
            return new JsonObject();
        });
        atg(0, GT + "admin/notification/getCountNotification", r -> {
            int n = 0;
            for (JsonElement e : owned(r)) {
                for (JsonElement x : J.arr(e.getAsJsonObject(), "notifications")) {
                    n += x.getAsJsonObject().get("viewed").getAsBoolean() ? 0 : 1;
                }
            }
            return J.o("notificationCount", n);
        });
        // the gift list
        GiftList.routes();
        GiftTools.routes();
        // OTP sign-in of the gift-registry section
        // The app signs in with the registry's service account, then works on the OTP account of the profile.
        atg(1, "gifttable/otp/authenticate", r -> {
            if (!"MROtp".equals(r.p("username")) || r.p("password") == null || r.p("empresa") == null) {
                return J.fail(1, "Credenciales no válidas");
            }
            String token = "gr-" + J.id("tk");
            J.child(r.session.state, "grOtp").addProperty("token", token);
            return J.o("token", token);
        });
        atg(1, "gifttable/otp/searchUser", r -> {
            JsonObject acc = otpAccount(r);
            if (acc == null) {
                return otpToken(r) ? J.fail(404, "User not found") : J.fail(1, "Token no válido");
            }
            return J.o("profileId", J.s(acc, "profileId"), "tokenList", J.a(J.o("tokenName", J.s(acc, "device"))));
        });
        atg(1, "gifttable/otp/createUser", r -> {
            if (!otpToken(r) || r.p("profileId") == null) {
                return J.fail(1, "Token no válido");
            }
            if (otpAccount(r) != null) {
                return J.fail(1, "El usuario ya existe");
            }
            J.child(J.child(r.session.state, "grOtp"), "accounts").add(r.p("profileId"),
                    J.put(J.o("profileId", r.p("profileId")), r, "firstName", "lastName", "email"));
            return new JsonObject();
        });
        atg(1, "gifttable/otp/createDevice", r -> {
            JsonObject acc = otpAccount(r);
            if (acc == null) {
                return J.fail(404, "User not found");
            }
            acc.addProperty("device", J.id("dev"));
            return new JsonObject();
        });
        atg(1, "gifttable/otp/createOtp", r -> {
            JsonObject acc = otpAccount(r);
            if (acc == null || J.s(acc, "device") == null) {
                return acc == null ? J.fail(404, "User not found") : J.fail(1, "El dispositivo no está registrado");
            }
            acc.addProperty("code", J.obj("credit").get("otpCode").getAsString());
            return J.o("message", "Enviamos un código a " + Credit.mask(r.or("email", J.s(acc, "email"))));
        });
        atg(1, "gifttable/otp/validateOtp", r -> {
            JsonObject acc = otpAccount(r);
            boolean ok = acc != null && J.s(acc, "code") != null && J.s(acc, "code").equals(r.p("otp", "code"));
            if (ok) {
                acc.remove("code");
                J.child(r.session.state, "grOtp").addProperty("verified", true);
            }
            return ok ? new JsonObject() : J.fail(1, "El código no es correcto");
        });
    }

    /** Whether the request carries the token the registry's sign-in handed out. */
    private static boolean otpToken(Req r) {
        String t = J.s(J.child(r.session.state, "grOtp"), "token");
        return t != null && t.equals(r.header("Authorization"));
    }

    /** The OTP account of the profile the request names, when the request is signed in. */
    private static JsonObject otpAccount(Req r) {
        if (!otpToken(r) || r.p("profileId") == null) {
            return null;
        }
        JsonElement a = J.child(J.child(r.session.state, "grOtp"), "accounts").get(r.p("profileId"));
        return a == null ? null : a.getAsJsonObject();
    }

    // ---- events of the session ---------------------------------------------------------------------------------

    static JsonArray events(Req r) {
        JsonObject st = r.session.state;
        if (!st.has("events")) {
            JsonArray copy = DATA.getAsJsonArray("events").deepCopy();
            for (JsonElement e : copy) {
                JsonObject ev = e.getAsJsonObject();
                ev.addProperty("eventDate", J.date("dd/MM/yyyy", J.d(ev, "daysFromNow")));
            }
            st.add("events", copy);
        }
        return st.getAsJsonArray("events");
    }

    static JsonObject event(Req r, String id) {
        return J.find(events(r), "eventId", id);
    }

    /** The event one of whose owners' addresses has one of these ids (comma-separated). */
    private static JsonObject eventOfAddresses(Req r, String ids) {
        java.util.List<String> wanted = java.util.Arrays.asList(ids.split(","));
        for (JsonElement e : events(r)) {
            for (JsonElement a : addresses(r, e.getAsJsonObject())) {
                if (wanted.contains(J.s(a.getAsJsonObject(), "addressId"))) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The events the session's user owns. */
    static JsonArray owned(Req r) {
        JsonArray out = new JsonArray();
        if (r.user() == null) {
            return out;
        }
        for (JsonElement e : events(r)) {
            for (JsonElement o : e.getAsJsonObject().getAsJsonArray("owners")) {
                if (J.s(r.user(), "profileId").equals(J.s(o.getAsJsonObject(), "profileId"))
                        || J.s(r.user(), "email").equalsIgnoreCase(J.s(o.getAsJsonObject(), "email"))) {
                    out.add(e);
                    break;
                }
            }
        }
        return out;
    }

    /** An event of the user's own, or null. */
    static JsonObject mine(Req r, String id) {
        return J.find(owned(r), "eventId", id);
    }

    private static String defaultCp(Req r) {
        for (JsonElement e : r.session.list("addresses")) {
            if (e.getAsJsonObject().get("isDefaultAddress").getAsBoolean()) {
                return J.s(e.getAsJsonObject(), "postalCode");
            }
        }
        return null;
    }

    static JsonArray userEventsInfo(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : owned(r)) {
            JsonObject ev = e.getAsJsonObject();
            out.add(J.o("eventId", J.s(ev, "eventId"), "eventName", J.s(ev, "eventName"), "eventType", J.s(ev, "eventType"),
                    "eventStatus", J.s(ev, "eventStatus"), "eventDate", J.s(ev, "eventDate"), "recipientIndex", "1", "checked", false,
                    "imageURL", J.img("event-" + J.s(ev, "eventId")), "eventSummaryDto", summary(r, ev)));
        }
        return out;
    }

    /** The login answer's event list, for a user record (the events of gift.json the user owns). */
    static JsonArray userEventsInfo(JsonObject u) {
        JsonArray out = new JsonArray();
        for (JsonElement e : DATA.getAsJsonArray("events")) {
            JsonObject ev = e.getAsJsonObject();
            for (JsonElement o : ev.getAsJsonArray("owners")) {
                if (J.s(u, "profileId").equals(J.s(o.getAsJsonObject(), "profileId"))) {
                    out.add(J.o("eventId", J.s(ev, "eventId"), "eventName", J.s(ev, "eventName"), "eventType", J.s(ev, "eventType"),
                            "eventStatus", J.s(ev, "eventStatus"), "eventDate", J.date("dd/MM/yyyy", J.d(ev, "daysFromNow")),
                            "recipientIndex", J.s(o.getAsJsonObject(), "recipientIndex"), "imageURL", J.img("event-" + J.s(ev, "eventId"))));
                }
            }
        }
        return out;
    }

    static JsonObject summary(Req r, JsonObject e) {
        int registered = 0;
        for (JsonElement g : J.arr(e, "gifts")) {
            registered += J.i(g.getAsJsonObject(), "quantity");
        }
        int unseen = 0;
        for (JsonElement n : J.arr(e, "notifications")) {
            unseen += n.getAsJsonObject().get("viewed").getAsBoolean() ? 0 : 1;
        }
        int days = (int) Math.ceil(J.d(e, "daysFromNow"));
        return J.o("eventId", J.s(e, "eventId"), "eventName", J.s(e, "eventName"), "eventType", J.s(e, "eventType"),
                "eventCategory", J.s(e, "eventCategory"), "eventStatus", J.s(e, "eventStatus"), "eventDate", J.s(e, "eventDate"),
                "eventCountdown", Math.max(0, days), "eventCountdownMsg", days > 0 ? "Faltan " + days + " días" : "¡Hoy es el gran día!",
                "ecardNo", J.s(e, "ecard"), "registradosCount", registered, "recibidosCount", J.arr(e, "received").size(),
                "recibidosNewItemCount", unseen, "comprasCount", J.arr(e, "personal").size(), "isEmployeeEvent", false,
                "eventProfileImage", J.img("event-" + J.s(e, "eventId")), "eventUrl", BackendServer.BASE + "mesa/" + J.s(e, "eventId"),
                "suggestionLink", BackendServer.BASE + "mesa/" + J.s(e, "eventId") + "/sugerencias",
                "eventCelebrityName", celebrities(e), "eventOwners", owners(r, e));
    }

    static String celebrities(JsonObject e) {
        StringBuilder b = new StringBuilder();
        for (JsonElement o : e.getAsJsonArray("owners")) {
            b.append(b.length() > 0 ? " y " : "").append(J.s(o.getAsJsonObject(), "firstName"));
        }
        return b.toString();
    }

    // ---- search and guest view ---------------------------------------------------------------------------------

    private static Object search(Req r, boolean exact) {
        String number = r.p("eventNumber", "event-no");
        String first = Catalog.norm(r.p("firstNameOrNickName", "name"));
        String last = Catalog.norm(r.p("lastNameOrPaternalName", "p-surname"));
        String type = r.p("eventType", "event-type");
        JsonArray out = new JsonArray();
        for (JsonElement x : events(r)) {
            JsonObject e = x.getAsJsonObject();
            boolean hit = number != null ? J.s(e, "eventId").equals(number) : !first.isEmpty() || !last.isEmpty();
            if (number == null) {
                boolean anyOwner = false;
                for (JsonElement o : e.getAsJsonArray("owners")) {
                    String f = Catalog.norm(J.s(o.getAsJsonObject(), "firstName"));
                    String l = Catalog.norm(J.s(o.getAsJsonObject(), "lastName"));
                    boolean fOk = first.isEmpty() || (exact ? f.equals(first) : f.startsWith(first));
                    boolean lOk = last.isEmpty() || (exact ? l.equals(last) : l.startsWith(last));
                    anyOwner |= fOk && lOk;
                }
                hit &= anyOwner;
            }
            if (hit && (type == null || type.isEmpty() || type.equalsIgnoreCase(J.s(e, "eventType")))) {
                out.add(J.o("eventId", J.s(e, "eventId"), "eventName", J.s(e, "eventName"), "eventDate", J.s(e, "eventDate"),
                        "eventType", J.s(e, "eventType"), "eventCategory", J.s(e, "eventCategory"), "eventStatus", J.s(e, "eventStatus"),
                        "preferredStoreId", J.s(e, "preferredStoreId"), "eventImageURL", J.img("event-" + J.s(e, "eventId")),
                        "isEmployeeEvent", false, "owners", e.get("owners")));
            }
        }
        if (out.size() == 0) {
            return J.fail(1, "No encontramos mesas con esos datos");
        }
        int per = Math.max(1, r.i("resultsPerPage", 10));
        int page = Math.max(1, r.i("pageNum", 1));
        JsonArray pageOut = new JsonArray();
        for (int i = (page - 1) * per; i < Math.min(out.size(), page * per); i++) {
            pageOut.add(out.get(i));
        }
        JsonArray types = new JsonArray();
        for (JsonElement e : out) {
            if (!types.contains(e.getAsJsonObject().get("eventType"))) {
                types.add(e.getAsJsonObject().get("eventType"));
            }
        }
        return J.o("events", pageOut, "eventList", pageOut, "currentPageNumber", page, "totalResultsMatchedCount", out.size(), "eventTypes", types);
    }

    private static Object eventDetail(Req r, String id) {
        JsonObject e = event(r, id);
        if (e == null) {
            return J.fail(1, "La mesa no existe");
        }
        JsonObject store = Lists.store(J.s(e, "preferredStoreId"));
        return J.o("eventId", J.s(e, "eventId"), "eventName", J.s(e, "eventName"), "eventDate", J.s(e, "eventDate"),
                "eventType", J.s(e, "eventType"), "eventCategory", J.s(e, "eventCategory"), "eventStatus", J.s(e, "eventStatus"),
                "preferredStoreId", J.s(e, "preferredStoreId"), "preferredStoreName", store == null ? null : J.s(store, "name"),
                "eventImageURL", J.img("event-" + J.s(e, "eventId")), "eventOwners", owners(r, e),
                "listOfCategories", categories(e), "categoryProductsGiftList", new JsonArray());
    }

    private static JsonArray categories(JsonObject e) {
        JsonArray out = new JsonArray();
        for (JsonElement g : J.arr(e, "gifts")) {
            JsonObject p = Catalog.product(J.s(g.getAsJsonObject(), "skuId"));
            JsonObject c = p == null ? null : Catalog.category(J.s(p, "category"));
            if (c != null && !out.contains(c.get("name"))) {
                out.add(c.get("name"));
            }
        }
        return out;
    }

    /** The event's delivery addresses (AddressInfoGiftRegistryDto): its own addresses, the owners' and its store. */
    static JsonArray addresses(Req r, JsonObject e) {
        JsonArray out = new JsonArray();
        for (JsonElement o : owners(r, e)) {
            for (JsonElement a : o.getAsJsonObject().getAsJsonArray("address")) {
                if (J.find(out, "addressId", J.s(a.getAsJsonObject(), "addressId")) == null) {
                    JsonObject ad = a.getAsJsonObject().deepCopy();
                    ad.addProperty("celebrityName", J.s(o.getAsJsonObject(), "firstName"));
                    out.add(ad);
                }
            }
        }
        JsonObject store = Lists.store(J.s(e, "preferredStoreId"));
        if (store != null) {
            out.add(J.o("addressId", "store-" + J.s(store, "storeId"), "nickName", J.s(store, "name"), "deliveryMode", "STORE",
                    "firstName", J.s(store, "name"), "lastName", "", "address1", J.s(store, "street") + " " + J.s(store, "number"),
                    "address2", J.s(store, "colony"), "city", J.s(store, "city"), "state", Lists.stateName(J.s(store, "stateId")),
                    "postalCode", J.s(store, "cp"), "country", "México", "phoneNumber", J.s(store, "phone"), "celebrityName", celebrities(e)));
        }
        return out;
    }

    /** An address in the registry's shape (giftregistryv2 Address, AddressInfoGiftRegistryDto), from a user or event address. */
    static JsonObject addr(JsonObject a) {
        String phone = J.s(a, "phoneNumber") != null ? J.s(a, "phoneNumber") : J.s(a, "cellularPhoneNumber");
        return J.o("addressId", J.s(a, "addressId"), "nickName", J.s(a, "nickName"), "firstName", J.s(a, "firstName"),
                "middleName", J.s(a, "middleName"), "lastName", J.s(a, "lastName") != null ? J.s(a, "lastName") : J.s(a, "paternalLastname"),
                "address1", J.s(a, "address1"), "address2", J.s(a, "address2"), "address3", J.s(a, "address3"),
                "exteriorNumber", J.s(a, "exteriorNumber"), "interiorNumber", J.s(a, "interiorNumber"), "building", J.s(a, "building"),
                "colony", J.s(a, "neighbourhood"), "otherColony", J.s(a, "otherColony"), "postalCode", J.s(a, "postalCode"),
                "city", J.s(a, "city"), "delegationMunicipality", J.s(a, "delegationMunicipality"),
                "delegationMunicipalityId", J.s(a, "delegationMunicipalityId"), "state", J.s(a, "state"), "stateId", J.s(a, "stateId"),
                "country", J.s(a, "country"), "phoneNumber", phone, "cellular", J.s(a, "cellular") != null ? J.s(a, "cellular") : phone,
                "particularPhoneCode", J.s(a, "particularPhoneCode"), "businessPhoneCode", J.s(a, "businessPhoneCode"),
                "businessPhoneNumber", J.s(a, "businessPhoneNumber"), "landMark", J.s(a, "landmark"), "deliveryMode", "HOME",
                "assignedToEvent", true);
    }

    /** The event's owners (Owner/EventOwner) with their addresses: the event addresses mapped to them and their account's. */
    static JsonArray owners(Req r, JsonObject e) {
        JsonArray out = new JsonArray();
        for (JsonElement x : e.getAsJsonArray("owners")) {
            JsonObject o = x.getAsJsonObject().deepCopy();
            JsonArray list = new JsonArray();
            for (JsonElement a : J.arr(e, "addresses")) {
                if (J.s(a.getAsJsonObject(), "addressId").equals(J.s(o, "addressId"))) {
                    list.add(addr(a.getAsJsonObject()));
                }
            }
            String pid = J.s(o, "profileId");
            JsonObject u = pid == null ? null : r.user() != null && pid.equals(J.s(r.user(), "profileId")) ? r.user() : Session.findUser("profileId", pid);
            if (u != null) {
                for (JsonElement a : J.arr(u, "addresses")) {
                    if (a.getAsJsonObject().has("isDefaultAddress") && a.getAsJsonObject().get("isDefaultAddress").getAsBoolean()) {
                        JsonObject ad = addr(a.getAsJsonObject());
                        ad.addProperty("eventRecipientIndex", J.s(o, "recipientIndex"));
                        list.add(ad);
                    }
                }
            }
            o.add("address", list);
            out.add(o);
        }
        return out;
    }

    // ---- the former gift-table search (numeric event type, one female and one male celebrant) -------------------

    private static final String[] LEGACY_TYPES = {"Boda", "Baby shower", "Cumpleaños"};

    private static boolean legacyType(Req r, JsonObject e) {
        String t = r.p("event-type");
        if (t == null) {
            return true;
        }
        int i = t.matches("\\d+") ? Integer.parseInt(t) : 0;
        return i >= 1 && i <= LEGACY_TYPES.length ? LEGACY_TYPES[i - 1].equalsIgnoreCase(J.s(e, "eventType")) : t.equalsIgnoreCase(J.s(e, "eventType"));
    }

    private static JsonObject celebrant(JsonObject e, String sex) {
        return J.find(e.getAsJsonArray("owners"), "sex", sex);
    }

    private static Object legacySearch(Req r, boolean byDate) {
        JsonArray out = new JsonArray();
        for (JsonElement x : events(r)) {
            JsonObject e = x.getAsJsonObject();
            boolean hit = legacyType(r, e);
            if (byDate) {
                String[] d = J.s(e, "eventDate").split("/");
                hit &= d[0].equals(String.format("%02d", r.i("event-day", -1))) && d[1].equals(String.format("%02d", r.i("event-month", -1)))
                        && d[2].equals(String.valueOf(r.i("event-year", -1)));
            } else {
                boolean any = false;
                for (JsonElement o : e.getAsJsonArray("owners")) {
                    JsonObject ow = o.getAsJsonObject();
                    any |= Catalog.norm(J.s(ow, "firstName")).startsWith(Catalog.norm(r.p("name")))
                            && Catalog.norm(J.s(ow, "lastName")).startsWith(Catalog.norm(r.p("p-surname")))
                            && Catalog.norm(J.s(ow, "motherName")).startsWith(Catalog.norm(r.p("m-surname")));
                }
                hit &= any && r.p("name") != null;
            }
            if (hit) {
                JsonObject f = celebrant(e, "F");
                JsonObject m = celebrant(e, "M");
                out.add(J.o("eventNo", J.s(e, "eventId"), "date", J.s(e, "eventDate"),
                        "femaleName", f == null ? null : J.s(f, "firstName") + " " + J.s(f, "lastName"),
                        "maleName", m == null ? null : J.s(m, "firstName") + " " + J.s(m, "lastName")));
            }
        }
        return out.size() == 0 ? J.fail(1, "No encontramos mesas con esos datos") : J.o("grEvents", out);
    }

    private static Object legacyDetail(Req r) {
        JsonObject e = event(r, r.p("event-no"));
        if (e == null || !legacyType(r, e)) {
            return J.fail(1, "La mesa no existe");
        }
        JsonObject byDept = new JsonObject();
        for (JsonElement x : J.arr(e, "gifts")) {
            JsonObject g = x.getAsJsonObject();
            JsonObject p = Catalog.product(J.s(g, "skuId"));
            JsonObject c = p == null ? null : Catalog.category(J.s(p, "category"));
            int left = J.i(g, "quantity") - J.i(g, "purchased");
            if (p == null || left <= 0) {
                continue;
            }
            String dept = c == null ? "Otros" : J.s(c, "name");
            if (!byDept.has(dept)) {
                byDept.add(dept, J.o("departmentName", dept, "grSkus", new JsonArray()));
            }
            byDept.getAsJsonObject(dept).getAsJsonArray("grSkus").add(J.o("departmentNumber", c == null ? "0" : J.s(c, "id"),
                    "departmentName", dept, "model", J.s(p, "brand"), "price", String.valueOf(p.get("sale")), "skuId", J.s(g, "skuId"),
                    "description", J.s(p, "name"), "quantity", String.valueOf(left)));
        }
        JsonArray depts = new JsonArray();
        byDept.entrySet().forEach(x -> depts.add(x.getValue()));
        JsonArray addrs = new JsonArray();
        for (JsonElement o : owners(r, e)) {
            JsonObject ow = o.getAsJsonObject();
            for (JsonElement a : ow.getAsJsonArray("address")) {
                JsonObject ad = a.getAsJsonObject();
                addrs.add(J.o("personId", J.s(ow, "ownerId"), "street", J.s(ad, "address1"), "exteriorNumber", J.s(ad, "exteriorNumber"),
                        "buildingName", J.s(ad, "building"), "colony", J.s(ad, "colony"), "municipality", J.s(ad, "city"),
                        "population", J.s(ad, "city"), "state", J.s(ad, "state"), "postalCode", J.s(ad, "postalCode"),
                        "country", J.s(ad, "country"), "phone1", J.s(ad, "phoneNumber"), "phone2", J.s(ad, "cellular")));
            }
        }
        JsonObject f = celebrant(e, "F");
        JsonObject m = celebrant(e, "M");
        JsonObject store = Lists.store(J.s(e, "preferredStoreId"));
        return J.o("grEventDetails", J.o("eventNo", J.s(e, "eventId"), "type", r.p("event-type"), "date", J.s(e, "eventDate"),
                "storeBrand", "Tienda", "store", store == null ? null : J.s(store, "name"), "error", false,
                "femaleNameId", f == null ? null : J.s(f, "ownerId"), "femaleFirstName", f == null ? null : J.s(f, "firstName"),
                "femaleLastName", f == null ? null : J.s(f, "lastName"), "maleNameId", m == null ? null : J.s(m, "ownerId"),
                "maleFirstName", m == null ? null : J.s(m, "firstName"), "maleLastName", m == null ? null : J.s(m, "lastName"),
                "grDepartments", depts, "grAddresses", addrs));
    }

    /** An ItemInfo of a registered gift, with how many are still wanted. */
    static JsonObject itemInfo(JsonObject g) {
        JsonObject p = Catalog.product(J.s(g, "skuId"));
        JsonObject sku = Catalog.sku(J.s(g, "skuId"));
        JsonObject c = p == null ? null : Catalog.category(J.s(p, "category"));
        int left = Math.max(0, J.i(g, "quantity") - J.i(g, "purchased"));
        return J.o("giftItemId", J.s(g, "giftItemId"), "skuId", J.s(g, "skuId"), "displayName", p == null ? null : J.s(p, "name"),
                "name", p == null ? null : J.s(p, "name"), "image", p == null ? null : Catalog.image(p, 1), "imageURL", p == null ? null : Catalog.image(p, 1),
                "price", p == null ? 0 : J.d(p, "sale"), "salePrice", p == null ? 0 : J.d(p, "sale"), "listPrice", p == null ? null : p.get("list"),
                "quantity", J.i(g, "quantity"), "quantityAvailable", String.valueOf(left), "availability", String.valueOf(sku == null || J.i(sku, "stock") > 0),
                "isFavourite", g.get("favourite").getAsBoolean(), "modeofDelivery", J.s(g, "modeOfDelivery"), "deliveryMode", J.s(g, "modeOfDelivery"),
                "deliveryType", "MONEDERO".equals(J.s(g, "modeOfDelivery")) ? "electronic" : "physical",
                "addressId", J.s(g, "addressId"), "color", sku == null ? null : J.s(sku, "color"), "size", sku == null ? null : J.s(sku, "size"),
                "productType", p == null ? null : J.s(p, "type"), "departmentId", c == null ? null : J.s(c, "id"),
                "catalogRedirectionURL", p == null ? null : BackendServer.BASE + "p/" + J.s(p, "id"), "desc", p == null ? null : J.s(p, "name"),
                "status", left > 0 ? "Disponible" : "Completado");
    }

    private static Object guestView(Req r) {
        JsonObject e = event(r, r.p("eventId"));
        if (e == null) {
            return J.fail(1, "La mesa no existe");
        }
        String category = r.p("categoryId");
        String range = r.p("priceRange");
        JsonObject byCat = new JsonObject();
        for (JsonElement x : J.arr(e, "gifts")) {
            JsonObject info = itemInfo(x.getAsJsonObject());
            JsonObject p = Catalog.product(J.s(info, "skuId"));
            JsonObject c = p == null ? null : Catalog.category(J.s(p, "category"));
            String cat = c == null ? "Otros" : J.s(c, "name");
            if (category != null && !category.isEmpty() && !category.equalsIgnoreCase(cat) && (c == null || !category.equals(J.s(c, "id")))) {
                continue;
            }
            if (range != null && range.matches("\\d+-\\d+")) {
                double lo = Double.parseDouble(range.split("-")[0]);
                double hi = Double.parseDouble(range.split("-")[1]);
                if (J.d(info, "price") < lo || J.d(info, "price") > hi) {
                    continue;
                }
            }
            if (!r.b("isShowAll") && "0".equals(J.s(info, "quantityAvailable")) && r.p("isShowAll") != null) {
                continue;
            }
            JsonObject g = byCat.getAsJsonObject(cat);
            if (g == null) {
                g = J.o("categoryName", cat, "itemInfo", new JsonArray());
                byCat.add(cat, g);
            }
            g.getAsJsonArray("itemInfo").add(info);
        }
        JsonArray cats = new JsonArray();
        int total = 0;
        for (java.util.Map.Entry<String, JsonElement> x : byCat.entrySet()) {
            cats.add(x.getValue());
            total += x.getValue().getAsJsonObject().getAsJsonArray("itemInfo").size();
        }
        JsonArray celebrated = new JsonArray();
        JsonArray eventAddresses = addresses(r, e); // under which the event's list is kept (and found again)
        for (JsonElement o : owners(r, e)) {
            JsonObject ow = o.getAsJsonObject();
            JsonArray a = ow.getAsJsonArray("address");
            a.addAll(eventAddresses); // after their own
            celebrated.add(J.o("celebratedId", J.s(ow, "ownerId"), "celebratedName", J.s(ow, "firstName") + " " + J.s(ow, "lastName"),
                    "recipientIndex", J.s(ow, "recipientIndex"), "addressId", a.size() > 0 ? J.s(a.get(0).getAsJsonObject(), "addressId") : null));
        }
        JsonArray categoryList = new JsonArray();
        for (JsonElement c : categories(e)) {
            JsonObject cat = Catalog.categoryByName(c.getAsString());
            categoryList.add(J.o("id", cat == null ? c.getAsString() : J.s(cat, "id"), "name", c.getAsString(), "typeCategory", "category",
                    "checked", category != null && (category.equalsIgnoreCase(c.getAsString()) || cat != null && category.equals(J.s(cat, "id")))));
        }
        return J.o("categoryItemsInfo", cats, "categoryList", categoryList, "addressInfo", addresses(r, e), "celebratedList", celebrated,
                "eventInfo", J.o("eventId", J.s(e, "eventId"), "eventName", J.s(e, "eventName"), "eventType", J.s(e, "eventType"),
                        "eventStatus", J.s(e, "eventStatus"), "eventDate", J.s(e, "eventDate"), "recipientIndex", "1", "checked", false,
                        "imageURL", J.img("event-" + J.s(e, "eventId")), "eventSummaryDto", summary(r, e)),
                "currentPage", r.or("currentPage", "1"), "itemsCount", String.valueOf(total), "totalRecords", String.valueOf(total),
                "recordsPerPage", String.valueOf(Math.max(total, 1)));
    }

    /** Puts a gift of an event in the bag, tied to the event so the purchase is counted for it. */
    private static Object buy(Req r) {
        JsonObject b = r.json();
        String eventId = J.s(b, "eventId") != null ? J.s(b, "eventId") : r.p("eventId", "eventNo", "giftRegistryEventNumber", "eventNumber");
        String giftId = J.s(b, "giftItemId") != null ? J.s(b, "giftItemId") : r.p("giftItemId", "giftListItemId");
        String skuId = J.s(b, "skuId") != null ? J.s(b, "skuId") : r.p("skuId", "catalogRefIds", "sku");
        JsonObject e = event(r, eventId);
        if (e == null) {
            return J.fail(2, "La mesa no existe");
        }
        JsonObject g = J.find(J.arr(e, "gifts"), "giftItemId", giftId);
        g = g != null ? g : J.find(J.arr(e, "gifts"), "skuId", skuId);
        if (g == null) {
            return J.fail(2, "El regalo no está en la mesa");
        }
        int qty = Math.max(1, b.has("quantity") ? J.i(b, "quantity") : r.i("quantity", 1));
        if (J.i(g, "purchased") + qty > J.i(g, "quantity")) {
            return J.fail(2, "Ya se compraron los regalos de este producto");
        }
        JsonObject result = Bag.add(r.session, J.s(g, "skuId"), qty, null);
        if (result.has("status")) {
            return result;
        }
        JsonObject line = J.find(Bag.items(r.session.bag), "sku", J.s(g, "skuId"));
        line.add("event", J.o("eventId", J.s(e, "eventId"), "giftItemId", J.s(g, "giftItemId"), "recipientIndex", r.or("recipientIndex", "1")));
        return new JsonObject();
    }

    private static Object create(Req r) {
        if (r.user() == null) {
            return J.noSession();
        }
        JsonObject b = r.json();
        String type = J.s(b, "eventType") != null ? J.s(b, "eventType") : r.p("eventType");
        String date = J.s(b, "eventDate") != null ? J.s(b, "eventDate") : r.p("eventDate");
        if (type == null || date == null) {
            return J.fail(1, "Elige el tipo y la fecha del evento");
        }
        long days;
        try {
            java.time.LocalDate d = date.contains("/") ? java.time.LocalDate.parse(date, java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy"))
                    : java.time.LocalDate.parse(date.substring(0, 10));
            days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(J.date("yyyy-MM-dd", 0)), d);
        } catch (RuntimeException ex) {
            return J.fail(1, "La fecha del evento no es válida");
        }
        JsonObject cfg = null;
        JsonObject cats = DATA.getAsJsonObject("categories");
        for (String k : new String[]{"celebration", "open"}) {
            JsonObject c = J.find(cats.getAsJsonArray(k), "id", type);
            c = c != null ? c : J.find(cats.getAsJsonArray(k), "name", type); // the app sends the type's name (Boda)
            cfg = c != null ? c : cfg;
        }
        if (cfg == null) {
            return J.fail(1, "El tipo de evento no existe");
        }
        if (days < J.d(cfg, "minDays") || days > J.d(cfg, "maxDays")) {
            return J.fail(1, "La fecha debe estar entre " + J.i(cfg, "minDays") + " y " + J.i(cfg, "maxDays") + " días a partir de hoy");
        }
        if (owned(r).size() >= 3) {
            return J.fail(1, "Puedes tener hasta 3 mesas activas");
        }
        String id = String.valueOf(500000 + events(r).size() * 100 + 100);
        JsonObject u = r.user();
        JsonArray owners = J.a(J.o("ownerId", J.id("ow"), "title", "Festejado", "firstName", J.s(u, "firstName"), "lastName", J.s(u, "lastName"),
                "motherName", J.s(u, "maternalName"), "email", J.s(u, "email"), "profileId", J.s(u, "profileId"), "phone", J.s(u, "phone"),
                "primaryOwner", true, "isCelebrity", true, "recipientIndex", "1", "hasPermissionToAccess", true));
        String name = J.s(b, "eventName") != null ? J.s(b, "eventName") : type + " de " + J.s(u, "firstName");
        JsonObject e = J.o("eventId", id, "eventName", name, "eventType", type, "eventCategory", J.s(cfg, "eventCategory"),
                "daysFromNow", days, "eventDate", J.date("dd/MM/yyyy", days), "eventStatus", "Activo",
                "preferredStoreId", J.s(b, "preferredStoreId") != null ? J.s(b, "preferredStoreId") : J.s(u, "favoriteStoreId"),
                "ecard", "7001" + id, "bonusPercentage", 10, "owners", owners, "gifts", new JsonArray(), "received", new JsonArray(),
                "groups", new JsonArray(), "guests", new JsonArray(), "tables", new JsonArray(), "elements", new JsonArray(), "notifications", new JsonArray());
        // The creation form's celebrants (celebrityInfo) and delivery addresses (addressesInfo).
        int idx = 1;
        for (JsonElement x : b.has("celebrityInfo") && b.get("celebrityInfo").isJsonArray() ? b.getAsJsonArray("celebrityInfo") : new JsonArray()) {
            JsonObject c = x.getAsJsonObject();
            boolean me = J.s(u, "profileId").equals(J.s(c, "profileId")) || J.s(u, "email").equalsIgnoreCase(J.s(c, "email"));
            JsonObject o = me ? owners.get(0).getAsJsonObject() : J.o("ownerId", J.id("ow"), "primaryOwner", false, "isCelebrity", true,
                    "recipientIndex", String.valueOf(++idx), "hasPermissionToAccess", "true".equals(J.s(c, "is_coowner")));
            for (String k : new String[]{"title", "firstName", "lastName", "motherName", "nickName", "email", "phone", "sex"}) {
                if (J.s(c, k) != null && !J.s(c, k).isEmpty()) {
                    o.addProperty(k, J.s(c, k));
                }
            }
            if (!me && J.s(o, "firstName") != null) {
                owners.add(o);
            }
        }
        for (JsonElement x : b.has("addressesInfo") && b.get("addressesInfo").isJsonArray() ? b.getAsJsonArray("addressesInfo") : new JsonArray()) {
            JsonObject a = x.getAsJsonObject().deepCopy();
            a.addProperty("addressId", J.id("gra"));
            a.addProperty("nickName", J.s(a, "nickname"));
            a.addProperty("deliveryMode", "HOME");
            J.arr(e, "addresses").add(a);
        }
        if (J.s(b, "imageURL") != null && !J.s(b, "imageURL").isEmpty()) {
            e.addProperty("imageURL", J.s(b, "imageURL"));
        }
        events(r).add(e);
        return J.o("eventId", id, "eventName", name, "ecardNumber", J.s(e, "ecard"));
    }

    private static Object editDetails(Req r) {
        JsonObject e = mine(r, r.p("eventId"));
        if (e == null) {
            return J.fail(1, "La mesa no existe");
        }
        JsonArray celebs = new JsonArray();
        for (JsonElement x : e.getAsJsonArray("owners")) {
            JsonObject o = x.getAsJsonObject();
            boolean primary = o.get("primaryOwner").getAsBoolean();
            celebs.add(J.o("repositoryId", J.s(o, "ownerId"), "title", J.s(o, "title"), "firstName", J.s(o, "firstName"),
                    "lastName", J.s(o, "lastName"), "motherName", J.s(o, "motherName"), "email", J.s(o, "email"), "phone", J.s(o, "phone"),
                    "profileId", J.s(o, "profileId"), "iscoOwner", !primary, "hasPermission", true, "displayEditButton", true,
                    "displayEliminarButton", !primary, "displayEmailField", !primary, "celebrityLabel", J.s(o, "title")));
        }
        int unseen = 0;
        for (JsonElement n : J.arr(e, "notifications")) {
            unseen += n.getAsJsonObject().get("viewed").getAsBoolean() ? 0 : 1;
        }
        return J.o("eventDetailsInfo", J.o("eventId", J.s(e, "eventId"), "eventName", J.s(e, "eventName"), "eventType", J.s(e, "eventType"),
                "eventCategory", J.s(e, "eventCategory"), "eventDate", J.s(e, "eventDate"), "imageURL", J.img("event-" + J.s(e, "eventId")),
                "notificationCount", unseen, "canAddOwner", e.getAsJsonArray("owners").size() < 2, "celebrityInfo", celebs,
                "celeb1firstName", J.s(e.getAsJsonArray("owners").get(0).getAsJsonObject(), "firstName"),
                "loggedInUserType", "OWNER", "employee", false, "isMigratedEvent", false));
    }

    private static Object addAddress(Req r) {
        JsonObject e = mine(r, r.p("eventId"));
        if (e == null) {
            return J.fail(1, "La mesa no existe");
        }
        if (r.p("postalCode") == null || Lists.postalCode(r.p("postalCode")) == null) {
            return J.fail(1, "El código postal no es válido");
        }
        JsonObject a = J.put(J.o("addressId", J.id("gra"), "deliveryMode", "HOME"), r, "celebrityName", "firstName", "lastName",
                "middleName", "maternalName", "country", "city", "stateId", "state", "delegationMunicipality", "delegationMunicipalityId",
                "postalCode", "neighbourhood", "neighbourhoodId", "otherColony", "address1", "address2", "address3", "exteriorNumber",
                "interiorNumber", "building", "landmark", "particularPhoneCode", "phoneNumber", "businessPhoneCode", "businessPhoneNumber", "cellular");
        a.addProperty("nickName", r.p("nickname"));
        J.arr(e, "addresses").add(a);
        return new JsonObject();
    }

    /** Money of an event: gifts bought for it, the bonus percentage on them, what is in transit and transferable. */
    static JsonObject amounts(JsonObject e) {
        double physical = 0;
        double electronic = 0;
        double transferred = 0;
        double inTransit = 0;
        int nPhys = 0;
        int nElec = 0;
        for (JsonElement x : J.arr(e, "received")) {
            JsonObject p = x.getAsJsonObject();
            if ("electronic".equals(J.s(p, "type"))) {
                electronic += J.d(p, "price");
                nElec++;
                if (J.d(p, "daysAgo") < 2) {
                    inTransit += J.d(p, "price");
                }
            } else {
                physical += J.d(p, "price");
                nPhys++;
            }
        }
        for (JsonElement t : J.arr(e, "transfers")) {
            transferred += J.d(t.getAsJsonObject(), "amount");
        }
        double bonus = J.round((physical + electronic) * J.d(e, "bonusPercentage") / 100);
        double transferable = J.round(Math.max(0, electronic - inTransit - transferred));
        return J.o("totalPurchasedAmount", J.round(physical + electronic), "totalBonusAmount", bonus, "inTransitAmount", J.round(inTransit),
                "transferableAmount", transferable, "physicalAmount", J.round(physical), "physicalCount", nPhys,
                "electronicAmount", J.round(electronic), "electronicCount", nElec, "transferred", J.round(transferred));
    }

    static JsonObject pdf(String title, String... lines) {
        String[] all = new String[lines.length + 1];
        all[0] = title;
        System.arraycopy(lines, 0, all, 1, lines.length);
        return J.o("pdfData", Base64.getEncoder().encodeToString(Pdf.make(all)));
    }
}
