package util.cardmodel;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mx.com.mitedor.atgadapterclient.dto.credit.LockButton;
import mx.com.mitedor.atgadapterclient.dto.credit.OnOff;

/** A card handed to another screen travels in a parcel. */
@RunWith(RobolectricTestRunner.class)
public class CreditOptionsTest {

    @Test
    public void aCardComesBackWholeFromAParcel() {
        CreditOptions card = new CreditOptions();
        card.setCardType("LPC");
        card.setReference("F-123");
        card.setCardNumber("5256780012345678");
        LockButton lock = new LockButton();
        OnOff onOff = new OnOff();
        onOff.setStatus("ON");
        lock.setOnOff(onOff);
        card.setLockButton(lock);

        Parcel parcel = Parcel.obtain();
        card.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        CreditOptions back = CreditOptions.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("LPC", back.getCardType());
        assertEquals("F-123", back.getFolioNumberValue());
        assertEquals("5256780012345678", back.getCardNumber());
        assertEquals("ON", back.getCardDetails().getOnOff().getStatus());
    }
}
