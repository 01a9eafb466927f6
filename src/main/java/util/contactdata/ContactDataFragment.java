/*
 * Collects the contact name, phone and email for a service request step, prefilled from the
 * contact info of the init-service data, and copies them into the inherited ticket parameters
 * before moving on. The factory methods pack the shopping model, ticket parameters, init-service
 * data and step number into arguments under the superclass's keys. onCreateView builds the form
 * once and creates a ContactPresenter that publishes one analytics event for this step. A click on
 * the next button runs validateForm, and the name, phone and email are written and goToNextStep
 * called only when no field is empty.
 */
package util.contactdata;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.mitedor.apigeeshoppings.dto.initService.InitServiceDTO;
import com.mitedor.apigeeshoppings.params.createTicket.CreateTicketParams;

import mx.com.mitedor.shoppingapp.R;

import util.order3.ProductDetails;
import util.requestservice.RequestServiceFragment;

public class ContactDataFragment extends RequestServiceFragment implements ContactView {

    /**
     * Created lazily in onCreateView; while it stays non-null the tracking event is not sent
     * again.
     */
    private ContactPresenter presenter;
    EditText nameInput;
    EditText phoneInput;
    EditText emailInput;

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
    }

    /**
     * Builds the fragment without a resume flag; only newInstanceWithFlag stores KEY_GO_TO_RESUME
     * in the arguments.
     */
    public static ContactDataFragment newInstance( ProductDetails shoppingModel, CreateTicketParams params, InitServiceDTO initServiceDTO, int step ) {
        ContactDataFragment fragment = new ContactDataFragment();
        Bundle args = new Bundle();
        args.putParcelable( KEY_CREATE_TICKETS, params );
        args.putParcelable( KEY_SHOPPING_MODEL, shoppingModel );
        args.putInt( KEY_SHOPPING_STEP, step );
        args.putParcelable( KEY_INIT_SERVICE, initServiceDTO );
        fragment.setArguments( args );
        return fragment;
    }

    /**
     * Same arguments as newInstance plus goToResume, which onCreateView uses to relabel the next
     * button with the ok string.
     */
    public static ContactDataFragment newInstanceWithFlag( ProductDetails shoppingModel, CreateTicketParams params, InitServiceDTO initServiceDTO, boolean goToResume, int shoppingStep ) {
        ContactDataFragment fragment = new ContactDataFragment();
        Bundle args = new Bundle();
        args.putParcelable( KEY_SHOPPING_MODEL, shoppingModel );
        args.putInt( KEY_SHOPPING_STEP, shoppingStep );
        args.putBoolean( KEY_GO_TO_RESUME, goToResume );
        args.putParcelable( KEY_INIT_SERVICE, initServiceDTO );
        args.putParcelable( KEY_CREATE_TICKETS, params );
        fragment.setArguments( args );
        return fragment;
    }

    /**
     * Static, so one value is shared by every instance; each fresh inflation overwrites it with
     * the piece count from the ticket parameters.
     */
    public static int pieces = 1;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View view;
        // The view is inflated only while rootView is null; later calls return the cached view, so
        // typed text survives and listeners are not added twice.
        if ( rootView == null ) {
            pieces = createTicketParams.getStrPiezasSKU();

            view = inflater.inflate( R.layout.fragment_step_contact_data, container, false );
            rootView = view;
            Button btnNext = (Button) view.findViewById( R.id.btn_next );
            emailInput = ( (EditText) view.findViewById( R.id.edt_email ) );
            nameInput = ( (EditText) ( view.findViewById( R.id.edt_complete_name ) ) );
            phoneInput = ( (EditText) ( view.findViewById( R.id.edt_phone_number ) ) );
            emailInput.setText( initService.getContactInfo().getEmail() );
            nameInput.setText( initService.getContactInfo().getFullName() );
            phoneInput.setText( initService.getContactInfo().getPhone() );

            if ( goToResume ) {
                btnNext.setText( getContext().getString( R.string.ok ) );
            }
            btnNext.setOnClickListener( ( view13 ) -> {
                onNextClick( view13 );
            } );
        }

        if ( presenter == null ) {
            presenter = new ContactPresenter( this );
            // Without calendar info or supplier config the supplier is sent as an empty string
            // instead of dereferencing null.
            if ( initService.getCalendarInfo() != null && initService.getCalendarInfo().getSupplierConfig() != null ) {
                presenter.trackContactStep(shoppingModel, initService.getCalendarInfo().getSupplierConfig().getSupplierName(), String.valueOf( ( createTicketParams ).getStrTickets() ), ( createTicketParams ).getDetalle2() );
            } else {
                presenter.trackContactStep(shoppingModel, "", String.valueOf( ( createTicketParams ).getStrTickets() ), ( createTicketParams ).getDetalle2() );
            }

        }
        return rootView;

    }


    /**
     * Runs on the next button. The same phone text fills the contact, mobile and office phone
     * fields. When the name is split, words past the third are dropped, so "Ana María López Ruiz"
     * gives Ana, María and López, and a single word leaves both surnames empty.
     */
    private void onNextClick( View view ) {
        if ( !validateForm() ) {
            // A trimmed, case-insensitive match with the prefilled full name means the user kept
            // it, so the separate first, paternal and maternal names from contact info are used
            // instead of splitting the text.
            if ( nameInput.getText().toString().trim().equalsIgnoreCase( initService.getContactInfo().getFullName().trim() ) ) {
                ( createTicketParams ).setStrNombre( initService.getContactInfo().getFirstname() );
                ( createTicketParams ).setStrApPaterno( initService.getContactInfo().getLastname() );
                ( createTicketParams ).setStrApMaterno( initService.getContactInfo().getMaternalName() );
            } else {
                // Name typed by hand: first name, paternal and maternal surname separated by spaces
                String[] name = nameInput.getText().toString().trim().split( "\\s+" );
                ( createTicketParams ).setStrNombre( name[0] );
                ( createTicketParams ).setStrApPaterno( name.length > 1 ? name[1] : "" );
                ( createTicketParams ).setStrApMaterno( name.length > 2 ? name[2] : "" );
            }
            ( createTicketParams ).setStrTelContacto( phoneInput.getText().toString() );
            ( createTicketParams ).setStrCelular( phoneInput.getText().toString() );
            ( createTicketParams ).setStrTelOfi( phoneInput.getText().toString() );
            ( createTicketParams ).setStrEmailContacto( emailInput.getText().toString() );
            // Runs only after every ticket field above is set, so the next step sees the completed
            // parameters.
            goToNextStep( shoppingModel );
        }
    }

    // Returns true when a required field is empty
    private boolean validateForm() {
        // Each field is checked even after an earlier one fails, so all empty fields show their
        // error at once; a null text counts as not empty.
        boolean error = false;
        if ( emailInput.getText() != null && emailInput.getText().toString().equals( "" ) ) {
            error = true;
            emailInput.setError( getString( R.string.required_field ) );
        }
        if ( nameInput.getText() != null && nameInput.getText().toString().equals( "" ) ) {
            error = true;
            nameInput.setError( getString( R.string.required_field ) );
        }
        if ( phoneInput.getText() != null && phoneInput.getText().toString().equals( "" ) ) {
            error = true;
            phoneInput.setError( getString( R.string.required_field ) );
        }

        return error;
    }
}
