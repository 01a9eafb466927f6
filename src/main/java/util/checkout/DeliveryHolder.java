package util.checkout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.checkoutonepage.OnePageCheckoutView;

import util.cart.AddressHolder;
import util.component.PdpComponent;
import util.delivery.DigitalDeliveryHolder;
import util.delivery.EventAddressHolder;
import util.delivery.GiftRegistryHolder;
import util.delivery.NoAddressHolder;
import util.delivery.OnepageAddressHolder;

/**
 * Checkout section that shows one delivery-address view inside its frame container, chosen by the
 * address holder's type.
 */
public class DeliveryHolder extends CheckoutHolder<OnePageCheckoutView>{

    private FrameLayout containerLayout;

    /**
     * containerLayout is set by bindViews during the super call. It stays null if the view lacks
     * the container, and then showDelivery does nothing.
     */
    public DeliveryHolder(View view, OnePageCheckoutView parentView) {
        super(view, parentView);

    }

    /**
     * Muestra el holder de la dirección de entrega en el contenedor, reemplazando el anterior.
     * @param addressHolder El objeto que identifica el tipo de holder con la correspondiente información.
     * @param isEditable Valor que se pasa al holder mediante setVisible.
     */
    public void showDelivery(AddressHolder addressHolder, boolean isEditable){

        if(addressHolder != null && containerLayout != null) {

            if(containerLayout.getChildCount() > 0){
                // Clears the previous holder's view so only one is ever shown. Adding the new
                // child below requests the layout pass that this call skips.
                containerLayout.removeAllViewsInLayout();
            }

            inflateDeliveryHolder(containerLayout, addressHolder, isEditable);

        }
    }

    /**
     * Evalúa el tipo de holder a utilizar en la dirección de entrega y lo infla.
     * @param holderContainer Contenedor donde se infla el holder; si es nulo no se hace nada.
     * @param addressHolder El objeto que identifica el tipo de holder con la correspondiente información.
     * @param isEditable Valor que se pasa al holder mediante setVisible.
     */
    private void inflateDeliveryHolder(@Nullable ViewGroup holderContainer, AddressHolder addressHolder, boolean isEditable){

        View itemView;
        PdpComponent<AddressHolder, OnePageCheckoutView> holder;

        if(holderContainer == null){
            return;
        }

        switch (addressHolder.getHolderType()){

            // Any type without its own case falls back to the one-page address layout.
            default:{

                // With attachToRoot true, inflate returns the container rather than the new
                // layout, so the holder receives the container as its item view.
                itemView  = LayoutInflater.from(holderContainer.getContext()).inflate(R.layout.holder_delivery_onepage_address, holderContainer, true);
                holder = new OnepageAddressHolder(itemView, getParentView());

                break;
            }
            case HOLDER_WITHOUT_ADDRESS:{

                itemView  = LayoutInflater.from(holderContainer.getContext()).inflate(R.layout.holder_delivery_without_address, holderContainer, true);
                holder = new NoAddressHolder(itemView, getParentView());

                break;
            }

            case HOLDER_ADDRESS_ASSOCIATED_TO_GR:{

                itemView  = LayoutInflater.from(holderContainer.getContext()).inflate(R.layout.holder_delivery_address_event_selector, holderContainer, true);
                holder = new EventAddressHolder(itemView, getParentView());

                break;
            }

            case HOLDER_ONLY_GIFT_REGISTRY:{

                itemView  = LayoutInflater.from(holderContainer.getContext()).inflate(R.layout.holder_delivery_gift_registry, holderContainer, true);
                // The gift registry and digital holders are built without the parent view.
                holder = new GiftRegistryHolder(itemView);


                break;
            }

            case HOLDER_DIGITAL:{

                itemView  = LayoutInflater.from(holderContainer.getContext()).inflate(R.layout.holder_delivery_digital, holderContainer, true);
                holder = new DigitalDeliveryHolder(itemView);

                break;
            }
        }

        // Every switch path assigns holder. A null holder type throws at the switch before
        // reaching this line.
        holder.bind(addressHolder);
        holder.setVisible(isEditable);
    }

    @Override
    protected void bindViews(View view) {

        if(view == null){
            return;
        }

        this.containerLayout = view.findViewById(R.id.frame_delivery_holder_container);
    }

}
