/*
 * Shows the user's digital wallet balance and card number, and opens the transfer screen.
 * onCreateView builds a DigitalWalletPresenter, wires the views and the transfer listener, then
 * asks the presenter to load the wallet with a progress dialog. The presenter answers through
 * showBalance or showError. itemMED holds a message set by updateMED; it is shown once as a done
 * notification on the next result and then cleared. Coming back from the transfer screen with a
 * non-empty balance extra reloads the wallet without a progress dialog.
 */
package util.digitalwallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.PriceUtils;
import mx.com.mitedor.shoppingapp.digitalwallet.transfer.TransferDigitalWalletActivity;

import util.tabs.TabFragmentHost;
import util.base2.BaseActivity2;
import util.base2.BaseFragment2;
import util.config.FirebaseManager;
import util.navigation2.ScreenManager;
import util.securepin.CreditWalletManager;

public class DigitalWalletFragment extends BaseFragment2 implements DigitalWalletView, TabFragmentHost.TabFragmentListener {

    /**
     * Views
     */
    private TextView balanceText, cardText, transferText, balanceSubtitleText;
    private Button actionButton;
    private ImageView balanceImage;
    /**
     * Kept so onSaveTabFragmentInstance can hand the same inflated view back to the tab host.
     */
    private View thisView;

    private CreditWalletManager creditWalletManager = new CreditWalletManager();
    /**
     * Message waiting to be shown after the next wallet load; empty means there is none.
     */
    private String itemMED = "";
    /**
     * Presenter
     */
    private DigitalWalletPresenter presenter;

    public DigitalWalletFragment() {
        // Constructor vacio requerido por el Fragment
    }

    private void initViews(View view) {
        balanceText = view.findViewById(R.id.balance_digital_wallet_main);
        cardText = view.findViewById(R.id.text_card_front);
        transferText = view.findViewById(R.id.transfer_balance_digital_wallet_main);
        balanceSubtitleText = view.findViewById(R.id.transfer_balance_digital_wallet_main_subtitle);
        actionButton = view.findViewById(R.id.button_digital_wallet_main);
        balanceImage = view.findViewById(R.id.image_digital_wallet_main);
    }

    private void setListeners() {
        // Captured because inside the anonymous listener "this" is the listener, and the transfer
        // start needs the fragment.
        final BaseFragment2 fragment = this;
        transferText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle debugParameters = new Bundle();
                debugParameters.putString("eventCategory","monedero");
                debugParameters.putString("eventAction","transferir desde credito");
                debugParameters.putString("eventLabel","iniciar transferencia");

                // Logs the transfer tap before the transfer activity is started.
                LiverpoolAnalytics.publish("monedero_digital", debugParameters, ShoppingAppApplication.getAppContext());

                TransferDigitalWalletActivity.startWithFlags(fragment, false, false);
            }
        });
    }

    /***
     * Presentacion de errores
     */
    @Override
    public void showError(String acountNumber) {
        // A message queued by updateMED is shown once, ahead of the error notification, then
        // dropped so later loads don't repeat it.
        if (!TextUtils.isEmpty(itemMED))
            showDoneAlertNotification(itemMED, 0);
        itemMED = "";
        // The amount is replaced by "--", so the title still shows when there is no balance.
        String text = getString(R.string.balance_digital_wallet);
        text += "\n--";
        balanceText.setText(text);
        cardText.setText(acountNumber);
        showErrorAlertNotification(getString(R.string.wallet_error));
        actionButton.setVisibility(View.GONE);

        // The analytics keys come from string resources, so the bundle keys follow those
        // resources.
        final String eventCategory = getString(R.string.value_category);
        final String eventAction = getString(R.string.value_action);
        final String eventLabel = getString(R.string.value_label);

        Bundle debugParameters = new Bundle();
        debugParameters.putString(eventCategory, getString(R.string.value_category_wallet));
        debugParameters.putString(eventAction, getString(R.string.value_action_wallet_to_my_account));
        debugParameters.putString(eventLabel, getString(R.string.value_label_error));
        // An empty account number is reported with the not-created status and any other with the
        // wallet error text. The number itself is added only when present.
        debugParameters.putString(getString(R.string.value_status), (TextUtils.isEmpty(acountNumber)) ? getString(R.string.value_status_no_created) : getString(R.string.wallet_error));
        if (!TextUtils.isEmpty(acountNumber)) {
            debugParameters.putString(getString(R.string.param_monedero), acountNumber);
        }
        LiverpoolAnalytics.publish(getString(R.string.event_digital_wallet), debugParameters, ShoppingAppApplication.getAppContext());
    }

    /***
     * Presentacion de informacion
     */
    @Override
    public void showBalance(String balance, String acountNumber) {
        if (!TextUtils.isEmpty(itemMED))
            showDoneAlertNotification(itemMED, 0);
        itemMED = "";
        // The presenter sends empty balances to showError. If one arrives here anyway, the error
        // notification shows and the amount falls back to "--".
        if (balance.isEmpty()) {
            showErrorAlertNotification(getString(R.string.wallet_error));
            cardText.setText(acountNumber);
            balance = "--";
        }
        // Strips the currency sign and thousands separators before parsing. For example,
        // "$1,234.50" becomes "1234.50", then 1234.5, which PriceUtils formats back. Any other
        // non-numeric text makes Double.valueOf throw NumberFormatException.
        if (!balance.equalsIgnoreCase("--")) {
            balance = balance.replace("$", "");
            balance = balance.replace(",", "");
            Double balanceDouble = Double.valueOf(balance);
            balance = PriceUtils.formatPrice(balanceDouble);
        }
        // The title, button text and subtitle are read from remote configuration instead of string
        // resources.
        String text = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.EwalletTitleLandingAccount);
        text += "\n" + balance;
        balanceText.setText(text);
        text = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.EwalletButtonTitleInfoAccount);
        transferText.setText(text);
        text = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.EwalletButtonSubtitleInfoAccount);
        balanceSubtitleText.setText(text);
        cardText.setText(acountNumber);
        // The action button stays hidden and the image's click listener is removed on success as
        // well.
        actionButton.setVisibility(View.GONE);
        balanceImage.setOnClickListener(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result, before the request check. The host activity must be a
        // BaseActivity2 or the cast throws ClassCastException.
        AppSession.getInstance().setRemoteConfig((BaseActivity2) this.getActivity());
        // Reloads only when the result comes from the transfer screen (request code is the
        // TRANSFER ordinal), is OK and carries a non-empty ARG_BALANCE; false skips the progress
        // dialog. data is read after the first two checks pass, so an OK transfer result must
        // carry an Intent.
        if (requestCode == ScreenManager.Destination.TRANSFER.ordinal() && resultCode == Activity.RESULT_OK
                && data.getStringExtra("ARG_BALANCE") != null && !data.getStringExtra("ARG_BALANCE").isEmpty()) {
            presenter.loadWallet(false);
        }
    }

    /**
     * Metodos de Ciclo de vida
     */

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        thisView = inflater.inflate(R.layout.fragment_main_digital_wallet, container, false);
        // The presenter must exist before loadWallet, and the views are bound before the request
        // so its callback can fill them.
        presenter = new DigitalWalletPresenter(this);
        initViews(thisView);
        setListeners();
        presenter.loadWallet(true);
        return thisView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // interactionListener comes from the base fragment. Each resume reasserts the navigation
        // and a header with all flags false and the wallet title.
        this.interactionListener.showNavigation(Boolean.TRUE);
        this.interactionListener.initCustomHeader(Boolean.FALSE, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE, getString(R.string.digital_wallet_title), Boolean.FALSE);
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        // Returns the view inflated in onCreateView, or null if that has not run yet.
        return thisView;
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {

    }

    @Override
    public void updateMED(String item) {
        // The message is consumed by whichever of showBalance or showError the following reload
        // triggers.
        itemMED = item;
        presenter.loadWallet(true);
    }
}
