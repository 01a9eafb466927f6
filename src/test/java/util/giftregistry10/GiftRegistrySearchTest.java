package util.giftregistry10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetEventsBySearchableAdvanceDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetGiftListGuestViewDto;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.EventSearchParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.GrListGuestViewParams;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import util.giftregistry2.GiftSession;
import util.network.ApiClient;

/** A guest finds a registry by the celebrated's name and opens its gift list. */
@RunWith(RobolectricTestRunner.class)
public class GiftRegistrySearchTest {

    @Before
    public void setUp() throws Exception {
        GiftSession.start();
    }

    @Test
    public void findARegistryByNameAndSeeItsGifts() throws InterruptedException {
        AtomicReference<AtgAdapterDto> found = new AtomicReference<>();
        GiftRegistrySearchPresenter search = new GiftRegistrySearchPresenter();
        search.listener = new GiftRegistrySearchPresenter.SearchResultListener() {
            @Override
            public void onResponse(AtgAdapterDto res, ApiClient.Endpoint endpoint) {
                found.set(res);
            }

            @Override
            public void onOptionSelected(String option) {
            }
        };
        EventSearchParams params = new EventSearchParams();
        params.setFirstNameOrNickName("ana");
        params.setPageNum("1");
        params.setResultsPerPage("10");
        search.searchAdvanced(params);
        GetEventsBySearchableAdvanceDto events = (GetEventsBySearchableAdvanceDto) GiftSession.await(found);
        assertEquals("Boda de Ana y Luis", events.getEvents().get(0).getEventName());

        AtomicReference<AtgAdapterDto> list = new AtomicReference<>();
        GiftRegistryItemsPresenter items = new GiftRegistryItemsPresenter(RuntimeEnvironment.getApplication());
        items.listener = new GiftRegistryItemsPresenter.ItemsResultListener() {
            @Override
            public void onResponse(AtgAdapterDto res, ApiClient.Endpoint endpoint) {
                list.set(res);
            }

            @Override
            public void onOptionSelected(String option) {
            }
        };
        GrListGuestViewParams guestView = new GrListGuestViewParams();
        guestView.setEventId(events.getEvents().get(0).getEventId());
        guestView.setCurrentPage("1");
        items.loadGuestView(guestView);
        GetGiftListGuestViewDto gifts = (GetGiftListGuestViewDto) GiftSession.await(list);
        assertFalse(gifts.getCategoryItemsInfo().isEmpty());
    }

    @Test
    public void theEventKindPickerListsEveryKindOnce() {
        GiftRegistrySearchPresenter search = new GiftRegistrySearchPresenter();
        search.initOptions("Cumpleaños", "Boda,Baby shower");
        search.initOptions("Otro", "Otro");
        assertEquals(Arrays.asList("Cumpleaños", "Boda", "Baby shower"), search.getOptions());
    }
}
