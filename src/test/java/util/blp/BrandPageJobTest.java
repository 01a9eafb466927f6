package util.blp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import backend.BackendServer;
import start.StartApp;
import util.navigation2.LogicViewsManager;
import util.navigation2.ScreenManager;
import util.plp.ProductListingFragment;

/** A home banner of type "blp" opens the brand's page from the backend, one tab per page of the brand, drawing its cells. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp")
public class BrandPageJobTest {

    @Test
    public void brandBannerOpensTheBrandPageWithItsPage() throws Exception {
        BackendServer.ensureStarted();
        StartApp.Landing app = StartApp.run();
        new LogicViewsManager().requestGoTo("visiontek", "blp", "", "home", "", "home", "", "");
        app.follow(3_000, false);
        assertTrue(app.report(), ScreenManager.getInstance().getCurrentFragment() instanceof BlpFragment);
        // the brand's one page, as the pager lays it out
        Fragment brand = ScreenManager.getInstance().getCurrentFragment();
        brand.getView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        brand.getView().layout(0, 0, 1080, 1920);
        app.follow(1_000, false);
        assertEquals(1, brand.getChildFragmentManager().getFragments().size());
        Fragment tab = brand.getChildFragmentManager().getFragments().get(0);
        assertTrue(tab instanceof BlpTabFragment);
        // the page's cell, a banner of the brand's category
        assertTrue(app.report(), tab.getView().findViewById(mx.com.mitedor.shoppingapp.R.id.item_main_banner_imageview) != null);

        // the cell opens its listing; back comes to the brand page with its tab again
        tab.getView().findViewById(mx.com.mitedor.shoppingapp.R.id.item_main_banner_imageview).performClick();
        app.follow(3_000, false);
        assertTrue(app.report(), ScreenManager.getInstance().getCurrentFragment() instanceof ProductListingFragment);
        app.current.onBackPressed();
        app.follow(2_000, false);
        assertTrue(app.report(), app.uncaught.stream().noneMatch(e -> e.contains("No view found") || e.contains("already added")));
        assertTrue(app.report(), ScreenManager.getInstance().getCurrentFragment() instanceof BlpFragment);
        assertTrue(app.report(), app.fragments.stream().noneMatch(f -> f.startsWith(ProductListingFragment.class.getName())));
        assertTrue(app.report(), ScreenManager.getInstance().getCurrentFragment().getChildFragmentManager().getFragments().get(0).isVisible());
    }
}
