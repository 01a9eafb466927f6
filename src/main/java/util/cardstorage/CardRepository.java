/*
 * Keeps cards as Gson JSON strings in secure storage, keyed by the URL-encoded card id, and
 * removes cards together with their preference flags and PIN keys. A single SecureCardStorage
 * built from the given SecureManager backs every read, write and delete. PIN keys are removed
 * through the SecureManager singleton, under names built by buildCardKey. Storage calls return
 * null on success and a message on failure, and the writing and deleting methods pass that status
 * on. deleteCard and saveCard return "" when an input is null, and the write methods return a
 * fixed error text when the card or its id is null.
 */
package util.cardstorage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.welrotec.idp.mobile.core.IdpException;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.shoppingapp.common.AppSession;
import util.wallet.CardData;
import util.logging.Logger2;
import util.securepin.SecureManager;

public class CardRepository {
    private final SecureCardStorage cardStore;

    public CardRepository(SecureManager profileStore){
        this.cardStore = new SecureCardStorage(profileStore);
    }

    /**
     * Example: card key "4111" and profile "p1" give "card_id_4111_profile_id_p1"; a null part is
     * formatted as the text "null".
     */
    private static String buildCardKey(String cardKey, String profileId) {
        return String.format("card_id_%s_profile_id_%s", cardKey, profileId);
    }

    /**
     * Example: "a b/c" becomes "a+b%2Fc". If the encoding were rejected, the raw string would be
     * used; UTF-8 is a charset every Java platform provides, so that path is not expected.
     */
    private String urlEncode(String s){
        String encodedKey = s;
        try {
            encodedKey = URLEncoder.encode(s,StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            Log.e("NO CONVERSION","NO CONVERSION: "+e.getMessage());
        }
        return encodedKey;
    }

    /**
     * The card is read first because its account number and id name the preference flags, and it
     * can no longer be found once its entry is deleted below.
     */
    public String deleteCard(String cardid, String profileId) {
        if (cardid != null && profileId != null) {
            CardData card = findCard(cardid, profileId);

            if (card != null && card.getAccountNumber() != null && !card.getAccountNumber().equalsIgnoreCase("")) {
                Context remoteConfig = AppSession.getInstance().getRemoteConfig();
                SharedPreferences sharedPreferences = remoteConfig.getSharedPreferences("Micredito", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.remove("isAutoenrollment" + card.getAccountNumber());
                editor.remove("isSeguros" + card.getCardId());
                editor.remove("setAutoEnrollment" + card.getCardId());
                editor.apply();
            }

            // The PIN key name uses the encoded card id. A failure to remove the key is only
            // logged, and the entry is still deleted.
            try {
                SecureManager.getInstance().getCryptoManager().getPinAuthenticator()
                        .removeKey(cardKey(urlEncode(cardid),profileId));
            } catch (IdpException e) {
                Logger2.log("Exception in deleteCardById: %s",e.getMessage());
            }

            return cardStore.deleteEntry(urlEncode(cardid));
        }
        return "";
    }

    /**
     * Clears the card's flags, then deletes its stored entry and PIN key. The card id, digital id
     * and account number are tried in that order, each only when the delete under the one before
     * returned a message. Example: the card id delete fails and the digital id delete succeeds, so
     * the digital id's PIN key is removed and null is returned. If both fail, the account number's
     * PIN key is removed and that entry's delete status is returned.
     */
    public String saveCard(CardData card, String profileId) {

        if (card != null && profileId != null) {
            String errorMessage = "";

            if (card.getAccountNumber() != null && !card.getAccountNumber().equalsIgnoreCase("")) {
                Context remoteConfig = AppSession.getInstance().getRemoteConfig();
                SharedPreferences sharedPreferences = remoteConfig.getSharedPreferences("Micredito", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.remove("isAutoenrollment" + card.getAccountNumber());
                editor.remove("isSeguros" + card.getCardId());
                editor.remove("setAutoEnrollment" + card.getCardId());
                editor.apply();
            }

            errorMessage = cardStore.deleteEntry(urlEncode(card.getCardId()));
            if (errorMessage != null) {
                errorMessage = cardStore.deleteEntry(urlEncode(card.getDigitalId()));
                if (errorMessage != null) {
                    try {
                        SecureManager.getInstance().getCryptoManager().getPinAuthenticator()
                                .removeKey(cardKey(urlEncode(card.getAccountNumber()),profileId));
                    } catch (IdpException e) {
                        Logger2.log("Exception in deleteCardById: %s",e.getMessage());
                    }
                    errorMessage = cardStore.deleteEntry(urlEncode(card.getAccountNumber()));
                } else {
                    try {
                        SecureManager.getInstance().getCryptoManager().getPinAuthenticator()
                                .removeKey(cardKey(urlEncode(card.getDigitalId()),profileId));
                    } catch (IdpException e) {
                        Logger2.log("Exception in deleteCardById: %s",e.getMessage());
                    }
                }
            } else {
                try {
                    SecureManager.getInstance().getCryptoManager().getPinAuthenticator()
                            .removeKey(cardKey(urlEncode(card.getCardId()),profileId));
                } catch (IdpException e) {
                    Logger2.log("Exception in deleteCardById: %s",e.getMessage());
                }
            }
            return errorMessage;
        }
        return "";
    }

    /**
     * Each stored entry is parsed with Gson. A parse failure is logged, and the CardData created
     * just before the parse is what the check below then tests.
     */
    public List<CardData> listCards() {
        List<CardData> cardList = new ArrayList<>();
        List<String> cards = cardStore.listEntries();
        for (String card : cards) {
            CardData cardDataDums = new CardData();
            try {
                cardDataDums = new Gson().fromJson(card, CardData.class);
            }catch (Exception e) {
                Log.e("getCArds",e.getMessage());
            }

            // An entry is kept when it has a non-empty card id, or when its card type is
            // digitalWallet in any letter case and it has a non-empty digital id.
            if ((cardDataDums != null && !TextUtils.isEmpty(cardDataDums.getCardId())) || (cardDataDums != null && cardDataDums.getCardType() != null && cardDataDums.getCardType().equalsIgnoreCase("digitalWallet") && !TextUtils.isEmpty(cardDataDums.getDigitalId()))) {
                cardList.add(cardDataDums);
            }
        }
        return cardList;
    }

    /**
     * Looks the entry up by the encoded card id alone; returns null when the id is null or no
     * entry is stored under it.
     */
    public CardData findCard(String cardId, String profileId) {
        if (cardId != null) {
            String card = cardStore.readEntry(urlEncode(cardId));
            if (card != null) {
                return new Gson().fromJson(card, CardData.class);
            }
        }
        return null;
    }

    /**
     * Returns true only when the flag entry is absent or empty, and false once enableEnrollOnStart
     * has written "true". Each of the three readEntry calls opens the storage again.
     */
    public Boolean shouldEnrollOnStart() {
        return (cardStore.readEntry("EnrollMEDOnStart") == null || cardStore.readEntry("EnrollMEDOnStart").isEmpty()) && !Boolean.valueOf(cardStore.readEntry("EnrollMEDOnStart"));
    }

    public String cardKey(String cardKey, String profileId) {
        return buildCardKey(cardKey, profileId);
    }

    /**
     * updateCard and saveCardDetails write the same way: the whole card as JSON under its encoded
     * card id.
     */
    public String updateCard(CardData card) {
        if (card != null && card.getCardId() != null) {
            String cardSerialized = new Gson().toJson(card);
            return cardStore.writeEntryForProfile(cardSerialized, urlEncode(card.getCardId()));
        }
        return "Error, no data passed";
    }

    public String saveCardDetails(CardData card) {

        if (card != null && card.getCardId() != null) {
            String cardSerialized = new Gson().toJson(card);
            return cardStore.writeEntryForProfile(cardSerialized, urlEncode(card.getCardId()));
        }
        return "Error, no data passed";
    }

    public String enableEnrollOnStart() {
        return cardStore.writeEntryForProfile(Boolean.TRUE.toString(), "EnrollMEDOnStart");
    }

    /** The token and PIN key name of a card for a profile, as cardKey builds it. */
    public String buildAlias(String cardKey, String profileId) {
        return buildCardKey(cardKey, profileId);
    }

    /**
     * buildTokenName, buildDeviceHash, computeHash and getFingerprint all return the same
     * formatted string as cardKey, with no further transformation.
     */
    public String buildTokenName(String cardKey, String profileId) {
        return buildCardKey(cardKey, profileId);
    }

    public String buildDeviceHash(String cardKey, String profileId) {
        return buildCardKey(cardKey, profileId);
    }

    public String computeHash(String cardKey, String profileId) {
        return buildCardKey(cardKey, profileId);
    }

    public String getFingerprint(String cardKey, String profileId) {
        return buildCardKey(cardKey, profileId);
    }

    /**
     * Behaves exactly as saveCardDetails.
     */
    public String storeCard(CardData card) {
        return saveCardDetails(card);
    }
}
