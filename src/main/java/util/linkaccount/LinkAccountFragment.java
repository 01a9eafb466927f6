/*
 * Runs the screen that links a Facebook sign-in to an existing account by email, or skips linking
 * and registers a new account. onCreateView reads the launch arguments, wires the views and asks
 * the presenter to start the browser login. After that, clicks call the presenter, and the
 * presenter reports back through the LinkAccountView methods to show the success panel, show
 * errors or leave after an account is created. Each user step and outcome is also published to the
 * analytics library as event, screen name, creation type and status fields.
 */
package util.linkaccount;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;

import mx.com.mitedor.atgadapterclient.dto.account.register.RegisterFacebookDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.auth0.WelcomeDialog;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.PriceUtils;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;

/**
 * Acts both as the view the presenter drives and as the click listener for the send, skip and
 * resend controls; of the tab host callbacks, only the save one does any work.
 */
public class LinkAccountFragment extends BaseFragment2 implements LinkAccountView, TabFragmentHost.TabFragmentListener, View.OnClickListener {

    /**
     * Inflated layout, kept so that onSaveTabFragmentInstance can hand the same view back to the
     * tab host.
     */
    private View rootView;
    /**
     * formLayout (view1) holds the email form, and successLayout (view2) takes its place once
     * showLinkSuccess runs.
     */
    private LinearLayout formLayout;
    private LinearLayout successLayout;
    private Button sendButton;
    private Button noAccountButton;
    private EditText emailInput;
    private TextView messageText;
    private TextView clickText;

    private LinkAccountPresenter presenter;

    /**
     * Launch-argument values; they stay empty until onCreateView reads the arguments, and are then
     * passed to the presenter for linking and registration.
     */
    private String userEmail = "";
    private String socialMedia = "";
    private String facebookToken = "";
    /**
     * Picks where the screen goes after creation or skip: true shows the main bar, false closes
     * the screen with an animation.
     */
    private boolean isNewUser;
    private final String socialNetwork = "facebook";

    /**
     * Set from the cardVinculate argument. It changes the skip button text, the message, the skip
     * action, whether showLinkSuccess marks the session as linked to a card, and whether creation
     * analytics are published.
     */
    private boolean isCardLinking = false;

    /**
     * From the form argument; when set and not card linking, skip leaves the screen without
     * registering.
     */
    private boolean isFormMode = false;
    /**
     * Registration data from the dataRegister argument; onAccountCreated reads its first name, and
     * skip hands it to the presenter for Facebook registration.
     */
    private RegisterFacebookDto registerData = null;
    /**
     * From the datosIncompletos argument; it only chooses which success status onAccountCreated
     * publishes.
     */
    private boolean incompleteData = false;

    /**
     * Looks up the views and then attaches listeners; it must run after the arguments are read,
     * because isCardLinking changes the button text here.
     */
    private void initViews(View view) {
        if(view != null) {
            formLayout = view.findViewById(R.id.view1);
            successLayout = view.findViewById(R.id.view2);
            sendButton = view.findViewById(R.id.btnSend);
            noAccountButton = view.findViewById(R.id.btnNoAccount);
            messageText = view.findViewById(R.id.txtMessage);
            clickText = view.findViewById(R.id.txtClick);
            if(isCardLinking) {
                noAccountButton.setText(getString(R.string.account_link_no));
            }
            emailInput = view.findViewById(R.id.email_input);
        }
        // setupListeners uses the fields found above, so it cannot run before them.
        setupListeners();
    }

    private void setupListeners() {
        sendButton.setOnClickListener(this);
        noAccountButton.setOnClickListener(this);
        clickText.setOnClickListener(this);

        if(isCardLinking) {
            messageText.setText(getString(R.string.account_message_card));
        }
    }

    /**
     * Applies the account header and turns off the mega menu when an interaction listener is
     * attached; with no listener, the header is left as it was.
     */
    private void configureHeader(boolean flagTitle) {
        if(getInteractionListener() != null) {
            interactionListener.initCustomHeader(false, false, false, false, true, getString(R.string.my_account_v2_fragment_name), false);
            getInteractionListener().enableMegaMenu(false);
        }
    }

    /**
     * Called by the presenter once Facebook registration returns a profile that did not exist
     * before.
     */
    @Override
    public void onAccountCreated() {
        // Greets the user by the first name from the registration data passed in the arguments.
        WelcomeDialog.Companion.showWelcomeDialog(requireActivity(), registerData.getFirstName()).show();
        // Analytics are sent only outside card linking; incompleteData picks between the
        // after-skip status and the after-filling-missing-data status.
        if(!isCardLinking && !incompleteData) {
            Bundle params = new Bundle();
            params.putString(getString(R.string.event), "creacion_de_cuenta");
            params.putString(getString(R.string.screen_name), "LinkAccountScreen");
            params.putString(getString(R.string.account_creation_type), "Facebook");
            params.putString(getString(R.string.status_analytics), "Éxito tras omitir vinculación");
            LiverpoolAnalytics.publish(getString(R.string.creacion_de_cuenta), params, ShoppingAppApplication.getAppContext());
        } else if(!isCardLinking && incompleteData) {
            Bundle params = new Bundle();
            params.putString(getString(R.string.event), "creacion_de_cuenta");
            params.putString(getString(R.string.screen_name), "LinkAccountScreen");
            params.putString(getString(R.string.account_creation_type), "Facebook");
            params.putString(getString(R.string.status_analytics), "Éxito tras llenar datos obligatorios incompletos");
            LiverpoolAnalytics.publish(getString(R.string.creacion_de_cuenta), params, ShoppingAppApplication.getAppContext());
        }
        // Failures while hiding the loading indicators are ignored, so the navigation below still
        // happens.
        try {
            ScreenManager.getInstance().hideLoading();
            hideProgressDialog();
        } catch (Exception e) {

        }
        if(isNewUser)
            ScreenManager.getInstance().showMainBar();
        else
            ScreenManager.getInstance().finishWithAnimation();
    }

    /**
     * The presenter calls this when a first link request (type 0) finds an existing profile.
     */
    @Override
    public void showLinkSuccess() {
        formLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
        if(isCardLinking) {
            AppSession.setVinculatedToCard(true);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(!TextUtils.isEmpty(PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.SessionId))) {
            PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.SessionId);
        }
        // Each branch publishes its own analytics status before it acts.
        switch (v.getId()) {
            case R.id.btnSend:

                // Blank or whitespace-only input stops here with an error and a failure event,
                // before any format check.
                if (emailInput.getText().toString().trim().equalsIgnoreCase("")) {
                    showErrorAlertNotification("No escribiste un correo electrónico válido");
                    Bundle params = new Bundle();
                    params.putString(getString(R.string.event), "vinculacion_de_cuenta");
                    params.putString(getString(R.string.screen_name), "LinkAccountScreen");
                    params.putString(getString(R.string.account_creation_type), "Facebook");
                    params.putString(getString(R.string.status_analytics), "Fallo por campo del correo electrónico vacío");
                    LiverpoolAnalytics.publish(getString(R.string.vinculacion_de_cuenta), params, ShoppingAppApplication.getAppContext());
                    return;
                }

                // Non-blank but malformed addresses get the same message for the user but a
                // different analytics status.
                if (!PriceUtils.isValidEmail(emailInput.getText().toString().trim())) {
                    showErrorAlertNotification("No escribiste un correo electrónico válido");
                    Bundle params = new Bundle();
                    params.putString(getString(R.string.event), "vinculacion_de_cuenta");
                    params.putString(getString(R.string.screen_name), "LinkAccountScreen");
                    params.putString(getString(R.string.account_creation_type), "Facebook");
                    params.putString(getString(R.string.status_analytics), "Fallo por correo electrónico inválido");
                    LiverpoolAnalytics.publish(getString(R.string.vinculacion_de_cuenta), params, ShoppingAppApplication.getAppContext());
                    return;
                }
                Bundle params = new Bundle();
                params.putString(getString(R.string.event), "vinculacion_de_cuenta");
                params.putString(getString(R.string.screen_name), "LinkAccountScreen");
                params.putString(getString(R.string.account_creation_type), "Facebook");
                params.putString(getString(R.string.status_analytics), "Inicio de vinculación de cuenta");
                LiverpoolAnalytics.publish(getString(R.string.vinculacion_de_cuenta), params, ShoppingAppApplication.getAppContext());
                // Type 0 marks a first send, so a successful reply shows the success panel rather
                // than the resent-mail notice.
                presenter.linkAccount(emailInput.getText().toString().trim(), socialMedia, userEmail, 0);
                break;

            // Skip: card linking goes to the home tab, and form mode leaves without registering.
            // Otherwise the presenter registers with the Facebook data, which ends in
            // onAccountCreated or an error alert.
            case R.id.btnNoAccount:
              if(isCardLinking) {
                  ScreenManager.getInstance().goToHomeTab();
              } else if(isFormMode) {
                if(isNewUser)
                  ScreenManager.getInstance().showMainBar();
                else
                  ScreenManager.getInstance().finishWithAnimation();
              } else {
                  Bundle paramsFB = new Bundle();
                  paramsFB.putString(this.getString(R.string.event), "vinculacion_de_cuenta");
                  paramsFB.putString(this.getString(R.string.screen_name), "LinkAccountScreen");
                  paramsFB.putString(this.getString(R.string.account_creation_type), "Facebook");
                  paramsFB.putString(this.getString(R.string.status_analytics), "Click Omitir vinculación");
                  LiverpoolAnalytics.publish(this.getString(R.string.vinculacion_de_cuenta), paramsFB, ShoppingAppApplication.getAppContext());
                presenter.linkFacebookAccount(registerData, getResources(), userEmail, socialMedia, facebookToken, isNewUser);
              }
                break;
          // Resend: the same request with type 1, so success shows the resent-mail notification;
          // it sends the current input without the checks the send button applies.
          case R.id.txtClick:
            Bundle paramsClick = new Bundle();
            paramsClick.putString(this.getString(R.string.event), "vinculacion_de_cuenta");
            paramsClick.putString(this.getString(R.string.screen_name), "LinkAccountScreen");
            paramsClick.putString(this.getString(R.string.account_creation_type), "Facebook");
            paramsClick.putString(this.getString(R.string.status_analytics), "Solicitud de reenvío del correo");
            LiverpoolAnalytics.publish(this.getString(R.string.vinculacion_de_cuenta), paramsClick, ShoppingAppApplication.getAppContext());
            presenter.linkAccount(emailInput.getText().toString().trim(), socialMedia, userEmail, 1);
            break;
        }
    }

    /**
     * The presenter is built here with the interaction listener, so it exists before onCreateView
     * and the click handlers use it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new LinkAccountPresenter(this, interactionListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without attaching to the container; the caller adds it.
        rootView = inflater.inflate(R.layout.fragment_link_account, container, false);

        // Missing arguments throw here and the exception is swallowed, leaving the field defaults
        // (empty strings, false, null); a failure part way keeps the values read before it.
        try {
            Bundle bundle = this.getArguments();
            registerData = bundle.getParcelable("dataRegister");
            userEmail = bundle.getString("demail");
            facebookToken = bundle.getString("tokenFacebook");
            socialMedia = bundle.getString("socialMedia");
            isCardLinking = bundle.getBoolean("cardVinculate");
            isFormMode = bundle.getBoolean("form", false);
            incompleteData = bundle.getBoolean("datosIncompletos", false);
        } catch (Exception e) {
        }

        initViews(rootView);
        hideKeyboard();
        configureHeader(true);
        showBottomNavigation(true);

        // Starts the browser login once the view is ready; the results come back to the
        // presenter's AuthListener methods.
        presenter.startAuthLogin();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        configureHeader(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns the stored view so the tab host can reuse it; outState is not written.
     */
    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return rootView;
    }

    /**
     * Error hook for the presenter, routed to the base class notification.
     */
    @Override
    public void showErrorAlert(String message) {
        showErrorAlertNotification(message);
    }

    /**
     * The tab host callbacks below need no work on this screen.
     */
    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstance) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }
}
