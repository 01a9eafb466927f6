package util.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mx.com.mitedor.shoppingapp.R;
import util.wishlist2.SharedWishListDetailModel;
import util.wishlist2.Wishlist;

/**
 * The wishlist screens' data bindings: inflating a binding layout goes through the app's binder mapper to the
 * binding class, and setting its variable writes the texts on the next binding pass.
 */
@RunWith(RobolectricTestRunner.class)
public class WishlistBindingTest {

    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    @Test
    public void sharedListHeaderShowsOwnerAndListName() {
        GuestWishListBinding binding = GuestWishListBinding.inflate(inflater, null, false);
        assertTrue(binding instanceof GuestWishListBindingImpl);

        binding.setItem(new SharedWishListDetailModel("Ana", "u100", "2025-01-10", 1, "wl1", false, "Cumpleaños",
                Collections.emptyList()));
        binding.executePendingBindings();

        assertEquals("Lista de Ana", binding.ownerName.getText().toString());
        assertEquals("Cumpleaños", binding.ownerSubtitle.getText().toString());
    }

    @Test
    public void listHeaderShowsNameAndDate() {
        WishlistContentBinding binding = WishlistContentBinding.inflate(inflater, null, false);

        binding.setSummary(new Wishlist(false, false, "10 ene 2025", 2, "wl1", "Regalos", "2025-01-10"));
        binding.executePendingBindings();

        assertEquals("Regalos", binding.wishListNameTextview.getText().toString());
        assertEquals("Creada el 10 ene 2025", binding.wishListCreatedTextview.getText().toString());
    }
}
