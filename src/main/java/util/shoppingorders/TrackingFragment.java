/*
 * Shows one purchased order's tracking screen: a header, delivery stages with an animated progress
 * bar, and service, rating, gift-registry and barcode actions. newInstance stores a ProductDetails
 * parcelable in the arguments. onCreateView sets the toolbar, inflates the layout and runs
 * bindViews, which looks up the views and, the first time only, builds an OrderDetailPresenter
 * around this fragment and hands it that order. onResume then calls presenter.refreshView. The
 * OrderDetailView methods below are how the presenter, holding this fragment as its view, fills in
 * and toggles the screen, while click handlers call back into the presenter or open other
 * fragments through ScreenManager.
 */
package util.shoppingorders;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.mitedor.apigeeshoppings.dto.ApigeeAdapterDto;
import com.mitedor.apigeeshoppings.dto.initService.InitServiceDTO;
import com.mitedor.apigeeshoppings.params.createTicket.CreateTicketParams;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.myshoppings.services.failedRequest.RequestInstallServiceFailedActivity;
import mx.com.mitedor.shoppingapp.orders.view.ProgressAnimation;

import util.tabs.TabFragmentHost;
import util.shoppingdetail.ShoppingDetailFragment;
import util.postsale.PostSaleServicesFragment;
import util.requestservice.RequestServiceFragment;
import util.navigation2.ScreenManager;
import util.tracking5.TrackingServiceFragment;
import util.order3.OrderMapper;
import util.order3.ProductDetails;
import util.order3.StringPair;
import util.base2.BaseFragment2;

/**
 * The four tab callbacks at the end are empty, and onSaveTabFragmentInstance returns null, so the
 * tab host gets no saved view from this fragment.
 */
public class TrackingFragment extends BaseFragment2 implements OrderDetailView, TabFragmentHost.TabFragmentListener {

    private TextView statusText;
    private TextView orderNumberText;
    private TextView dateText;
    private TextView dateLabel;
    private TextView addressText;
    private TextView titleText;
    private TextView quantityText;
    private TextView addressTitle;
    private TextView addressDescription;
    private Button detailsButton;

    private ImageView productImage;
    private ImageView barCodeImage;

    private LinearLayout stagesLayout;
    private LinearLayout sendByLayout;
    private LinearLayout guideNumberLayout;

    private ProgressBar progressBar;

    private LinearLayout installButton;
    private LinearLayout armedButton;
    private LinearLayout connectionButton;
    private LinearLayout repairedButton;
    private Button whatsappButton;
    private Button buyAgainButton;
    private CardView warrantyCard;
    private TextView servicesTitle;
    private TextView servicesDescription;
    private CardView rateSellerCard;
    private CardView giftRegistryCard;
    private CardView barCodeCard;
    private CardView addressCard;
    private TextView giftRegistryName;
    private TextView giftRegistryCelebrate;
    private TextView giftRegistryNumber;
    private TextView productDeliveredText;
    private TextView sendByText;
    private TextView guideNumberText;

    private View rootView;

    /**
     * Created once in bindViews and kept when the same fragment instance creates its view again,
     * so the order it holds survives the view being rebuilt.
     */
    private OrderDetailPresenter presenter;

    /**
     * Starts true and is set false only by showNoItems; setToolbar reads it to choose between the
     * tracking title and the shopping title.
     */
    private boolean isOrder = true;

    // HEADER

    public static TrackingFragment newInstance(ProductDetails order){
        TrackingFragment fragment = new TrackingFragment();
        Bundle args = new Bundle();
        // The key must match the one bindViews reads back, and the order travels as a Parcelable,
        // so ProductDetails must stay Parcelable.
        args.putParcelable("ARG_MODEL_MY_SHOPPING", order);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run after rootView is inflated, since every lookup goes through it; a view id missing
     * from the layout leaves its field null.
     */
    private void bindViews(){

        statusText = rootView.findViewById(R.id.shopping_status);
        orderNumberText = rootView.findViewById(R.id.shopping_order_number);
        dateText = rootView.findViewById(R.id.shopping_date);
        dateLabel = rootView.findViewById(R.id.shopping_date_label);
        addressText = rootView.findViewById(R.id.shopping_address);
        titleText = rootView.findViewById(R.id.shopping_title);
        quantityText = rootView.findViewById(R.id.shopping_quantity);
        addressTitle = rootView.findViewById(R.id.shopping_address_title);
        addressDescription = rootView.findViewById(R.id.shopping_address_description);
        stagesLayout = rootView.findViewById(R.id.delivery_tracking_stages);
        progressBar = rootView.findViewById(R.id.delivery_tracking_progress);
        installButton = rootView.findViewById(R.id.btn_install);
        armedButton = rootView.findViewById(R.id.btn_armed);
        connectionButton = rootView.findViewById(R.id.btn_connection);
        repairedButton = rootView.findViewById(R.id.btn_repaired);
        whatsappButton = rootView.findViewById(R.id.btn_whatsapp);
        buyAgainButton = rootView.findViewById(R.id.btn_buy_again);
        warrantyCard = rootView.findViewById(R.id.card_warranty);
        servicesTitle = rootView.findViewById(R.id.shopping_services_title);
        servicesDescription = rootView.findViewById(R.id.shopping_services_description);
        rateSellerCard = rootView.findViewById(R.id.card_rate_seller);
        productImage = rootView.findViewById(R.id.shopping_img);
        detailsButton = rootView.findViewById(R.id.btn_see_details);
        giftRegistryCard = rootView.findViewById(R.id.card_gift_registry);
        barCodeCard = rootView.findViewById(R.id.cardView_barCodeCC);
        barCodeImage = rootView.findViewById(R.id.imageView_barCode);
        giftRegistryName = rootView.findViewById(R.id.gift_registry_name);
        giftRegistryCelebrate = rootView.findViewById(R.id.gift_registry_celebrate);
        giftRegistryNumber = rootView.findViewById(R.id.gift_registry_number);
        productDeliveredText = rootView.findViewById(R.id.product_delivered);
        addressCard = rootView.findViewById(R.id.card_address);
        sendByLayout = rootView.findViewById(R.id.tracking_send_by);
        guideNumberLayout = rootView.findViewById(R.id.ll_guide_number);
        sendByText = rootView.findViewById(R.id.txt_send_by);
        guideNumberText = rootView.findViewById(R.id.txt_guide_number);

        AppCompatTextView faqs = rootView.findViewById(R.id.faqs);
        // These listeners use presenter, which is only assigned further down in this method. That
        // works because they run on a later click, by which time the presenter exists.
        faqs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.trackAction(getString(R.string.shoppings_tag_attribute_faq), false);
                presenter.openFaqs();
            }
        });

        AppCompatTextView terms = rootView.findViewById(R.id.terms_and_conditions);
        terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.trackAction(getString(R.string.shoppings_tag_attribute_therms), false);
                presenter.openTerms();
            }
        });


        // The null check keeps one presenter per fragment instance: when onCreateView runs again,
        // the views are rebound but the presenter and its order are reused rather than rebuilt
        // from the arguments.
        if(presenter == null){
            presenter = new OrderDetailPresenter(this);

            // newInstance always sets arguments, so this branch is skipped only when the fragment
            // was built some other way.
            if(getArguments() != null) {
                ProductDetails tempOrder = getArguments().getParcelable("ARG_MODEL_MY_SHOPPING");
                presenter.setOrder(tempOrder);
            }
        }

        detailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen with the order's thumbnail URL and image URL as its two
                // arguments, read at click time from the presenter's current order.
                ScreenManager.getInstance().showFragment(ShoppingDetailFragment
                        .newInstance(presenter.getOrder().getThumbnailUrl(),
                                presenter.getOrder().getImageUrl()),
                        "DetailShoppingFragment");
            }
        });

        barCodeImage.setOnClickListener(this::onBarCodeClicked);
    }

    /**
     * Joins the non-empty parts in a fixed order: model, then gender after a space, then style,
     * season, dimensions and material each after a comma and space. For example, model "M", gender
     * empty, style "S" and material "L" give "M, S, L". If model is empty but gender is "G", the
     * result starts with a space, " G". When every part is empty the result is an empty string.
     */
    private String buildAddressText(ProductDetails order) {
        String text = "";
        if (!TextUtils.isEmpty(order.getModel())) {
            text += order.getModel();
        }

        if (!TextUtils.isEmpty(order.getGender())) {
            text += " " + order.getGender();
        }

        if (!TextUtils.isEmpty(order.getStyle())) {
            text += ", " + order.getStyle();
        }

        if (!TextUtils.isEmpty(order.getSeason())) {
            text += ", " + order.getSeason();
        }

        if (!TextUtils.isEmpty(order.getDimensions())) {
            text += ", " + order.getDimensions();
        }

        if (!TextUtils.isEmpty(order.getMaterial())){
            text += ", " + order.getMaterial();
        }
        return text;
    }

    private void setToolbar(){
        // The title depends on isOrder, so a call made after showNoItems shows the shopping title;
        // both onCreateView and showNoItems call this.
        interactionListener.initCustomHeader(true, false, false,
                false, false, isOrder ? getString(R.string.my_shoppings_tracking_toolbar_title) :
                        getString(R.string.my_shoppings_tracking_toolbar_title_shopping), false);
        interactionListener.enableMegaMenu(false);
    }

    private void onBarCodeClicked(View view){
        presenter.showBarCode();
    }

    private void onProductImageClicked(ProductDetails shoppings, View view) {
        presenter.goToProduct(shoppings);
    }

    private void onGuideNumberClicked(View view){
        // The URI opened is the order's page type string, parsed when tapped; showOrderHeader only
        // wires this handler when that string is non-empty.
        Intent getShippingTrackingPage = new Intent(Intent.ACTION_VIEW);
        getShippingTrackingPage.setData(Uri.parse(presenter.getOrder().getPageType()));
        try {
            startActivity(getShippingTrackingPage);
        } catch (ActivityNotFoundException e) {
            // No installed app can view this page, so the tap does nothing.
        }
    }

    private void onServicesClicked(View view) {
        // There are three outcomes. A known ticket id opens that ticket's tracking. Otherwise,
        // more than one ticket or a last-ticket flag of true opens the list of services. Anything
        // else, for example a count of 1 with the flag false or null, does nothing. The null check
        // before isLastTicket keeps a null Boolean from being unboxed.
        if(presenter.getOrder().getServiceTickets() != null){
            if(presenter.getOrder().getServiceTickets().getTicketId() != null){
                ScreenManager.getInstance().showFragment(TrackingServiceFragment
                                .newInstance(presenter.getOrder(),
                                        presenter.getOrder().getServiceTickets().getTicketId()),
                        "TrackingServiceFragment");
            }else if(presenter.getOrder().getServiceTickets().getTicketCount() > 1
                    ||( presenter.getOrder().getServiceTickets().isLastTicket() != null
                    && presenter.getOrder().getServiceTickets().isLastTicket())){
                ScreenManager.getInstance().showFragment(PostSaleServicesFragment
                        .newInstance(presenter.getOrder()), "ListServicesFragment");
            }
        }
    }

    // END REGION

    // REGION OrderDetailView

    @Override
    public void showNoItems() {
        // Setting this to false before setToolbar makes the redraw use the shopping title;
        // showServiceTickets makes the tracking section visible again.
        isOrder = false;
        ((RelativeLayout)rootView.findViewById(R.id.tracking_section)).setVisibility(View.GONE);
        setToolbar();
    }

    @Override
    public void setReturnEnabled(boolean enabled) {
        // The mapping is inverted: enabling returns hides the address card, and disabling it shows
        // the card.
        addressCard.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setCancelVisible(boolean visible) {
        // Each set...Visible method sets visibility and the click listener together. When the view
        // is hidden the listener is cleared to null, so a gone button carries no handler. This one
        // maps the cancel flag to the repaired button and a warranty service request.
        repairedButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        repairedButton.setOnClickListener(visible ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.requestWarrantyService();
            }
        } : null);
    }

    @Override
    public void showServiceStatus(ProductDetails order) {
        // onServiceRequestResult is where this class hides the dialog opened here.
        showProgressDialog(null);
        presenter.submitServiceRequest(order);
    }

    @Override
    public void showOrderHeader(final ProductDetails order) {
        // Every value in the header comes from presenter.getOrder(), not from the order argument,
        // which is used only for the product image click.
        statusText.setText(presenter.getOrder().getImageUrl());

        // Zero leaves the layout's text color; any other quantity value is passed straight to
        // setTextColor as a color int.
        if(presenter.getOrder().getQuantity() != 0) {
            statusText.setTextColor(presenter.getOrder().getQuantity());
        }

        orderNumberText.setText(getString(R.string.my_shoppings_order_number, presenter.getOrder().getThumbnailUrl()));
        // When the image URL value matches the remote-config pending-payment string, ignoring
        // case, the order number and date are hidden; showServiceTickets applies the same test to
        // its stage markers.
        if (presenter.getOrder().getImageUrl().equalsIgnoreCase(AppSession.getInstance().getRemoteConfig().getString(R.string.cancellations_pending_pay))) {
            orderNumberText.setVisibility(View.GONE);
            dateText.setVisibility(View.GONE);
        }

        // With an empty delivery date, the date line shows department and sku joined by a space;
        // otherwise it is hidden, and an empty sku then hides it in either case. For example,
        // delivery date "", department "A" and sku "B" show "A B", while sku "" hides the line.
        if (presenter.getOrder().getDeliveryDate().equals(""))
            dateText.setText(String.format("%s %s", presenter.getOrder().getDepartment(), presenter.getOrder().getSku()));
        else
            dateText.setVisibility(View.GONE);

        if (presenter.getOrder().getSku().equals(""))
            dateText.setVisibility(View.GONE);

        quantityText.setText(getString(R.string.my_shoppings_item_quantity, presenter.getOrder().getMaxQuantity()));
        titleText.setText(presenter.getOrder().getColor());


        // Both the address title and the address line go through
        // OrderMapper.translateDeliveryType, from the description and the seller respectively.
        addressTitle.setText(OrderMapper.translateDeliveryType(presenter.getOrder().getDescription()));
        addressText.setText(OrderMapper.translateDeliveryType(presenter.getOrder().getSeller()));
        addressDescription.setText(buildAddressText(presenter.getOrder()));


        // Each of four fixed brand values loads a bundled drawable. Any other brand loads the size
        // value as an image URL with a loading placeholder, or loads the placeholder drawable
        // alone when that value is empty.
        if(presenter.getOrder().getBrand().equals("790000002501"))
            Picasso.get().load(R.drawable.cert_250).into(productImage);

        else if(presenter.getOrder().getBrand().equals("790000005003"))
            Picasso.get().load(R.drawable.cert_500).into(productImage);

        else if(presenter.getOrder().getBrand().equals("790000007502"))
            Picasso.get().load(R.drawable.cert_750).into(productImage);

        else if(presenter.getOrder().getBrand().equals("790000010007"))
            Picasso.get().load(R.drawable.cert_1000).into(productImage);

        else {
            if (!TextUtils.isEmpty(presenter.getOrder().getSize())) {
                Picasso.get().load(presenter.getOrder().getSize())
                        .placeholder(R.drawable.ic_carga_mediana)
                        .into(productImage);
            } else {
                Picasso.get().load(R.drawable.ic_carga_mediana)
                        .into(productImage);
            }
        }

        // The lambda captures the order passed to this call, so a later header refresh with a new
        // order replaces the listener.
        productImage.setOnClickListener(v -> onProductImageClicked(order, v));

        // The shipping block is shown only when product URL, product code and page type are all
        // non-empty; otherwise it keeps its layout visibility and no tap handler is set.
        if (!TextUtils.isEmpty(presenter.getOrder().getProductUrl()) && !TextUtils.isEmpty(presenter.getOrder().getProductCode()) && !TextUtils.isEmpty(presenter.getOrder().getPageType())) {
            sendByLayout.setVisibility(View.VISIBLE);
            sendByText.setText(getString(R.string.label_send_by) + " " + presenter.getOrder().getProductCode());
            // Adds the underline flag to the existing paint flags rather than replacing them.
            guideNumberText.setPaintFlags(guideNumberText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            guideNumberText.setText(presenter.getOrder().getProductUrl());
            guideNumberLayout.setOnClickListener(v -> onGuideNumberClicked(v));
        }
    }

    @Override
    public void showBarcode(Bitmap barcode) {
        barCodeImage.setImageBitmap(barcode);
    }

    @Override
    public void showTicketButton(boolean visible, String serviceName, int serviceColor) {
        // The card's listener is set whether or not the card is visible, and the service name and
        // color are applied in both cases.
        warrantyCard.setVisibility(visible ? View.VISIBLE : View.GONE);
        servicesDescription.setText(serviceName);
        servicesDescription.setTextColor(serviceColor);
        warrantyCard.setOnClickListener(v -> onServicesClicked(v));
    }

    @Override
    public void setWhatsappVisible(boolean visible) {
        whatsappButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        whatsappButton.setOnClickListener(visible  ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openWhatsapp();
            }
        } : null);
    }

    @Override
    public void setRalmVisible(boolean visible) {
        barCodeCard.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setConnectionVisible(boolean visible) {
        connectionButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        connectionButton.setOnClickListener(visible ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.requestConnectionService();
            }
        } : null);
    }

    @Override
    public void onServiceRequestResult(ApigeeAdapterDto response, ProductDetails order) {
        // The response must be an InitServiceDTO; any other ApigeeAdapterDto subtype fails this
        // cast before the dialog is hidden.
        InitServiceDTO result = (InitServiceDTO) response;
        hideProgressDialog();
        // Starts the request flow at step 0 with a fresh, empty CreateTicketParams.
        RequestServiceFragment.navigateToStep(order, new CreateTicketParams(), result, 0);
    }

    @Override
    public void setInstallScheduleVisible(boolean visible) {
        armedButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        armedButton.setOnClickListener(visible ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.requestArmedService();
            }
        } : null);
    }

    @Override
    public void setDeliveredVisible(boolean visible) {
        rateSellerCard.setVisibility(visible ? View.VISIBLE : View.GONE);
        rateSellerCard.setOnClickListener(visible ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.qualifySeller();
            }
        } : null);
    }

    @Override
    public void setServiceAvailable(boolean visible) {
        buyAgainButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        buyAgainButton.setOnClickListener(visible ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.buyNow();
            }
        } : null);
    }

    @Override
    public void showDeliveryInfo(boolean visible, String eventName, String recepientName, String
            eventId) {
        giftRegistryCard.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The texts are updated only when the card is shown; when it is hidden the card keeps
        // whatever texts it had.
        if(visible){
            giftRegistryName.setText(eventName);
            giftRegistryCelebrate.setText(getString(R.string.send_to, recepientName));
            giftRegistryNumber.setText(getString(R.string.n_mero_de_evento, eventId));
        }
    }

    @Override
    public void showServiceError(int serviceAction, String errorTitle, String errorDescription, ProductDetails
            order) {
        // Hands the action code, the error texts and the order to the failure activity, launched
        // from this fragment.
        RequestInstallServiceFailedActivity.launch(this, serviceAction, errorTitle, errorDescription, order);
    }

    @Override
    public void setWarrantyVisible(boolean visible) {
        installButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        installButton.setOnClickListener(visible ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.requestInstallService();
            }
        } : null);
    }

    @Override
    public void setLastTicket(boolean delivered) {
        productDeliveredText.setVisibility(delivered ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showServiceTickets(ArrayList<StringPair> stages, String currentStage) {
        ((RelativeLayout)rootView.findViewById(R.id.tracking_section)).setVisibility(View.VISIBLE);
        // The stage rows are rebuilt from scratch on each call, so repeated refreshes do not stack
        // rows.
        stagesLayout.removeAllViews();
        // Stages up to and including currentStage get a filled marker and drive the progress bar,
        // and later stages get a gray marker. With stages A, B and C and current B, the index ends
        // at 2 and progress at (100 / 3) * 2 = 66. With current A the index stays 0. With a
        // current stage not in the list, every stage is filled, the index reaches 3 and progress
        // is 99.
        boolean currentReached = false;
        int currentStageIndex = 0;
        boolean first = true;
        for(StringPair stage : stages){
            // Inflated with a null parent, so the row's root layout params are not taken from
            // stagesLayout.
            View stageView = LayoutInflater.from(stagesLayout.getContext()).inflate(R.layout.item_stage_tracking_shoppings, null);


            ImageView stageImage = stageView.findViewById(R.id.imageview_step);

            TextView stageTextTitle = stageView.findViewById(R.id.stage_tracking_textview_step);
            TextView stageTextDescription = stageView.findViewById(R.id.stage_tracking_textview_description);
            TextView stageTextDate = stageView.findViewById(R.id.stage_tracking_textview_date);


            stageTextTitle.setText(stage.getFirst());
            stageTextDate.setText(stage.getSecond());
            stagesLayout.addView(stageView);

            if(!currentReached){
                if(currentStage.equals(stage.getFirst())){
                    if(!first)
                        currentStageIndex++;
                    currentReached = true;
                } else
                    currentStageIndex++;

                if (presenter.getOrder().getImageUrl().equalsIgnoreCase(AppSession.getInstance().getRemoteConfig().getString(R.string.cancellations_pending_pay))) {
                    stageImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.circle_progress_pending));
                    stageTextTitle.setText(AppSession.getInstance().getRemoteConfig().getString(R.string.cancellations_pending_pay));
                    stageTextTitle.setTextColor(CommonUtils.getColorCompat(R.color.orange_no_date));
                } else {
                    stageImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.circle_progress));
                }

                // This is integer division, so 100 / stages.size() is truncated before
                // multiplying; three stages, for example, give steps of 33. An empty list never
                // reaches this line, since the loop body does not run.
                int progress = (100 / stages.size()) * currentStageIndex;

                // Each filled stage sets a new animation that replaces the previous one, so the
                // one built for the last filled stage is what runs, lasting 300 ms per counted
                // stage.
                ProgressAnimation anim = new ProgressAnimation(progressBar, 0, progress);
                anim.setDuration(300 * currentStageIndex);
                progressBar.setAnimation(anim);
                // Cleared after the first filled stage, so a match on a later stage still adds one
                // to the index.
                first = false;
            } else {
                stageImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.circle_gray));
            }
        }
    }

    // END REGION

    // REGION Fragment

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Called before the layout is inflated; it does not touch this fragment's views, which are
        // not yet bound.
        setToolbar();

        showBottomNavigation(false);

        rootView = inflater.inflate(R.layout.fragment_tracking_shopping, container, false);

        // Creates the presenter on first use, which onResume relies on when it calls refreshView.
        bindViews();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the detail, service and failure screens
        // opened from here.
        presenter.refreshView();
        interactionListener.showNavigation(true);
    }

    // END REGION

    @Override
    public void onRestoreTabFragmentInstance(Bundle state) {
        // Do nothing
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle state) {
        // Do nothing
        return null;
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }
}
