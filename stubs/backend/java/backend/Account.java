package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static backend.BackendServer.atg;

/** Session, login and the account: profile, password, preferences, delivery addresses, pickup stores, saved cards. */
final class Account {

    private Account() {
    }

    static void routes() {
        atg(0, "common/checkprofile", Account::checkProfile);
        atg(1, "v2/account/login", Account::loginWithPassword);
        atg(1, "v3/account/login", Account::loginWithPassword);
        atg(1, "v4/account/login", Account::loginWithToken);
        atg(1, "v5/account/login", Account::loginWithToken);
        atg(1, "v5/account/loginFirebase", r -> {
            // The account hub sends the e-mail with its dots written as "|"; no e-mail means the session's user.
            String email = r.p("emailId");
            JsonObject u = email == null ? r.user() : Session.findUser("email", email.replace('|', '.'));
            if (u == null) {
                return Json.fail(1, "Usuario no registrado");
            }
            Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
            String claims = Json.object("uid", Json.string(u, "profileId"), "email", Json.string(u, "email"), "iat", System.currentTimeMillis() / 1000).toString();
            return Json.object("token", b64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                    + b64.encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".");
        });
        atg(1, "account/logout", r -> {
            r.session.logout();
            return new JsonObject();
        });
        atg(1, "account", Account::register);
        atg(2, "account/updatePassword", Account::updatePassword);
        atg(2, "account/resetPassword", r -> {
            String email = r.p("email");
            if (Session.findUser("email", email) == null) {
                return Json.fail(1, "No encontramos una cuenta con el correo " + email);
            }
            return Json.object("email", email, "userMessage", "Te enviamos un correo a " + email + " para restablecer tu contraseña.");
        });
        atg(0, "account/getAccountSumary", r -> r.user() == null ? Json.noSession() : profile(r.user()));
        atg(2, "account/updateAccount", Account::updateProfile);
        atg(0, "account/preferences", r -> {
            if (r.user() == null) {
                return Json.noSession();
            }
            JsonObject prefs = Json.child(r.user(), "preferences");
            return Json.object("preferences", prefs.get("list"), "notifyAbandonedProducts", prefs.get("notifyAbandonedProducts"));
        });
        atg(2, "account/preferences", Account::updatePreferences);
        atg(1, "v4/account/vinculateUserAuth0", r -> {
            JsonObject primary = userForToken(r.p("tokenPrimary"));
            JsonObject secondary = userForToken(r.p("tokenSecundary"));
            if (primary == null || secondary == null) {
                return Json.fail(1, "No fue posible vincular las cuentas");
            }
            r.session.login(primary);
            return new JsonObject();
        });
        atg(1, "v2/account/link", r -> {
            JsonObject u = Session.findUser("email", r.p("demail", "semail"));
            return Json.object("profileExists", u != null);
        });
        atg(1, "v2/account/activateLinkProfile", r -> {
            JsonObject u = Session.findUser("linkKey", r.p("linkKey"));
            if (u == null) {
                return Json.fail(1, "La liga de activación no es válida");
            }
            r.session.login(u);
            return login(r.user(), null);
        });
        // delivery addresses
        atg(0, "account/delivery-addresses", Account::addresses);
        atg(0, "v4/account/getDeliveryAddressGr", Account::addresses);
        atg(1, "account/delivery-addresses", r -> saveAddress(r, null));
        atg(2, "account/delivery-addresses", r -> saveAddress(r, r.p("addressId", "currentNickName", "nickname")));
        atg(3, "account/delivery-addresses", Account::deleteAddress);
        atg(1, "account/delivery-addresses/default", r -> setDefaultAddress(r, r.p("nickname", "addressId", "locationId")));
        atg(1, "v4/account/setDefaultAddress", r -> setDefaultAddress(r, r.p("locationId", "nickname")));
        atg(1, "v4/account/addCCStoreAddress", Account::addStore);
        atg(1, "v4/account/removeCCStoreAddress", r -> {
            if (r.user() == null) {
                return Json.noSession();
            }
            boolean removed = Json.remove(r.session.list("storeCNCs"), "locationId", r.p("locationId", "nickname"));
            return removed ? new JsonObject() : Json.fail(1, "La tienda no está en tu cuenta");
        });
        // saved payment cards
        atg(0, "account/credit-cards", Account::cards);
        atg(1, "account/credit-cards", Account::addCard);
        atg(1, "account/validate/credit-cards", Account::addCard);
        atg(2, "account/credit-cards", Account::editCard);
        atg(3, "account/credit-cards", r -> {
            if (r.user() == null) {
                return Json.noSession();
            }
            return Json.remove(r.session.list("cards"), "cardNickname", r.p("nickname")) ? new JsonObject()
                    : Json.fail(1, "La tarjeta no existe");
        });
        atg(1, "account/credit-cards/default", Account::defaultCard);
        atg(1, "v4/checkout/setDefaultPayment", Account::defaultCard);
        atg(2, "account/nick-name", Account::nicknames);
        atg(0, "v4/checkout/getPaymentMethod", Account::paymentMethods);
        for (String v : new String[]{"v2", "v4"}) {
            atg(0, v + "/forms/getForm", r -> {
                JsonObject forms = Json.obj("content").getAsJsonObject("forms");
                JsonObject f = forms.getAsJsonObject(r.or("required-forms", ""));
                return f == null ? Json.fail(1, "El formulario no existe") : Json.object("formData", Json.object("formulario", f));
            });
        }
        atg(0, "common/cardTypeDetails", r -> Json.object("cardType", cardType(r.p("bin", "cardNumber"))));
        atg(0, "v3/plp/getConfiguration", r -> Json.object("enableEddForSoftLine", true, "enableEddForBigTicket", true,
                "BinConfigurations", Json.object("cardBinLength", "6", "enableBinLength", "true"), "fourStarsText", "****"));
    }

    // ---- session and login -------------------------------------------------------------------------------------

    private static Object checkProfile(Req r) {
        JsonObject u = r.user();
        boolean in = u != null;
        return Json.object("loggedIn", in, "isLoggedIn", in, "profileId", in ? Json.string(u, "profileId") : null,
                "email", in ? Json.string(u, "email") : null, "firstName", in ? Json.string(u, "firstName") : null);
    }

    private static Object loginWithPassword(Req r) {
        String email = r.p("username", "email", "login");
        JsonObject u = Session.findUser("email", email);
        if (u == null || !Json.string(u, "password").equals(r.p("password"))) {
            JsonObject f = Json.fail(1, "El correo o la contraseña no son correctos");
            f.add("loginError", Json.array("El correo o la contraseña no son correctos"));
            return f;
        }
        r.session.login(u);
        return login(r.user(), null);
    }

    private static Object loginWithToken(Req r) {
        String token = r.p("token");
        JsonObject u = userForToken(token);
        if (u == null) {
            return Json.fail(401, "La sesión no es válida, inicia sesión nuevamente");
        }
        r.session.login(u);
        return login(r.user(), token);
    }

    /**
     * The user a sign-in token names: a token listed in the user's record, or a JWT whose payload carries the
     * user's e-mail (claim "email" or any claim ending in "/email"), Auth0 id ("sub") or profile id.
     */
    static JsonObject userForToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (JsonElement e : Session.USERS) {
            JsonObject u = e.getAsJsonObject();
            for (JsonElement t : Json.arr(u, "tokens")) {
                if (token.equals(t.getAsString())) {
                    return u;
                }
            }
        }
        String[] parts = token.split("\\.");
        if (parts.length < 2) {
            return null;
        }
        try {
            JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            Long exp = claims.has("exp") ? claims.get("exp").getAsLong() : null;
            if (exp != null && exp * 1000 < System.currentTimeMillis()) {
                return null;
            }
            for (String k : claims.keySet()) {
                String v = Json.string(claims, k);
                if (k.equals("email") || k.endsWith("/email")) {
                    JsonObject u = Session.findUser("email", v);
                    if (u != null) {
                        return u;
                    }
                }
            }
            JsonObject u = Session.findUser("auth0Id", Json.string(claims, "sub"));
            return u != null ? u : Session.findUser("profileId", Json.string(claims, "sub"));
        } catch (RuntimeException ex) {
            return null;
        }
    }

    /** The LoginDto of a user. */
    static JsonObject login(JsonObject u, String token) {
        return Json.object("profileId", Json.string(u, "profileId"), "emailId", Json.string(u, "email"), "firstName", Json.string(u, "firstName"),
                "lastName", Json.string(u, "lastName"), "maternalName", Json.string(u, "maternalName"), "gender", Json.string(u, "gender"),
                "birthday", Json.string(u, "birthday"), "gtmUserId", Json.string(u, "gtmUserId"),
                "monederoAccNumber", Json.string(u, "monederoAccNumber"), "token", token,
                "dataCredit", Credit.dataCredit(u), "socialMediaInfo", u.get("socialMediaInfo"),
                "eventDetails", Gift.userEventsInfo(u), "profileExists", true, "profileExist", true,
                "redirectToChangePassword", false, "askForVerification", false, "source", "app");
    }

    private static Object register(Req r) {
        String email = r.p("email", "login");
        if (email == null || r.p("password") == null) {
            return Json.fail(1, "El correo y la contraseña son obligatorios");
        }
        if (Session.findUser("email", email) != null) {
            return Json.fail(1, "Ya existe una cuenta con el correo " + email);
        }
        JsonObject u = Json.object("profileId", Json.id("100"), "email", email, "password", r.p("password"),
                "firstName", r.p("firstName"), "lastName", r.p("paternalLastname", "lastName"),
                "maternalName", r.p("maternalLastname", "maternalName"), "gender", r.p("gender"),
                "birthday", r.p("birthYear") == null ? null : String.format("%s-%02d-%02d", r.p("birthYear"), r.i("birthMonth", 1), r.i("birthDay", 1)),
                "gtmUserId", Json.id("gtm"));
        r.session.login(u);
        return login(r.user(), null);
    }

    private static Object updatePassword(Req r) {
        JsonObject u = r.user();
        if (u == null) {
            return Json.noSession();
        }
        String old = r.p("oldPassword", "currentPassword", "password");
        String neu = r.p("newPassword");
        String confirm = r.p("confirmPassword", "newPassword");
        if (old == null || !old.equals(Json.string(u, "password"))) {
            return Json.fail(1, "La contraseña actual no es correcta");
        }
        if (neu == null || neu.length() < 8 || !neu.equals(confirm)) {
            return Json.fail(1, "La nueva contraseña debe tener al menos 8 caracteres y coincidir con la confirmación");
        }
        u.addProperty("password", neu);
        return new JsonObject();
    }

    /** The ProfileDto (account summary) of a user. */
    static JsonObject profile(JsonObject u) {
        String birthday = Json.string(u, "birthday");
        String[] ymd = birthday == null ? new String[0] : birthday.split("-");
        return Json.object("profileId", Json.string(u, "profileId"), "firstName", Json.string(u, "firstName"), "lastName", Json.string(u, "lastName"),
                "paternalLastname", Json.string(u, "lastName"), "maternalName", Json.string(u, "maternalName"),
                "maternalLastname", Json.string(u, "maternalName"), "email", Json.string(u, "email"), "emailId", Json.string(u, "email"),
                "gender", Json.string(u, "gender"), "birthday", birthday,
                "birthDate", ymd.length == 3 ? ymd[2] + "/" + ymd[1] + "/" + ymd[0] : null,
                "birthDay", ymd.length == 3 ? ymd[2] : null, "birthMonth", ymd.length == 3 ? ymd[1] : null,
                "birthYear", ymd.length == 3 ? ymd[0] : null, "phoneNumber", Json.string(u, "phone"),
                "monederoAccNumber", Json.string(u, "monederoAccNumber"), "memberBarcode", Json.string(u, "monederoAccNumber"));
    }

    private static Object updateProfile(Req r) {
        JsonObject u = r.user();
        if (u == null) {
            return Json.noSession();
        }
        String email = r.p("email");
        if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Json.fail(1, "El correo electrónico no es válido");
        }
        String[][] map = {{"firstName", "firstName"}, {"lastName", "lastName"}, {"paternalLastname", "lastName"},
                {"maternalName", "maternalName"}, {"maternalLastname", "maternalName"}, {"email", "email"},
                {"gender", "gender"}};
        for (String[] m : map) {
            String v = r.p(m[0]);
            if (v != null) {
                u.addProperty(m[1], v);
            }
        }
        if (r.p("birthYear") != null) {
            u.addProperty("birthday", String.format("%s-%02d-%02d", r.p("birthYear"), r.i("birthMonth", 1), r.i("birthDay", 1)));
        }
        return new JsonObject();
    }

    private static Object updatePreferences(Req r) {
        if (r.user() == null) {
            return Json.noSession();
        }
        JsonObject prefs = Json.child(r.user(), "preferences");
        JsonArray enabled = r.array("enabledPreferences");
        for (JsonElement e : Json.arr(prefs, "list")) {
            JsonObject p = e.getAsJsonObject();
            boolean on = false;
            for (JsonElement id : enabled) {
                on |= id.getAsString().equals(Json.string(p, "id"));
            }
            p.addProperty("enabled", on);
        }
        prefs.addProperty("notifyAbandonedProducts", r.b("notifyAbandonedCart"));
        return new JsonObject();
    }

    // ---- addresses ---------------------------------------------------------------------------------------------

    private static Object addresses(Req r) {
        if (r.user() == null) {
            return Json.noSession();
        }
        JsonArray list = r.session.list("addresses");
        String def = null;
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("isDefaultAddress").getAsBoolean()) {
                def = Json.string(e.getAsJsonObject(), "repositoryId");
            }
        }
        JsonArray stores = r.session.list("storeCNCs");
        boolean storeDefault = false;
        for (JsonElement e : stores) {
            storeDefault |= e.getAsJsonObject().get("isDefault").getAsBoolean();
        }
        return Json.object("addresses", list, "defaultAddressRepositoryId", def, "isStoreDefault", storeDefault,
                "storeCNCs", stores);
    }

    /** Adds an address (key null) or edits the one whose id or nickname is the key. */
    private static Object saveAddress(Req r, String key) {
        if (r.user() == null) {
            return Json.noSession();
        }
        JsonArray list = r.session.list("addresses");
        JsonObject a;
        String nick = r.p("newNickName", "nickName", "nickname");
        if (key == null) {
            if (r.p("postalCode") == null || !r.p("postalCode").matches("\\d{5}")) {
                return Json.fail(1, "El código postal debe tener 5 dígitos");
            }
            if (Json.find(list, "nickName", nick) != null) {
                return Json.fail(1, "Ya tienes una dirección con el nombre " + nick);
            }
            String id = Json.id("addr");
            a = Json.object("repositoryId", id, "addressId", id, "type", "ADDRESS", "country", "México",
                    "addressType", "SHIPPING_ADDRESS", "isDefaultAddress", false, "isEventAssociated", false, "eventCount", 0);
            list.add(a);
        } else {
            a = Json.find(list, "repositoryId", key);
            a = a != null ? a : Json.find(list, "nickName", key);
            if (a == null) {
                return Json.fail(1, "La dirección no existe");
            }
        }
        String[][] map = {{"nickName", null}, {"firstName", "firstName"}, {"middleName", "middleName"},
                {"paternalLastname", "lastName"}, {"maternalLastname", "maternalName"}, {"address1", "streetName"},
                {"address2", "adjacentStreet1"}, {"address3", "adjacentStreet2"}, {"exteriorNumber", "exteriorNumber"},
                {"interiorNumber", "interiorNumber"}, {"building", "building"}, {"postalCode", "postalCode"},
                {"country", "country"}, {"stateId", "stateId"}, {"state", "state"}, {"city", "city"},
                {"delegationMunicipalityId", "settlementId"}, {"delegationMunicipality", "settlement"},
                {"neighborhoodId", "neighbourhoodId"}, {"neighbourhood", "neighbourhood"},
                {"otherNeighbourhood", "otherNeighbourhood"}, {"cellularPhoneNumber", "cellPhoneNumber"},
                {"businessPhoneNumber", "businessPhoneNumber"}, {"particularPhoneNumber", "particularPhoneNumber"}};
        for (String[] m : map) {
            String v = m[1] == null ? nick : r.p(m[1]);
            if (v != null) {
                a.addProperty(m[0], v);
            }
        }
        if (r.b("isDefault") || list.size() == 1) {
            markDefault(list, Json.string(a, "repositoryId"));
        }
        return new JsonObject();
    }

    private static void markDefault(JsonArray list, String id) {
        for (JsonElement e : list) {
            e.getAsJsonObject().addProperty("isDefaultAddress", Json.string(e.getAsJsonObject(), "repositoryId").equals(id));
        }
    }

    private static Object deleteAddress(Req r) {
        if (r.user() == null) {
            return Json.noSession();
        }
        JsonArray list = r.session.list("addresses");
        String key = r.p("locationId", "nickname", "addressId");
        JsonObject a = Json.find(list, "repositoryId", key);
        a = a != null ? a : Json.find(list, "nickName", key);
        if (a == null) {
            return Json.fail(1, "La dirección no existe");
        }
        list.remove(a);
        if (a.get("isDefaultAddress").getAsBoolean() && list.size() > 0) {
            markDefault(list, Json.string(list.get(0).getAsJsonObject(), "repositoryId"));
        }
        return new JsonObject();
    }

    private static Object setDefaultAddress(Req r, String key) {
        if (r.user() == null) {
            return Json.noSession();
        }
        JsonArray list = r.session.list("addresses");
        JsonArray stores = r.session.list("storeCNCs");
        JsonObject a = Json.find(list, "repositoryId", key);
        a = a != null ? a : Json.find(list, "nickName", key);
        JsonObject s = Json.find(stores, "locationId", key);
        if (a == null && s == null) {
            return Json.fail(1, "La dirección no existe");
        }
        markDefault(list, a == null ? "" : Json.string(a, "repositoryId"));
        for (JsonElement e : stores) {
            e.getAsJsonObject().addProperty("isDefault", e.getAsJsonObject() == s);
            e.getAsJsonObject().addProperty("default", e.getAsJsonObject() == s);
        }
        return new JsonObject();
    }

    private static Object addStore(Req r) {
        if (r.user() == null) {
            return Json.noSession();
        }
        JsonObject store = Lists.store(r.p("locationId"));
        if (store == null) {
            return Json.fail(1, "La tienda no existe");
        }
        JsonArray stores = r.session.list("storeCNCs");
        if (Json.find(stores, "locationId", r.p("locationId")) == null) {
            stores.add(Json.object("locationId", Json.string(store, "storeId"), "name", Json.string(store, "name"),
                    "latitude", Json.string(store, "latitude"), "longitude", Json.string(store, "longitude"),
                    "moduloDeCnC", r.or("moduloDeCnC", Json.string(store, "address")), "isDefault", false, "default", false));
        }
        if (r.b("isDefault")) {
            setDefaultAddress(r, r.p("locationId"));
        }
        return new JsonObject();
    }

    // ---- saved cards -------------------------------------------------------------------------------------------

    private static Object cards(Req r) {
        if (r.user() == null) {
            return Json.noSession();
        }
        return Json.object("cardsList", r.session.list("cards"), "defaultCardId", Json.string(r.user(), "defaultCardId"));
    }

    static String cardType(String number) {
        if (number == null || number.isEmpty()) {
            return "unknown";
        }
        for (JsonElement e : Json.obj("credit").getAsJsonArray("storeBins")) {
            if (number.startsWith(e.getAsString())) {
                return "storeCard";
            }
        }
        char c = number.charAt(0);
        return c == '4' ? "visa" : c == '5' || c == '2' ? "masterCard" : c == '3' ? "americanExpress" : "unknown";
    }

    /** Luhn check of a card number. */
    static boolean luhn(String number) {
        if (number == null || !number.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    private static Object addCard(Req r) {
        if (r.user() == null) {
            return Json.noSession();
        }
        String number = r.p("creditCardNumber");
        if (!luhn(number)) {
            return Json.fail(1, "El número de tarjeta no es válido");
        }
        int month = r.i("month", 0);
        int year = r.i("year", 0);
        year = year < 100 ? 2000 + year : year;
        int now = Integer.parseInt(Json.date("yyyyMM", 0));
        if (month < 1 || month > 12 || year * 100 + month < now) {
            return Json.fail(1, "La tarjeta está vencida");
        }
        JsonArray cards = r.session.list("cards");
        String nick = r.p("newNickName", "nickname");
        if (nick == null) {
            nick = cardType(number) + " " + number.substring(number.length() - 4);
        }
        if (Json.find(cards, "cardNickname", nick) != null) {
            return Json.fail(1, "Ya tienes una tarjeta con el nombre " + nick);
        }
        String id = Json.id("card");
        JsonObject card = Json.object("cardId", id, "cardNickname", nick, "cardNumber", "************" + number.substring(number.length() - 4),
                "cardType", cardType(number), "encryptedCreditCardNumber", Base64.getEncoder().encodeToString(number.getBytes(StandardCharsets.UTF_8)),
                "expirationMonth", String.format("%02d", month), "expirationYear", String.valueOf(year),
                "nameOnCard", r.p("fullName"), "autoEnroll", r.b("enrolled"), "isFrictionFree", false,
                "isReliable", true, "isTrusted", true, "isVirtual", false, "lpCardStatus", true,
                "billingAddress", Json.put(new JsonObject(), r, "firstName", "lastName", "maternalName", "postalCode",
                        "state", "stateId", "city", "settlement", "neighbourhood", "exteriorNumber", "interiorNumber",
                        "building", "mobilePhoneNumber"));
        Json.child(card, "billingAddress").addProperty("street", r.p("streetName"));
        cards.add(card);
        if (r.b("isDefault") || cards.size() == 1) {
            r.user().addProperty("defaultCardId", id);
        }
        return Json.object("eligibletoLink", "storeCard".equals(cardType(number)));
    }

    private static Object editCard(Req r) {
        if (r.user() == null) {
            return Json.noSession();
        }
        JsonArray cards = r.session.list("cards");
        JsonObject card = Json.find(cards, "cardNickname", r.p("currentNickName", "nickname"));
        if (card == null) {
            return Json.fail(1, "La tarjeta no existe");
        }
        String nick = r.p("newNickName");
        if (nick != null) {
            card.addProperty("cardNickname", nick);
        }
        JsonObject billing = Json.child(card, "billingAddress");
        Json.put(billing, r, "firstName", "lastName", "maternalName", "postalCode", "state", "stateId", "city",
                "settlement", "neighbourhood", "exteriorNumber", "interiorNumber", "building", "mobilePhoneNumber");
        if (r.p("streetName") != null) {
            billing.addProperty("street", r.p("streetName"));
        }
        if (r.b("isDefault")) {
            r.user().addProperty("defaultCardId", Json.string(card, "cardId"));
        }
        return new JsonObject();
    }

    private static Object defaultCard(Req r) {
        if (r.user() == null) {
            return Json.noSession();
        }
        String type = r.or("paymentType", "creditCard");
        JsonObject card = Json.find(r.session.list("cards"), "cardNickname", r.p("nickname"));
        if (card == null && type.toLowerCase().contains("card")) {
            return Json.fail(1, "La tarjeta no existe");
        }
        r.user().addProperty("defaultPaymentType", type);
        if (card != null) {
            r.user().addProperty("defaultCardId", Json.string(card, "cardId"));
        }
        return new JsonObject();
    }

    private static Object nicknames(Req r) {
        if (r.user() == null) {
            return Json.noSession();
        }
        JsonArray results = new JsonArray();
        for (JsonElement e : r.array("cardDetails")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject card = Json.find(r.session.list("cards"), "cardNickname", Json.string(d, "nickName"));
            if (card == null) {
                results.add(Json.fail(1, "La tarjeta " + Json.string(d, "nickName") + " no existe").get("status"));
            } else {
                card.addProperty("cardNickname", Json.string(d, "newNickName"));
                results.add(Json.okStatus());
            }
        }
        return Json.object("responseList", results);
    }

    /**
     * The payment methods screen's shape: [0] the card method carrying the default card in "info", [1] the other
     * methods in its "subMenu"; "isDefault" follows the user's default payment type.
     */
    private static Object paymentMethods(Req r) {
        if (r.user() == null) {
            return Json.noSession();
        }
        String defType = Json.string(r.user(), "defaultPaymentType");
        String defCard = Json.string(r.user(), "defaultCardId");
        boolean cardDefault = defType == null || defType.toLowerCase().contains("card");
        JsonObject cardMethod = Json.object("id", "creditCard", "name", "Tarjeta de crédito o débito", "isDefault", false);
        for (JsonElement e : r.session.list("cards")) {
            JsonObject c = e.getAsJsonObject();
            if (Json.string(c, "cardId").equals(defCard)) {
                cardMethod.addProperty("isDefault", cardDefault);
                cardMethod.add("info", Json.object("cardType", Json.string(c, "cardType"), "idCard", 0, "lpCardStatus", true,
                        "cardName", Json.string(c, "cardNickname"), "cardNumber", Json.string(c, "cardNumber")));
            }
        }
        JsonArray others = new JsonArray();
        others.add(Json.object("id", "paypal", "name", "PayPal", "isDefault", "paypal".equals(defType)));
        others.add(Json.object("id", "cash", "name", "Efectivo en tienda", "isDefault", "cash".equals(defType)));
        JsonArray methods = new JsonArray();
        methods.add(cardMethod);
        methods.add(Json.object("id", "others", "name", "Otros métodos de pago", "isDefault", false, "subMenu", others));
        return Json.object("paymenMethods", methods, "sectionTitle", "Métodos de pago");
    }
}
