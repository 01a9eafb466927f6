package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The servers beside ATG: TurnTo reviews (/turnto/v1.2/), the card-holder insurance plan (/pif/), the identity
 * checks of the card application (/incode/omni/...), the analytics configuration (/analytics/{app}) and the
 * personalisation campaigns (/salesforce/).
 */
final class Modules {

    private static final JsonObject DATA = Json.obj("modules");
    private static final List<JsonObject> REVIEWS = new CopyOnWriteArrayList<>();
    private static final Set<String> TOKENS = ConcurrentHashMap.newKeySet();
    /** Insurance plans contracted, by card id (the plan server is shared by every session). */
    static final Map<String, JsonObject> POLICIES = new ConcurrentHashMap<>();
    private static final Map<String, JsonObject> INTERVIEWS = new ConcurrentHashMap<>();
    private static final String TURNTO = "/turnto/v1.2/";

    private Modules() {
    }

    static void routes() {
        for (JsonElement e : DATA.getAsJsonArray("reviews")) {
            REVIEWS.add(e.getAsJsonObject().deepCopy());
        }
        for (JsonElement t : DATA.getAsJsonObject("turnto").getAsJsonArray("defaultTokens")) {
            TOKENS.add(t.getAsString());
        }
        turnTo();
        pif();
        identity();
        salesforce();
        BackendServer.on("GET", "/analytics/{app}", r -> {
            JsonObject cfg = DATA.getAsJsonObject("analytics").deepCopy();
            for (JsonElement a : cfg.getAsJsonArray("applications")) {
                a.getAsJsonObject().addProperty("name", r.p("app"));
                a.getAsJsonObject().addProperty("updatedAt", Json.date("yyyy-MM-dd HH:mm:ss", 0));
            }
            return cfg;
        });
    }

    // ---- TurnTo reviews ----------------------------------------------------------------------------------------

    private static void turnTo() {
        BackendServer.on("POST", TURNTO + "oauth2/token", r -> {
            JsonObject client = Json.find(DATA.getAsJsonObject("turnto").getAsJsonArray("clients"), "id", r.p("client_id"));
            if (client == null || !Json.string(client, "secret").equals(r.p("client_secret")) || !"client_credentials".equals(r.p("grant_type"))) {
                r.status = 401;
                return Json.object("error", "invalid_client");
            }
            String token = Json.id("tt-");
            TOKENS.add(token);
            return Json.object("access_token", token, "token_type", "Bearer", "expires_in", 3600);
        });
        review("GET", "products", r -> {
            JsonArray out = new JsonArray();
            for (String sku : r.or("sku", "").split(",")) {
                JsonObject p = Catalog.product(sku.trim());
                if (p != null) {
                    JsonObject item = rating(Json.string(p, "id"));
                    item.add("dimensions", dimensions(Json.string(p, "id")));
                    out.add(item);
                }
            }
            return out;
        });
        review("GET", "reviews", r -> Json.object("reviews", list(r.p("sku"), null, r.p("sort"), r.i("offset", 0), r.i("limit", 10))));
        review("GET", "reviews/{id}", r -> {
            JsonObject rv = find(r.p("id"));
            return rv == null ? notFound(r) : model(rv);
        });
        for (String action : new String[]{"voteup", "votedown", "flag"}) {
            review("POST", "reviews/{id}/" + action, r -> {
                JsonObject rv = find(r.p("id"));
                if (rv == null) {
                    return notFound(r);
                }
                String key = action.equals("voteup") ? "upVotes" : action.equals("votedown") ? "downVotes" : "flags";
                rv.addProperty(key, Json.integer(rv, key) + 1);
                return model(rv);
            });
        }
        review("GET", "search", r -> Json.object("results", list(r.p("sku"), r.p("q"), r.p("sort"), r.i("offset", 0), r.i("limit", 10))));
        review("POST", "reviews", r -> {
            JsonObject b = r.json();
            JsonArray items = b.has("catalogItems") ? b.getAsJsonArray("catalogItems") : new JsonArray();
            String sku = items.size() > 0 ? Json.string(items.get(0).getAsJsonObject(), "sku") : r.p("sku");
            double rating = Json.number(b, "rating");
            String text = Json.string(b, "text");
            if (Catalog.product(sku) == null || rating < 1 || rating > 5 || text == null || text.trim().length() < 10) {
                r.status = 400;
                return Json.object("errors", Json.array(Json.object("code", 400, "message", "La opinión necesita producto, calificación de 1 a 5 y al menos 10 caracteres")));
            }
            JsonObject user = b.has("user") ? b.getAsJsonObject("user") : new JsonObject();
            JsonObject rv = Json.object("id", 1000 + REVIEWS.size(), "sku", Json.string(Catalog.product(sku), "id"), "rating", rating,
                    "title", Json.string(b, "title"), "text", text.trim(), "firstName", Json.string(user, "firstName"), "lastName", Json.string(user, "lastName"),
                    "emailAddress", Json.string(user, "emailAddress"), "externalId", Json.string(user, "externalId"), "daysAgo", 0, "upVotes", 0, "downVotes", 0);
            REVIEWS.add(rv);
            return model(rv);
        });
    }

    private static void review(String method, String path, BackendServer.Handler h) {
        BackendServer.on(method, TURNTO + path, r -> {
            String auth = r.header("Authorization");
            if (auth == null || !TOKENS.contains(auth.replace("Bearer ", "").trim())) {
                r.status = 401;
                return Json.object("error", "invalid_token");
            }
            return h.handle(r);
        });
    }

    private static Object notFound(Req r) {
        r.status = 404;
        return Json.object("error", "not_found");
    }

    private static JsonObject find(String id) {
        for (JsonObject rv : REVIEWS) {
            if (Json.string(rv, "id").equals(id)) {
                return rv;
            }
        }
        return null;
    }

    private static JsonArray list(String sku, String q, String sort, int offset, int limit) {
        JsonObject p = sku == null ? null : Catalog.product(sku);
        java.util.List<JsonObject> hits = new java.util.ArrayList<>();
        for (JsonObject rv : REVIEWS) {
            boolean skuOk = p == null || Json.string(rv, "sku").equals(Json.string(p, "id"));
            boolean qOk = q == null || Catalog.norm(Json.string(rv, "title") + " " + Json.string(rv, "text")).contains(Catalog.norm(q));
            if (skuOk && qOk && Json.integer(rv, "flags") < 3) {
                hits.add(rv);
            }
        }
        String s = sort == null ? "dateCreated:desc" : sort;
        java.util.Comparator<JsonObject> cmp = s.startsWith("rating") ? java.util.Comparator.comparingDouble(x -> Json.number(x, "rating"))
                : s.startsWith("upVotes") ? java.util.Comparator.comparingInt(x -> Json.integer(x, "upVotes"))
                : java.util.Comparator.comparingDouble(x -> -Json.number(x, "daysAgo"));
        hits.sort(s.endsWith("desc") ? cmp.reversed() : cmp);
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, offset); i < Math.min(hits.size(), offset + Math.max(1, limit)); i++) {
            out.add(model(hits.get(i)));
        }
        return out;
    }

    private static JsonArray dimensions(String productId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : DATA.getAsJsonArray("dimensions")) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            double sum = 0;
            int n = 0;
            for (JsonObject rv : REVIEWS) {
                if (Json.string(rv, "sku").equals(productId)) {
                    sum += Json.number(rv, "rating");
                    n++;
                }
            }
            d.addProperty("average", n == 0 ? 0 : Json.round(sum / n));
            d.addProperty("required", false);
            d.add("values", Json.array(Json.object("id", 1, "label", "Mala", "value", 1, "count", 0, "sortOrder", 1),
                    Json.object("id", 5, "label", "Excelente", "value", 5, "count", n, "sortOrder", 5)));
            out.add(d);
        }
        return out;
    }

    /** A product's catalog item: its review count, average and star breakdown, from the reviews kept here. */
    static JsonObject rating(String productId) {
        JsonObject p = Catalog.product(productId);
        int[] stars = new int[6];
        int n = 0;
        double sum = 0;
        for (JsonObject x : REVIEWS) {
            if (Json.string(x, "sku").equals(productId)) {
                stars[(int) Math.round(Json.number(x, "rating"))]++;
                sum += Json.number(x, "rating");
                n++;
            }
        }
        return Json.object("sku", productId, "title", p == null ? null : Json.string(p, "name"),
                "url", BackendServer.BASE + "p/" + productId, "category", p == null ? null : Json.string(p, "category"),
                "reviewCount", n, "ratingCount", n, "averageRating", n == 0 ? 0 : Json.round(sum / n),
                "ratingBreakdown", Json.object("1", stars[1], "2", stars[2], "3", stars[3], "4", stars[4], "5", stars[5]));
    }

    /** A TurnToReviewModel, its catalog item carrying the product's counts and breakdown. */
    private static JsonObject model(JsonObject rv) {
        String date = Json.date("yyyy-MM-dd'T'HH:mm:ssXXX", -Json.number(rv, "daysAgo"));
        return Json.object("id", rv.get("id"), "locale", "es_MX", "rating", rv.get("rating"), "title", Json.string(rv, "title"), "text", Json.string(rv, "text"),
                "textLength", Json.string(rv, "text").length(), "published", true, "autoModerated", true, "reviewedFlag", true,
                "inappropriateFlag", Json.integer(rv, "flags") > 0, "csFlag", false, "incentivized", false,
                "upVotes", Json.integer(rv, "upVotes"), "downVotes", Json.integer(rv, "downVotes"), "dateCreated", date, "reviewedDate", date,
                "purchaseDate", Json.date("yyyy-MM-dd", -Json.number(rv, "daysAgo") - 10),
                "user", Json.object("firstName", Json.string(rv, "firstName"), "lastName", Json.string(rv, "lastName"), "emailAddress", Json.string(rv, "emailAddress"),
                        "externalId", Json.string(rv, "externalId")),
                "catalogItems", Json.array(rating(Json.string(rv, "sku"))),
                "dimensions", new JsonArray(), "media", Json.object("photos", new JsonArray(), "video", new JsonArray(), "audio", new JsonArray()));
    }

    // ---- insurance plan (PIF) ----------------------------------------------------------------------------------

    private static JsonObject pifOk(Object data) {
        return Json.object("success", true, "msg", "OK", "data", data);
    }

    private static JsonObject pifFail(String msg) {
        return Json.object("success", false, "msg", msg, "data", null);
    }

    private static void pif() {
        JsonObject pif = Json.obj("credit").getAsJsonObject("pif");
        BackendServer.on("GET", "/pif/infoTarjeta", r -> {
            JsonObject is = Credit.issued(r.p("tarjeta_encriptada"));
            JsonObject u = is == null ? null : Session.findUser("profileId", Json.string(is, "owner"));
            if (u == null) {
                return pifFail("La tarjeta no existe");
            }
            JsonObject a = u.getAsJsonArray("addresses").size() > 0 ? u.getAsJsonArray("addresses").get(0).getAsJsonObject() : new JsonObject();
            String phone = Json.string(u, "phone");
            int age = Integer.parseInt(Json.date("yyyy", 0)) - Integer.parseInt(Json.string(u, "birthday").substring(0, 4));
            JsonObject data = Json.object("strNombreCliente", Json.string(u, "firstName"), "strApPaterno", Json.string(u, "lastName"), "srtApMaterno", Json.string(u, "maternalName"),
                    "strEmail", Json.string(u, "email"), "strLada", phone.substring(0, 2), "strTelefono", phone.substring(2), "strCP", Json.string(a, "postalCode"),
                    "strFechaNac", Json.string(u, "birthday"), "strTerminacionTarjeta", Credit.last4(is), "strLimiteCredito", "30000",
                    "strTipoPago", "Mensual", "strDireccion", Json.string(a, "address1") + " " + Json.string(a, "exteriorNumber"), "strDelegMun", Json.string(a, "city"),
                    "strNumeroExt", Json.string(a, "exteriorNumber"), "color", color(is), "strRangoEdad", age < 30 ? "18-29" : age < 50 ? "30-49" : "50-69",
                    "strSeleccion", POLICIES.containsKey(Json.string(is, "cardId")) ? Json.string(POLICIES.get(Json.string(is, "cardId")), "programa") : "");
            data.addProperty("strEntidad:", Json.string(a, "state"));
            data.addProperty("strColonia:", Json.string(a, "neighbourhood"));
            return pifOk(data);
        });
        BackendServer.on("GET", "/pif/colorTarjeta", r -> {
            JsonObject is = Credit.issued(r.p("tarjeta_encriptada"));
            return is == null ? pifFail("La tarjeta no existe") : Json.object("success", true, "data", Json.object("color", color(is)));
        });
        BackendServer.on("GET", "/pif/catalogoParentescos", r -> {
            JsonArray out = new JsonArray();
            int i = 1;
            for (JsonElement e : pif.getAsJsonArray("relationships")) {
                out.add(Json.object("id", i++, "nombre", e.getAsString()));
            }
            return pifOk(out);
        });
        BackendServer.on("GET", "/pif/programasElegibles", r -> {
            JsonObject is = Credit.issued(r.p("tarjeta_encriptada"));
            if (is == null) {
                return pifFail("La tarjeta no existe");
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : pif.getAsJsonArray("programs")) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                p.addProperty("imagen", Json.img("pif-" + Json.string(p, "nombre_sis")));
                out.add(p);
            }
            return pifOk(out);
        });
        BackendServer.on("GET", "/pif/coloniasApi/{cp}", r -> {
            JsonObject pc = Lists.postalCode(r.p("cp"));
            if (pc == null) {
                return pifFail("El código postal no existe");
            }
            JsonArray out = new JsonArray();
            for (JsonElement s : pc.getAsJsonArray("settlements")) {
                out.add(Json.object("d_codigo", Json.string(pc, "cp"), "d_asenta", s.getAsString(), "d_mnpio", Json.string(pc, "municipality"),
                        "d_estado", Lists.stateName(Json.string(pc, "stateId"))));
            }
            return pifOk(out);
        });
        BackendServer.on("GET", "/pif/asistencias", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : pif.getAsJsonArray("assistances")) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                a.addProperty("habilitado", 1);
                a.addProperty("icono", Json.img("asist-" + Json.string(a, "id")));
                a.addProperty("icono_small", Json.img("asist-s-" + Json.string(a, "id")));
                a.addProperty("icono_mail", Json.img("asist-m-" + Json.string(a, "id")));
                a.addProperty("imagen", Json.img("asist-i-" + Json.string(a, "id")));
                out.add(a);
            }
            return Json.object("success", true, "data", out);
        });
        BackendServer.on("POST", "/pif/contratarPif", Modules::contract);
    }

    static String color(JsonObject issued) {
        return "DILISA".equals(Json.string(issued, "type")) ? "#1A237E" : "#E10098";
    }

    /** Contracts the plan: a known program, one to four beneficiaries whose shares add up to 100 %. */
    private static Object contract(Req r) {
        JsonObject is = Credit.issued(r.p("tarjeta_encriptada"));
        if (is == null) {
            return pifFail("La tarjeta no existe");
        }
        JsonObject b = r.json();
        String program = Json.string(b, "programa_seleccionado");
        if (Json.find(Json.obj("credit").getAsJsonObject("pif").getAsJsonArray("programs"), "nombre_sis", program) == null
                && Json.find(Json.obj("credit").getAsJsonObject("pif").getAsJsonArray("programs"), "nombre", program) == null) {
            return pifFail("Selecciona un plan");
        }
        JsonArray bens = b.has("beneficiarios") ? b.getAsJsonArray("beneficiarios") : new JsonArray();
        if (bens.size() < 1 || bens.size() > 4) {
            return pifFail("Registra de uno a cuatro beneficiarios");
        }
        double total = 0;
        for (JsonElement e : bens) {
            JsonObject x = e.getAsJsonObject();
            if (Json.string(x, "nombre") == null || Json.string(x, "apellido_paterno") == null || Json.string(x, "parentesco") == null) {
                return pifFail("Completa los datos de cada beneficiario");
            }
            try {
                total += Double.parseDouble(Json.string(x, "porcentaje").replace("%", ""));
            } catch (RuntimeException ex) {
                return pifFail("El porcentaje de cada beneficiario debe ser un número");
            }
        }
        if (Math.abs(total - 100) > 0.01) {
            return pifFail("Los porcentajes de los beneficiarios deben sumar 100%");
        }
        String policy = "POL-" + Credit.last4(is) + "-" + (POLICIES.size() + 1);
        POLICIES.put(Json.string(is, "cardId"), Json.object("poliza", policy, "programa", program, "beneficiarios", bens));
        return Json.object("success", true, "msg", "Contratación exitosa", "data", Json.object("poliza", policy,
                "link_guia", BackendServer.BASE + "pdf/guia-" + policy + ".pdf",
                "link_hoja_acetpacion", BackendServer.BASE + "pdf/aceptacion-" + policy + ".pdf"));
    }

    // ---- identity checks ---------------------------------------------------------------------------------------

    private static final String OMNI = "/incode/omni/";

    private static void identity() {
        BackendServer.on("POST", OMNI + "start", r -> {
            String token = Json.id("idt-");
            String interview = Json.id("iv-");
            INTERVIEWS.put(token, Json.object("interviewId", interview, "token", token, "externalId", r.p("externalId"),
                    "created", Json.date("yyyy-MM-dd HH:mm", 0), "steps", new JsonObject()));
            return Json.object("token", token, "interviewId", interview, "interviewCode", interview.substring(3), "success", true);
        });
        BackendServer.on("GET", OMNI + "get/score", r -> {
            JsonObject iv = interview(r);
            if (iv == null) {
                return unauthorized(r);
            }
            JsonObject steps = iv.getAsJsonObject("steps");
            boolean id = steps.has("add/document") || steps.has("add/document/encrypted");
            boolean face = steps.has("add/face");
            String overall = id && face ? "OK" : id || face ? "WARN" : "FAIL";
            return Json.object("overall", Json.object("value", id && face ? "100.0" : id || face ? "50.0" : "0.0", "status", overall),
                    "idValidation", Json.object("overall", Json.object("status", id ? "OK" : "FAIL")),
                    "liveness", Json.object("overall", Json.object("status", face ? "OK" : "FAIL")),
                    "faceRecognition", Json.object("overall", Json.object("status", id && face ? "OK" : "FAIL")),
                    "governmentValidation", Json.object("overall", Json.object("status", steps.has("process/government-validation") ? "OK" : "UNKNOWN")));
        });
        BackendServer.on("GET", OMNI + "get/id-summary", r -> {
            JsonObject iv = interview(r);
            if (iv == null) {
                return unauthorized(r);
            }
            JsonObject doc = document(iv);
            if (doc == null) {
                return Json.object("success", false, "message", "Sin identificación");
            }
            JsonObject a = doc.getAsJsonObject("address");
            String ocr = String.join(" ", Json.string(doc, "name"), Json.string(doc, "paternalLastName"), Json.string(doc, "maternalLastName"),
                    Json.string(a, "street"), Json.string(a, "colony"), Json.string(a, "postalCode"), Json.string(a, "city"), Json.string(a, "state"), Json.string(doc, "curp"));
            return Json.object("success", true, "ocrData", doc, "ocr", ocr, "curp", Json.string(doc, "curp"), "gender", Json.string(doc, "gender"),
                    "name", Json.object("firstName", Json.string(doc, "name"), "paternalLastName", Json.string(doc, "paternalLastName"),
                            "maternalLastName", Json.string(doc, "maternalLastName")), "address", a,
                    "birthDate", java.time.LocalDate.parse(Json.string(doc, "birthDate"), java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy"))
                            .atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli());
        });
        BackendServer.on("GET", OMNI + "get/user-info", r -> {
            JsonObject iv = interview(r);
            JsonObject doc = iv == null ? null : document(iv);
            return iv == null ? unauthorized(r) : doc == null ? Json.object("success", true)
                    : Json.object("success", true, "name", Json.string(doc, "name") + " " + Json.string(doc, "paternalLastName") + " " + Json.string(doc, "maternalLastName"));
        });
        BackendServer.on("POST", OMNI + "process/government-validation", r -> {
            JsonObject iv = interview(r);
            if (iv == null) {
                return unauthorized(r);
            }
            JsonObject steps = iv.getAsJsonObject("steps");
            boolean done = document(iv) != null && steps.has("add/face");
            steps.addProperty("process/government-validation", done);
            return Json.object("status", done ? 0 : 1, "success", done);
        });
        BackendServer.on("GET", OMNI + "finish-status", r -> {
            JsonObject iv = interview(r);
            return iv == null ? unauthorized(r) : Json.object("success", true, "redirectionUrl", "", "action", iv.getAsJsonObject("steps").size() >= 2 ? "approved" : "manualReview");
        });
        BackendServer.on("GET", OMNI + "code/generate", r -> {
            JsonObject iv = interview(r);
            if (iv == null) {
                return unauthorized(r);
            }
            String code = String.format("%06d", Math.abs(Json.string(iv, "interviewId").hashCode()) % 1000000);
            iv.addProperty("code", code);
            return Json.object("code", code, "value", code);
        });
        BackendServer.on("POST", OMNI + "code/verify", r -> {
            JsonObject iv = interview(r);
            if (iv == null) {
                return unauthorized(r);
            }
            boolean ok = Json.string(iv, "code") != null && Json.string(iv, "code").equals(r.p("code"));
            return Json.object("success", ok, "valid", ok);
        });
        BackendServer.on("POST", OMNI + "add/face", r -> {
            JsonObject iv = interview(r);
            if (iv == null) {
                return unauthorized(r);
            }
            String img = r.p("base64Image", "image");
            boolean present = img != null && img.length() > 16 || r.raw.length() > 64;
            iv.getAsJsonObject("steps").addProperty("add/face", present);
            return Json.object("success", present, "confidence", present ? 0.98 : 0.0, "isBright", present, "hasLenses", false,
                    "hasFaceMask", false, "age", 34, "sessionStatus", "Alive");
        });
        BackendServer.on("POST", OMNI + "add/document", Modules::document);
        BackendServer.on("POST", OMNI + "add/document/encrypted", Modules::document);
        BackendServer.on("POST", OMNI + "add/curp", Modules::curp);
        BackendServer.on("POST", OMNI + "add/curp/v2", Modules::curp);
        BackendServer.on("POST", OMNI + "process/face", r -> {
            JsonObject iv = interview(r);
            if (iv == null) {
                return unauthorized(r);
            }
            JsonObject steps = iv.getAsJsonObject("steps");
            boolean match = steps.has("add/face") && (steps.has("add/document") || steps.has("add/document/encrypted"));
            steps.addProperty("process/face", match);
            JsonObject doc = document(iv);
            JsonObject user = Session.findUser("profileId", Json.string(iv, "externalId"));
            boolean named = doc != null && user != null && Catalog.norm(Json.string(user, "firstName")).equals(Catalog.norm(Json.string(doc, "name")));
            return Json.object("success", match, "confidence", match ? 0.97 : 0.1, "existingUser", false, "nameMatched", named);
        });
        // every other identity step is recorded on the interview and acknowledged
        for (String m : new String[]{"GET", "POST", "PUT"}) {
            BackendServer.on(m, OMNI + "*", r -> {
                JsonObject iv = interview(r);
                if (iv == null) {
                    return unauthorized(r);
                }
                String step = r.path.substring(OMNI.length());
                iv.getAsJsonObject("steps").addProperty(step, true);
                return Json.object("success", true, "step", step, "interviewId", Json.string(iv, "interviewId"));
            });
        }
    }

    private static JsonObject interview(Req r) {
        String token = r.header("X-Incode-Token");
        token = token != null ? token : r.header("X-Incode-Hardware-Id");
        if (token == null && r.header("Authorization") != null) {
            token = r.header("Authorization").replace("Bearer ", "").trim();
        }
        return token == null ? null : INTERVIEWS.get(token);
    }

    /** The identity document on file for the interview's applicant (externalId = profile id), or null. */
    private static JsonObject document(JsonObject iv) {
        String id = Json.string(iv, "externalId");
        return id == null ? null : DATA.getAsJsonObject("identity").getAsJsonObject("documents").getAsJsonObject(id);
    }

    private static Object unauthorized(Req r) {
        r.status = 401;
        return Json.object("success", false, "message", "Sesión de verificación no válida");
    }

    private static Object document(Req r) {
        JsonObject iv = interview(r);
        if (iv == null) {
            return unauthorized(r);
        }
        boolean back = "true".equalsIgnoreCase(r.p("onlyBack")) || r.path.contains("back") || "back".equalsIgnoreCase(r.p("type"));
        boolean present = r.raw.length() > 64;
        iv.getAsJsonObject("steps").addProperty(back ? "add/document/back" : "add/document", present);
        return Json.object("success", present, "classification", present, "correctlyCropped", present, "readability", present,
                "glare", 0, "sharpness", present ? 100 : 0, "typeOfId", "VoterIdentification", "issueName", "INE", "countryCode", "MEX",
                "sessionStatus", "Alive");
    }

    private static Object curp(Req r) {
        JsonObject iv = interview(r);
        if (iv == null) {
            return unauthorized(r);
        }
        String curp = r.p("curp");
        boolean ok = curp != null && curp.toUpperCase().matches("[A-Z]{4}\\d{6}[HM][A-Z]{5}[A-Z0-9]\\d");
        iv.getAsJsonObject("steps").addProperty("add/curp", ok);
        JsonObject doc = document(iv);
        JsonObject data = !ok ? new JsonObject() : Json.object("curp", curp.toUpperCase(), "nombres", doc == null ? null : Json.string(doc, "name"),
                "primerApellido", doc == null ? null : Json.string(doc, "paternalLastName"), "segundoApellido", doc == null ? null : Json.string(doc, "maternalLastName"),
                "sexo", curp.toUpperCase().charAt(10) == 'M' ? "MUJER" : "HOMBRE", "fechaNacimiento", doc == null ? null : Json.string(doc, "birthDate"),
                "statusCurp", "RCN", "entidad", curp.substring(11, 13).toUpperCase());
        return Json.object("success", ok, "valid", ok, "result", ok ? "VALID" : "INVALID", "curp", curp, "data", data);
    }

    // ---- Salesforce personalisation (POST /salesforce/, the remote config's salesforce_url_api) -------------------

    /** Campaign statistics received (impressions and clicks), in order. */
    static final List<JsonObject> CAMPAIGN_STATS = new CopyOnWriteArrayList<>();

    /**
     * A JSON body {action, user: {id}, source, campaignStats?} under Basic authorization: campaign statistics are
     * recorded; the action "CarruselAPI" answers the user's recommendation carousel, the catalogue's best rated
     * products.
     */
    private static void salesforce() {
        BackendServer.on("POST", "/salesforce/", r -> {
            String user = Json.string(Json.child(r.json(), "user"), "id");
            if (r.basicAuth() == null || user == null) {
                r.status = 401;
                return Json.object("error", "unauthorized");
            }
            JsonArray campaigns = new JsonArray();
            if (r.json().has("campaignStats")) {
                for (JsonElement stat : r.json().getAsJsonArray("campaignStats")) {
                    CAMPAIGN_STATS.add(Json.object("user", user, "action", r.p("action"), "stat", stat));
                }
            } else if ("CarruselAPI".equals(r.p("action"))) {
                List<JsonObject> best = new ArrayList<>();
                Catalog.products().forEach(e -> best.add(e.getAsJsonObject()));
                best.sort(Comparator.comparingDouble(p -> -Json.number(p, "rating")));
                JsonArray items = new JsonArray();
                for (JsonObject p : best.subList(0, Math.min(8, best.size()))) {
                    JsonObject c = Catalog.category(Json.string(p, "category"));
                    JsonObject skus = new JsonObject();
                    skus.add(Catalog.defaultSku(p), new JsonObject());
                    items.add(Json.object("id", Json.string(p, "id"), "categories", Json.array(c == null ? "" : Json.string(c, "name")),
                            "dimensions", Json.object("Brand", Json.array(Json.string(p, "brand"))), "skus", skus,
                            "attributes", Json.object("name", Json.object("value", Json.string(p, "name")), "imageUrl", Json.object("value", Catalog.image(p, 1)),
                                    "url", Json.object("value", BackendServer.BASE + "p/" + Json.string(p, "id") + "?skuId=" + Catalog.defaultSku(p)),
                                    "listPrice", Json.object("value", Json.number(p, "sale")), "price", Json.object("value", Json.number(p, "list")))));
                }
                campaigns.add(Json.object("campaignId", "rec-" + user, "campaignName", "Recomendados", "experienceId", "exp-rec",
                        "payload", Json.object("carrusel", Json.object("id", "recomendados", "label", "Recomendados para ti"),
                                "productToShow", items, "maximumNumberOfProducts", items.size())));
            }
            return Json.object("id", Json.id("sf-"), "resolvedUserId", user, "campaignResponses", campaigns);
        });
    }
}
