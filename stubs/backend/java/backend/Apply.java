package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backend.BackendServer.atg;

/**
 * The store-card application wizard: the application is built up step by step (personal data, address,
 * financial data, identity checks) and decided from the captured income and the identity results.
 */
final class Apply {

    static final double MIN_INCOME = 5000;

    private Apply() {
    }

    static void routes() {
        for (String v : new String[]{"v3", "v4"}) {
            atg(0, v + "/credit/card-apply", r -> current(r) == null ? Json.object("code", "1", "description", "Sin solicitud")
                    : Json.object("code", "0", "description", "OK", "data", current(r)));
            atg(1, v + "/credit/card-apply", Apply::save);
            atg(2, v + "/credit/card-apply", Apply::save);
            atg(7, v + "/credit/card-apply", Apply::save);
            atg(0, v + "/credit/card-apply/additional-data", r -> {
                JsonObject a = current(r);
                return a == null || !a.has("additional") ? Json.fail(1, "Sin datos adicionales")
                        : Json.object("code", "0", "description", "OK", "data", a.get("additional"));
            });
            atg(1, v + "/credit/card-apply/additional-data", Apply::additional);
            atg(2, v + "/credit/card-apply/additional-data", Apply::additional);
            atg(0, v + "/credit/card-apply/status/{applicationId}", r -> {
                JsonObject a = current(r);
                if (a == null || !Json.string(a, "applicationNumber").equals(r.p("applicationId"))) {
                    return Json.fail(1, "La solicitud no existe");
                }
                return Json.object("code", "0", "description", Json.string(a, "appStatusDesc"), "data", a);
            });
        }
        atg(1, "v3/credit/card-apply/guest", Apply::save);
        atg(2, "v3/credit/card-apply/guest", Apply::save);
        atg(7, "v3/credit/card-apply/guest", Apply::save);
        atg(0, "v3/credit/lexis-nexis/card-apply/sessionId/{sessionId}", r -> {
            JsonObject a = current(r);
            boolean pass = a != null && a.has("curp");
            return Json.object("code", 0, "description", "OK", "data", Json.object("status", pass ? "pass" : "review", "type", "lexisNexis",
                    "lexisNexis", Json.object("status", pass ? "pass" : "review", "htmlToShow", pass ? "" : "<p>Estamos revisando tu solicitud</p>")));
        });
        atg(1, "v4/credit/card-apply/incode/ine-validation", r -> identity(r, "ine", r.p("tokenIncode", "token") != null));
        atg(1, "v4/credit/card-apply/incode/curp-validation", r -> {
            String curp = r.p("curp");
            boolean ok = curp != null && curp.toUpperCase().matches("[A-Z]{4}\\d{6}[HM][A-Z]{5}[A-Z0-9]\\d");
            if (ok && current(r) != null) {
                current(r).addProperty("curp", curp.toUpperCase());
            }
            return identity(r, "curp", ok);
        });
        atg(1, "v4/credit/card-apply/incode/geolocation", r -> {
            double lat = r.d("latitud", r.d("latitude", 999));
            double lng = r.d("longitud", r.d("longitude", 999));
            return identity(r, "geolocation", lat >= 14 && lat <= 33 && lng >= -118 && lng <= -86);
        });
        atg(1, "v4/credit/card-apply/change-status-delete/incode", r -> {
            JsonObject a = current(r);
            if (a != null) {
                a.remove("identity");
            }
            return Json.object("code", "0", "description", "OK", "data", Json.object("interviewId", r.p("interviewId"), "deleted", true));
        });
        atg(1, "v4/credit/card-apply/insurance-policy", r -> {
            JsonObject card = Credit.card(r, r.p("encryptedCardNumber", "cardId"));
            if (card == null) {
                return Json.fail(1, "La tarjeta no existe");
            }
            card.addProperty("pif", r.or("status", "CONTRACTED"));
            return new JsonObject();
        });
        atg(1, "v3/credit/request-credit-card", r -> {
            JsonObject a = current(r);
            if (a == null) {
                return Json.object("creditApplicationtatus", "SIN SOLICITUD", "mensaje", "Captura tu solicitud", "tries", 0);
            }
            decide(a);
            return Json.object("creditApplicationtatus", Json.string(a, "appStatusDesc"), "mensaje", Json.string(a, "appMensaje"),
                    "numeroFolio", Json.string(a, "folioNumber"), "tries", 1);
        });
        atg(0, "credit/application-status", r -> {
            JsonObject a = current(r);
            if (a == null || (r.p("applicationNumber") != null && !r.p("applicationNumber").equals(Json.string(a, "applicationNumber"))
                    && !r.p("applicationNumber").equals(Json.string(a, "folioNumber")))) {
                return Json.fail(1, "La solicitud no existe");
            }
            return Json.object("applicationStatus", "1".equals(Json.string(a, "appStatusCode")) ? "Aprobada" : Json.string(a, "appStatusDesc"),
                    "folioNumber", Json.string(a, "folioNumber"), "accountNumber", Json.string(a, "cardNumber"), "applicationDate", Json.string(a, "createTime"),
                    "clientName", Json.string(a, "custName") + " " + Json.string(a, "lastNameFather"));
        });
    }

    /** The application of the session (kept with the user when logged in). */
    static JsonObject current(Req r) {
        JsonObject holder = r.user() != null ? Json.child(r.user(), "credit") : r.session.state;
        JsonElement a = holder.get("application");
        return a == null ? null : a.getAsJsonObject();
    }

    private static Object save(Req r) {
        JsonObject holder = r.user() != null ? Json.child(r.user(), "credit") : r.session.state;
        JsonObject a = current(r);
        if (a == null) {
            a = Json.object("applicationNumber", Json.id("SOL"), "folioNumber", Json.id("FOL"), "interviewId", Json.id("INT"),
                    "createTime", Json.date("yyyy-MM-dd HH:mm", 0), "appStatusCode", "5", "appStatus", "CAPTURA",
                    "appStatusDesc", "Solicitud en captura", "salesChannel", "APP");
            holder.add("application", a);
        }
        JsonObject b = r.json();
        if (b.has("data") && b.get("data").isJsonObject()) {
            b = b.getAsJsonObject("data");
        }
        for (String k : b.keySet()) {
            if (!b.get(k).isJsonNull() && !k.equals("applicationNumber") && !k.startsWith("appStatus")) {
                a.add(k, b.get(k));
            }
        }
        if (a.has("cellphoneNumber") && !Json.string(a, "cellphoneNumber").matches("\\d{10}")) {
            return Json.fail(1, "El celular debe tener 10 dígitos");
        }
        if (a.has("email") && !Json.string(a, "email").contains("@")) {
            return Json.fail(1, "Escribe un correo válido");
        }
        a.addProperty("modifyTime", Json.date("yyyy-MM-dd HH:mm", 0));
        return Json.object("code", "0", "description", "OK", "data", a);
    }

    private static Object additional(Req r) {
        JsonObject a = current(r);
        if (a == null) {
            return Json.fail(1, "Primero captura tus datos personales");
        }
        JsonObject add = Json.child(a, "additional");
        JsonObject b = r.json();
        for (String k : b.keySet()) {
            if (!b.get(k).isJsonNull()) {
                add.add(k, b.get(k));
            }
        }
        add.addProperty("folioNumber", Json.string(a, "folioNumber"));
        add.addProperty("applicationNumber", Json.string(a, "applicationNumber"));
        if (Json.string(add, "refPhoneNumber") != null && Json.string(add, "refPhoneNumber").equals(Json.string(a, "cellphoneNumber"))) {
            return Json.fail(1, "El teléfono de tu referencia no puede ser el tuyo");
        }
        decide(a);
        add.addProperty("appStatusCode", Json.string(a, "appStatusCode"));
        add.addProperty("appStatusDesc", Json.string(a, "appStatusDesc"));
        add.addProperty("continueProcess", "1".equals(Json.string(a, "appStatusCode")) ? "true" : "false");
        return Json.object("code", "0", "description", "OK", "data", add);
    }

    private static JsonObject identity(Req r, String check, boolean ok) {
        JsonObject a = current(r);
        if (a != null) {
            Json.child(a, "identity").addProperty(check, ok);
        }
        return ok ? Json.object("code", "0", "description", "Validación correcta", "data", Json.object("result", "OK", "check", check))
                : Json.object("code", "1", "description", "No pudimos validar tu " + check.toUpperCase(), "data", Json.object("result", "FAIL", "check", check),
                "status", Json.fail(1, "No pudimos validar tu " + check.toUpperCase()).get("status"));
    }

    /**
     * Decides the application: rejected below the minimum income or under 18, in review while an identity check
     * failed, approved otherwise with a limit of twice the monthly income (up to 60,000).
     */
    static void decide(JsonObject a) {
        double income = 0;
        try {
            income = Double.parseDouble(Json.string(a, "incomeMensualAmount").replaceAll("[^\\d.]", ""));
        } catch (RuntimeException ignored) {
            // no income captured yet
        }
        int age = 0;
        String birth = Json.string(a, "birthDate");
        if (birth != null && birth.matches(".*\\d{4}.*")) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d{4})").matcher(birth);
            m.find();
            age = Integer.parseInt(Json.date("yyyy", 0)) - Integer.parseInt(m.group(1));
        }
        boolean identityFailed = false;
        if (a.has("identity")) {
            for (String k : a.getAsJsonObject("identity").keySet()) {
                identityFailed |= !a.getAsJsonObject("identity").get(k).getAsBoolean();
            }
        }
        String code;
        String desc;
        if (income < MIN_INCOME || (age > 0 && age < 18)) {
            code = "2";
            desc = "Solicitud Rechazada";
            a.addProperty("appMensaje", income < MIN_INCOME ? "Tus ingresos no alcanzan el mínimo de $5,000" : "Debes ser mayor de edad");
        } else if (identityFailed) {
            code = "3";
            desc = "Solicitud En Revision";
            a.addProperty("appMensaje", "Revisaremos tu identificación y te avisaremos por correo");
        } else {
            code = "1";
            desc = "Solicitud Aprobada";
            double limit = Math.min(60000, Math.floor(income * 2 / 1000) * 1000);
            a.addProperty("creditLimit", String.valueOf((int) limit));
            a.addProperty("cardNumber", "525678" + String.format("%010d", Math.abs(Json.string(a, "applicationNumber").hashCode())).substring(0, 10));
            a.addProperty("appMensaje", "Tu tarjeta fue aprobada con una línea de $" + (int) limit);
        }
        a.addProperty("appStatusCode", code);
        a.addProperty("appStatusDesc", desc);
        a.addProperty("appStatus", desc);
    }
}
