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
        atg(0, T + "getGuestList", r -> withEvent(r, e -> J.o("groupinfo", groups(e), "groupInfo", groups(e), "guestList", guests(e, null))));
        atg(0, T + "getListGroup", r -> withEvent(r, e -> J.o("groups", J.arr(e, "groups"), "groupInfo", groups(e))));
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
                    if (!c.getAsJsonObject().get("approved").getAsBoolean()) {
                        JsonObject o = c.getAsJsonObject().deepCopy();
                        o.addProperty("guestId", J.s(x.getAsJsonObject(), "guestId"));
                        o.addProperty("guestName", J.s(x.getAsJsonObject(), "firstName"));
                        out.add(o);
                    }
                }
            }
            return J.o("companions", out, "notApprovedList", out);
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
            return g == null ? J.fail(1, "El invitado no existe") : J.o("guestinfodetail", guest(e, g), "guestInfo", guest(e, g));
        }));
        atg(0, T + "getGuestsFetch", r -> withEvent(r, e -> J.o("guestInfo", guests(e, null))));
        atg(0, T + "fetchGuestNotifications", r -> withEvent(r, e -> J.o("notifications", J.arr(e, "notifications"))));
        atg(0, T + "getInvitationAge", r -> J.o("ageGroups", J.a(J.o("id", 1, "label", "Adulto"), J.o("id", 2, "label", "Niño"))));
        atg(0, T + "getEventManagementTools", r -> withEvent(r, e -> {
            int[] c = counts(e);
            int tables = J.arr(e, "tables").size();
            int used = 0;
            for (JsonElement t : J.arr(e, "tables")) {
                used += J.child(t.getAsJsonObject(), "seats").size() > 0 ? 1 : 0;
            }
            return J.o("guestList", J.o("toolName", "Lista de invitados", "invitedGuest", c[0], "confirmedGuest", c[1], "notAttend", c[2], "pendingGuest", c[3]),
                    "tableOrganizer", J.o("toolName", "Organizador de mesas", "totalTableCount", tables, "tablesAssignedToGuest", used, "availableTables", tables - used),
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
            if (seats < 2 || seats > 20) {
                return J.fail(1, "Una mesa tiene de 2 a 20 lugares");
            }
            J.arr(e, "tables").add(J.o("tableId", J.id("tbl"), "tableName", r.or("tableName", "Mesa " + (J.arr(e, "tables").size() + 1)),
                    "tableType", r.or("tableType", "round"), "seatCount", seats, "viewMode", r.or("viewMode", "2D"), "seats", new JsonObject()));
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
            J.put(t, r, "tableName", "tableType", "viewMode");
            t.addProperty("seatCount", seats);
            return new JsonObject();
        }));
        atg(3, T + "removeTable", r -> withEvent(r, e -> J.remove(J.arr(e, "tables"), "tableId", r.p("tableId"))
                ? new JsonObject() : J.fail(1, "La mesa no existe")));
        atg(1, T + "assignmentGuestTable", r -> withEvent(r, e -> seat(r, e)));
        atg(1, T + "changeGuestTable", r -> withEvent(r, e -> seat(r, e)));
        atg(0, T + "fetchElementsGr", r -> J.o("elements", J.a(J.o("elementId", "pista", "name", "Pista de baile"),
                J.o("elementId", "escenario", "name", "Escenario"), J.o("elementId", "barra", "name", "Barra"))));
        atg(1, T + "addElement", r -> withEvent(r, e -> {
            J.arr(e, "elements").add(J.o("id", J.id("el"), "elementId", r.or("elementId", "pista"), "name", r.or("elementName", r.p("name"))));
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

    private static JsonObject guest(JsonObject e, JsonObject g) {
        JsonObject group = J.find(J.arr(e, "groups"), "groupId", J.s(g, "groupId"));
        JsonObject out = g.deepCopy();
        out.addProperty("name", J.s(g, "firstName") + " " + J.s(g, "lastName"));
        out.addProperty("groupName", group == null ? null : J.s(group, "groupName"));
        out.addProperty("tableId", tableOf(e, J.s(g, "guestId")));
        return out;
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
            out.add(J.o("groupId", J.s(g, "groupId"), "groupName", J.s(g, "groupName"), "guestCount", members.size(), "guests", members, "guestInfo", members));
        }
        JsonArray none = new JsonArray();
        for (JsonElement x : J.arr(e, "guests")) {
            if (J.s(x.getAsJsonObject(), "groupId") == null) {
                none.add(guest(e, x.getAsJsonObject()));
            }
        }
        if (none.size() > 0) {
            out.add(J.o("groupId", "", "groupName", "Sin grupo", "guestCount", none.size(), "guests", none, "guestInfo", none));
        }
        return out;
    }

    private static JsonObject table(JsonObject e, JsonObject t) {
        JsonArray seated = new JsonArray();
        JsonObject seats = J.child(t, "seats");
        for (String person : seats.keySet()) {
            JsonObject g = J.find(J.arr(e, "guests"), "guestId", person);
            seated.add(J.o("guestId", person, "seatNumber", seats.get(person), "name", g == null ? person : J.s(g, "firstName") + " " + J.s(g, "lastName")));
        }
        return J.o("tableId", J.s(t, "tableId"), "tableName", J.s(t, "tableName"), "tableType", J.s(t, "tableType"), "viewMode", J.s(t, "viewMode"),
                "seatCount", t.get("seatCount"), "occupiedSeats", seats.size(), "availableSeats", J.i(t, "seatCount") - seats.size(), "guests", seated);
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
