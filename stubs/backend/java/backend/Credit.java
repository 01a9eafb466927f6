package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static backend.BackendServer.atg;

/**
 * The store card (credit.json plus the user's "credit" record): cards and balances, movements and statements,
 * paying the card, locking and blocking, credit-line increase, flexible payments, NIP, OTP, bill payments, the
 * card application wizard, wallet enrolment and the digital wallet.
 */
final class Credit {

    private static final JsonObject DATA = Json.obj("credit");

    private Credit() {
    }

    /** The answer shape of the newer credit services: code 0, a description and the data. */
    static JsonObject ok(Object data) {
        return Json.object("code", 0, "description", "OK", "data", data);
    }

    static void routes() {
        atg(1, "v3/credit/login", r -> {
            if (r.user() == null) {
                return Json.noSession();
            }
            return Json.object("data", dataCredit(r.user()));
        });
        atg(0, "v4/credit/cards", Credit::cards);
        atg(0, "v5/credit/cards", Credit::cards);
        atg(0, "v4/credit/cards/{creditCardNumberB64}", Credit::validateNumber);
        atg(0, "v5/credit/cards/{creditCardNumberB64}", Credit::validateNumber);
        atg(1, "v3/credit/cards", r -> register(r, r.p("cardNumber"), r.p("rfc")));
        atg(1, "v4/credit/add/cards", r -> register(r, r.p("cardNumber", "cardId"), null));
        atg(3, "v3/credit/cards", r -> {
            JsonObject c = user(r);
            if (c == null) {
                return Json.noSession();
            }
            String id = r.p("cardId");
            if (Json.remove(Json.arr(c, "cards"), "cardId", id) || Json.remove(Json.arr(c, "debitCards"), "cardId", id)) {
                return cardsList(r);
            }
            return Json.fail(1, "La tarjeta no está registrada");
        });
        atg(1, "v3/credit/cards/{cardId}/validate", Credit::validateCvv);
        atg(0, "v4/credit/movements", Credit::movements);
        atg(0, "v3/credit/statements/list", r -> {
            JsonObject card = card(r, r.p("cardId"));
            if (card == null) {
                return Json.fail(1, "La tarjeta no existe");
            }
            JsonArray out = new JsonArray();
            for (int i = 1; i <= 6; i++) {
                out.add(Json.object("statementId", Json.string(card, "cardId") + "-" + Json.date("yyyyMM", -30 * i), "dateIndex", i,
                        "displayName", Json.date("MMMM yyyy", -30 * i)));
            }
            return Json.object("availableStatementsList", out);
        });
        atg(0, "v3/credit/statements/last", r -> statement(r, r.p("cardId"), Json.date("yyyyMM", -30)));
        atg(0, "v3/credit/statements/previous", r -> statement(r, r.p("cardId"),
                r.or("urlId", "").contains("-") ? r.p("urlId").substring(r.p("urlId").lastIndexOf('-') + 1) : r.p("urlId")));
        atg(0, "v3/credit/paperless", r -> {
            JsonObject card = card(r, r.p("card-id", "cardId"));
            if (card == null) {
                return Json.fail(1, "La tarjeta no existe");
            }
            boolean on = card.get("paperless").getAsBoolean();
            return Json.object("paperlessMessage", on ? "Recibes tu estado de cuenta en " + Json.string(card, "email")
                    : "Recibe tu estado de cuenta por correo electrónico");
        });
        atg(2, "v3/credit/paperless", r -> {
            JsonObject card = card(r, r.p("card-id", "cardId"));
            String email = r.p("card-email", "cardEmail");
            if (card == null || email == null || !email.contains("@")) {
                return Json.fail(1, card == null ? "La tarjeta no existe" : "Escribe un correo válido");
            }
            card.addProperty("paperless", true);
            card.addProperty("email", email);
            return ok(Json.object("paperlessStatus", "ENROLLED", "paperlessMail", email));
        });
        atg(2, "v3/credit/cards/{cardID}/lock", Credit::lock);
        atg(1, "v3/credit/block-card", r -> {
            JsonObject card = card(r, r.p("cardId", "card-id"));
            if (card == null) {
                return Json.fail(1, "La tarjeta no existe");
            }
            card.addProperty("status", "BLOCKED");
            card.addProperty("blockReason", r.or("reason", r.or("blockReason", "robo o extravío")));
            return Json.object("confirmationText", "Tu tarjeta terminación " + last4(issued(Json.string(card, "cardId"))) + " fue bloqueada. Folio " + Json.id("BLQ"));
        });
        atg(2, "v3/credit/increase-credit-line", r -> {
            JsonObject card = card(r, r.p("cardId"));
            if (card == null) {
                return Json.fail(1, "La tarjeta no existe");
            }
            JsonObject offer = card.getAsJsonObject("offer");
            String decision = r.or("offerStatus", "02").toUpperCase();
            if ("04".equals(decision) && "ACCEPTED".equals(Json.string(offer, "status"))) {
                offer.addProperty("status", "SEEN"); // the app showed the approval once
                return ok(Json.object("offerStatus", "04", "finalCreditLine", String.valueOf(Json.number(card, "limit"))));
            }
            if (!"AVAILABLE".equals(Json.string(offer, "status"))) {
                return Json.fail(1, "No tienes una oferta de aumento de línea");
            }
            // the app sends "02" when the user takes the offer
            boolean accepted = decision.equals("02") || decision.startsWith("ACCEPT");
            offer.addProperty("status", accepted ? "ACCEPTED" : "REJECTED");
            if (accepted) {
                card.addProperty("limit", Json.number(offer, "final"));
            }
            return ok(Json.object("offerStatus", offerCode(Json.string(offer, "status")), "finalCreditLine", String.valueOf(Json.number(card, "limit"))));
        });
        atg(1, "v3/credit/flex-payments", Credit::flexPlan);
        atg(2, "v3/credit/flex-payments/update-flag", r -> {
            JsonObject card = card(r, r.p("cardId"));
            if (card == null) {
                return Json.fail(1, "La tarjeta no existe");
            }
            card.getAsJsonObject("flex").addProperty("flagUnblock", r.or("flagUnblock", "1"));
            return ok(Json.object("flagUnblock", r.or("flagUnblock", "1")));
        });
        atg(1, "v3/credit/payment", Credit::pay);
        atg(0, "v3/credit/payment/{paymentId}/pdf", r -> {
            JsonObject c = user(r);
            JsonObject p = c == null ? null : Json.find(Json.arr(c, "payments"), "paymentId", r.p("paymentId"));
            if (p == null) {
                return Json.fail(1, "El pago no existe");
            }
            byte[] pdf = Pdf.make("Comprobante de pago " + Json.string(p, "paymentId"), "Monto: $" + Json.string(p, "amount"), "Fecha: " + Json.string(p, "date"));
            return Json.object("b64PdfData", Base64.getEncoder().encodeToString(pdf));
        });
        atg(0, "v3/credit/cards/debit", r -> {
            JsonObject c = user(r);
            return c == null ? Json.noSession() : Json.object("code", 0, "description", "OK", "data", Json.object("cards", Json.arr(c, "debitCards")));
        });
        atg(1, "v3/credit/cards/debit", Credit::addDebit);
        // labels, switches, catalogues
        atg(0, "v3/credit/labels", r -> {
            String prefix = r.p("prefix");
            JsonArray out = new JsonArray();
            for (JsonElement e : DATA.getAsJsonArray("labels")) {
                if (prefix == null || Json.string(e.getAsJsonObject(), "labelKey").startsWith(prefix)) {
                    out.add(e);
                }
            }
            return Json.object("code", 0, "description", "OK", "isLocal", false, "data", Json.object("labels", out, "type", "labels"));
        });
        atg(0, "v3/credit/label/{labelKey}", r -> {
            JsonObject l = Json.find(DATA.getAsJsonArray("labels"), "labelKey", r.p("labelKey"));
            return l == null ? Json.fail(1, "La etiqueta no existe") : Json.object("code", "0", "description", "OK", "data", l);
        });
        atg(0, "v3/credit/htmls/{labelKey}", r -> {
            String html = Json.string(DATA.getAsJsonObject("htmls"), r.p("labelKey"));
            return html == null ? Json.fail(1, "El contenido no existe")
                    : Json.object("code", "0", "description", "OK", "data", Json.object("htmlKey", r.p("labelKey"), "htmlValue", html, "type", "html"));
        });
        atg(0, "v3/credit/labels/switch", r -> {
            JsonObject f = new JsonObject();
            for (String k : new String[]{"01-SL", "02-HP", "03-PIF", "04-CN", "06-NIP", "07-NIP", "08-ADD-SECURE-CARD", "09-FIRST-TOUCH"}) {
                f.add(k, Json.object("enabled", true, "version", "1"));
            }
            return Json.object("code", "0", "description", "OK", "isLocal", false, "data", Json.object("functionalities", f, "type", "switch", "applicationKey", "app"));
        });
        atg(0, "v4/credit/catalog", r -> {
            JsonObject types = new JsonObject();
            JsonObject cat = DATA.getAsJsonObject("catalog");
            for (String k : cat.keySet()) {
                JsonArray list = new JsonArray();
                int i = 1;
                for (JsonElement e : cat.getAsJsonArray(k)) {
                    list.add(Json.object("catalogId", String.valueOf(i), "catalogKey", k.toUpperCase() + "_" + i++, "mapKey", String.valueOf(i - 1),
                            "mapValue", e.getAsString(), "catalogType", k));
                }
                types.add(k, list);
            }
            return Json.object("code", 0, "catalogsType", types, "type", "catalog", "data", Json.object("catalogsType", types, "type", "catalog"));
        });
        atg(0, "v3/credit/demographics/countries", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : DATA.getAsJsonArray("countries")) {
                out.add(Json.object("countryCode", e.getAsJsonArray().get(0), "description", e.getAsJsonArray().get(1)));
            }
            return ok(Json.object("countries", out));
        });
        atg(0, "v3/credit/sepomex/states", r -> ok(Json.object("states", Lists.states("stateId", "state"))));
        atg(0, "v3/credit/sepomex/postcodes/{zip}", r -> {
            JsonObject pc = Lists.postalCode(r.p("zip"));
            return pc == null ? Json.fail(1, "El código postal no existe") : ok(sepomex(pc));
        });
        atg(0, "v3/credit/sepomex/states/{stateId}/municipalities", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : Json.obj("stores").getAsJsonArray("postalCodes")) {
                JsonObject pc = e.getAsJsonObject();
                if (Json.string(pc, "stateId").equalsIgnoreCase(r.p("stateId")) && Json.find(out, "municipalityId", Json.string(pc, "municipalityId")) == null) {
                    out.add(Json.object("municipalityId", Json.string(pc, "municipalityId"), "municipality", Json.string(pc, "municipality")));
                }
            }
            return ok(Json.object("municipalities", out));
        });
        atg(0, "v3/credit/sepomex/states/{stateId}/municipalities/{municipalityId}/suburbs", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : Json.obj("stores").getAsJsonArray("postalCodes")) {
                JsonObject pc = e.getAsJsonObject();
                if (Json.string(pc, "stateId").equalsIgnoreCase(r.p("stateId")) && Json.string(pc, "municipalityId").equals(r.p("municipalityId"))) {
                    for (JsonElement s : pc.getAsJsonArray("settlements")) {
                        out.add(Json.object("suburbId", Json.string(pc, "cp") + "-" + Math.abs(s.getAsString().hashCode()), "suburb", s.getAsString(),
                                "postcode", Json.string(pc, "cp"), "city", Json.string(pc, "municipality")));
                    }
                }
            }
            return ok(Json.object("suburbs", out));
        });
        // OTP
        atg(0, "v3/credit/otp/config", r -> {
            // One answer read two ways: OtpConfigRootDto (screens, chooseVerification, screen texts) and GetInfoDTO.
            JsonObject c = r.user();
            String phone = c == null ? "" : Json.string(c, "phone");
            JsonObject change = Json.object("type", "changeInfo", "show", true, "questionLabel", "¿Ya no tienes este dato?",
                    "title", "Actualiza tus datos", "labelInformative", "Acude a tu tienda para actualizar tus datos",
                    "labelPoint1", "Lleva una identificación oficial", "labelPoint2", "Ten a la mano tu tarjeta",
                    "labelChangeButton1", "Entendido", "labelChangeButton2", "Cancelar", "label", "¿Ya no tienes este dato?",
                    "modalTitle", "Actualiza tus datos", "modalMessage", "Acude a tu tienda para actualizar tus datos");
            return Json.object("code", "0", "description", "OK", "isLocal", false, "data", Json.object("type", "otp",
                    "name", r.or("functionalityKey", "otp"), "enable", true, "title", "Verifica tu identidad",
                    "subtitle", "Te enviaremos un código", "timeoutToResend", 30, "maxRetryNumber", 3, "timeoutToLock", 300,
                    "maxRegistryUserValidated", 3, "bypass", false, "masked", true, "source", "app", "maxGenerateCode", "5",
                    "screens", "phoneNumber,email",
                    "chooseVerification", Json.object("screen", "choose", "title", "Verifica tu identidad",
                            "labelVerification", "¿Cómo quieres recibir tu código?", "labelInformative", "Elige un medio",
                            "optionTitle", "Enviar código por", "optionSms", "SMS al " + mask(phone),
                            "optionEmail", "Correo a " + (c == null ? "" : mask(Json.string(c, "email"))),
                            "labelNext", "Continuar", "labelBack", "Regresar", "changeInfo", change),
                    "phoneNumber", otpScreen("phoneNumber", "Celular", mask(phone), change),
                    "email", otpScreen("email", "Correo", c == null ? "" : mask(Json.string(c, "email")), change),
                    "messages", Json.object("digitsError", "El código debe tener 6 dígitos", "internalError", "Ocurrió un error",
                            "maxAttempts", "Superaste el número de intentos", "technical", "Intenta más tarde")));
        });
        atg(1, "v3/credit/otp", Credit::sendOtp);
        atg(1, "v5/checkout/cards/otp", r -> {
            JsonObject sent = (JsonObject) sendOtp(r);
            // validate names the card (ecyncno) rather than the identifier: keep the code under the card too
            String card = r.p("ecyncno", "nickName");
            if (card != null) {
                Json.child(r.session.state, "otp").addProperty(card, DATA.get("otpCode").getAsString());
            }
            return Json.object("data", Json.object("identifier", Json.string(sent.getAsJsonObject("data"), "identifier")));
        });
        atg(0, "v3/credit/otp/{identifier}/{code}/{functionality}", r -> {
            boolean ok = checkOtp(r, r.p("identifier"), r.p("code"));
            return ok ? Json.object("code", "0", "description", "OK", "data", Json.object("identifier", r.p("identifier"), "validated", true, "generated", true))
                    : Json.fail(1, "El código no es correcto");
        });
        atg(1, "v5/checkout/cards/otp/validate", r -> checkOtp(r, r.p("ecyncno", "nickName", "identifier"), r.p("OTP", "otp"))
                ? new JsonObject() : Json.fail(1, "El código no es correcto"));
        // paying online with the card (RUC) and trusted cards
        atg(1, "v5/checkout/cards/cardCreditValidator", Credit::rucCheck);
        atg(1, "v5/checkout/cards/cardCreditUntrustredValidator", Credit::rucCheck);
        atg(1, "v5/checkout/cards/whiteList", r -> {
            // Whether the card application with that folio/application number is on the list (the session's own).
            JsonObject a = Apply.current(r);
            boolean hit = a != null && (Json.string(a, "folioNumber").equals(r.p("folioNumber")) || Json.string(a, "applicationNumber").equals(r.p("applicationNumber")));
            return Json.object("data", Json.object("exists", hit, "profileId", hit && r.user() != null ? Json.string(r.user(), "profileId") : null));
        });
        atg(1, "v5/configuration/get-configuration", r -> Json.object("configuration", Json.object("genericConfiguration", Json.object("siteConfiguration",
                Json.object("uniqueClientRegistryConfiguration", Json.object("isRUCEnabled", "true", "enable", "true", "bypass", "false", "masked", "true",
                        "maxGenerateCode", "5", "maxRegistryUserValidated", "3", "maxRetryNumber", "3", "RUCForOPC", "true",
                        "RUCForSubarbia", "false", "RUCSwitchForEmail", "true", "RUCSwitchForPhoneNumber", "true", "source", "app",
                        "timeoutToLock", "300", "timeoutToResend", "30", "isVPLCallOnOPCReload", "false"))))));
        // bill payments hub
        atg(0, "v3/credit/paymentshub/billers", r -> {
            JsonArray groups = new JsonArray();
            for (JsonElement e : DATA.getAsJsonArray("billers")) {
                JsonObject g = e.getAsJsonObject().deepCopy();
                for (JsonElement b : g.getAsJsonArray("billers")) {
                    b.getAsJsonObject().addProperty("logo", Json.img("biller-" + Json.string(b.getAsJsonObject(), "billerId")));
                }
                groups.add(g);
            }
            return Json.object("code", 0, "description", "OK", "data", Json.object("groups", groups, "type", "billers"));
        });
        atg(0, "v3/credit/paymentshub/balances/cards/{cardId}/billers/{billerId}/serviceNumber/{serviceNumber}", Credit::billBalance);
        atg(3, "v3/credit/paymentshub/balances/cards/{cardId}/billers/{billerId}/serviceNumber/{serviceNumber}", r -> {
            JsonObject c = user(r);
            if (c == null) {
                return Json.noSession();
            }
            JsonArray sched = Json.arr(c, "scheduled");
            for (JsonElement e : sched) {
                JsonObject s = e.getAsJsonObject();
                if (Json.string(s, "billerId").equals(r.p("billerId")) && Json.string(s, "serviceNumber").equals(r.p("serviceNumber"))) {
                    sched.remove(s);
                    return Json.object("code", 0, "description", "Pago programado eliminado");
                }
            }
            return Json.fail(1, "No hay un pago programado para ese servicio");
        });
        atg(1, "v3/credit/paymentshub/payments/devices/{deviceId}", Credit::payBill);
        atg(0, "v3/credit/paymentshub/payments/cards/{cardId}", Credit::billHistory);
        atg(0, "v3/credit/paymentshub/payments/scheduled/cards/{cardId}", r -> {
            JsonObject c = user(r);
            if (c == null) {
                return Json.noSession();
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : Json.arr(c, "scheduled")) {
                if (Json.string(e.getAsJsonObject(), "cardId").equals(r.p("cardId"))) {
                    out.add(e);
                }
            }
            return ok(Json.object("type", "scheduled", "payments", out));
        });
        atg(2, "v3/credit/paymentshub/payments/scheduled/cards/{cardId}/billers/{billerId}/serviceNumber/{serviceNumber}", r -> {
            JsonObject c = user(r);
            if (c == null) {
                return Json.noSession();
            }
            JsonObject biller = biller(r.p("billerId"));
            if (biller == null || !r.p("serviceNumber").matches(Json.string(biller, "serviceNumberValidation"))) {
                return Json.fail(1, "El número de servicio no es válido");
            }
            JsonArray sched = Json.arr(c, "scheduled");
            JsonObject s = null;
            for (JsonElement e : sched) {
                JsonObject x = e.getAsJsonObject();
                if (Json.string(x, "billerId").equals(r.p("billerId")) && Json.string(x, "serviceNumber").equals(r.p("serviceNumber"))) {
                    s = x;
                }
            }
            if (s == null) {
                s = Json.object("cardId", r.p("cardId"), "billerId", r.p("billerId"), "serviceNumber", r.p("serviceNumber"),
                        "name", Json.string(biller, "name"), "logo", Json.img("biller-" + r.p("billerId")), "category", Json.string(biller, "category"));
                sched.add(s);
            }
            s.addProperty("alias", r.or("alias", Json.string(biller, "name")));
            s.addProperty("periodicity", r.or("periodicity", "MENSUAL"));
            return Json.object("code", 0, "description", "Pago programado");
        });
        atg(0, "v3/credit/paymentshub/security/cards/{cardNumber}/devices/{deviceId}", r -> {
            JsonObject card = card(r, r.p("cardNumber"));
            boolean trusted = card != null && Json.arr(user(r), "walletEnrollments").size() > 0;
            return Json.object("code", "0", "description", "OK", "data", Json.object("type", "security", "isEwallet", trusted, "isTrusted", trusted));
        });
        // NIP for shopping with the card
        atg(0, "v4/credit/shopping/nip/cards", r -> {
            JsonObject c = user(r);
            if (c == null) {
                return Json.noSession();
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : Json.arr(c, "cards")) {
                String id = Json.string(e.getAsJsonObject(), "cardId");
                out.add(Json.object("cardId", id, "cardNumber", "************" + last4(issued(id)), "hasNip", Json.child(c, "nip").has(id),
                        "displayName", Json.string(issued(id), "displayName")));
            }
            JsonObject card = card(r, r.p("cardId", "card-id"));
            return Json.object("code", 0, "data", Json.object("cardIsBlocked", card != null && !"ACTIVE".equals(Json.string(card, "status")), "cards", out));
        });
        atg(1, "v4/credit/shopping/nip/cards", r -> {
            // Signs the card up for shopping with a NIP (the NIP itself is set afterwards).
            JsonObject card = user(r) == null ? null : card(r, r.p("cardId"));
            if (card == null) {
                return user(r) == null ? Json.noSession() : Json.fail(1, "La tarjeta no existe");
            }
            card.addProperty("nipCustomer", true);
            return new JsonObject();
        });
        atg(0, "v4/credit/shopping/nip/cards/check", r -> {
            JsonObject c = user(r);
            if (c == null) {
                return Json.noSession();
            }
            String id = r.p("cardId");
            return Json.object("code", 0, "data", Json.object("cardId", id, "hasNip", id == null ? Json.child(c, "nip").size() > 0 : Json.child(c, "nip").has(id)));
        });
        atg(1, "v4/credit/shopping/nip/set", r -> setNip(r, false));
        atg(1, "v4/credit/shopping/nip/change", r -> setNip(r, true));
        atg(0, "v4/credit/shopping/nip/security/cards/{cardId}/devices/{deviceId}", r -> {
            JsonObject card = card(r, r.p("cardId"));
            boolean enrolled = card != null && Json.find(Json.arr(user(r), "walletEnrollments"), "deviceId", r.p("deviceId")) != null;
            return card == null ? Json.fail(1, "La tarjeta no existe") : Json.object("code", 0, "data", Json.object("type", "security",
                    "isTrusted", enrolled, "isEwallet", enrolled));
        });
        // wallet enrolment and the digital wallet
        atg(0, "wallet", r -> {
            JsonObject c = user(r);
            return c == null ? Json.noSession() : Json.object("eWalletEnrollments", Json.arr(c, "walletEnrollments"));
        });
        atg(2, "wallet", r -> {
            JsonObject c = user(r);
            if (c == null) {
                return Json.noSession();
            }
            JsonObject e = Json.find(Json.arr(c, "walletEnrollments"), "deviceId", r.p("deviceId"));
            if (e == null) {
                return Json.fail(1, "El dispositivo no está enrolado");
            }
            e.addProperty("status", r.or("status", "ACTIVE"));
            if (r.p("seedId") != null) {
                e.addProperty("seedId", r.p("seedId"));
            }
            return new JsonObject();
        });
        atg(0, "wallet/validation", r -> {
            JsonObject c = user(r);
            boolean can = false;
            if (c != null) {
                for (JsonElement e : Json.arr(c, "cards")) {
                    can |= "ACTIVE".equals(Json.string(e.getAsJsonObject(), "status"));
                }
            }
            return Json.object("canEnroll", can);
        });
        atg(1, "v2/enrollment", Credit::enroll);
        atg(1, "v3/enrollment", Credit::enroll);
        atg(1, "v3/checkout/enrollment", Credit::enroll);
        atg(1, "deleteEnrollment", r -> {
            JsonObject c = user(r);
            if (c == null) {
                return Json.noSession();
            }
            return Json.remove(Json.arr(c, "walletEnrollments"), "deviceId", r.p("deviceId")) ? new JsonObject()
                    : Json.fail(1, "El dispositivo no está enrolado");
        });
        atg(0, "v4/account/wallet/getDigitalWallet", r -> r.user() == null ? Json.noSession()
                : Json.object("accountNumber", Json.string(r.user(), "monederoAccNumber"), "balance", String.valueOf(Json.number(Json.child(r.user(), "wallet"), "balance"))));
        atg(1, "v4/account/wallet/getCardWalletBalance", r -> {
            // A member (gift) card typed or scanned with its serial, or one of the user's store cards.
            JsonObject member = memberCard(r.p("cardNumber"), r.p("serialNumber", "serial"));
            if (member != null) {
                return Json.object("accountNumber", "*********" + Json.string(member, "number").substring(9), "balance", String.valueOf(Json.number(member, "balance")),
                        "isTransferAllowed", Json.number(member, "balance") > 0);
            }
            JsonObject card = card(r, r.p("cardId", "cardNumber"));
            if (card == null) {
                return Json.fail(1, "La tarjeta no existe");
            }
            return Json.object("accountNumber", "************" + last4(issued(Json.string(card, "cardId"))), "balance", String.valueOf(Json.number(card, "points")),
                    "isTransferAllowed", Json.number(card, "points") > 0);
        });
        atg(0, "v4/account/wallet/getCreditCardsWalletBalance", r -> {
            JsonObject c = user(r);
            if (c == null) {
                return Json.noSession();
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : Json.arr(c, "cards")) {
                JsonObject card = e.getAsJsonObject();
                JsonObject is = issued(Json.string(card, "cardId"));
                out.add(Json.object("id", Json.string(card, "cardId"), "name", Json.string(is, "displayName"), "nickName", Json.string(is, "displayName"),
                        "cardNumber", "************" + last4(is), "cardType", Json.string(is, "type"), "balance", String.valueOf(Json.number(card, "points")),
                        "trusted", true, "reliable", true, "lpCardStatus", "ACTIVE".equals(Json.string(card, "status")), "virtual", false, "expired", false));
            }
            return Json.object("records", out);
        });
        atg(0, "v4/account/wallet/validateCardWallet", r -> card(r, r.p("cardId", "cardNumber")) == null
                ? Json.fail(1, "La tarjeta no existe") : new JsonObject());
        atg(1, "v4/account/wallet/transferWalletBalance", Credit::transfer);
        atg(1, "v4/account/wallet/transferAmountDigitalWallet", Credit::transfer);
        // card application
        Apply.routes();
    }

    // ---- lookups -----------------------------------------------------------------------------------------------

    static JsonObject user(Req r) {
        return r.user() == null ? null : Json.child(r.user(), "credit");
    }

    static JsonObject issued(String cardIdOrNumber) {
        for (JsonElement e : DATA.getAsJsonArray("issuedCards")) {
            JsonObject c = e.getAsJsonObject();
            if (Json.string(c, "cardId").equals(cardIdOrNumber) || Json.string(c, "number").equals(cardIdOrNumber)
                    || encrypted(c).equals(cardIdOrNumber)) {
                return c;
            }
        }
        return null;
    }

    static String encrypted(JsonObject issued) {
        return Base64.getEncoder().encodeToString(Json.string(issued, "number").getBytes(StandardCharsets.UTF_8));
    }

    static String last4(JsonObject issued) {
        String n = issued == null ? "0000" : Json.string(issued, "number");
        return n.substring(n.length() - 4);
    }

    /** The session user's card account by id, number or encrypted number. */
    static JsonObject card(Req r, String key) {
        JsonObject c = user(r);
        JsonObject is = key == null ? null : issued(key);
        if (c == null) {
            return null;
        }
        if (key == null && Json.arr(c, "cards").size() > 0) {
            return Json.arr(c, "cards").get(0).getAsJsonObject();
        }
        return is == null ? null : Json.find(Json.arr(c, "cards"), "cardId", Json.string(is, "cardId"));
    }

    private static JsonObject otpScreen(String screen, String title, String masked, JsonObject change) {
        return Json.object("screen", screen, "title", title, "masked", true, "show", true, "label", masked,
                "labelInformative", "Escribe el código que enviamos a " + masked, "labelDigits", "Código de 6 dígitos",
                "labelForward", "Reenviar código", "labelNext", "Continuar", "labelBack", "Regresar", "changeInfo", change);
    }

    static String mask(String s) {
        if (s == null || s.length() < 4) {
            return s;
        }
        int at = s.indexOf('@');
        return at > 1 ? s.charAt(0) + "****" + s.substring(at) : "******" + s.substring(s.length() - 4);
    }

    /** The DataCreditDto kept by the app after login: the customer and whether cards may be added. */
    static JsonObject dataCredit(JsonObject u) {
        JsonObject c = u.getAsJsonObject("credit");
        if (c == null) {
            return null;
        }
        return Json.object("customerId", Json.string(c, "customerId"), "hasCards", Json.arr(c, "cards").size() > 0,
                "cardsCount", Json.arr(c, "cards").size(), "addCardBlocked", Json.arr(c, "cards").size() >= 5);
    }

    /** The card's insurance plan status; a plan contracted on the plan server counts too. */
    static String pif(JsonObject card) {
        return Modules.POLICIES.containsKey(Json.string(card, "cardId")) ? "CONTRACTED" : Json.string(card, "pif");
    }

    static double minimumPayment(JsonObject card) {
        return Json.round(Math.max(0, Json.number(card, "used")) * 0.1);
    }

    static String dueDate() {
        return Json.date("yyyy-MM-dd", 20 - Integer.parseInt(Json.date("d", 0)) % 30);
    }

    private static Object cards(Req r) {
        JsonObject c = user(r);
        if (c == null) {
            return Json.noSession();
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : Json.arr(c, "cards")) {
            JsonObject card = e.getAsJsonObject();
            JsonObject is = issued(Json.string(card, "cardId"));
            JsonObject offer = card.getAsJsonObject("offer");
            JsonObject flex = card.getAsJsonObject("flex");
            JsonArray months = new JsonArray();
            int[] terms = {3, 6, 9, 12};
            for (int t : terms) {
                double rate = 0.015 * t;
                months.add(Json.object("termId", "T" + t, "label", t + " meses", "rate", String.valueOf(Json.round(rate * 100)),
                        "factor", String.valueOf(Json.round((1 + rate) / t * 1000) / 1000)));
            }
            JsonObject u = r.user();
            out.add(Json.object("cardInfo", Json.object("cardId", Json.string(card, "cardId"), "cardHolderName", Json.string(is, "holder"), "cardType", Json.string(is, "type"),
                            "globalCardType", Json.string(is, "globalCardType"), "displayName", Json.string(is, "displayName"),
                            "creditCardNumber", "************" + last4(is), "encryptedCardNumber", encrypted(is),
                            "statusCard", Json.string(card, "status"), "isVirtual", "false", "requireNip", Json.child(c, "nip").has(Json.string(card, "cardId")),
                            "isTransferAllowed", Json.number(card, "points") > 0, "cardIsOwned", true, "cardUserType", "TITULAR",
                            "cardImagePath", Json.img("card-" + Json.string(is, "type")), "addCardLock", false, "autoEnrollment", false,
                            "cardBlockingCategory", "BLOCKED".equals(Json.string(card, "status")) ? "1" : null,
                            "cardEmail", Json.string(card, "email"), "maskedEmailVPL", mask(Json.string(card, "email")),
                            "maskedPhoneNumberVPL", mask(Json.string(card, "phone")), "clabe", Json.string(card, "clabe"),
                            "lockButtons", Json.object("onOff", Json.object("status", onOffCode(card), "retries", "3", "idleTime", "0"),
                                    "panic", Json.object("status", Json.string(card, "panic"), "cardLock", Json.string(card, "panic"))),
                            "increaseCreditLine", Json.object("initialCreditLine", String.valueOf(offer.get("initial")),
                                    "finalCreditLine", String.valueOf(offer.get("final")), "offerStatus", offerCode(Json.string(offer, "status")), "type", "ICL"),
                            "flexPayments", Json.object("cardId", Json.string(card, "cardId"), "customerId", Json.string(c, "customerId"), "status", Json.string(flex, "status"),
                                    "type", "FLEX", "typeRisk", "0", "customerType", "01", "flagUnblock", Json.string(flex, "flagUnblock"), "months", months,
                                    "currentBalance", Json.object("amount", String.valueOf(Json.number(card, "used")), "amountToCreatePlan", String.valueOf(flex.get("amount")),
                                            "amountToPay", String.valueOf(minimumPayment(card)), "unblock", false)),
                            "insurancePif", Json.object("status", pif(card), "type", "PIF", "insurancePif", pif(card),
                                    "textLabelPif", "Protege tu tarjeta", "linkPif", BackendServer.BASE + "pif/"),
                            "paymentHub", Json.object("status", "ACTIVE", "isTrusted", true, "isEwallet", Json.arr(c, "walletEnrollments").size() > 0,
                                    "isBlocked", "BLOCKED".equals(Json.string(card, "status")), "label", "Paga tus servicios")),
                    "cardBalance", Json.object("currentCreditLimit", card.get("limit"), "balanceToCurrentDate", card.get("used"),
                            "minimumPayment", minimumPayment(card), "noInterestMonthsPayment", card.get("noInterestPayment"),
                            "minimumPaymentPlusNoInterestMonths", Json.round(minimumPayment(card) + Json.number(card, "noInterestPayment")),
                            "paymentLimitDate", dueDate(), "balancePointsInPesos", card.get("points"), "applyPoints", Json.number(card, "points") > 0),
                    "paperless", Json.object("parerlessEnrolled", card.get("paperless"), "paperlessMail", Json.string(card, "email"),
                            "paperlessStatus", card.get("paperless").getAsBoolean() ? "ENROLLED" : "NOT_ENROLLED"),
                    "status", Json.object("errorMessage", null)));
        }
        return Json.object("cardSummaryList", out);
    }

    private static JsonObject cardsList(Req r) {
        JsonObject c = user(r);
        JsonArray out = new JsonArray();
        for (JsonElement e : Json.arr(c, "cards")) {
            JsonObject card = e.getAsJsonObject();
            JsonObject is = issued(Json.string(card, "cardId"));
            out.add(Json.object("cardId", Json.string(card, "cardId"), "cardType", Json.string(is, "type"), "cardNumber", "************" + last4(is),
                    "cardImage", Json.img("card-" + Json.string(is, "type")), "cardBalance", card.get("used"), "cardMinimumPayment", minimumPayment(card)));
        }
        return Json.object("code", 0, "description", "OK", "cardsList", out);
    }

    private static Object validateNumber(Req r) {
        String raw = r.p("creditCardNumberB64");
        String number;
        try {
            number = new String(Base64.getDecoder().decode(raw.replace("%3D", "=")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            number = raw;
        }
        JsonObject is = issued(number);
        if (is == null) {
            boolean store = false;
            for (JsonElement b : DATA.getAsJsonArray("storeBins")) {
                store |= number.startsWith(b.getAsString());
            }
            return Json.fail(store ? 3 : 2, store ? "La tarjeta no existe" : "La tarjeta es de otro banco");
        }
        if ("BLOCKED".equals(Json.string(is, "status"))) {
            return Json.fail(4, "La tarjeta está bloqueada");
        }
        JsonObject c = user(r);
        if (c != null && Json.find(Json.arr(c, "cards"), "cardId", Json.string(is, "cardId")) != null) {
            return Json.fail(5, "La tarjeta ya está registrada en tu cuenta");
        }
        return Json.object("code", 0, "description", "OK", "data", Json.object("cardId", Json.string(is, "cardId"), "cardHolderName", Json.string(is, "holder"),
                "cardType", Json.string(is, "type"), "globalCardType", Json.string(is, "globalCardType"), "displayName", Json.string(is, "displayName"),
                "cardNumber", "************" + last4(is), "encryptedCardNumber", encrypted(is), "statusCard", "ACTIVE",
                "cardIsOwned", true, "cardUserType", "TITULAR", "isVirtual", "false", "requiereNip", false,
                "cardImagePath", Json.img("card-" + Json.string(is, "type"))));
    }

    /** Registers an issued store card to the user: the holder must own it; a new account starts unused. */
    /** The app's credit-line offer codes: 01 offered, 03 approved (shown once, then answered with 04), 04 seen, 00 none. */
    private static String offerCode(String status) {
        switch (status) {
            case "AVAILABLE":
                return "01";
            case "ACCEPTED":
                return "03";
            case "SEEN":
                return "04";
            default:
                return "00";
        }
    }

    private static Object register(Req r, String number, String rfc) {
        JsonObject c = user(r);
        if (c == null) {
            return Json.noSession();
        }
        JsonObject is = number == null ? null : issued(number);
        if (is == null) {
            return Json.fail(3, "La tarjeta no existe");
        }
        if ("BLOCKED".equals(Json.string(is, "status"))) {
            return Json.fail(4, "La tarjeta está bloqueada");
        }
        if (!Json.string(is, "owner").equals(Json.string(r.user(), "profileId"))) {
            return Json.fail(6, "La tarjeta no está a tu nombre");
        }
        if (Json.find(Json.arr(c, "cards"), "cardId", Json.string(is, "cardId")) != null) {
            return Json.fail(5, "La tarjeta ya está registrada en tu cuenta");
        }
        Json.arr(c, "cards").add(Json.object("cardId", Json.string(is, "cardId"), "limit", 20000.0, "used", 0.0, "noInterestPayment", 0.0, "points", 0.0,
                "status", "ACTIVE", "onOff", "ON", "panic", "OFF", "paperless", false, "email", Json.string(r.user(), "email"),
                "phone", Json.string(r.user(), "phone"), "clabe", "00218" + Json.string(is, "number").substring(4),
                "offer", Json.object("initial", 20000, "final", 30000, "status", "AVAILABLE"),
                "flex", Json.object("status", "NOT_AVAILABLE", "amount", 0.0, "plans", new JsonArray()), "pif", "AVAILABLE", "movements", new JsonArray()));
        JsonObject out = cardsList(r);
        out.addProperty("cardId", Json.string(is, "cardId"));
        return out;
    }

    private static Object validateCvv(Req r) {
        JsonObject card = card(r, r.p("cardId"));
        JsonObject is = issued(r.p("cardId"));
        if (card == null || is == null) {
            return Json.fail(1, "La tarjeta no existe");
        }
        JsonObject attempts = Json.child(r.session.state, "cvvAttempts");
        int n = Json.integer(attempts, Json.string(is, "cardId"));
        if (n >= 3) {
            return Json.fail(7, "Superaste el número de intentos");
        }
        String exp = r.or("expirationDate", r.p("expiration"));
        boolean okCvv = Json.string(is, "cvv").equals(r.p("cvv")) && (exp == null || exp.replace("/", "").equals(Json.string(is, "expiration").replace("/", "")));
        if (!okCvv) {
            attempts.addProperty(Json.string(is, "cardId"), n + 1);
            return Json.fail(8, "El código de seguridad o la vigencia no son correctos");
        }
        attempts.remove(Json.string(is, "cardId"));
        return Json.object("code", 0, "description", "OK");
    }

    // ---- movements and statements ------------------------------------------------------------------------------

    private static Object movements(Req r) {
        JsonObject card = card(r, r.p("card-id", "cardId"));
        if (card == null) {
            return user(r) == null ? Json.noSession() : Json.fail(1, "La tarjeta no existe");
        }
        int cycle = Math.max(1, r.i("cycle", 1)) - 1; // the app counts periods from 1 (the current one)
        String filter = r.or("filterBy", "all").toLowerCase();
        JsonObject is = issued(Json.string(card, "cardId"));
        JsonObject byDate = new JsonObject();
        double debit = 0;
        double credit = 0;
        for (JsonElement e : Json.arr(card, "movements")) {
            JsonObject m = e.getAsJsonObject();
            double ago = Json.number(m, "daysAgo");
            if (ago < cycle * 30 || ago >= (cycle + 1) * 30) {
                continue;
            }
            boolean payment = Json.number(m, "amount") < 0;
            if (filter.startsWith("pay") && !payment || filter.startsWith("pur") && payment) {
                continue;
            }
            if (payment) {
                credit += -Json.number(m, "amount");
            } else {
                debit += Json.number(m, "amount");
            }
            String date = Json.date("dd/MM/yyyy", -ago);
            JsonObject day = byDate.getAsJsonObject(date);
            if (day == null) {
                day = Json.object("date", date, "detail", new JsonArray());
                byDate.add(date, day);
            }
            day.getAsJsonArray("detail").add(Json.object("amount", m.get("amount"), "store", Json.string(m, "store"), "department", Json.string(m, "department"),
                    "movementType", payment ? "PAGO" : "COMPRA", "transactionType", Json.string(m, "type"), "promotion", Json.string(m, "promotion"),
                    "cardHolder", Json.string(is, "holder"), "lastDigits", last4(is), "largeDate", Json.date("EEEE d 'de' MMMM yyyy", -ago),
                    "isInternalPurchase", !payment && Json.string(m, "store").startsWith("Tienda"),
                    "paymentMessage", payment ? "Gracias por tu pago" : null));
        }
        JsonArray list = new JsonArray();
        byDate.entrySet().forEach(e -> list.add(e.getValue()));
        JsonArray filters = new JsonArray();
        for (int i = 0; i < 3; i++) {
            filters.add(Json.object("cycle", i + 1, "startDate", Json.date("dd/MM/yyyy", -(i + 1) * 30 + 1), "endDate", Json.date("dd/MM/yyyy", -i * 30)));
        }
        return Json.object("movements", list, "monthlyDebit", Json.round(debit), "monthlyCredit", Json.round(credit), "filters", filters,
                "cutDate", Json.date("dd-MM", -cycle * 30 - 5), "dueDate", dueDate());
    }

    /** A statement as base64 PDF listing the month's movements and balance. */
    private static Object statement(Req r, String cardId, String yyyymm) {
        JsonObject card = card(r, cardId);
        if (card == null) {
            return Json.fail(1, "La tarjeta no existe");
        }
        if (yyyymm == null || !yyyymm.matches("\\d{6}")) {
            return Json.fail(1, "El estado de cuenta no existe");
        }
        JsonObject is = issued(Json.string(card, "cardId"));
        java.util.List<String> lines = new java.util.ArrayList<>();
        lines.add("Estado de cuenta " + yyyymm.substring(4) + "/" + yyyymm.substring(0, 4));
        lines.add(Json.string(is, "displayName") + " terminación " + last4(is));
        lines.add("Límite de crédito: $" + card.get("limit") + "  Saldo: $" + card.get("used"));
        lines.add("Pago mínimo: $" + minimumPayment(card));
        return Json.object("cardStatement", Base64.getEncoder().encodeToString(Pdf.make(lines.toArray(new String[0]))));
    }

    // ---- lock, pay, flexible payments ------------------------------------------------------------------------

    private static Object lock(Req r) {
        JsonObject card = card(r, r.p("cardID", "cardId"));
        if (card == null) {
            return Json.fail(1, "La tarjeta no existe");
        }
        if ("BLOCKED".equals(Json.string(card, "status"))) {
            return Json.fail(1, "La tarjeta está bloqueada definitivamente");
        }
        String type = r.or("typeBlock", r.or("status", "OFF")).toUpperCase();
        if (type.contains("PANIC")) {
            card.addProperty("panic", "ON".equals(Json.string(card, "panic")) ? "OFF" : "ON");
        } else {
            // the app sends "03" to turn the card on and "02" to turn it off
            card.addProperty("onOff", type.equals("ON") || type.equals("UNLOCK") || type.equals("03") ? "ON" : "OFF");
        }
        return ok(Json.object("onOff", Json.object("status", onOffCode(card)), "panic", Json.object("status", Json.string(card, "panic"))));
    }

    /** The app's on/off codes: "1" the card is on, "2" it is off. */
    private static String onOffCode(JsonObject card) {
        return "ON".equals(Json.string(card, "onOff")) ? "1" : "2";
    }

    private static Object pay(Req r) {
        JsonObject c = user(r);
        if (c == null) {
            return Json.noSession();
        }
        JsonObject b = r.json();
        // the app sends the amount as shown ("$1,234.50") and each side as {"card": {"cardId": ...}}
        double amount = b.has("amount") ? Double.parseDouble("0" + b.get("amount").getAsString().replaceAll("[$,]", "")) : r.d("amount", 0);
        String dest = Json.string(b, "destination") != null ? Json.string(b, "destination") : r.p("destination");
        String source = Json.string(b, "source") != null ? Json.string(b, "source") : r.p("source");
        if (b.has("destination") && b.get("destination").isJsonObject()) {
            dest = cardIdOf(b.getAsJsonObject("destination"));
        }
        if (b.has("source") && b.get("source").isJsonObject()) {
            source = cardIdOf(b.getAsJsonObject("source"));
        }
        JsonObject card = card(r, dest);
        if (card == null) {
            return Json.fail(1, "La tarjeta a pagar no existe");
        }
        if (amount <= 0) {
            return Json.fail(1, "Escribe un monto mayor a cero");
        }
        if (amount > Json.number(card, "used")) {
            return Json.fail(1, "El monto es mayor a tu saldo de $" + card.get("used"));
        }
        boolean spei = source == null || source.equalsIgnoreCase("spei");
        if (!spei && Json.find(Json.arr(c, "debitCards"), "cardId", source) == null) {
            return Json.fail(1, "La tarjeta de débito no existe");
        }
        card.addProperty("used", Json.round(Json.number(card, "used") - amount));
        Json.arr(card, "movements").add(Json.object("daysAgo", 0, "store", spei ? "Pago SPEI" : "Pago con tarjeta de débito", "department", "",
                "amount", -amount, "type", "payment", "promotion", ""));
        String id = Json.id("PAY");
        Json.arr(c, "payments").add(Json.object("paymentId", id, "amount", String.valueOf(amount), "date", Json.date("yyyy-MM-dd HH:mm", 0), "cardId", Json.string(card, "cardId")));
        JsonObject debit = spei ? null : Json.find(Json.arr(c, "debitCards"), "cardId", source);
        return Json.object("code", 0, "description", "OK", "data", Json.object("paymentId", id, "authorizationNumber", id.substring(3),
                "amount", amount, "newBalance", card.get("used"), "paymentDate", Json.date("yyyy-MM-dd HH:mm", 0),
                "reference", spei ? "CLABE " + Json.string(card, "clabe") : "Débito " + source,
                "paymentStatus", "APPLIED", "applied", true, "authorization", id.substring(3), "order", id,
                "displayResponseTime", Json.date("dd/MM/yyyy HH:mm", 0),
                "source", Json.object("card", Json.object("cardId", source, "cardNumber", spei ? "SPEI " + Json.string(card, "clabe") : Json.string(debit, "cardNumber"))),
                "destination", Json.object("card", Json.object("cardId", Json.string(card, "cardId"), "cardNumber", issued(Json.string(card, "cardId")) == null ? "" : last4(issued(Json.string(card, "cardId")))))));
    }

    private static String cardIdOf(JsonObject side) {
        return side.has("card") && side.get("card").isJsonObject() ? Json.string(side.getAsJsonObject("card"), "cardId") : Json.string(side, "cardId");
    }

    private static Object addDebit(Req r) {
        JsonObject c = user(r);
        if (c == null) {
            return Json.noSession();
        }
        String number = r.p("creditCardNumber");
        if (!Account.luhn(number)) {
            return Json.fail(1, "El número de tarjeta no es válido");
        }
        JsonArray debit = Json.arr(c, "debitCards");
        for (JsonElement e : debit) {
            if (Json.string(e.getAsJsonObject(), "cardNumber").endsWith(number.substring(number.length() - 4))) {
                return Json.fail(1, "La tarjeta ya está registrada");
            }
        }
        debit.add(Json.object("cardId", Json.id("dc"), "cardNumber", "************" + number.substring(number.length() - 4), "bin", number.substring(0, 6),
                "brand", Account.cardType(number), "cardType", "debit", "nickname", r.or("newNickName", "Débito"), "isDefault", debit.size() == 0 ? "true" : "false",
                "registerDate", Json.date("yyyy-MM-dd", 0)));
        return new JsonObject();
    }

    private static Object flexPlan(Req r) {
        JsonObject card = card(r, r.p("cardId"));
        if (card == null) {
            return Json.fail(1, "La tarjeta no existe");
        }
        JsonObject flex = card.getAsJsonObject("flex");
        if (!"AVAILABLE".equals(Json.string(flex, "status"))) {
            return Json.fail(1, "Tu tarjeta no tiene pagos flexibles disponibles");
        }
        String term = r.or("termId", "T3");
        int months = Integer.parseInt(term.replaceAll("\\D", "").isEmpty() ? "3" : term.replaceAll("\\D", ""));
        double amount = r.d("amountToMonth", Json.number(flex, "amount"));
        if (amount <= 0 || amount > Json.number(flex, "amount")) {
            return Json.fail(1, "El monto debe ser de hasta $" + flex.get("amount"));
        }
        double rate = 0.015 * months;
        double monthly = Json.round(amount * (1 + rate) / months);
        Json.arr(flex, "plans").add(Json.object("termId", term, "amount", amount, "monthly", monthly, "months", months));
        flex.addProperty("amount", Json.round(Json.number(flex, "amount") - amount));
        flex.addProperty("status", "ACTIVE_PLAN");
        card.addProperty("noInterestPayment", Json.round(Json.number(card, "noInterestPayment") + monthly));
        return ok(Json.object("planId", Json.id("FLX"), "monthlyPayment", String.valueOf(monthly), "months", months, "totalAmount", String.valueOf(Json.round(monthly * months))));
    }

    // ---- OTP ---------------------------------------------------------------------------------------------------

    private static Object sendOtp(Req r) {
        String id = Json.id("otp");
        Json.child(r.session.state, "otp").addProperty(id, DATA.get("otpCode").getAsString());
        JsonObject c = r.user();
        return Json.object("code", "0", "description", "Te enviamos un código al " + (c == null ? "celular" : mask(Json.string(c, "phone"))),
                "data", Json.object("identifier", id, "customerId", c == null ? null : Json.string(Json.child(c, "credit"), "customerId"),
                        "generated", true, "validated", false, "type", "otp"));
    }

    private static boolean checkOtp(Req r, String id, String code) {
        JsonObject otp = Json.child(r.session.state, "otp");
        if (id != null && otp.has(id) && Json.string(otp, id).equals(code)) {
            otp.remove(id);
            return true;
        }
        return false;
    }

    private static Object rucCheck(Req r) {
        JsonObject u = r.user();
        JsonObject b = r.json();
        String number = Json.string(b, "cardNumber") != null ? Json.string(b, "cardNumber") : r.p("cardNumber", "encryptedCardNumber", "cardId");
        JsonObject is = number == null ? null : issued(aesPlain(number));
        boolean blocked = is != null && "BLOCKED".equals(Json.string(is, "status"));
        // a card checked without its number is a virtual card, which only the store issues: it needs the check
        return Json.object("isRUCValidationRequired", is != null || number == null, "data", Json.object("isBlocked", String.valueOf(blocked), "blockedType", blocked ? "BLOCKED" : "",
                "phone", u == null ? null : mask(Json.string(u, "phone")), "email", u == null ? null : mask(Json.string(u, "email"))));
    }

    /** The app sends card data AES-encrypted (ECB) with the key it shares with the backend (AppConstants); other values pass as they are. */
    static String aesPlain(String value) {
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(mx.com.mitedor.shoppingapp.common.AppConstants.getAesKey().getBytes(StandardCharsets.UTF_8), "AES"));
            String plain = new String(cipher.doFinal(Base64.getMimeDecoder().decode(value)), StandardCharsets.UTF_8);
            return plain.matches("[0-9]+") ? plain : value;
        } catch (Exception notEncrypted) {
            return value;
        }
    }

    // ---- bill payments -----------------------------------------------------------------------------------------

    static JsonObject biller(String id) {
        for (JsonElement g : DATA.getAsJsonArray("billers")) {
            JsonObject b = Json.find(g.getAsJsonObject().getAsJsonArray("billers"), "billerId", id);
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    /** The amount due of a service: computed from the service number, so each number owes the same each time. */
    static double due(String serviceNumber) {
        return 150 + Math.abs(serviceNumber.hashCode()) % 1350;
    }

    /** Money as the screens show it: "$1,457.00". */
    static String money(double v) {
        return String.format(java.util.Locale.US, "$%,.2f", v);
    }

    private static Object billBalance(Req r) {
        JsonObject biller = biller(r.p("billerId"));
        String number = r.p("serviceNumber");
        if (biller == null) {
            return Json.fail(1, "El servicio no existe");
        }
        if (!number.matches(Json.string(biller, "serviceNumberValidation"))) {
            return Json.fail(1, "El número de servicio no es válido");
        }
        double amount = due(number);
        double fee = 10;
        // the payment names only the device: it pays the bill that this device's session consulted last
        r.session.state.add("billConsult", Json.object("cardId", r.p("cardId"), "billerId", r.p("billerId"), "serviceNumber", number, "amount", amount));
        return Json.object("code", 0, "description", "OK", "data", Json.object("serviceNumber", number, "amount", money(amount),
                "fee", money(fee), "total", money(amount + fee), "paymentLimitDate", Json.date("yyyy-MM-dd", 10),
                "nextPaymentDate", Json.date("yyyy-MM-dd", 40), "periodicity", "MENSUAL", "type", "balance"));
    }

    private static Object payBill(Req r) {
        JsonObject c = user(r);
        if (c == null) {
            return Json.noSession();
        }
        JsonObject b = r.json();
        if (Json.string(b, "billerId") == null && r.session.state.has("billConsult")) {
            b = r.session.state.getAsJsonObject("billConsult");
        }
        String cardId = Json.string(b, "cardId") != null ? Json.string(b, "cardId") : r.p("cardId");
        String billerId = Json.string(b, "billerId") != null ? Json.string(b, "billerId") : r.p("billerId");
        String number = Json.string(b, "serviceNumber") != null ? Json.string(b, "serviceNumber") : r.p("serviceNumber");
        JsonObject card = card(r, cardId);
        JsonObject biller = biller(billerId);
        if (card == null || biller == null || number == null) {
            return Json.fail(1, card == null ? "Selecciona tu tarjeta" : "Selecciona el servicio y su número");
        }
        if (!"ON".equals(Json.string(card, "onOff")) || !"ACTIVE".equals(Json.string(card, "status"))) {
            return Json.fail(1, "Tu tarjeta está apagada o bloqueada");
        }
        double total = (b.has("amount") ? Json.number(b, "amount") : due(number)) + 10;
        if (Json.number(card, "used") + total > Json.number(card, "limit")) {
            return Json.fail(1, "No tienes crédito disponible suficiente");
        }
        card.addProperty("used", Json.round(Json.number(card, "used") + total));
        Json.arr(card, "movements").add(Json.object("daysAgo", 0, "store", Json.string(biller, "name"), "department", "Pago de servicios",
                "amount", total, "type", "purchase", "promotion", ""));
        String auth = Json.id("AUT");
        JsonObject p = Json.object("paymentAuthorizationId", auth, "billerId", billerId, "serviceNumber", number, "alias", Json.string(biller, "name"),
                "category", Json.string(biller, "category"), "logo", Json.img("biller-" + billerId), "total", money(total), "fee", money(10),
                "paymentDate", Json.date("yyyy-MM-dd", 0), "paymentType", "Pago único", "cardId", Json.string(card, "cardId"), "type", "payment");
        Json.arr(c, "hubPayments").add(p);
        r.session.state.remove("billConsult");
        return Json.object("code", 0, "description", "OK", "data", Json.object("paymentAuthorizationId", auth, "name", Json.string(biller, "name"),
                "serviceNumber", number, "total", money(total), "fee", money(10), "paymentDate", Json.date("yyyy-MM-dd", 0),
                "paymentLimitDate", Json.date("yyyy-MM-dd", 10), "canScheduledPayment", true, "type", "payment"));
    }

    private static Object billHistory(Req r) {
        JsonObject c = user(r);
        if (c == null) {
            return Json.noSession();
        }
        JsonObject months = new JsonObject();
        for (JsonElement e : Json.arr(c, "hubPayments")) {
            JsonObject p = e.getAsJsonObject();
            if (!Json.string(p, "cardId").equals(r.p("cardId"))) {
                continue;
            }
            String month = Json.string(p, "paymentDate").substring(0, 7);
            JsonObject m = months.getAsJsonObject(month);
            if (m == null) {
                m = Json.object("month", month, "type", "month", "payments", new JsonArray());
                months.add(month, m);
            }
            m.getAsJsonArray("payments").add(p);
        }
        JsonArray out = new JsonArray();
        months.entrySet().forEach(e -> out.add(e.getValue()));
        return Json.object("code", 0, "description", "OK", "data", Json.object("months", out, "type", "history"));
    }

    // ---- NIP ---------------------------------------------------------------------------------------------------

    private static Object setNip(Req r, boolean change) {
        JsonObject c = user(r);
        if (c == null) {
            return Json.noSession();
        }
        JsonObject card = card(r, r.p("cardId", "encryptedCardNumber"));
        if (card == null) {
            return Json.fail(1, "La tarjeta no existe");
        }
        // The app sends the NIP Base64-encoded (with a trailing line break it strips).
        String nip = r.p("nip");
        try {
            nip = nip == null ? null : new String(Base64.getDecoder().decode(nip.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            nip = null;
        }
        JsonObject nips = Json.child(c, "nip");
        String id = Json.string(card, "cardId");
        if (change && !nips.has(id)) {
            return Json.fail(1, "Tu tarjeta aún no tiene NIP");
        }
        if (!change && nips.has(id)) {
            return Json.fail(1, "Tu tarjeta ya tiene NIP; cámbialo desde administrar NIP");
        }
        if (nip == null || !nip.matches("\\d{4}") || "0123456789".contains(nip) || "9876543210".contains(nip) || nip.chars().distinct().count() == 1) {
            return Json.fail(1, "El NIP debe tener 4 dígitos, sin consecutivos ni repetidos");
        }
        nips.addProperty(id, nip);
        return new JsonObject();
    }

    // ---- wallet ------------------------------------------------------------------------------------------------

    private static Object enroll(Req r) {
        JsonObject c = user(r);
        if (c == null) {
            return Json.noSession();
        }
        JsonObject card = card(r, r.p("cardId", "cardNumber", "encryptedCardNumber"));
        if (card == null) {
            return Json.fail(1, "Registra tu tarjeta antes de activar el monedero");
        }
        String device = r.p("deviceId", "device-id", r.session.id);
        JsonArray list = Json.arr(c, "walletEnrollments");
        JsonObject e = Json.find(list, "deviceId", device);
        if (e == null) {
            e = Json.object("cardId", Json.string(card, "cardId"), "deviceId", device, "seedId", Json.id("seed"), "status", "PENDING");
            list.add(e);
        }
        String code = String.format("%08d", Math.abs((device + Json.string(card, "cardId")).hashCode()) % 100000000);
        return Json.object("registrationCode", code, "partialRegistrationCode", code.substring(0, 4), "cellphone", mask(Json.string(card, "phone")),
                "token", Json.string(e, "seedId"), "pin", null);
    }

    private static Object transfer(Req r) {
        if (r.user() == null) {
            return Json.noSession();
        }
        JsonObject member = memberCard(r.p("cardNumber"), r.p("serial"));
        JsonObject card = member != null ? member : card(r, r.p("creditCardId", "cardId", "cardNumber", "encryptedCardNumber"));
        if (card == null) {
            return Json.fail(1, "La tarjeta no existe");
        }
        double available = Json.number(card, member != null ? "balance" : "points");
        double amount = r.d("amount", available);
        if (amount <= 0 || amount > available) {
            return Json.object("errorMessage", "El monto debe ser de hasta $" + available, "status", Json.fail(1, "Monto inválido").get("status"));
        }
        JsonObject w = Json.child(r.user(), "wallet");
        double before = Json.number(w, "balance");
        card.addProperty(member != null ? "balance" : "points", Json.round(available - amount));
        w.addProperty("balance", Json.round(before + amount));
        return Json.object("accountNumber", Json.string(r.user(), "monederoAccNumber"), "balance", String.valueOf(before),
                "newBalance", String.valueOf(Json.number(w, "balance")), "transferredAmount", String.valueOf(amount),
                "transactionId", Json.id("TRF"), "fmsStatus", "OK");
    }

    /** A member (gift) card by its 13-digit number and 4-digit serial; one balance per card for the whole run (the card is not tied to a user). */
    private static final java.util.Map<String, JsonObject> MEMBER = new java.util.concurrent.ConcurrentHashMap<>();

    static JsonObject memberCard(String number, String serial) {
        if (number == null || serial == null) {
            return null;
        }
        JsonObject c = Json.find(DATA.getAsJsonArray("memberCards"), "number", number.trim());
        return c == null || !Json.string(c, "serial").equals(serial.trim()) ? null : MEMBER.computeIfAbsent(number.trim(), k -> c.deepCopy());
    }

    /** The cities (one per settlement) of a postal code, as the application's address step lists them. */
    static JsonObject sepomex(JsonObject pc) {
        JsonArray cities = new JsonArray();
        for (JsonElement s : pc.getAsJsonArray("settlements")) {
            cities.add(Json.object("city", Json.string(pc, "municipality"), "municipality", Json.string(pc, "municipality"), "municipalityId", Json.string(pc, "municipalityId"),
                    "state", Lists.stateName(Json.string(pc, "stateId")), "stateId", Json.string(pc, "stateId"), "suburb", s.getAsString(),
                    "suburbId", Json.string(pc, "cp") + "-" + Math.abs(s.getAsString().hashCode())));
        }
        return Json.object("cities", cities);
    }
}
