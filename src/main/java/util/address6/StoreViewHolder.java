/*
 * Binds one StoreInfo to a store row and turns taps into listener callbacks plus analytics events.
 * bind picks the radio drawable from the highlighted flag, chooses between the radio button and
 * the active label from the selected flag, and for an unavailable store shows only its detail
 * text. Tapping the radio of a selected store reports it through onStoreInfo. It then publishes a
 * "geolocalizacion" event whose action and method depend on a saved option and on whether
 * StoreSelection already holds a store name.
 */
package util.address6;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.StoreSelection;

public class StoreViewHolder extends RecyclerView.ViewHolder {

    public View itemView;
    private TextView storeNameView;
    private TextView detailView;
    private TextView activeView;
    private ImageButton selectedButton;


    public StoreViewHolder(@NonNull View itemView) {
        super(itemView);
        this.itemView = itemView;
        selectedButton = itemView.findViewById(R.id.radio_card_selected);
        storeNameView = itemView.findViewById(R.id.lblNombreTienda);
        detailView = itemView.findViewById(R.id.lblDetalle);
        activeView = itemView.findViewById(R.id.lbl_store_active);
    }

    /**
     * Both tracking helpers build the same bundle keyed by string resources, with the step fixed
     * at "2". This one adds the selected store; the other also adds the delivery destination.
     */
    private void trackStoreSelection(String action, String method, String screenName, String storeSelected) {
        Bundle bundle = new Bundle();
        bundle.putString(CommonUtils.getStringSafe(R.string.action_taggeo), action);
        bundle.putString(CommonUtils.getStringSafe(R.string.phase_taggeo), method);
        bundle.putString(CommonUtils.getStringSafe(R.string.step_taggeo), "2");
        bundle.putString(CommonUtils.getStringSafe(R.string.screen_name_taggeo), screenName);
        bundle.putString(CommonUtils.getStringSafe(R.string.selected_store), storeSelected);
        LiverpoolAnalytics.publish("geolocalizacion", bundle, ShoppingAppApplication.getAppContext());
    }

    private void trackDeliveryDestinationSelection(String action, String method, String screenName, String deliveryDestination, String storeSelected) {
        Bundle bundle = new Bundle();
        bundle.putString(CommonUtils.getStringSafe(R.string.action_taggeo), action);
        bundle.putString(CommonUtils.getStringSafe(R.string.phase_taggeo), method);
        bundle.putString(CommonUtils.getStringSafe(R.string.step_taggeo), "2");
        bundle.putString(CommonUtils.getStringSafe(R.string.screen_name_taggeo), screenName);
        bundle.putString(CommonUtils.getStringSafe(R.string.delivery_destination), deliveryDestination);
        bundle.putString(CommonUtils.getStringSafe(R.string.selected_store), storeSelected);
        LiverpoolAnalytics.publish("geolocalizacion", bundle, ShoppingAppApplication.getAppContext());
    }

    public void bind(@NonNull StoreInfo store,@NonNull AddressAdapter.AddressActionListener listener, @NonNull Context context) {
        // Set on every bind so a recycled holder does not keep the previous store's drawable.
        selectedButton.setBackground(CommonUtils.getDrawableCompat(store.isHighlighted() ? R.drawable.credit_card_rosa_selected_dot : R.drawable.item_circle_select));

        if (store.isSelected()) {
            selectedButton.setVisibility(View.VISIBLE);
            activeView.setVisibility(View.GONE);
        } else {
            activeView.setVisibility(View.VISIBLE);
            detailView.setVisibility(View.GONE);
        }
        storeNameView.setText(store.getStoreName());


        // An unavailable store only shows its detail text and gets no click handlers
        if (store.isUnavailable()) {
            activeView.setVisibility(View.GONE);
            selectedButton.setVisibility(View.GONE);
            detailView.setVisibility(View.VISIBLE);
            detailView.setText(store.getDetailText());
            detailView.setOnClickListener(null);
            selectedButton.setOnClickListener(null);
            return;
        } else {
            // Available stores get an underlined detail label; OR-ing keeps the other paint flags.
            detailView.setPaintFlags(detailView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        }

        selectedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler is attached for every available store, but it acts only if this
                // StoreInfo's selected flag is true at click time.
                if (store.isSelected()) {
                    listener.onStoreInfo(store);
                    // A missing option key yields "", which takes the else branch below. A missing
                    // storeManual key yields "", which is then sent as the delivery destination.
                    String option = AppSession.getInstance().getAppContext().getSharedPreferences("WaysToPDP", Context.MODE_PRIVATE).getString("option", "");
                    String storeManual = AppSession.getInstance().getAppContext().getSharedPreferences("WaysToPDP", Context.MODE_PRIVATE).getString("storeManual", "");
                    // The screen name is the tracker's toString up to its first '{'. A string such
                    // as "Cart{id=3}" gives "Cart", and a string with no '{' is used whole.
                    String screenNameTaggeo = AppSession.getInstance().getAnalyticsTracker().toString().split("\\{")[0];
                    // "btnAccept" sends the delivery destination event with method "Selección
                    // manual"; any other option is tracked with method "Usar ubicación".
                    if (option.equalsIgnoreCase("btnAccept")) {
                        // An empty saved store name gives the action "Selección de tienda";
                        // otherwise the action is "Cambio de tienda".
                        if (StoreSelection.getInstance().selectedStoreName.equalsIgnoreCase("")) {
                                trackDeliveryDestinationSelection("Selección de tienda","Selección manual",screenNameTaggeo,storeManual,store.getStoreName());
                        } else {
                            trackDeliveryDestinationSelection("Cambio de tienda","Selección manual",screenNameTaggeo,storeManual,store.getStoreName());
                        }
                    } else {
                        if(StoreSelection.getInstance().selectedStoreName.equalsIgnoreCase("")){
                            // With no saved store, the selected-store value is sent empty. The
                            // other branch sends the saved store name, not this store's name.
                            trackStoreSelection("Selección de tienda","Usar ubicación",screenNameTaggeo,"");
                        }else{
                            trackStoreSelection("Cambio de tienda","Usar ubicación",screenNameTaggeo,StoreSelection.getInstance().selectedStoreName);
                        }
                    }
                }
            }
        });


        // Tapping the detail label reports the store through onStoreSelected, separately from the
        // radio's onStoreInfo.
        detailView.setOnClickListener(view -> listener.onStoreSelected(store));


    }
}
