/*
 * Fills the store detail layout from the StoreModel in the "store" argument: a Picasso-loaded
 * photo, the address text, and optional hours, services, call and directions parts. Each optional
 * part is shown only when its data is present and is otherwise set to GONE, so the layout
 * collapses around missing fields. Calling dials through ScreenManager with a "tel:" prefix.
 * Directions open a geo URI with ACTION_VIEW.
 */
package mx.com.mitedor.shoppingapp.storelocator.view.storedetail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.squareup.picasso.Picasso;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppConstants;

import util.tabs.TabFragmentHost;
import util.navigation2.ScreenManager;
import util.storelocator2.StoreModel;
import util.base2.BaseFragment2;

public class StoreDetailFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {

    private static String screenTag = AppConstants.AnalyticsScreen.STORE_LOCATOR_DETAIL.getScreenName();
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_store_locator_detail, container, false);
        setTAG(screenTag);
        // Asks the host's interaction listener to set up its header before the content is filled.
        getInteractionListener().initCustomHeader(true, false, false, false, false, "", false);

        Bundle arguments = getArguments();

        // Both the arguments and the "store" parcelable must be set by the caller, as
        // StoreDetailActivity does.
        final StoreModel store = arguments.getParcelable("store");

        ImageView storeImage = rootView.findViewById(R.id.img_storelocator_detail_image);
        // The placeholder image stays in the view until the photo loads.
        Picasso.get().load(store.getPhotoUrl()).placeholder(R.drawable.ic_placeholder_not_available_image_pdp).into(storeImage);

        ((TextView) rootView.findViewById(R.id.txt_storelocator_detail_address)).setText(store.getGeneralDetails());

        // A null value hides the whole hours container, label included, rather than leaving an
        // empty text.
        if (store.getHours() != null) {
            ((TextView) rootView.findViewById(R.id.txt_storelocator_detail_working_hours)).setText(store.getHours());
        } else {
            rootView.findViewById(R.id.container_store_locator_hours).setVisibility(View.GONE);
        }

        if (store.getAdditionalServices() != null) {
            ((TextView) rootView.findViewById(R.id.txt_storelocator_detail_services)).setText(store.getAdditionalServices());
        } else {
            rootView.findViewById(R.id.container_store_locator_services).setVisibility(View.GONE);
        }

        Button btnCall = rootView.findViewById(R.id.btn_call_store);

        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the call button.
        if (!TextUtils.isEmpty(store.getPhone())) {
            btnCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, a phone value of "5550100" is dialed as "tel:5550100".
                    ScreenManager.getInstance().dialPhone("tel:" + store.getPhone());
                }
            });
        } else {
            btnCall.setVisibility(View.GONE);
        }

        Button btnLocation = rootView.findViewById(R.id.btn_goto_store);

        // Both coordinates must be non-empty; if either is missing, the directions button is
        // hidden.
        if (!TextUtils.isEmpty(store.getLatitude()) && !TextUtils.isEmpty(store.getLongitude())) {
            btnLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With latitude "19.43", longitude "-99.13" and name "Centro", the URI is
                    // "geo:19.43,-99.13?q=19.43,-99.13(Centro)". This centres on the point and
                    // uses the name as the pin label.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Creo un Uri desde el String de la ubicacion completa a la tienda
                    intent.setData(Uri.parse(String.format("geo:%s,%s?q=%s,%s(%s)", store.getLatitude(), store.getLongitude(), store.getLatitude(), store.getLongitude(), store.getName())));
                    startActivity(intent);
                }
            });
        } else {
            btnLocation.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle state) {
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {
    }

    /**
     * Hides the loading indicator through ScreenManager.
     */
    @Override
    public void hideProgressDialog() {
        ScreenManager.getInstance().hideLoading();
    }

}
