package util.giftregistry2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import mx.com.mitedor.shoppingapp.R;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list.GroupInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list.Groupinfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list.GuestListDto;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import util.navigation2.LogicViewsManager;
import util.network.ApiClient;
import util.tablemanage.AddOrEditTableDialog;

/** The guest list of the event, a new group of guests that then appears among the groups, and the table editor's shapes. */
@RunWith(RobolectricTestRunner.class)
public class GuestsAndTablesTest {

    @Before
    public void setUp() throws Exception {
        GiftSession.start();
    }

    @Test
    public void guestListAndANewGroup() throws InterruptedException {
        AtomicReference<AtgAdapterDto> guests = new AtomicReference<>();
        new EventProductRequest((dto, endpoint) -> guests.set(dto)).unlinkProduct(GiftSession.EVENT);
        GuestListDto list = (GuestListDto) GiftSession.await(guests);
        assertEquals(4, list.getGuestcount()); // three guests and one companion

        AtomicReference<ApiClient.Endpoint> added = new AtomicReference<>();
        new TableRequest((dto, endpoint) -> added.set(endpoint)).fetchTableGuests(GiftSession.EVENT, "Primos");
        assertEquals(ApiClient.Endpoint.AddGroup, GiftSession.await(added));

        AtomicReference<AtgAdapterDto> groups = new AtomicReference<>();
        new EventGiftLoader((dto, endpoint) -> groups.set(dto)).loadEventSummary(GiftSession.EVENT);
        boolean found = false;
        for (Groupinfo group : ((GroupInfoDto) GiftSession.await(groups)).getGroupinfo()) {
            found |= "Primos".equals(group.getGroupname());
        }
        assertTrue(found);

        // A new table: its six shapes are drawn apart, and the one tapped is the one selected.
        Bundle add = new Bundle();
        add.putSerializable("keyAction", AddOrEditTableDialog.DialogAction.ADD);
        new LogicViewsManager().requestGoTo(add, "add_edit_table", "edit_table_guest");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog editor = ShadowDialog.getLatestDialog();
        int[] shapes = {R.id.iv_rounded_table, R.id.iv_one_side_hor_table, R.id.iv_one_side_ver_table,
                R.id.iv_rect_hor_table, R.id.iv_rect_ver_table, R.id.iv_square_table};
        Set<Integer> tops = new HashSet<>();
        for (int shape : shapes) {
            assertTrue(editor.findViewById(shape).getHeight() > 0);
            tops.add(editor.findViewById(shape).getTop());
        }
        assertEquals(shapes.length, tops.size());
        editor.findViewById(R.id.iv_rounded_table).performClick();
        editor.findViewById(R.id.iv_rect_hor_table).performClick();
        assertTrue(editor.findViewById(R.id.iv_rect_hor_table).isSelected() && !editor.findViewById(R.id.iv_rounded_table).isSelected());
        editor.findViewById(R.id.iv_square_table).performClick();
        assertTrue(editor.findViewById(R.id.iv_square_table).isSelected() && !editor.findViewById(R.id.iv_rect_hor_table).isSelected());
        editor.findViewById(R.id.image_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!editor.isShowing());

        // The group chooser lists the event's groups as radio buttons, the new one among them.
        mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto event = new mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto();
        event.setEventId(GiftSession.EVENT);
        mx.com.mitedor.shoppingapp.common.AppSession.saveCurrentEvent(event); // as opening the registry does
        new LogicViewsManager().requestGoTo(new Bundle(), "select_group", null);
        android.widget.RadioGroup radios = null;
        for (int i = 0; i < 50 && (radios == null || radios.getChildCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            radios = ShadowDialog.getLatestDialog().findViewById(R.id.radiogroup_groups);
            Thread.sleep(100);
        }
        Set<String> names = new HashSet<>();
        for (int i = 0; i < radios.getChildCount(); i++) {
            names.add(((android.widget.RadioButton) radios.getChildAt(i)).getText().toString());
        }
        assertTrue(names.toString(), names.contains("Primos"));
    }

    @Test
    public void theReminderEditorTakesBackTheLastCharacterOfALongMessage() {
        StringBuilder text = new StringBuilder("Linea 1");
        for (int i = 2; i <= 22; i++) {
            text.append("\nLinea ").append(i);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.guestlist.ReminderMessageActivity.class)
                .putExtra("message", text.toString());
        android.app.Activity editor = Robolectric.buildActivity(
                mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.guestlist.ReminderMessageActivity.class, intent)
                .setup().get();
        android.widget.EditText field = editor.findViewById(R.id.write_dialog_editext_message);
        assertTrue(field.getLineCount() > 20);

        field.getText().delete(field.length() - 1, field.length());
        assertEquals(text.substring(0, text.length() - 1), field.getText().toString());
    }

    @Test
    public void aCompanionOpenedForEditingShowsItsLastName() {
        mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto event = new mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto();
        event.setEventId(GiftSession.EVENT);
        mx.com.mitedor.shoppingapp.common.AppSession.saveCurrentEvent(event);
        util.giftregistry4.Category2 companion = new util.giftregistry4.Category2();
        companion.setId("cmp-1");
        companion.setDisplayName("Pedro");
        companion.setDescription("García"); // the last name, where the companion form saves it
        companion.setImageUrl("Mesa 1"); // the assigned table
        Bundle data = new Bundle();
        data.putParcelable("COMPANION", companion);
        data.putInt("position", 0);
        mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.guestlist.AddGuestDialogFragment editor =
                new mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.guestlist.AddGuestDialogFragment();
        editor.setArguments(data);
        editor.show(mx.com.mitedor.shoppingapp.common.AppSession.getInstance().getRemoteConfig().getSupportFragmentManager(),
                "AddAndEditNewGuestDialog");
        shadowOf(Looper.getMainLooper()).idle();

        android.widget.EditText lastName = editor.getDialog().findViewById(R.id.edittext_last_name);
        assertEquals("García", lastName.getText().toString());
    }

    @Test
    public void closingTheReminderEditorClosesOnlyTheEditor() {
        android.app.Activity main = mx.com.mitedor.shoppingapp.common.AppSession.getInstance().getRemoteConfig();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.guestlist.ReminderMessageActivity.class)
                .putExtra("message", "Te esperamos");
        android.app.Activity editor = Robolectric.buildActivity(
                mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.guestlist.ReminderMessageActivity.class, intent)
                .setup().get();

        editor.findViewById(R.id.image_close).performClick();
        assertTrue(editor.isFinishing());
        assertTrue(!main.isFinishing());
    }

    /** Saving a new table with a field left empty: confirming the alert returns to the editor, the name still typed. */
    @Test
    public void confirmingTheRequiredFieldsAlertKeepsTheEditor() {
        Object screen = util.navigation2.ScreenManager.getInstance().getCurrentFragment();
        Bundle add = new Bundle();
        add.putSerializable("keyAction", AddOrEditTableDialog.DialogAction.ADD);
        new LogicViewsManager().requestGoTo(add, "add_edit_table", "edit_table_guest");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog editor = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) editor.findViewById(R.id.edtitext_table_name)).setText("Mesa de novios");
        editor.findViewById(R.id.save_info_datble).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isShowing());
        assertEquals(screen, util.navigation2.ScreenManager.getInstance().getCurrentFragment());
        assertEquals("Mesa de novios", ((android.widget.EditText) editor.findViewById(R.id.edtitext_table_name)).getText().toString());
    }

    /** "Seleccionar todos" checks every row and leaves the owner (whom reminders and removals skip) the only owner. */
    @Test
    public void selectingAllGuestsChecksEveryRowAndKeepsTheOwner() {
        java.util.List<util.giftregistry4.Category2> rows = new java.util.ArrayList<>();
        for (String name : new String[]{"Ana", "Carlos"}) {
            util.giftregistry4.Category2 row = new util.giftregistry4.Category2();
            row.setDisplayName(name);
            row.setSelected("Ana".equals(name)); // the owner
            rows.add(row);
        }
        util.guest.GuestListAdapter adapter = new util.guest.GuestListAdapter(rows);
        adapter.setAllChecked(true);
        android.widget.FrameLayout parent = new android.widget.FrameLayout(
                mx.com.mitedor.shoppingapp.common.AppSession.getInstance().getRemoteConfig());
        for (int i = 0; i < rows.size(); i++) {
            util.guest.GuestListAdapter.GuestViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            assertTrue(((android.widget.CheckBox) holder.itemView.findViewById(R.id.checkbox_select)).isChecked());
        }
        assertTrue(rows.get(0).isSelected() && !rows.get(1).isSelected());
    }
}
