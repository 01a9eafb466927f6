package util.plp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;

import com.bumptech.glide.request.target.ViewTarget;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import backend.BackendServer;
import mx.com.mitedor.atgadapterclient.dto.browse.search.VariantColor;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.utils.customviews.icpview.ColorAdapter;
import start.StartApp;
import util.navigation2.LogicViewsManager;
import util.navigation2.ScreenManager;

/** A search lands on the product listing, showing the catalogue products that match, with prices. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp")
public class ProductListingJobTest {

    @Test
    public void searchOpensTheListingWithTheMatchingProducts() throws Exception {
        BackendServer.ensureStarted();
        StartApp.Landing app = StartApp.run();
        new LogicViewsManager().requestGoTo("pantalla", "search", "", "home", "", "home", "", "");
        app.follow(3_000, false);
        assertTrue(app.report(), ScreenManager.getInstance().getCurrentFragment() instanceof ProductListingFragment);
        assertTrue(app.report(), app.texts.contains("Pantalla Smart TV 50 pulgadas 4K UHD") && app.texts.contains("$9,999.00"));
    }

    @Test
    public void colorSwatchesTakeShortHexValues() {
        ColorAdapter adapter = new ColorAdapter();
        adapter.setColors(colors("#fff", "#1E3A8A"));
        ColorAdapter.ColorViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(appContext()), 0);

        adapter.onBindViewHolder(holder, 0);

        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.imageView_circle_color).getVisibility());
    }

    @Test
    public void aRecycledColorRowShowsEveryColorWhenAllFit() {
        // A grid cell first shows a product with seven colors, then one with five, where five fit.
        ColorAdapter adapter = new ColorAdapter();
        adapter.setColors(colors("#000000", "#FFFFFF", "#C62828", "#2E7D32", "#1E3A8A", "#9E9E9E", "#D7C4A3"));
        adapter.setMaxVisible(5);
        adapter.setColors(colors("#000000", "#FFFFFF", "#C62828", "#2E7D32", "#1E3A8A"));
        adapter.setMaxVisible(5);
        ColorAdapter.ColorViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(appContext()), 0);

        adapter.onBindViewHolder(holder, 4);

        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.imageView_circle_color).getVisibility());
    }

    /** The swatches load through Glide: the next test's application may set Glide's tag id again, as a new process. */
    @After
    public void clearGlideTagUse() throws Exception {
        Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
        used.setAccessible(true);
        used.setBoolean(null, false);
    }

    private static Context appContext() {
        Context context = ApplicationProvider.getApplicationContext();
        AppSession.getInstance().setAppContext(context);
        return context;
    }

    private static List<VariantColor> colors(String... hex) {
        List<VariantColor> colors = new ArrayList<>();
        for (String value : hex) {
            VariantColor color = new VariantColor();
            color.setColorHex(value);
            colors.add(color);
        }
        return colors;
    }
}
