/*
 * Publishes the analytics event for the contact-data step of a service request, built from the
 * shopping model and the ticket values passed by ContactDataFragment.
 */
package util.contactdata;

import android.os.Bundle;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.base2.BasePresenter2;
import util.order3.ProductDetails;

public class ContactPresenter extends BasePresenter2<ContactView> {

    public ContactPresenter( ContactView view ) {
        super( view );
    }

    /**
     * Each model field is added only when non-null, while quantity is always sent from
     * getMaxQuantity. The Ticket argument carries the supplier name and is stored under
     * "supplier". serviceDefect must not be null because isEmpty is called on it; an empty value
     * leaves "service_defect" out.
     */
    public void trackContactStep( ProductDetails model, String Ticket, String
            serviceQuantity, String serviceDefect ) {
        Bundle params = new Bundle();
        if ( model.getAttributes() != null )
            params.putString( "action", model.getAttributes().getAction() );
        params.putString( "phase", "3: Datos de contacto" );
        if ( model.getThumbnailUrl() != null )
            params.putString( "order_number", model.getThumbnailUrl() );
        if ( model.getBadge() != null )
            params.putString( "order_id", model.getBadge() );
        if ( model.getCategory() != null )
            params.putString( "delivery_date", model.getCategory() );
        if ( model.getBrand() != null )
            params.putString( "sku", model.getBrand() );
        if ( model.getColor() != null )
            params.putString( "name", model.getColor() );
        params.putString( "quantity", String.valueOf( model.getMaxQuantity() ) );
        params.putString( "service_quantity", serviceQuantity );
        if ( !serviceDefect.isEmpty() )
            params.putString( "service_defect", serviceDefect );
        params.putString( "supplier", Ticket );

        // The event is published under the installations tag string with the application context,
        // so it does not depend on the view.
        LiverpoolAnalytics.publish( CommonUtils.getStringSafe( R.string.instalaciones_y_citas_tag ),
                params, ShoppingAppApplication.getAppContext() );
    }


}
