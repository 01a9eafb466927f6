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

    private Gift() {
    }

    static void routes() {
        // find an event and buy from its list
        atg(0, GT + "search/getEventsBySearchableAdvance", r -> search(r, false));
        atg(0, GT + "search/getEventsBySearchableExact", r -> search(r, true));
        atg(0, "gifttable/getEventsByName", r -> search(r, false));
        atg(0, "gifttable/getEventsByDate", r -> search(r, false));
        atg(0, "gifttable/getEventDetails", r -> eventDetail(r, r.p("event-no", "eventId")));
        atg(0, GT + "search/getEventDetail", r -> eventDetail(r, r.p("eventId", "eventNumber")));
        atg(0, "v3/gifttable/search/getGiftListGuestView", Gift::guestView);
        atg(1, "v3/gifttable/search/getAddressGiftListGuestView", r -> {
            JsonObject e = event(r, r.p("eventId"));
            return e == null ? J.fail(1, "La mesa no existe") : J.o("addressInfo", addresses(e));
        });
        atg(0, GT + "search/getEventSpecificAddresses", r -> {
            JsonObject e = event(r, r.p("eventId"));
            return e == null ? J.fail(1, "La mesa no existe") : J.o("addressInfo", addresses(e), "addresses", addresses(e));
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
        atg(0, "v3/pdp/events", r -> J.o("eventList", userEventsInfo(r), "totalEvents", userEventsInfo(r).size()));
        atg(0, "v2/account/getShipToStoreCC", r -> J.o("events", userEventsInfo(r)));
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
            return J.o("contract", "<h3>Contrato de mesa de regalos</h3><p>Evento " + (e == null ? "nuevo" : J.s(e, "eventName"))
                    + ". La bonificación se abona al cerrar la mesa.</p>", "contractText", "Contrato de mesa de regalos");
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
            JsonObject e = mine(r, r.p("eventId"));
            JsonObject o = e == null ? null : J.find(e.getAsJsonArray("owners"), "ownerId", r.p("ownerId"));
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
            return e == null ? J.fail(1, "La mesa no existe") : J.o("addressInfo", addresses(e), "deliveryAddresses", addresses(e));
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
            return e == null ? J.fail(1, "La mesa no existe") : J.o("preferredDeliveryDay", J.s(e, "deliveryDay"),
                    "availableDays", J.a("Lunes", "Martes", "Miércoles", "Jueves", "Viernes", "Sábado"));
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
            return e == null ? J.fail(1, "La mesa no existe") : J.o("ecardNumber", J.s(e, "ecard"), "ecardBalance", amounts(e).get("transferableAmount"),
                    "ecardImage", J.img("ecard-" + J.s(e, "eventId")));
        });
        atg(0, GT + "editevent/getOpeninClosingGift", r -> {
            JsonObject e = mine(r, r.p("eventId"));
            return e == null ? J.fail(1, "La mesa no existe") : J.o("openingGiftDetailsForEventInfo", J.o("type", r.p("type"),
                    "storeSelected", J.s(e, "closingStore"), "addressId", J.s(e, "closingAddress"), "enabled", true));
        });
        atg(2, GT + "editevent/setOpeninClosingGift", r -> {
            JsonObject e = mine(r, r.p("eventId"));
            if (e == null) {
                return J.fail(1, "La mesa no existe");
            }
            e.addProperty("closingStore", r.p("storeSelected"));
            e.addProperty("closingAddress", r.p("addressId"));
            return new JsonObject();
        });
        atg(0, GT + "editevent/getClosingPriceRange", r -> J.o("minPrice", 100, "maxPrice", 50000, "ranges", J.a("0-1000", "1000-5000", "5000-50000")));
        atg(0, GT + "admin/notification/getNotification", r -> {
            JsonObject e = mine(r, r.p("eventId"));
            JsonArray out = new JsonArray();
            if (e != null) {
                for (JsonElement n : J.arr(e, "notifications")) {
                    JsonObject x = n.getAsJsonObject();
                    out.add(J.o("notificationId", J.s(x, "notificationId"), "message", J.s(x, "message"), "viewed", x.get("viewed"),
                            "date", J.date("dd/MM/yyyy", -J.d(x, "daysAgo"))));
                }
            }
            return J.o("notifications", out, "notificationList", out);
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
        atg(1, "gifttable/otp/authenticate", r -> {
            JsonObject u = Session.findUser("email", r.p("email", "username"));
            if (u == null || r.p("password") != null && !r.p("password").equals(J.s(u, "password"))) {
                return J.fail(1, "El correo o la contraseña no son correctos");
            }
            r.session.login(u);
            return J.o("token", "gr-" + J.s(u, "profileId") + "-" + r.session.id.substring(0, 6));
        });
        atg(1, "gifttable/otp/searchUser", r -> {
            JsonObject u = Session.findUser("email", r.p("email", "username"));
            return u == null ? J.fail(1, "No encontramos el usuario") : J.o("token", "gr-" + J.s(u, "profileId"), "name", J.s(u, "firstName"));
        });
        atg(1, "gifttable/otp/createUser", r -> Session.findUser("email", r.p("email")) != null ? J.fail(1, "El usuario ya existe") : new JsonObject());
        atg(1, "gifttable/otp/createDevice", r -> new JsonObject());
        atg(1, "gifttable/otp/createOtp", r -> {
            J.child(r.session.state, "grOtp").addProperty("code", J.obj("credit").get("otpCode").getAsString());
            return new JsonObject();
        });
        atg(1, "gifttable/otp/validateOtp", r -> J.s(J.child(r.session.state, "grOtp"), "code") != null
                && J.s(J.child(r.session.state, "grOtp"), "code").equals(r.p("otp", "code")) ? new JsonObject() : J.fail(1, "El código no es correcto"));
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
                "eventCelebrityName", celebrities(e), "eventOwners", e.get("owners"));
    }

    private static String celebrities(JsonObject e) {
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
                "eventImageURL", J.img("event-" + J.s(e, "eventId")), "eventOwners", e.get("owners"),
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

    static JsonArray addresses(JsonObject e) {
        JsonArray out = new JsonArray();
        for (JsonElement a : J.arr(e, "addresses")) {
            out.add(a);
        }
        JsonObject store = Lists.store(J.s(e, "preferredStoreId"));
        if (store != null) {
            out.add(J.o("addressId", "store-" + J.s(store, "storeId"), "nickName", J.s(store, "name"), "deliveryMode", "STORE",
                    "address", Lists.address(store), "celebrityName", celebrities(e)));
        }
        return out;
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
                "quantity", J.i(g, "quantity"), "quantityAvailable", String.valueOf(left), "availability", left > 0 ? "available" : "soldOut",
                "isFavourite", g.get("favourite").getAsBoolean(), "modeofDelivery", J.s(g, "modeOfDelivery"), "deliveryMode", J.s(g, "modeOfDelivery"),
                "addressId", J.s(g, "addressId"), "color", sku == null ? null : J.s(sku, "color"), "size", sku == null ? null : J.s(sku, "size"),
                "productType", p == null ? null : J.s(p, "type"), "departmentId", c == null ? null : J.s(c, "id"),
                "catalogRedirectionURL", p == null ? null : BackendServer.BASE + "p/" + J.s(p, "id"), "desc", p == null ? null : J.s(p, "description"),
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
        byCat.entrySet().forEach(x -> cats.add(x.getValue()));
        JsonArray celebrated = new JsonArray();
        for (JsonElement o : e.getAsJsonArray("owners")) {
            celebrated.add(J.o("firstName", J.s(o.getAsJsonObject(), "firstName"), "lastName", J.s(o.getAsJsonObject(), "lastName"),
                    "recipientIndex", J.s(o.getAsJsonObject(), "recipientIndex"), "title", J.s(o.getAsJsonObject(), "title")));
        }
        return J.o("categoryItemsInfo", cats, "categoryList", categories(e), "addressInfo", addresses(e), "celebratedList", celebrated,
                "eventName", J.s(e, "eventName"), "eventDate", J.s(e, "eventDate"), "eventType", J.s(e, "eventType"));
    }

    /** Puts a gift of an event in the bag, tied to the event so the purchase is counted for it. */
    private static Object buy(Req r) {
        JsonObject b = r.json();
        String eventId = J.s(b, "eventId") != null ? J.s(b, "eventId") : r.p("eventId", "giftRegistryEventNumber", "eventNumber");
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
        JsonObject a = J.put(J.o("addressId", J.id("gra"), "deliveryMode", "HOME"), r, "nickname", "celebrityName", "firstName", "lastName",
                "country", "city", "stateId", "state", "postalCode", "street", "exteriorNumber", "interiorNumber", "neighbourhood", "phoneNumber");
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
