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
        atg(0, T + "getGuestList", r -> withEvent(r, e -> J.o("groupInfo", J.o("groupCount", J.arr(e, "groups").size(), "groupInfo", groups(e)),
                "guestCount", counts(e)[0], "guestInfo", guests(e, null), "invitationAge", statistics(e), "invitationCreated", J.i(e, "invitationsSent") > 0)));
        atg(0, T + "getListGroup", r -> withEvent(r, e -> J.o("groupCount", J.arr(e, "groups").size(), "groupInfo", groups(e))));
        atg(1, T + "addGroup", r -> withEvent(r, e -> {
            String name = r.p("groupName");
            if (name == null || name.trim().isEmpty()) {
                return J.fail(1, "Escribe el nombre del grupo");
            }
            if (J.find(J.arr(e, "groups"), "groupName", name.trim()) != null) {
                return J.fail(1, "Ya existe el grupo " + name.trim());
            }
            J.arr(e, "groups").add(J.o("groupId", J.id("grp"), "groupName", name.trim()));
            return new JsonObject();
        }));
        atg(2, T + "editGroup", r -> withEvent(r, e -> {
            JsonObject g = J.find(J.arr(e, "groups"), "groupId", r.p("groupId"));
            if (g == null || r.p("groupUpdatedName") == null) {
                return J.fail(1, "El grupo no existe");
            }
            g.addProperty("groupName", r.p("groupUpdatedName"));
            return new JsonObject();
        }));
        atg(3, T + "removeGroup", r -> withEvent(r, e -> {
            if (!J.remove(J.arr(e, "groups"), "groupId", r.p("groupId"))) {
                return J.fail(1, "El grupo no existe");
            }
            for (JsonElement x : J.arr(e, "guests")) {
                if (r.p("groupId").equals(J.s(x.getAsJsonObject(), "groupId"))) {
                    x.getAsJsonObject().remove("groupId");
                }
            }
            return new JsonObject();
        }));
        atg(1, T + "addGuest", r -> withEvent(r, e -> addGuest(e, r.json().size() > 0 ? r.json() : params(r))));
        atg(1, T + "addGuests", r -> withEvent(r, e -> {
            for (JsonElement x : r.array("guestInfo")) {
                if (!x.isJsonObject()) {
                    return J.fail(1, "Los datos de los invitados no son válidos");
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
                if (duplicate(e, J.s(g, "firstName"), J.s(g, "lastName"), J.s(g, "emailId")) != null) {
                    dup.add(g);
                }
            }
            return J.o("guestInfos", dup);
        }));
        atg(2, T + "updateGuest", r -> withEvent(r, e -> {
            JsonObject g = J.find(J.arr(e, "guests"), "guestId", r.p("guestId"));
            if (g == null) {
                return J.fail(1, "El invitado no existe");
            }
            J.put(g, r, "firstName", "lastName", "groupId", "emailId", "gender");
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
                J.remove(J.arr(e, "guests"), "guestId", id);
                unseat(e, id);
            }
            for (String id : split(r.p("companionIds"))) {
                for (JsonElement x : J.arr(e, "guests")) {
                    J.remove(J.arr(x.getAsJsonObject(), "companions"), "companionId", id);
                }
                unseat(e, id);
            }
            return new JsonObject();
        }));
        atg(2, T + "updateGuestAttendance", r -> withEvent(r, e -> {
            int status = r.i("attendanceStatus", 0);
            for (String id : split(r.p("guestIds"))) {
                JsonObject g = J.find(J.arr(e, "guests"), "guestId", id);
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
            JsonObject g = J.find(J.arr(e, "guests"), "guestId", r.p("guestId"));
            if (g == null) {
                return J.fail(1, "El invitado no existe");
            }
            J.arr(g, "companions").add(J.o("companionId", J.id("cmp"), "firstName", r.p("firstName"), "lastName", r.p("lastName"), "approved", true));
            return new JsonObject();
        }));
        atg(0, T + "getListNotApproved", r -> withEvent(r, e -> {
            JsonArray out = new JsonArray();
            for (JsonElement x : J.arr(e, "guests")) {
                for (JsonElement c : J.arr(x.getAsJsonObject(), "companions")) {
                    if ("false".equals(J.s(c.getAsJsonObject(), "approved"))) {
                        JsonObject o = c.getAsJsonObject().deepCopy();
                        o.addProperty("guestId", J.s(x.getAsJsonObject(), "guestId"));
                        o.addProperty("guestName", J.s(x.getAsJsonObject(), "firstName"));
                        out.add(o);
                    }
                }
            }
            JsonArray byGuest = new JsonArray();
            for (JsonElement x : J.arr(e, "guests")) {
                JsonArray mine = new JsonArray();
                for (JsonElement c : out) {
                    if (J.s(x.getAsJsonObject(), "guestId").equals(J.s(c.getAsJsonObject(), "guestId"))) {
                        mine.add(J.o("companionId", J.s(c.getAsJsonObject(), "companionId"), "firstName", J.s(c.getAsJsonObject(), "firstName"),
                                "lastName", J.s(c.getAsJsonObject(), "lastName")));
                    }
                }
                if (mine.size() > 0) {
                    byGuest.add(J.o("guestId", J.s(x.getAsJsonObject(), "guestId"), "firstName", J.s(x.getAsJsonObject(), "firstName"),
                            "lastName", J.s(x.getAsJsonObject(), "lastName"), "companionInfo", mine));
                }
            }
            return J.o("guestInfo", byGuest, "pendingCompanionsCount", out.size());
        }));
        atg(1, T + "approveCompanion", r -> withEvent(r, e -> companion(e, r.p("companionId"), true)));
        atg(1, T + "rejectCompanion", r -> withEvent(r, e -> companion(e, r.p("companionId"), false)));
        atg(1, T + "sendMessageReminder", r -> withEvent(r, e -> {
            int n = split(r.p("guestIds")).length;
            if (n == 0) {
                return J.fail(1, "Selecciona a quién enviar el recordatorio");
            }
            e.addProperty("invitationsSent", J.i(e, "invitationsSent") + n);
            return J.o("message", "Enviamos el recordatorio a " + n + " invitados");
        }));
        atg(0, T + "fetchGuestInfo", r -> withEvent(r, e -> {
            JsonObject g = J.find(J.arr(e, "guests"), "guestId", r.p("guestId"));
            if (g == null) {
                return J.fail(1, "El invitado no existe");
            }
            JsonObject d = guest(e, g);
            JsonArray cs = new JsonArray();
            for (JsonElement c : J.arr(g, "companions")) {
                JsonObject x = c.getAsJsonObject();
                cs.add(J.o("companionId", J.s(x, "companionId"), "firstName", J.s(x, "firstName"), "lastName", J.s(x, "lastName"),
                        "gender", J.s(x, "gender"), "ageGroup", x.has("ageGroup") ? J.i(x, "ageGroup") : 1, "attendanceStatus", g.get("attendanceStatus"),
                        "groupId", J.s(g, "groupId"), "groupName", J.s(d, "groupName"), "emailId", J.s(x, "emailId")));
            }
            return J.o("guestInfoDetail", J.o("guestId", J.s(g, "guestId"), "firstName", J.s(g, "firstName"), "lastName", J.s(g, "lastName"),
                    "emailId", J.s(g, "emailId"), "gender", J.s(g, "gender"), "ageGroup", g.get("ageGroup"), "attendanceStatus", g.get("attendanceStatus"),
                    "groupId", J.s(g, "groupId"), "groupName", J.s(d, "groupName"), "companionInfoDetail", cs));
        }));
        atg(0, T + "getGuestsFetch", r -> withEvent(r, e -> {
            // The people who can be seated: the owners and every guest with their companions.
            JsonArray out = new JsonArray();
            for (JsonElement o : e.getAsJsonArray("owners")) {
                JsonObject ow = o.getAsJsonObject();
                out.add(J.o("guestId", J.s(ow, "ownerId"), "firstName", J.s(ow, "firstName"), "lastName", J.s(ow, "lastName"),
                        "gender", J.s(ow, "sex"), "ageGroup", 1, "groupName", "Festejados", "isOwner", true, "checked", tableOf(e, J.s(ow, "ownerId")) != null,
                        "companionInfo", new JsonArray()));
            }
            for (JsonElement x : guests(e, null)) {
                JsonObject g = x.getAsJsonObject();
                JsonArray cs = new JsonArray();
                for (JsonElement c : g.getAsJsonArray("companionInfo")) {
                    JsonObject ci = c.getAsJsonObject();
                    cs.add(J.o("companionId", J.s(ci, "companionId"), "firstName", J.s(ci, "firstName"), "lastName", J.s(ci, "lastName"),
                            "gender", J.s(ci, "gender"), "ageGroup", ci.get("ageGroup"), "groupName", J.s(g, "groupName"),
                            "checked", J.s(ci, "tableAssigned") != null));
                }
                out.add(J.o("guestId", J.s(g, "guestId"), "firstName", J.s(g, "firstName"), "lastName", J.s(g, "lastName"), "gender", J.s(g, "gender"),
                        "ageGroup", g.get("ageGroup"), "groupName", J.s(g, "groupName"), "isOwner", false, "checked", J.s(g, "tableAssigned") != null,
                        "companionInfo", cs));
            }
            return J.o("guestInfo", out);
        }));
        atg(0, T + "fetchGuestNotifications", r -> withEvent(r, e -> J.o("notifications", J.arr(e, "notifications"))));
        atg(0, T + "getInvitationAge", r -> withEvent(r, GiftTools::statistics));
        atg(0, T + "getEventManagementTools", r -> withEvent(r, e -> {
            int[] c = counts(e);
            int tables = J.arr(e, "tables").size();
            int seats = 0;
            int used = 0;
            for (JsonElement t : J.arr(e, "tables")) {
                seats += J.i(t.getAsJsonObject(), "seatCount");
                used += J.child(t.getAsJsonObject(), "seats").size();
            }
            return J.o("guestList", J.o("toolName", "Lista de invitados", "invitedGuest", c[0], "confirmedGuest", c[1], "notAttend", c[2], "pendingGuest", c[3]),
                    "tableOrganizer", J.o("toolName", "Organizador de mesas", "totalTableCount", tables, "tablesAssignedToGuest", seats, "availableTables", seats - used), // the screen's "Asientos" and "Asientos disponibles"
                    "virtualInvitation", J.o("toolName", "Invitación virtual", "invitationSent", J.i(e, "invitationsSent")));
        }));
        // tables
        atg(0, T + "fetchTableList", r -> withEvent(r, e -> {
            JsonArray out = new JsonArray();
            for (JsonElement t : J.arr(e, "tables")) {
                out.add(table(e, t.getAsJsonObject()));
            }
            return J.o("tableInfo", out);
        }));
        atg(0, T + "getTableStatistics", r -> withEvent(r, e -> {
            int seats = 0;
            int used = 0;
            for (JsonElement t : J.arr(e, "tables")) {
                seats += J.i(t.getAsJsonObject(), "seatCount");
                used += J.child(t.getAsJsonObject(), "seats").size();
            }
            return J.o("tableStatistics", J.o("tableCount", J.arr(e, "tables").size(), "seatCount", seats, "unassignedSeatCount", seats - used,
                    "venueDimension", J.o("length", 30, "breadth", 20)));
        }));
        atg(1, T + "addTable", r -> withEvent(r, e -> {
            int seats = r.i("seatCount", 10);
            int type = r.i("tableType", 0);
            if (seats < 1 || seats > maxSeats(type)) {
                return J.fail(1, "Una mesa de este tipo tiene de 1 a " + maxSeats(type) + " lugares");
            }
            J.arr(e, "tables").add(J.o("tableId", J.id("tbl"), "tableName", r.or("tableName", "Mesa " + (J.arr(e, "tables").size() + 1)),
                    "tableType", type, "seatCount", seats, "viewMode", r.or("viewMode", "List"), "seats", new JsonObject()));
            return new JsonObject();
        }));
        atg(2, T + "editTable", r -> withEvent(r, e -> {
            JsonObject t = J.find(J.arr(e, "tables"), "tableId", r.p("tableId"));
            if (t == null) {
                return J.fail(1, "La mesa no existe");
            }
            int seats = r.i("seatCount", J.i(t, "seatCount"));
            if (seats < J.child(t, "seats").size()) {
                return J.fail(1, "La mesa tiene más invitados sentados que lugares");
            }
            if (seats > maxSeats(r.i("tableType", J.i(t, "tableType")))) {
                return J.fail(1, "Una mesa de este tipo tiene hasta " + maxSeats(r.i("tableType", J.i(t, "tableType"))) + " lugares");
            }
            J.put(t, r, "tableName", "viewMode");
            t.addProperty("tableType", r.i("tableType", J.i(t, "tableType")));
            t.addProperty("seatCount", seats);
            return new JsonObject();
        }));
        atg(3, T + "removeTable", r -> withEvent(r, e -> J.remove(J.arr(e, "tables"), "tableId", r.p("tableId"))
                ? new JsonObject() : J.fail(1, "La mesa no existe")));
        atg(1, T + "assignmentGuestTable", r -> withEvent(r, e -> seat(r, e)));
        atg(1, T + "changeGuestTable", r -> withEvent(r, e -> seat(r, e)));
        atg(0, T + "fetchElementsGr", r -> withEvent(r, e -> {
            JsonArray out = new JsonArray();
            for (JsonElement x : J.arr(e, "elements")) {
                JsonObject el = x.getAsJsonObject();
                out.add(J.o("elementId", J.s(el, "id"), "elementName", J.s(el, "name"), "elementType", el.has("type") ? J.i(el, "type") : 0,
                        "elementPosition", new JsonObject()));
            }
            return J.o("elementInfo", out);
        }));
        atg(1, T + "addElement", r -> withEvent(r, e -> {
            J.arr(e, "elements").add(J.o("id", J.id("el"), "type", r.i("elementType", 0), "name", r.or("elementName", r.or("name", "Pista de baile"))));
            return new JsonObject();
        }));
        atg(2, T + "editElement", r -> withEvent(r, e -> {
            JsonObject el = J.find(J.arr(e, "elements"), "id", r.or("id", r.p("elementId")));
            if (el == null) {
                return J.fail(1, "El elemento no existe");
            }
            J.put(el, r, "name", "x", "y");
            return new JsonObject();
        }));
        atg(3, T + "removeElement", r -> withEvent(r, e -> J.remove(J.arr(e, "elements"), "id", r.or("id", r.p("elementId")))
                ? new JsonObject() : J.fail(1, "El elemento no existe")));
        atg(0, T + "tables/map", r -> withEvent(r, e -> {
            JsonArray tables = new JsonArray();
            for (JsonElement t : J.arr(e, "tables")) {
                tables.add(table(e, t.getAsJsonObject()));
            }
            return J.o("tables", tables, "elements", J.arr(e, "elements"));
        }));
    }

    private interface EventHandler {
        Object handle(JsonObject event);
    }

    private static Object withEvent(Req r, EventHandler h) {
        JsonObject e = Gift.mine(r, r.p("eventId"));
        return e == null ? (r.user() == null ? J.noSession() : J.fail(1, "La mesa no existe")) : h.handle(e);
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
        for (JsonElement x : J.arr(e, "guests")) {
            JsonObject g = x.getAsJsonObject();
            if (email != null && email.equalsIgnoreCase(J.s(g, "emailId"))
                    || Catalog.norm(first + " " + last).equals(Catalog.norm(J.s(g, "firstName") + " " + J.s(g, "lastName")))) {
                return g;
            }
        }
        return null;
    }

    private static JsonObject addGuest(JsonObject e, JsonObject p) {
        String first = J.s(p, "firstName");
        if (first == null || first.trim().isEmpty()) {
            return J.fail(1, "Escribe el nombre del invitado");
        }
        if (duplicate(e, first, J.s(p, "lastName"), J.s(p, "emailId")) != null) {
            return J.fail(1, first + " ya está en tu lista");
        }
        JsonObject g = J.o("guestId", J.id("gst"), "firstName", first.trim(), "lastName", J.s(p, "lastName"), "emailId", J.s(p, "emailId"),
                "gender", J.s(p, "gender"), "ageGroup", p.has("ageGroup") ? J.i(p, "ageGroup") : 1,
                "attendanceStatus", p.has("attendanceStatus") ? J.i(p, "attendanceStatus") : 0, "groupId", J.s(p, "groupId"), "companions", new JsonArray());
        if (p.has("companionInfo") && p.get("companionInfo").isJsonArray()) {
            for (JsonElement c : p.getAsJsonArray("companionInfo")) {
                J.arr(g, "companions").add(J.o("companionId", J.id("cmp"), "firstName", J.s(c.getAsJsonObject(), "firstName"),
                        "lastName", J.s(c.getAsJsonObject(), "lastName"), "approved", true));
            }
        }
        J.arr(e, "guests").add(g);
        return new JsonObject();
    }

    private static JsonObject companion(JsonObject e, String id, boolean approve) {
        for (JsonElement x : J.arr(e, "guests")) {
            JsonArray cs = J.arr(x.getAsJsonObject(), "companions");
            JsonObject c = J.find(cs, "companionId", id);
            if (c != null) {
                if (approve) {
                    c.addProperty("approved", true);
                } else {
                    cs.remove(c);
                }
                return new JsonObject();
            }
        }
        return J.fail(1, "El acompañante no existe");
    }

    /** Invited (guests and companions), confirmed, not attending, pending. */
    private static int[] counts(JsonObject e) {
        int[] c = new int[4];
        for (JsonElement x : J.arr(e, "guests")) {
            JsonObject g = x.getAsJsonObject();
            int people = 1 + J.arr(g, "companions").size();
            int st = J.i(g, "attendanceStatus");
            c[0] += people;
            c[st == 1 ? 1 : st == 2 ? 2 : 3] += people;
        }
        return c;
    }

    private static String tableOf(JsonObject e, String personId) {
        for (JsonElement t : J.arr(e, "tables")) {
            if (J.child(t.getAsJsonObject(), "seats").has(personId)) {
                return J.s(t.getAsJsonObject(), "tableId");
            }
        }
        return null;
    }

    private static void unseat(JsonObject e, String personId) {
        for (JsonElement t : J.arr(e, "tables")) {
            J.child(t.getAsJsonObject(), "seats").remove(personId);
        }
    }

    /** A guest-list GuestInfo: the guest, their group, table and invitation, and their companions (CompanionInfo). */
    private static JsonObject guest(JsonObject e, JsonObject g) {
        JsonObject group = J.find(J.arr(e, "groups"), "groupId", J.s(g, "groupId"));
        String groupName = group == null ? null : J.s(group, "groupName");
        int sent = J.i(e, "invitationsSent") > 0 ? 1 : 0;
        JsonArray cs = new JsonArray();
        for (JsonElement c : J.arr(g, "companions")) {
            JsonObject x = c.getAsJsonObject();
            cs.add(J.o("companionId", J.s(x, "companionId"), "firstName", J.s(x, "firstName"), "lastName", J.s(x, "lastName"),
                    "gender", J.s(x, "gender"), "ageGroup", x.has("ageGroup") ? J.i(x, "ageGroup") : 1, "attendanceStatus", g.get("attendanceStatus"),
                    "groupName", groupName, "invitationSent", sent, "tableAssigned", tableName(e, J.s(x, "companionId")),
                    "action", "false".equals(J.s(x, "approved")) ? "pending" : "approved"));
        }
        return J.o("guestId", J.s(g, "guestId"), "firstName", J.s(g, "firstName"), "lastName", J.s(g, "lastName"), "gender", J.s(g, "gender"),
                "emailId", J.s(g, "emailId"), "ageGroup", g.get("ageGroup"), "attendanceStatus", g.get("attendanceStatus"), "groupId", J.s(g, "groupId"),
                "groupName", groupName, "invitationSent", sent, "isOwner", false, "tableAssigned", tableName(e, J.s(g, "guestId")), "companionInfo", cs);
    }

    private static String tableName(JsonObject e, String personId) {
        JsonObject t = J.find(J.arr(e, "tables"), "tableId", tableOf(e, personId));
        return t == null ? null : J.s(t, "tableName");
    }

    private static JsonArray guests(JsonObject e, String groupId) {
        JsonArray out = new JsonArray();
        for (JsonElement x : J.arr(e, "guests")) {
            JsonObject g = x.getAsJsonObject();
            if (groupId == null || groupId.equals(J.s(g, "groupId"))) {
                out.add(guest(e, g));
            }
        }
        return out;
    }

    private static JsonArray groups(JsonObject e) {
        JsonArray out = new JsonArray();
        for (JsonElement x : J.arr(e, "groups")) {
            JsonObject g = x.getAsJsonObject();
            JsonArray members = guests(e, J.s(g, "groupId"));
            out.add(J.o("groupId", J.s(g, "groupId"), "groupName", J.s(g, "groupName"), "guestCount", members.size()));
        }
        JsonArray none = new JsonArray();
        for (JsonElement x : J.arr(e, "guests")) {
            if (J.s(x.getAsJsonObject(), "groupId") == null) {
                none.add(guest(e, x.getAsJsonObject()));
            }
        }
        if (none.size() > 0) {
            out.add(J.o("groupId", "", "groupName", "Sin grupo", "guestCount", none.size()));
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
        JsonObject seats = J.child(t, "seats");
        for (String person : seats.keySet()) {
            JsonObject p = person(e, person);
            seated.add(J.o("guestId", person, "seatNumber", seats.get(person), "firstName", J.s(p, "firstName"), "lastName", J.s(p, "lastName"),
                    "gender", J.s(p, "gender"), "ageGroup", p != null && p.has("ageGroup") ? J.i(p, "ageGroup") : 1, "type", J.s(p, "type"),
                    "guest", J.s(p, "guest"), "groupName", J.s(p, "groupName")));
        }
        int i = J.arr(e, "tables").asList().indexOf(t);
        return J.o("tableId", J.s(t, "tableId"), "tableName", J.s(t, "tableName"), "tableType", J.i(t, "tableType"),
                "seatCount", t.get("seatCount"), "tablePosition", J.o("xAxis", String.valueOf(2 + 4 * (i % 5)), "yAxis", String.valueOf(2 + 4 * (i / 5))),
                "guestInfo", seated);
    }

    /** A seated person by id: a guest, a companion (with the guest who brings them) or an owner. */
    private static JsonObject person(JsonObject e, String id) {
        for (JsonElement x : J.arr(e, "guests")) {
            JsonObject g = x.getAsJsonObject();
            JsonObject group = J.find(J.arr(e, "groups"), "groupId", J.s(g, "groupId"));
            String groupName = group == null ? null : J.s(group, "groupName");
            if (id.equals(J.s(g, "guestId"))) {
                return J.o("firstName", J.s(g, "firstName"), "lastName", J.s(g, "lastName"), "gender", J.s(g, "gender"), "ageGroup", g.get("ageGroup"),
                        "type", "guest", "groupName", groupName);
            }
            JsonObject c = J.find(J.arr(g, "companions"), "companionId", id);
            if (c != null) {
                return J.o("firstName", J.s(c, "firstName"), "lastName", J.s(c, "lastName"), "gender", J.s(c, "gender"), "type", "companion",
                        "guest", J.s(g, "firstName") + " " + J.s(g, "lastName"), "groupName", groupName);
            }
        }
        JsonObject o = J.find(e.getAsJsonArray("owners"), "ownerId", id);
        return o == null ? null : J.o("firstName", J.s(o, "firstName"), "lastName", J.s(o, "lastName"), "gender", J.s(o, "sex"), "type", "owner",
                "groupName", "Festejados");
    }

    /** The guest list's statistics (InvitationStatisticsGr + AgeSummaryGr): attendance and people by age group and gender. */
    private static JsonObject statistics(JsonObject e) {
        int[] c = counts(e);
        int[] age = new int[7];
        int seeking = 0;
        for (JsonElement x : J.arr(e, "guests")) {
            JsonObject g = x.getAsJsonObject();
            java.util.List<JsonObject> people = new java.util.ArrayList<>();
            people.add(g);
            for (JsonElement cp : J.arr(g, "companions")) {
                people.add(cp.getAsJsonObject());
                seeking += "false".equals(J.s(cp.getAsJsonObject(), "approved")) ? 1 : 0;
            }
            for (JsonObject p : people) {
                String sex = J.s(p, "gender");
                int group = p.has("ageGroup") ? J.i(p, "ageGroup") : 0;
                int slot = sex == null || group < 1 || group > 3 ? 6 : (group - 1) * 2 + ("F".equalsIgnoreCase(sex) ? 1 : 0);
                age[slot]++;
            }
        }
        return J.o("invitationStatisticsGr", J.o("guestCount", c[0], "confirmedCount", c[1], "rejectedCount", c[2], "pendingCount", c[3],
                        "companionSeeksApproval", seeking, "viewNotifications", J.arr(e, "notifications").size() > 0),
                "ageSummaryGr", J.o("adultMaleCount", age[0], "adultFemaleCount", age[1], "ninosMaleCount", age[2], "ninosFemaleCount", age[3],
                        "bebesMaleCount", age[4], "bebesFemaleCount", age[5], "noInformationCount", age[6]));
    }

    /** Seats a guest (or companion) at a table seat, moving them from any other table; "remove" takes them out. */
    private static Object seat(Req r, JsonObject e) {
        String person = r.or("companionId", r.or("guestId", r.p("ownerId")));
        JsonObject t = J.find(J.arr(e, "tables"), "tableId", r.p("tableId"));
        if (person == null || t == null) {
            return J.fail(1, t == null ? "La mesa no existe" : "Selecciona un invitado");
        }
        if ("remove".equalsIgnoreCase(r.or("action", "")) || "delete".equalsIgnoreCase(r.or("action", ""))) {
            unseat(e, person);
            return new JsonObject();
        }
        JsonObject seats = J.child(t, "seats");
        int seat = r.i("seatNumber", 0);
        for (int i = 1; seat <= 0 && i <= J.i(t, "seatCount"); i++) {
            final int s = i;
            if (seats.entrySet().stream().noneMatch(x -> x.getValue().getAsInt() == s && !x.getKey().equals(person))) {
                seat = i;
            }
        }
        final int chosen = seat;
        if (chosen <= 0 || chosen > J.i(t, "seatCount")) {
            return J.fail(1, "La mesa ya está llena");
        }
        if (seats.entrySet().stream().anyMatch(x -> x.getValue().getAsInt() == chosen && !x.getKey().equals(person))) {
            return J.fail(1, "El lugar " + chosen + " ya está ocupado");
        }
        unseat(e, person);
        seats.addProperty(person, chosen);
        return new JsonObject();
    }
}
