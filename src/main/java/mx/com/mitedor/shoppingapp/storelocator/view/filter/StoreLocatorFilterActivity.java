/*
 * Hosts the store-type filter screen. It attaches a close icon, reads the "storeType" string extra
 * from the launching intent, and passes that value unchanged to a StoreLocatorFilterFragment added
 * to R.id.fragment_container. Closing goes through ScreenManager's FINISH destination.
 */
package mx.com.mitedor.shoppingapp.storelocator.view.filter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import mx.com.mitedor.shoppingapp.R;

import util.base2.BaseActivity2;
import util.navigation2.ScreenManager;

public class StoreLocatorFilterActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_store_locator_filters_container);

        TextView txtButtonMessage = findViewById(R.id.txt_store_filters_close_button);
        // The close label may be absent from the layout, so the end-side close icon is set only
        // when the view is found.
        if (txtButtonMessage != null) {
            txtButtonMessage.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    AppCompatResources.getDrawable(this, R.drawable.ic_close_tiny), null);
        }

        Intent intent = getIntent();
        // This is null when the launcher set no extra, and it is forwarded to the fragment as is.
        String selectedStore = intent.getStringExtra("storeType");

        StoreLocatorFilterFragment storeLocatorMapFragment = new StoreLocatorFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("storeType", selectedStore);
        storeLocatorMapFragment.setArguments(bundle);

        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, storeLocatorMapFragment).commit();
    }

    @Override
    public void bagAnimationUpdate() {

    }

    /**
     * Takes the tapped View, as click handlers do, ignores it, and asks ScreenManager for the
     * FINISH destination.
     */
    public void onCloseButtonTouch(View v) {
        ScreenManager.getInstance().navigate(ScreenManager.Destination.FINISH);
    }

}
