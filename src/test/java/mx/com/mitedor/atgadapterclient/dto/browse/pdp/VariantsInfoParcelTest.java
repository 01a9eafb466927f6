package mx.com.mitedor.atgadapterclient.dto.browse.pdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import com.google.gson.Gson;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A product variant handed to another screen or saved state as a Parcelable. */
@RunWith(RobolectricTestRunner.class)
public class VariantsInfoParcelTest {

    private static VariantsInfo roundTrip(VariantsInfo variant) {
        Parcel parcel = Parcel.obtain();
        variant.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        VariantsInfo restored = VariantsInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return restored;
    }

    @Test
    public void aVariantKeepsItsPicturesThroughAParcel() {
        String json = "{\"sku\":\"100601\",\"color\":\"Negro\",\"salePrice\":999.0,\"hasStock\":true,"
                + "\"images\":{\"lg\":\"https://img/lg.jpg\",\"sm\":\"https://img/sm.jpg\",\"xl\":\"https://img/xl.jpg\","
                + "\"galleryImages\":[\"https://img/g1.jpg\",\"https://img/g2.jpg\"]}}";
        VariantsInfo restored = roundTrip(new Gson().fromJson(json, VariantsInfo.class));

        assertEquals("100601", restored.getSku());
        assertEquals("https://img/lg.jpg", restored.getImages().getLg());
        assertEquals("https://img/sm.jpg", restored.getImages().getSm());
        assertEquals("https://img/xl.jpg", restored.getImages().getXl());
        assertEquals(Arrays.asList("https://img/g1.jpg", "https://img/g2.jpg"), restored.getImages().getGalleryImages());

        // a variant without pictures still comes back without them
        assertNull(roundTrip(new Gson().fromJson("{\"sku\":\"100602\"}", VariantsInfo.class)).getImages());
    }
}
