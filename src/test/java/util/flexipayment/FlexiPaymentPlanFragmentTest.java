package util.flexipayment;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.gson.Gson;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import start.StartApp;
import util.carddata.CardModel;
import util.credit4.CreditTab;
import util.flexipayment2.FlexiPaymentStatusFragment;
import util.navigation2.PropertiesManager;

/** The flexible-payment plan screen of a card with a balance to defer (behind the hub's stop). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FlexiPaymentPlanFragmentTest {

    @Test
    public void planScreenShowsTheBalanceToDeferWithTheLowRiskTexts() throws Exception {
        StartApp.Landing app = CreditTab.open("Prueba123!");
        CardModel card = CreditTab.cards().get(0);
        // what the hub writes for the selected card before it offers the plan
        app.current.getSharedPreferences("FlexiPaymentData", 0).edit()
                .putString("months", new Gson().toJson(card.getFlexPayments().getMonths()))
                .putString("amount", card.getFlexPayments().getCurrentBalance().getAmount()).commit();
        FlexiPaymentPlanFragment screen = new FlexiPaymentPlanFragment();
        Bundle args = new Bundle();
        args.putParcelable("MOV_CREDIT", card);
        screen.setArguments(args);
        CreditTab.show(app, screen, "FlexiPaymentPlanFragment");
        assertTrue(app.report(), app.texts.contains("8450.5"));
        // a low-risk customer (typeRisk "0") gets the low-risk texts of the FLEX labels
        assertTrue(app.report(), app.texts.contains("Elige el plazo de tu plan"));
    }

    @Test
    public void aPlanOverTheAmountToDeferIsRefusedAndOneWithinIsMade() throws Exception {
        CreditTab.open("Prueba123!");
        List<String> calls = new ArrayList<>();
        FlexiPaymentPlanView view = (FlexiPaymentPlanView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {FlexiPaymentPlanView.class}, (proxy, method, args) -> calls.add(method.getName()) ? null : null);
        FlexiPaymentPlanPresenter presenter = new FlexiPaymentPlanPresenter(view);
        presenter.submitPayment("9000.00", "sc-1", "0", "T6");
        CreditTab.waitFor(() -> calls.contains("hideProgressDialog"));
        assertTrue(calls.toString(), calls.contains("showErrorAlertNotification"));
        calls.clear();
        presenter.submitPayment("900.00", "sc-1", "0", "T6");
        CreditTab.waitFor(() -> calls.contains("hideProgressDialog"));
        assertTrue(calls.toString(), calls.contains("showPaymentStatus"));
    }

    @Test
    public void theStatusScreenOpensWithoutTheFlexLabels() throws Exception {
        StartApp.Landing app = CreditTab.open("Prueba123!");
        CardModel card = CreditTab.cards().get(0);
        PropertiesManager.getInstance().removeProperty(PropertiesManager.PropertyKey.LabelsCredit);
        app.current.getSharedPreferences("FlexiPaymentData", 0).edit()
                .putString("amount", "2,500.00").putString("plazo", "3 meses").putString("mesPago", "870.00").commit();
        FlexiPaymentStatusFragment screen = new FlexiPaymentStatusFragment();
        Bundle args = new Bundle();
        args.putParcelable("MOV_CREDIT", card);
        screen.setArguments(args);
        CreditTab.show(app, screen, "FlexiPaymentStatusFragment");
        assertTrue(app.report(), app.texts.contains("3 meses"));
    }
}
