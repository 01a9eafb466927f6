package util.crypto7;

import com.welrotec.idp.mobile.core.IdpNetworkException;
import com.welrotec.idp.mobile.core.IdpRuntimeException;

import util.codec.ArrayCodec;
import util.sdk.common.codec.KeyCodec;
import util.sdk.common.codec.KeyDecoder;
import util.json.JsonException;
import util.json.JsonLiteral;
import util.provisioning.Token;

/**
 * Classe représentant le provisionnement OTP.
 */
public final class OtpProvisioner {

    /** Données servant à recomposer les noms de méthode. */
    private static byte[] nameData = null;
    /** Valeur initialisée avec les données de décodage. */
    private static int nameSeed;
    /** Compteur d'état de contrôle. */
    private static int counter;
    /** État de contrôle. */
    private static int state = 1;
    /** Mask pour la recomposition des string. */
    private static long mask = -3879043130635473886L;
    /** tableau de caractères chiffrés. */
    private static char[] cipherChars = new char[0];

    /**
     * Initialise les données de décodage.
     */
    static {
        initData();
    }

    /**
     * Déchiffre une partie du tableau de caractères pour en former une chaine de caractères.
     *
     * @param offset
     *   position de départ dans le tableau
     * @param length
     *   longueur de la chaine
     * @param key
     *   clé de déchiffrement
     * @return la chaine déchiffrée
     */
    private static String decodeString(final int offset, final int length, final char key) {
        final char[] chars = new char[length];
        int index = 0;
        while ((index < length ? 2 : 79) == 2) {
            final int current = state;
            counter = (current + 25) % 128;
            chars[index] = (char) (int) (cipherChars[offset + index] ^ index * mask ^ key);
            index++;
            counter = (current + 23) % 128;
        }
        return new String(chars);
    }

    /**
     * Cette méthode construit un message contenant l'identifiant, le nom
     * ainsi que la clé déchiffrée.
     *
     * @param accountID
     *            Identifiant du compte
     * @param name
     *            Nom du compte
     * @param encryptedOCRAKey
     *            La clé OCRA chiffrée
     * @return le message construit
     */
    public static String buildMessage(final int accountID, final String name, final byte[] encryptedOCRAKey) {
        // mise à jour de l'état de contrôle
        final int current = state;
        final int sum = (current & ~0x77 | ~current & 0x77) + ((current & 0x77) << 1);
        final int low = sum % 128;
        counter = low;
        if (sum % 2 != 0) {
            final int fault = 28 / 0;
        }
        if (name == null) {
            throw new IllegalArgumentException(decodeString(0, 23, '\u831c').intern());
        }
        final int next = (low & 0x55) + (low | 0x55);
        state = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        if (encryptedOCRAKey == null) {
            throw new IllegalArgumentException(decodeString(0, 23, '\u831c').intern());
        }
        byte[] keyBytes = null;
        final String message;
        try {
            // decrypt the secret
            keyBytes = KeyCodec.decrypt(encryptedOCRAKey);
            final String key = new String(keyBytes);

            message = new StringBuilder(decodeString(23, 51, '\u57e2').intern()).append(
                    accountID).append(decodeString(74, 1, '\0').intern()).append(decodeString(75, 14, '\0').intern())
                    .append(name).append(decodeString(74, 1, '\0').intern()).append(decodeString(89, 15, '\u9937').intern())
                    .append(key)
                    .toString();
        } finally {
            // scramble the array of bytes
            ArrayCodec.scrambleBytes(keyBytes);
        }
        final int last = counter;
        final int common = last & 0x35;
        final int end = ((last | 0x35) & ~common) + (common << 1);
        state = end % 128;
        if (end % 2 == 0) {
            final int fault = 25 / 0;
        }
        return message;
    }

    /**
     * Analyse les données de provisionnement et crée un objet Token à partir de celles-ci.
     *
     * @param provisioningURL
     *            les données de provisionnement
     * @return otp le token tiré des données.
     * @throws IdpNetworkException
     *            en cas d'échec d'analyse des données.
     */
    public static Token parseProvisioning(final String provisioningURL) throws IdpNetworkException {
        final int entry = state + 64 - 1;
        counter = entry % 128;
        if (entry % 2 != 0) {
            final int fault = 91 / 0;
        }
        if (provisioningURL == null) {
            throw new IdpRuntimeException(decodeString(104, 36, '\0').intern(), new Object[0]);
        }
        try {
            final JsonLiteral jsonProvisioningURL = new JsonLiteral(provisioningURL);
            final int tokenId = Integer.parseInt(jsonProvisioningURL.getString(decodeString(140, 23, '\0').intern()));
            final String tokenLabel = jsonProvisioningURL.getString(decodeString(163, 19, '\u86aa').intern());
            if (tokenId != 0) {
                throw new IdpNetworkException(decodeString(278, 94, '\0').intern());
            }
            int current = state;
            final int merged = current | 0x33;
            final int doubled = merged << 1;
            final int negated = -(~(current & 0x33) & merged);
            final int sum = (doubled & negated) + (negated | doubled);
            counter = sum % 128;
            int secretFormat;
            final boolean hasFormat;
            if (sum % 2 != 0) {
                secretFormat = com.welrotec.idp.mobile.otp.provisioning.b.d.a();
                hasFormat = jsonProvisioningURL.has(decodeString(9511, 114, '\0').intern());
            } else {
                secretFormat = com.welrotec.idp.mobile.otp.provisioning.b.d.a();
                hasFormat = jsonProvisioningURL.has(decodeString(182, 28, '\0').intern());
            }
            if (hasFormat) {
                secretFormat = Integer.parseInt(jsonProvisioningURL.getString(decodeString(182, 28, '\0').intern()));
                current = state;
                final int shared = current & 0x43;
                final int combined = -(-(current ^ 0x43 | shared));
                final int total = ((shared | combined) << 1) - (combined ^ shared);
                counter = total % 128;
            }
            byte[] secret = null;
            if (jsonProvisioningURL.has(decodeString(210, 27, '\u966a').intern())) {
                final int mixed = counter;
                final int common = mixed & 0x4f;
                final int differ = ~common & (mixed | 0x4f);
                final int carry = common << 1;
                final int check = (differ & carry) + (differ | carry);
                state = check % 128;
                if (check % 2 == 0) {
                    final int fault = 41 / 0;
                }
                if (secretFormat == 1 || secretFormat == 2) {
                    secret = KeyCodec.decode(jsonProvisioningURL.getString(decodeString(210, 27, '\u966a').intern()).getBytes());
                    current = state;
                    final int both = current & 0x53;
                    final int either = current ^ 0x53 | both;
                    counter = ((both & either) + (either | both)) % 128;
                } else if (secretFormat == 3) {
                    secret = KeyDecoder.decode(jsonProvisioningURL
                            .getString(decodeString(210, 27, '\u966a').intern())
                            .getBytes());
                    final int previous = counter;
                    state = ((previous & 5) + (previous | 5)) % 128;
                } else {
                    throw new IdpRuntimeException(decodeString(237, 41, '\0').intern(), new Object[0]);
                }
            }
            final Token otp = new Token(tokenId, tokenLabel, secret, secretFormat);
            final int tail = counter;
            final int xor = tail & ~0x65 | ~tail & 0x65;
            final int carried = -(-((tail & 0x65) << 1));
            state = ((xor & carried) + (carried | xor)) % 128;
            return otp;
        }
        catch (final NumberFormatException nfex) {
            // la description de l'exception est obtenue par réflexion
            final Object description;
            try {
                final byte zero = (byte) 0;
                description = NumberFormatException.class
                        .getMethod(decodeName(zero, zero, zero), (Class<?>[]) null)
                        .invoke(nfex, (Object[]) null);
            } catch (final Throwable failure) {
                final Throwable cause = failure.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(failure);
            }
            throw new IdpRuntimeException(decodeString(104, 36, '\0').intern(),
                    new Object[] { description });
        }
        catch (final JsonException jex) {
            throw new IdpNetworkException(jex, decodeString(278, 94, '\0').intern());
        }

    }

    /**
     * Permet d'initialiser les données servant à recomposer les noms de méthode.
     */
    private static void initData() {
        nameData = new byte[] {};
        nameSeed = 248;
    }

    /**
     * Recompose un nom de méthode à partir des données de décodage.
     *
     * @param offset
     *   position de départ dans les données
     * @param seed
     *   valeur initiale
     * @param lengthIndex
     *   indice de longueur
     * @return le nom recomposé
     */
    private static String decodeName(final int offset, final byte seed, final int lengthIndex) {
        int value = seed * 2 + 103;
        final byte[] data = nameData;
        int index = 3 - offset * 4;
        final int length = 8 - lengthIndex * 4;
        final byte[] out = new byte[length];
        int position = -1;
        final int lastPosition = length - 1;
        if (data == null) {
            position = -1;
            value = value + -index - 9;
        }
        while (true) {
            position++;
            out[position] = (byte) value;
            if (position == lastPosition) {
                return new String(out, 0);
            }
            index++;
            value = value + -data[index] - 9;
        }
    }

    /**
     * Relance une exception sans qu'elle soit déclarée.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
