// Stand-in for the Auth0 tenant (its Universal Login page and its Authentication API), reached
// with no network: the real Auth0 library (com.auth0.android:auth0) sends its requests to this
// NetworkingClient when the setting auth0_networking_client names it. Users are the backend
// stand-in's live records (handed over when it starts), so a changed password holds here too.
// It answers /oauth/token (authorization_code with PKCE, refresh_token) and /.well-known/jwks.json;
// tokens are JWTs signed RS256 with a key made for the process, so the library verifies the ID
// token for real.
// signIn(authorizeUri, email, password) plays the login page: it checks the user and returns the
// redirect the page would send the browser to.
package auth0server;

import android.net.Uri;

import com.auth0.android.request.NetworkingClient;
import com.auth0.android.request.RequestOptions;
import com.auth0.android.request.ServerResponse;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class LocalAuth0Server implements NetworkingClient {

    private static final String KID = "local-key";
    private static final long TOKEN_SECONDS = 3600;
    private static KeyPair keys;
    private static byte[] secret;

    private static synchronized KeyPair keys() throws Exception {
        if (keys == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keys = generator.generateKeyPair();
            secret = new byte[32];
            new java.security.SecureRandom().nextBytes(secret);
        }
        return keys;
    }

    // ---- the login page ----

    /** Redirect with code and state for a known user and password, or with error=access_denied. */
    public static Uri signIn(Uri authorize, String email, String password) throws Exception {
        Uri.Builder redirect = Uri.parse(authorize.getQueryParameter("redirect_uri")).buildUpon()
                .appendQueryParameter("state", authorize.getQueryParameter("state"));
        JsonObject user = findUser(email);
        if (user == null || !password.equals(str(user, "password"))) {
            return redirect.appendQueryParameter("error", "access_denied")
                    .appendQueryParameter("error_description", "Wrong email or password.").build();
        }
        JsonObject code = new JsonObject();
        code.addProperty("email", str(user, "email"));
        code.addProperty("client_id", authorize.getQueryParameter("client_id"));
        code.addProperty("audience", authorize.getQueryParameter("audience"));
        code.addProperty("scope", authorize.getQueryParameter("scope"));
        code.addProperty("nonce", authorize.getQueryParameter("nonce"));
        code.addProperty("challenge", authorize.getQueryParameter("code_challenge"));
        code.addProperty("redirect_uri", authorize.getQueryParameter("redirect_uri"));
        code.addProperty("exp", now() + 600);
        return redirect.appendQueryParameter("code", seal(code)).build();
    }

    // ---- the Authentication API ----

    @Override
    public ServerResponse load(String url, RequestOptions options) {
        try {
            Uri uri = Uri.parse(url);
            String path = uri.getPath() == null ? "" : uri.getPath();
            if (path.endsWith("/.well-known/jwks.json")) {
                return json(200, jwks());
            }
            if (path.endsWith("/oauth/token")) {
                return token("https://" + uri.getAuthority() + "/", options.getParameters());
            }
            return json(404, error("not_found", "No existe " + path));
        } catch (Exception e) {
            return json(500, error("server_error", String.valueOf(e.getMessage())));
        }
    }

    private ServerResponse token(String issuer, Map<String, Object> p) throws Exception {
        String grant = String.valueOf(p.get("grant_type"));
        String clientId = String.valueOf(p.get("client_id"));
        JsonObject grantData;
        if ("authorization_code".equals(grant)) {
            grantData = open(String.valueOf(p.get("code")));
            if (grantData == null || grantData.get("exp").getAsLong() < now()
                    || !clientId.equals(str(grantData, "client_id"))
                    || !String.valueOf(p.get("redirect_uri")).equals(str(grantData, "redirect_uri"))) {
                return json(403, error("invalid_grant", "Invalid authorization code"));
            }
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(String.valueOf(p.get("code_verifier")).getBytes(StandardCharsets.US_ASCII));
            if (!b64(digest).equals(str(grantData, "challenge"))) {
                return json(403, error("invalid_grant", "Failed to verify code verifier"));
            }
        } else if ("refresh_token".equals(grant)) {
            grantData = open(String.valueOf(p.get("refresh_token")));
            if (grantData == null || !clientId.equals(str(grantData, "client_id"))) {
                return json(403, error("invalid_grant", "Unknown or invalid refresh token."));
            }
            grantData.remove("nonce");
        } else {
            return json(403, error("unsupported_grant_type", "Grant type not allowed: " + grant));
        }
        JsonObject user = findUser(str(grantData, "email"));
        if (user == null) {
            return json(403, error("invalid_grant", "Unknown user"));
        }
        long iat = now();
        JsonObject access = claims(user, issuer, str(grantData, "audience"), iat);
        access.addProperty("scope", str(grantData, "scope"));
        access.addProperty("https://mitedor.com.mx/isSignUp", false);
        JsonObject id = claims(user, issuer, clientId, iat);
        id.addProperty("name", str(user, "firstName") + " " + str(user, "lastName"));
        if (grantData.has("nonce") && !grantData.get("nonce").isJsonNull()) {
            id.add("nonce", grantData.get("nonce"));
        }
        JsonObject refresh = new JsonObject();
        refresh.addProperty("email", str(user, "email"));
        refresh.addProperty("client_id", clientId);
        refresh.addProperty("audience", str(grantData, "audience"));
        refresh.addProperty("scope", str(grantData, "scope"));
        JsonObject body = new JsonObject();
        body.addProperty("access_token", jwt(access));
        body.addProperty("id_token", jwt(id));
        body.addProperty("refresh_token", seal(refresh));
        body.addProperty("token_type", "Bearer");
        body.addProperty("expires_in", TOKEN_SECONDS);
        body.addProperty("scope", str(grantData, "scope"));
        return json(200, body);
    }

    private static JsonObject claims(JsonObject user, String issuer, String audience, long iat) {
        JsonObject c = new JsonObject();
        c.addProperty("iss", issuer);
        c.addProperty("sub", str(user, "auth0Id"));
        c.addProperty("aud", audience);
        c.addProperty("email", str(user, "email"));
        c.addProperty("iat", iat);
        c.addProperty("exp", iat + TOKEN_SECONDS);
        return c;
    }

    private static JsonObject jwks() throws Exception {
        RSAPublicKey key = (RSAPublicKey) keys().getPublic();
        JsonObject k = new JsonObject();
        k.addProperty("alg", "RS256");
        k.addProperty("use", "sig");
        k.addProperty("kty", "RSA");
        k.addProperty("kid", KID);
        k.addProperty("n", b64(unsigned(key.getModulus().toByteArray())));
        k.addProperty("e", b64(unsigned(key.getPublicExponent().toByteArray())));
        JsonArray list = new JsonArray();
        list.add(k);
        JsonObject body = new JsonObject();
        body.add("keys", list);
        return body;
    }

    // ---- tokens ----

    private static String jwt(JsonObject payload) throws Exception {
        JsonObject header = new JsonObject();
        header.addProperty("alg", "RS256");
        header.addProperty("typ", "JWT");
        header.addProperty("kid", KID);
        String content = b64(header.toString().getBytes(StandardCharsets.UTF_8)) + "."
                + b64(payload.toString().getBytes(StandardCharsets.UTF_8));
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(keys().getPrivate());
        signature.update(content.getBytes(StandardCharsets.US_ASCII));
        return content + "." + b64(signature.sign());
    }

    /** Opaque value (code, refresh token): the data and an HMAC of it. */
    private static String seal(JsonObject data) throws Exception {
        String body = b64(data.toString().getBytes(StandardCharsets.UTF_8));
        return body + "." + mac(body);
    }

    private static JsonObject open(String sealed) throws Exception {
        int dot = sealed.lastIndexOf('.');
        if (dot < 0 || !MessageDigest.isEqual(mac(sealed.substring(0, dot)).getBytes(StandardCharsets.US_ASCII),
                sealed.substring(dot + 1).getBytes(StandardCharsets.US_ASCII))) {
            return null;
        }
        return JsonParser.parseString(new String(Base64.getUrlDecoder().decode(sealed.substring(0, dot)),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String mac(String body) throws Exception {
        keys();
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret, "HmacSHA256"));
        return b64(mac.doFinal(body.getBytes(StandardCharsets.US_ASCII)));
    }

    // ---- users ----

    /** The backend stand-in's live user records (backend.BackendServer hands them over when it starts). */
    public static JsonArray users = new JsonArray();

    private static JsonObject findUser(String email) {
        for (JsonElement e : users) {
            if (email != null && email.equalsIgnoreCase(str(e.getAsJsonObject(), "email"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- helpers ----

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static byte[] unsigned(byte[] bytes) {
        return bytes.length > 1 && bytes[0] == 0 ? java.util.Arrays.copyOfRange(bytes, 1, bytes.length) : bytes;
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static JsonObject error(String code, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error", code);
        o.addProperty("error_description", description);
        return o;
    }

    private static ServerResponse json(int status, JsonObject body) {
        Map<String, List<String>> headers = Collections.singletonMap("Content-Type",
                Collections.singletonList("application/json"));
        return new ServerResponse(status, new ByteArrayInputStream(body.toString().getBytes(StandardCharsets.UTF_8)), headers);
    }
}
