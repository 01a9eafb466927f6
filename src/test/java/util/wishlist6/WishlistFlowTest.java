package util.wishlist6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.wishlist.WishListItem;
import mx.com.mitedor.atgadapterclient.dto.wishlist.WishListRecord;
import mx.com.mitedor.shoppingapp.common.AppSession;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import util.navigation2.AtgRepository;
import util.network.ApiClient;
import util.network.AtgAdapterClient;
import util.wishlist2.Wishlist;
import util.profile.AccountTab;

/**
 * Wishlists: a signed-in user's lists load, an item moves to another list, a new list is created once per
 * name, and a shared list opens for a guest through its token.
 */
@RunWith(RobolectricTestRunner.class)
public class WishlistFlowTest {

    @Before
    public void setUp() throws Exception {
        AccountTab.loggedIn(); // the way a user signs in, from the start
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    @Test
    public void listsLoadAndAnItemMovesToAnotherList() throws InterruptedException {
        WishlistViewModel2 lists = new WishlistViewModel2();
        await(() -> lists.getNameData().getValue() != null);
        List<String> names = new ArrayList<>();
        for (WishListItem item : lists.getNameData().getValue()) {
            names.add(item.getWishlistName());
        }
        assertTrue(names.toString(), names.contains("Favoritos") && names.contains("Cumpleaños"));

        WishlistContentViewModel favorites = new WishlistContentViewModel(
                new Wishlist(true, true, "10 ene 2024", 2, "wl-1", "Favoritos", "2024-01-10"));
        favorites.moveItem("gi-1", "wl-2");
        await(() -> favorites.getRecordsLiveData().getValue() != null);

        List<WishListRecord> records = new ArrayList<>();
        for (WishListRecord r : favorites.getRecordsLiveData().getValue()) {
            records.add(r);
        }
        assertEquals(1, records.size());
        assertEquals("1013", records.get(0).getProductId());
        assertEquals(0, favorites.getMessageLiveData().getValue().getStatusMessage());
    }

    @Test
    public void aNameIsUsedOnce() throws InterruptedException {
        CreateOrRenameListViewModel model = new CreateOrRenameListViewModel(RuntimeEnvironment.getApplication());
        model.createWishlist("Navidad");
        await(() -> model.getCreated().getValue() != null);
        assertTrue(model.getCreated().getValue());

        model.getCreated().setValue(null);
        model.createWishlist("Navidad");
        await(() -> model.getCreated().getValue() != null);
        assertFalse(model.getCreated().getValue());
        assertTrue(model.getMessage().getValue().contains("Navidad"));
    }

    @Test
    public void aSharedListOpensForAGuest() throws InterruptedException {
        WishlistContentViewModel birthday = new WishlistContentViewModel(
                new Wishlist(false, false, "2 mar 2024", 1, "wl-2", "Cumpleaños", "2024-03-02"));
        birthday.shareWishlist("wl-2");
        await(() -> birthday.getShareLinkLiveData().getValue() != null);
        String link = birthday.getShareLinkLiveData().getValue();
        String token = link.substring(link.indexOf("token=") + "token=".length());

        GuestWishlistViewModel guest = new GuestWishlistViewModel(token);
        guest.requestGuestWishList(token);
        await(() -> guest.getWishListRecords().getValue() != null);

        assertEquals("1027", guest.getWishListRecords().getValue().get(0).getProductId());
        assertEquals("Cumpleaños", guest.getGuestWishListData().getValue().getWishlistName());
    }
}
