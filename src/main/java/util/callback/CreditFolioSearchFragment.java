/*
 * Lets the user type a folio and look up a credit application. A text watcher removes characters
 * outside an allowed pattern as they are entered. The send button, after logging an analytics
 * event, and the keyboard send action both call submitFolio. submitFolio passes non-empty text to
 * CreditApplicationPresenter, and on a result it opens CreditCardStatusFragment with the returned
 * status; empty text shows an error on the input layout instead. onDetach releases the editor
 * listener and the presenter.
 */
package util.callback;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.android.material.textfield.TextInputLayout;
import com.optimus.edittextfield.EditTextField;

import java.util.regex.Pattern;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.CreditApplicationStatus;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.network.ApiClient;
import util.navigation2.ScreenManager;
import util.presenters.CreditApplicationPresenter;

public class CreditFolioSearchFragment extends BaseFragment2 implements View.OnClickListener, TabFragmentHost.TabFragmentListener {

    private View rootView;
    private EditTextField cardNumberField;
    private Button sendButton;
    private TextInputLayout cardNumberLayout;
    /**
     * Scratch copy of the field text, rewritten by each watcher callback; submitFolio reads the
     * field itself, not this value.
     */
    private String folioInput;
    /**
     * Compiled in onCreateView; isValidInput depends on it, so filtering only works once
     * onCreateView has run.
     */
    private Pattern folioPattern;
    /**
     * Created in onCreateView, then detached and set to null in onDetach.
     */
    CreditApplicationPresenter folioSearcher = null;

    @Override
    public void onCreateOptionsMenu( Menu menu, MenuInflater inflater ) {
        inflater.inflate( R.menu.credit_menu, menu );
        super.onCreateOptionsMenu( menu, inflater );
    }



    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

        rootView = inflater.inflate( R.layout.fragment_status_request_credit, container, false );
        showBottomNavigation(false);

        folioSearcher = new CreditApplicationPresenter(this);

        // Accepts Latin letters, the accented vowels, ü, ñ, digits and spaces. matches() needs the
        // whole text to fit, and the + means one or more characters.
        folioPattern = Pattern.compile("^[A-Z0a-zÁÉÍÓÚÜáéíóúüñÑ0-9 ]+$");

        sendButton = rootView.findViewById( R.id.btnSendFolio );
        sendButton.setOnClickListener(this);

        cardNumberField = rootView.findViewById( R.id.txENumberCard );
        cardNumberField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The send action is set again before each change, so the keyboard keeps offering
                // send while the user types.
                cardNumberField.setImeOptions(EditorInfo.IME_ACTION_SEND);
                folioInput = s.toString();
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // drop the just inserted characters when they are not allowed
                if(!isValidInput(s) && !s.toString().equalsIgnoreCase("")){
                    // Only the inserted range is removed, so the text around it is kept. setText
                    // fires this watcher again, so text that is still invalid keeps being cut
                    // until it matches or is empty.
                    folioInput = cardNumberField.getText().toString();
                    // Example: the field holds "AB12" and "#" is typed at index 2, so the text is
                    // "AB#12" with start 2 and count 1, and "AB" + "12" gives back "AB12".
                    if(count > 0){
                        folioInput = folioInput.substring(0, start) + folioInput.substring(start + count);
                    }else if(folioInput.length() > 1){
                        folioInput = folioInput.substring(0, folioInput.length() - 1);
                    }else{
                        // A single character that fails the pattern leaves the field empty.
                        folioInput = "";
                    }
                    cardNumberField.setText(folioInput);
                    // The caret goes to the end of the rewritten text.
                    cardNumberField.setSelection(cardNumberField.getText().length());
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
                folioInput = cardNumberField.getText().toString();
            }
        });

        // Hooks the keyboard send action to the listener below, which calls submitFolio.
        cardNumberField.setOnEditorActionListener(editorActionListener);

        cardNumberLayout = rootView.findViewById( R.id.txINumberCard );

        setHasOptionsMenu( true );
        return rootView;
    }

    /**
     * The empty string fails the pattern because of the +, which is why onTextChanged also checks
     * for empty text before cutting.
     */
    private boolean isValidInput(CharSequence text){
        return folioPattern.matcher(text).matches();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener field is cleared on detach, and the presenter below is detached and
        // dropped.
        editorActionListener = null;

        if (null != folioSearcher) {
            folioSearcher.onDetach();
            folioSearcher = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        interactionListener.initCustomHeader(false, true, false, false, false, getString( R.string.consulta_s_tarjeta), false);
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle inState) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    @Override
    public void onClick(View v) {
        // The event is published on every click, before the input is checked, so an empty
        // submission is also logged.
        final Bundle bundleAnalytics = new Bundle();
        bundleAnalytics.putString( getString(R.string.screen_name), getString(R.string.ManageCardsScreen));
        bundleAnalytics.putString( getString(R.string.step), "Consultar Solicitud" );
        LiverpoolAnalytics.publish( getString(R.string.event_consulta_solicitud), bundleAnalytics, ShoppingAppApplication.getAppContext() );
        submitFolio();
    }
    TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean handled = false;

            // Only the send action is consumed; any other action returns false and gets the
            // default handling.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                //handle the ime action
                CreditFolioSearchFragment.this.submitFolio();
                handled = true;
            }
            return handled;
        }
    };

    public void submitFolio(){

        // TextUtils.isEmpty is false for text made only of spaces, and the pattern allows spaces,
        // so "   " is sent to the search.
        if(!TextUtils.isEmpty(cardNumberField.getText().toString())){
            folioSearcher.searchApplication(cardNumberField.getText().toString(), new CreditApplicationPresenter.ResultCallback() {
                @Override
                public void onResult(AtgAdapterDto dto, ApiClient.Endpoint endpoint) {
                    Bundle bundle = new Bundle();
                    // The key has to match the one CreditCardStatusFragment reads. No
                    // "idcreditcard" is set, so the status screen hides the card image and title.
                    bundle.putParcelable("creditApplicationStatus",(CreditApplicationStatus) dto);
                    Fragment fragment = new CreditCardStatusFragment();
                    fragment.setArguments(bundle);
                    ScreenManager.getInstance().showFragmentInContainer(R.id.fragment_container, fragment);
                }
            });
        }else{
            // The error is shown on the input layout, and no search is started.
            cardNumberLayout.setErrorEnabled( true );
            cardNumberLayout.setError(getString( R.string.error_folio ));
        }

    }
}
