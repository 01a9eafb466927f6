/*
 * Bottom sheet that shows a scanned product and lets the user choose a quantity of at least one
 * and a physical or electronic delivery mode, then adds the product to the current event through
 * an AtgSkuRequest. onCreate reads the SkuInfo from the arguments and creates the request with
 * presenterListener. onViewCreated wires the views and switches to certificate mode when the SKU
 * id matches an entry of placeholderIds. Until a successful add sets added, the first action
 * button posts the request. onAddSuccess then rewrites the sheet into its confirmation state,
 * after which the first two buttons only report through the dismiss callback and close.
 */
package util.atg;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.InvalidSkuDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.SkuInfo;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.dialog5.BaseBottomSheetFragment;
import util.network.ApiClient;

/**
 * Dialogo para mostrar la información del sacnner con la opción de agregar
 * la cantidad y el tipo de entrega
 */
public class BarcodeResultDialog extends BaseBottomSheetFragment
{
    /**
     * Filled from the fragment arguments in onCreate; stays null when the argument is absent.
     */
    private SkuInfo skuInfo = null;
    AppCompatRadioButton physicalRadio;
    AppCompatRadioButton electronicRadio;
    private String deliveryModeValue;
    /**
     * Quantity to post; starts at one and the minus button never takes it below one.
     */
    private int count = 1;
    /**
     * Set only by onAddSuccess; flips the meaning of both action buttons from adding to navigating
     * away.
     */
    private boolean added = false;
    /**
     * Created once in onCreate; its response reaches this dialog through presenterListener.
     */
    private AtgSkuRequest presenter = null;

    /**
     * Each entry is compared with the scanned SKU id in onViewCreated, and a match puts the sheet
     * into certificate mode.
     */
    private String placeholderIds[] =new String[]{ "","","",""};

    /**
     * Stores the product under the same argument key that onCreate checks and reads.
     */
    public static BarcodeResultDialog newInstance(SkuInfo skuInfo)
    {
        Bundle args = new Bundle();
        args.putParcelable("", skuInfo);

        BarcodeResultDialog fragment = new BarcodeResultDialog();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Registers the five clickable views handled by onClick, shows the current count and product
     * details, and tints both radio buttons: dark gray when unchecked, the primary color when
     * checked.
     */
    private void initViews(View view)
    {
        if (view != null)
        {
            attachClickListener(view.findViewById(R.id.btn_modal_action_one));
            attachClickListener(view.findViewById(R.id.btn_modal_action_two));
            attachClickListener(view.findViewById(R.id.btn_modal_scanner_close));
            attachClickListener(view.findViewById(R.id.text_modal_less_count));
            attachClickListener(view.findViewById(R.id.text_modal_add_count));

            setTextIfPresent((TextView) view.findViewById(R.id.text_modal_scanner_count), String.valueOf(count));

            if (skuInfo != null)
            {
                setTextIfPresent((TextView) view.findViewById(R.id.text_result_product_description), skuInfo.getDisplayname());
                setTextIfPresent((TextView) view.findViewById(R.id.text_result_product_sku), skuInfo.getSkuid());
            }

            physicalRadio = (AppCompatRadioButton) view.findViewById(R.id.radio_modal_physical_gift);
            // ColorStateList uses the first state set that matches, so the unchecked entry and its
            // color must stay first, paired by index with the colors array.
            int[][] states = new int[][]{
                    new int[]{-android.R.attr.state_checked},
                    new int[]{android.R.attr.state_checked}
            };

            int[] colors = new int[]{
                    Color.DKGRAY,
                    ContextCompat.getColor(getActivity(), R.color.colorPrimary)
            };
            ColorStateList colorStateList = new ColorStateList(states, colors);
            physicalRadio.setButtonTintList(colorStateList);
            electronicRadio = (AppCompatRadioButton) view.findViewById(R.id.radio_modal_electronic_gift);
            electronicRadio.setButtonTintList(colorStateList);
            RadioGroup radipButtongroup = (RadioGroup)view.findViewById(R.id.radiogrup_deliverymode);
            // Default before the user touches the group, matching a physical gift.
            deliveryModeValue = "physical";
            if(radipButtongroup != null)
            {
                radipButtongroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId)
                    {
                        // Gives "physical" only when the changed id is the physical radio and that
                        // radio is checked; every other change records "electronic".
                        deliveryModeValue = checkedId == R.id.radio_modal_physical_gift && physicalRadio.isChecked()? "physical" : "electronic";
                    }
                });
            }
        }
    }

    /**
     * Acts only on a non-null, successful response; a null or failed one leaves the sheet
     * unchanged. Shows "Cantidad: n" with the posted count, hides the preference and counter rows,
     * shows the success image and relabels both buttons.
     */
    private void onAddSuccess(InvalidSkuDto skuDto) {
        if (skuDto != null && skuDto.isSuccessful())
        {
            added = true;
            setTextIfPresent((TextView) getView().findViewById(R.id.text_modal_scanner_the_count), "Cantidad: " + count);
            setVisibilityIfPresent(getView().findViewById(R.id.linear_modal_prefs_container), View.GONE);
            setVisibilityIfPresent(getView().findViewById(R.id.space_modal_scanner), View.VISIBLE);
            setVisibilityIfPresent(getView().findViewById(R.id.linear_modal_scanner_add_count), View.GONE);
            setVisibilityIfPresent(getView().findViewById(R.id.image_success_result_barcode), View.VISIBLE);
            setTextIfPresent((TextView) getView().findViewById(R.id.text_title_result_barcode), getString(R.string.text_title_add_article));
            ((Button) getView().findViewById(R.id.btn_modal_action_one)).setText(R.string.go_to_scan);
            ((Button) getView().findViewById(R.id.btn_modal_action_two)).setText(R.string.go_to_gift_table);
        }
    }

    /**
     * Forces electronic delivery, disables the physical option and hides both counter buttons so
     * the quantity stays at its current value. Must run after initViews, which assigns the radio
     * fields.
     */
    private void showCertificateMode()
    {
        physicalRadio.setChecked(false);
        electronicRadio.setChecked(true);
        physicalRadio.setEnabled(false);

        getView().findViewById(R.id.text_modal_less_count).setVisibility(View.GONE);
        getView().findViewById(R.id.text_modal_add_count).setVisibility(View.GONE);
        getView().findViewById(R.id.txt_message_certificate).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);

        switch (v.getId())
        {
            // Before an add, posts the current event id, SKU, count and delivery mode, only while
            // the view exists; after an add, it reports a dismissal and closes.
            case R.id.btn_modal_action_one:
                if(added){
                    if (getDismissCallback() != null) {
                        getDismissCallback().onDismiss();
                    }

                    dismiss();
                }
                else
                {
                    if(getView() != null)
                    {
                        presenter.addSkuToRegistry(AppSession.getCurrentEvent().getEventId(), skuInfo.getSkuid(), count, deliveryModeValue);
                    }
                }
                break;

            // Closes in both states, reporting onError after an add and onDismiss before one.
            case R.id.btn_modal_action_two:
                if(added){
                    if (getDismissCallback() != null) {
                        getDismissCallback().onError();
                    }
                }
                else
                {
                    if (getDismissCallback() != null) {
                        getDismissCallback().onDismiss();
                    }
                }

                dismiss();
                break;

            case R.id.btn_modal_scanner_close:
                if (getDismissCallback() != null) {
                    getDismissCallback().onDismiss();
                }

                dismiss();
                break;

            case R.id.text_modal_add_count:
                count++;
                setTextIfPresent((TextView) getView().findViewById(R.id.text_modal_scanner_count), String.valueOf(count));
                break;

            // The floor keeps the quantity at one or more: 3 becomes 2, while 1 stays 1.
            case R.id.text_modal_less_count:
                if(count > 1)
                    count--;

                setTextIfPresent((TextView) getView().findViewById(R.id.text_modal_scanner_count), String.valueOf(count));
                break;
        }
    }

    @Override
    public String getScreenTitle()
    {
        return "ResultScannerDialog";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if(getArguments() != null && getArguments().containsKey(""))
        {
            skuInfo = getArguments().getParcelable("");
        }

        // The null check keeps an existing request and its listener if onCreate runs again on the
        // same instance.
        if(presenter == null)
        {
            presenter = new AtgSkuRequest(BarcodeResultDialog.this);
            presenter.setListener(presenterListener);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = null;

        // Inflates only when no view exists yet; otherwise the existing view is returned again.
        if(getView() == null)
        {
            view = inflater.inflate(R.layout.dialog_modal_find_result_barcode, container, false);
        }
        else
            view = getView();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

        // Needs skuInfo to be non-null, so the arguments must carry the product; the loop stops at
        // the first matching id.
        for (String placeHolder: placeholderIds){

            if(placeHolder.equals(skuInfo.getSkuid())){
                showCertificateMode();
                break;
            }
        }
    }

    /**
     * Only AddMultipleItemsGift results are handled, and their response object is cast to
     * InvalidSkuDto; other endpoints and a null endpoint are ignored.
     */
    private AtgSkuRequest.ResponseListener presenterListener = new AtgSkuRequest.ResponseListener()
    {
        @Override
        public void onResult(AtgAdapterDto atgAdapterDto, ApiClient.Endpoint currentServiceCall)
        {
            if(currentServiceCall != null)
            {
                switch (currentServiceCall)
                {
                    case AddMultipleItemsGift:
                        onAddSuccess((InvalidSkuDto) atgAdapterDto);
                        break;
                }
            }

        }
    };
}
