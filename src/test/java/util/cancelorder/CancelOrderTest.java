package util.cancelorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import mx.com.mitedor.shoppingapp.R;
import start.StartApp;
import util.profile.AccountTab;

/** Cancel items of an order from my purchases (order 51000002 of users.json, still being prepared). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w400dp-h2000dp")
public class CancelOrderTest {

    @Test
    public void anItemIsCancelledWithAReasonAndTheRefundIsShown() throws Exception {
        StartApp.Landing app = AccountTab.row(R.id.rlOrders);
        AccountTab.clickInRow(app.current, "Tenis para correr", R.id.shopping_can_cancel);
        app.follow(3_000, false);
        // Step 1 lists the order's shipment items (fetched from the order detail)
        assertTrue(app.report(), app.texts.contains("Tenis para correr"));
        assertTrue(app.report(), app.texts.contains("Funda para celular antigolpes"));

        // each reason row reads as the reason (the row shows the reason's id, which the stand-in's words are)
        assertTrue(app.report(), app.texts.contains("Ya no lo necesito"));
        assertTrue(app.report(), app.texts.contains("Lo encontré a mejor precio"));
        assertFalse(app.report(), app.texts.contains("1"));

        AccountTab.clickInRow(app.current, "Tenis para correr", R.id.layout_holder_product_cancel_step1);
        ((ViewGroup) app.current.findViewById(R.id.rv_reasons)).getChildAt(1).findViewById(R.id.reason_radio).performClick();
        app.follow(500, false);
        AccountTab.click(app.current, R.id.btn_continue_payments);
        app.follow(3_000, false);
        assertTrue(app.report(), app.texts.contains("visa *************1111")); // step 2: the refund goes to the card
        // beside the card, the order's total, labelled as such (not as the refund)
        assertEquals("Total del pedido", text(visible(app, "CancelOrderStep2Fragment"), R.id.tv_payment_ammount_text));
        assertFalse(app.report(), app.texts.contains("Total a reembolsar"));
        visible(app, "CancelOrderStep2Fragment").findViewById(R.id.btn_continue_payments).performClick();
        app.follow(4_000, false);

        // Step 3: the stand-in's answer (authorisation, ballot) for the one item cancelled
        assertTrue(app.report(), app.fragments.toString().contains("CancelOrderStep3Fragment"));
        assertTrue(app.report(), app.texts.stream().anyMatch(t -> t.matches("CAN\\d+")));
        assertTrue(app.report(), app.texts.contains("B51000002"));
        assertTrue(app.report(), app.texts.contains("Tenis para correr"));
        assertFalse(app.report(), app.texts.contains("Funda para celular antigolpes"));
        // the shoes' refund, and the order's total as paid (its two items), each under its own label
        android.view.View step3 = visible(app, "CancelOrderStep3Fragment");
        assertEquals("Total a reembolsar", text(step3, R.id.tv_label_pay_not_canceled));
        assertEquals("$1,759.00", text(step3, R.id.tv_payment_ammount_pay_not_canceled));
        assertEquals("Total del pedido", text(step3, R.id.tvLabelPaymentOne));
        assertEquals("$2,058.00", text(step3, R.id.tvAmountPaymentOne));
    }

    /** The cancellation's order and payment come back from a parcel (a saved screen) as they went in. */
    @Test
    public void theCancellationKeepsItsOrderAndPaymentThroughAParcel() throws Exception {
        StartApp.Landing app = AccountTab.row(R.id.rlOrders);
        AccountTab.clickInRow(app.current, "Tenis para correr", R.id.shopping_can_cancel);
        app.follow(3_000, false);
        util.order2.OrderTracking model = null;
        for (Fragment f : ((FragmentActivity) app.current).getSupportFragmentManager().getFragments()) {
            if (f instanceof CancelOrderStep1Fragment) {
                model = f.getArguments().getParcelable(CancelOrderStep1Fragment.ARG_MODEL_CANCEL);
            }
        }
        android.os.Parcel parcel = android.os.Parcel.obtain();
        parcel.writeParcelable(model, 0);
        parcel.setDataPosition(0);
        model = parcel.readParcelable(util.order2.OrderTracking.class.getClassLoader());
        assertEquals("51000002", model.getOrderNumber());
        assertTrue(model.getPaymentDetails() != null);
    }

    /** Two refunds of an order, each of its own shipment and ticket, not yet authorised: each keeps its own card. */
    @Test
    public void twoRefundsWithoutAuthorisationKeepTheirOwnCards() throws Exception {
        String refunded = "{'commerceItemId':'ci%1$s','skuId':'sku%1$s','quantity':1,'amount':%2$s,'itemStatus':'Cancelado',"
                + "'shippingGroupRefundDetailsId':'rf%1$s','refundDetails':{'omsCancelledQuantity':1,'refundCancelledQuantity':1}}";
        String shipment = "{'shippingGroupId':'sg%1$s','trackingNumber':'TRK%1$s','commerceItems':[" + refunded + "],"
                + "'shippingGroupRefundDetails':[{'id':'rf%1$s','boleta':'B%1$s','totalRefund':%2$s}]}";
        mx.com.mitedor.atgadapterclient.dto.shipments.newOrderDetail.OrderDetailDto order = new com.google.gson.Gson().fromJson(
                "{'orderNumber':'51000009','orderDetails':{'paymentDetails':{'paymentGrpType':''}},'shippingDetails':["
                        + String.format(shipment, "1", "100.0") + "," + String.format(shipment, "2", "50.0") + "]}",
                mx.com.mitedor.atgadapterclient.dto.shipments.newOrderDetail.OrderDetailDto.class);
        java.util.concurrent.atomic.AtomicReference<util.adapters2.BillingCancelAdapter> cards = new java.util.concurrent.atomic.AtomicReference<>();
        util.cancel3.CancelOrderView view = (util.cancel3.CancelOrderView) java.lang.reflect.Proxy.newProxyInstance(
                util.cancel3.CancelOrderView.class.getClassLoader(), new Class<?>[]{util.cancel3.CancelOrderView.class}, (p, m, a) -> {
                    if (m.getName().equals("showRefundGroups")) {
                        cards.set((util.adapters2.BillingCancelAdapter) a[0]);
                    }
                    return m.getReturnType() == boolean.class ? false : null;
                });
        util.cancel3.CancelOrderPresenter presenter = new util.cancel3.CancelOrderPresenter(view);
        java.util.ArrayList<util.cancelitems.CancelItem> mappings = new java.util.ArrayList<>();
        for (String n : new String[]{"1", "2"}) {
            util.cancelitems.CancelItem mapping = new util.cancelitems.CancelItem();
            mapping.setSkuId("sku" + n);
            mapping.setAisle("rf" + n);
            mappings.add(mapping);
        }
        java.lang.reflect.Field skuMappings = util.cancel3.CancelOrderPresenter.class.getDeclaredField("skuMappings");
        skuMappings.setAccessible(true);
        skuMappings.set(presenter, mappings); // as the screen's loadOrderDetails hands them over

        presenter.onSuccessResponse(util.network.ApiClient.Endpoint.NewOrderDetails, order);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(2, cards.get().getItemCount());
    }

    static String text(android.view.View screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }

    static android.view.View visible(StartApp.Landing app, String fragment) {
        for (Fragment f : ((FragmentActivity) app.current).getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals(fragment) && f.isVisible()) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + fragment + "\n" + app.report());
    }
}
