package util.address6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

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

/** Job 6: the store chip opens the selector; a postal code lists the stores near it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp")
public class StoreSelectorJobTest {

    @Test
    public void postalCodeListsTheNearbyStores() throws Exception {
        BackendServer.ensureStarted();
        StartApp.Landing app = StartApp.run();
        app.current.findViewById(R.id.selectorStoreView).performClick();
        app.follow(1_000, false);
        StoreSelectorDialog dialog = (StoreSelectorDialog) ((FragmentActivity) app.current).getSupportFragmentManager()
                .findFragmentByTag("SelectMyStoreWithCPFragment");
        View sheet = dialog.getDialog().getWindow().getDecorView();
        ((EditText) sheet.findViewById(R.id.edtCp)).setText("06000");
        sheet.findViewById(R.id.btnAccept).performClick();
        app.follow(3_000, false);
        Set<String> texts = Screens.texts(sheet);
        assertTrue(texts.toString(), texts.toString().contains("Tienda Centro"));

        // by state: the states tab shows a row to tap, which opens the list of states
        TabLayout tabs = sheet.findViewById(R.id.tabLayoutEstados);
        tabs.getTabAt(1).select();
        assertTrue(Screens.texts(sheet).toString(), Screens.texts(sheet).contains("Selecciona un estado"));
        sheet.findViewById(R.id.rlEstados).performClick();
        app.follow(2_000, false);
        assertEquals(app.report(), ModalSelectionStateActivity.class.getName(), app.activity);
    }
}
