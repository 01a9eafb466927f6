package mx.com.mitedor.atgadapterclient.dto.credit.hub.balance;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A service balance handed to another screen as a Parcelable. */
@RunWith(RobolectricTestRunner.class)
public class BalanceDtoParcelTest {

    @Test
    public void aBalanceKeepsItsAmountsThroughAParcel() {
        String json = "{\"code\":0,\"description\":\"OK\",\"data\":{\"serviceNumber\":\"5512345678\","
                + "\"amount\":\"350.00\",\"fee\":\"10.00\",\"total\":\"360.00\",\"paymentLimitDate\":\"2026-12-30\"}}";
        Parcel parcel = Parcel.obtain();
        new Gson().fromJson(json, BalanceDto.class).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        BalanceDto restored = BalanceDto.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("OK", restored.getDescription());
        assertEquals("5512345678", restored.getData().getServiceNumber());
        assertEquals("360.00", restored.getData().getTotal());
        assertEquals("2026-12-30", restored.getData().getPaymentLimitDate());
    }
}
