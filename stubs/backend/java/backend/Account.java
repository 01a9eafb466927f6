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
                return J.fail(1, "Usuario no registrado");
            }
            Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
            String claims = J.o("uid", J.s(u, "profileId"), "email", J.s(u, "email"), "iat", System.currentTimeMillis() / 1000).toString();
            return J.o("token", b64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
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
                return J.fail(1, "No encontramos una cuenta con el correo " + email);
            }
            return J.o("email", email, "userMessage", "Te enviamos un correo a " + email + " para restablecer tu contraseña.");
        });
        atg(0, "account/getAccountSumary", r -> r.user() == null ? J.noSession() : profile(r.user()));
        atg(2, "account/updateAccount", Account::updateProfile);
        atg(0, "account/preferences", r -> {
            if (r.user() == null) {
                return J.noSession();
            }
            JsonObject prefs = J.child(r.user(), "preferences");
            return J.o("preferences", prefs.get("list"), "notifyAbandonedProducts", prefs.get("notifyAbandonedProducts"));
        });
        atg(2, "account/preferences", Account::updatePreferences);
        atg(1, "v4/account/vinculateUserAuth0", r -> {
            JsonObject primary = userForToken(r.p("tokenPrimary"));
            JsonObject secondary = userForToken(r.p("tokenSecundary"));
            if (primary == null || secondary == null) {
                return J.fail(1, "No fue posible vincular las cuentas");
            }
            r.session.login(primary);
            return new JsonObject();
        });
        atg(1, "v2/account/link", r -> {
            JsonObject u = Session.findUser("email", r.p("demail", "semail"));
            return J.o("profileExists", u != null);
        });
        atg(1, "v2/account/activateLinkProfile", r -> {
            JsonObject u = Session.findUser("linkKey", r.p("linkKey"));
            if (u == null) {
                return J.fail(1, "La liga de activación no es válida");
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
                return J.noSession();
            }
            boolean removed = J.remove(r.session.list("storeCNCs"), "locationId", r.p("locationId", "nickname"));
            return removed ? new JsonObject() : J.fail(1, "La tienda no está en tu cuenta");
        });
        // saved payment cards
        atg(0, "account/credit-cards", Account::cards);
        atg(1, "account/credit-cards", Account::addCard);
        atg(1, "account/validate/credit-cards", Account::addCard);
        atg(2, "account/credit-cards", Account::editCard);
        atg(3, "account/credit-cards", r -> {
            if (r.user() == null) {
                return J.noSession();
            }
            return J.remove(r.session.list("cards"), "cardNickname", r.p("nickname")) ? new JsonObject()
                    : J.fail(1, "La tarjeta no existe");
        });
        atg(1, "account/credit-cards/default", Account::defaultCard);
        atg(1, "v4/checkout/setDefaultPayment", Account::defaultCard);
        atg(2, "account/nick-name", Account::nicknames);
        atg(0, "v4/checkout/getPaymentMethod", Account::paymentMethods);
        for (String v : new String[]{"v2", "v4"}) {
            atg(0, v + "/forms/getForm", r -> {
                JsonObject forms = J.obj("content").getAsJsonObject("forms");
                JsonObject f = forms.getAsJsonObject(r.or("required-forms", ""));
                return f == null ? J.fail(1, "El formulario no existe") : J.o("formData", J.o("formulario", f));
            });
        }
        atg(0, "common/cardTypeDetails", r -> J.o("cardType", cardType(r.p("bin", "cardNumber"))));
        atg(0, "v3/plp/getConfiguration", r -> J.o("enableEddForSoftLine", true, "enableEddForBigTicket", true,
                "BinConfigurations", J.o("cardBinLength", "6", "enableBinLength", "true"), "fourStarsText", "****"));
    }

    // ---- session and login -------------------------------------------------------------------------------------

    private static Object checkProfile(Req r) {
        JsonObject u = r.user();
        boolean in = u != null;
        return J.o("loggedIn", in, "isLoggedIn", in, "profileId", in ? J.s(u, "profileId") : null,
                "email", in ? J.s(u, "email") : null, "firstName", in ? J.s(u, "firstName") : null);
    }

    private static Object loginWithPassword(Req r) {
        String email = r.p("username", "email", "login");
        JsonObject u = Session.findUser("email", email);
        if (u == null || !J.s(u, "password").equals(r.p("password"))) {
            JsonObject f = J.fail(1, "El correo o la contraseña no son correctos");
            f.add("loginError", J.a("El correo o la contraseña no son correctos"));
            return f;
        }
        r.session.login(u);
        return login(r.user(), null);
    }

    private static Object loginWithToken(Req r) {
        String token = r.p("token");
        JsonObject u = userForToken(token);
        if (u == null) {
            return J.fail(401, "La sesión no es válida, inicia sesión nuevamente");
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
            for (JsonElement t : J.arr(u, "tokens")) {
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
                String v = J.s(claims, k);
                if (k.equals("email") || k.endsWith("/email")) {
                    JsonObject u = Session.findUser("email", v);
                    if (u != null) {
                        return u;
                    }
                }
            }
            JsonObject u = Session.findUser("auth0Id", J.s(claims, "sub"));
            return u != null ? u : Session.findUser("profileId", J.s(claims, "sub"));
        } catch (RuntimeException ex) {
            return null;
        }
    }

    /** The LoginDto of a user. */
    static JsonObject login(JsonObject u, String token) {
        return J.o("profileId", J.s(u, "profileId"), "emailId", J.s(u, "email"), "firstName", J.s(u, "firstName"),
                "lastName", J.s(u, "lastName"), "maternalName", J.s(u, "maternalName"), "gender", J.s(u, "gender"),
                "birthday", J.s(u, "birthday"), "gtmUserId", J.s(u, "gtmUserId"),
                "monederoAccNumber", J.s(u, "monederoAccNumber"), "token", token,
                "dataCredit", Credit.dataCredit(u), "socialMediaInfo", u.get("socialMediaInfo"),
                "eventDetails", Gift.userEventsInfo(u), "profileExists", true, "profileExist", true,
                "redirectToChangePassword", false, "askForVerification", false, "source", "app");
    }

    private static Object register(Req r) {
        String email = r.p("email", "login");
        if (email == null || r.p("password") == null) {
            return J.fail(1, "El correo y la contraseña son obligatorios");
        }
        if (Session.findUser("email", email) != null) {
            return J.fail(1, "Ya existe una cuenta con el correo " + email);
        }
        JsonObject u = J.o("profileId", J.id("100"), "email", email, "password", r.p("password"),
                "firstName", r.p("firstName"), "lastName", r.p("paternalLastname", "lastName"),
                "maternalName", r.p("maternalLastname", "maternalName"), "gender", r.p("gender"),
                "birthday", r.p("birthYear") == null ? null : String.format("%s-%02d-%02d", r.p("birthYear"), r.i("birthMonth", 1), r.i("birthDay", 1)),
                "gtmUserId", J.id("gtm"));
        r.session.login(u);
        return login(r.user(), null);
    }

    private static Object updatePassword(Req r) {
        JsonObject u = r.user();
        if (u == null) {
            return J.noSession();
        }
        String old = r.p("oldPassword", "currentPassword", "password");
        String neu = r.p("newPassword");
        String confirm = r.p("confirmPassword", "newPassword");
        if (old == null || !old.equals(J.s(u, "password"))) {
            return J.fail(1, "La contraseña actual no es correcta");
        }
        if (neu == null || neu.length() < 8 || !neu.equals(confirm)) {
            return J.fail(1, "La nueva contraseña debe tener al menos 8 caracteres y coincidir con la confirmación");
        }
        u.addProperty("password", neu);
        return new JsonObject();
    }

    /** The ProfileDto (account summary) of a user. */
    static JsonObject profile(JsonObject u) {
        String birthday = J.s(u, "birthday");
        String[] ymd = birthday == null ? new String[0] : birthday.split("-");
        return J.o("profileId", J.s(u, "profileId"), "firstName", J.s(u, "firstName"), "lastName", J.s(u, "lastName"),
                "paternalLastname", J.s(u, "lastName"), "maternalName", J.s(u, "maternalName"),
                "maternalLastname", J.s(u, "maternalName"), "email", J.s(u, "email"), "emailId", J.s(u, "email"),
                "gender", J.s(u, "gender"), "birthday", birthday,
                "birthDate", ymd.length == 3 ? ymd[2] + "/" + ymd[1] + "/" + ymd[0] : null,
                "birthDay", ymd.length == 3 ? ymd[2] : null, "birthMonth", ymd.length == 3 ? ymd[1] : null,
                "birthYear", ymd.length == 3 ? ymd[0] : null, "phoneNumber", J.s(u, "phone"),
                "monederoAccNumber", J.s(u, "monederoAccNumber"), "memberBarcode", J.s(u, "monederoAccNumber"));
    }

    private static Object updateProfile(Req r) {
        JsonObject u = r.user();
        if (u == null) {
            return J.noSession();
        }
        String email = r.p("email");
        if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return J.fail(1, "El correo electrónico no es válido");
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
            return J.noSession();
        }
        JsonObject prefs = J.child(r.user(), "preferences");
        JsonArray enabled = r.array("enabledPreferences");
        for (JsonElement e : J.arr(prefs, "list")) {
            JsonObject p = e.getAsJsonObject();
            boolean on = false;
            for (JsonElement id : enabled) {
                on |= id.getAsString().equals(J.s(p, "id"));
            }
            p.addProperty("enabled", on);
        }
        prefs.addProperty("notifyAbandonedProducts", r.b("notifyAbandonedCart"));
        return new JsonObject();
    }

    // ---- addresses ---------------------------------------------------------------------------------------------

    private static Object addresses(Req r) {
        if (r.user() == null) {
            return J.noSession();
        }
        JsonArray list = r.session.list("addresses");
        String def = null;
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("isDefaultAddress").getAsBoolean()) {
                def = J.s(e.getAsJsonObject(), "repositoryId");
            }
        }
        JsonArray stores = r.session.list("storeCNCs");
        boolean storeDefault = false;
        for (JsonElement e : stores) {
            storeDefault |= e.getAsJsonObject().get("isDefault").getAsBoolean();
        }
        return J.o("addresses", list, "defaultAddressRepositoryId", def, "isStoreDefault", storeDefault,
                "storeCNCs", stores);
    }

    /** Adds an address (key null) or edits the one whose id or nickname is the key. */
    private static Object saveAddress(Req r, String key) {
        if (r.user() == null) {
            return J.noSession();
        }
        JsonArray list = r.session.list("addresses");
        JsonObject a;
        String nick = r.p("newNickName", "nickName", "nickname");
        if (key == null) {
            if (r.p("postalCode") == null || !r.p("postalCode").matches("\\d{5}")) {
                return J.fail(1, "El código postal debe tener 5 dígitos");
            }
            if (J.find(list, "nickName", nick) != null) {
                return J.fail(1, "Ya tienes una dirección con el nombre " + nick);
            }
            String id = J.id("addr");
            a = J.o("repositoryId", id, "addressId", id, "type", "ADDRESS", "country", "México",
                    "addressType", "SHIPPING_ADDRESS", "isDefaultAddress", false, "isEventAssociated", false, "eventCount", 0);
            list.add(a);
        } else {
            a = J.find(list, "repositoryId", key);
            a = a != null ? a : J.find(list, "nickName", key);
            if (a == null) {
                return J.fail(1, "La dirección no existe");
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
            markDefault(list, J.s(a, "repositoryId"));
        }
        return new JsonObject();
    }

    private static void markDefault(JsonArray list, String id) {
        for (JsonElement e : list) {
            e.getAsJsonObject().addProperty("isDefaultAddress", J.s(e.getAsJsonObject(), "repositoryId").equals(id));
        }
    }

    private static Object deleteAddress(Req r) {
        if (r.user() == null) {
            return J.noSession();
        }
        JsonArray list = r.session.list("addresses");
        String key = r.p("locationId", "nickname", "addressId");
        JsonObject a = J.find(list, "repositoryId", key);
        a = a != null ? a : J.find(list, "nickName", key);
        if (a == null) {
            return J.fail(1, "La dirección no existe");
        }
        list.remove(a);
        if (a.get("isDefaultAddress").getAsBoolean() && list.size() > 0) {
            markDefault(list, J.s(list.get(0).getAsJsonObject(), "repositoryId"));
        }
        return new JsonObject();
    }

    private static Object setDefaultAddress(Req r, String key) {
        if (r.user() == null) {
            return J.noSession();
        }
        JsonArray list = r.session.list("addresses");
        JsonArray stores = r.session.list("storeCNCs");
        JsonObject a = J.find(list, "repositoryId", key);
        a = a != null ? a : J.find(list, "nickName", key);
        JsonObject s = J.find(stores, "locationId", key);
        if (a == null && s == null) {
            return J.fail(1, "La dirección no existe");
        }
        markDefault(list, a == null ? "" : J.s(a, "repositoryId"));
        for (JsonElement e : stores) {
            e.getAsJsonObject().addProperty("isDefault", e.getAsJsonObject() == s);
            e.getAsJsonObject().addProperty("default", e.getAsJsonObject() == s);
        }
        return new JsonObject();
    }

    private static Object addStore(Req r) {
        if (r.user() == null) {
            return J.noSession();
        }
        JsonObject store = Lists.store(r.p("locationId"));
        if (store == null) {
            return J.fail(1, "La tienda no existe");
        }
        JsonArray stores = r.session.list("storeCNCs");
        if (J.find(stores, "locationId", r.p("locationId")) == null) {
            stores.add(J.o("locationId", J.s(store, "storeId"), "name", J.s(store, "name"),
                    "latitude", J.s(store, "latitude"), "longitude", J.s(store, "longitude"),
                    "moduloDeCnC", r.or("moduloDeCnC", J.s(store, "address")), "isDefault", false, "default", false));
        }
        if (r.b("isDefault")) {
            setDefaultAddress(r, r.p("locationId"));
        }
        return new JsonObject();
    }

    // ---- saved cards -------------------------------------------------------------------------------------------

    private static Object cards(Req r) {
        if (r.user() == null) {
            return J.noSession();
        }
        return J.o("cardsList", r.session.list("cards"), "defaultCardId", J.s(r.user(), "defaultCardId"));
    }

    static String cardType(String number) {
        if (number == null || number.isEmpty()) {
            return "unknown";
        }
        for (JsonElement e : J.obj("credit").getAsJsonArray("storeBins")) {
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
            return J.noSession();
        }
        String number = r.p("creditCardNumber");
        if (!luhn(number)) {
            return J.fail(1, "El número de tarjeta no es válido");
        }
        int month = r.i("month", 0);
        int year = r.i("year", 0);
        year = year < 100 ? 2000 + year : year;
        int now = Integer.parseInt(J.date("yyyyMM", 0));
        if (month < 1 || month > 12 || year * 100 + month < now) {
            return J.fail(1, "La tarjeta está vencida");
        }
        JsonArray cards = r.session.list("cards");
        String nick = r.p("newNickName", "nickname");
        if (nick == null) {
            nick = cardType(number) + " " + number.substring(number.length() - 4);
        }
        if (J.find(cards, "cardNickname", nick) != null) {
            return J.fail(1, "Ya tienes una tarjeta con el nombre " + nick);
        }
        String id = J.id("card");
        JsonObject card = J.o("cardId", id, "cardNickname", nick, "cardNumber", "************" + number.substring(number.length() - 4),
                "cardType", cardType(number), "encryptedCreditCardNumber", Base64.getEncoder().encodeToString(number.getBytes(StandardCharsets.UTF_8)),
                "expirationMonth", String.format("%02d", month), "expirationYear", String.valueOf(year),
                "nameOnCard", r.p("fullName"), "autoEnroll", r.b("enrolled"), "isFrictionFree", false,
                "isReliable", true, "isTrusted", true, "isVirtual", false, "lpCardStatus", true,
                "billingAddress", J.put(new JsonObject(), r, "firstName", "lastName", "maternalName", "postalCode",
                        "state", "stateId", "city", "settlement", "neighbourhood", "exteriorNumber", "interiorNumber",
                        "building", "mobilePhoneNumber"));
        J.child(card, "billingAddress").addProperty("street", r.p("streetName"));
        cards.add(card);
        if (r.b("isDefault") || cards.size() == 1) {
            r.user().addProperty("defaultCardId", id);
        }
        return J.o("eligibletoLink", "storeCard".equals(cardType(number)));
    }

    private static Object editCard(Req r) {
        if (r.user() == null) {
            return J.noSession();
        }
        JsonArray cards = r.session.list("cards");
        JsonObject card = J.find(cards, "cardNickname", r.p("currentNickName", "nickname"));
        if (card == null) {
            return J.fail(1, "La tarjeta no existe");
        }
        String nick = r.p("newNickName");
        if (nick != null) {
            card.addProperty("cardNickname", nick);
        }
        JsonObject billing = J.child(card, "billingAddress");
        J.put(billing, r, "firstName", "lastName", "maternalName", "postalCode", "state", "stateId", "city",
                "settlement", "neighbourhood", "exteriorNumber", "interiorNumber", "building", "mobilePhoneNumber");
        if (r.p("streetName") != null) {
            billing.addProperty("street", r.p("streetName"));
        }
        if (r.b("isDefault")) {
            r.user().addProperty("defaultCardId", J.s(card, "cardId"));
        }
        return new JsonObject();
    }

    private static Object defaultCard(Req r) {
        if (r.user() == null) {
            return J.noSession();
        }
        String type = r.or("paymentType", "creditCard");
        JsonObject card = J.find(r.session.list("cards"), "cardNickname", r.p("nickname"));
        if (card == null && type.toLowerCase().contains("card")) {
            return J.fail(1, "La tarjeta no existe");
        }
        r.user().addProperty("defaultPaymentType", type);
        if (card != null) {
            r.user().addProperty("defaultCardId", J.s(card, "cardId"));
        }
        return new JsonObject();
    }

    private static Object nicknames(Req r) {
        if (r.user() == null) {
            return J.noSession();
        }
        JsonArray results = new JsonArray();
        for (JsonElement e : r.array("cardDetails")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject card = J.find(r.session.list("cards"), "cardNickname", J.s(d, "nickName"));
            if (card == null) {
                results.add(J.fail(1, "La tarjeta " + J.s(d, "nickName") + " no existe").get("status"));
            } else {
                card.addProperty("cardNickname", J.s(d, "newNickName"));
                results.add(J.okStatus());
            }
        }
        return J.o("responseList", results);
    }

    /**
     * The payment methods screen's shape: [0] the card method carrying the default card in "info", [1] the other
     * methods in its "subMenu"; "isDefault" follows the user's default payment type.
     */
    private static Object paymentMethods(Req r) {
        if (r.user() == null) {
            return J.noSession();
        }
        String defType = J.s(r.user(), "defaultPaymentType");
        String defCard = J.s(r.user(), "defaultCardId");
        boolean cardDefault = defType == null || defType.toLowerCase().contains("card");
        JsonObject cardMethod = J.o("id", "creditCard", "name", "Tarjeta de crédito o débito", "isDefault", false);
        for (JsonElement e : r.session.list("cards")) {
            JsonObject c = e.getAsJsonObject();
            if (J.s(c, "cardId").equals(defCard)) {
                cardMethod.addProperty("isDefault", cardDefault);
                cardMethod.add("info", J.o("cardType", J.s(c, "cardType"), "idCard", 0, "lpCardStatus", true,
                        "cardName", J.s(c, "cardNickname"), "cardNumber", J.s(c, "cardNumber")));
            }
        }
        JsonArray others = new JsonArray();
        others.add(J.o("id", "paypal", "name", "PayPal", "isDefault", "paypal".equals(defType)));
        others.add(J.o("id", "cash", "name", "Efectivo en tienda", "isDefault", "cash".equals(defType)));
        JsonArray methods = new JsonArray();
        methods.add(cardMethod);
        methods.add(J.o("id", "others", "name", "Otros métodos de pago", "isDefault", false, "subMenu", others));
        return J.o("paymenMethods", methods, "sectionTitle", "Métodos de pago");
    }
}
