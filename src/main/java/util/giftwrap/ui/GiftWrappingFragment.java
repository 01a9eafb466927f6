/*
 * A screen for choosing a gift wrap type, a ribbon and a gift message for the
 * ProductsShipmentModel passed in the PRODUCT_DETAIL argument. onCreateView inserts no-ribbon and
 * no-wrap placeholders at index 0 of the product's lists, binds the views, and builds the ribbon
 * and wrap adapters only when gift message options exist and entitlement is false. The current
 * choices live in the wrapType, ribbon and message fields. Adapter listeners, the message dialog's
 * result and restoreMessage update these fields, and the apply and restart buttons send them
 * through PaymentPresenter.submitRequest and record analytics.
 */
package util.giftwrap.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import mx.com.mitedor.atgadapterclient.dto.checkout.bag.GiftRibbonsCatalog;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.blp.view.widget.ExpandableHeightGridView;
import mx.com.mitedor.shoppingapp.browse.blp.view.widget.ListViewExpanded;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.groupid.view.GlideHelper;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.bag2.ProductsShipmentModel;
import util.checkoutpayment2.PaymentPresenter;
import util.navigation2.AnalyticsManager;
import util.ribbon.GiftRibbonAdapter;
import util.ribbon.WrapOptionAdapter;

public class GiftWrappingFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {
    //region tag
    private static String tag = AppConstants.AnalyticsScreen.GIFT_WRAPPING.getScreenName();
    //endregion

    //region Variables
    private ProductsShipmentModel product;
    private PaymentPresenter requester;
    private String message;
    private String wrapType, ribbon;
    /**
     * Keeps the placeholders from being inserted again when onCreateView runs again on this
     * instance.
     */
    private boolean placeholdersAdded;

    private View rootView;
    private TextView messageText, productName;
    private Button applyButton, restartButton;
    private ListViewExpanded wrapTypeList;
    private WrapOptionAdapter wrapTypeAdapter;
    private ExpandableHeightGridView ribbonGrid;
    private GiftRibbonAdapter ribbonAdapter;
    private TextView colorText;
    private ImageView productImage;
    //endregion

    //region Constructor
    public GiftWrappingFragment() {
        setTAG(tag);
        requester = new PaymentPresenter();
    }
    //endregion

    //region UI Bindings
    private void bindProduct() {

        GlideHelper
                .withActivity(this.getActivity())
                .load(product.getImageUrl())
                .into(productImage);
        productName.setText(product.getTitle());
    }

    private void setupButtons() {
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text of the view is the message that gets submitted.
                message = messageText.getText().toString().trim();

                // An empty gift note is sent as an empty string. The boolean after the message is
                // true only when the event number suffix is non-empty, and this path passes true
                // where the restart path passes false.
                requester.submitRequest(product.getEventNumberSuffix(), product.getOptionsMap(),
                        TextUtils.isEmpty(product.getGiftOptionsNote()) ? "" : product.getGiftOptionsNote(),
                        wrapType, ribbon, message, !TextUtils.isEmpty(product.getEventNumberSuffix()), true,
                        product.getCommerceItemId(), product.getSku());

                // Analytics records whether the trimmed message is empty.
                if (message.equals("")){
                    AnalyticsManager.getInstance().setMessageEntered(false);
                } else {
                    AnalyticsManager.getInstance().setMessageEntered(true);
                }

                AnalyticsManager.getInstance().trackEvent(AnalyticsManager.APPLY_MESSAGE_EVENT);
            }
        });

        restartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Restart clears all three choices and moves both adapters to position 0, the
                // placeholder entry, then submits an empty wrap type, ribbon and message.
                message = "";
                ribbon = "";
                wrapType = "";

                // An adapter exists only if its setup method built it, so either may be null here.
                if (wrapTypeAdapter != null) {
                    wrapTypeAdapter.setSelectedPosition(0);
                }

                if (ribbonAdapter != null) {
                    ribbonAdapter.setSelectedPosition(0);
                }

                messageText.setText("");

                requester.submitRequest(product.getEventNumberSuffix(), product.getOptionsMap(), TextUtils.isEmpty(product.getGiftOptionsNote()) ? "" : product.getGiftOptionsNote(), wrapType, ribbon, "", !TextUtils.isEmpty(product.getEventNumberSuffix()), false, product.getCommerceItemId(), product.getSku());

                AnalyticsManager.getInstance().trackEvent(AnalyticsManager.RESET_MESSAGE_EVENT);

            }
        });
    }

    private void setupMessageEditor() {
        messageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                message = messageText.getText().toString().trim();

                GiftMessageDialogFragment fragment = new GiftMessageDialogFragment();

                // The boolean is true when the product's options map is non-empty, which makes the
                // dialog cap the message at 45 characters instead of 300.
                Bundle args = new Bundle();
                args.putString("MESSAGE", message);
                args.putBoolean("", product.getOptionsMap() != null && product.getOptionsMap().size() > 0);
                fragment.setArguments(args);

                // Request code 1, with this fragment as target, lets the dialog's accept button
                // call back into onActivityResult.
                fragment.setTargetFragment(GiftWrappingFragment.this, 1);
                fragment.show(getFragmentManager(), "WriteMessageDialogFragment");
            }
        });
    }

    private void restoreMessage() {
        // The stored message is read from getShippingMethod(); when that is empty the view is
        // cleared and message keeps its earlier value.
        if (!TextUtils.isEmpty(product.getShippingMethod())) {
            messageText.setText(product.getShippingMethod());
            message = product.getShippingMethod().trim();
        } else {
            messageText.setText("");
        }
    }

    private void setupRibbons() {
        if (product == null || product.getGiftRibbonsCatalog()==null) {
            return;
        }
        // The ribbon grid is built only when the ribbon option reports available.
        if (product.getGiftWrapOptions().getGiftWrapRibbon().getAvailable()) {
            ribbonAdapter = new GiftRibbonAdapter(product.getGiftRibbonsCatalog(), getContext());
            ribbonAdapter.setSelectedPosition(0);
            ribbonGrid.setExpanded(true);

            ribbonAdapter.setListener(new GiftRibbonAdapter.RibbonListener() {
                @Override
                public void onRibbonSelected(String label) {
                    // The placeholder label maps to an empty ribbon; any other label is sent as
                    // the ribbon and shown through the with_ribbons format.
                    if (label.equals(getString(R.string.no_ribbons))) {
                        ribbon = "";
                        colorText.setText(label);
                    } else {
                        ribbon = label;
                        colorText.setText(String.format(getString(R.string.with_ribbons), label));
                    }

                    AnalyticsManager.getInstance().setRibbonSelected(label);
                }
            });

            ribbonGrid.setAdapter(ribbonAdapter);

            if (product.getGiftWrapOptions() != null) {
                // The earlier chosen ribbon becomes the starting value, and the adapter moves to
                // the matching label, replacing the position 0 default.
                ribbon = product.getGiftWrapOptions().getGiftWrapRibbon().getSelectedOption();
                ribbonAdapter.selectByLabel(product.getGiftWrapOptions().getGiftWrapRibbon().getSelectedOption());
            }
        }
    }

    private void setupWrapTypes() {
        if (product == null || product.getGiftRibbonNames() == null) {
            return;
        }

        if (product.getGiftWrapOptions().getGiftWrapType().getAvailable()) {
            wrapTypeAdapter = new WrapOptionAdapter(product.getGiftRibbonNames());
            wrapTypeAdapter.setSelectedPosition(0);
            wrapTypeAdapter.setListener(new WrapOptionAdapter.WrapListener() {
                @Override
                public void onWrapSelected(String label) {
                    // Choosing the no-wrap placeholder sends an empty wrap type.
                    wrapType = label.equals(getString(R.string.no_wrap)) ? "" : label;
                }
            });

            wrapTypeList.setAdapter(wrapTypeAdapter);
            wrapTypeList.setExpanded(true);

            if (product.getGiftWrapOptions() != null) {
                // The saved wrap type is restored the same way as the ribbon, matched by value in
                // the adapter.
                wrapType = product.getGiftWrapOptions().getGiftWrapType().getSelectedOption();
                wrapTypeAdapter.selectByValue(product.getGiftWrapOptions().getGiftWrapType().getSelectedOption());
            }
        }
    }
    //endregion

    //region Overriden Methods
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK updates the message, and the request code is not checked; null data
        // leaves the view blank.
        if (resultCode == Activity.RESULT_OK) {

            messageText.setText(data!=null?data.getStringExtra("MESSAGE"):"");
            message = messageText.getText().toString().trim();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Get Root
        rootView = inflater.inflate(R.layout.fragment_gift_wrapping, container, false);

        //Handle Extras
        if (getArguments() != null) {
            // The placeholders go to index 0 of the catalog and name lists, so position 0 in both
            // adapters stands for no ribbon or no wrap.
            product = getArguments().getParcelable("PRODUCT_DETAIL");

            //Manually add no ribbons
            if (!placeholdersAdded && product != null && product.getGiftRibbonsCatalog() !=null )
                product.getGiftRibbonsCatalog().add(0, new GiftRibbonsCatalog(getContext().getString(R.string.no_ribbons), "ffffff"));

            //Manually add no wrap types
            if (!placeholdersAdded && product != null && product.getGiftRibbonNames() != null)
                product.getGiftRibbonNames().add(0, getString(R.string.no_wrap));
            placeholdersAdded = true;
        }

        //Views
        messageText = (TextView) rootView.findViewById(R.id.gift_wrapping_textview_message);
        applyButton = (Button) rootView.findViewById(R.id.gift_wrapping_button_apply);
        restartButton = (Button) rootView.findViewById(R.id.gift_wrapping_button_restart);

        wrapTypeList = (ListViewExpanded) rootView.findViewById(R.id.gift_wrapping_listview_type_wrapping);
        ribbonGrid = (ExpandableHeightGridView) rootView.findViewById(R.id.gift_wrapping_grid_type_wrapping);
        colorText = (TextView) rootView.findViewById(R.id.gift_wrapping_textview_color);

        productImage = (ImageView) rootView.findViewById(R.id.gift_wrapping_imageview_product);
        productName = (TextView) rootView.findViewById(R.id.gift_wrapping_textview_product);

        // Ribbon and wrap lists are set up only when gift message options exist and
        // getEntitledForGiftMessage() is false.
        if (product.getGiftMessageOptions() != null && !product.getGiftMessageOptions().getEntitledForGiftMessage()) {
            setupRibbons();
            setupWrapTypes();
        }

        if (product.getGiftMessageOptions() != null)
            restoreMessage();

        //UI
        bindProduct();
        setupMessageEditor();
        setupButtons();

        return rootView;
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        // Returns the view inflated in onCreateView so the tab host can keep it.
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent ev) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent ev) {

    }
    //endregion
}
