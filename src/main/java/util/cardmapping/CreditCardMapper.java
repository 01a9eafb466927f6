/*
 * Converts credit card DTOs from the adapter client into the app's CardModel and CardApplication
 * view objects, mostly by copying fields one to one and deriving a few values. toCreditCard maps a
 * single added card, and toCreditCards walks a summary list, folding in each card's balance and
 * paperless data. toCardApplication builds a display name from the name parts. Both card mappers
 * share decryptCardNumber, which Base64-decodes the stored number and AES-decrypts it with the app
 * key through AesCipher; all methods are static and keep no state.
 */
package util.cardmapping;

import android.text.TextUtils;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.credit.CardBalance;
import mx.com.mitedor.atgadapterclient.dto.credit.CardInfo;
import mx.com.mitedor.atgadapterclient.dto.credit.CardSummaryList;
import mx.com.mitedor.atgadapterclient.dto.credit.CreditCardsInfo;
import mx.com.mitedor.atgadapterclient.dto.credit.Paperless;
import mx.com.mitedor.atgadapterclient.dto.credit.addcreditcard.CardInfoVC;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApply;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.PriceUtils;

import util.card.CardType;
import util.carddata.CardApplication;
import util.carddata.CardModel;
import util.crypto5.AesCipher;

public class CreditCardMapper {

    /**
     * The decode uses the DEFAULT flag, matching AesCipher's encoders. AesCipher.decrypt returns
     * null on any cipher failure, so a caller can get a null number rather than an exception.
     */
    private static String decryptCardNumber(String encryptedCardNumber) {
        String key = AppConstants.getAesKey();
        return AesCipher.decrypt(
                Base64.decode(encryptedCardNumber, Base64.DEFAULT), key);
    }

    /**
     * Maps a card returned by the add-card flow; unlike toCreditCards it carries no balance,
     * paperless or flex payments data.
     */
    public static CardModel toCreditCard(CardInfoVC cardInfoVC) {
        CardModel cardModel = new CardModel();
        cardModel.setCardId(cardInfoVC.getCardId());
        cardModel.setCardType(cardInfoVC.getCardType());
        cardModel.setDescription(cardInfoVC.getCardHolderName());
        // The subtitle is the decrypted number only when the card type is the empty string and an
        // encrypted number is present; otherwise it is the plain credit card number. A null card
        // type makes equalsIgnoreCase throw a NullPointerException.
        cardModel.setSubtitle(cardInfoVC.getCardType().equalsIgnoreCase("")
                && !TextUtils.isEmpty(cardInfoVC.getEncryptedCardNumber()) ?
                CreditCardMapper.decryptCardNumber(cardInfoVC.getEncryptedCardNumber()) : cardInfoVC.getCreditCardNumber());
        cardModel.setGlobalCardType(cardInfoVC.getGlobalCardType());
        cardModel.setCardImagePath(cardInfoVC.getCardImagePath());
        cardModel.setStatusCard(cardInfoVC.getStatusCard());
        cardModel.setMessageFront(cardInfoVC.getMessageFront());
        // This DTO has no flex payments block, so the status here is always the fixed default "8",
        // the same value toCreditCards starts from.
        cardModel.setFlexPaymentsStatus("8");
        cardModel.setMaskedEmailVpl(cardInfoVC.getMaskedEmailVPL());
        cardModel.setMaskedPhoneNumberVpl(cardInfoVC.getMaskedPhoneNumberVPL());
        cardModel.setDisplayName(cardInfoVC.getDisplayName());
        cardModel.setClabe(cardInfoVC.getClabe());
        // CardType.fromId resolves the typed card kind from the same card type string stored
        // above.
        cardModel.setCard(CardType.fromId(cardInfoVC.getCardType()));
        cardModel.setCardEmail(cardInfoVC.getCardEmail());
        cardModel.setCardUserType(cardInfoVC.getCardUserType());
        cardModel.setEncryptedCardNumber(cardInfoVC.getEncryptedCardNumber());
        cardModel.setVirtual(cardInfoVC.getIsVirtual());
        cardModel.setWeakHardFlow(cardInfoVC.getWeakHardFlow());
        cardModel.setAutoEnrollment(cardInfoVC.isAutoEnrollment());
        cardModel.setZeroFriction(cardInfoVC.getZeroFriction());
        cardModel.setEnabled2(cardInfoVC.isTransferAllowed());
        return cardModel;
    }

    /**
     * Builds one CardModel per summary entry, in input order, and an empty summary list gives an
     * empty list. Each entry must carry non-null card info, balance and paperless objects, since
     * all three are dereferenced without checks.
     */
    public static List<CardModel> toCreditCards(CreditCardsInfo creditCardsInfo) {
        List<CardModel> cardModelList = new ArrayList<>();
        for (CardSummaryList cardSummaryList : creditCardsInfo.getCardSummaryList()) {
            CardModel cardModel = new CardModel();
            CardInfo cardInfo = cardSummaryList.getCardInfo();
            cardModel.setCardId(cardInfo.getCardId());
            cardModel.setCardType(cardInfo.getCardType());
            cardModel.setDescription(cardInfo.getCardHolderName());
            // Same subtitle rule as toCreditCard: the number is decrypted only for an empty card
            // type with an encrypted number present.
            cardModel.setSubtitle(cardInfo.getCardType().equalsIgnoreCase("")
                    && !TextUtils.isEmpty(cardInfo.getEncryptedCardNumber()) ?
                    CreditCardMapper.decryptCardNumber(cardInfo.getEncryptedCardNumber()) : cardInfo.getCreditCardNumber());
            cardModel.setGlobalCardType(cardInfo.getGlobalCardType());
            cardModel.setCardImagePath(cardInfo.getCardImagePath());
            cardModel.setStatusCard(cardInfo.getStatusCard());
            cardModel.setMessageFront(cardInfo.getMessageFront());
            // Starts from the default "8", which is overwritten only when the flex payments object
            // and its status are both non-null.
            cardModel.setFlexPaymentsStatus("8");
            if(cardInfo.getFlexPayments() != null && cardInfo.getFlexPayments().getStatus() != null) {
                cardModel.setFlexPaymentsStatus(cardInfo.getFlexPayments().getStatus());
            }
            cardModel.setFlexPayments(cardInfo.getFlexPayments());
            cardModel.setPaymentHub(cardInfo.getPaymentHub());
            cardModel.setInsurancePif(cardInfo.getInsurancePif());
            cardModel.setLockButtons(cardInfo.getLockButtons());
            cardModel.setIncreaseCreditLine(cardInfo.getIncreaseCreditLine());
            cardModel.setCardBlockingCategory(cardInfo.getCardBlockingCategory());
            cardModel.setVirtual(cardInfo.getIsVirtual());
            cardModel.setWeakHardFlow(cardInfo.getWeakHardFlow());
            cardModel.setAutoEnrollment(cardInfo.isAutoEnrollment());
            cardModel.setEncryptedPhoneNumber(cardInfo.getEncriptedPhoneNumber());
            cardModel.setEncryptedCardNumber(cardInfo.getEncryptedCardNumber());
            cardModel.setEncryptedEmail(cardInfo.getEncriptedEmail());
            cardModel.setMaskedEmailVpl(cardInfo.getMaskedEmailVPL());
            cardModel.setMaskedPhoneNumberVpl(cardInfo.getMaskedPhoneNumberVPL());
            cardModel.setEnabled2(cardInfo.isTransferAllowed());
            // Balance amounts go through PriceUtils.formatPrice for display, while balanceText
            // keeps the raw balance turned into a string by concatenation.
            CardBalance cardBalance = cardSummaryList.getCardBalance();
            cardModel.setBalanceText("" + cardBalance.getBalanceToCurrentDate());
            cardModel.setApplyPoints(cardBalance.getApplyPoints());
            // When the points in pesos are null, the credit points balance is left at whatever
            // CardModel holds by default rather than being set to null.
            if (cardBalance.getBalancePointsInPesos() != null) {
                cardModel.setCreditPointsBalance(PriceUtils.formatPrice(cardBalance.getBalancePointsInPesos()));
            }
            cardModel.setBalancePointsErrorMessage(cardBalance.getBalancePointsErrorMessage());
            cardModel.setCardBalance(PriceUtils.formatPrice(cardBalance.getBalanceToCurrentDate()));
            cardModel.setCurrentCreditLimit(PriceUtils.formatPrice((cardBalance.getCurrentCreditLimit())));
            cardModel.setCardMinimumPayment(PriceUtils.formatPrice(cardBalance.getMinimumPayment()));
            cardModel.setCardMinimumPaymentPlusNoInterestMonths(PriceUtils.formatPrice(cardBalance.getMinimumPaymentPlusNoInterestMonths()));
            cardModel.setApplyPoints(cardBalance.getApplyPoints());
            // Unlike the points balance, a missing no-interest payment is written explicitly as
            // null.
            if (cardBalance.getNoInterestMonthsPayment() != null) {
                cardModel.setNoInterestMonthsPayment(PriceUtils.formatPrice(cardBalance.getNoInterestMonthsPayment()));
            } else {
                cardModel.setNoInterestMonthsPayment(null);
            }
            cardModel.setPaymentLimitDate(cardBalance.getPaymentLimitDate());
            Paperless paperless = cardSummaryList.getPaperless();
            cardModel.setPaperlessStatusMessage(paperless.getPaperlessStatusMessage());
            cardModel.setPaperlessMail(paperless.getPaperlessMail());
            // Paperless enrollment is copied only when non-null, leaving CardModel's own default
            // otherwise.
            if (paperless.getParerlessEnrolled() != null) {
                cardModel.setPaperlessEnrolled(paperless.getParerlessEnrolled());
            }
            cardModel.setPaperlessStatus(paperless.getPaperlessStatus());
            cardModel.setDisplayName(cardInfo.getDisplayName());
            cardModel.setClabe(cardInfo.getClabe());
            cardModel.setCard(CardType.fromId(cardInfo.getCardType()));
            cardModel.setCardEmail(cardInfo.getCardEmail());
            cardModel.setCardUserType(cardInfo.getCardUserType());
            cardModel.setEncryptedCardNumber(cardInfo.getEncryptedCardNumber());
            cardModel.setRequireNip(cardInfo.isRequireNip());
            cardModelList.add(cardModel);
        }
        return cardModelList;
    }

    /**
     * Wraps a card application, keeping the original DTO and copying its product, status code and
     * credit limit.
     */
    public static CardApplication toCardApplication(CardApply cardApply) {
        CardApplication cardApplication = new CardApplication();
        // Joins the given name and both last names in that order, skipping null parts and putting
        // one space between the parts present. For example, "A", null and "C" give "A C", and all
        // three null give an empty string. An empty but non-null part is not skipped, so "A"
        // followed by "" gives "A " with a trailing space.
        String custName = "";
        if (cardApply.getCustName() != null) {
            custName = cardApply.getCustName();
        }
        if (cardApply.getLastNameFather() != null) {
            custName = custName.isEmpty() ? cardApply.getLastNameFather() :
                    custName + " " + cardApply.getLastNameFather();
        }
        if (cardApply.getLastNameMother() != null) {
            custName = custName.isEmpty() ? cardApply.getLastNameMother() :
                    custName + " " + cardApply.getLastNameMother();
        }
        cardApplication.setCardApply(cardApply);
        cardApplication.setProduct(cardApply.getProduct());
        cardApplication.setCustomerName(custName.isEmpty() ? "" : custName);
        // An application has no card number here, so the model gets a fixed four-group mask
        // instead.
        cardApplication.setCardNumber("**** **** **** ****");
        cardApplication.setStatusCode(cardApply.getAppStatusCode());
        cardApplication.setCreditLimit(cardApply.getCreditLimit());
        return cardApplication;
    }

}
