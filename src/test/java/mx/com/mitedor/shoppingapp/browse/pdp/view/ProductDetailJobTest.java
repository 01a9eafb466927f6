package mx.com.mitedor.shoppingapp.browse.pdp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import backend.BackendServer;
import mx.com.mitedor.atgadapterclient.dto.shipments.EstimatedDeliveryDateDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.pdp.model.MultimediaObjectModel;
import mx.com.mitedor.shoppingapp.common.AppSession;
import start.StartApp;
import util.profile.AccountTab;
import util.securepin.WalletSignIn;
import util.shoppingbag.BagSteps;
import util.navigation2.LogicViewsManager;
import util.navigation2.ScreenManager;

/** A product opened from the home shows the backend's product: name, price, promotion; it can be shared. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp")
public class ProductDetailJobTest {

    @Test
    public void productPageShowsTheBackendsProduct() throws Exception {
        BackendServer.ensureStarted();
        StartApp.Landing app = StartApp.run();
        new LogicViewsManager().requestGoTo("1001", "pdp", "false", "home", "", "home", "", "");
        app.follow(6_000, false); // on the first launch the router opens the product after 5 s
        assertTrue(app.report(), ScreenManager.getInstance().getCurrentFragment() instanceof ProductDetailFragment);
        assertTrue(app.report(), app.texts.contains("Pantalla Smart TV 50 pulgadas 4K UHD"));
        // a product with no sizes offers no size picker, without fit analytics no size finder, with no one signed in no
        // gift registry, and with no gift or minimum pieces no gift with purchase and no customizing
        assertTrue(app.report(), !app.texts.contains("Seleccionar talla") && !app.texts.contains("Encuentra tu talla")
                && !app.texts.contains("Agregar a mesa de regalos") && !app.texts.contains("Regalo con tu compra")
                && !app.texts.contains("Personalizar producto"));
        // its share icon shows, and a tap hands the product's link and name to the system's share sheet
        View share = AccountTab.shown(app.current.getWindow().getDecorView(), R.id.ImageShareProduct);
        assertTrue(app.report(), share != null && share.getHeight() > 0);
        share.performClick();
        Intent chooser = null;
        for (int i = 0; i < 60 && chooser == null; i++) { // follow() would drop the chooser, which names no activity
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            chooser = shadowOf(app.current).getNextStartedActivity();
        }
        assertTrue(String.valueOf(chooser), chooser != null && Intent.ACTION_CHOOSER.equals(chooser.getAction()));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(String.valueOf(send), Intent.ACTION_SEND.equals(send.getAction())
                && send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/p/1001\nPantalla Smart TV 50 pulgadas 4K UHD"));
        // a product sold at its list price strikes no price through
        new LogicViewsManager().requestGoTo("1018", "pdp", "false", "home", "", "home", "", "");
        app.follow(3_000, false);
        assertTrue(app.report(), app.texts.contains("Bolsa de mano de piel") && !app.texts.contains("$0.00"));
        // the catalogue's Digital product binds its delivery options: the digital one shows with its words, and a tap
        // on it is taken by the page (PdpDynamicAttributes finds each option and radio where it looks them up)
        new LogicViewsManager().requestGoTo("1033", "pdp", "false", "home", "", "home", "", "");
        app.follow(3_000, false);
        View digital = ScreenManager.getInstance().getCurrentFragment().requireView().findViewById(R.id.dynamic_pdp_layout_digital);
        assertTrue(app.report(), app.texts.contains("Tarjeta de regalo digital") && digital.isShown() && digital.getHeight() > 0
                && app.texts.contains("Tarjeta digital (llega por correo electrónico)"));
        digital.post(digital::performClick);
        app.follow(2_000, false);
        assertTrue(app.report(), app.uncaught.stream().noneMatch(u -> u.contains("PdpDynamicAttributes") || u.contains("trackPdpView")));
        // the digital option is not put in the bag: its add button gives way to the words saying it is bought now
        View page = ScreenManager.getInstance().getCurrentFragment().requireView();
        assertTrue(app.report(), !page.findViewById(R.id.lnAddToBag).isShown() && page.findViewById(R.id.btnPayNow).isShown()
                && app.texts.contains("La versión digital no se agrega a la bolsa: cómprala con Comprar ahora"));
    }

    @Test
    public void theGalleryShowsEachItemsImageOnItsPage() throws Exception {
        BackendServer.ensureStarted();
        StartApp.Landing app = StartApp.run();
        MultimediaObjectModel item = new MultimediaObjectModel();
        item.setContentURL(BackendServer.BASE + "img/1001.png");
        item.setThumbURL(item.getContentURL());
        GalleryFragment gallery = new GalleryFragment();
        gallery.mediaItems = new ArrayList<>(Collections.singletonList(item));
        ScreenManager.getInstance().showFragmentInMain(gallery, "gallery", true, null);
        app.follow(3_000, false);
        ImageView page = gallery.requireView().findViewById(R.id.photo_view);
        assertTrue(app.report(), page != null && page.getDrawable() != null
                && app.uncaught.stream().noneMatch(u -> u.contains("ClassCastException")));
    }

    /** The full-screen gallery of a product with five pictures lets the user swipe to the last one. */
    @Test
    public void theFullScreenGallerySwipesToTheFifthPicture() throws Exception {
        BackendServer.ensureStarted();
        StartApp.Landing app = StartApp.run();
        ArrayList<MultimediaObjectModel> media = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            MultimediaObjectModel item = new MultimediaObjectModel();
            item.setContentURL(BackendServer.BASE + "img/1001.png");
            item.setThumbURL(item.getContentURL());
            media.add(item);
        }
        app.current.startActivity(new Intent(app.current, GalleryActivity.class)
                .putExtra(GalleryActivity.EXTRA_CONTENT, media));
        app.follow(3_000, false);
        ViewPager pager = app.current.findViewById(R.id.pager);
        pager.setCurrentItem(4, false);
        assertEquals(4, pager.getCurrentItem());
    }

    @Test
    public void aRegistryOwnerOpensTheDigitalProductWithoutTheRegistryButton() throws Exception {
        StartApp.Landing app = AccountTab.loggedIn(); // Ana, who owns a gift registry
        View page = search(app, "1033");
        assertTrue(app.report(), app.texts.contains("Tarjeta de regalo digital") && !page.findViewById(R.id.btnAddMyBagGiftRegistry).isShown()
                && app.uncaught.stream().noneMatch(u -> u.contains("NullPointerException")));
        page = search(app, "Cafetera de goteo 12 tazas"); // a physical product still offers her registry
        assertTrue(app.report(), page.findViewById(R.id.btnAddMyBagGiftRegistry).isShown());
    }

    /** Searches from the header's bar; returns the product page it opens. */
    private static View search(StartApp.Landing app, String words) throws Exception {
        EditText box = app.current.findViewById(R.id.edt_header_searchbar);
        box.performClick();
        box.setText(words);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.follow(4_000, false);
        return ScreenManager.getInstance().getCurrentFragment().requireView();
    }

    @Test
    public void aPostalCodeOnTheDeliveryDateScreenIsKeptForTheProductAndTheScreenCloses() throws Exception {
        StartApp.Landing app = BagSteps.start(null, null);
        WalletSignIn.signIn();
        new LogicViewsManager().requestGoTo("1001", "pdp", "false", "home", "", "home", "", "");
        app.follow(6_000, false);
        ScreenManager.getInstance().getCurrentFragment().requireView().findViewById(R.id.optEdd).performClick();
        app.follow(3_000, false);
        assertTrue(app.report(), app.current instanceof ItrEddActivity);
        assertTrue(app.report(), app.texts.contains("Casa")); // the signed-in user's addresses
        ((EditText) app.current.findViewById(R.id.edtEddCP)).setText("1234");
        app.current.findViewById(R.id.btnGetEddByCp).performClick();
        app.follow(2_000, false);
        assertTrue(app.report(), app.current instanceof ItrEddActivity);
        ((EditText) app.current.findViewById(R.id.edtEddCP)).setText("64000");
        app.current.findViewById(R.id.btnGetEddByCp).performClick();
        app.follow(3_000, false);
        assertTrue(app.report(), !(app.current instanceof ItrEddActivity)
                && ScreenManager.getInstance().getCurrentFragment() instanceof ProductDetailFragment);
        // kept under the product's SKU, and the product page redraws its date row from it
        Object kept = AppSession.getInstance().getSessionParams().get("eddValue100101");
        assertTrue(String.valueOf(kept), kept instanceof EstimatedDeliveryDateDto
                && "64000".equals(AppSession.getInstance().getSessionParams().get("eddCP100101")));
        assertTrue(app.report(), app.texts.contains("C.P. 64000, Monterrey, Nuevo León")
                && app.texts.contains(((EstimatedDeliveryDateDto) kept).getEstimatedDeliveryDate()));
        // a postal code with no deliveries replaces the first choice with the reason
        ScreenManager.getInstance().getCurrentFragment().requireView().findViewById(R.id.optEdd).performClick();
        app.follow(3_000, false);
        ((EditText) app.current.findViewById(R.id.edtEddCP)).setText("99999");
        app.current.findViewById(R.id.btnGetEddByCp).performClick();
        app.follow(3_000, false);
        assertTrue(app.report(), app.texts.contains("No hay fecha de entrega para el C.P. 99999")
                && !app.texts.contains("C.P. 64000, Monterrey, Nuevo León"));
        // the screen's close is drawn and closes it
        ScreenManager.getInstance().getCurrentFragment().requireView().findViewById(R.id.optEdd).performClick();
        app.follow(3_000, false);
        assertTrue(app.report(), app.current instanceof ItrEddActivity
                && app.current.findViewById(R.id.btnClose).getHeight() > 0);
        app.current.findViewById(R.id.btnClose).performClick();
        app.follow(2_000, false);
        assertTrue(app.report(), !(app.current instanceof ItrEddActivity));
    }
}
