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

    private static final JsonObject DATA = J.obj("credit");

    private Credit() {
    }

    /** The answer shape of the newer credit services: code 0, a description and the data. */
    static JsonObject ok(Object data) {
        return J.o("code", 0, "description", "OK", "data", data);
    }

    static void routes() {
        atg(1, "v3/credit/login", r -> {
            if (r.user() == null) {
                return J.noSession();
            }
            return J.o("data", dataCredit(r.user()));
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
                return J.noSession();
            }
            String id = r.p("cardId");
            if (J.remove(J.arr(c, "cards"), "cardId", id) || J.remove(J.arr(c, "debitCards"), "cardId", id)) {
                return cardsList(r);
            }
            return J.fail(1, "La tarjeta no está registrada");
        });
        atg(1, "v3/credit/cards/{cardId}/validate", Credit::validateCvv);
        atg(0, "v4/credit/movements", Credit::movements);
        atg(0, "v3/credit/statements/list", r -> {
            JsonObject card = card(r, r.p("cardId"));
            if (card == null) {
                return J.fail(1, "La tarjeta no existe");
            }
            JsonArray out = new JsonArray();
            for (int i = 1; i <= 6; i++) {
                out.add(J.o("statementId", J.s(card, "cardId") + "-" + J.date("yyyyMM", -30 * i), "dateIndex", i,
                        "displayName", J.date("MMMM yyyy", -30 * i)));
            }
            return J.o("availableStatementsList", out);
        });
        atg(0, "v3/credit/statements/last", r -> statement(r, r.p("cardId"), J.date("yyyyMM", -30)));
        atg(0, "v3/credit/statements/previous", r -> statement(r, r.p("cardId"),
                r.or("urlId", "").contains("-") ? r.p("urlId").substring(r.p("urlId").lastIndexOf('-') + 1) : r.p("urlId")));
        atg(0, "v3/credit/paperless", r -> {
            JsonObject card = card(r, r.p("card-id", "cardId"));
            if (card == null) {
                return J.fail(1, "La tarjeta no existe");
            }
            boolean on = card.get("paperless").getAsBoolean();
            return J.o("paperlessMessage", on ? "Recibes tu estado de cuenta en " + J.s(card, "email")
                    : "Recibe tu estado de cuenta por correo electrónico");
        });
        atg(2, "v3/credit/paperless", r -> {
            JsonObject card = card(r, r.p("card-id", "cardId"));
            String email = r.p("card-email", "cardEmail");
            if (card == null || email == null || !email.contains("@")) {
                return J.fail(1, card == null ? "La tarjeta no existe" : "Escribe un correo válido");
            }
            card.addProperty("paperless", true);
            card.addProperty("email", email);
            return ok(J.o("paperlessStatus", "ENROLLED", "paperlessMail", email));
        });
        atg(2, "v3/credit/cards/{cardID}/lock", Credit::lock);
        atg(1, "v3/credit/block-card", r -> {
            JsonObject card = card(r, r.p("cardId", "card-id"));
            if (card == null) {
                return J.fail(1, "La tarjeta no existe");
            }
            card.addProperty("status", "BLOCKED");
            card.addProperty("blockReason", r.or("reason", r.or("blockReason", "robo o extravío")));
            return J.o("confirmationText", "Tu tarjeta terminación " + last4(issued(J.s(card, "cardId"))) + " fue bloqueada. Folio " + J.id("BLQ"));
        });
        atg(2, "v3/credit/increase-credit-line", r -> {
            JsonObject card = card(r, r.p("cardId"));
            if (card == null) {
                return J.fail(1, "La tarjeta no existe");
            }
            JsonObject offer = card.getAsJsonObject("offer");
            String decision = r.or("offerStatus", "02").toUpperCase();
            if ("04".equals(decision) && "ACCEPTED".equals(J.s(offer, "status"))) {
                offer.addProperty("status", "SEEN"); // the app showed the approval once
                return ok(J.o("offerStatus", "04", "finalCreditLine", String.valueOf(J.d(card, "limit"))));
            }
            if (!"AVAILABLE".equals(J.s(offer, "status"))) {
                return J.fail(1, "No tienes una oferta de aumento de línea");
            }
            // the app sends "02" when the user takes the offer
            boolean accepted = decision.equals("02") || decision.startsWith("ACCEPT");
            offer.addProperty("status", accepted ? "ACCEPTED" : "REJECTED");
            if (accepted) {
                card.addProperty("limit", J.d(offer, "final"));
            }
            return ok(J.o("offerStatus", offerCode(J.s(offer, "status")), "finalCreditLine", String.valueOf(J.d(card, "limit"))));
        });
        atg(1, "v3/credit/flex-payments", Credit::flexPlan);
        atg(2, "v3/credit/flex-payments/update-flag", r -> {
            JsonObject card = card(r, r.p("cardId"));
            if (card == null) {
                return J.fail(1, "La tarjeta no existe");
            }
            card.getAsJsonObject("flex").addProperty("flagUnblock", r.or("flagUnblock", "1"));
            return ok(J.o("flagUnblock", r.or("flagUnblock", "1")));
        });
        atg(1, "v3/credit/payment", Credit::pay);
        atg(0, "v3/credit/payment/{paymentId}/pdf", r -> {
            JsonObject c = user(r);
            JsonObject p = c == null ? null : J.find(J.arr(c, "payments"), "paymentId", r.p("paymentId"));
            if (p == null) {
                return J.fail(1, "El pago no existe");
            }
            byte[] pdf = Pdf.make("Comprobante de pago " + J.s(p, "paymentId"), "Monto: $" + J.s(p, "amount"), "Fecha: " + J.s(p, "date"));
            return J.o("b64PdfData", Base64.getEncoder().encodeToString(pdf));
        });
        atg(0, "v3/credit/cards/debit", r -> {
            JsonObject c = user(r);
            return c == null ? J.noSession() : J.o("code", 0, "description", "OK", "data", J.o("cards", J.arr(c, "debitCards")));
        });
        atg(1, "v3/credit/cards/debit", Credit::addDebit);
        // labels, switches, catalogues
        atg(0, "v3/credit/labels", r -> {
            String prefix = r.p("prefix");
            JsonArray out = new JsonArray();
            for (JsonElement e : DATA.getAsJsonArray("labels")) {
                if (prefix == null || J.s(e.getAsJsonObject(), "labelKey").startsWith(prefix)) {
                    out.add(e);
                }
            }
            return J.o("code", 0, "description", "OK", "isLocal", false, "data", J.o("labels", out, "type", "labels"));
        });
        atg(0, "v3/credit/label/{labelKey}", r -> {
            JsonObject l = J.find(DATA.getAsJsonArray("labels"), "labelKey", r.p("labelKey"));
            return l == null ? J.fail(1, "La etiqueta no existe") : J.o("code", "0", "description", "OK", "data", l);
        });
        atg(0, "v3/credit/htmls/{labelKey}", r -> {
            String html = J.s(DATA.getAsJsonObject("htmls"), r.p("labelKey"));
            return html == null ? J.fail(1, "El contenido no existe")
                    : J.o("code", "0", "description", "OK", "data", J.o("htmlKey", r.p("labelKey"), "htmlValue", html, "type", "html"));
        });
        atg(0, "v3/credit/labels/switch", r -> {
            JsonObject f = new JsonObject();
            for (String k : new String[]{"01-SL", "02-HP", "03-PIF", "04-CN", "06-NIP", "07-NIP", "08-ADD-SECURE-CARD", "09-FIRST-TOUCH"}) {
                f.add(k, J.o("enabled", true, "version", "1"));
            }
            return J.o("code", "0", "description", "OK", "isLocal", false, "data", J.o("functionalities", f, "type", "switch", "applicationKey", "app"));
        });
        atg(0, "v4/credit/catalog", r -> {
            JsonObject types = new JsonObject();
            JsonObject cat = DATA.getAsJsonObject("catalog");
            for (String k : cat.keySet()) {
                JsonArray list = new JsonArray();
                int i = 1;
                for (JsonElement e : cat.getAsJsonArray(k)) {
                    list.add(J.o("catalogId", String.valueOf(i), "catalogKey", k.toUpperCase() + "_" + i++, "mapKey", String.valueOf(i - 1),
                            "mapValue", e.getAsString(), "catalogType", k));
                }
                types.add(k, list);
            }
            return J.o("code", 0, "catalogsType", types, "type", "catalog", "data", J.o("catalogsType", types, "type", "catalog"));
        });
        atg(0, "v3/credit/demographics/countries", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : DATA.getAsJsonArray("countries")) {
                out.add(J.o("countryCode", e.getAsJsonArray().get(0), "description", e.getAsJsonArray().get(1)));
            }
            return ok(J.o("countries", out));
        });
        atg(0, "v3/credit/sepomex/states", r -> ok(J.o("states", Lists.states("stateId", "state"))));
        atg(0, "v3/credit/sepomex/postcodes/{zip}", r -> {
            JsonObject pc = Lists.postalCode(r.p("zip"));
            return pc == null ? J.fail(1, "El código postal no existe") : ok(sepomex(pc));
        });
        atg(0, "v3/credit/sepomex/states/{stateId}/municipalities", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : J.obj("stores").getAsJsonArray("postalCodes")) {
                JsonObject pc = e.getAsJsonObject();
                if (J.s(pc, "stateId").equalsIgnoreCase(r.p("stateId")) && J.find(out, "municipalityId", J.s(pc, "municipalityId")) == null) {
                    out.add(J.o("municipalityId", J.s(pc, "municipalityId"), "municipality", J.s(pc, "municipality")));
                }
            }
            return ok(J.o("municipalities", out));
        });
        atg(0, "v3/credit/sepomex/states/{stateId}/municipalities/{municipalityId}/suburbs", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : J.obj("stores").getAsJsonArray("postalCodes")) {
                JsonObject pc = e.getAsJsonObject();
                if (J.s(pc, "stateId").equalsIgnoreCase(r.p("stateId")) && J.s(pc, "municipalityId").equals(r.p("municipalityId"))) {
                    for (JsonElement s : pc.getAsJsonArray("settlements")) {
                        out.add(J.o("suburbId", J.s(pc, "cp") + "-" + Math.abs(s.getAsString().hashCode()), "suburb", s.getAsString(),
                                "postcode", J.s(pc, "cp"), "city", J.s(pc, "municipality")));
                    }
                }
            }
            return ok(J.o("suburbs", out));
        });
        // OTP
        atg(0, "v3/credit/otp/config", r -> {
            // One answer read two ways: OtpConfigRootDto (screens, chooseVerification, screen texts) and GetInfoDTO.
            JsonObject c = r.user();
            String phone = c == null ? "" : J.s(c, "phone");
            JsonObject change = J.o("type", "changeInfo", "show", true, "questionLabel", "¿Ya no tienes este dato?",
                    "title", "Actualiza tus datos", "labelInformative", "Acude a tu tienda para actualizar tus datos",
                    "labelPoint1", "Lleva una identificación oficial", "labelPoint2", "Ten a la mano tu tarjeta",
                    "labelChangeButton1", "Entendido", "labelChangeButton2", "Cancelar", "label", "¿Ya no tienes este dato?",
                    "modalTitle", "Actualiza tus datos", "modalMessage", "Acude a tu tienda para actualizar tus datos");
            return J.o("code", "0", "description", "OK", "isLocal", false, "data", J.o("type", "otp",
                    "name", r.or("functionalityKey", "otp"), "enable", true, "title", "Verifica tu identidad",
                    "subtitle", "Te enviaremos un código", "timeoutToResend", 30, "maxRetryNumber", 3, "timeoutToLock", 300,
                    "maxRegistryUserValidated", 3, "bypass", false, "masked", true, "source", "app", "maxGenerateCode", "5",
                    "screens", "phoneNumber,email",
                    "chooseVerification", J.o("screen", "choose", "title", "Verifica tu identidad",
                            "labelVerification", "¿Cómo quieres recibir tu código?", "labelInformative", "Elige un medio",
                            "optionTitle", "Enviar código por", "optionSms", "SMS al " + mask(phone),
                            "optionEmail", "Correo a " + (c == null ? "" : mask(J.s(c, "email"))),
                            "labelNext", "Continuar", "labelBack", "Regresar", "changeInfo", change),
                    "phoneNumber", otpScreen("phoneNumber", "Celular", mask(phone), change),
                    "email", otpScreen("email", "Correo", c == null ? "" : mask(J.s(c, "email")), change),
                    "messages", J.o("digitsError", "El código debe tener 6 dígitos", "internalError", "Ocurrió un error",
                            "maxAttempts", "Superaste el número de intentos", "technical", "Intenta más tarde")));
        });
        atg(1, "v3/credit/otp", Credit::sendOtp);
        atg(1, "v5/checkout/cards/otp", r -> {
            JsonObject sent = (JsonObject) sendOtp(r);
            // validate names the card (ecyncno) rather than the identifier: keep the code under the card too
            String card = r.p("ecyncno", "nickName");
            if (card != null) {
                J.child(r.session.state, "otp").addProperty(card, DATA.get("otpCode").getAsString());
            }
            return J.o("data", J.o("identifier", J.s(sent.getAsJsonObject("data"), "identifier")));
        });
        atg(0, "v3/credit/otp/{identifier}/{code}/{functionality}", r -> {
            boolean ok = checkOtp(r, r.p("identifier"), r.p("code"));
            return ok ? J.o("code", "0", "description", "OK", "data", J.o("identifier", r.p("identifier"), "validated", true, "generated", true))
                    : J.fail(1, "El código no es correcto");
        });
        atg(1, "v5/checkout/cards/otp/validate", r -> checkOtp(r, r.p("ecyncno", "nickName", "identifier"), r.p("OTP", "otp"))
                ? new JsonObject() : J.fail(1, "El código no es correcto"));
        // paying online with the card (RUC) and trusted cards
        atg(1, "v5/checkout/cards/cardCreditValidator", Credit::rucCheck);
        atg(1, "v5/checkout/cards/cardCreditUntrustredValidator", Credit::rucCheck);
        atg(1, "v5/checkout/cards/whiteList", r -> {
            // Whether the card application with that folio/application number is on the list (the session's own).
            JsonObject a = Apply.current(r);
            boolean hit = a != null && (J.s(a, "folioNumber").equals(r.p("folioNumber")) || J.s(a, "applicationNumber").equals(r.p("applicationNumber")));
            return J.o("data", J.o("exists", hit, "profileId", hit && r.user() != null ? J.s(r.user(), "profileId") : null));
        });
        atg(1, "v5/configuration/get-configuration", r -> J.o("configuration", J.o("genericConfiguration", J.o("siteConfiguration",
                J.o("uniqueClientRegistryConfiguration", J.o("isRUCEnabled", "true", "enable", "true", "bypass", "false", "masked", "true",
                        "maxGenerateCode", "5", "maxRegistryUserValidated", "3", "maxRetryNumber", "3", "RUCForOPC", "true",
                        "RUCForSubarbia", "false", "RUCSwitchForEmail", "true", "RUCSwitchForPhoneNumber", "true", "source", "app",
                        "timeoutToLock", "300", "timeoutToResend", "30", "isVPLCallOnOPCReload", "false"))))));
        // bill payments hub
        atg(0, "v3/credit/paymentshub/billers", r -> {
            JsonArray groups = new JsonArray();
            for (JsonElement e : DATA.getAsJsonArray("billers")) {
                JsonObject g = e.getAsJsonObject().deepCopy();
                for (JsonElement b : g.getAsJsonArray("billers")) {
                    b.getAsJsonObject().addProperty("logo", J.img("biller-" + J.s(b.getAsJsonObject(), "billerId")));
                }
                groups.add(g);
            }
            return J.o("code", 0, "description", "OK", "data", J.o("groups", groups, "type", "billers"));
        });
        atg(0, "v3/credit/paymentshub/balances/cards/{cardId}/billers/{billerId}/serviceNumber/{serviceNumber}", Credit::billBalance);
        atg(3, "v3/credit/paymentshub/balances/cards/{cardId}/billers/{billerId}/serviceNumber/{serviceNumber}", r -> {
            JsonObject c = user(r);
            if (c == null) {
                return J.noSession();
            }
            JsonArray sched = J.arr(c, "scheduled");
            for (JsonElement e : sched) {
                JsonObject s = e.getAsJsonObject();
                if (J.s(s, "billerId").equals(r.p("billerId")) && J.s(s, "serviceNumber").equals(r.p("serviceNumber"))) {
                    sched.remove(s);
                    return J.o("code", 0, "description", "Pago programado eliminado");
                }
            }
            return J.fail(1, "No hay un pago programado para ese servicio");
        });
        atg(1, "v3/credit/paymentshub/payments/devices/{deviceId}", Credit::payBill);
        atg(0, "v3/credit/paymentshub/payments/cards/{cardId}", Credit::billHistory);
        atg(0, "v3/credit/paymentshub/payments/scheduled/cards/{cardId}", r -> {
            JsonObject c = user(r);
            if (c == null) {
                return J.noSession();
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : J.arr(c, "scheduled")) {
                if (J.s(e.getAsJsonObject(), "cardId").equals(r.p("cardId"))) {
                    out.add(e);
                }
            }
            return ok(J.o("type", "scheduled", "payments", out));
        });
        atg(2, "v3/credit/paymentshub/payments/scheduled/cards/{cardId}/billers/{billerId}/serviceNumber/{serviceNumber}", r -> {
            JsonObject c = user(r);
            if (c == null) {
                return J.noSession();
            }
            JsonObject biller = biller(r.p("billerId"));
            if (biller == null || !r.p("serviceNumber").matches(J.s(biller, "serviceNumberValidation"))) {
                return J.fail(1, "El número de servicio no es válido");
            }
            JsonArray sched = J.arr(c, "scheduled");
            JsonObject s = null;
            for (JsonElement e : sched) {
                JsonObject x = e.getAsJsonObject();
                if (J.s(x, "billerId").equals(r.p("billerId")) && J.s(x, "serviceNumber").equals(r.p("serviceNumber"))) {
                    s = x;
                }
            }
            if (s == null) {
                s = J.o("cardId", r.p("cardId"), "billerId", r.p("billerId"), "serviceNumber", r.p("serviceNumber"),
                        "name", J.s(biller, "name"), "logo", J.img("biller-" + r.p("billerId")), "category", J.s(biller, "category"));
                sched.add(s);
            }
            s.addProperty("alias", r.or("alias", J.s(biller, "name")));
            s.addProperty("periodicity", r.or("periodicity", "MENSUAL"));
            return J.o("code", 0, "description", "Pago programado");
        });
        atg(0, "v3/credit/paymentshub/security/cards/{cardNumber}/devices/{deviceId}", r -> {
            JsonObject card = card(r, r.p("cardNumber"));
            boolean trusted = card != null && J.arr(user(r), "walletEnrollments").size() > 0;
            return J.o("code", "0", "description", "OK", "data", J.o("type", "security", "isEwallet", trusted, "isTrusted", trusted));
        });
        // NIP for shopping with the card
        atg(0, "v4/credit/shopping/nip/cards", r -> {
            JsonObject c = user(r);
            if (c == null) {
                return J.noSession();
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : J.arr(c, "cards")) {
                String id = J.s(e.getAsJsonObject(), "cardId");
                out.add(J.o("cardId", id, "cardNumber", "************" + last4(issued(id)), "hasNip", J.child(c, "nip").has(id),
                        "displayName", J.s(issued(id), "displayName")));
            }
            JsonObject card = card(r, r.p("cardId", "card-id"));
            return J.o("code", 0, "data", J.o("cardIsBlocked", card != null && !"ACTIVE".equals(J.s(card, "status")), "cards", out));
        });
        atg(1, "v4/credit/shopping/nip/cards", r -> {
            // Signs the card up for shopping with a NIP (the NIP itself is set afterwards).
            JsonObject card = user(r) == null ? null : card(r, r.p("cardId"));
            if (card == null) {
                return user(r) == null ? J.noSession() : J.fail(1, "La tarjeta no existe");
            }
            card.addProperty("nipCustomer", true);
            return new JsonObject();
        });
        atg(0, "v4/credit/shopping/nip/cards/check", r -> {
            JsonObject c = user(r);
            if (c == null) {
                return J.noSession();
            }
            String id = r.p("cardId");
            return J.o("code", 0, "data", J.o("cardId", id, "hasNip", id == null ? J.child(c, "nip").size() > 0 : J.child(c, "nip").has(id)));
        });
        atg(1, "v4/credit/shopping/nip/set", r -> setNip(r, false));
        atg(1, "v4/credit/shopping/nip/change", r -> setNip(r, true));
        atg(0, "v4/credit/shopping/nip/security/cards/{cardId}/devices/{deviceId}", r -> {
            JsonObject card = card(r, r.p("cardId"));
            boolean enrolled = card != null && J.find(J.arr(user(r), "walletEnrollments"), "deviceId", r.p("deviceId")) != null;
            return card == null ? J.fail(1, "La tarjeta no existe") : J.o("code", 0, "data", J.o("type", "security",
                    "isTrusted", enrolled, "isEwallet", enrolled));
        });
        // wallet enrolment and the digital wallet
        atg(0, "wallet", r -> {
            JsonObject c = user(r);
            return c == null ? J.noSession() : J.o("eWalletEnrollments", J.arr(c, "walletEnrollments"));
        });
        atg(2, "wallet", r -> {
            JsonObject c = user(r);
            if (c == null) {
                return J.noSession();
            }
            JsonObject e = J.find(J.arr(c, "walletEnrollments"), "deviceId", r.p("deviceId"));
            if (e == null) {
                return J.fail(1, "El dispositivo no está enrolado");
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
                for (JsonElement e : J.arr(c, "cards")) {
                    can |= "ACTIVE".equals(J.s(e.getAsJsonObject(), "status"));
                }
            }
            return J.o("canEnroll", can);
        });
        atg(1, "v2/enrollment", Credit::enroll);
        atg(1, "v3/enrollment", Credit::enroll);
        atg(1, "v3/checkout/enrollment", Credit::enroll);
        atg(1, "deleteEnrollment", r -> {
            JsonObject c = user(r);
            if (c == null) {
                return J.noSession();
            }
            return J.remove(J.arr(c, "walletEnrollments"), "deviceId", r.p("deviceId")) ? new JsonObject()
                    : J.fail(1, "El dispositivo no está enrolado");
        });
        atg(0, "v4/account/wallet/getDigitalWallet", r -> r.user() == null ? J.noSession()
                : J.o("accountNumber", J.s(r.user(), "monederoAccNumber"), "balance", String.valueOf(J.d(J.child(r.user(), "wallet"), "balance"))));
        atg(1, "v4/account/wallet/getCardWalletBalance", r -> {
            // A member (gift) card typed or scanned with its serial, or one of the user's store cards.
            JsonObject member = memberCard(r.p("cardNumber"), r.p("serialNumber", "serial"));
            if (member != null) {
                return J.o("accountNumber", "*********" + J.s(member, "number").substring(9), "balance", String.valueOf(J.d(member, "balance")),
                        "isTransferAllowed", J.d(member, "balance") > 0);
            }
            JsonObject card = card(r, r.p("cardId", "cardNumber"));
            if (card == null) {
                return J.fail(1, "La tarjeta no existe");
            }
            return J.o("accountNumber", "************" + last4(issued(J.s(card, "cardId"))), "balance", String.valueOf(J.d(card, "points")),
                    "isTransferAllowed", J.d(card, "points") > 0);
        });
        atg(0, "v4/account/wallet/getCreditCardsWalletBalance", r -> {
            JsonObject c = user(r);
            if (c == null) {
                return J.noSession();
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : J.arr(c, "cards")) {
                JsonObject card = e.getAsJsonObject();
                JsonObject is = issued(J.s(card, "cardId"));
                out.add(J.o("id", J.s(card, "cardId"), "name", J.s(is, "displayName"), "nickName", J.s(is, "displayName"),
                        "cardNumber", "************" + last4(is), "cardType", J.s(is, "type"), "balance", String.valueOf(J.d(card, "points")),
                        "trusted", true, "reliable", true, "lpCardStatus", "ACTIVE".equals(J.s(card, "status")), "virtual", false, "expired", false));
            }
            return J.o("records", out);
        });
        atg(0, "v4/account/wallet/validateCardWallet", r -> card(r, r.p("cardId", "cardNumber")) == null
                ? J.fail(1, "La tarjeta no existe") : new JsonObject());
        atg(1, "v4/account/wallet/transferWalletBalance", Credit::transfer);
        atg(1, "v4/account/wallet/transferAmountDigitalWallet", Credit::transfer);
        // card application
        Apply.routes();
    }

    // ---- lookups -----------------------------------------------------------------------------------------------

    static JsonObject user(Req r) {
        return r.user() == null ? null : J.child(r.user(), "credit");
    }

    static JsonObject issued(String cardIdOrNumber) {
        for (JsonElement e : DATA.getAsJsonArray("issuedCards")) {
            JsonObject c = e.getAsJsonObject();
            if (J.s(c, "cardId").equals(cardIdOrNumber) || J.s(c, "number").equals(cardIdOrNumber)
                    || encrypted(c).equals(cardIdOrNumber)) {
                return c;
            }
        }
        return null;
    }

    static String encrypted(JsonObject issued) {
        return Base64.getEncoder().encodeToString(J.s(issued, "number").getBytes(StandardCharsets.UTF_8));
    }

    static String last4(JsonObject issued) {
        String n = issued == null ? "0000" : J.s(issued, "number");
        return n.substring(n.length() - 4);
    }

    /** The session user's card account by id, number or encrypted number. */
    static JsonObject card(Req r, String key) {
        JsonObject c = user(r);
        JsonObject is = key == null ? null : issued(key);
        if (c == null) {
            return null;
        }
        if (key == null && J.arr(c, "cards").size() > 0) {
            return J.arr(c, "cards").get(0).getAsJsonObject();
        }
        return is == null ? null : J.find(J.arr(c, "cards"), "cardId", J.s(is, "cardId"));
    }

    private static JsonObject otpScreen(String screen, String title, String masked, JsonObject change) {
        return J.o("screen", screen, "title", title, "masked", true, "show", true, "label", masked,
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
        return J.o("customerId", J.s(c, "customerId"), "hasCards", J.arr(c, "cards").size() > 0,
                "cardsCount", J.arr(c, "cards").size(), "addCardBlocked", J.arr(c, "cards").size() >= 5);
    }

    /** The card's insurance plan status; a plan contracted on the plan server counts too. */
    static String pif(JsonObject card) {
        return Modules.POLICIES.containsKey(J.s(card, "cardId")) ? "CONTRACTED" : J.s(card, "pif");
    }

    static double minimumPayment(JsonObject card) {
        return J.round(Math.max(0, J.d(card, "used")) * 0.1);
    }

    static String dueDate() {
        return J.date("yyyy-MM-dd", 20 - Integer.parseInt(J.date("d", 0)) % 30);
    }

    private static Object cards(Req r) {
        JsonObject c = user(r);
        if (c == null) {
            return J.noSession();
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : J.arr(c, "cards")) {
            JsonObject card = e.getAsJsonObject();
            JsonObject is = issued(J.s(card, "cardId"));
            JsonObject offer = card.getAsJsonObject("offer");
            JsonObject flex = card.getAsJsonObject("flex");
            JsonArray months = new JsonArray();
            int[] terms = {3, 6, 9, 12};
            for (int t : terms) {
                double rate = 0.015 * t;
                months.add(J.o("termId", "T" + t, "label", t + " meses", "rate", String.valueOf(J.round(rate * 100)),
                        "factor", String.valueOf(J.round((1 + rate) / t * 1000) / 1000)));
            }
            JsonObject u = r.user();
            out.add(J.o("cardInfo", J.o("cardId", J.s(card, "cardId"), "cardHolderName", J.s(is, "holder"), "cardType", J.s(is, "type"),
                            "globalCardType", J.s(is, "globalCardType"), "displayName", J.s(is, "displayName"),
                            "creditCardNumber", "************" + last4(is), "encryptedCardNumber", encrypted(is),
                            "statusCard", J.s(card, "status"), "isVirtual", "false", "requireNip", J.child(c, "nip").has(J.s(card, "cardId")),
                            "isTransferAllowed", J.d(card, "points") > 0, "cardIsOwned", true, "cardUserType", "TITULAR",
                            "cardImagePath", J.img("card-" + J.s(is, "type")), "addCardLock", false, "autoEnrollment", false,
                            "cardBlockingCategory", "BLOCKED".equals(J.s(card, "status")) ? "1" : null,
                            "cardEmail", J.s(card, "email"), "maskedEmailVPL", mask(J.s(card, "email")),
                            "maskedPhoneNumberVPL", mask(J.s(card, "phone")), "clabe", J.s(card, "clabe"),
                            "lockButtons", J.o("onOff", J.o("status", onOffCode(card), "retries", "3", "idleTime", "0"),
                                    "panic", J.o("status", J.s(card, "panic"), "cardLock", J.s(card, "panic"))),
                            "increaseCreditLine", J.o("initialCreditLine", String.valueOf(offer.get("initial")),
                                    "finalCreditLine", String.valueOf(offer.get("final")), "offerStatus", offerCode(J.s(offer, "status")), "type", "ICL"),
                            "flexPayments", J.o("cardId", J.s(card, "cardId"), "customerId", J.s(c, "customerId"), "status", J.s(flex, "status"),
                                    "type", "FLEX", "typeRisk", "0", "customerType", "01", "flagUnblock", J.s(flex, "flagUnblock"), "months", months,
                                    "currentBalance", J.o("amount", String.valueOf(J.d(card, "used")), "amountToCreatePlan", String.valueOf(flex.get("amount")),
                                            "amountToPay", String.valueOf(minimumPayment(card)), "unblock", false)),
                            "insurancePif", J.o("status", pif(card), "type", "PIF", "insurancePif", pif(card),
                                    "textLabelPif", "Protege tu tarjeta", "linkPif", BackendServer.BASE + "pif/"),
                            "paymentHub", J.o("status", "ACTIVE", "isTrusted", true, "isEwallet", J.arr(c, "walletEnrollments").size() > 0,
                                    "isBlocked", "BLOCKED".equals(J.s(card, "status")), "label", "Paga tus servicios")),
                    "cardBalance", J.o("currentCreditLimit", card.get("limit"), "balanceToCurrentDate", card.get("used"),
                            "minimumPayment", minimumPayment(card), "noInterestMonthsPayment", card.get("noInterestPayment"),
                            "minimumPaymentPlusNoInterestMonths", J.round(minimumPayment(card) + J.d(card, "noInterestPayment")),
                            "paymentLimitDate", dueDate(), "balancePointsInPesos", card.get("points"), "applyPoints", J.d(card, "points") > 0),
                    "paperless", J.o("parerlessEnrolled", card.get("paperless"), "paperlessMail", J.s(card, "email"),
                            "paperlessStatus", card.get("paperless").getAsBoolean() ? "ENROLLED" : "NOT_ENROLLED"),
                    "status", J.o("errorMessage", null)));
        }
        return J.o("cardSummaryList", out);
    }

    private static JsonObject cardsList(Req r) {
        JsonObject c = user(r);
        JsonArray out = new JsonArray();
        for (JsonElement e : J.arr(c, "cards")) {
            JsonObject card = e.getAsJsonObject();
            JsonObject is = issued(J.s(card, "cardId"));
            out.add(J.o("cardId", J.s(card, "cardId"), "cardType", J.s(is, "type"), "cardNumber", "************" + last4(is),
                    "cardImage", J.img("card-" + J.s(is, "type")), "cardBalance", card.get("used"), "cardMinimumPayment", minimumPayment(card)));
        }
        return J.o("code", 0, "description", "OK", "cardsList", out);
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
            return J.fail(store ? 3 : 2, store ? "La tarjeta no existe" : "La tarjeta es de otro banco");
        }
        if ("BLOCKED".equals(J.s(is, "status"))) {
            return J.fail(4, "La tarjeta está bloqueada");
        }
        JsonObject c = user(r);
        if (c != null && J.find(J.arr(c, "cards"), "cardId", J.s(is, "cardId")) != null) {
            return J.fail(5, "La tarjeta ya está registrada en tu cuenta");
        }
        return J.o("code", 0, "description", "OK", "data", J.o("cardId", J.s(is, "cardId"), "cardHolderName", J.s(is, "holder"),
                "cardType", J.s(is, "type"), "globalCardType", J.s(is, "globalCardType"), "displayName", J.s(is, "displayName"),
                "cardNumber", "************" + last4(is), "encryptedCardNumber", encrypted(is), "statusCard", "ACTIVE",
                "cardIsOwned", true, "cardUserType", "TITULAR", "isVirtual", "false", "requiereNip", false,
                "cardImagePath", J.img("card-" + J.s(is, "type"))));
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
            return J.noSession();
        }
        JsonObject is = number == null ? null : issued(number);
        if (is == null) {
            return J.fail(3, "La tarjeta no existe");
        }
        if ("BLOCKED".equals(J.s(is, "status"))) {
            return J.fail(4, "La tarjeta está bloqueada");
        }
        if (!J.s(is, "owner").equals(J.s(r.user(), "profileId"))) {
            return J.fail(6, "La tarjeta no está a tu nombre");
        }
        if (J.find(J.arr(c, "cards"), "cardId", J.s(is, "cardId")) != null) {
            return J.fail(5, "La tarjeta ya está registrada en tu cuenta");
        }
        J.arr(c, "cards").add(J.o("cardId", J.s(is, "cardId"), "limit", 20000.0, "used", 0.0, "noInterestPayment", 0.0, "points", 0.0,
                "status", "ACTIVE", "onOff", "ON", "panic", "OFF", "paperless", false, "email", J.s(r.user(), "email"),
                "phone", J.s(r.user(), "phone"), "clabe", "00218" + J.s(is, "number").substring(4),
                "offer", J.o("initial", 20000, "final", 30000, "status", "AVAILABLE"),
                "flex", J.o("status", "NOT_AVAILABLE", "amount", 0.0, "plans", new JsonArray()), "pif", "AVAILABLE", "movements", new JsonArray()));
        JsonObject out = cardsList(r);
        out.addProperty("cardId", J.s(is, "cardId"));
        return out;
    }

    private static Object validateCvv(Req r) {
        JsonObject card = card(r, r.p("cardId"));
        JsonObject is = issued(r.p("cardId"));
        if (card == null || is == null) {
            return J.fail(1, "La tarjeta no existe");
        }
        JsonObject attempts = J.child(r.session.state, "cvvAttempts");
        int n = J.i(attempts, J.s(is, "cardId"));
        if (n >= 3) {
            return J.fail(7, "Superaste el número de intentos");
        }
        String exp = r.or("expirationDate", r.p("expiration"));
        boolean okCvv = J.s(is, "cvv").equals(r.p("cvv")) && (exp == null || exp.replace("/", "").equals(J.s(is, "expiration").replace("/", "")));
        if (!okCvv) {
            attempts.addProperty(J.s(is, "cardId"), n + 1);
            return J.fail(8, "El código de seguridad o la vigencia no son correctos");
        }
        attempts.remove(J.s(is, "cardId"));
        return J.o("code", 0, "description", "OK");
    }

    // ---- movements and statements ------------------------------------------------------------------------------

    private static Object movements(Req r) {
        JsonObject card = card(r, r.p("card-id", "cardId"));
        if (card == null) {
            return user(r) == null ? J.noSession() : J.fail(1, "La tarjeta no existe");
        }
        int cycle = Math.max(1, r.i("cycle", 1)) - 1; // the app counts periods from 1 (the current one)
        String filter = r.or("filterBy", "all").toLowerCase();
        JsonObject is = issued(J.s(card, "cardId"));
        JsonObject byDate = new JsonObject();
        double debit = 0;
        double credit = 0;
        for (JsonElement e : J.arr(card, "movements")) {
            JsonObject m = e.getAsJsonObject();
            double ago = J.d(m, "daysAgo");
            if (ago < cycle * 30 || ago >= (cycle + 1) * 30) {
                continue;
            }
            boolean payment = J.d(m, "amount") < 0;
            if (filter.startsWith("pay") && !payment || filter.startsWith("pur") && payment) {
                continue;
            }
            if (payment) {
                credit += -J.d(m, "amount");
            } else {
                debit += J.d(m, "amount");
            }
            String date = J.date("dd/MM/yyyy", -ago);
            JsonObject day = byDate.getAsJsonObject(date);
            if (day == null) {
                day = J.o("date", date, "detail", new JsonArray());
                byDate.add(date, day);
            }
            day.getAsJsonArray("detail").add(J.o("amount", m.get("amount"), "store", J.s(m, "store"), "department", J.s(m, "department"),
                    "movementType", payment ? "PAGO" : "COMPRA", "transactionType", J.s(m, "type"), "promotion", J.s(m, "promotion"),
                    "cardHolder", J.s(is, "holder"), "lastDigits", last4(is), "largeDate", J.date("EEEE d 'de' MMMM yyyy", -ago),
                    "isInternalPurchase", !payment && J.s(m, "store").startsWith("Tienda"),
                    "paymentMessage", payment ? "Gracias por tu pago" : null));
        }
        JsonArray list = new JsonArray();
        byDate.entrySet().forEach(e -> list.add(e.getValue()));
        JsonArray filters = new JsonArray();
        for (int i = 0; i < 3; i++) {
            filters.add(J.o("cycle", i + 1, "startDate", J.date("dd/MM/yyyy", -(i + 1) * 30 + 1), "endDate", J.date("dd/MM/yyyy", -i * 30)));
        }
        return J.o("movements", list, "monthlyDebit", J.round(debit), "monthlyCredit", J.round(credit), "filters", filters,
                "cutDate", J.date("dd-MM", -cycle * 30 - 5), "dueDate", dueDate());
    }

    /** A statement as base64 PDF listing the month's movements and balance. */
    private static Object statement(Req r, String cardId, String yyyymm) {
        JsonObject card = card(r, cardId);
        if (card == null) {
            return J.fail(1, "La tarjeta no existe");
        }
        if (yyyymm == null || !yyyymm.matches("\\d{6}")) {
            return J.fail(1, "El estado de cuenta no existe");
        }
        JsonObject is = issued(J.s(card, "cardId"));
        java.util.List<String> lines = new java.util.ArrayList<>();
        lines.add("Estado de cuenta " + yyyymm.substring(4) + "/" + yyyymm.substring(0, 4));
        lines.add(J.s(is, "displayName") + " terminación " + last4(is));
        lines.add("Límite de crédito: $" + card.get("limit") + "  Saldo: $" + card.get("used"));
        lines.add("Pago mínimo: $" + minimumPayment(card));
        return J.o("cardStatement", Base64.getEncoder().encodeToString(Pdf.make(lines.toArray(new String[0]))));
    }

    // ---- lock, pay, flexible payments ------------------------------------------------------------------------

    private static Object lock(Req r) {
        JsonObject card = card(r, r.p("cardID", "cardId"));
        if (card == null) {
            return J.fail(1, "La tarjeta no existe");
        }
        if ("BLOCKED".equals(J.s(card, "status"))) {
            return J.fail(1, "La tarjeta está bloqueada definitivamente");
        }
        String type = r.or("typeBlock", r.or("status", "OFF")).toUpperCase();
        if (type.contains("PANIC")) {
            card.addProperty("panic", "ON".equals(J.s(card, "panic")) ? "OFF" : "ON");
        } else {
            // the app sends "03" to turn the card on and "02" to turn it off
            card.addProperty("onOff", type.equals("ON") || type.equals("UNLOCK") || type.equals("03") ? "ON" : "OFF");
        }
        return ok(J.o("onOff", J.o("status", onOffCode(card)), "panic", J.o("status", J.s(card, "panic"))));
    }

    /** The app's on/off codes: "1" the card is on, "2" it is off. */
    private static String onOffCode(JsonObject card) {
        return "ON".equals(J.s(card, "onOff")) ? "1" : "2";
    }

    private static Object pay(Req r) {
        JsonObject c = user(r);
        if (c == null) {
            return J.noSession();
        }
        JsonObject b = r.json();
        // the app sends the amount as shown ("$1,234.50") and each side as {"card": {"cardId": ...}}
        double amount = b.has("amount") ? Double.parseDouble("0" + b.get("amount").getAsString().replaceAll("[$,]", "")) : r.d("amount", 0);
        String dest = J.s(b, "destination") != null ? J.s(b, "destination") : r.p("destination");
        String source = J.s(b, "source") != null ? J.s(b, "source") : r.p("source");
        if (b.has("destination") && b.get("destination").isJsonObject()) {
            dest = cardIdOf(b.getAsJsonObject("destination"));
        }
        if (b.has("source") && b.get("source").isJsonObject()) {
            source = cardIdOf(b.getAsJsonObject("source"));
        }
        JsonObject card = card(r, dest);
        if (card == null) {
            return J.fail(1, "La tarjeta a pagar no existe");
        }
        if (amount <= 0) {
            return J.fail(1, "Escribe un monto mayor a cero");
        }
        if (amount > J.d(card, "used")) {
            return J.fail(1, "El monto es mayor a tu saldo de $" + card.get("used"));
        }
        boolean spei = source == null || source.equalsIgnoreCase("spei");
        if (!spei && J.find(J.arr(c, "debitCards"), "cardId", source) == null) {
            return J.fail(1, "La tarjeta de débito no existe");
        }
        card.addProperty("used", J.round(J.d(card, "used") - amount));
        J.arr(card, "movements").add(J.o("daysAgo", 0, "store", spei ? "Pago SPEI" : "Pago con tarjeta de débito", "department", "",
                "amount", -amount, "type", "payment", "promotion", ""));
        String id = J.id("PAY");
        J.arr(c, "payments").add(J.o("paymentId", id, "amount", String.valueOf(amount), "date", J.date("yyyy-MM-dd HH:mm", 0), "cardId", J.s(card, "cardId")));
        JsonObject debit = spei ? null : J.find(J.arr(c, "debitCards"), "cardId", source);
        return J.o("code", 0, "description", "OK", "data", J.o("paymentId", id, "authorizationNumber", id.substring(3),
                "amount", amount, "newBalance", card.get("used"), "paymentDate", J.date("yyyy-MM-dd HH:mm", 0),
                "reference", spei ? "CLABE " + J.s(card, "clabe") : "Débito " + source,
                "paymentStatus", "APPLIED", "applied", true, "authorization", id.substring(3), "order", id,
                "displayResponseTime", J.date("dd/MM/yyyy HH:mm", 0),
                "source", J.o("card", J.o("cardId", source, "cardNumber", spei ? "SPEI " + J.s(card, "clabe") : J.s(debit, "cardNumber"))),
                "destination", J.o("card", J.o("cardId", J.s(card, "cardId"), "cardNumber", issued(J.s(card, "cardId")) == null ? "" : last4(issued(J.s(card, "cardId")))))));
    }

    private static String cardIdOf(JsonObject side) {
        return side.has("card") && side.get("card").isJsonObject() ? J.s(side.getAsJsonObject("card"), "cardId") : J.s(side, "cardId");
    }

    private static Object addDebit(Req r) {
        JsonObject c = user(r);
        if (c == null) {
            return J.noSession();
        }
        String number = r.p("creditCardNumber");
        if (!Account.luhn(number)) {
            return J.fail(1, "El número de tarjeta no es válido");
        }
        JsonArray debit = J.arr(c, "debitCards");
        for (JsonElement e : debit) {
            if (J.s(e.getAsJsonObject(), "cardNumber").endsWith(number.substring(number.length() - 4))) {
                return J.fail(1, "La tarjeta ya está registrada");
            }
        }
        debit.add(J.o("cardId", J.id("dc"), "cardNumber", "************" + number.substring(number.length() - 4), "bin", number.substring(0, 6),
                "brand", Account.cardType(number), "cardType", "debit", "nickname", r.or("newNickName", "Débito"), "isDefault", debit.size() == 0 ? "true" : "false",
                "registerDate", J.date("yyyy-MM-dd", 0)));
        return new JsonObject();
    }

    private static Object flexPlan(Req r) {
        JsonObject card = card(r, r.p("cardId"));
        if (card == null) {
            return J.fail(1, "La tarjeta no existe");
        }
        JsonObject flex = card.getAsJsonObject("flex");
        if (!"AVAILABLE".equals(J.s(flex, "status"))) {
            return J.fail(1, "Tu tarjeta no tiene pagos flexibles disponibles");
        }
        String term = r.or("termId", "T3");
        int months = Integer.parseInt(term.replaceAll("\\D", "").isEmpty() ? "3" : term.replaceAll("\\D", ""));
        double amount = r.d("amountToMonth", J.d(flex, "amount"));
        if (amount <= 0 || amount > J.d(flex, "amount")) {
            return J.fail(1, "El monto debe ser de hasta $" + flex.get("amount"));
        }
        double rate = 0.015 * months;
        double monthly = J.round(amount * (1 + rate) / months);
        J.arr(flex, "plans").add(J.o("termId", term, "amount", amount, "monthly", monthly, "months", months));
        flex.addProperty("amount", J.round(J.d(flex, "amount") - amount));
        flex.addProperty("status", "ACTIVE_PLAN");
        card.addProperty("noInterestPayment", J.round(J.d(card, "noInterestPayment") + monthly));
        return ok(J.o("planId", J.id("FLX"), "monthlyPayment", String.valueOf(monthly), "months", months, "totalAmount", String.valueOf(J.round(monthly * months))));
    }

    // ---- OTP ---------------------------------------------------------------------------------------------------

    private static Object sendOtp(Req r) {
        String id = J.id("otp");
        J.child(r.session.state, "otp").addProperty(id, DATA.get("otpCode").getAsString());
        JsonObject c = r.user();
        return J.o("code", "0", "description", "Te enviamos un código al " + (c == null ? "celular" : mask(J.s(c, "phone"))),
                "data", J.o("identifier", id, "customerId", c == null ? null : J.s(J.child(c, "credit"), "customerId"),
                        "generated", true, "validated", false, "type", "otp"));
    }

    private static boolean checkOtp(Req r, String id, String code) {
        JsonObject otp = J.child(r.session.state, "otp");
        if (id != null && otp.has(id) && J.s(otp, id).equals(code)) {
            otp.remove(id);
            return true;
        }
        return false;
    }

    private static Object rucCheck(Req r) {
        JsonObject u = r.user();
        JsonObject b = r.json();
        String number = J.s(b, "cardNumber") != null ? J.s(b, "cardNumber") : r.p("cardNumber", "encryptedCardNumber", "cardId");
        JsonObject is = number == null ? null : issued(aesPlain(number));
        boolean blocked = is != null && "BLOCKED".equals(J.s(is, "status"));
        // a card checked without its number is a virtual card, which only the store issues: it needs the check
        return J.o("isRUCValidationRequired", is != null || number == null, "data", J.o("isBlocked", String.valueOf(blocked), "blockedType", blocked ? "BLOCKED" : "",
                "phone", u == null ? null : mask(J.s(u, "phone")), "email", u == null ? null : mask(J.s(u, "email"))));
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
            JsonObject b = J.find(g.getAsJsonObject().getAsJsonArray("billers"), "billerId", id);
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
            return J.fail(1, "El servicio no existe");
        }
        if (!number.matches(J.s(biller, "serviceNumberValidation"))) {
            return J.fail(1, "El número de servicio no es válido");
        }
        double amount = due(number);
        double fee = 10;
        // the payment names only the device: it pays the bill that this device's session consulted last
        r.session.state.add("billConsult", J.o("cardId", r.p("cardId"), "billerId", r.p("billerId"), "serviceNumber", number, "amount", amount));
        return J.o("code", 0, "description", "OK", "data", J.o("serviceNumber", number, "amount", money(amount),
                "fee", money(fee), "total", money(amount + fee), "paymentLimitDate", J.date("yyyy-MM-dd", 10),
                "nextPaymentDate", J.date("yyyy-MM-dd", 40), "periodicity", "MENSUAL", "type", "balance"));
    }

    private static Object payBill(Req r) {
        JsonObject c = user(r);
        if (c == null) {
            return J.noSession();
        }
        JsonObject b = r.json();
        if (J.s(b, "billerId") == null && r.session.state.has("billConsult")) {
            b = r.session.state.getAsJsonObject("billConsult");
        }
        String cardId = J.s(b, "cardId") != null ? J.s(b, "cardId") : r.p("cardId");
        String billerId = J.s(b, "billerId") != null ? J.s(b, "billerId") : r.p("billerId");
        String number = J.s(b, "serviceNumber") != null ? J.s(b, "serviceNumber") : r.p("serviceNumber");
        JsonObject card = card(r, cardId);
        JsonObject biller = biller(billerId);
        if (card == null || biller == null || number == null) {
            return J.fail(1, card == null ? "Selecciona tu tarjeta" : "Selecciona el servicio y su número");
        }
        if (!"ON".equals(J.s(card, "onOff")) || !"ACTIVE".equals(J.s(card, "status"))) {
            return J.fail(1, "Tu tarjeta está apagada o bloqueada");
        }
        double total = (b.has("amount") ? J.d(b, "amount") : due(number)) + 10;
        if (J.d(card, "used") + total > J.d(card, "limit")) {
            return J.fail(1, "No tienes crédito disponible suficiente");
        }
        card.addProperty("used", J.round(J.d(card, "used") + total));
        J.arr(card, "movements").add(J.o("daysAgo", 0, "store", J.s(biller, "name"), "department", "Pago de servicios",
                "amount", total, "type", "purchase", "promotion", ""));
        String auth = J.id("AUT");
        JsonObject p = J.o("paymentAuthorizationId", auth, "billerId", billerId, "serviceNumber", number, "alias", J.s(biller, "name"),
                "category", J.s(biller, "category"), "logo", J.img("biller-" + billerId), "total", money(total), "fee", money(10),
                "paymentDate", J.date("yyyy-MM-dd", 0), "paymentType", "Pago único", "cardId", J.s(card, "cardId"), "type", "payment");
        J.arr(c, "hubPayments").add(p);
        r.session.state.remove("billConsult");
        return J.o("code", 0, "description", "OK", "data", J.o("paymentAuthorizationId", auth, "name", J.s(biller, "name"),
                "serviceNumber", number, "total", money(total), "fee", money(10), "paymentDate", J.date("yyyy-MM-dd", 0),
                "paymentLimitDate", J.date("yyyy-MM-dd", 10), "canScheduledPayment", true, "type", "payment"));
    }

    private static Object billHistory(Req r) {
        JsonObject c = user(r);
        if (c == null) {
            return J.noSession();
        }
        JsonObject months = new JsonObject();
        for (JsonElement e : J.arr(c, "hubPayments")) {
            JsonObject p = e.getAsJsonObject();
            if (!J.s(p, "cardId").equals(r.p("cardId"))) {
                continue;
            }
            String month = J.s(p, "paymentDate").substring(0, 7);
            JsonObject m = months.getAsJsonObject(month);
            if (m == null) {
                m = J.o("month", month, "type", "month", "payments", new JsonArray());
                months.add(month, m);
            }
            m.getAsJsonArray("payments").add(p);
        }
        JsonArray out = new JsonArray();
        months.entrySet().forEach(e -> out.add(e.getValue()));
        return J.o("code", 0, "description", "OK", "data", J.o("months", out, "type", "history"));
    }

    // ---- NIP ---------------------------------------------------------------------------------------------------

    private static Object setNip(Req r, boolean change) {
        JsonObject c = user(r);
        if (c == null) {
            return J.noSession();
        }
        JsonObject card = card(r, r.p("cardId", "encryptedCardNumber"));
        if (card == null) {
            return J.fail(1, "La tarjeta no existe");
        }
        // The app sends the NIP Base64-encoded (with a trailing line break it strips).
        String nip = r.p("nip");
        try {
            nip = nip == null ? null : new String(Base64.getDecoder().decode(nip.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            nip = null;
        }
        JsonObject nips = J.child(c, "nip");
        String id = J.s(card, "cardId");
        if (change && !nips.has(id)) {
            return J.fail(1, "Tu tarjeta aún no tiene NIP");
        }
        if (!change && nips.has(id)) {
            return J.fail(1, "Tu tarjeta ya tiene NIP; cámbialo desde administrar NIP");
        }
        if (nip == null || !nip.matches("\\d{4}") || "0123456789".contains(nip) || "9876543210".contains(nip) || nip.chars().distinct().count() == 1) {
            return J.fail(1, "El NIP debe tener 4 dígitos, sin consecutivos ni repetidos");
        }
        nips.addProperty(id, nip);
        return new JsonObject();
    }

    // ---- wallet ------------------------------------------------------------------------------------------------

    private static Object enroll(Req r) {
        JsonObject c = user(r);
        if (c == null) {
            return J.noSession();
        }
        JsonObject card = card(r, r.p("cardId", "cardNumber", "encryptedCardNumber"));
        if (card == null) {
            return J.fail(1, "Registra tu tarjeta antes de activar el monedero");
        }
        String device = r.p("deviceId", "device-id", r.session.id);
        JsonArray list = J.arr(c, "walletEnrollments");
        JsonObject e = J.find(list, "deviceId", device);
        if (e == null) {
            e = J.o("cardId", J.s(card, "cardId"), "deviceId", device, "seedId", J.id("seed"), "status", "PENDING");
            list.add(e);
        }
        String code = String.format("%08d", Math.abs((device + J.s(card, "cardId")).hashCode()) % 100000000);
        return J.o("registrationCode", code, "partialRegistrationCode", code.substring(0, 4), "cellphone", mask(J.s(card, "phone")),
                "token", J.s(e, "seedId"), "pin", null);
    }

    private static Object transfer(Req r) {
        if (r.user() == null) {
            return J.noSession();
        }
        JsonObject member = memberCard(r.p("cardNumber"), r.p("serial"));
        JsonObject card = member != null ? member : card(r, r.p("creditCardId", "cardId", "cardNumber", "encryptedCardNumber"));
        if (card == null) {
            return J.fail(1, "La tarjeta no existe");
        }
        double available = J.d(card, member != null ? "balance" : "points");
        double amount = r.d("amount", available);
        if (amount <= 0 || amount > available) {
            return J.o("errorMessage", "El monto debe ser de hasta $" + available, "status", J.fail(1, "Monto inválido").get("status"));
        }
        JsonObject w = J.child(r.user(), "wallet");
        double before = J.d(w, "balance");
        card.addProperty(member != null ? "balance" : "points", J.round(available - amount));
        w.addProperty("balance", J.round(before + amount));
        return J.o("accountNumber", J.s(r.user(), "monederoAccNumber"), "balance", String.valueOf(before),
                "newBalance", String.valueOf(J.d(w, "balance")), "transferredAmount", String.valueOf(amount),
                "transactionId", J.id("TRF"), "fmsStatus", "OK");
    }

    /** A member (gift) card by its 13-digit number and 4-digit serial; one balance per card for the whole run (the card is not tied to a user). */
    private static final java.util.Map<String, JsonObject> MEMBER = new java.util.concurrent.ConcurrentHashMap<>();

    static JsonObject memberCard(String number, String serial) {
        if (number == null || serial == null) {
            return null;
        }
        JsonObject c = J.find(DATA.getAsJsonArray("memberCards"), "number", number.trim());
        return c == null || !J.s(c, "serial").equals(serial.trim()) ? null : MEMBER.computeIfAbsent(number.trim(), k -> c.deepCopy());
    }

    /** The cities (one per settlement) of a postal code, as the application's address step lists them. */
    static JsonObject sepomex(JsonObject pc) {
        JsonArray cities = new JsonArray();
        for (JsonElement s : pc.getAsJsonArray("settlements")) {
            cities.add(J.o("city", J.s(pc, "municipality"), "municipality", J.s(pc, "municipality"), "municipalityId", J.s(pc, "municipalityId"),
                    "state", Lists.stateName(J.s(pc, "stateId")), "stateId", J.s(pc, "stateId"), "suburb", s.getAsString(),
                    "suburbId", J.s(pc, "cp") + "-" + Math.abs(s.getAsString().hashCode())));
        }
        return J.o("cities", cities);
    }
}
