package util.giftregistry2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicReference;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list.GroupInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list.Groupinfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list.GuestListDto;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import util.network.ApiClient;

/** Job 58: the guest list of the event, and a new group of guests that then appears among the groups. */
@RunWith(RobolectricTestRunner.class)
public class GuestsAndTablesTest {

    @Before
    public void setUp() throws Exception {
        GiftSession.start();
    }

    @Test
    public void guestListAndANewGroup() throws InterruptedException {
        AtomicReference<AtgAdapterDto> guests = new AtomicReference<>();
        new EventProductRequest((dto, endpoint) -> guests.set(dto)).unlinkProduct(GiftSession.EVENT);
        GuestListDto list = (GuestListDto) GiftSession.await(guests);
        assertEquals(4, list.getGuestcount()); // three guests and one companion

        AtomicReference<ApiClient.Endpoint> added = new AtomicReference<>();
        new TableRequest((dto, endpoint) -> added.set(endpoint)).fetchTableGuests(GiftSession.EVENT, "Primos");
        assertEquals(ApiClient.Endpoint.AddGroup, GiftSession.await(added));

        AtomicReference<AtgAdapterDto> groups = new AtomicReference<>();
        new EventGiftLoader((dto, endpoint) -> groups.set(dto)).loadEventSummary(GiftSession.EVENT);
        boolean found = false;
        for (Groupinfo group : ((GroupInfoDto) GiftSession.await(groups)).getGroupinfo()) {
            found |= "Primos".equals(group.getGroupname());
        }
        assertTrue(found);
    }
}
