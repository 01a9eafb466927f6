package util.requestservice;

import static org.junit.Assert.assertTrue;

import android.view.View;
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

/** Request an installation for a delivered TV (order 51000001 of users.json) from its order tracking. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w400dp-h2000dp")
public class RequestServiceTest {

    @Test
    public void anInstallationIsRequestedThroughItsStepsToTheTicket() throws Exception {
        StartApp.Landing app = AccountTab.row(R.id.rlOrders);
        AccountTab.clickInRow(app.current, "Pantalla Smart TV 50 pulgadas 4K UHD", R.id.shopping_linearlayout_information);
        app.follow(3_000, false);
        AccountTab.click(app.current, R.id.btn_install); // the stand-in offers installation for a delivered TV
        app.follow(3_000, false);

        // info, (pieces: one unit, skipped), contact, address, day and slot, summary
        String[] steps = {"InstallationInfoFragment", "ContactDataFragment", "SelectPlaceFragment", "CalendarDayFragment",
                "StepResumeFragment"};
        for (String step : steps) {
            View screen = visible(app, step);
            if (screen.findViewById(R.id.recycler_select_hour) != null) {
                ((ViewGroup) screen.findViewById(R.id.recycler_select_hour)).getChildAt(0).performClick();
            }
            screen.findViewById(R.id.btn_next).performClick();
            app.follow(3_000, false);
        }

        assertTrue(app.report(), app.fragments.toString().contains("ServiceResumeFragment"));
        assertTrue(app.report(), app.texts.stream().anyMatch(t -> t.matches("SS-\\d+") && !t.equals("SS-700001")));
        assertTrue(app.report(), app.texts.contains("De 9 AM a 1 PM") || app.texts.stream().anyMatch(t -> t.endsWith("De 9 AM a 1 PM")));
    }

    /** A click-and-collect order lists the saved addresses at the address step; the one kept goes to the ticket with its colony. */
    @Test
    public void aSavedAddressGoesToTheTicketWithItsColony() throws Exception {
        StartApp.Landing app = AccountTab.row(R.id.rlOrders);
        AccountTab.clickInRow(app.current, "Pantalla Smart TV 50 pulgadas 4K UHD", R.id.shopping_linearlayout_information);
        app.follow(3_000, false);
        AccountTab.click(app.current, R.id.btn_install);
        app.follow(3_000, false);
        for (Fragment f : ((FragmentActivity) app.current).getSupportFragmentManager().getFragments()) {
            if (f instanceof RequestServiceFragment && f.isVisible()) {
                ((RequestServiceFragment) f).initService.setCnc(true); // the stand-in's orders are all home deliveries
            }
        }
        for (String step : new String[] {"InstallationInfoFragment", "ContactDataFragment", "SelectPlaceFragment", "CalendarDayFragment"}) {
            View screen = visible(app, step);
            if (screen.findViewById(R.id.recycler_select_hour) != null) {
                ((ViewGroup) screen.findViewById(R.id.recycler_select_hour)).getChildAt(0).performClick();
            }
            screen.findViewById(R.id.btn_next).performClick();
            app.follow(3_000, false);
        }
        // the summary of the ticket: street, colony, postal code, city, state of the first saved address ("Casa")
        assertTrue(app.report(), app.texts.contains("Av. Coyoacán 1500, Del Valle Centro, 03100, Benito Juárez, Ciudad de México"));
    }

    static View visible(StartApp.Landing app, String fragment) {
        for (Fragment f : ((FragmentActivity) app.current).getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals(fragment) && f.isVisible()) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + fragment + "\n" + app.report());
    }
}
