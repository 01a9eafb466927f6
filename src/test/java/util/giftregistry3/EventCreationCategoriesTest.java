package util.giftregistry3;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.atomic.AtomicReference;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventCategoryDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventPrincipalData;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import util.giftregistry2.GiftSession;

/** Creating an event starts from the kinds of event, each with the date window the picker allows. */
@RunWith(RobolectricTestRunner.class)
public class EventCreationCategoriesTest {

    @Before
    public void setUp() throws Exception {
        GiftSession.start();
    }

    @Test
    public void weddingsAreCelebrationsBookedFifteenDaysToTwoYearsAhead() throws InterruptedException {
        AtomicReference<EventCategoryDto> categories = new AtomicReference<>();
        new EventCategoryRequest(categories::set).fetchWithLoading("100100");
        EventCategoryDto dto = GiftSession.await(categories);

        EventPrincipalData wedding = dto.getCelebrationeventsconfig().get(0);
        assertEquals("Boda", wedding.getName());
        assertEquals(15, wedding.getMindays());
        assertEquals(730, wedding.getMaxdays());
        assertEquals("Cumpleaños", dto.getOpeneventsconfig().get(0).getName());
    }
}
