/*
 * Modal that lets the user pick a gift-table event and a physical or electronic mode for a
 * product, then returns that choice as the activity result. The product preview comes from the
 * "KEY_PRODUCT" extra. Event choices come from "KEY_EVENTS" inside the "BUNDLE" extra and are kept
 * in the same order as their names, so a dialog position maps straight to an event. Choosing a
 * table enables the mode radios and the add button. Confirming returns RESULT_OK with
 * "gitf_info_event" and "MODE_GIFT". Close and back return RESULT_CANCELED. Every exit finishes
 * the activity held by AppSession with the hold/pop_down_out transition.
 */
package mx.com.mitedor.shoppingapp.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.params.checkout.bag.CollectionProduct;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.pdp.model.AddItemToEventModel;
import mx.com.mitedor.shoppingapp.utils.CollectionUtils;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;

import util.base2.BaseActivity2;

public class ModalAddProductToGiftTableActivity extends BaseActivity2 {

    private RadioGroup preferenceGroup;
    private TextInputEditText tableEditText;
    private AddItemToEventModel addItemModel;
    /**
     * Kept in the same order as eventInfos so that a dialog position picks the matching event.
     */
    private List<String> tableNames;
    private List<EventInfoDto> eventInfos;
    /**
     * Starts at 0 and is set only by the table dialog's item click.
     */
    private int selectedTableIndex;
    private MaterialButton addButton;
    private RadioButton physicalRadio;
    private RadioButton electronicRadio;

    /**
     * Finishes the activity returned by AppSession's getRemoteConfig() rather than calling
     * this.finish(). overridePendingTransition runs right after finish so the exit uses the
     * hold/pop_down_out animations.
     */
    private void closeActivity(){
        AppSession.getInstance().getRemoteConfig().finish();
        AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
    }

    private void populateProductPreview(){
        if(addItemModel != null && !CollectionUtils.isNullOrEmpty(addItemModel.getAddCollectionItemsParams())){
            // Only the first collection product is previewed; any later ones are ignored.
            CollectionProduct productToAdd = addItemModel.getAddCollectionItemsParams().getCollectionProducts().get(0);
            if(productToAdd == null){
                return;
            }
            TextView productDescription = findViewById(R.id.text_result_product_description);
            TextView productQuantity = findViewById(R.id.text_modal_add_product_count);
            TextView productPrice = findViewById(R.id.text_modal_add_product_price);
            ImageView productPreview = findViewById(R.id.image_modal_add_product_preview);

            // Each view is checked for null, so a layout without one of these views skips that
            // field instead of failing.
            if(productDescription != null){
                productDescription.setText(productToAdd.getDisplayName());
            }
            if(productQuantity != null){
                productQuantity.setText(getString(R.string.checkout_step4_label_product_quantity, String.valueOf(productToAdd.getQuantity())));
            }
            if(productPrice != null){
                productPrice.setText(ShoppingAppUtils.formatCurrency(productToAdd.getSalePrice().doubleValue()));
            }
            // An image load is attempted only for a non-empty URL; if the load fails, the
            // not-available placeholder is shown.
            if(productPreview != null && productToAdd.getImageURL() != null && !productToAdd.getImageURL().isEmpty()){
                Picasso.get().load(productToAdd.getImageURL()).error(R.drawable.ic_placeholder_not_available_image_plp).into(productPreview);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modal_add_product_gifttable);
        // Must run before populateProductPreview below, which reads addItemModel.
        readProductFromIntent();
        findViewById(R.id.btn_close_add_product).setOnClickListener(closeListener);
        Bundle itemBundle = getIntent().getBundleExtra("BUNDLE");
        addButton = findViewById(R.id.button_add_gift_table);

        preferenceGroup = findViewById(R.id.radio_group_preferences);
        physicalRadio = findViewById(R.id.radio_add_physical_product);
        electronicRadio = findViewById(R.id.radio_add_electronic_product);
        tableEditText = findViewById(R.id.select_gift_table_edit_text);
        // Starts empty, so the dialog lists nothing when the bundle or its event list is missing.
        tableNames = new ArrayList<>();

        if(itemBundle != null){
            eventInfos = itemBundle.getParcelableArrayList("KEY_EVENTS");
            if(eventInfos != null){
                // Names are added in list order, which keeps index i in tableNames equal to index
                // i in eventInfos.
                for(EventInfoDto item : eventInfos){
                    tableNames.add(item.getEventName());
                }
            }
        } 

        tableEditText.setOnClickListener(tableSelectListener);
        addButton.setOnClickListener(confirmListener);

        populateProductPreview();
    }

    private void readProductFromIntent(){
        if(getIntent() != null && getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("KEY_PRODUCT")){
            addItemModel = getIntent().getExtras().getParcelable("KEY_PRODUCT");
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED, null);
        closeActivity();
    }

    private final View.OnClickListener tableSelectListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Snapshot of the names; the dialog's which argument indexes this array and eventInfos
            // alike.
            final CharSequence[] tItems = tableNames.toArray(new CharSequence[0]);
            AlertDialog.Builder builder = new AlertDialog.Builder(ModalAddProductToGiftTableActivity.this);
            builder.setTitle(getString(R.string.title_select_gitft_table)).setItems(tItems, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    tableEditText.setText(tItems[which]);
                    // The picked position is stored for confirmListener, which reads it to find
                    // the event id.
                    selectedTableIndex = which;
                    physicalRadio.setTextColor(getColor(R.color.carbon));
                    electronicRadio.setTextColor(getColor(R.color.carbon));
                    electronicRadio.setEnabled(true);
                    physicalRadio.setEnabled(true);
                    addButton.setEnabled(true);
                    // Defaults to physical when neither mode is checked, so a later confirm always
                    // reports a mode.
                    if (!electronicRadio.isChecked() &&  !physicalRadio.isChecked()) {
                        physicalRadio.setChecked(true);
                    }
                }
            });
            builder.create().show();
        }
    };

    private final View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Looks up the event at the position chosen in the dialog; with index 0 and events [A,
            // B], A's id is returned.
            String eventId = eventInfos.get(selectedTableIndex).getEventId();
            Bundle tBundle = new Bundle();
            tBundle.putString("gitf_info_event", eventId);
            // "physical" only when the checked radio is physicalRadio; any other state, including
            // nothing checked, gives "electronic".
            tBundle.putString("MODE_GIFT", preferenceGroup.getCheckedRadioButtonId() == physicalRadio.getId() ?
                    "physical" : "electronic");
            Intent intent = new Intent();
            intent.putExtras(tBundle);
            setResult(RESULT_OK, intent);
            closeActivity();
        }
    };

    private final View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setResult(RESULT_CANCELED, null);
            closeActivity();
        }
    };

    @Override
    public void bagAnimationUpdate() {

    }
}
