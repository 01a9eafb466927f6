package util.delivery4;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import mx.com.mitedor.shoppingapp.R;
import start.StartApp;
import util.delivery.StoreListFragment;
import util.navigation2.ScreenManager;
import util.profile.AccountTab;

/**
 * Job 24 (pickup stores): the addresses' "Click & Collect" tab of a user without pickup stores offers to add one;
 * its tap opens the delivery-method chooser.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PickupStoresJobTest {

    @Test
    public void theEmptyStoresTabOpensTheDeliveryMethodChooser() throws Exception {
        StartApp.Landing app = AccountTab.row(R.id.rlAddress);
        Fragment addresses = ScreenManager.getInstance().getCurrentFragment();
        View screen = addresses.getView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        ((TabLayout) screen.findViewById(R.id.tablayout_address)).getTabAt(1).select();
        app.follow(2_000, false);
        StoreListFragment stores = null;
        for (Fragment f : addresses.getChildFragmentManager().getFragments()) {
            if (f instanceof StoreListFragment) {
                stores = (StoreListFragment) f;
            }
        }
        assertNotNull(String.valueOf(addresses.getChildFragmentManager().getFragments()), stores);
        View empty = stores.getView().findViewById(R.id.card_empty_stores);
        assertTrue(empty.getVisibility() == View.VISIBLE);
        empty.performClick();
        app.follow(3_000, false);
        assertTrue(app.report(), ScreenManager.getInstance().getCurrentFragment() instanceof DeliverySelectorFragment);
    }
}
