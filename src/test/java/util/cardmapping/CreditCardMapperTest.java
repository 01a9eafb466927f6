package util.cardmapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.google.gson.Gson;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.credit.CreditCardsInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import util.card.CardType;
import util.carddata.CardModel;

/** The card list of the credit hub: the amounts to pay and the card's states as the hub reads them. */
@RunWith(RobolectricTestRunner.class)
public class CreditCardMapperTest {

    private static final String CARDS = "{\"cardSummaryList\":[{"
            + "\"cardInfo\":{\"cardId\":\"sc-1\",\"cardType\":\"LPC\",\"creditCardNumber\":\"************5678\","
            + "\"encryptedCardNumber\":\"ENC1\",\"statusCard\":\"00\",\"requireNip\":true,\"cardBlockingCategory\":\"1\","
            + "\"flexPayments\":{\"status\":\"1\"},\"lockButtons\":{\"onOff\":{\"status\":\"OFF\"}}},"
            + "\"cardBalance\":{\"balanceToCurrentDate\":8450.5,\"currentCreditLimit\":30000,\"minimumPayment\":845.05,"
            + "\"minimumPaymentPlusNoInterestMonths\":2945.05,\"noInterestMonthsPayment\":2100},"
            + "\"paperless\":{\"paperlessMail\":\"ana@correo.example\",\"paperlessStatus\":\"1\"}},"
            + "{\"cardInfo\":{\"cardId\":\"sc-2\",\"cardType\":\"DIL-LIV\",\"creditCardNumber\":\"************9012\"},"
            + "\"cardBalance\":{\"balanceToCurrentDate\":0,\"minimumPayment\":0},\"paperless\":{}}]}";

    private List<CardModel> cards() {
        return CreditCardMapper.toCreditCards(new Gson().fromJson(CARDS, CreditCardsInfo.class));
    }

    @Test
    public void paymentAmountsAreFormattedForTheHub() {
        CardModel card = cards().get(0);
        assertEquals("$8,450.50", card.getCardBalance());
        assertEquals("$845.05", card.getCardMinimumPayment());
        assertEquals("$2,945.05", card.getCardMinimumPaymentPlusNoInterestMonths());
        assertEquals("$2,100.00", card.getNoInterestMonthsPayment());
        assertEquals("$30,000.00", card.getCurrentCreditLimit());
        // no no-interest payment: nothing to show, not "$0.00"
        assertNull(cards().get(1).getNoInterestMonthsPayment());
    }

    @Test
    public void cardStatesComeFromTheCardInfo() {
        CardModel card = cards().get(0);
        assertEquals(CardType.LPC, card.getCard());
        assertEquals("LPC", card.getCardType());
        assertEquals("ENC1", card.getFooter());
        assertEquals("1", card.getLockCategory());
        assertEquals("OFF", card.getCardDetails().getOnOff().getStatus());
        assertTrue(card.isNipBlocked());
        assertEquals("ana@correo.example", card.getStatementEmail());
    }

    /** Screens hand the card on in a parcel; every value reads back as written. */
    @Test
    public void aCardSentToAnotherScreenKeepsItsValues() {
        Parcel parcel = Parcel.obtain();
        cards().get(0).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        CardModel card = CardModel.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("1", card.getPaperlessStatus());
        assertEquals(CardType.LPC, card.getCard());
        assertEquals("ENC1", card.getFooter());
        assertTrue(card.isNipBlocked());
    }
}
