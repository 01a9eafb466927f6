/*
 * Shows the details of one past payment, passed as an ApplyDetails parcelable under "data". The
 * fields are read back in the same layout that PaymentHistoryFragment.showHistory writes them:
 * code as the group, number as the title, zone as the service number, postal code as the date,
 * region as the authorization, district as the type, street as the fee, reference as the amount,
 * and notes as the logo URL.
 */
package mx.com.mitedor.shoppingapp.credit.view.hub;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.squareup.picasso.Picasso;

import mx.com.mitedor.shoppingapp.R;
import util.base2.BaseFragment2;
import util.model2.ApplyDetails;
import util.tabs.TabFragmentHost;

public class PaymentDetailsFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener{

    private View rootView = null;

    private TextView groupText;
    private TextView titleText;
    private TextView numberText;
    private TextView dateText;
    private TextView authorizationText;
    private TextView typeText;
    private TextView feeText;
    private TextView amountText;
    private ImageView logoImage;

    /**
     * Payment shown on screen; it stays null when no "data" argument is given.
     */
    private ApplyDetails payment = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_hub_details_history,container,false);
        // Without a "data" argument the views are not looked up, and the layout shows exactly as
        // inflated.
        if(getArguments() != null && getArguments().containsKey("data")){
            this.payment = getArguments().getParcelable("data");

            groupText = rootView.findViewById(R.id.groupPayment);
            titleText = rootView.findViewById(R.id.titlePayment);
            numberText = rootView.findViewById(R.id.numberService);
            dateText = rootView.findViewById(R.id.datePayment);
            authorizationText = rootView.findViewById(R.id.paymentAuthorization);
            typeText = rootView.findViewById(R.id.typePayment);
            feeText = rootView.findViewById(R.id.feePayment);
            amountText = rootView.findViewById(R.id.amountPayment);
            logoImage = rootView.findViewById(R.id.imgLogo);

            groupText.setText(payment.getCode());
            titleText.setText(payment.getNumber());
            // Prefixes the service number; for example, a zone of "12345" shows as "No. 12345".
            numberText.setText("No. "+payment.getZone());
            dateText.setText(payment.getPostalCode());
            authorizationText.setText(payment.getRegion());
            typeText.setText(payment.getDistrict());
            feeText.setText(payment.getStreet());
            amountText.setText(payment.getReference());

            // Picasso loads the logo from the notes field and shows the same placeholder drawable
            // both while loading and on error.
            Picasso.get().
                    load(payment.getNotes())
                    .error(R.drawable.ic_placeholder_not_available_image_plp)
                    .placeholder(R.drawable.ic_placeholder_not_available_image_plp)
                    .into(logoImage);
        }

        showBottomNavigation(false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is set on every resume, so the title is restored after returning from another
        // screen.
        interactionListener.initCustomHeader(true, true, false, false, false, "Detalles del servicio", false);
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {

    }
}
