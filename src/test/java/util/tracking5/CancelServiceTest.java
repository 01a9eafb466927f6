package util.tracking5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import com.mitedor.apigeeshoppings.dto.trackService.TrackServiceDto;
import com.mitedor.apigeeshoppings.params.createTicket.CreateTicketParams;

import mx.com.mitedor.shoppingapp.R;
import start.StartApp;
import util.profile.AccountTab;
import util.schedule.StepCalendarFragment;

/**
 * Follow up the TV's installation ticket (SS-700001 of users.json) and cancel it; reschedule the blender's repair
 * visit that found nobody at home (SS-700002).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w400dp-h2000dp")
public class CancelServiceTest {

    static final String TV = "Pantalla Smart TV 50 pulgadas 4K UHD";
    static final String BLENDER = "Licuadora 10 velocidades vaso de vidrio";

    @Test
    public void theTicketIsCancelledWithAReason() throws Exception {
        StartApp.Landing app = AccountTab.row(R.id.rlOrders);
        AccountTab.clickInRow(app.current, TV, R.id.shopping_services);
        app.follow(3_000, false);
        visible(app, "TrackingServiceFragment").findViewById(R.id.btn_cancel).performClick();
        app.follow(2_000, false);
        View cancel = visible(app, "CancelServiceFragment");
        ((ViewGroup) cancel.findViewById(R.id.rv_cancel_reasons)).getChildAt(0).performClick();
        cancel.findViewById(R.id.btn_cancel).performClick();
        // The app shows its done or fail alert (it hides itself after 5 s) and goes to the home tab either way.
        String done = app.current.getString(R.string.cancel_service_done);
        String fail = app.current.getString(R.string.cancel_service_fail);
        for (int i = 0; i < 40 && !app.texts.contains(done) && !app.texts.contains(fail); i++) {
            app.follow(100, false);
        }
        assertTrue(app.report(), app.texts.contains(done));

        // The follow-up, opened again from "Mi cuenta", reads the ticket back as cancelled.
        BottomNavigationView nav = app.current.findViewById(R.id.bottom_navigation);
        for (int i = 0; i < nav.getMenu().size(); i++) {
            if ("Mi cuenta".contentEquals(nav.getMenu().getItem(i).getTitle())) {
                ((ViewGroup) nav.getChildAt(0)).getChildAt(i).performClick();
            }
        }
        app.follow(2_000, false);
        app.current.onBackPressed(); // the cancel screen, still on top of this tab
        app.follow(2_000, false);
        app.current.onBackPressed(); // the follow-up as it was loaded, back to the purchases
        app.follow(2_000, false);
        AccountTab.clickInRow(app.current, TV, R.id.shopping_services);
        app.follow(3_000, false);
        View followUp = visible(app, "TrackingServiceFragment");
        assertTrue(app.report(), app.texts.contains(app.current.getString(R.string.service_cancelled)));
        assertTrue(app.report(), !followUp.findViewById(R.id.service_linearlayout_information).isShown());
    }

    /** The cancel screen lists each reason by its text, not by its key (runs before the ticket is cancelled). */
    @Test
    public void theCancelReasonsAreListedAsTexts() throws Exception {
        StartApp.Landing app = AccountTab.row(R.id.rlOrders);
        AccountTab.clickInRow(app.current, TV, R.id.shopping_services);
        app.follow(3_000, false);
        visible(app, "TrackingServiceFragment").findViewById(R.id.btn_cancel).performClick();
        app.follow(2_000, false);
        visible(app, "CancelServiceFragment");
        assertTrue(app.report(), app.texts.contains("Ya no lo necesito"));
        assertTrue(app.report(), !app.texts.contains("C1"));
    }

    @Test
    public void aMissedVisitIsRescheduled() throws Exception {
        StartApp.Landing app = AccountTab.row(R.id.rlOrders);
        AccountTab.clickInRow(app.current, BLENDER, R.id.shopping_services);
        app.follow(3_000, false);
        View followUp = visible(app, "TrackingServiceFragment");
        assertTrue(app.report(), app.texts.contains(app.current.getString(R.string.absent_customer_mssg)));
        followUp.findViewById(R.id.card_botton).performClick();
        app.follow(3_000, false); // the screen and the days a new visit can be booked in
        visible(app, "RescheduleServiceFragment").findViewById(R.id.btn_reschedule).performClick();
        app.follow(2_000, false);
        View calendar = visible(app, "StepCalendarFragment");
        // The supplier rests on Sundays only, so a Tuesday tapped on its month page (the framework's SimpleMonthView)
        // stays chosen.
        Calendar tuesday = Calendar.getInstance();
        tuesday.add(Calendar.DAY_OF_MONTH, 2);
        while (tuesday.get(Calendar.DAY_OF_WEEK) != Calendar.TUESDAY) {
            tuesday.add(Calendar.DAY_OF_MONTH, 1);
        }
        View month = monthPage(calendar.findViewById(R.id.simpleCalendarView), tuesday);
        Method tap = month.getClass().getDeclaredMethod("onDayClicked", int.class);
        tap.setAccessible(true);
        tap.invoke(month, tuesday.get(Calendar.DAY_OF_MONTH));
        ((ViewGroup) calendar.findViewById(R.id.recycler_select_hour)).getChildAt(1).performClick(); // the afternoon
        calendar.findViewById(R.id.btn_next).performClick();
        String saved = app.current.getString(R.string.edit_saved_changes);
        for (int i = 0; i < 40 && !app.texts.contains(saved); i++) {
            app.follow(100, false);
        }
        assertTrue(app.report(), app.texts.contains(saved));

        // Back in "Mi cuenta" (the reschedule screens and the follow-up as it was loaded still on top), the follow-up opened
        // again from the purchases shows the new visit.
        BottomNavigationView nav = app.current.findViewById(R.id.bottom_navigation);
        for (int i = 0; i < nav.getMenu().size(); i++) {
            if ("Mi cuenta".contentEquals(nav.getMenu().getItem(i).getTitle())) {
                ((ViewGroup) nav.getChildAt(0)).getChildAt(i).performClick();
            }
        }
        app.follow(2_000, false);
        for (int i = 0; i < 3; i++) {
            app.current.onBackPressed();
            app.follow(2_000, false);
        }
        AccountTab.clickInRow(app.current, BLENDER, R.id.shopping_services);
        app.follow(3_000, false);
        followUp = visible(app, "TrackingServiceFragment");
        assertTrue(app.report(), app.texts.contains(app.current.getString(R.string.fecha_de_servicio)));
        assertTrue(app.report(), ((TextView) followUp.findViewById(R.id.tv_date)).getText().toString().endsWith(",De 2 PM a 6 PM"));
        assertTrue(app.report(), ((TextView) followUp.findViewById(R.id.tv_date)).getText().toString()
                .startsWith(String.format("%02d ", tuesday.get(Calendar.DAY_OF_MONTH))));
    }

    /** A visit whose address was not found is rescheduled to a saved address, which goes to the ticket with its colony. */
    @Test
    public void aWrongAddressVisitTakesTheSavedAddressWithItsColony() throws Exception {
        StartApp.Landing app = AccountTab.row(R.id.rlOrders);
        AccountTab.clickInRow(app.current, BLENDER, R.id.shopping_services);
        app.follow(3_000, false);
        for (Fragment f : ((FragmentActivity) app.current).getSupportFragmentManager().getFragments()) {
            if (f instanceof TrackingServiceFragment && f.isVisible()) { // the stand-in's missed visit found nobody at home
                Field service = TrackingServiceFragment.class.getDeclaredField("service");
                service.setAccessible(true);
                Field subStatus = TrackServiceDto.class.getDeclaredField("ticketSubStatus");
                subStatus.setAccessible(true);
                subStatus.set(service.get(f), "Dirección no encontrada");
                ((TrackingServiceFragment) f).onServiceLoaded((TrackServiceDto) service.get(f));
            }
        }
        visible(app, "TrackingServiceFragment").findViewById(R.id.card_botton).performClick();
        app.follow(3_000, false);
        visible(app, "RescheduleServiceFragment").findViewById(R.id.btn_reschedule).performClick();
        app.follow(3_000, false);
        visible(app, "SelectPlaceFragment").findViewById(R.id.btn_next).performClick();
        app.follow(2_000, false);
        // the calendar step books the visit with the first saved address ("Casa", Del Valle Centro, 03100)
        visible(app, "StepCalendarFragment");
        for (Fragment f : ((FragmentActivity) app.current).getSupportFragmentManager().getFragments()) {
            if (f instanceof StepCalendarFragment && f.isVisible()) {
                CreateTicketParams ticket = f.getArguments().getParcelable("ARG_PARAMS");
                assertEquals(app.report(), "03100", ticket.getStrCP());
                assertEquals(app.report(), "Del Valle Centro", ticket.getStrColonia());
            }
        }
    }

    static View monthPage(View view, Calendar day) throws Exception {
        if (view.getClass().getSimpleName().equals("SimpleMonthView")) {
            Field year = view.getClass().getDeclaredField("mYear");
            Field month = view.getClass().getDeclaredField("mMonth");
            year.setAccessible(true);
            month.setAccessible(true);
            return year.getInt(view) == day.get(Calendar.YEAR) && month.getInt(view) == day.get(Calendar.MONTH) ? view : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = monthPage(((ViewGroup) view).getChildAt(i), day);
            if (found != null) {
                return found;
            }
        }
        return null;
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
