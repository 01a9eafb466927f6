/*
 * Shows the account-linking screen and forwards its actions to LinkingAccountsPresenter, which
 * reports back through the LinkingAccountsView methods. Opening the view starts a password login
 * right away, and the link button starts a browser login. The back button switches to tab index 1.
 * A success shows a welcome dialog with the first name, and errors go to the remote-config error
 * alert.
 */
package mx.com.mitedor.shoppingapp.auth0;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BaseFragment2;
import util.navigation2.ScreenManager;
import util.tabs.TabFragmentHost;

public class LinkingAccountsFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener, LinkingAccountsView {

    private LinkingAccountsPresenter presenter;
    private View rootView;

    // Components
    private Button linkButton;
    private Button backButton;

    private void bindViews () {
        linkButton = rootView.findViewById(R.id.btnLink);
        backButton = rootView.findViewById(R.id.btnBack);

        linkButton.setOnClickListener(this::onLinkClicked);
        backButton.setOnClickListener(view -> {
            ScreenManager.getInstance().selectTab(1);
        });
    }

    private void onLinkClicked(View view) {
        presenter.startLinking();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        // Created here, before onCreateView needs it; interactionListener is the field inherited
        // from BaseFragment2.
        presenter = new LinkingAccountsPresenter(this, interactionListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_linking_accounts, container, false);
        bindViews ();
        setupHeader(true);
        // Runs on every view creation, so recreating the view starts another password login.
        presenter.startLogin();
        return rootView;
    }

    private void setupHeader(boolean isFromNativeNavigation) {
        // Header setup is skipped when no interaction listener is attached.
        if (getInteractionListener() != null) {
            this.interactionListener.initCustomHeader(false, false, false, false, false,
                    "Vincular cuentas", false);
            getInteractionListener().enableMegaMenu(false);
        }
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstoceState) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return null;
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void showErrorAlert(String response) {
        AppSession.getInstance().getRemoteConfig().showErrorAlertNotification(response);
    }

    @Override
    public void showSuccessDialog(String name) {
        // requireActivity throws if the fragment is no longer attached when the login result
        // arrives.
        Dialog welcomeDialog = WelcomeDialog.Companion.showWelcomeDialog(requireActivity(), name);
        welcomeDialog.show();
    }
}
