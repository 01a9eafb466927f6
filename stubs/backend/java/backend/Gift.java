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

    private static final JsonObject DATA = Json.obj("gift");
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
            return e == null ? Json.fail(1, "La mesa no existe") : Json.object("addressInfo", addresses(r, e));
        });
        atg(0, GT + "search/getEventSpecificAddresses", r -> {
            JsonObject e = event(r, r.p("eventId"));
            return e == null ? Json.fail(1, "La mesa no existe") : Json.object("eventOwners", owners(r, e));
        });
        atg(1, "gifttable/addGrSkuToCart", Gift::buy);
        atg(1, "v2/checkout/add-gift-to-bag", Gift::buy);
        atg(2, "v2/checkout/associate-product-to-event", r -> {
            JsonObject line = Json.find(Bag.items(r.session.bag), "commerceItemId", r.p("commerceItemId"));
            JsonObject e = event(r, r.p("eventNumber"));
            if (line == null || e == null) {
                return Json.fail(1, line == null ? "El artículo no está en tu bolsa" : "La mesa no existe");
            }
            line.add("event", Json.object("eventId", Json.string(e, "eventId"), "recipientIndex", r.or("recipientIndex", "1")));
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
            return Json.object("eventList", list, "totalEvents", list.size());
        });
        atg(0, "v2/account/getShipToStoreCC", r -> {
            // Click & collect for a registry: the user's first event, shipped to its store.
            JsonArray mine = owned(r);
            JsonObject e = mine.size() == 0 ? null : mine.get(0).getAsJsonObject();
            JsonObject store = e == null ? null : Lists.store(Json.string(e, "preferredStoreId"));
            return Json.object("eventCount", mine.size(), "enableGRClicknCollect", e != null,
                    "eventMessage", e == null ? "No tienes mesas de regalos" : "Envía a la tienda de tu mesa " + Json.string(e, "eventName"),
                    "eventDetails", e == null ? null : Json.object("eventId", Json.string(e, "eventId"), "eventName", Json.string(e, "eventName"),
                            "eventDate", Json.string(e, "eventDate"), "eventType", Json.string(e, "eventType"), "eventCategory", Json.string(e, "eventCategory"),
                            "eventStatus", Json.string(e, "eventStatus"), "preferredStoreId", Json.string(e, "preferredStoreId"),
                            "preferredStoreName", store == null ? null : Json.string(store, "name"), "eventImageURL", Json.img("event-" + Json.string(e, "eventId")),
                            "eventWebSiteURL", BackendServer.BASE + "mesa/" + Json.string(e, "eventId"), "siteId", "app", "eventOwners", owners(r, e)));
        });
        // create an event
        atg(0, GT + "creation/creation-eligibility", r -> r.user() == null ? Json.noSession()
                : owned(r).size() >= 3 ? Json.fail(1, "Puedes tener hasta 3 mesas activas") : new JsonObject());
        atg(0, GT + "creation/event-categories", r -> {
            JsonObject c = DATA.getAsJsonObject("categories");
            return Json.object("celebrationEventsConfig", c.get("celebration"), "openEventsConfig", c.get("open"),
                    "celebrationEventsDesc", Json.string(c, "celebrationEventsDesc"), "openEventsDesc", Json.string(c, "openEventsDesc"));
        });
        atg(0, GT + "creation/name-validation", r -> {
            String name = r.p("event-name");
            for (JsonElement e : events(r)) {
                if (Catalog.norm(Json.string(e.getAsJsonObject(), "eventName")).equals(Catalog.norm(name))) {
                    return Json.fail(1, "Ya existe una mesa con ese nombre");
                }
            }
            return name == null || name.trim().length() < 3 ? Json.fail(1, "El nombre debe tener al menos 3 letras") : new JsonObject();
        });
        atg(0, GT + "creation/states", r -> Json.object("states", Lists.states("id", "name")));
        atg(0, GT + "creation/stores", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject s : Lists.storesList()) {
                if (r.or("stateId", r.p("state")) == null || Json.string(s, "stateId").equalsIgnoreCase(r.or("stateId", r.p("state")))) {
                    out.add(Json.object("id", Json.string(s, "storeId"), "name", Json.string(s, "name")));
                }
            }
            return Json.object("stores", out);
        });
        atg(0, GT + "creation/co-owner-eligibility", r -> {
            String email = r.p("email-id");
            return email == null || !email.contains("@") ? Json.fail(1, "Escribe un correo válido")
                    : r.user() != null && email.equalsIgnoreCase(Json.string(r.user(), "email")) ? Json.fail(1, "El festejado no puede ser tu propio correo") : new JsonObject();
        });
        atg(1, GT + "creation/create", Gift::create);
        atg(0, GT + "contract", r -> {
            JsonObject e = event(r, r.p("event-id"));
            return Json.object("contractDetails", "<h3>Contrato de mesa de regalos</h3><p>Evento " + (e == null ? "nuevo" : Json.string(e, "eventName"))
                    + " (" + r.or("event-type", e == null ? "" : Json.string(e, "eventType")) + "). La bonificación se abona al cerrar la mesa.</p>");
        });
        // administer
        atg(0, GT + "home/getUserEvents", r -> r.user() == null ? Json.noSession()
                : Json.object("eventList", userEventsInfo(r), "totalEvents", userEventsInfo(r).size(), "defaultPostalCode", defaultCp(r)));
        atg(0, GT + "admin/getEventSummary", r -> {
            JsonObject e = mine(r, r.p("eventId"));
            return e == null ? Json.fail(1, "La mesa no existe") : summary(r, e);
        });
        atg(0, GT + "editevent/getEventEditDetails", Gift::editDetails);
        atg(2, GT + "editevent/editEventName", r -> {
            JsonObject e = mine(r, r.p("eventId"));
            String name = r.p("eventName", "name");
            if (e == null || name == null || name.trim().length() < 3) {
                return Json.fail(1, e == null ? "La mesa no existe" : "El nombre debe tener al menos 3 letras");
            }
            e.addProperty("eventName", name.trim());
            if (r.p("eventDate") != null) {
                e.addProperty("eventDate", r.p("eventDate"));
            }
            return Json.object("eventId", Json.string(e, "eventId"), "eventName", name.trim());
        });
        atg(2, GT + "editevent/editOwnerDetails", r -> {
            JsonObject o = null;
            for (JsonElement x : owned(r)) {
                if (r.p("eventId") == null || r.p("eventId").equals(Json.string(x.getAsJsonObject(), "eventId"))) {
                    o = o != null ? o : Json.find(x.getAsJsonObject().getAsJsonArray("owners"), "ownerId", r.p("ownerId"));
                }
            }
            if (o == null) {
                return Json.fail(1, "El festejado no existe");
            }
            String[][] map = {{"title", "ownerTitle"}, {"firstName", "ownerfirstName"}, {"lastName", "ownerlastName"},
                    {"motherName", "ownerMotherName"}, {"phone", "ownerPhone"}, {"email", "ownerEmail"}};
            for (String[] m : map) {
                if (r.p(m[1]) != null) {
                    o.addProperty(m[0], r.p(m[1]));
                }
            }
            return Json.object("ownerId", Json.string(o, "ownerId"));
        });
        atg(1, GT + "editevent/addCoOwner", r -> {
            JsonObject e = mine(r, r.p("eventId"));
            if (e == null) {
                return Json.fail(1, "La mesa no existe");
            }
            if (e.getAsJsonArray("owners").size() >= 2) {
                return Json.fail(1, "La mesa ya tiene dos festejados");
            }
            e.getAsJsonArray("owners").add(Json.object("ownerId", Json.id("ow"), "title", r.or("title", r.p("ownerLabel")), "firstName", r.p("celebfirstName"),
                    "lastName", r.p("celeblastName"), "motherName", r.p("celebmotherName"), "email", r.or("celebemail", r.p("email")),
                    "phone", r.p("celebphone"), "primaryOwner", false, "isCelebrity", true, "recipientIndex", "2", "hasPermissionToAccess", true));
            return new JsonObject();
        });
        atg(3, GT + "editevent/removeCoOwner", r -> {
            JsonObject e = mine(r, r.p("eventId"));
            JsonObject o = e == null ? null : Json.find(e.getAsJsonArray("owners"), "ownerId", r.p("ownerId"));
            if (o == null || o.get("primaryOwner").getAsBoolean()) {
                return Json.fail(1, o == null ? "El festejado no existe" : "No puedes quitar al titular");
            }
            e.getAsJsonArray("owners").remove(o);
            return Json.object("ownerId", r.p("ownerId"), "removed", true);
        });
        atg(1, GT + "editevent/sendEmailToCoOwner", r -> r.p("emailId") == null ? Json.fail(1, "Escribe un correo")
                : Json.object("message", "Enviamos la invitación a " + r.p("emailId")));
        atg(0, GT + "editevent/getEventDeliveryAddress", r -> {
            JsonObject e = mine(r, r.p("eventId"));
            if (e == null) {
                return Json.fail(1, "La mesa no existe");
            }
            JsonArray list = new JsonArray();
            for (JsonElement a : Json.arr(e, "addresses")) {
                JsonObject ad = addr(a.getAsJsonObject());
                JsonArray map = new JsonArray();
                for (JsonElement o : e.getAsJsonArray("owners")) {
                    JsonObject ow = o.getAsJsonObject();
                    map.add(Json.object("ownerId", Json.string(ow, "ownerId"), "ownerName", Json.string(ow, "firstName") + " " + Json.string(ow, "lastName"),
                            "associated", Json.string(ad, "addressId").equals(Json.string(ow, "addressId"))));
                }
                ad.add("celebMap", map);
                list.add(ad);
            }
            return Json.object("deliveryAddressInfo", Json.object("addresses", list, "addressesToAdd", String.valueOf(Math.max(0, 3 - list.size()))));
        });
        atg(1, GT + "editevent/addAddressGR", Gift::addAddress);
        atg(1, GT + "editevent/addAddressCelebrityMap", r -> {
            JsonObject e = mine(r, r.p("eventId"));
            if (e == null) {
                return Json.fail(1, "La mesa no existe");
            }
            for (int i = 1; i <= 3; i++) {
                JsonObject o = Json.find(e.getAsJsonArray("owners"), "ownerId", r.p("celebrityId" + i));
                if (o != null && r.p("addressId" + i) != null) {
                    o.addProperty("addressId", r.p("addressId" + i));
                }
            }
            return Json.object("eventId", Json.string(e, "eventId"));
        });
        atg(0, GT + "editevent/getPreferredDeliveryDay", r -> {
            JsonObject e = mine(r, r.p("eventId"));
            if (e == null) {
                return Json.fail(1, "La mesa no existe");
            }
            // One entry per event address, each with the weekdays and the one chosen (saveDayoftheWeekInfo).
            JsonArray out = new JsonArray();
            for (JsonElement a : addresses(r, e)) {
                JsonObject ad = a.getAsJsonObject().deepCopy();
                if ("STORE".equals(Json.string(ad, "deliveryMode"))) {
                    continue;
                }
                JsonArray days = new JsonArray();
                for (String d : new String[]{"Lunes", "Martes", "Miércoles", "Jueves", "Viernes", "Sábado"}) {
                    days.add(Json.object("deliveryDay", d, "opted", d.equalsIgnoreCase(Json.string(e, "deliveryDay"))));
                }
                ad.add("delieveryDaysInfo", days);
                ad.addProperty("message", "Entregamos tus regalos el día que elijas");
                out.add(ad);
            }
            return Json.object("preferredDeliveryDayDetails", Json.object("deliveryDayAndAddressInfo", out, "isPreferredDayOpted", Json.string(e, "deliveryDay") != null));
        });
        atg(1, GT + "editevent/setPreferredDeliveryDay", r -> {
            JsonObject e = mine(r, r.p("eventId"));
            if (e == null) {
                return Json.fail(1, "La mesa no existe");
            }
            e.addProperty("deliveryDay", r.p("saveDayoftheWeekInfo"));
            return Json.object("eventId", Json.string(e, "eventId"));
        });
        atg(0, GT + "editevent/getEcardDetails", r -> {
            JsonObject e = mine(r, r.p("eventId"));
            return e == null ? Json.fail(1, "La mesa no existe") : Json.object("ecardDetailsinfo", Json.object("cardNumber", Json.string(e, "ecard"),
                    "eventId", Json.string(e, "eventId"), "eventName", Json.string(e, "eventName")));
        });
        atg(0, GT + "editevent/getOpeninClosingGift", r -> {
            JsonObject e = mine(r, r.p("eventId"));
            if (e == null) {
                return Json.fail(1, "La mesa no existe");
            }
            // The opening/closing gift: the registry's gift product, where it may be sent, and what was chosen.
            JsonArray places = new JsonArray();
            for (JsonElement a : addresses(r, e)) {
                places.add(Json.object("addressId", Json.string(a.getAsJsonObject(), "addressId"), "addressName", Json.string(a.getAsJsonObject(), "nickName")));
            }
            boolean closing = "CLOSING".equalsIgnoreCase(r.p("type"));
            JsonObject p = Catalog.product(closing ? "1010" : "1013");
            JsonObject store = Lists.store(Json.string(e, "preferredStoreId"));
            String chosen = Json.string(e, closing ? "closingAddress" : "openingAddress");
            return Json.object("openingGiftDetailsForEventInfo", Json.object("addressInfo", places,
                    "skuInfo", Json.array(Json.object("skuId", Catalog.defaultSku(p), "skuName", Json.string(p, "name"))),
                    "selectedCelebrityName", celebrities(e), "storeName", store == null ? null : Json.string(store, "name"),
                    "alreadySelected", chosen != null, "pedidoNumber", chosen == null ? null : "GR" + Json.string(e, "eventId"),
                    "addressItem", new JsonObject()));
        });
        atg(2, GT + "editevent/setOpeninClosingGift", r -> {
            JsonObject e = mine(r, r.p("eventId"));
            if (e == null) {
                return Json.fail(1, "La mesa no existe");
            }
            boolean closing = "CLOSING".equalsIgnoreCase(r.p("type"));
            e.addProperty(closing ? "closingStore" : "openingStore", r.p("storeSelected"));
            e.addProperty(closing ? "closingAddress" : "openingAddress", r.or("addressId", r.p("storeSelected")));
            return new JsonObject();
        });
        // The closing gift is earned once the gifts bought for the event reach the required amount.
        atg(0, GT + "editevent/getClosingPriceRange", r -> {
            JsonObject e = mine(r, r.p("eventId"));
            return e == null ? Json.fail(1, "La mesa no existe") : Json.object("currentGiftAmountTotal", amounts(e).get("totalPurchasedAmount"),
                    "requiredGiftAmountTotal", CLOSING_GIFT_AMOUNT);
        });
        atg(0, GT + "admin/notification/getNotification", r -> {
            JsonObject e = mine(r, r.p("eventId"));
            JsonArray out = new JsonArray();
            if (e != null) {
                for (JsonElement n : Json.arr(e, "notifications")) {
                    JsonObject x = n.getAsJsonObject();
                    out.add(Json.object("notificationId", Json.string(x, "notificationId"), "message", Json.string(x, "message"), "isRead", x.get("viewed"),
                            "notificationGeneratedDate", Json.date("dd/MM/yyyy", -Json.number(x, "daysAgo")), "notificationGeneratedTime", "10:00",
                            "type", "purchase", "count", 1, "name", Json.string(x, "message").split(" te ")[0],
                            "itemDisplayName", Json.string(x, "message").contains(" regaló ") ? Json.string(x, "message").split(" regaló ")[1] : null,
                            "imageURL", Json.img("ntf-" + Json.string(x, "notificationId"))));
                }
            }
            return Json.object("notifications", out);
        });
        atg(1, GT + "admin/notification/viewNotification", r -> {
            JsonObject e = mine(r, r.p("eventId"));
            JsonObject n = e == null ? null : Json.find(Json.arr(e, "notifications"), "notificationId", r.p("notificationId"));
            if (n == null) {
                return Json.fail(1, "La notificación no existe");
            }
            n.addProperty("viewed", true);
            return new JsonObject();
        });
        atg(0, GT + "admin/notification/getCountNotification", r -> {
            int n = 0;
            for (JsonElement e : owned(r)) {
                for (JsonElement x : Json.arr(e.getAsJsonObject(), "notifications")) {
                    n += x.getAsJsonObject().get("viewed").getAsBoolean() ? 0 : 1;
                }
            }
            return Json.object("notificationCount", n);
        });
        // the gift list
        GiftList.routes();
        GiftTools.routes();
        // OTP sign-in of the gift-registry section
        // The app signs in with the registry's service account, then works on the OTP account of the profile.
        atg(1, "gifttable/otp/authenticate", r -> {
            if (!"MROtp".equals(r.p("username")) || r.p("password") == null || r.p("empresa") == null) {
                return Json.fail(1, "Credenciales no válidas");
            }
            String token = "gr-" + Json.id("tk");
            Json.child(r.session.state, "grOtp").addProperty("token", token);
            return Json.object("token", token);
        });
        atg(1, "gifttable/otp/searchUser", r -> {
            JsonObject acc = otpAccount(r);
            if (acc == null) {
                return otpToken(r) ? Json.fail(404, "User not found") : Json.fail(1, "Token no válido");
            }
            return Json.object("profileId", Json.string(acc, "profileId"), "tokenList", Json.array(Json.object("tokenName", Json.string(acc, "device"))));
        });
        atg(1, "gifttable/otp/createUser", r -> {
            if (!otpToken(r) || r.p("profileId") == null) {
                return Json.fail(1, "Token no válido");
            }
            if (otpAccount(r) != null) {
                return Json.fail(1, "El usuario ya existe");
            }
            Json.child(Json.child(r.session.state, "grOtp"), "accounts").add(r.p("profileId"),
                    Json.put(Json.object("profileId", r.p("profileId")), r, "firstName", "lastName", "email"));
            return new JsonObject();
        });
        atg(1, "gifttable/otp/createDevice", r -> {
            JsonObject acc = otpAccount(r);
            if (acc == null) {
                return Json.fail(404, "User not found");
            }
            acc.addProperty("device", Json.id("dev"));
            return new JsonObject();
        });
        atg(1, "gifttable/otp/createOtp", r -> {
            JsonObject acc = otpAccount(r);
            if (acc == null || Json.string(acc, "device") == null) {
                return acc == null ? Json.fail(404, "User not found") : Json.fail(1, "El dispositivo no está registrado");
            }
            acc.addProperty("code", Json.obj("credit").get("otpCode").getAsString());
            return Json.object("message", "Enviamos un código a " + Credit.mask(r.or("email", Json.string(acc, "email"))));
        });
        atg(1, "gifttable/otp/validateOtp", r -> {
            JsonObject acc = otpAccount(r);
            boolean ok = acc != null && Json.string(acc, "code") != null && Json.string(acc, "code").equals(r.p("otp", "code"));
            if (ok) {
                acc.remove("code");
                Json.child(r.session.state, "grOtp").addProperty("verified", true);
            }
            return ok ? new JsonObject() : Json.fail(1, "El código no es correcto");
        });
    }

    /** Whether the request carries the token the registry's sign-in handed out. */
    private static boolean otpToken(Req r) {
        String t = Json.string(Json.child(r.session.state, "grOtp"), "token");
        return t != null && t.equals(r.header("Authorization"));
    }

    /** The OTP account of the profile the request names, when the request is signed in. */
    private static JsonObject otpAccount(Req r) {
        if (!otpToken(r) || r.p("profileId") == null) {
            return null;
        }
        JsonElement a = Json.child(Json.child(r.session.state, "grOtp"), "accounts").get(r.p("profileId"));
        return a == null ? null : a.getAsJsonObject();
    }

    // ---- events of the session ---------------------------------------------------------------------------------

    static JsonArray events(Req r) {
        JsonObject st = r.session.state;
        if (!st.has("events")) {
            JsonArray copy = DATA.getAsJsonArray("events").deepCopy();
            for (JsonElement e : copy) {
                JsonObject ev = e.getAsJsonObject();
                ev.addProperty("eventDate", Json.date("dd/MM/yyyy", Json.number(ev, "daysFromNow")));
            }
            st.add("events", copy);
        }
        return st.getAsJsonArray("events");
    }

    static JsonObject event(Req r, String id) {
        return Json.find(events(r), "eventId", id);
    }

    /** The event one of whose owners' addresses has one of these ids (comma-separated). */
    private static JsonObject eventOfAddresses(Req r, String ids) {
        java.util.List<String> wanted = java.util.Arrays.asList(ids.split(","));
        for (JsonElement e : events(r)) {
            for (JsonElement a : addresses(r, e.getAsJsonObject())) {
                if (wanted.contains(Json.string(a.getAsJsonObject(), "addressId"))) {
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
                if (Json.string(r.user(), "profileId").equals(Json.string(o.getAsJsonObject(), "profileId"))
                        || Json.string(r.user(), "email").equalsIgnoreCase(Json.string(o.getAsJsonObject(), "email"))) {
                    out.add(e);
                    break;
                }
            }
        }
        return out;
    }

    /** An event of the user's own, or null. */
    static JsonObject mine(Req r, String id) {
        return Json.find(owned(r), "eventId", id);
    }

    private static String defaultCp(Req r) {
        for (JsonElement e : r.session.list("addresses")) {
            if (e.getAsJsonObject().get("isDefaultAddress").getAsBoolean()) {
                return Json.string(e.getAsJsonObject(), "postalCode");
            }
        }
        return null;
    }

    static JsonArray userEventsInfo(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : owned(r)) {
            JsonObject ev = e.getAsJsonObject();
            out.add(Json.object("eventId", Json.string(ev, "eventId"), "eventName", Json.string(ev, "eventName"), "eventType", Json.string(ev, "eventType"),
                    "eventStatus", Json.string(ev, "eventStatus"), "eventDate", Json.string(ev, "eventDate"), "recipientIndex", "1", "checked", false,
                    "imageURL", Json.img("event-" + Json.string(ev, "eventId")), "eventSummaryDto", summary(r, ev)));
        }
        return out;
    }

    /** The login answer's event list, for a user record (the events of gift.json the user owns). */
    static JsonArray userEventsInfo(JsonObject u) {
        JsonArray out = new JsonArray();
        for (JsonElement e : DATA.getAsJsonArray("events")) {
            JsonObject ev = e.getAsJsonObject();
            for (JsonElement o : ev.getAsJsonArray("owners")) {
                if (Json.string(u, "profileId").equals(Json.string(o.getAsJsonObject(), "profileId"))) {
                    out.add(Json.object("eventId", Json.string(ev, "eventId"), "eventName", Json.string(ev, "eventName"), "eventType", Json.string(ev, "eventType"),
                            "eventStatus", Json.string(ev, "eventStatus"), "eventDate", Json.date("dd/MM/yyyy", Json.number(ev, "daysFromNow")),
                            "recipientIndex", Json.string(o.getAsJsonObject(), "recipientIndex"), "imageURL", Json.img("event-" + Json.string(ev, "eventId"))));
                }
            }
        }
        return out;
    }

    static JsonObject summary(Req r, JsonObject e) {
        int registered = 0;
        for (JsonElement g : Json.arr(e, "gifts")) {
            registered += Json.integer(g.getAsJsonObject(), "quantity");
        }
        int unseen = 0;
        for (JsonElement n : Json.arr(e, "notifications")) {
            unseen += n.getAsJsonObject().get("viewed").getAsBoolean() ? 0 : 1;
        }
        int days = (int) Math.ceil(Json.number(e, "daysFromNow"));
        return Json.object("eventId", Json.string(e, "eventId"), "eventName", Json.string(e, "eventName"), "eventType", Json.string(e, "eventType"),
                "eventCategory", Json.string(e, "eventCategory"), "eventStatus", Json.string(e, "eventStatus"), "eventDate", Json.string(e, "eventDate"),
                "eventCountdown", Math.max(0, days), "eventCountdownMsg", days > 0 ? "Faltan " + days + " días" : "¡Hoy es el gran día!",
                "ecardNo", Json.string(e, "ecard"), "registradosCount", registered, "recibidosCount", Json.arr(e, "received").size(),
                "recibidosNewItemCount", unseen, "comprasCount", Json.arr(e, "personal").size(), "isEmployeeEvent", false,
                "eventProfileImage", Json.img("event-" + Json.string(e, "eventId")), "eventUrl", BackendServer.BASE + "mesa/" + Json.string(e, "eventId"),
                "suggestionLink", BackendServer.BASE + "mesa/" + Json.string(e, "eventId") + "/sugerencias",
                "eventCelebrityName", celebrities(e), "eventOwners", owners(r, e));
    }

    static String celebrities(JsonObject e) {
        StringBuilder b = new StringBuilder();
        for (JsonElement o : e.getAsJsonArray("owners")) {
            b.append(b.length() > 0 ? " y " : "").append(Json.string(o.getAsJsonObject(), "firstName"));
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
            boolean hit = number != null ? Json.string(e, "eventId").equals(number) : !first.isEmpty() || !last.isEmpty();
            if (number == null) {
                boolean anyOwner = false;
                for (JsonElement o : e.getAsJsonArray("owners")) {
                    String f = Catalog.norm(Json.string(o.getAsJsonObject(), "firstName"));
                    String l = Catalog.norm(Json.string(o.getAsJsonObject(), "lastName"));
                    boolean fOk = first.isEmpty() || (exact ? f.equals(first) : f.startsWith(first));
                    boolean lOk = last.isEmpty() || (exact ? l.equals(last) : l.startsWith(last));
                    anyOwner |= fOk && lOk;
                }
                hit &= anyOwner;
            }
            if (hit && (type == null || type.isEmpty() || type.equalsIgnoreCase(Json.string(e, "eventType")))) {
                out.add(Json.object("eventId", Json.string(e, "eventId"), "eventName", Json.string(e, "eventName"), "eventDate", Json.string(e, "eventDate"),
                        "eventType", Json.string(e, "eventType"), "eventCategory", Json.string(e, "eventCategory"), "eventStatus", Json.string(e, "eventStatus"),
                        "preferredStoreId", Json.string(e, "preferredStoreId"), "eventImageURL", Json.img("event-" + Json.string(e, "eventId")),
                        "isEmployeeEvent", false, "owners", e.get("owners")));
            }
        }
        if (out.size() == 0) {
            return Json.fail(1, "No encontramos mesas con esos datos");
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
        return Json.object("events", pageOut, "eventList", pageOut, "currentPageNumber", page, "totalResultsMatchedCount", out.size(), "eventTypes", types);
    }

    private static Object eventDetail(Req r, String id) {
        JsonObject e = event(r, id);
        if (e == null) {
            return Json.fail(1, "La mesa no existe");
        }
        JsonObject store = Lists.store(Json.string(e, "preferredStoreId"));
        return Json.object("eventId", Json.string(e, "eventId"), "eventName", Json.string(e, "eventName"), "eventDate", Json.string(e, "eventDate"),
                "eventType", Json.string(e, "eventType"), "eventCategory", Json.string(e, "eventCategory"), "eventStatus", Json.string(e, "eventStatus"),
                "preferredStoreId", Json.string(e, "preferredStoreId"), "preferredStoreName", store == null ? null : Json.string(store, "name"),
                "eventImageURL", Json.img("event-" + Json.string(e, "eventId")), "eventOwners", owners(r, e),
                "listOfCategories", categories(e), "categoryProductsGiftList", new JsonArray());
    }

    private static JsonArray categories(JsonObject e) {
        JsonArray out = new JsonArray();
        for (JsonElement g : Json.arr(e, "gifts")) {
            JsonObject p = Catalog.product(Json.string(g.getAsJsonObject(), "skuId"));
            JsonObject c = p == null ? null : Catalog.category(Json.string(p, "category"));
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
                if (Json.find(out, "addressId", Json.string(a.getAsJsonObject(), "addressId")) == null) {
                    JsonObject ad = a.getAsJsonObject().deepCopy();
                    ad.addProperty("celebrityName", Json.string(o.getAsJsonObject(), "firstName"));
                    out.add(ad);
                }
            }
        }
        JsonObject store = Lists.store(Json.string(e, "preferredStoreId"));
        if (store != null) {
            out.add(Json.object("addressId", "store-" + Json.string(store, "storeId"), "nickName", Json.string(store, "name"), "deliveryMode", "STORE",
                    "firstName", Json.string(store, "name"), "lastName", "", "address1", Json.string(store, "street") + " " + Json.string(store, "number"),
                    "address2", Json.string(store, "colony"), "city", Json.string(store, "city"), "state", Lists.stateName(Json.string(store, "stateId")),
                    "postalCode", Json.string(store, "cp"), "country", "México", "phoneNumber", Json.string(store, "phone"), "celebrityName", celebrities(e)));
        }
        return out;
    }

    /** An address in the registry's shape (giftregistryv2 Address, AddressInfoGiftRegistryDto), from a user or event address. */
    static JsonObject addr(JsonObject a) {
        String phone = Json.string(a, "phoneNumber") != null ? Json.string(a, "phoneNumber") : Json.string(a, "cellularPhoneNumber");
        return Json.object("addressId", Json.string(a, "addressId"), "nickName", Json.string(a, "nickName"), "firstName", Json.string(a, "firstName"),
                "middleName", Json.string(a, "middleName"), "lastName", Json.string(a, "lastName") != null ? Json.string(a, "lastName") : Json.string(a, "paternalLastname"),
                "address1", Json.string(a, "address1"), "address2", Json.string(a, "address2"), "address3", Json.string(a, "address3"),
                "exteriorNumber", Json.string(a, "exteriorNumber"), "interiorNumber", Json.string(a, "interiorNumber"), "building", Json.string(a, "building"),
                "colony", Json.string(a, "neighbourhood"), "otherColony", Json.string(a, "otherColony"), "postalCode", Json.string(a, "postalCode"),
                "city", Json.string(a, "city"), "delegationMunicipality", Json.string(a, "delegationMunicipality"),
                "delegationMunicipalityId", Json.string(a, "delegationMunicipalityId"), "state", Json.string(a, "state"), "stateId", Json.string(a, "stateId"),
                "country", Json.string(a, "country"), "phoneNumber", phone, "cellular", Json.string(a, "cellular") != null ? Json.string(a, "cellular") : phone,
                "particularPhoneCode", Json.string(a, "particularPhoneCode"), "businessPhoneCode", Json.string(a, "businessPhoneCode"),
                "businessPhoneNumber", Json.string(a, "businessPhoneNumber"), "landMark", Json.string(a, "landmark"), "deliveryMode", "HOME",
                "assignedToEvent", true);
    }

    /** The event's owners (Owner/EventOwner) with their addresses: the event addresses mapped to them and their account's. */
    static JsonArray owners(Req r, JsonObject e) {
        JsonArray out = new JsonArray();
        for (JsonElement x : e.getAsJsonArray("owners")) {
            JsonObject o = x.getAsJsonObject().deepCopy();
            JsonArray list = new JsonArray();
            for (JsonElement a : Json.arr(e, "addresses")) {
                if (Json.string(a.getAsJsonObject(), "addressId").equals(Json.string(o, "addressId"))) {
                    list.add(addr(a.getAsJsonObject()));
                }
            }
            String pid = Json.string(o, "profileId");
            JsonObject u = pid == null ? null : r.user() != null && pid.equals(Json.string(r.user(), "profileId")) ? r.user() : Session.findUser("profileId", pid);
            if (u != null) {
                for (JsonElement a : Json.arr(u, "addresses")) {
                    if (a.getAsJsonObject().has("isDefaultAddress") && a.getAsJsonObject().get("isDefaultAddress").getAsBoolean()) {
                        JsonObject ad = addr(a.getAsJsonObject());
                        ad.addProperty("eventRecipientIndex", Json.string(o, "recipientIndex"));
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
        return i >= 1 && i <= LEGACY_TYPES.length ? LEGACY_TYPES[i - 1].equalsIgnoreCase(Json.string(e, "eventType")) : t.equalsIgnoreCase(Json.string(e, "eventType"));
    }

    private static JsonObject celebrant(JsonObject e, String sex) {
        return Json.find(e.getAsJsonArray("owners"), "sex", sex);
    }

    private static Object legacySearch(Req r, boolean byDate) {
        JsonArray out = new JsonArray();
        for (JsonElement x : events(r)) {
            JsonObject e = x.getAsJsonObject();
            boolean hit = legacyType(r, e);
            if (byDate) {
                String[] d = Json.string(e, "eventDate").split("/");
                hit &= d[0].equals(String.format("%02d", r.i("event-day", -1))) && d[1].equals(String.format("%02d", r.i("event-month", -1)))
                        && d[2].equals(String.valueOf(r.i("event-year", -1)));
            } else {
                boolean any = false;
                for (JsonElement o : e.getAsJsonArray("owners")) {
                    JsonObject ow = o.getAsJsonObject();
                    any |= Catalog.norm(Json.string(ow, "firstName")).startsWith(Catalog.norm(r.p("name")))
                            && Catalog.norm(Json.string(ow, "lastName")).startsWith(Catalog.norm(r.p("p-surname")))
                            && Catalog.norm(Json.string(ow, "motherName")).startsWith(Catalog.norm(r.p("m-surname")));
                }
                hit &= any && r.p("name") != null;
            }
            if (hit) {
                JsonObject f = celebrant(e, "F");
                JsonObject m = celebrant(e, "M");
                out.add(Json.object("eventNo", Json.string(e, "eventId"), "date", Json.string(e, "eventDate"),
                        "femaleName", f == null ? null : Json.string(f, "firstName") + " " + Json.string(f, "lastName"),
                        "maleName", m == null ? null : Json.string(m, "firstName") + " " + Json.string(m, "lastName")));
            }
        }
        return out.size() == 0 ? Json.fail(1, "No encontramos mesas con esos datos") : Json.object("grEvents", out);
    }

    private static Object legacyDetail(Req r) {
        JsonObject e = event(r, r.p("event-no"));
        if (e == null || !legacyType(r, e)) {
            return Json.fail(1, "La mesa no existe");
        }
        JsonObject byDept = new JsonObject();
        for (JsonElement x : Json.arr(e, "gifts")) {
            JsonObject g = x.getAsJsonObject();
            JsonObject p = Catalog.product(Json.string(g, "skuId"));
            JsonObject c = p == null ? null : Catalog.category(Json.string(p, "category"));
            int left = Json.integer(g, "quantity") - Json.integer(g, "purchased");
            if (p == null || left <= 0) {
                continue;
            }
            String dept = c == null ? "Otros" : Json.string(c, "name");
            if (!byDept.has(dept)) {
                byDept.add(dept, Json.object("departmentName", dept, "grSkus", new JsonArray()));
            }
            byDept.getAsJsonObject(dept).getAsJsonArray("grSkus").add(Json.object("departmentNumber", c == null ? "0" : Json.string(c, "id"),
                    "departmentName", dept, "model", Json.string(p, "brand"), "price", String.valueOf(p.get("sale")), "skuId", Json.string(g, "skuId"),
                    "description", Json.string(p, "name"), "quantity", String.valueOf(left)));
        }
        JsonArray depts = new JsonArray();
        byDept.entrySet().forEach(x -> depts.add(x.getValue()));
        JsonArray addrs = new JsonArray();
        for (JsonElement o : owners(r, e)) {
            JsonObject ow = o.getAsJsonObject();
            for (JsonElement a : ow.getAsJsonArray("address")) {
                JsonObject ad = a.getAsJsonObject();
                addrs.add(Json.object("personId", Json.string(ow, "ownerId"), "street", Json.string(ad, "address1"), "exteriorNumber", Json.string(ad, "exteriorNumber"),
                        "buildingName", Json.string(ad, "building"), "colony", Json.string(ad, "colony"), "municipality", Json.string(ad, "city"),
                        "population", Json.string(ad, "city"), "state", Json.string(ad, "state"), "postalCode", Json.string(ad, "postalCode"),
                        "country", Json.string(ad, "country"), "phone1", Json.string(ad, "phoneNumber"), "phone2", Json.string(ad, "cellular")));
            }
        }
        JsonObject f = celebrant(e, "F");
        JsonObject m = celebrant(e, "M");
        JsonObject store = Lists.store(Json.string(e, "preferredStoreId"));
        return Json.object("grEventDetails", Json.object("eventNo", Json.string(e, "eventId"), "type", r.p("event-type"), "date", Json.string(e, "eventDate"),
                "storeBrand", "Tienda", "store", store == null ? null : Json.string(store, "name"), "error", false,
                "femaleNameId", f == null ? null : Json.string(f, "ownerId"), "femaleFirstName", f == null ? null : Json.string(f, "firstName"),
                "femaleLastName", f == null ? null : Json.string(f, "lastName"), "maleNameId", m == null ? null : Json.string(m, "ownerId"),
                "maleFirstName", m == null ? null : Json.string(m, "firstName"), "maleLastName", m == null ? null : Json.string(m, "lastName"),
                "grDepartments", depts, "grAddresses", addrs));
    }

    /** An ItemInfo of a registered gift, with how many are still wanted. */
    static JsonObject itemInfo(JsonObject g) {
        JsonObject p = Catalog.product(Json.string(g, "skuId"));
        JsonObject sku = Catalog.sku(Json.string(g, "skuId"));
        JsonObject c = p == null ? null : Catalog.category(Json.string(p, "category"));
        int left = Math.max(0, Json.integer(g, "quantity") - Json.integer(g, "purchased"));
        return Json.object("giftItemId", Json.string(g, "giftItemId"), "skuId", Json.string(g, "skuId"), "displayName", p == null ? null : Json.string(p, "name"),
                "name", p == null ? null : Json.string(p, "name"), "image", p == null ? null : Catalog.image(p, 1), "imageURL", p == null ? null : Catalog.image(p, 1),
                "price", p == null ? 0 : Json.number(p, "sale"), "salePrice", p == null ? 0 : Json.number(p, "sale"), "listPrice", p == null ? null : p.get("list"),
                "quantity", Json.integer(g, "quantity"), "quantityAvailable", String.valueOf(left), "availability", String.valueOf(sku == null || Json.integer(sku, "stock") > 0),
                "isFavourite", g.get("favourite").getAsBoolean(), "modeofDelivery", Json.string(g, "modeOfDelivery"), "deliveryMode", Json.string(g, "modeOfDelivery"),
                "deliveryType", "MONEDERO".equals(Json.string(g, "modeOfDelivery")) ? "electronic" : "physical",
                "addressId", Json.string(g, "addressId"), "color", sku == null ? null : Json.string(sku, "color"), "size", sku == null ? null : Json.string(sku, "size"),
                "productType", p == null ? null : Json.string(p, "type"), "departmentId", c == null ? null : Json.string(c, "id"),
                "catalogRedirectionURL", p == null ? null : BackendServer.BASE + "p/" + Json.string(p, "id"), "desc", p == null ? null : Json.string(p, "name"),
                "status", left > 0 ? "Disponible" : "Completado");
    }

    private static Object guestView(Req r) {
        JsonObject e = event(r, r.p("eventId"));
        if (e == null) {
            return Json.fail(1, "La mesa no existe");
        }
        String category = r.p("categoryId");
        String range = r.p("priceRange");
        JsonObject byCat = new JsonObject();
        for (JsonElement x : Json.arr(e, "gifts")) {
            JsonObject info = itemInfo(x.getAsJsonObject());
            JsonObject p = Catalog.product(Json.string(info, "skuId"));
            JsonObject c = p == null ? null : Catalog.category(Json.string(p, "category"));
            String cat = c == null ? "Otros" : Json.string(c, "name");
            if (category != null && !category.isEmpty() && !category.equalsIgnoreCase(cat) && (c == null || !category.equals(Json.string(c, "id")))) {
                continue;
            }
            if (range != null && range.matches("\\d+-\\d+")) {
                double lo = Double.parseDouble(range.split("-")[0]);
                double hi = Double.parseDouble(range.split("-")[1]);
                if (Json.number(info, "price") < lo || Json.number(info, "price") > hi) {
                    continue;
                }
            }
            if (!r.b("isShowAll") && "0".equals(Json.string(info, "quantityAvailable")) && r.p("isShowAll") != null) {
                continue;
            }
            JsonObject g = byCat.getAsJsonObject(cat);
            if (g == null) {
                g = Json.object("categoryName", cat, "itemInfo", new JsonArray());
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
            celebrated.add(Json.object("celebratedId", Json.string(ow, "ownerId"), "celebratedName", Json.string(ow, "firstName") + " " + Json.string(ow, "lastName"),
                    "recipientIndex", Json.string(ow, "recipientIndex"), "addressId", a.size() > 0 ? Json.string(a.get(0).getAsJsonObject(), "addressId") : null));
        }
        JsonArray categoryList = new JsonArray();
        for (JsonElement c : categories(e)) {
            JsonObject cat = Catalog.categoryByName(c.getAsString());
            categoryList.add(Json.object("id", cat == null ? c.getAsString() : Json.string(cat, "id"), "name", c.getAsString(), "typeCategory", "category",
                    "checked", category != null && (category.equalsIgnoreCase(c.getAsString()) || cat != null && category.equals(Json.string(cat, "id")))));
        }
        return Json.object("categoryItemsInfo", cats, "categoryList", categoryList, "addressInfo", addresses(r, e), "celebratedList", celebrated,
                "eventInfo", Json.object("eventId", Json.string(e, "eventId"), "eventName", Json.string(e, "eventName"), "eventType", Json.string(e, "eventType"),
                        "eventStatus", Json.string(e, "eventStatus"), "eventDate", Json.string(e, "eventDate"), "recipientIndex", "1", "checked", false,
                        "imageURL", Json.img("event-" + Json.string(e, "eventId")), "eventSummaryDto", summary(r, e)),
                "currentPage", r.or("currentPage", "1"), "itemsCount", String.valueOf(total), "totalRecords", String.valueOf(total),
                "recordsPerPage", String.valueOf(Math.max(total, 1)));
    }

    /** Puts a gift of an event in the bag, tied to the event so the purchase is counted for it. */
    private static Object buy(Req r) {
        JsonObject b = r.json();
        String eventId = Json.string(b, "eventId") != null ? Json.string(b, "eventId") : r.p("eventId", "eventNo", "giftRegistryEventNumber", "eventNumber");
        String giftId = Json.string(b, "giftItemId") != null ? Json.string(b, "giftItemId") : r.p("giftItemId", "giftListItemId");
        String skuId = Json.string(b, "skuId") != null ? Json.string(b, "skuId") : r.p("skuId", "catalogRefIds", "sku");
        JsonObject e = event(r, eventId);
        if (e == null) {
            return Json.fail(2, "La mesa no existe");
        }
        JsonObject g = Json.find(Json.arr(e, "gifts"), "giftItemId", giftId);
        g = g != null ? g : Json.find(Json.arr(e, "gifts"), "skuId", skuId);
        if (g == null) {
            return Json.fail(2, "El regalo no está en la mesa");
        }
        int qty = Math.max(1, b.has("quantity") ? Json.integer(b, "quantity") : r.i("quantity", 1));
        if (Json.integer(g, "purchased") + qty > Json.integer(g, "quantity")) {
            return Json.fail(2, "Ya se compraron los regalos de este producto");
        }
        JsonObject result = Bag.add(r.session, Json.string(g, "skuId"), qty, null);
        if (result.has("status")) {
            return result;
        }
        JsonObject line = Json.find(Bag.items(r.session.bag), "sku", Json.string(g, "skuId"));
        line.add("event", Json.object("eventId", Json.string(e, "eventId"), "giftItemId", Json.string(g, "giftItemId"), "recipientIndex", r.or("recipientIndex", "1")));
        return new JsonObject();
    }

    private static Object create(Req r) {
        if (r.user() == null) {
            return Json.noSession();
        }
        JsonObject b = r.json();
        String type = Json.string(b, "eventType") != null ? Json.string(b, "eventType") : r.p("eventType");
        String date = Json.string(b, "eventDate") != null ? Json.string(b, "eventDate") : r.p("eventDate");
        if (type == null || date == null) {
            return Json.fail(1, "Elige el tipo y la fecha del evento");
        }
        long days;
        try {
            java.time.LocalDate d = date.contains("/") ? java.time.LocalDate.parse(date, java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy"))
                    : java.time.LocalDate.parse(date.substring(0, 10));
            days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(Json.date("yyyy-MM-dd", 0)), d);
        } catch (RuntimeException ex) {
            return Json.fail(1, "La fecha del evento no es válida");
        }
        JsonObject cfg = null;
        JsonObject cats = DATA.getAsJsonObject("categories");
        for (String k : new String[]{"celebration", "open"}) {
            JsonObject c = Json.find(cats.getAsJsonArray(k), "id", type);
            c = c != null ? c : Json.find(cats.getAsJsonArray(k), "name", type); // the app sends the type's name (Boda)
            cfg = c != null ? c : cfg;
        }
        if (cfg == null) {
            return Json.fail(1, "El tipo de evento no existe");
        }
        if (days < Json.number(cfg, "minDays") || days > Json.number(cfg, "maxDays")) {
            return Json.fail(1, "La fecha debe estar entre " + Json.integer(cfg, "minDays") + " y " + Json.integer(cfg, "maxDays") + " días a partir de hoy");
        }
        if (owned(r).size() >= 3) {
            return Json.fail(1, "Puedes tener hasta 3 mesas activas");
        }
        String id = String.valueOf(500000 + events(r).size() * 100 + 100);
        JsonObject u = r.user();
        JsonArray owners = Json.array(Json.object("ownerId", Json.id("ow"), "title", "Festejado", "firstName", Json.string(u, "firstName"), "lastName", Json.string(u, "lastName"),
                "motherName", Json.string(u, "maternalName"), "email", Json.string(u, "email"), "profileId", Json.string(u, "profileId"), "phone", Json.string(u, "phone"),
                "primaryOwner", true, "isCelebrity", true, "recipientIndex", "1", "hasPermissionToAccess", true));
        String name = Json.string(b, "eventName") != null ? Json.string(b, "eventName") : type + " de " + Json.string(u, "firstName");
        JsonObject e = Json.object("eventId", id, "eventName", name, "eventType", type, "eventCategory", Json.string(cfg, "eventCategory"),
                "daysFromNow", days, "eventDate", Json.date("dd/MM/yyyy", days), "eventStatus", "Activo",
                "preferredStoreId", Json.string(b, "preferredStoreId") != null ? Json.string(b, "preferredStoreId") : Json.string(u, "favoriteStoreId"),
                "ecard", "7001" + id, "bonusPercentage", 10, "owners", owners, "gifts", new JsonArray(), "received", new JsonArray(),
                "groups", new JsonArray(), "guests", new JsonArray(), "tables", new JsonArray(), "elements", new JsonArray(), "notifications", new JsonArray());
        // The creation form's celebrants (celebrityInfo) and delivery addresses (addressesInfo).
        int idx = 1;
        for (JsonElement x : b.has("celebrityInfo") && b.get("celebrityInfo").isJsonArray() ? b.getAsJsonArray("celebrityInfo") : new JsonArray()) {
            JsonObject c = x.getAsJsonObject();
            boolean me = Json.string(u, "profileId").equals(Json.string(c, "profileId")) || Json.string(u, "email").equalsIgnoreCase(Json.string(c, "email"));
            JsonObject o = me ? owners.get(0).getAsJsonObject() : Json.object("ownerId", Json.id("ow"), "primaryOwner", false, "isCelebrity", true,
                    "recipientIndex", String.valueOf(++idx), "hasPermissionToAccess", "true".equals(Json.string(c, "is_coowner")));
            for (String k : new String[]{"title", "firstName", "lastName", "motherName", "nickName", "email", "phone", "sex"}) {
                if (Json.string(c, k) != null && !Json.string(c, k).isEmpty()) {
                    o.addProperty(k, Json.string(c, k));
                }
            }
            if (!me && Json.string(o, "firstName") != null) {
                owners.add(o);
            }
        }
        for (JsonElement x : b.has("addressesInfo") && b.get("addressesInfo").isJsonArray() ? b.getAsJsonArray("addressesInfo") : new JsonArray()) {
            JsonObject a = x.getAsJsonObject().deepCopy();
            a.addProperty("addressId", Json.id("gra"));
            a.addProperty("nickName", Json.string(a, "nickname"));
            a.addProperty("deliveryMode", "HOME");
            Json.arr(e, "addresses").add(a);
        }
        if (Json.string(b, "imageURL") != null && !Json.string(b, "imageURL").isEmpty()) {
            e.addProperty("imageURL", Json.string(b, "imageURL"));
        }
        events(r).add(e);
        return Json.object("eventId", id, "eventName", name, "ecardNumber", Json.string(e, "ecard"));
    }

    private static Object editDetails(Req r) {
        JsonObject e = mine(r, r.p("eventId"));
        if (e == null) {
            return Json.fail(1, "La mesa no existe");
        }
        JsonArray celebs = new JsonArray();
        for (JsonElement x : e.getAsJsonArray("owners")) {
            JsonObject o = x.getAsJsonObject();
            boolean primary = o.get("primaryOwner").getAsBoolean();
            celebs.add(Json.object("repositoryId", Json.string(o, "ownerId"), "title", Json.string(o, "title"), "firstName", Json.string(o, "firstName"),
                    "lastName", Json.string(o, "lastName"), "motherName", Json.string(o, "motherName"), "email", Json.string(o, "email"), "phone", Json.string(o, "phone"),
                    "profileId", Json.string(o, "profileId"), "iscoOwner", !primary, "hasPermission", true, "displayEditButton", true,
                    "displayEliminarButton", !primary, "displayEmailField", !primary, "celebrityLabel", Json.string(o, "title")));
        }
        int unseen = 0;
        for (JsonElement n : Json.arr(e, "notifications")) {
            unseen += n.getAsJsonObject().get("viewed").getAsBoolean() ? 0 : 1;
        }
        return Json.object("eventDetailsInfo", Json.object("eventId", Json.string(e, "eventId"), "eventName", Json.string(e, "eventName"), "eventType", Json.string(e, "eventType"),
                "eventCategory", Json.string(e, "eventCategory"), "eventDate", Json.string(e, "eventDate"), "imageURL", Json.img("event-" + Json.string(e, "eventId")),
                "notificationCount", unseen, "canAddOwner", e.getAsJsonArray("owners").size() < 2, "celebrityInfo", celebs,
                "celeb1firstName", Json.string(e.getAsJsonArray("owners").get(0).getAsJsonObject(), "firstName"),
                "loggedInUserType", "OWNER", "employee", false, "isMigratedEvent", false));
    }

    private static Object addAddress(Req r) {
        JsonObject e = mine(r, r.p("eventId"));
        if (e == null) {
            return Json.fail(1, "La mesa no existe");
        }
        if (r.p("postalCode") == null || Lists.postalCode(r.p("postalCode")) == null) {
            return Json.fail(1, "El código postal no es válido");
        }
        JsonObject a = Json.put(Json.object("addressId", Json.id("gra"), "deliveryMode", "HOME"), r, "celebrityName", "firstName", "lastName",
                "middleName", "maternalName", "country", "city", "stateId", "state", "delegationMunicipality", "delegationMunicipalityId",
                "postalCode", "neighbourhood", "neighbourhoodId", "otherColony", "address1", "address2", "address3", "exteriorNumber",
                "interiorNumber", "building", "landmark", "particularPhoneCode", "phoneNumber", "businessPhoneCode", "businessPhoneNumber", "cellular");
        a.addProperty("nickName", r.p("nickname"));
        Json.arr(e, "addresses").add(a);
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
        for (JsonElement x : Json.arr(e, "received")) {
            JsonObject p = x.getAsJsonObject();
            if ("electronic".equals(Json.string(p, "type"))) {
                electronic += Json.number(p, "price");
                nElec++;
                if (Json.number(p, "daysAgo") < 2) {
                    inTransit += Json.number(p, "price");
                }
            } else {
                physical += Json.number(p, "price");
                nPhys++;
            }
        }
        for (JsonElement t : Json.arr(e, "transfers")) {
            transferred += Json.number(t.getAsJsonObject(), "amount");
        }
        double bonus = Json.round((physical + electronic) * Json.number(e, "bonusPercentage") / 100);
        double transferable = Json.round(Math.max(0, electronic - inTransit - transferred));
        return Json.object("totalPurchasedAmount", Json.round(physical + electronic), "totalBonusAmount", bonus, "inTransitAmount", Json.round(inTransit),
                "transferableAmount", transferable, "physicalAmount", Json.round(physical), "physicalCount", nPhys,
                "electronicAmount", Json.round(electronic), "electronicCount", nElec, "transferred", Json.round(transferred));
    }

    static JsonObject pdf(String title, String... lines) {
        String[] all = new String[lines.length + 1];
        all[0] = title;
        System.arraycopy(lines, 0, all, 1, lines.length);
        return Json.object("pdfData", Base64.getEncoder().encodeToString(Pdf.make(all)));
    }
}
