/*
 * Shows one scheduled payment, passed as a ScheduledItem parcelable under "data", on two tabs: a
 * details tab filled from the item's payment, and a movements tab that lists its movements through
 * a HubServicesAdapter. Two click listeners switch between the tabs by changing which layout is
 * visible and which title and separator are highlighted. onCreateView fills in the details only
 * when the argument is present, then always sets up the movements list, which stays empty without
 * data. The root view is inflated again on each onCreateView and handed back unchanged on save.
 */
package mx.com.mitedor.shoppingapp.credit.view.hub;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.credit.hub.scheduled.Movement;
import mx.com.mitedor.shoppingapp.R;
import util.hub.HubServicesAdapter;
import util.base2.BaseFragment2;
import util.model2.ApplyAddress;
import util.model2.ScheduledItem;
import util.tabs.TabFragmentHost;

public class ScheduledPaymentDetailsFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener{

    private View rootView = null;
    private RecyclerView movementsList = null;

    private TextView groupText;
    private TextView titleText;
    private TextView numberText;
    private TextView dateText;
    private TextView authorizationText;
    private TextView limitText;
    private TextView periodText;
    private TextView typeText;
    private ImageView logoImage;

    private HubServicesAdapter adapter = null;
    /**
     * Null until onCreateView reads the "data" argument; setupMovements checks it, so the movement
     * list is empty when there is no item.
     */
    ScheduledItem scheduledPayment = null;

    /**
     * Builds a new adapter on each call and maps each Movement into an ApplyAddress row: alias
     * holds the total, name the date, id the type and phone the description. It must run after
     * movementsList has been looked up.
     */
    private void setupMovements(){
        movementsList.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        adapter = new HubServicesAdapter();
        movementsList.setAdapter(adapter);
        movementsList.setHasFixedSize(true);
        movementsList.setNestedScrollingEnabled(false);
        movementsList.setVisibility(View.VISIBLE);
        List<ApplyAddress> addresses = new ArrayList<>();
        // The null check sits in the loop condition, so a missing item ends the loop at once; when
        // the item is present, its payment and movements list must also be present.
        for(int i = 0; scheduledPayment != null && i<scheduledPayment.getPayment().getMovements().size(); i++){
            Movement movement = scheduledPayment.getPayment().getMovements().get(i);
            ApplyAddress address = new ApplyAddress();
            address.setAlias(movement.getTotal());
            address.setName(movement.getDate());
            address.setId(movement.getType());
            address.setPhone(movement.getDescription());
            addresses.add(address);
        }

        adapter.setItems(addresses);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_hub_details_service,container,false);

        // Switches between the details tab and the movements tab
        rootView.findViewById(R.id.optDetalles).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the details and hides the movements, then greys the movements title and
                // separator1 while highlighting the details title and separator2.
                rootView.findViewById(R.id.lnDetalles).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.lnMovimientos).setVisibility(View.GONE);
                ((TextView) rootView.findViewById(R.id.titleMovimientos)).setTextColor(getResources().getColor(R.color.gray4));
                ((TextView) rootView.findViewById(R.id.titleDetalles)).setTextColor(getResources().getColor(R.color.rosaLiverpool));
                rootView.findViewById(R.id.separator1).setBackgroundColor(getResources().getColor(R.color.gray4));
                rootView.findViewById(R.id.separator2).setBackgroundColor(getResources().getColor(R.color.rosaLiverpool));
            }
        });

        // Mirror of the details listener: it swaps which layout is visible and which title and
        // separator get the highlight color instead of gray4.
        rootView.findViewById(R.id.optMovimientos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rootView.findViewById(R.id.lnDetalles).setVisibility(View.GONE);
                rootView.findViewById(R.id.lnMovimientos).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.titleMovimientos)).setTextColor(getResources().getColor(R.color.rosaLiverpool));
                ((TextView) rootView.findViewById(R.id.titleDetalles)).setTextColor(getResources().getColor(R.color.gray4));
                rootView.findViewById(R.id.separator1).setBackgroundColor(getResources().getColor(R.color.rosaLiverpool));
                rootView.findViewById(R.id.separator2).setBackgroundColor(getResources().getColor(R.color.gray4));
            }
        });

        // Without a "data" argument the detail views are never looked up and keep their layout
        // contents.
        if(getArguments() != null && getArguments().containsKey("data")){
            this.scheduledPayment = getArguments().getParcelable("data");

            groupText = rootView.findViewById(R.id.groupPayment);
            titleText = rootView.findViewById(R.id.titlePayment);
            numberText = rootView.findViewById(R.id.numberService);
            dateText = rootView.findViewById(R.id.datePaymentUp);
            authorizationText = rootView.findViewById(R.id.paymentAuthorization);
            limitText = rootView.findViewById(R.id.limitPay);
            periodText = rootView.findViewById(R.id.periodPayment);
            typeText = rootView.findViewById(R.id.typePayment);
            logoImage = rootView.findViewById(R.id.imgLogo);

            groupText.setText(scheduledPayment.getPayment().getAlias());
            titleText.setText(scheduledPayment.getPayment().getName());
            // For example, service number "123" shows as "No. 123".
            numberText.setText("No. "+scheduledPayment.getPayment().getServiceNumber());
            dateText.setText(scheduledPayment.getPayment().getScheduledActivationDate());
            authorizationText.setText(scheduledPayment.getPayment().getScheduledPaymentId());
            // A null payment limit date hides the field instead of leaving it blank.
            if(scheduledPayment.getPayment().getPaymentLimitDate() != null){
                limitText.setText(scheduledPayment.getPayment().getPaymentLimitDate());
            }else{
                limitText.setVisibility(View.GONE);
            }
            periodText.setText(scheduledPayment.getPayment().getPeriodicity());
            // The type here is always the literal "Programado" and is not read from the payment.
            typeText.setText("Programado");

            // The logo comes from the item's logo URL, with the same placeholder drawable both
            // while loading and on error.
            Picasso.get().
                    load(scheduledPayment.getLogoUrl())
                    .error(R.drawable.ic_placeholder_not_available_image_plp)
                    .placeholder(R.drawable.ic_placeholder_not_available_image_plp)
                    .into(logoImage);
        }


        // Looked up after the argument block and before setupMovements, which needs it.
        movementsList = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        setupMovements();
        showBottomNavigation(false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is reapplied on each resume, so the title comes back after returning from
        // another screen.
        interactionListener.initCustomHeader(true, true, false, false, false, "Detalles del servicio", false);
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    /**
     * Returns the existing root view; the bundle is left untouched and restore does nothing.
     */
    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {

    }
}
