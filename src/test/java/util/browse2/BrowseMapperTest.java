package util.browse2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mx.com.mitedor.atgadapterclient.dto.browse.blp.Blp;

/** Brand pages: how a brand landing page from the server becomes the tabs and cells the app shows. */
@RunWith(RobolectricTestRunner.class)
public class BrowseMapperTest {

    private static final String BLP = "{\"blpColor\":\"#000000\",\"blpName\":\"CHANEL\",\"blpResults\":["
            + "{\"pageName\":\"Maquillaje\",\"celdas\":[{\"typeOfCell\":\"mainBanner\","
            + "\"mainCategory\":{\"categoryId\":\"cat1\",\"categoryName\":\"Labios\",\"categoryColor\":\"#1A2B3C\",\"categoryActive\":true},"
            + "\"categories\":[{\"categoryId\":\"cat2\",\"categoryName\":\"Ojos\",\"forcePlp\":true,\"collection\":true},"
            + "{\"categoryId\":\"cat3\",\"categoryName\":\"Rostro\"}]}]},"
            + "{\"pageName\":\"Fragancias\"}]}";

    @Test
    public void brandPageKeepsOnePageEachAndTintsTheMainBanner() {
        BlpModel model = BrowseMapper.toBlpPage(new Gson().fromJson(BLP, Blp.class));

        assertEquals("#000000", model.getColor());
        assertEquals(2, model.getPages().size());
        BrowseCell banner = model.getPages().get(0).getCells().get(0);
        // the main banner's colour gets a 70% alpha ("b3") prefix
        assertEquals("#b31A2B3C", banner.getMainCategory().getColor());
        assertTrue(banner.getCategories().get(0).isForcePlp());
        assertTrue(banner.getCategories().get(0).isCollection());
        // missing flags count as false
        assertFalse(banner.getCategories().get(1).isForcePlp());
        assertFalse(banner.getCategories().get(1).isCollection());
        // a page without cells keeps none
        assertEquals(null, model.getPages().get(1).getCells());
    }

    @Test
    public void aBrandPageKeepsItsCellContentsAndCollectionFlagsThroughAParcel() {
        String blp = "{\"blpName\":\"MARCA\",\"blpResults\":[{\"pageName\":\"Maquillaje\",\"celdas\":["
                + "{\"typeOfCell\":\"categoryName\",\"categoryNameContent\":{\"categoryName\":\"Labios\"}},"
                + "{\"typeOfCell\":\"mainBanner\",\"mainCategory\":{\"categoryId\":\"cat1\",\"categoryName\":\"Ojos\",\"collection\":true},"
                + "\"categories\":[{\"categoryId\":\"cat2\",\"categoryName\":\"Rostro\",\"collection\":true}]}]}]}";
        BlpPage page = BrowseMapper.toBlpPage(new Gson().fromJson(blp, Blp.class)).getPages().get(0);

        // a brand tab gets its page as a Parcelable argument, written out when its state is saved
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(page, 0);
        parcel.setDataPosition(0);
        BlpPage restored = parcel.readParcelable(BlpPage.class.getClassLoader());
        parcel.recycle();

        assertEquals("Labios", restored.getCells().get(0).getCategoryNameContent().getCategoryName());
        assertTrue(restored.getCells().get(1).getMainCategory().isCollection());
        assertTrue(restored.getCells().get(1).getCategories().get(0).isCollection());
    }
}
