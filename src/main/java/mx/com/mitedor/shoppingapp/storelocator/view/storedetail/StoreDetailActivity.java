/*
 * Opens a store detail screen from a StoreModel passed as the "store" parcelable extra. The store
 * name goes into the header text view, and the same model becomes the "store" argument of a
 * StoreDetailFragment added to R.id.fragment_container. Closing finishes through ScreenManager.
 */
package mx.com.mitedor.shoppingapp.storelocator.view.storedetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import mx.com.mitedor.shoppingapp.R;

import util.base2.BaseActivity2;
import util.navigation2.ScreenManager;
import util.storelocator2.StoreModel;

public class StoreDetailActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_store_locator_detail_container);

        Intent intent = getIntent();
        // The extra is required, because the name is read from it on the next line.
        StoreModel store = intent.getParcelableExtra("store");

        ((TextView) findViewById(R.id.txt_store_name)).setText(store.getName());

        StoreDetailFragment storeDetailFragment = new StoreDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("store", store);
        storeDetailFragment.setArguments(bundle);

        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, storeDetailFragment).commit();
    }

    @Override
    public void bagAnimationUpdate() {

    }

    public void onCloseButtonTouch(View v) {
        ScreenManager.getInstance().navigate(ScreenManager.Destination.FINISH);
    }

}
