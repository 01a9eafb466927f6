/*
 * Shows a read-only modal list of gift items passed in the "selectProducts" extra, rendered by
 * DetailAdapter in a vertical RecyclerView. Close and back both end with RESULT_CANCELED and the
 * slide-down transition, and the modal returns no data.
 */
package mx.com.mitedor.shoppingapp.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.ItemDetail;
import mx.com.mitedor.shoppingapp.R;

import util.adapters.DetailAdapter;
import util.base2.BaseActivity2;

public class ModalTransitGiftsActivity extends BaseActivity2 {

    private static String SELECT_PRODUCTS_EXTRA = "selectProducts";
    LinearLayout closeButton = null;
    private RecyclerView productList;
    /**
     * Starts empty but is replaced in onCreate by the list from the intent, which must carry
     * extras because getExtras() is used without a null check.
     */
    List<ItemDetail> products = new ArrayList<>();

    View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setResult(Activity.RESULT_CANCELED, null);
            finish();
            overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
        }
    };

    @Override
    public void bagAnimationUpdate() {

    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED, null);
        finish();
        overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_transit_gift);
        products =  getIntent().getExtras().getParcelableArrayList(SELECT_PRODUCTS_EXTRA);
        closeButton = (LinearLayout) findViewById(R.id.btnClose);
        closeButton.setOnClickListener(closeClickListener);

        productList = (RecyclerView) findViewById(R.id.recyclerProducts);
        productList.setLayoutManager(new LinearLayoutManager(this));
        // Fixed size and disabled nested scrolling suit this list, which is set once in onCreate
        // and not changed afterwards.
        productList.setHasFixedSize(true);
        productList.setNestedScrollingEnabled(false);
        DetailAdapter mAdapter = new DetailAdapter(this, products);
        productList.setAdapter(mAdapter);
    }
}
