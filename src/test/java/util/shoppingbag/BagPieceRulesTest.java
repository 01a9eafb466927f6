package util.shoppingbag;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import mx.com.mitedor.atgadapterclient.dto.common.MinPiecesObject;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppDataLoader;
import mx.com.mitedor.shoppingapp.common.MinPiecesCache;
import start.StartApp;

/**
 * The minimum/maximum pieces rules of the bag's lines (MinPiecesCache, loaded from `getMinimunPieces`):
 * the row's minimum hint, a line raised to its minimum or cut to its maximum, and a single-piece line that refuses
 * more pieces.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
@LooperMode(LooperMode.Mode.PAUSED)
public class BagPieceRulesTest {

    /**
     * Opens the bag holding the SKU, with the backend's rules (loaded anew: an earlier test of this JVM may have left
     * its own) or, when given, a rule of this test in their place.
     */
    private StartApp.Landing openBag(String sku, String productId, int quantity, MinPiecesObject rule) throws Exception {
        StartApp.Landing app = BagSteps.start(null, null);
        BagSteps.addToBag(sku, productId, quantity);
        app.follow(2_000, false);
        if (rule != null) {
            MinPiecesCache.getInstance().setMinPieces(Collections.singletonList(rule));
        } else {
            new AppDataLoader().load();
        }
        app.current.findViewById(R.id.btn_header_bag).performClick();
        return app.follow(3_000, false);
    }

    private static MinPiecesObject rule(int min, int max) {
        MinPiecesObject rule = new MinPiecesObject("1006", min);
        rule.setMaxPieces(max);
        return rule;
    }

    @Test
    public void aProductSoldFromTwoPiecesShowsItsMinimumAndOffersDeleteAtIt() throws Exception {
        openBag("102601", "1026", 2, null);
        List<String> rows = BagSteps.rows();
        assertTrue(rows.toString(), rows.contains("Compra mínima: 2 piezas"));
        assertTrue(ShoppingBagFlowTest.bagView(R.id.btn_quantity_delete).getVisibility() == View.VISIBLE);
        assertFalse(ShoppingBagFlowTest.bagView(R.id.btn_quantity_less).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aLineBelowItsMinimumIsRaisedToIt() throws Exception {
        StartApp.Landing app = openBag("100601", "1006", 1, rule(3, 0));
        assertTrue(app.report(), app.texts.contains("$2,997.00"));
    }

    @Test
    public void aLineAboveItsMaximumIsCutToIt() throws Exception {
        StartApp.Landing app = openBag("100601", "1006", 3, rule(1, 2));
        assertTrue(app.report(), app.texts.contains("$1,998.00"));
    }

    @Test
    public void aSinglePieceLineRefusesMorePieces() throws Exception {
        StartApp.Landing app = openBag("100601", "1006", 1, rule(1, 1));
        ShoppingBagFlowTest.bagView(R.id.btn_quantity_plus).performClick();
        app.follow(3_000, false);
        String alert = RuntimeEnvironment.getApplication().getResources().getQuantityString(R.plurals.alert_max_pieces, 1, 1);
        assertTrue(ShoppingBagFlowTest.dialogTexts().toString(), ShoppingBagFlowTest.dialogTexts().contains(alert));
        assertTrue(app.report(), app.texts.contains("$999.00"));
        assertFalse(app.report(), app.texts.contains("$1,998.00"));
    }
}
