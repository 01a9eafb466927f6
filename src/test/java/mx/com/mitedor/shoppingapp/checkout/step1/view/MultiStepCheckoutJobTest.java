package mx.com.mitedor.shoppingapp.checkout.step1.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.google.firebase.database.FirebaseDatabase;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.atgadapterclient.dto.checkout.step3.ThreeDSParams;
import mx.com.mitedor.shoppingapp.checkout.step3.view.Step3Fragment;
import mx.com.mitedor.shoppingapp.checkout.step3.view.ThreeDSWebActivity;
import mx.com.mitedor.shoppingapp.common.AppSession;
import start.StartApp;
import util.checkout10.CheckoutStep4Fragment;
import util.checkout10.ThankYouPageFragment;
import util.checkoutpayment.CheckoutPaymentFragment;
import util.home.Screens;
import util.navigation2.ScreenManager;
import util.securepin.WalletSignIn;
import util.shoppingbag.BagSteps;
import util.shoppingbag.ShoppingBagFlowTest;

/**
 * With the one-page channel off (shapp/checkout/onepage), a signed-in user paying the bag gets the multi-step
 * checkout: the delivery step with the user's addresses from the backend, then the payment step with the user's cards,
 * the summary of the chosen address and card, and placing the order leads to its confirmation; a card its bank checks
 * (3-D Secure) is paid only with the bank's one-time code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
@LooperMode(LooperMode.Mode.PAUSED)
public class MultiStepCheckoutJobTest {

    private static final String ONE_PAGE = "shapp/checkout/onepage/onePageCheckoutAvailable";

    @After
    public void onePageBack() {
        FirebaseDatabase.getInstance().getReference().child(ONE_PAGE).setValue(true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The bag's rows as the last summary() left the bag. */
    private static List<String> bagRows;

    /** From the start, signed in, the bag paid through my default address to the summary step, with the given card. */
    private static StartApp.Landing summary(int card) throws Exception {
        return summary(card, "$14,298.00", "100101", "1001", "100301", "1003"); // the second without a promotion
    }

    /** As summary(card), with a bag of the given SKU and product pairs whose summary shows the given total. */
    private static StartApp.Landing summary(int card, String total, String... lines) throws Exception {
        StartApp.Landing app = BagSteps.start(null, null);
        FirebaseDatabase.getInstance().getReference().child(ONE_PAGE).setValue(false);
        WalletSignIn.signIn();
        for (int i = 0; i < lines.length; i += 2) {
            BagSteps.addToBag(lines[i], lines[i + 1], 1);
        }
        app.follow(2_000, false);
        app.current.findViewById(R.id.btn_header_bag).performClick();
        app.follow(3_000, false);
        bagRows = BagSteps.rows();
        ShoppingBagFlowTest.bagView(R.id.btnPayBottom).performClick();
        app.follow(5_000, false);
        assertTrue(app.report(), app.fragments.stream().anyMatch(f -> f.startsWith(Step1Fragment.class.getName())));
        // the list of addresses as the screen lays it out
        ListView list = app.current.findViewById(R.id.list_step_1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertTrue(Screens.texts(list).toString(), Screens.texts(list).toString().contains("Casa"));
        // the default address's "continue": the payment step with the user's cards
        View go = null;
        for (int i = 0; i < list.getChildCount() && go == null; i++) {
            View b = list.getChildAt(i).findViewById(R.id.btn_step1_continue);
            go = b != null && b.isShown() ? b : null;
        }
        go.performClick();
        app.follow(5_000, false);
        assertTrue(app.report(), shown(app, CheckoutPaymentFragment.class) && app.texts.contains("Visa personal"));
        // pay with the card (a reliable card asks for no security code): the summary step
        ViewGroup cards = ScreenManager.getInstance().getCurrentFragment().requireView().findViewById(R.id.lly_card_list_chk_step_2);
        cards.getChildAt(card).findViewById(R.id.btn_stp2_pay).performClick();
        app.follow(5_000, false);
        assertTrue(app.report(), shown(app, Step3Fragment.class) && app.texts.contains("Casa") && app.texts.contains(total)
                && !app.texts.contains("creditCard"));
        return app;
    }

    private static void placeOrder(StartApp.Landing app) throws Exception {
        ScreenManager.getInstance().getCurrentFragment().requireView().findViewById(R.id.btnPayBottom).performClick();
        app.follow(5_000, false);
    }

    /** Click & collect: the store header of step 1, the state chooser, the state's stores, a store's "Continuar". */
    @Test
    public void pickingUpAtAStoreGoesFromTheStateChooserThroughItsStoresToPayment() throws Exception {
        StartApp.Landing app = BagSteps.start(null, null);
        FirebaseDatabase.getInstance().getReference().child(ONE_PAGE).setValue(false);
        WalletSignIn.signIn();
        BagSteps.addToBag("100101", "1001", 1);
        app.follow(2_000, false);
        app.current.findViewById(R.id.btn_header_bag).performClick();
        app.follow(3_000, false);
        ShoppingBagFlowTest.bagView(R.id.btnPayBottom).performClick();
        app.follow(5_000, false);
        ListView list = app.current.findViewById(R.id.list_step_1);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == null && list.getAdapter().getItemId(i) == 1) { // the store header
                list.performItemClick(list.getAdapter().getView(i, null, list), i, 1);
                break;
            }
        }
        app.follow(3_000, false);
        assertTrue(app.report(), app.current instanceof StatesClickNCollectActivity && app.texts.contains("CIUDAD DE MÉXICO"));
        ListView states = app.current.findViewById(R.id.tableState);
        states.performItemClick(states.getAdapter().getView(0, null, states), 0, 0); // Ciudad de México
        app.follow(5_000, false);
        // the state's stores as the screen lays them out, the first one open with its "Continuar"
        ListView stores = app.current.findViewById(R.id.list_step_1_cc);
        stores.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        stores.layout(0, 0, 1080, 4000);
        View go = null;
        int open = 0;
        for (int i = 0; i < stores.getChildCount(); i++) {
            View b = stores.getChildAt(i).findViewById(R.id.btn_step1_continue);
            if (b != null && b.isShown()) {
                go = go == null ? b : go;
                open++;
            }
        }
        // under the state's header, the open store shows its address
        assertTrue(Screens.texts(stores).toString(), Screens.texts(stores).containsAll(java.util.Arrays.asList("Ciudad de México",
                "Tienda Centro", "Av. Juárez 14, Centro, Cuauhtémoc, Ciudad De México, C.p. 06000, Tel. 5500110000",
                "Módulo de entregas", "Tienda Insurgentes", "Tienda Polanco")) && open == 1);
        // another store tapped opens instead, the list laid out again
        for (int i = 0; i < stores.getChildCount(); i++) {
            if (Screens.texts(stores.getChildAt(i)).contains("Tienda Insurgentes")) {
                stores.performItemClick(stores.getChildAt(i), i, stores.getAdapter().getItemId(i));
            }
        }
        stores.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        stores.layout(0, 0, 1080, 4000);
        go = null;
        View row = null;
        for (int i = 0; i < stores.getChildCount(); i++) {
            View b = stores.getChildAt(i).findViewById(R.id.btn_step1_continue);
            if (b != null && b.isShown() && Screens.texts(stores.getChildAt(i)).contains("Tienda Insurgentes")) {
                go = b;
                row = stores.getChildAt(i);
            }
        }
        assertTrue(Screens.texts(stores).toString(), row != null && Screens.texts(row)
                .contains("Av. Insurgentes Sur 1310, Del Valle Centro, Benito Juárez, Ciudad De México, C.p. 03100, Tel. 5500120000"));
        go.performClick();
        app.follow(5_000, false);
        assertTrue(app.report(), shown(app, CheckoutPaymentFragment.class) && app.texts.contains("Visa personal"));
    }

    @Test
    public void payingTheBagGoesFromMyAddressesThroughPaymentAndSummaryToTheConfirmation() throws Exception {
        StartApp.Landing app = summary(0);
        // place the order: the confirmation of the order the backend made from the bag
        placeOrder(app);
        assertTrue(app.report(), shown(app, CheckoutStep4Fragment.class) && app.texts.contains("Visa 1111")
                && app.texts.contains("Aprobado"));
        // the order's own delivery number; the confirmation ran to its end (purchase tracked)
        assertTrue(app.report(), !app.texts.contains("sg-1") && app.texts.stream().anyMatch(t -> t.matches("sg-\\d+-bt")));
        assertTrue(app.report(), app.uncaught.stream().noneMatch(u -> u.contains("NullPointerException")
                || u.contains("NumberFormatException") || u.contains("IndexOutOfBounds") && !u.contains("SdkManager")));
        Bundle step4 = new Bundle(ScreenManager.getInstance().getCurrentFragment().getArguments());
        // "Regresar" leads home, and the bag, which the order emptied, no longer lists the ordered products
        ScreenManager.getInstance().getCurrentFragment().requireView().findViewById(R.id.btn_back).performClick();
        app.follow(3_000, false);
        assertTrue(app.report(), app.fragments.stream().anyMatch(f -> f.startsWith("util.home.HomeFragment tag")));
        app.current.findViewById(R.id.btn_header_bag).performClick();
        app.follow(3_000, false);
        assertTrue(app.report(), app.texts.contains("Mi bolsa") && app.texts.contains("Seguir comprando")
                && !app.texts.contains("Pantalla Smart TV 50 pulgadas 4K UHD") && !app.texts.contains("$14,298.00"));
        // the thank-you page (the confirmation remote config selects) shows the same order: the card in its payment
        // card, the order's delivery number in its shipping group, the address in its delivery card
        app.uncaught.clear();
        ScreenManager.getInstance().showFragmentWithBundle(new ThankYouPageFragment(), "ThankyouPageFragment", step4);
        app.follow(5_000, false);
        View page = ScreenManager.getInstance().getCurrentFragment().requireView();
        assertTrue(app.report(), shown(app, ThankYouPageFragment.class) && app.uncaught.isEmpty()
                && Screens.texts(page.findViewById(R.id.card_payment_order)).contains("Visa 1111")
                && Screens.texts(page.findViewById(R.id.card_delivery_order)).contains("Casa")
                && Screens.texts(page.findViewById(R.id.lly_success_shipping_groups)).stream().anyMatch(t -> t.matches("TRK\\d+")));
        // a PayPal group's footer holds its PayPal folio
        View paypal = View.inflate(app.current, R.layout.fragment_checkout_include_sg_footer_paypal, null);
        assertTrue(paypal.findViewById(R.id.ln_paypal_folio).findViewById(R.id.txt_footer_folio_paypal) != null);
    }

    /** With a delivery-date choice of an address (eddMethod 0) by a nickname I no longer have, step 1 still lists mine. */
    @Test
    public void aChosenNicknameNotAmongMyAddressesStillListsThem() throws Exception {
        AppSession.getInstance().getSessionParams().put("eddMethod", 0);
        AppSession.getInstance().getSessionParams().put("nickSelected", "Casa de playa");
        try {
            summary(0);
        } finally {
            AppSession.getInstance().getSessionParams().remove("eddMethod");
            AppSession.getInstance().getSessionParams().remove("nickSelected");
        }
    }

    @Test
    public void aDigitalCardAloneIsDownloadedAndPaysNoShipping() throws Exception {
        StartApp.Landing app = summary(0, "$500.00", "103301", "1033"); // the catalogue's one Digital product
        // the bag gives its download for a delivery date; the summary charges no shipping for it
        assertTrue(bagRows.toString(), bagRows.contains("Descarga digital") && bagRows.stream().noneMatch(t -> t.startsWith("Llega el ")));
        assertTrue(app.report(), !app.texts.contains("$99.00") && !app.texts.contains("$599.00"));
        placeOrder(app);
        assertTrue(app.report(), shown(app, CheckoutStep4Fragment.class) && app.texts.contains("Descarga digital")
                && app.texts.contains("Envío: $0.00") && app.texts.contains("Total: $500.00") && !app.texts.contains("500.0"));
    }

    @Test
    public void aCardThatAsksForItsBanksCodeIsRefusedWithAWrongCodeAndPaidWithTheRightOne() throws Exception {
        StartApp.Landing app = summary(1); // "Master compras", a card its bank checks (3-D Secure)
        placeOrder(app);
        bank(app, "000000");
        assertTrue(app.report(), shown(app, Step3Fragment.class) && !shown(app, CheckoutStep4Fragment.class));
        // the shopper is told the bank refused the payment
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(refusal), refusal != null && refusal.isShowing()
                && Screens.texts(refusal.getWindow().getDecorView()).contains("Tu banco no autorizó el pago"));
        placeOrder(app);
        bank(app, "135790"); // the one-time code of credit.json
        assertTrue(app.report(), shown(app, CheckoutStep4Fragment.class) && app.texts.contains("Aprobado"));
    }

    /**
     * The bank's page in the 3-D Secure screen, as its web view goes through it: the page posted to, the code typed in
     * its form, and each address the bank sends the shopper on to handed to the screen's web client, up to the shop's
     * OK or KO address.
     */
    private static void bank(StartApp.Landing app, String code) throws Exception {
        assertTrue(app.report(), app.current instanceof ThreeDSWebActivity);
        ThreeDSWebActivity screen = (ThreeDSWebActivity) app.current;
        ThreeDSParams params = (ThreeDSParams) screen.getIntent().getSerializableExtra("3DSParamas");
        String page = http(params.getDs3DSecureUrl(), screen.buildPostBody(params));
        Matcher action = Pattern.compile("action='([^']*)'").matcher(page);
        assertTrue(page, action.find() && page.contains("name='code'"));
        StringBuilder url = new StringBuilder(action.group(1)).append('?');
        Matcher field = Pattern.compile("type='hidden' name='(\\w+)' value='([^']*)'").matcher(page);
        while (field.find()) {
            url.append(field.group(1)).append('=').append(URLEncoder.encode(field.group(2), StandardCharsets.UTF_8)).append('&');
        }
        String next = url.append("code=").append(code).toString();
        WebView web = screen.findViewById(R.id.webview_threeDS);
        WebViewClient client = shadowOf(web).getWebViewClient();
        for (int hops = 0; next != null && hops < 5; hops++) {
            client.shouldOverrideUrlLoading(web, next);
            if (next.startsWith(params.getDs_Merchant_UrlOK()) || next.startsWith(params.getDs_Merchant_UrlKO())) {
                break;
            }
            Matcher to = Pattern.compile("location.href='([^']*)'").matcher(http(next, null));
            next = to.find() ? to.group(1) : null;
        }
        app.follow(8_000, false);
    }

    private static String http(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static boolean shown(StartApp.Landing app, Class<?> screen) {
        return app.fragments.stream().anyMatch(f -> f.startsWith(screen.getName() + " tag="));
    }
}
