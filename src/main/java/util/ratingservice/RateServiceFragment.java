/*
 * Shows a three-face satisfaction survey for a service ticket and submits the choice through
 * RatePresenter. Tapping a face calls applySatisfaction, which recolors the icons and either
 * enables sending at once for the top rating or fills a ChipGroup with reasons taken from the
 * ticket and waits for one to be picked. The chosen rating and reason live in fields that
 * onSendClick copies, with the shopping model and ticket from the arguments, into
 * RateServiceParams for postRating. Because postRating blocks on the network, onCreateView relaxes
 * the main thread's StrictMode policy.
 */
package util.ratingservice;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.mitedor.apigeeshoppings.dto.trackService.TrackServiceDto;
import com.mitedor.apigeeshoppings.params.rateService.RateServiceParams;

import java.util.ArrayList;
import java.util.Map;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.navigation2.PropertiesManager;
import util.order3.ProductDetails;

public class RateServiceFragment extends BaseFragment2 implements RateView, TabFragmentHost.TabFragmentListener {
    /**
     * Created once in onCreateView and reused if the view is rebuilt.
     */
    private RatePresenter presenter;

    private View rootView;
    private ImageView sadIcon;
    private ImageView neutralIcon;
    private ImageView happyIcon;
    private Button sendButton;
    private ChipGroup chipGroup;
    /**
     * One of "Excelente", "Regular" or "Detractor" once a face is tapped; sent as the rating
     * response.
     */
    private String satisfaction = "";
    /**
     * Value of the chosen reason chip, paired by index with its key.
     */
    private String suggestionDetail = "";
    /**
     * Key of the chosen reason chip; sent as the suggestion and used to highlight the matching
     * chip. Empty for the top rating.
     */
    private String suggestion = "";
    private TextView improveText;
    private ProductDetails model;
    private TrackServiceDto ticket;

    /**
     * Argument keys shared by newInstance and onCreateView.
     */
    private static final String ARG_MODEL_MY_SHOPPING = "ARG_MODEL_MY_SHOPPING";
    private static final String ARG_TICKET = "ARG_TICKET";

    public static RateServiceFragment newInstance(ProductDetails shoppingModel, TrackServiceDto ticket) {
        RateServiceFragment fragment = new RateServiceFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_TICKET, ticket);
        args.putParcelable(ARG_MODEL_MY_SHOPPING, shoppingModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onSaveTabFragmentInstance( Bundle outState) {
        return null;
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // Sets the theme on the application context from AppSession, not on this fragment's
        // activity.
        AppSession.getInstance().getAppContext().setTheme( R.style.AppTheme_Mat );
    }

    /**
     * The top rating clears any earlier reason, enables sending and hides the reason list. The
     * other two disable sending and rebuild the list, so a reason must be picked again before
     * sending. The tapped face takes the fine, warn or error color and the others take lead.
     */
    private void applySatisfaction( String satisfaction ) {
        this.satisfaction = satisfaction;
        if ( this.satisfaction.equals( "Excelente" ) ) {
            suggestionDetail = "";
            suggestion = "";
            sendButton.setEnabled( true );
            happyIcon.setColorFilter( ContextCompat.getColor( getContext(), R.color.fine ), PorterDuff.Mode.SRC_IN );
            neutralIcon.setColorFilter( ContextCompat.getColor( getContext(), R.color.lead ), PorterDuff.Mode.SRC_IN );
            sadIcon.setColorFilter( ContextCompat.getColor( getContext(), R.color.lead ), PorterDuff.Mode.SRC_IN );

            chipGroup.setVisibility( View.GONE );
            improveText.setVisibility( View.GONE );
        } else if ( this.satisfaction.equals( "Regular" ) ) {
            sendButton.setEnabled( false );
            suggestionDetail = "";
            happyIcon.setColorFilter( ContextCompat.getColor( getContext(), R.color.lead ), PorterDuff.Mode.SRC_IN );
            neutralIcon.setColorFilter( ContextCompat.getColor( getContext(), R.color.warn ), PorterDuff.Mode.SRC_IN );
            sadIcon.setColorFilter( ContextCompat.getColor( getContext(), R.color.lead ), PorterDuff.Mode.SRC_IN );
            showRegularOptions();
        } else if ( this.satisfaction.equals( "Detractor" ) ) {
            sendButton.setEnabled( false );
            suggestionDetail = "";
            showDetractorOptions();
            happyIcon.setColorFilter( ContextCompat.getColor( getContext(), R.color.lead ), PorterDuff.Mode.SRC_IN );
            neutralIcon.setColorFilter( ContextCompat.getColor( getContext(), R.color.lead ), PorterDuff.Mode.SRC_IN );
            sadIcon.setColorFilter( ContextCompat.getColor( getContext(), R.color.error ), PorterDuff.Mode.SRC_IN );
        }
    }

    /**
     * Keys and values are copied in the map's iteration order into two parallel lists, and each
     * chip's tag holds its index into both. For example, with entries A to x and B to y, chip B
     * gets tag 1 and a click stores B as suggestion and y as its detail. All chips are removed
     * first so repeated calls never duplicate them.
     */
    private void showDetractorOptions() {
        chipGroup.setVisibility( View.VISIBLE );
        improveText.setVisibility( View.VISIBLE );
        chipGroup.removeAllViews();
        ArrayList<String> values = new ArrayList<>();
        ArrayList<String> keys = new ArrayList<>();
        for ( Map.Entry<String, String> entry : ticket.getSurveySubquestionDetractor().entrySet() ) {
            values.add( entry.getValue() );
            keys.add( entry.getKey() );
        }
        for ( int i = 0; i < keys.size(); i++ ) {
            String key = keys.get( i );
            Chip chip = new Chip( getContext() );
            chip.setText( key );
            // The chip whose key equals the current suggestion is drawn in warn color, marking the
            // selection after a rebuild.
            chip.setChipBackgroundColorResource( suggestion.equals( key ) ? R.color.warn : R.color.background_general_gray );
            chip.setCloseIconVisible( false );
            chip.setTextColor( getResources().getColor( net.quarerio.pif.R.color.carbon ) );
            chip.setTag( Integer.valueOf( i ) );
            chip.setOnClickListener( ( view ) -> {
                onDetractorChipClick( values, chip, keys, view );
            } );
            chipGroup.addView( chip );
        }
    }

    /**
     * Mirrors showDetractorOptions but reads the regular-rating reasons and routes clicks to
     * onRegularChipClick.
     */
    private void showRegularOptions() {
        chipGroup.setVisibility( View.VISIBLE );
        improveText.setVisibility( View.VISIBLE );
        chipGroup.removeAllViews();
        ArrayList<String> values = new ArrayList<>();
        ArrayList<String> keys = new ArrayList<>();
        for ( Map.Entry<String, String> entry : ticket.getSurveySubquestionRegular().entrySet() ) {
            values.add( entry.getValue() );
            keys.add( entry.getKey() );
        }
        for ( int i = 0; i < keys.size(); i++ ) {
            String key = keys.get( i );
            Chip chip = new Chip( getContext() );
            chip.setText( key );
            chip.setChipBackgroundColorResource( suggestion.equals( key ) ? R.color.warn : R.color.background_general_gray );
            chip.setCloseIconVisible( false );
            chip.setTextColor( getResources().getColor( net.quarerio.pif.R.color.carbon ) );
            chip.setTag( Integer.valueOf( i ) );
            chip.setOnClickListener( ( view ) -> {
                onRegularChipClick( values, chip, keys, view );
            } );
            chipGroup.addView( chip );
        }
    }

    /**
     * Reads the index from the tag to take the matching value and key, then rebuilds the chips so
     * the highlight moves to the clicked one.
     */
    private void onDetractorChipClick( ArrayList<String> values, Chip chip, ArrayList<String> keys, View view ) {
        suggestionDetail = values.get( (int) chip.getTag() );
        suggestion = keys.get( (int) chip.getTag() );
        sendButton.setEnabled( true );
        showDetractorOptions();
    }

    /**
     * Same as onDetractorChipClick, rebuilding the regular list instead.
     */
    private void onRegularChipClick( ArrayList<String> values, Chip chip, ArrayList<String> keys, View view ) {
        suggestionDetail = values.get( (int) chip.getTag() );
        suggestion = keys.get( (int) chip.getTag() );
        sendButton.setEnabled( true );
        showRegularOptions();
    }

    /**
     * Folio and ticket id are set only when present; the send date falls back to today when the
     * model has no category. The reason key becomes the suggestion, so the top rating sends an
     * empty one.
     */
    private void onSendClick( View view ) {
        RateServiceParams rateServiceParams = new RateServiceParams();
        rateServiceParams.setEmail( PropertiesManager.getInstance().getProperty( PropertiesManager.PropertyKey.UserEmail ) );
        if ( model != null && model.getThumbnailUrl() != null ) {
            rateServiceParams.setFolioTicket( model.getThumbnailUrl() );
        }
        rateServiceParams.setAnswerDate( presenter.getCurrentDate() );
        if ( model != null && model.getCategory() != null ) {
            rateServiceParams.setSendDate( model.getCategory() );
        } else {
            rateServiceParams.setSendDate( presenter.getCurrentDate() );
        }

        // Fixed identifier sent with every rating from this screen.
        rateServiceParams.setId( "citas-liv" );
        if ( ticket != null && ticket.getSiebelTicketId() != null )
            rateServiceParams.setIdTicket( ticket.getSiebelTicketId() );
        rateServiceParams.setResponse( satisfaction );
        rateServiceParams.setSuggestion( suggestion );

        presenter.postRating( rateServiceParams, ticket );
    }

    private void onExcellentClick( View view ) {
        applySatisfaction( "Excelente" );
    }

    private void onRegularClick( View view ) {
        applySatisfaction( "Regular" );
    }

    private void onDetractorClick( View view ) {
        applySatisfaction( "Detractor" );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        // The rating request is executed synchronously on the main thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // This policy permits network use on the main thread; without it Android would throw
        // NetworkOnMainThreadException when postRating executes. It stays set for the thread after
        // this fragment is gone.
        StrictMode.setThreadPolicy( policy );
        if ( presenter == null ) {
            presenter = new RatePresenter( this );
        }

        // Without arguments, model and ticket stay null, and onSendClick then skips the fields
        // taken from them.
        if ( getArguments() != null ) {
            model = getArguments().getParcelable( ARG_MODEL_MY_SHOPPING );
            ticket = getArguments().getParcelable( ARG_TICKET );
        }

        rootView = inflater.inflate( R.layout.activity_rate_service, container, false );
        improveText = (TextView) rootView.findViewById( R.id.tv_improve );
        sadIcon = (ImageView) rootView.findViewById( R.id.img_sad );
        neutralIcon = (ImageView) rootView.findViewById( R.id.img_neutral );
        happyIcon = (ImageView) rootView.findViewById( R.id.img_happy );

        chipGroup = (ChipGroup) rootView.findViewById( R.id.chipGroup );
        sendButton = (Button) rootView.findViewById( R.id.btn_send );

        sendButton.setOnClickListener( ( v ) -> {
            onSendClick( v );
        } );
        // Sending starts disabled until a face, and for the lower ratings a reason, has been
        // chosen.
        sendButton.setEnabled( false );

        happyIcon.setOnClickListener( ( v ) -> {
            onExcellentClick( v );
        } );
        neutralIcon.setOnClickListener( ( v ) -> {
            onRegularClick( v );
        } );
        sadIcon.setOnClickListener( ( v ) -> {
            onDetractorClick( v );
        } );
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        interactionListener.initCustomHeader( true, false, false, false, false, AppSession.getInstance().getAppContext().getString( R.string.tracking_service ), false );

        interactionListener.showTitleHeader( 0 );
        interactionListener.showNavigation( false );
        interactionListener.hideCustomHeader();
    }

    @Override
    public void onRestoreTabFragmentInstance( Bundle savedInstance) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }
}
