package mx.com.mitedor.shoppingapp.common.widgets.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import mx.com.mitedor.atgadapterclient.params.checkout.bag.AddCollectionItemsParams;
import mx.com.mitedor.atgadapterclient.params.checkout.bag.CollectionProduct;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.pdp.model.AddItemToEventModel;
import start.StartApp;
import util.giftregistry2.GiftSession;
import util.home.Screens;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.typeahead.TypeAheadAdapter;

/**
 * The search bar's scanner row opens the barcode scanner (camera on); its "write" button opens the SKU form,
 * which refuses an empty SKU. A scanned or typed code then goes to the router (LogicViewsManager.requestGoTo with
 * the scanner's route type, one of the emptied routing keys): the route stops there (accepted stop).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp")
public class ScannerJobTest {

    private static RecyclerView typeAheadList(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof TypeAheadAdapter) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = typeAheadList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void scannerRowOpensTheScannerAndItsSkuFormRefusesAnEmptySku() throws Exception {
        BackendServer.ensureStarted();
        StartApp.Landing app = StartApp.run();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        EditText box = app.current.findViewById(R.id.edt_header_searchbar);
        box.performClick();
        app.follow(2_000, false);
        RecyclerView list = typeAheadList(app.current.getWindow().getDecorView());
        assertNotNull(app.report(), list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        app.follow(2_000, false);
        assertTrue(app.report(), ScreenManager.getInstance().getCurrentFragment() instanceof BarcodeScannerFragment);

        app.current.findViewById(R.id.lnWrite).performClick();
        app.follow(2_000, false);
        assertTrue(app.report(), ScreenManager.getInstance().getCurrentFragment() instanceof WriteSkuFragment);
        app.current.findViewById(R.id.scanner_button_aceptar).performClick();
        app.follow(1_000, false);
        List<String> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                shown.addAll(Screens.texts(dialog.getWindow().getDecorView()));
            }
        }
        assertTrue(shown.toString(), shown.contains(app.current.getString(R.string.scann_error)));
    }

    @Test
    public void aFailedAddToTheGiftTableIsReportedToTheScreen() throws Exception {
        GiftSession.start();
        Bundle args = new Bundle();
        args.putParcelableArrayList("KEY_EVENTS", new ArrayList<>());
        ScanEventsFragment screen = ScanEventsFragment.newInstance(args);
        ScreenManager.getInstance().showFragment(screen, "ScanEventsFragment");
        shadowOf(Looper.getMainLooper()).idle();
        AtomicReference<ApiClient.Endpoint> answered = new AtomicReference<>();
        ScanItemPresenter presenter = new ScanItemPresenter(screen);
        presenter.setListener((response, endpoint) -> answered.set(endpoint));
        CollectionProduct product = new CollectionProduct();
        product.setSku("999999999");
        product.setQuantity(1);
        AddItemToEventModel model = new AddItemToEventModel();
        model.setAddCollectionItemsParams(new AddCollectionItemsParams(Collections.singletonList(product)));
        presenter.addItemToGiftTable(GiftSession.EVENT, model); // the server knows no such product
        assertEquals(ApiClient.Endpoint.AddItemToEvent, GiftSession.await(answered));
    }
}
