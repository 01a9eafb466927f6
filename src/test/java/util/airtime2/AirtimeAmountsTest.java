package util.airtime2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A phone's chosen top-up: its code is the SKU of one of its carrier's air-time amounts or internet packages, and the
 * screen shows that plan's name.
 */
@RunWith(RobolectricTestRunner.class)
public class AirtimeAmountsTest {

    private static CarrierPlan plan(String sku, String name) {
        CarrierPlan plan = new CarrierPlan();
        plan.setSku(sku);
        plan.setDisplayName(name);
        return plan;
    }

    private static GiftWrapItem phone(String code) {
        GiftWrapInfo carrier = new GiftWrapInfo();
        carrier.setRibbons(new ArrayList<>(Arrays.asList(plan("TA-TC-20", "$20"), plan("TA-TC-50", "$50"))));
        carrier.setTypes(new ArrayList<>(Arrays.asList(plan("IN-TC-1", "Internet 1 GB"))));
        GiftWrapItem phone = new GiftWrapItem();
        phone.setGiftWrap(carrier);
        phone.setCode(code);
        return phone;
    }

    @Test
    public void chosenAmountOrPackageGivesItsLabel() {
        assertEquals("$50", phone("ta-tc-50").findSelectedLabel());
        assertEquals("Internet 1 GB", phone("IN-TC-1").findSelectedLabel());
        assertEquals(3, phone("IN-TC-1").getGiftWrap().getPlans().size());
    }

    @Test
    public void unknownOrBlockedCodeGivesNoLabel() {
        assertNull(phone("TA-TC-999").findSelectedLabel());
        GiftWrapItem blocked = phone("TA-SB-50");
        assertNull(blocked.findSelectedLabel());
        assertNull(blocked.getCode());
    }

    @Test
    public void aChosenPhoneStaysChosenThroughItsParcel() {
        GiftWrapItem chosen = phone("TA-TC-50");
        chosen.setSelected(true);
        android.os.Parcel parcel = android.os.Parcel.obtain();
        parcel.writeParcelable(chosen, 0);
        parcel.setDataPosition(0);
        GiftWrapItem restored = parcel.readParcelable(GiftWrapItem.class.getClassLoader());
        parcel.recycle();
        assertTrue(restored.isSelected());
        assertEquals("TA-TC-50", restored.getCode());
    }

    @Test
    public void aCardWhoseStatusWasNeverSetIsParceledAsNotBlocked() {
        CardInfo2 card = new CardInfo2();
        card.setNickname("Mi tarjeta");
        android.os.Parcel parcel = android.os.Parcel.obtain();
        parcel.writeParcelable(card, 0);
        parcel.setDataPosition(0);
        CardInfo2 restored = parcel.readParcelable(CardInfo2.class.getClassLoader());
        parcel.recycle();
        assertEquals("Mi tarjeta", restored.getNickname());
        assertTrue(restored.getLpCardStatus());
    }
}
