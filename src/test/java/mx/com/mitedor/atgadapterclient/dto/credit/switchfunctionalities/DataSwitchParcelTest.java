package mx.com.mitedor.atgadapterclient.dto.credit.switchfunctionalities;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The credit feature switches handed to another component as a Parcelable. */
@RunWith(RobolectricTestRunner.class)
public class DataSwitchParcelTest {

    @Test
    public void theSwitchesKeepTheirFlagsThroughAParcel() {
        String json = "{\"type\":\"credit\",\"applicationKey\":\"app\",\"functionalities\":{"
                + "\"06-NIP\":{\"enabled\":true,\"version\":\"2\"},\"02-HP\":{\"enabled\":false,\"version\":\"1\"}}}";
        Parcel parcel = Parcel.obtain();
        new Gson().fromJson(json, DataSwitch.class).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        DataSwitch restored = DataSwitch.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("credit", restored.getType());
        assertEquals(Boolean.TRUE, restored.getFunctionalities().getNip().getEnabled());
        assertEquals("2", restored.getFunctionalities().getNip().getVersion());
        assertEquals(Boolean.FALSE, restored.getFunctionalities().getHp().getEnabled());
    }
}
