package util.giftregistry2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.CategoryItemsInfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventSummaryDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.ItemInfo;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.EditMessageForCelebratedActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import util.network.ApiClient;

/** The owner's admin screen counts the registered gifts, and a gift taken off the list is gone. */
@RunWith(RobolectricTestRunner.class)
public class GiftListTest {

    private final AtomicReference<List<CategoryItemsInfo>> shown = new AtomicReference<>();
    private final AtomicReference<Boolean> removed = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        GiftSession.start();
    }

    private GiftRegistryPresenter presenter() {
        GiftRegistryPresenter.GiftRegistryView view = (GiftRegistryPresenter.GiftRegistryView) Proxy.newProxyInstance(
                GiftRegistryPresenter.GiftRegistryView.class.getClassLoader(),
                new Class<?>[]{GiftRegistryPresenter.GiftRegistryView.class}, (p, m, a) -> {
                    if (m.getName().equals("showRegistryItems")) {
                        shown.set((List<CategoryItemsInfo>) a[0]);
                    } else if (m.getName().equals("onItemsRemoved")) {
                        removed.set(true);
                    }
                    return null;
                });
        return new GiftRegistryPresenter(view, GiftSession.EVENT);
    }

    private static List<ItemInfo> items(List<CategoryItemsInfo> categories) {
        List<ItemInfo> all = new ArrayList<>();
        for (CategoryItemsInfo category : categories) {
            for (ItemInfo item : category.getItemInfo()) {
                item.setCategoryName(category.getCategoryName());
                all.add(item);
            }
        }
        return all;
    }

    @Test
    public void adminSummaryCountsTheRegisteredGifts() throws InterruptedException {
        AtomicReference<AtgAdapterDto> summary = new AtomicReference<>();
        ItemRequest request = new ItemRequest();
        request.setCallback((dto, endpoint) -> summary.set(dto));
        request.fetchItemByCode(GiftSession.EVENT, "100100", "ana.lopez@correo.example");
        EventSummaryDto dto = (EventSummaryDto) GiftSession.await(summary);

        GiftRegistryPresenter presenter = presenter();
        presenter.updateRegistryStatus(GiftSession.EVENT, true);
        int pieces = 0;
        for (ItemInfo item : items(GiftSession.await(shown))) {
            pieces += item.getQuantity();
        }
        assertEquals(dto.getRegistradoscount(), pieces);
    }

    @Test
    public void aRemovedGiftLeavesTheList() throws InterruptedException {
        GiftRegistryPresenter presenter = presenter();
        presenter.updateRegistryStatus(GiftSession.EVENT, true);
        List<ItemInfo> before = items(GiftSession.await(shown));
        ItemInfo gone = before.get(before.size() - 1);

        shown.set(null);
        presenter.removeItems(GiftSession.EVENT, Collections.singletonList(gone));
        assertTrue(GiftSession.await(removed));
        presenter.updateRegistryStatus(GiftSession.EVENT, true);
        List<ItemInfo> after = items(GiftSession.await(shown));

        assertEquals(before.size() - 1, after.size());
        for (ItemInfo item : after) {
            assertTrue(!gone.getGiftitemid().equals(item.getGiftitemid()));
        }
    }

    @Test
    public void deletingBeforeALineBreakOfALongMessageKeepsTheLines() {
        StringBuilder text = new StringBuilder("Linea 1");
        for (int i = 2; i <= 22; i++) {
            text.append("\nLinea ").append(i);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditMessageForCelebratedActivity.class)
                .putExtra("MESSAGE", text.toString()).putExtra("CELEBRATE", "Ana");
        EditMessageForCelebratedActivity editor = Robolectric.buildActivity(EditMessageForCelebratedActivity.class, intent)
                .setup().get();
        EditText field = editor.findViewById(R.id.write_dialog_editext_message);
        assertTrue(field.getLineCount() > 20);

        int lastBreak = text.lastIndexOf("\n");
        field.getText().delete(lastBreak - 1, lastBreak);
        assertEquals(text.deleteCharAt(lastBreak - 1).toString(), field.getText().toString());
    }

    /** The event's data screen, left before its summary arrives: the late answer leaves the gone screen alone. */
    @Test
    public void theEventDataScreenLeftBeforeItsSummaryKeepsTheAnswerOff() throws InterruptedException {
        mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto event = new mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto();
        event.setEventId(GiftSession.EVENT);
        mx.com.mitedor.shoppingapp.common.AppSession.saveCurrentEvent(event); // as opening the registry does
        androidx.fragment.app.FragmentManager screens =
                mx.com.mitedor.shoppingapp.common.AppSession.getInstance().getRemoteConfig().getSupportFragmentManager();
        util.giftevents.EventInfoFragment info = new util.giftevents.EventInfoFragment();
        screens.beginTransaction().add(R.id.fragment_container, info).commitNow(); // asks for the summary
        android.widget.TextView name = info.getView().findViewById(R.id.event_name_label);
        screens.beginTransaction().remove(info).commitNow(); // the user leaves at once
        for (int i = 0; i < 100; i++) { // the answer comes
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("", name.getText().toString());
    }
}
