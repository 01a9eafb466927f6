/*
 * Hosts a ProductDetailFragment in a modal screen with its own toolbar, title and close button.
 * onCreate passes the intent extras to the fragment and adds the fragment only on a fresh start.
 * It then binds the views and sets the title from a product parsed out of the "productData" JSON
 * extra. getToolbar exposes the toolbar to other code.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ProductDetailDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BaseActivity2;

public class ModalCollectionPdpActivity extends BaseActivity2 {

    @Override
    public void bagAnimationUpdate() {

    }

    private TextView titleView;
    private Toolbar toolbar;
    private ImageView closeImage;
    /**
     * Tag under which the product detail fragment is added to the container.
     */
    private static String FRAGMENT_TAG = "PdpFragment";
    private ProductDetailDto product;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modal_collection_pdp);
        Fragment fragmentContainer = new ProductDetailFragment();
        // The fragment receives the same extras as this activity.
        fragmentContainer.setArguments(getIntent().getExtras());

        // After recreation the fragment manager restores the earlier fragment, so the fragment
        // built above is not added and a second copy is not stacked.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragmentContainer, FRAGMENT_TAG)
                    .commit();
        }
        // bindViews must run first, because loadProductData writes to titleView.
        bindViews();
        loadProductData();
    }

    private void loadProductData() {
        if (getIntent().getExtras() != null) {
            Gson gson = new Gson();
            Bundle bundle = getIntent().getExtras();
            // The product == null check limits the JSON parse to once per instance. The parsed
            // product must have product info for the title.
            if (bundle.containsKey("productData") && product == null) {
                product = gson.fromJson(getIntent().getExtras().getString("productData"), ProductDetailDto.class);
                titleView.setText(product.getProductInfo().getDisplayName());
            }
        }
    }

    private View.OnClickListener createCloseListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes through the session's activity provider with the pop-down transition, as
                // the other modal screens do.
                AppSession.getInstance().getActivityProvider().finish();
                AppSession.getInstance().getActivityProvider().overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
            }
        };
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.text_title);
        closeImage = (ImageView) findViewById(R.id.image_close_modal_pdp);
        closeImage.setOnClickListener(createCloseListener());
        toolbar = (Toolbar) findViewById(R.id.toolbar_modal);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }
}
