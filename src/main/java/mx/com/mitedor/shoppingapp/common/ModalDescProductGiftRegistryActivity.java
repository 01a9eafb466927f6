/*
 * Shows a gift-registry product in a modal and lets the user add it to the bag or buy it now for
 * one of the event's celebrated people. onCreate reads the product, celebrated list, addresses,
 * event info and any preselected celebrated name from the intent extras, then binds views, fills
 * them and attaches listeners, in that order. Both action buttons resolve the chosen radio button
 * to a delivery address, build a RegistryDetails request and pass it to ExpressCheckoutRequest.
 * The CheckoutListener callbacks then either close the modal with a result or re-enable the
 * buttons. Buy-now may first detour through LoginActivity, resuming in onActivityResult.
 */
package mx.com.mitedor.shoppingapp.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.squareup.picasso.Picasso;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.AddressInfoGiftRegistryDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.CelebratedGiftRegistryDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.ItemInfo;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.myaccount.login.view.LoginActivity;
import mx.com.mitedor.shoppingapp.utils.DialogUtils;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;
import mx.com.mitedor.uicomponents.AdvertisementView;

import util.base2.BaseActivity2;
import util.giftregistry2.ExpressCheckoutRequest;
import util.giftregistry4.RegistryDetails;
import util.navigation2.ChannelChecker;
import util.quantity.QuantityMoreSelectorDialog;

public class ModalDescProductGiftRegistryActivity extends BaseActivity2  implements ExpressCheckoutRequest.CheckoutListener {

    private static String productKey="product";
    private static String eventInfoKey="EVENT_INFO";
    private ItemInfo product;
    private List<CelebratedGiftRegistryDto> celebrates;

    /**
     * The quantity field is set to 1 in onCreate and updated when the keyboard's Done action
     * parses the text; buildOrderRequest and onStandardCheckout read the text field instead.
     */
    ImageView closeButton=null;
    private KeyListener quantityKeyListener;
    private EditText quantityEdit=null;
    public int quantity;
    private TextView productNameView;
    private TextView priceView;
    private TextView pricePromoView;
    private TextView celebrated1View;
    private TextView celebrated2View;
    private TextView priceExperienceView;
    private TextView descriptionExperienceView;
    private TextView disponibilityView;
    private Button addToBagButton;
    private Button buyNowButton;
    private ImageView productImage;
    private LinearLayout favouriteLayout;
    private String celebratedSelected;
    private RadioGroup celebratesGroup;
    private EventInfoDto eventInfo;
    private LinearLayout productLayout;
    private LinearLayout experienceLayout;
    private AdvertisementView advertisementView;
    private String mode = "";
    private ExpressCheckoutRequest presenter;
    private NestedScrollView scrollView;

    private List<AddressInfoGiftRegistryDto> addresses = null;
    private AddressInfoGiftRegistryDto selectedAddress = null;

    /**
     * Set as a side effect of getSelectedAddress and copied into the request by buildOrderRequest,
     * so it must be refreshed before each request is built.
     */
    private Integer recipientIndex = 0;

    /**
     * Cancels the modal. finish and the slide-down transition are called on the object returned by
     * AppSession's getRemoteConfig(), not on this activity directly.
     */
    View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setResult(Activity.RESULT_CANCELED,null);
            AppSession.getInstance().getRemoteConfig().finish();
            AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.hold, R.anim.pop_down_out);

        }
    };

    /**
     * Returns null when no radio button is checked or when no address's id matches the checked
     * celebrated person's addressId. It also records that person's recipient index, using "0" when
     * the DTO has none.
     */
    private AddressInfoGiftRegistryDto getSelectedAddress(){
        if (celebratesGroup.getCheckedRadioButtonId()==-1)
            // no radio buttons are checked
            return null;
        View selectedRadioButton = celebratesGroup.findViewById(celebratesGroup.getCheckedRadioButtonId());
        CelebratedGiftRegistryDto celebrateSelectedAddress = (CelebratedGiftRegistryDto)selectedRadioButton.getTag();
        recipientIndex = Integer.valueOf(celebrateSelectedAddress.getRecipientIndex() != null ? celebrateSelectedAddress.getRecipientIndex() : "0");

        for (AddressInfoGiftRegistryDto addressDto:addresses){
            if (addressDto.getAddressId().equals(celebrateSelectedAddress.getAddressId())){
                return addressDto;
            }
        }

        return null;
    }

    /**
     * Disables the button first so repeated taps do not send duplicate requests; a checkout
     * callback, the login result or the missing-address alert turns it back on.
     */
    View.OnClickListener buyNowListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            selectedAddress = getSelectedAddress();

            buyNowButton.setEnabled(false);

           if (selectedAddress != null)
           {

               // Three branches: a logged-in user with the channel check enabled goes straight to
               // express add-to-cart. A logged-out user with it enabled is sent to login, and the
               // request resumes in onActivityResult. When the check is disabled, login state is
               // ignored.
               if (AppSession.getInstance().isUserLoggedIn() && ChannelChecker.isEnabled()){
                   presenter.addToCart(buildOrderRequest(), eventInfo.getEventId(), true);
               }else if(ChannelChecker.isEnabled() && !AppSession.getInstance().isUserLoggedIn()){
                   goToLogin();
               }else{
                   presenter.addToCart(buildOrderRequest(), eventInfo.getEventId(), true);
               }



           }else{
               DialogUtils.showSimpleAlert(v.getContext(),null,getString(R.string.warning_choose_an_address),getString(R.string.aceptar),null);
               buyNowButton.setEnabled(true);
           }



        }
    };

    /**
     * Same address resolution as buy-now, but the request is sent with the express flag false, so
     * success comes back through onStandardCheckout.
     */
    View.OnClickListener addToBagListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            selectedAddress = getSelectedAddress();
            addToBagButton.setEnabled(false);
            if (selectedAddress != null) {
                presenter.addToCart(buildOrderRequest(), eventInfo.getEventId(), false);
            }else{
                DialogUtils.showSimpleAlert(v.getContext(),null,getString(R.string.warning_choose_an_address),getString(R.string.aceptar),null);
                addToBagButton.setEnabled(true);
            }

        }
    };

    /**
     * On the keyboard's Done action, an empty field becomes "1" before parsing. A parse failure is
     * swallowed and quantity keeps its previous value. The field then loses its key listener so it
     * can't be typed in again until rebound.
     */
    TextView.OnEditorActionListener quantityEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {

                if (quantityEdit.getText().toString().equalsIgnoreCase("")) {

                    quantityEdit.setText("1");
                }
                try {
                    quantity = Integer.valueOf(quantityEdit.getText().toString());
                } catch (Exception ex) {

                }

                quantityEdit.setFocusableInTouchMode(false);
                quantityEdit.setKeyListener(null);
                InputMethodManager imm = (InputMethodManager) AppSession.getInstance().getRemoteConfig().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                quantityEdit.clearFocus();
                return true;
            }
            return false;
        }
    };

    /**
     * Receives the quantity from QuantityPicker. Choosing "more" opens QuantityMoreSelectorDialog,
     * whose result is written into the same text field.
     */
    QuantityPicker.QuantitySelectorListener quantitySelectorListener = new QuantityPicker.QuantitySelectorListener() {
        @Override
        public void onQuantityPicked(String quantity) {

            quantityEdit.setKeyListener(null);
            quantityEdit.setText(quantity);
            quantityEdit.clearFocus();
            InputMethodManager imm = (InputMethodManager) AppSession.getInstance().getRemoteConfig().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(quantityEdit.getWindowToken(), 0);
        }

        @Override
        public void onMoreClicked() {
            QuantityMoreSelectorDialog.show(getSupportFragmentManager(), "QuantityMoreSelectorDialog", 0, true, new QuantityMoreSelectorDialog.QuantityListener() {
                @Override
                public void onQuantitySelected(String quantity) {

                    quantityEdit.setText(quantity);

                }
            });
        }
    };

    /**
     * Needs selectedAddress, celebratedSelected and recipientIndex set beforehand, as the click
     * handlers and onActivityResult do. Address2 falls back to address1 when empty. Celebrity 2 is
     * null when only one celebrated person exists.
     */
    private RegistryDetails buildOrderRequest()
    {
        RegistryDetails request = new RegistryDetails();
        request.setAddress1(selectedAddress.getAddress1());
        request.setAddress2(TextUtils.isEmpty(selectedAddress.getAddress2())? selectedAddress.getAddress1() :selectedAddress.getAddress2());
        request.setSkuid(product.getSkuid());
        request.setCelebrity1Name(celebrates.get(0).getCelebratedName());
        request.setCelebrity2Name(celebrates.size()>1?celebrates.get(1).getCelebratedName():null);
        request.setCity(selectedAddress.getCity());
        request.setColor(product.getColor());
        request.setCountry(selectedAddress.getCountry());
        request.setDeliveryMode(product.getDeliverymode());
        request.setDepartmentNumber(product.getDepartmentid());
        request.setEventDate(eventInfo.getEventDate());
        request.setEventRecipientIndex(this.recipientIndex);
        request.setEventType(eventInfo.getEventType());
        // The selected celebrated name is split at its first space. For "Ana Lopez" the first name
        // is "Ana" and the last name is " Lopez", including the leading space. A name without a
        // space takes both parts from the address instead.
        request.setFirstName(celebratedSelected.indexOf(" ")>=0? celebratedSelected.substring(0,celebratedSelected.indexOf(" ")):selectedAddress.getFirstName());
        request.setGiftRegistryEventNumber(eventInfo.getEventId());
        request.setItemName(product.getName());
        request.setImageUrl(product.getImageurl());
        request.setLastName(celebratedSelected.indexOf(" ")>=0? celebratedSelected.substring(celebratedSelected.indexOf(" ")):selectedAddress.getLastName());
        request.setMaterial(product.getMaterial());
        request.setOwnerName(celebratedSelected);
        request.setPostalCode(selectedAddress.getPostalCode());
        request.setPrice(String.valueOf(product.getListprice()));
        request.setProductType(product.getProducttype());
        // Parses the visible text, so the value the user last picked or typed is sent rather than
        // the quantity field.
        request.setQuantity(Integer.valueOf(quantityEdit.getText().toString()));
        request.setSalePrice(String.valueOf(product.getSaleprice()));
        request.setSize(product.getSize());
        request.setState(selectedAddress.getState());
        request.setTelephoneNumber(selectedAddress.getPhoneNumber());
        request.setTexture(product.getTexture());
        return request;
    }

    /**
     * Request code 33 is the value onActivityResult checks to resume or cancel the buy-now flow.
     */
    private void goToLogin() {

        Intent intentLogin = new Intent(this, LoginActivity.class);
        startActivityForResult(intentLogin, 33);
    }

    /**
     * Closes this activity directly with result code 1200, distinct from RESULT_OK used on the
     * standard path.
     */
    @Override
    public void onExpressCheckout()
    {
        setResult(1200);
        overridePendingTransition(R.anim.hold,R.anim.pop_down_out);
        finish();



    }

    /**
     * Returns the product, with its quantity taken from the text field, as RESULT_OK data under
     * the "product" key, then closes through the AppSession object.
     */
    @Override
    public void onStandardCheckout() {
        addToBagButton.setEnabled(true);
        buyNowButton.setEnabled(true);
        Intent i = new Intent();
        product.setQuantity(Integer.valueOf(quantityEdit.getText().toString()));
        i.putExtra(productKey,product);

        this.setResult(Activity.RESULT_OK,i);
        AppSession.getInstance().getRemoteConfig().finish();
        AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.hold, R.anim.pop_down_out);

    }

    @Override
    public void onCheckoutError() {
        addToBagButton.setEnabled(true);
        buyNowButton.setEnabled(true);


    }


    /**
     * Re-enables both buttons and reveals the advertisement view that is part of the layout.
     */
    @Override
    public void onCheckoutBlocked() {
        addToBagButton.setEnabled(true);
        buyNowButton.setEnabled(true);
        advertisementView.setVisibility(View.VISIBLE);
    }


    @Override
    public void bagAnimationUpdate() {

    }


    /**
     * Requires bindViews to have run and celebrates to be non-null; a null product leaves the
     * layout untouched. The text field is made non-editable and opens QuantityPicker on tap
     * instead. Any existing key listener is kept in quantityKeyListener before being removed.
     */
    public void bindProduct()
    {
        if (product==null)
            return;
        mode="product";
        productLayout.setVisibility(View.VISIBLE);
        experienceLayout.setVisibility(View.GONE);

        quantityEdit.setFocusableInTouchMode(false);

        quantityEdit.setText(String.valueOf(quantity));
        if (quantityEdit.getKeyListener() != null)
            quantityKeyListener = quantityEdit.getKeyListener();
        quantityEdit.setKeyListener(null);
        quantityEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuantityPicker.show(getSupportFragmentManager(), 1, 0, quantitySelectorListener);
            }
        });

        quantityEdit.setOnEditorActionListener(quantityEditorActionListener);


        // Exceptions while filling name and prices are swallowed, leaving the remaining text views
        // as they were.
        try
        {
            productNameView.setText(product.getName());

            // The list price is shown only when it differs from the sale price. With a list price
            // of 500 and a sale price of 400, both are shown; with 400 and 400, only the sale
            // price view is filled.
            if (product.getListprice().doubleValue() != product.getSaleprice().doubleValue()) {
                priceView.setText(ShoppingAppUtils.formatCurrency(product.getListprice()));
                priceView.setVisibility(View.VISIBLE);
            } else
                priceView.setVisibility(View.GONE);

            pricePromoView.setText(ShoppingAppUtils.formatCurrency(product.getSaleprice()));
        }
        catch (Exception ex)
        {

        }



        // One radio button per celebrated person, tagged with its DTO so getSelectedAddress and
        // the click handler can read it back.
        for (CelebratedGiftRegistryDto celebrate : celebrates){
            final RadioButton radioButton = new RadioButton(celebratesGroup.getContext());
            radioButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));


            radioButton.setPadding(4, 4, 4, 4);

            radioButton.setTag(celebrate);

            radioButton.setText(celebrate.getCelebratedName());

            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tapping a button records that person's name, which buildOrderRequest later
                    // splits into first and last name.
                    CelebratedGiftRegistryDto celebrated = (CelebratedGiftRegistryDto) radioButton.getTag();
                    celebratedSelected=celebrated.getCelebratedName();
                }
            });

            // The button is added to the group before check() is called on its id, so the group
            // already holds it when it is checked.
            celebratesGroup.addView(radioButton);

            // Preselects the button whose name matches the intent's celebratedSelected, ignoring
            // case; with no match, nothing is checked until the user taps one.
            if (celebratedSelected!=null) {
                if (!celebratedSelected.isEmpty()) {

                    if (celebratedSelected.equalsIgnoreCase(celebrate.getCelebratedName()))
                        celebratesGroup.check(radioButton.getId());
                }
            }
        }

        if (!product.isIsfavourite() )
        {
            favouriteLayout.setVisibility(View.GONE);
        }




        // Gift certificates always show a fixed drawable. Other types load the image URL with
        // Picasso, using the gift placeholder while loading and on error. A missing URL, a null
        // type or any exception falls back to that placeholder.
        try {
            if (product.getProducttype() != null) {

                switch (product.getProducttype()) {
                    case "Gift Certificate":
                        productImage.setImageDrawable(ContextCompat.getDrawable(AppSession.getInstance().getAppContext(), R.drawable.certificado_mesa));

                        break;
                    default:
                        if (!TextUtils.isEmpty(product.getImageurl())) {
                            Context context = AppSession.getInstance().getAppContext();
                            Picasso.get().load(product.getImageurl())
                                    .placeholder(ContextCompat.getDrawable(context, R.drawable.ic_placeholder_gift))
                                    .error(ContextCompat.getDrawable(context, R.drawable.ic_placeholder_gift))
                                    .into(productImage);
                        } else {
                            productImage.setImageDrawable(ContextCompat.getDrawable(AppSession.getInstance().getAppContext(), R.drawable.ic_placeholder_gift));
                        }
                        break;
                }
            } else {
                productImage.setImageDrawable(ContextCompat.getDrawable(AppSession.getInstance().getAppContext(), R.drawable.ic_placeholder_gift));
            }
        }catch (Exception ex){

            productImage.setImageDrawable(ContextCompat.getDrawable(AppSession.getInstance().getAppContext(), R.drawable.ic_placeholder_gift));

        }




    }



    public void bindViews()
    {
        this.closeButton = (ImageView) findViewById(R.id.btnClose);
        this.quantityEdit = (EditText)findViewById(R.id.txtQuantity);
        this.productNameView = (TextView)findViewById(R.id.txtProductName);
        this.priceView = (TextView)findViewById(R.id.txtPrice);
        this.pricePromoView = (TextView)findViewById(R.id.txtPricePromo);
        this.celebrated1View = (TextView)findViewById(R.id.txtCelebrated1);
        this.celebrated2View = (TextView)findViewById(R.id.txtCelebrated2);
        this.favouriteLayout = (LinearLayout)findViewById(R.id.lnFavourite);
        this.celebratesGroup =(RadioGroup) findViewById(R.id.rgrCelebrates);
        this.productImage = (ImageView)findViewById(R.id.imgProduct);
        this.addToBagButton = (Button)findViewById(R.id.btnAddMyBag);
        this.buyNowButton = (Button)findViewById(R.id.button_buy_now_modal_gift_registry);
        this.scrollView = findViewById(R.id.scrollView);
        this.productLayout=(LinearLayout)findViewById(R.id.lnProduct);
        this.experienceLayout=(LinearLayout)findViewById(R.id.lnExperience);
        this.descriptionExperienceView=(TextView)findViewById(R.id.txtDescriptionExperience);
        this.priceExperienceView=(TextView)findViewById(R.id.txtPriceExperience);
        this.disponibilityView=(TextView)findViewById(R.id.txtDisponibility);
        this.advertisementView = findViewById(R.id.advertisement);
    }

    /**
     * Handles the login started by buy-now: success resumes the express add-to-cart with the
     * address chosen before login, and any other result only re-enables the button.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //Regreso de login
        if(requestCode == 33 && resultCode== RESULT_OK ){
            presenter.addToCart(buildOrderRequest(), eventInfo.getEventId(), true);
        }else if(requestCode == 33){
            buyNowButton.setEnabled(true);
        }
    }


    /**
     * Behaves like the close button, cancelling through the AppSession object.
     */
    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED,null);
        AppSession.getInstance().getRemoteConfig().finish();
        AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
    }

    /**
     * Extras are read before bindProduct, which depends on product, celebrates and
     * celebratedSelected. The presenter is created before listeners exist, so no click can reach a
     * null presenter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modal_des_product_gift_registry);
        Bundle bundle=getIntent().getExtras();
        product=(ItemInfo) bundle.getParcelable(productKey);
        quantity=1;
        celebrates=bundle.getParcelableArrayList("CELEBRATES");
        addresses=bundle.getParcelableArrayList("ADDRESS");
        eventInfo=(EventInfoDto) bundle.getParcelable(eventInfoKey);
        celebratedSelected=bundle.getString("celebratedSelected");


        presenter = new ExpressCheckoutRequest(this);
        bindViews();
        bindProduct();
        setListeners();

    }

    public void setListeners()
    {
        closeButton.setOnClickListener(closeListener);
        addToBagButton.setOnClickListener(addToBagListener);
        buyNowButton.setOnClickListener(buyNowListener);
    }

}
