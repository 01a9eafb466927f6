/*
 * Lets the user view and choose a gift-with-purchase for a product. The product comes through the
 * static setProduct, and the preselected Gift arrives as the parcelable "giftSeleted" extra.
 * onCreate binds the views and calls bindSelectedGift, which shows that gift and, when the product
 * offers two or more gifts, a GwpAdapter list. GwpAdapter receives this activity, and bindGift and
 * setSelectedGift are public ways to change the gift shown and the gift chosen. Accept returns
 * RESULT_OK with the gift and a GiftWithPurchaseModel summary. Close finishes without setting a
 * result.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import mx.com.mitedor.atgadapterclient.dto.browse.pdp.Gift;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ProductDetailDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.pdp.model.GiftWithPurchaseModel;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BaseActivity2;

public class GwpActivity extends BaseActivity2 implements View.OnClickListener {
    private Button acceptButton = null;
    private TextView descriptionView = null;
    private TextView digitalView = null;
    private TextView titleView = null;
    private ImageView imageView = null;
    private ImageView closeButton = null;
    private Gift selectedGift;
    /**
     * Static, so it is shared across instances and stays set until setProduct replaces it.
     * bindSelectedGift reads it to decide whether to show the list.
     */
    private static ProductDetailDto product;
    private GiftWithPurchaseModel purchaseModel;
    private RecyclerView recyclerView;
    private static String gwpKey =  AppConstants.AnalyticsScreen.GWP.getScreenName();

    public static void setProduct(ProductDetailDto product2) {
        product = product2;
    }

    public static ProductDetailDto getProduct(){
        return product;
    }

    // Shows the selected gift and, when the product offers more than one, the list to choose from.
    private void bindSelectedGift() {
        if (selectedGift != null) {
            // A product type of "Digital", in any case, shows the digital label. getProductType
            // must not return null.
            digitalView.setVisibility(selectedGift.getProductType().equalsIgnoreCase("Digital") ? View.VISIBLE : View.GONE);
            String giftDescription = selectedGift.getGiftDescription();

            descriptionView.setText(giftDescription);

            Picasso.get().load(selectedGift.getPromoXLImageURL())
                    .placeholder(ContextCompat.getDrawable(GwpActivity.this, R.drawable.ic_placeholder_image_plp))
                    .error(R.drawable.ic_placeholder_not_available_image_plp)
                    .into(imageView);
        }

        // The list needs more than one gift. For example, with 3 gifts the adapter is built, while
        // with 1 gift or none the list and its title are hidden. A non-null product must have
        // non-null product info and gwp.
        if (product != null && product.getProductInfo().getGwp().getGifts() != null && product.getProductInfo().getGwp().getGifts().size() > 1) {
            recyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setNestedScrollingEnabled(false);
            // The adapter gets every gift, the preselected one and this activity.
            GwpAdapter gwpAdapter = new GwpAdapter(product.getProductInfo().getGwp().getGifts(), selectedGift, this);
            recyclerView.setAdapter(gwpAdapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        }
    }

    public void setSelectedGift(Gift newGift) {
        this.selectedGift = newGift;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAcept:
                AppSession.getInstance().getActivityProvider().onBackPressed();
                // With no gift chosen, accept sets no result and this method does not finish.
                if (selectedGift != null) {
                    purchaseModel = new GiftWithPurchaseModel();
                    purchaseModel.setUrlImageGWP(selectedGift.getPromoSmallImageURL());
                    purchaseModel.setNameGWP(selectedGift.getGiftDescription());
                    // Uses the same case-insensitive "Digital" test as the label, so the summary's
                    // digital flag matches what the screen showed.
                    purchaseModel.setDigital(selectedGift.getProductType().equalsIgnoreCase("Digital") ? true : false);

                    Bundle newBundle = new Bundle();
                    // The gift goes back under the same key that onCreate reads, next to the
                    // summary model.
                    newBundle.putParcelable("giftSeleted", selectedGift);
                    newBundle.putParcelable("GiftWithPurchaseModel", purchaseModel);

                    Intent intent = new Intent();
                    intent.putExtras(newBundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.btnClose:
                // Finishing without setResult leaves the default RESULT_CANCELED for the caller.
                finish();
                break;
        }
    }

    /**
     * Shows the given gift without changing selectedGift or the list. gift and its product type
     * must be non-null.
     */
    public void bindGift(Gift gift) {
        String giftDescription = gift.getGiftDescription();
        digitalView.setVisibility(gift.getProductType().equalsIgnoreCase("Digital") ? View.VISIBLE : View.GONE);
        descriptionView.setText(giftDescription);

        Picasso.get().load(gift.getPromoXLImageURL())
                .placeholder(ContextCompat.getDrawable(GwpActivity.this, R.drawable.ic_placeholder_image_plp))
                .error(R.drawable.ic_placeholder_not_available_image_plp)
                .into(imageView);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_gwp);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        closeButton = (ImageView) findViewById(R.id.btnClose);
        closeButton.setOnClickListener(this);

        acceptButton = (Button) findViewById(R.id.btnAcept);
        closeButton = (ImageView) findViewById(R.id.btnClose);
        closeButton.setOnClickListener(this);
        acceptButton.setOnClickListener(this);

        descriptionView = (TextView) findViewById(R.id.txt_gwp_d);
        digitalView = (TextView) findViewById(R.id.txt_gwp_digital);
        titleView = (TextView) findViewById(R.id.txt_gwp);
        imageView = (ImageView) findViewById(R.id.img_gwp);

        // Without extras nothing is bound, so the gift list setup is skipped too.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            selectedGift = (Gift) extras.getParcelable("giftSeleted");
            bindSelectedGift();
        }
    }

    // Back is ignored; the screen is left through its accept or close buttons.
    @Override
    public void onBackPressed() {

    }

    @Override
    public void bagAnimationUpdate() {

    }
}
