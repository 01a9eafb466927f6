/*
 * Stores app settings and user data as strings in one private SharedPreferences file, and encrypts
 * the values of flagged keys with an RSA key pair held in the Android keystore. Callers pass a
 * PropertyKey, and its flag decides whether setProperty encrypts before writing and getProperty
 * decrypts after reading; the String overloads skip that and work on the raw stored text. The key
 * pair is created on the first encrypted write. If the keystore cannot be opened, every encrypted
 * key reads as null and writes to it are dropped, while plain keys keep working.
 */
package util.navigation2;

import android.app.Activity;
import android.content.SharedPreferences;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.security.auth.x500.X500Principal;

import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.PriceUtils;

public class PropertiesManager {

    private static PropertiesManager instance;
    /**
     * Reassigned to a fresh editor on each write, so it carries no state between calls; each write
     * is committed synchronously.
     */
    private SharedPreferences.Editor editor;
    /**
     * Null when opening the keystore failed; encrypt and decrypt check this first and return null.
     */
    private KeyStore keyStore;

    /**
     * Set up when the singleton is built, so the application context in AppSession must already
     * exist at the first getInstance call.
     */
    private SharedPreferences preferences = AppSession.getInstance().getAppContext().getSharedPreferences(
            "mx.com.mitedor.shoppingapp.PREFERENCES_FILE_KEY", Activity.MODE_PRIVATE);

    private PropertiesManager() {
        // Prepare the keystore
        try {
            // load(null) must run before the keystore can be queried; this provider takes no
            // stream or password.
            keyStore = KeyStore.getInstance("AndroidKeystore");
            keyStore.load(null);
        } catch (Exception e) {
            Log.e("PropertiesManager", "Error while initializing the keystore", e);
            keyStore = null;
        }
    }

    /**
     * Generates the RSA pair only when the alias is absent, so an existing key, and every value
     * encrypted with it, survives repeated calls.
     */
    private void createKeyPair() {
        if (keyStore == null) {
            return;
        }
        try {
            // Check if a key already exists
            if (keyStore.containsAlias("ShappLiverpool")) {
                return;
            }
            // The self-signed certificate is valid from now until one year from now, with serial
            // number 1.
            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            end.add(Calendar.YEAR, 1);
            KeyPairGeneratorSpec builder = new KeyPairGeneratorSpec.Builder(
                    AppSession.getInstance().getAppContext())
                    .setAlias("ShappLiverpool")
                    .setSubject(new X500Principal("CN=ShappKeystore, O=Example Retail, C=MX"))
                    .setSerialNumber(BigInteger.ONE)
                    .setStartDate(start.getTime())
                    .setEndDate(end.getTime())
                    .build();

            KeyPairGenerator keyGen = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
            keyGen.initialize(builder);
            keyGen.generateKeyPair();
        }
        catch (Exception e) {
            // Failures are only logged; encrypt then finds no usable certificate, fails inside its
            // own try block and returns null.
            Log.e("PropertiesManager", e.getMessage(), e);
        }
    }

    /**
     * Reverses encrypt: it Base64-decodes with the same DEFAULT flags, runs the bytes through an
     * RSA decrypt cipher using the private key and reads the plaintext as UTF-8. It returns null
     * for empty input, a missing keystore or any failure, such as a wrong key or corrupted text.
     */
    private String decrypt(@NonNull String value) {
        if (keyStore == null) {
            return null;
        }
        if (PriceUtils.isNullOrEmpty(value)) {
            return null;
        }
        try {
            PrivateKey privateKey = (PrivateKey) keyStore.getKey("ShappLiverpool", null);
            Cipher output = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            output.init(Cipher.DECRYPT_MODE, privateKey);

            CipherInputStream cipherInputStream = new CipherInputStream(
                    new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)), output);
            // The plaintext length is not known in advance, so the cipher stream is drained one
            // byte at a time into a list and then copied into an array.
            ArrayList<Byte> values = new ArrayList<>();
            int nextByte;
            while ((nextByte = cipherInputStream.read()) != -1) {
                values.add((byte)nextByte);
            }

            byte[] bytes = new byte[values.size()];
            for(int i = 0; i < bytes.length; i++) {
                bytes[i] = values.get(i);
            }

            String finalText = new String(bytes, 0, bytes.length, "UTF-8");

            return finalText;
        }
        catch (Exception e) {
            Log.e("PropertiesManager", e.getMessage(), e);
            return null;
        }
    }

    /**
     * Encrypts with the public key, so only the private key held in the keystore can read the
     * result, then Base64-encodes the ciphertext so it can be stored as a string. It returns null
     * for empty input, a missing keystore or any error.
     */
    private String encrypt(@NonNull String value) {
        if (keyStore == null) {
            return null;
        }
        if (PriceUtils.isNullOrEmpty(value)) {
            return null;
        }
        try {
            // Check if the key pair is ready
            if (!keyStore.containsAlias("ShappLiverpool")) {
                // The first encrypted write creates the pair; after that the alias exists and this
                // step is skipped.
                createKeyPair();
            }

            // Obtain the public key to encrypt with
            PublicKey publicKey = keyStore.getCertificate("ShappLiverpool").getPublicKey();
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            // Do the encryption
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            CipherOutputStream cipherOutputStream = new CipherOutputStream(outputStream, cipher);
            cipherOutputStream.write(value.getBytes("UTF-8"));
            // The cipher's final step runs on close, so the ciphertext only reaches outputStream
            // here; toByteArray must come after it.
            cipherOutputStream.close();

            byte[] values = outputStream.toByteArray();
            // DEFAULT flags may insert line breaks; decrypt uses the same flags, which accept
            // them.
            String encryptedText = Base64.encodeToString(values, Base64.DEFAULT);
            return encryptedText;
        }
        catch (Exception e) {
            Log.e("PropertiesManager", e.getMessage(), e);
            return null;
        }
    }

    public static PropertiesManager getInstance() {
        if (instance == null) {
            instance = new PropertiesManager();
        }
        return instance;
    }

    /**
     * Checks only that the raw entry exists, not that an encrypted value still decrypts.
     */
    public boolean hasProperty(PropertiesManager.PropertyKey key){
        if (key == null) {
            return false;
        }

        return preferences.contains(key.getKey());
    }

    /**
     * Reads the raw stored text under any name; for the name of an encrypted PropertyKey this
     * returns the Base64 ciphertext, not the plaintext.
     */
    public String getValue(String key){
        return preferences.getString(key, null);
    }

    /**
     * The stored value, or "" when there is none: a guest's profile id is "", the user of the general notifications
     * (MainActivity stores the inbox under it and counts them with it; SQLite refuses a null bind value).
     */
    public String getValue(PropertiesManager.PropertyKey key) {
        String value = getProperty(key);
        return value != null ? value : "";
    }

    public boolean hasValue(PropertiesManager.PropertyKey key) {
        return hasProperty(key);
    }

    /**
     * Returns null when the key is null, has no entry or fails to decrypt; otherwise it returns
     * the stored text, decrypted when the key is flagged.
     */
    public String getProperty(@NonNull PropertiesManager.PropertyKey key) {
        if (key == null) {
            Log.e("PropertiesManager", "The property to read needs to be specified.");
            return null;
        }

        // Checked first so that a missing entry returns null without reaching decrypt.
        if (!preferences.contains(key.getKey())) {
            return null;
        }

        String value = preferences.getString(key.getKey(), null);
        return key.isEncrypted() ? decrypt(value) : value;
    }

    public void removeProperty(@NonNull PropertiesManager.PropertyKey key) {
        if (key == null) {
            return;
        }

        // An editor is opened only when there is an entry to remove.
        if (preferences.contains(key.getKey())) {
            editor = preferences.edit();
            editor.remove(key.getKey());
            editor.commit();
        }
    }

    /**
     * Writes the value as it is under any name, with no encryption and no empty check, unlike
     * setProperty.
     */
    public void saveString(@NonNull String key, @NonNull String value) {
        editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void setProperty(@NonNull PropertiesManager.PropertyKey key, @NonNull String value) {
        if (key == null) {
            return;
        }

        // Null or empty values are not written and do not clear an existing entry; removeProperty
        // is the way to delete one.
        if (PriceUtils.isNullOrEmpty(value)) {
            String message = "Didn't store the property" + key.getKey() +
                    "since the value was null or empty";
            return;
        }

        if (key.isEncrypted()) {
            // If encryption fails, value becomes null and the write below is skipped, so the
            // previous entry stays.
            value = encrypt(value);
        }
        if (value != null) {
            editor = preferences.edit();
            editor.putString(key.getKey(), value);
            editor.commit();
        }
    }

    /**
     * Each constant pairs the preferences entry name with whether its value is encrypted; four are
     * encrypted: UserEmail, UserPassword, MonederoAccNumber and SessionId. SessionManager.Key
     * looks constants up by name, so renaming SessionId or ProfileId breaks that lookup.
     */
    public enum PropertyKey {
        UserEmail("user_email", true),
        UserPassword("user_pwd", true),
        UserFirstName("user_firstname", false),
        UserSecondName("user_secondname", false),
        Token("user_token", false),
        SocialMediaId("user_socialMediaId", false),
        SocialMediaName("user_socialMediaName", false),
        ProfileId("user_pro", false),
        MonederoAccNumber("MonederoAccNumber", true),
        SessionId("session_id", true),
        UserLastName("user_lastname", false),
        UserMotherLastName("user_motherLastName", false),
        EmailId("user_email_id", false),
        Gender("user_gender", false),
        Birthday("user_birthday", false),
        DataCredit("data_credit", false),
        LabelsCreditCache("labels_credit_cache", false),
        LabelsCreditCacheHP("labels_credit_cache_hp", false),
        LabelsCardOnCache("labels_card_on_cache", false),
        LabelsCredit("labels_credit", false),
        LabelsCreditHP("labels_credit_hp", false),
        LabelsCardOn("labels_card_on", false),
        LabelsCardLockCat("labels_card_lock_cat", false),
        LabelsCardApplyV2FMSEnable("labels_card_apply_v2_fms_enable", false),
        LabelsOtpEnable("labels_top_enable", false),
        LabelsCardApplyV2PassportEnable("labels_card_apply_v2_passport_enable", false),
        LabelsCustomerMsgError500("labels_customer_msg_error_500", false),
        LabelsNipButtonAdmin("labels_nip_button_admin", false),
        LabelsCardApplySeguros("labels_card_apply_seguros", false),
        LabelsAddCreditCard("labels_add_credit_card", false),
        LabelsCardApplyV2("card_apply_v2", false),
        LabelCardsValidator("labels_cards_validator_enable_module", false),
        LabelsIncreaseLine("labels_increase_line", false),
        LabelsEnableRuc("labels_enable_ruc", false),

        LabelsCardsMsgErrorPayments("labels_cards_msg_error_payments", false),
        HtmlFaqsCredit("html_faqs_credit", false),
        HtmlFaqsCreditEmp("html_faqs_credit_emp", false),
        HtmlFaqsCreditSLV2("html_faqs_credit_sl_v2", false),
        HtmlTermsHubCredit("html_terms_hub_credit", false),
        HtmlMoreInfoHubCredit("html_more_info_hub_credit", false),
        IsFacebook("is_facebook", false),
        EnableRequestCreditCard("enable_requestCreditCard", false),
        CardAliasPaymentHub("card_alias_payment_hub", false),
        CardNumberPaymentHub("card_number_payment_hub", false),
        CardIdPaymentHub("card_id_payment_hub", false),
        CardEMAILVPLHub("card_email_vpl_payment_hub", false),
        CardPHONEVPLHub("card_phone_vpl_payment_hub", false),
        CardTypePaymentHub("card_type_payment_hub", false),
        SwitchRUC("SwitchRUC", false),
        Auth0ExpirationToken("auth0_expiration_token", false),
        Auth0RefreshAccessToken("auth0_refresh_token", false),
        Auth0AccessToken("auth0_access_token", false);

        private String key;
        private boolean encrypted;

        private PropertyKey(String key, boolean encrypted) {
            this.key = key;
            this.encrypted = encrypted;
        }

        public  String getKey() {
            return key;
        }

        public boolean isEncrypted() {
            return encrypted;
        }
    }
}
