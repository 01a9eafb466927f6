package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backend.BackendServer.atg;

/** A registry's event tools: guests with groups and companions, attendance, reminders, and the table organizer. */
final class GiftTools {

    private static final String T = "v2/gifttable/tools/";

    private GiftTools() {
    }

    static void routes() {
        atg(0, T + "getGuestList", r -> withEvent(r, e -> Json.object("groupInfo", Json.object("groupCount", Json.arr(e, "groups").size(), "groupInfo", groups(e)),
                "guestCount", counts(e)[0], "guestInfo", guests(e, null), "invitationAge", statistics(e), "invitationCreated", Json.integer(e, "invitationsSent") > 0)));
        atg(0, T + "getListGroup", r -> withEvent(r, e -> Json.object("groupCount", Json.arr(e, "groups").size(), "groupInfo", groups(e))));
        atg(1, T + "addGroup", r -> withEvent(r, e -> {
            String name = r.p("groupName");
            if (name == null || name.trim().isEmpty()) {
                return Json.fail(1, "Escribe el nombre del grupo");
            }
            if (Json.find(Json.arr(e, "groups"), "groupName", name.trim()) != null) {
                return Json.fail(1, "Ya existe el grupo " + name.trim());
            }
            Json.arr(e, "groups").add(Json.object("groupId", Json.id("grp"), "groupName", name.trim()));
            return new JsonObject();
        }));
        atg(2, T + "editGroup", r -> withEvent(r, e -> {
            JsonObject g = Json.find(Json.arr(e, "groups"), "groupId", r.p("groupId"));
            if (g == null || r.p("groupUpdatedName") == null) {
                return Json.fail(1, "El grupo no existe");
            }
            g.addProperty("groupName", r.p("groupUpdatedName"));
            return new JsonObject();
        }));
        atg(3, T + "removeGroup", r -> withEvent(r, e -> {
            if (!Json.remove(Json.arr(e, "groups"), "groupId", r.p("groupId"))) {
                return Json.fail(1, "El grupo no existe");
            }
            for (JsonElement x : Json.arr(e, "guests")) {
                if (r.p("groupId").equals(Json.string(x.getAsJsonObject(), "groupId"))) {
                    x.getAsJsonObject().remove("groupId");
                }
            }
            return new JsonObject();
        }));
        atg(1, T + "addGuest", r -> withEvent(r, e -> addGuest(e, r.json().size() > 0 ? r.json() : params(r))));
        atg(1, T + "addGuests", r -> withEvent(r, e -> {
            for (JsonElement x : r.array("guestInfo")) {
                if (!x.isJsonObject()) {
                    return Json.fail(1, "Los datos de los invitados no son válidos");
                }
                JsonObject res = addGuest(e, x.getAsJsonObject());
                if (res.has("status")) {
                    return res;
                }
            }
            return new JsonObject();
        }));
        atg(1, T + "getDuplicateGuest", r -> withEvent(r, e -> {
            JsonArray dup = new JsonArray();
            for (JsonElement x : r.array("guestInfo")) {
                if (!x.isJsonObject()) {
                    continue;
                }
                JsonObject g = x.getAsJsonObject();
                if (duplicate(e, Json.string(g, "firstName"), Json.string(g, "lastName"), Json.string(g, "emailId")) != null) {
                    dup.add(g);
                }
            }
            return Json.object("guestInfos", dup);
        }));
        atg(2, T + "updateGuest", r -> withEvent(r, e -> {
            JsonObject g = Json.find(Json.arr(e, "guests"), "guestId", r.p("guestId"));
            if (g == null) {
                return Json.fail(1, "El invitado no existe");
            }
            Json.put(g, r, "firstName", "lastName", "groupId", "emailId", "gender");
            if (r.p("ageGroup") != null) {
                g.addProperty("ageGroup", r.i("ageGroup", 1));
            }
            if (r.p("attendanceStatus") != null) {
                g.addProperty("attendanceStatus", r.i("attendanceStatus", 0));
            }
            return new JsonObject();
        }));
        atg(3, T + "removeGuest", r -> withEvent(r, e -> {
            for (String id : split(r.p("guestIds"))) {
                Json.remove(Json.arr(e, "guests"), "guestId", id);
                unseat(e, id);
            }
            for (String id : split(r.p("companionIds"))) {
                for (JsonElement x : Json.arr(e, "guests")) {
                    Json.remove(Json.arr(x.getAsJsonObject(), "companions"), "companionId", id);
                }
                unseat(e, id);
            }
            return new JsonObject();
        }));
        atg(2, T + "updateGuestAttendance", r -> withEvent(r, e -> {
            int status = r.i("attendanceStatus", 0);
            for (String id : split(r.p("guestIds"))) {
                JsonObject g = Json.find(Json.arr(e, "guests"), "guestId", id);
                if (g != null) {
                    g.addProperty("attendanceStatus", status);
                    if (status == 2) {
                        unseat(e, id);
                    }
                }
            }
            return new JsonObject();
        }));
        atg(1, T + "addCompanion", r -> withEvent(r, e -> {
            JsonObject g = Json.find(Json.arr(e, "guests"), "guestId", r.p("guestId"));
            if (g == null) {
                return Json.fail(1, "El invitado no existe");
            }
            Json.arr(g, "companions").add(Json.object("companionId", Json.id("cmp"), "firstName", r.p("firstName"), "lastName", r.p("lastName"), "approved", true));
            return new JsonObject();
        }));
        atg(0, T + "getListNotApproved", r -> withEvent(r, e -> {
            JsonArray out = new JsonArray();
            for (JsonElement x : Json.arr(e, "guests")) {
                for (JsonElement c : Json.arr(x.getAsJsonObject(), "companions")) {
                    if ("false".equals(Json.string(c.getAsJsonObject(), "approved"))) {
                        JsonObject o = c.getAsJsonObject().deepCopy();
                        o.addProperty("guestId", Json.string(x.getAsJsonObject(), "guestId"));
                        o.addProperty("guestName", Json.string(x.getAsJsonObject(), "firstName"));
                        out.add(o);
                    }
                }
            }
            JsonArray byGuest = new JsonArray();
            for (JsonElement x : Json.arr(e, "guests")) {
                JsonArray mine = new JsonArray();
                for (JsonElement c : out) {
                    if (Json.string(x.getAsJsonObject(), "guestId").equals(Json.string(c.getAsJsonObject(), "guestId"))) {
                        mine.add(Json.object("companionId", Json.string(c.getAsJsonObject(), "companionId"), "firstName", Json.string(c.getAsJsonObject(), "firstName"),
                                "lastName", Json.string(c.getAsJsonObject(), "lastName")));
                    }
                }
                if (mine.size() > 0) {
                    byGuest.add(Json.object("guestId", Json.string(x.getAsJsonObject(), "guestId"), "firstName", Json.string(x.getAsJsonObject(), "firstName"),
                            "lastName", Json.string(x.getAsJsonObject(), "lastName"), "companionInfo", mine));
                }
            }
            return Json.object("guestInfo", byGuest, "pendingCompanionsCount", out.size());
        }));
        atg(1, T + "approveCompanion", r -> withEvent(r, e -> companion(e, r.p("companionId"), true)));
        atg(1, T + "rejectCompanion", r -> withEvent(r, e -> companion(e, r.p("companionId"), false)));
        atg(1, T + "sendMessageReminder", r -> withEvent(r, e -> {
            int n = split(r.p("guestIds")).length;
            if (n == 0) {
                return Json.fail(1, "Selecciona a quién enviar el recordatorio");
            }
            e.addProperty("invitationsSent", Json.integer(e, "invitationsSent") + n);
            return Json.object("message", "Enviamos el recordatorio a " + n + " invitados");
        }));
        atg(0, T + "fetchGuestInfo", r -> withEvent(r, e -> {
            JsonObject g = Json.find(Json.arr(e, "guests"), "guestId", r.p("guestId"));
            if (g == null) {
                return Json.fail(1, "El invitado no existe");
            }
            JsonObject d = guest(e, g);
            JsonArray cs = new JsonArray();
            for (JsonElement c : Json.arr(g, "companions")) {
                JsonObject x = c.getAsJsonObject();
                cs.add(Json.object("companionId", Json.string(x, "companionId"), "firstName", Json.string(x, "firstName"), "lastName", Json.string(x, "lastName"),
                        "gender", Json.string(x, "gender"), "ageGroup", x.has("ageGroup") ? Json.integer(x, "ageGroup") : 1, "attendanceStatus", g.get("attendanceStatus"),
                        "groupId", Json.string(g, "groupId"), "groupName", Json.string(d, "groupName"), "emailId", Json.string(x, "emailId")));
            }
            return Json.object("guestInfoDetail", Json.object("guestId", Json.string(g, "guestId"), "firstName", Json.string(g, "firstName"), "lastName", Json.string(g, "lastName"),
                    "emailId", Json.string(g, "emailId"), "gender", Json.string(g, "gender"), "ageGroup", g.get("ageGroup"), "attendanceStatus", g.get("attendanceStatus"),
                    "groupId", Json.string(g, "groupId"), "groupName", Json.string(d, "groupName"), "companionInfoDetail", cs));
        }));
        atg(0, T + "getGuestsFetch", r -> withEvent(r, e -> {
            // The people who can be seated: the owners and every guest with their companions.
            JsonArray out = new JsonArray();
            for (JsonElement o : e.getAsJsonArray("owners")) {
                JsonObject ow = o.getAsJsonObject();
                out.add(Json.object("guestId", Json.string(ow, "ownerId"), "firstName", Json.string(ow, "firstName"), "lastName", Json.string(ow, "lastName"),
                        "gender", Json.string(ow, "sex"), "ageGroup", 1, "groupName", "Festejados", "isOwner", true, "checked", tableOf(e, Json.string(ow, "ownerId")) != null,
                        "companionInfo", new JsonArray()));
            }
            for (JsonElement x : guests(e, null)) {
                JsonObject g = x.getAsJsonObject();
                JsonArray cs = new JsonArray();
                for (JsonElement c : g.getAsJsonArray("companionInfo")) {
                    JsonObject ci = c.getAsJsonObject();
                    cs.add(Json.object("companionId", Json.string(ci, "companionId"), "firstName", Json.string(ci, "firstName"), "lastName", Json.string(ci, "lastName"),
                            "gender", Json.string(ci, "gender"), "ageGroup", ci.get("ageGroup"), "groupName", Json.string(g, "groupName"),
                            "checked", Json.string(ci, "tableAssigned") != null));
                }
                out.add(Json.object("guestId", Json.string(g, "guestId"), "firstName", Json.string(g, "firstName"), "lastName", Json.string(g, "lastName"), "gender", Json.string(g, "gender"),
                        "ageGroup", g.get("ageGroup"), "groupName", Json.string(g, "groupName"), "isOwner", false, "checked", Json.string(g, "tableAssigned") != null,
                        "companionInfo", cs));
            }
            return Json.object("guestInfo", out);
        }));
        atg(0, T + "fetchGuestNotifications", r -> withEvent(r, e -> Json.object("notifications", Json.arr(e, "notifications"))));
        atg(0, T + "getInvitationAge", r -> withEvent(r, GiftTools::statistics));
        atg(0, T + "getEventManagementTools", r -> withEvent(r, e -> {
            int[] c = counts(e);
            int tables = Json.arr(e, "tables").size();
            int seats = 0;
            int used = 0;
            for (JsonElement t : Json.arr(e, "tables")) {
                seats += Json.integer(t.getAsJsonObject(), "seatCount");
                used += Json.child(t.getAsJsonObject(), "seats").size();
            }
            return Json.object("guestList", Json.object("toolName", "Lista de invitados", "invitedGuest", c[0], "confirmedGuest", c[1], "notAttend", c[2], "pendingGuest", c[3]),
                    "tableOrganizer", Json.object("toolName", "Organizador de mesas", "totalTableCount", tables, "tablesAssignedToGuest", seats, "availableTables", seats - used), // the screen's "Asientos" and "Asientos disponibles"
                    "virtualInvitation", Json.object("toolName", "Invitación virtual", "invitationSent", Json.integer(e, "invitationsSent")));
        }));
        // tables
        atg(0, T + "fetchTableList", r -> withEvent(r, e -> {
            JsonArray out = new JsonArray();
            for (JsonElement t : Json.arr(e, "tables")) {
                out.add(table(e, t.getAsJsonObject()));
            }
            return Json.object("tableInfo", out);
        }));
        atg(0, T + "getTableStatistics", r -> withEvent(r, e -> {
            int seats = 0;
            int used = 0;
            for (JsonElement t : Json.arr(e, "tables")) {
                seats += Json.integer(t.getAsJsonObject(), "seatCount");
                used += Json.child(t.getAsJsonObject(), "seats").size();
            }
            return Json.object("tableStatistics", Json.object("tableCount", Json.arr(e, "tables").size(), "seatCount", seats, "unassignedSeatCount", seats - used,
                    "venueDimension", Json.object("length", 30, "breadth", 20)));
        }));
        atg(1, T + "addTable", r -> withEvent(r, e -> {
            int seats = r.i("seatCount", 10);
            int type = r.i("tableType", 0);
            if (seats < 1 || seats > maxSeats(type)) {
                return Json.fail(1, "Una mesa de este tipo tiene de 1 a " + maxSeats(type) + " lugares");
            }
            Json.arr(e, "tables").add(Json.object("tableId", Json.id("tbl"), "tableName", r.or("tableName", "Mesa " + (Json.arr(e, "tables").size() + 1)),
                    "tableType", type, "seatCount", seats, "viewMode", r.or("viewMode", "List"), "seats", new JsonObject()));
            return new JsonObject();
        }));
        atg(2, T + "editTable", r -> withEvent(r, e -> {
            JsonObject t = Json.find(Json.arr(e, "tables"), "tableId", r.p("tableId"));
            if (t == null) {
                return Json.fail(1, "La mesa no existe");
            }
            int seats = r.i("seatCount", Json.integer(t, "seatCount"));
            if (seats < Json.child(t, "seats").size()) {
                return Json.fail(1, "La mesa tiene más invitados sentados que lugares");
            }
            if (seats > maxSeats(r.i("tableType", Json.integer(t, "tableType")))) {
                return Json.fail(1, "Una mesa de este tipo tiene hasta " + maxSeats(r.i("tableType", Json.integer(t, "tableType"))) + " lugares");
            }
            Json.put(t, r, "tableName", "viewMode");
            t.addProperty("tableType", r.i("tableType", Json.integer(t, "tableType")));
            t.addProperty("seatCount", seats);
            return new JsonObject();
        }));
        atg(3, T + "removeTable", r -> withEvent(r, e -> Json.remove(Json.arr(e, "tables"), "tableId", r.p("tableId"))
                ? new JsonObject() : Json.fail(1, "La mesa no existe")));
        atg(1, T + "assignmentGuestTable", r -> withEvent(r, e -> seat(r, e)));
        atg(1, T + "changeGuestTable", r -> withEvent(r, e -> seat(r, e)));
        atg(0, T + "fetchElementsGr", r -> withEvent(r, e -> {
            JsonArray out = new JsonArray();
            for (JsonElement x : Json.arr(e, "elements")) {
                JsonObject el = x.getAsJsonObject();
                out.add(Json.object("elementId", Json.string(el, "id"), "elementName", Json.string(el, "name"), "elementType", el.has("type") ? Json.integer(el, "type") : 0,
                        "elementPosition", new JsonObject()));
            }
            return Json.object("elementInfo", out);
        }));
        atg(1, T + "addElement", r -> withEvent(r, e -> {
            Json.arr(e, "elements").add(Json.object("id", Json.id("el"), "type", r.i("elementType", 0), "name", r.or("elementName", r.or("name", "Pista de baile"))));
            return new JsonObject();
        }));
        atg(2, T + "editElement", r -> withEvent(r, e -> {
            JsonObject el = Json.find(Json.arr(e, "elements"), "id", r.or("id", r.p("elementId")));
            if (el == null) {
                return Json.fail(1, "El elemento no existe");
            }
            Json.put(el, r, "name", "x", "y");
            return new JsonObject();
        }));
        atg(3, T + "removeElement", r -> withEvent(r, e -> Json.remove(Json.arr(e, "elements"), "id", r.or("id", r.p("elementId")))
                ? new JsonObject() : Json.fail(1, "El elemento no existe")));
        atg(0, T + "tables/map", r -> withEvent(r, e -> {
            JsonArray tables = new JsonArray();
            for (JsonElement t : Json.arr(e, "tables")) {
                tables.add(table(e, t.getAsJsonObject()));
            }
            return Json.object("tables", tables, "elements", Json.arr(e, "elements"));
        }));
    }

    private interface EventHandler {
        Object handle(JsonObject event);
    }

    private static Object withEvent(Req r, EventHandler h) {
        JsonObject e = Gift.mine(r, r.p("eventId"));
        return e == null ? (r.user() == null ? Json.noSession() : Json.fail(1, "La mesa no existe")) : h.handle(e);
    }

    private static JsonObject params(Req r) {
        JsonObject o = new JsonObject();
        r.params.forEach(o::addProperty);
        return o;
    }

    private static String[] split(String v) {
        return v == null || v.isEmpty() ? new String[0] : v.replace("[", "").replace("]", "").replace("\"", "").split("\\s*,\\s*");
    }

    private static JsonObject duplicate(JsonObject e, String first, String last, String email) {
        for (JsonElement x : Json.arr(e, "guests")) {
            JsonObject g = x.getAsJsonObject();
            if (email != null && email.equalsIgnoreCase(Json.string(g, "emailId"))
                    || Catalog.norm(first + " " + last).equals(Catalog.norm(Json.string(g, "firstName") + " " + Json.string(g, "lastName")))) {
                return g;
            }
        }
        return null;
    }

    private static JsonObject addGuest(JsonObject e, JsonObject p) {
        String first = Json.string(p, "firstName");
        if (first == null || first.trim().isEmpty()) {
            return Json.fail(1, "Escribe el nombre del invitado");
        }
        if (duplicate(e, first, Json.string(p, "lastName"), Json.string(p, "emailId")) != null) {
            return Json.fail(1, first + " ya está en tu lista");
        }
        JsonObject g = Json.object("guestId", Json.id("gst"), "firstName", first.trim(), "lastName", Json.string(p, "lastName"), "emailId", Json.string(p, "emailId"),
                "gender", Json.string(p, "gender"), "ageGroup", p.has("ageGroup") ? Json.integer(p, "ageGroup") : 1,
                "attendanceStatus", p.has("attendanceStatus") ? Json.integer(p, "attendanceStatus") : 0, "groupId", Json.string(p, "groupId"), "companions", new JsonArray());
        if (p.has("companionInfo") && p.get("companionInfo").isJsonArray()) {
            for (JsonElement c : p.getAsJsonArray("companionInfo")) {
                Json.arr(g, "companions").add(Json.object("companionId", Json.id("cmp"), "firstName", Json.string(c.getAsJsonObject(), "firstName"),
                        "lastName", Json.string(c.getAsJsonObject(), "lastName"), "approved", true));
            }
        }
        Json.arr(e, "guests").add(g);
        return new JsonObject();
    }

    private static JsonObject companion(JsonObject e, String id, boolean approve) {
        for (JsonElement x : Json.arr(e, "guests")) {
            JsonArray cs = Json.arr(x.getAsJsonObject(), "companions");
            JsonObject c = Json.find(cs, "companionId", id);
            if (c != null) {
                if (approve) {
                    c.addProperty("approved", true);
                } else {
                    cs.remove(c);
                }
                return new JsonObject();
            }
        }
        return Json.fail(1, "El acompañante no existe");
    }

    /** Invited (guests and companions), confirmed, not attending, pending. */
    private static int[] counts(JsonObject e) {
        int[] c = new int[4];
        for (JsonElement x : Json.arr(e, "guests")) {
            JsonObject g = x.getAsJsonObject();
            int people = 1 + Json.arr(g, "companions").size();
            int st = Json.integer(g, "attendanceStatus");
            c[0] += people;
            c[st == 1 ? 1 : st == 2 ? 2 : 3] += people;
        }
        return c;
    }

    private static String tableOf(JsonObject e, String personId) {
        for (JsonElement t : Json.arr(e, "tables")) {
            if (Json.child(t.getAsJsonObject(), "seats").has(personId)) {
                return Json.string(t.getAsJsonObject(), "tableId");
            }
        }
        return null;
    }

    private static void unseat(JsonObject e, String personId) {
        for (JsonElement t : Json.arr(e, "tables")) {
            Json.child(t.getAsJsonObject(), "seats").remove(personId);
        }
    }

    /** A guest-list GuestInfo: the guest, their group, table and invitation, and their companions (CompanionInfo). */
    private static JsonObject guest(JsonObject e, JsonObject g) {
        JsonObject group = Json.find(Json.arr(e, "groups"), "groupId", Json.string(g, "groupId"));
        String groupName = group == null ? null : Json.string(group, "groupName");
        int sent = Json.integer(e, "invitationsSent") > 0 ? 1 : 0;
        JsonArray cs = new JsonArray();
        for (JsonElement c : Json.arr(g, "companions")) {
            JsonObject x = c.getAsJsonObject();
            cs.add(Json.object("companionId", Json.string(x, "companionId"), "firstName", Json.string(x, "firstName"), "lastName", Json.string(x, "lastName"),
                    "gender", Json.string(x, "gender"), "ageGroup", x.has("ageGroup") ? Json.integer(x, "ageGroup") : 1, "attendanceStatus", g.get("attendanceStatus"),
                    "groupName", groupName, "invitationSent", sent, "tableAssigned", tableName(e, Json.string(x, "companionId")),
                    "action", "false".equals(Json.string(x, "approved")) ? "pending" : "approved"));
        }
        return Json.object("guestId", Json.string(g, "guestId"), "firstName", Json.string(g, "firstName"), "lastName", Json.string(g, "lastName"), "gender", Json.string(g, "gender"),
                "emailId", Json.string(g, "emailId"), "ageGroup", g.get("ageGroup"), "attendanceStatus", g.get("attendanceStatus"), "groupId", Json.string(g, "groupId"),
                "groupName", groupName, "invitationSent", sent, "isOwner", false, "tableAssigned", tableName(e, Json.string(g, "guestId")), "companionInfo", cs);
    }

    private static String tableName(JsonObject e, String personId) {
        JsonObject t = Json.find(Json.arr(e, "tables"), "tableId", tableOf(e, personId));
        return t == null ? null : Json.string(t, "tableName");
    }

    private static JsonArray guests(JsonObject e, String groupId) {
        JsonArray out = new JsonArray();
        for (JsonElement x : Json.arr(e, "guests")) {
            JsonObject g = x.getAsJsonObject();
            if (groupId == null || groupId.equals(Json.string(g, "groupId"))) {
                out.add(guest(e, g));
            }
        }
        return out;
    }

    private static JsonArray groups(JsonObject e) {
        JsonArray out = new JsonArray();
        for (JsonElement x : Json.arr(e, "groups")) {
            JsonObject g = x.getAsJsonObject();
            JsonArray members = guests(e, Json.string(g, "groupId"));
            out.add(Json.object("groupId", Json.string(g, "groupId"), "groupName", Json.string(g, "groupName"), "guestCount", members.size()));
        }
        JsonArray none = new JsonArray();
        for (JsonElement x : Json.arr(e, "guests")) {
            if (Json.string(x.getAsJsonObject(), "groupId") == null) {
                none.add(guest(e, x.getAsJsonObject()));
            }
        }
        if (none.size() > 0) {
            out.add(Json.object("groupId", "", "groupName", "Sin grupo", "guestCount", none.size()));
        }
        return out;
    }

    /** The seats of a table type (AddOrEditTableParams.TableType): round tables up to 12, the others up to 24. */
    private static int maxSeats(int type) {
        return type == 0 ? 12 : 24;
    }

    /** A TableInfo: the table and who sits where (GuestTableInfo: a guest, companion or owner). */
    private static JsonObject table(JsonObject e, JsonObject t) {
        JsonArray seated = new JsonArray();
        JsonObject seats = Json.child(t, "seats");
        for (String person : seats.keySet()) {
            JsonObject p = person(e, person);
            seated.add(Json.object("guestId", person, "seatNumber", seats.get(person), "firstName", Json.string(p, "firstName"), "lastName", Json.string(p, "lastName"),
                    "gender", Json.string(p, "gender"), "ageGroup", p != null && p.has("ageGroup") ? Json.integer(p, "ageGroup") : 1, "type", Json.string(p, "type"),
                    "guest", Json.string(p, "guest"), "groupName", Json.string(p, "groupName")));
        }
        int i = Json.arr(e, "tables").asList().indexOf(t);
        return Json.object("tableId", Json.string(t, "tableId"), "tableName", Json.string(t, "tableName"), "tableType", Json.integer(t, "tableType"),
                "seatCount", t.get("seatCount"), "tablePosition", Json.object("xAxis", String.valueOf(2 + 4 * (i % 5)), "yAxis", String.valueOf(2 + 4 * (i / 5))),
                "guestInfo", seated);
    }

    /** A seated person by id: a guest, a companion (with the guest who brings them) or an owner. */
    private static JsonObject person(JsonObject e, String id) {
        for (JsonElement x : Json.arr(e, "guests")) {
            JsonObject g = x.getAsJsonObject();
            JsonObject group = Json.find(Json.arr(e, "groups"), "groupId", Json.string(g, "groupId"));
            String groupName = group == null ? null : Json.string(group, "groupName");
            if (id.equals(Json.string(g, "guestId"))) {
                return Json.object("firstName", Json.string(g, "firstName"), "lastName", Json.string(g, "lastName"), "gender", Json.string(g, "gender"), "ageGroup", g.get("ageGroup"),
                        "type", "guest", "groupName", groupName);
            }
            JsonObject c = Json.find(Json.arr(g, "companions"), "companionId", id);
            if (c != null) {
                return Json.object("firstName", Json.string(c, "firstName"), "lastName", Json.string(c, "lastName"), "gender", Json.string(c, "gender"), "type", "companion",
                        "guest", Json.string(g, "firstName") + " " + Json.string(g, "lastName"), "groupName", groupName);
            }
        }
        JsonObject o = Json.find(e.getAsJsonArray("owners"), "ownerId", id);
        return o == null ? null : Json.object("firstName", Json.string(o, "firstName"), "lastName", Json.string(o, "lastName"), "gender", Json.string(o, "sex"), "type", "owner",
                "groupName", "Festejados");
    }

    /** The guest list's statistics (InvitationStatisticsGr + AgeSummaryGr): attendance and people by age group and gender. */
    private static JsonObject statistics(JsonObject e) {
        int[] c = counts(e);
        int[] age = new int[7];
        int seeking = 0;
        for (JsonElement x : Json.arr(e, "guests")) {
            JsonObject g = x.getAsJsonObject();
            java.util.List<JsonObject> people = new java.util.ArrayList<>();
            people.add(g);
            for (JsonElement cp : Json.arr(g, "companions")) {
                people.add(cp.getAsJsonObject());
                seeking += "false".equals(Json.string(cp.getAsJsonObject(), "approved")) ? 1 : 0;
            }
            for (JsonObject p : people) {
                String sex = Json.string(p, "gender");
                int group = p.has("ageGroup") ? Json.integer(p, "ageGroup") : 0;
                int slot = sex == null || group < 1 || group > 3 ? 6 : (group - 1) * 2 + ("F".equalsIgnoreCase(sex) ? 1 : 0);
                age[slot]++;
            }
        }
        return Json.object("invitationStatisticsGr", Json.object("guestCount", c[0], "confirmedCount", c[1], "rejectedCount", c[2], "pendingCount", c[3],
                        "companionSeeksApproval", seeking, "viewNotifications", Json.arr(e, "notifications").size() > 0),
                "ageSummaryGr", Json.object("adultMaleCount", age[0], "adultFemaleCount", age[1], "ninosMaleCount", age[2], "ninosFemaleCount", age[3],
                        "bebesMaleCount", age[4], "bebesFemaleCount", age[5], "noInformationCount", age[6]));
    }

    /** Seats a guest (or companion) at a table seat, moving them from any other table; "remove" takes them out. */
    private static Object seat(Req r, JsonObject e) {
        String person = r.or("companionId", r.or("guestId", r.p("ownerId")));
        JsonObject t = Json.find(Json.arr(e, "tables"), "tableId", r.p("tableId"));
        if (person == null || t == null) {
            return Json.fail(1, t == null ? "La mesa no existe" : "Selecciona un invitado");
        }
        if ("remove".equalsIgnoreCase(r.or("action", "")) || "delete".equalsIgnoreCase(r.or("action", ""))) {
            unseat(e, person);
            return new JsonObject();
        }
        JsonObject seats = Json.child(t, "seats");
        int seat = r.i("seatNumber", 0);
        for (int i = 1; seat <= 0 && i <= Json.integer(t, "seatCount"); i++) {
            final int s = i;
            if (seats.entrySet().stream().noneMatch(x -> x.getValue().getAsInt() == s && !x.getKey().equals(person))) {
                seat = i;
            }
        }
        final int chosen = seat;
        if (chosen <= 0 || chosen > Json.integer(t, "seatCount")) {
            return Json.fail(1, "La mesa ya está llena");
        }
        if (seats.entrySet().stream().anyMatch(x -> x.getValue().getAsInt() == chosen && !x.getKey().equals(person))) {
            return Json.fail(1, "El lugar " + chosen + " ya está ocupado");
        }
        unseat(e, person);
        seats.addProperty(person, chosen);
        return new JsonObject();
    }
}
