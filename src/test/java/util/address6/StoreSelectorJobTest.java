package util.address6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import backend.BackendServer;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.ModalSelectionStateActivity;
import start.StartApp;
import util.home.Screens;

/** The store chip opens the selector; a postal code lists the stores near it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp")
public class StoreSelectorJobTest {

    @Test
    public void postalCodeListsTheNearbyStores() throws Exception {
        BackendServer.ensureStarted();
        StartApp.Landing app = StartApp.run();
        StoreSelectorDialog dialog = open(app);
        View sheet = dialog.getDialog().getWindow().getDecorView();
        assertEquals("Código postal", ((EditText) sheet.findViewById(R.id.edtCp)).getHint().toString());
        assertTrue(Screens.texts(sheet).toString(), Screens.texts(sheet).contains("Aceptar"));
        assertTrue(sheet.findViewById(R.id.btnAccept).getHeight() > 0 && sheet.findViewById(R.id.btnClose).getHeight() > 0);
        ((EditText) sheet.findViewById(R.id.edtCp)).setText("06000");
        sheet.findViewById(R.id.btnAccept).performClick();
        app.follow(3_000, false);
        Set<String> texts = Screens.texts(sheet);
        assertTrue(texts.toString(), texts.toString().contains("Tienda Centro"));

        // the store picked in the list becomes the header's store; the close closes the sheet
        RecyclerView list = sheet.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if ("Tienda Centro".equals(((TextView) row.findViewById(R.id.lblNombreTienda)).getText().toString()))
                row.findViewById(R.id.radio_card_selected).performClick();
        }
        app.follow(3_000, false);
        assertTrue(((TextView) app.current.findViewById(R.id.lblStoreSelected)).getText().toString().endsWith("Tienda Centro"));
        dialog = open(app);
        assertTrue(dialog.getDialog().isShowing());
        dialog.getDialog().getWindow().getDecorView().findViewById(R.id.btnClose).performClick();
        app.follow(1_000, false);
        assertTrue(dialog.getDialog() == null || !dialog.getDialog().isShowing());
        sheet = open(app).getDialog().getWindow().getDecorView();

        // by state: the states tab shows a row to tap, which opens the list of states
        TabLayout tabs = sheet.findViewById(R.id.tabLayoutEstados);
        tabs.getTabAt(1).select();
        assertTrue(Screens.texts(sheet).toString(), Screens.texts(sheet).contains("Selecciona un estado"));
        sheet.findViewById(R.id.rlEstados).performClick();
        app.follow(2_000, false);
        assertEquals(app.report(), ModalSelectionStateActivity.class.getName(), app.activity);
    }

    private static StoreSelectorDialog open(StartApp.Landing app) throws Exception {
        app.current.findViewById(R.id.selectorStoreView).performClick();
        app.follow(1_000, false);
        return (StoreSelectorDialog) ((FragmentActivity) app.current).getSupportFragmentManager()
                .findFragmentByTag("SelectMyStoreWithCPFragment");
    }
}
