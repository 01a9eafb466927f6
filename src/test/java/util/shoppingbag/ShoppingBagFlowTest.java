package util.shoppingbag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import mx.com.mitedor.atgadapterclient.dto.checkout.bag.BagItem;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.BagProduct;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.BasicInformation;
import mx.com.mitedor.atgadapterclient.params.checkout.bag.UpdateBagParams;
import mx.com.mitedor.shoppingapp.R;
import start.StartApp;
import util.bag.BagCache;
import util.navigation2.ScreenManager;

/**
 * The bag from the header's bag button; its quantity (stock limit), remove, coupon and gift wrap as the
 * stand-in backend applies them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
@LooperMode(LooperMode.Mode.PAUSED)
public class ShoppingBagFlowTest {

    private StartApp.Landing openBag(String sku, String productId, int quantity) throws Exception {
        StartApp.Landing app = BagSteps.start(null, null);
        BagSteps.addToBag(sku, productId, quantity);
        app.follow(2_000, false);
        app.current.findViewById(R.id.btn_header_bag).performClick();
        return app.follow(3_000, false);
    }

    private StartApp.Landing tap(StartApp.Landing app, int id) throws Exception {
        bagView(id).performClick();
        return app.follow(3_000, false);
    }

    /** A view of the bag screen (other screens of the activity hold views of the same ids). */
    public static View bagView(int id) {
        return ScreenManager.getInstance().getCurrentFragment().requireView().findViewById(id);
    }

    @Test
    public void payingAsAGuestAsksForTheLogin() throws Exception {
        StartApp.Landing app = tap(openBag("100601", "1006", 1), R.id.btnPayBottom);
        assertTrue(app.report(), app.path.contains("LoginActivity"));
    }

    @Test
    public void theBagButtonShowsTheLinesAndOnePieceMoreRaisesTheTotal() throws Exception {
        StartApp.Landing app = openBag("100601", "1006", 2);
        assertTrue(app.report(), app.texts.contains("Bocina portátil resistente al agua"));
        assertTrue(app.report(), app.texts.contains("$1,998.00"));
        // a line without a gift wrap shows no message count; its delivery date once, as text; no sign-in while signed out
        // with lines in the bag
        List<String> rows = BagSteps.rows();
        assertTrue(rows.toString(), rows.stream().noneMatch(t -> t.startsWith("Mensajes") || t.matches("\\d{4}-\\d{2}-\\d{2}"))
                && rows.stream().filter(t -> t.startsWith("Llega el ")).count() == 1 && !app.texts.contains("Iniciar sesión"));
        tap(app, R.id.btn_quantity_plus);
        assertTrue(app.report(), app.texts.contains("$2,997.00"));
        // the header's bag badge counts the pieces
        assertTrue(app.report(), ((TextView) app.current.findViewById(R.id.badge)).getText().toString().equals("3"));
    }

    @Test
    public void morePiecesThanInStockAreRefused() throws Exception {
        StartApp.Landing app = tap(openBag("100801", "1008", 3), R.id.btn_quantity_plus);
        assertTrue(app.report(), app.texts.contains("$43,497.00"));
    }

    @Test
    public void removingTheLastPieceEmptiesTheBag() throws Exception {
        StartApp.Landing app = openBag("101702", "1017", 1);
        // under the free-shipping amount, the bag's total (its last text) is its line's, as its shipping reads free
        List<String> rows = BagSteps.rows();
        assertTrue(rows.toString(), rows.contains("Envío gratis") && rows.get(rows.size() - 1).equals("$559.00"));
        tap(app, R.id.btn_quantity_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm_alert_dialog).performClick();
        app.follow(3_000, false);
        // the emptied bag shows no line and no total left from before
        assertFalse(app.report(), app.texts.contains("Blusa de manga larga") || app.texts.contains("$559.00"));
    }

    @Test
    public void afterALineIsRemovedTheSavingsAreThoseOfTheLinesLeft() throws Exception {
        StartApp.Landing app = BagSteps.start(null, null);
        BagSteps.addToBag("100601", "1006", 2); // $300.00 saved a piece
        BagSteps.addToBag("100301", "1003", 2); // $700.00 saved a piece
        app.follow(2_000, false);
        app.current.findViewById(R.id.btn_header_bag).performClick();
        app.follow(3_000, false);
        tap(app, R.id.btn_quantity_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm_alert_dialog).performClick();
        app.follow(3_000, false);
        List<String> rows = BagSteps.rows();
        // list total less savings: $2,598.00 - $600.00 for the speakers, $9,998.00 - $1,400.00 for the screens
        assertTrue(rows.toString(), rows.contains("$4,299.00") ? rows.contains("$1,400.00") && rows.contains("$8,598.00")
                : rows.contains("$600.00") && rows.contains("$1,998.00"));
    }

    @Test
    public void anUnknownCouponIsRefusedAndAKnownOneIsApplied() throws Exception {
        StartApp.Landing app = openBag("100601", "1006", 2);
        ((EditText) bagView(R.id.editTxt_Coupon)).setText("NOEXISTE");
        tap(app, R.id.btnCoupon);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("No pudimos aplicar tu cupón. Revisa el código e inténtalo de nuevo."));
        assertTrue(app.report(), app.texts.contains("$1,998.00"));
        ((EditText) bagView(R.id.editTxt_Coupon)).setText("BIENVENIDA10");
        tap(app, R.id.btnCoupon);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("¡Listo! Tu cupón se aplicó correctamente."));
        // the bag reloaded after the claim keeps its lines and shows the total less 10%
        List<String> rows = BagSteps.rows();
        assertTrue(rows.toString(), rows.contains("Bocina portátil resistente al agua"));
        assertTrue(rows.toString(), rows.contains("$1,798.20"));
    }

    @Test
    public void aGiftWrapChosenForALineIsChargedInTheBag() throws Exception {
        StartApp.Landing app = tap(openBag("100601", "1006", 1), R.id.gift_wrap);
        View wrapScreen = ScreenManager.getInstance().getCurrentFragment().requireView();
        ListView wraps = wrapScreen.findViewById(R.id.gift_wrapping_listview_type_wrapping);
        wraps.getAdapter().getView(3, null, wraps).performClick();
        GridView ribbons = wrapScreen.findViewById(R.id.gift_wrapping_grid_type_wrapping);
        ribbons.getAdapter().getView(2, null, ribbons).findViewById(R.id.imageView_circle_color).performClick();
        ((TextView) wrapScreen.findViewById(R.id.gift_wrapping_textview_message)).setText("Feliz cumpleaños");
        wrapScreen.findViewById(R.id.gift_wrapping_button_apply).performClick();
        app.follow(3_000, false);
        // back on the bag, one screen back, which reloads on its return
        assertTrue(app.report(), ScreenManager.getInstance().getCurrentFragment() instanceof ShoppingBagFragment);
        List<String> rows = BagSteps.rows();
        assertTrue(rows.toString(), rows.contains("Feliz cumpleaños"));
        assertTrue(rows.toString(), rows.contains("$1,044.00"));
    }

    /** The texts of the dialogs shown. */
    public static List<String> dialogTexts() {
        List<String> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                texts(d.getWindow().getDecorView(), out);
            }
        }
        return out;
    }

    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static UpdateBagParams quantity(String commerceId, String quantity) {
        UpdateBagParams params = new UpdateBagParams();
        params.setCommerceId(commerceId);
        params.setQuantity(quantity);
        return params;
    }

    @Test
    public void aQuantityChangedAfterARemovalWithNoCachedBagIsKeptInTheCachedBag() throws Exception {
        StartApp.Landing app = BagSteps.start(null, null);
        BagSteps.addToBag("100601", "1006", 2);
        BagSteps.addToBag("100301", "1003", 2);
        app.follow(2_000, false);
        BagCache.getInstance().loadBag(null);
        app.follow(2_000, false);
        List<BagItem> lines = BagCache.getInstance().getBag().getShoppingBagItems();
        String removed = lines.get(0).getProducts().get(0).getCommerceItemId();
        String kept = lines.get(1).getProducts().get(0).getCommerceItemId();

        // the cached bag is dropped (as after an order), then one line is removed and the other raised to 3
        BagCache.getInstance().clearBag();
        BagCache.getInstance().updateBag(null, quantity(removed, "0"), false);
        app.follow(2_000, false);
        BagCache.getInstance().updateBag(null, quantity(kept, "3"), false);
        app.follow(2_000, false);

        BagProduct line = BagCache.getInstance().getBag().getShoppingBagItems().get(0).getProducts().get(0);
        assertEquals(kept, line.getCommerceItemId());
        assertEquals(Integer.valueOf(3), line.getBasicInformation().getQuantity());
    }

    @Test
    public void aBagLineKeepsItsStockMessagePromotionAndLeadTimeThroughAParcel() {
        String json = "{\"itemDisplayName\":\"Bocina\",\"quantity\":2,\"salePrice\":999.0,"
                + "\"inventoryLegendMessage\":\"Últimas piezas\",\"leadTimeToShip\":\"3 días\","
                + "\"dwPromotionInfo\":{\"dWPromoDescription\":\"10% en monedero\",\"dwToolTipInfo\":\"Aplica en tienda\"}}";
        BasicInformation line = new Gson().fromJson(json, BasicInformation.class);

        Parcel parcel = Parcel.obtain();
        line.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        BasicInformation restored = BasicInformation.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(Integer.valueOf(2), restored.getQuantity());
        assertEquals("Últimas piezas", restored.getInventoryLegendMessage());
        assertEquals("3 días", restored.getLeadTimeToShip());
        assertEquals("10% en monedero", restored.getDwPromotionInfo().getdWPromoDescription());
        assertEquals("Aplica en tienda", restored.getDwPromotionInfo().getDwToolTipInfo());
    }
}
