/*
 * Shows a screen that sends a password reset email for an account linked through Facebook.
 * onCreate builds the presenter with the interaction listener. onCreateView inflates the layout,
 * wires the send button and fills the label with the stored user email. A tap on send asks the
 * presenter for the reset. The fragment implements ResetPasswordView so it can show an error alert
 * or open ChangePasswordFragment with the email and a Facebook flag. The custom header is set when
 * the view is created and again on destroy.
 */
package util.passwordreset;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import mx.com.mitedor.shoppingapp.R;

import util.base2.BaseFragment2;
import util.changepassword.ChangePasswordFragment;
import util.navigation2.PropertiesManager;
import util.resetpassword.FacebookPasswordPresenter;
import util.tabs.TabFragmentHost;

public class FacebookResetFragment extends BaseFragment2 implements ResetPasswordView, TabFragmentHost.TabFragmentListener,
		View.OnClickListener {

	private View rootView;
	/**
	 * Built in onCreate, which runs before onCreateView, so it exists before the send button can
	 * be tapped.
	 */
	private FacebookPasswordPresenter presenter;
	private Button sendButton;
	private TextView emailText;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_reset_password_facebook, container, false);
		initViews(rootView);

		hideKeyboard();
		setCustomHeader(true);
		showBottomNavigation(true);

		return rootView;
	}

	/**
	 * bindEmail runs even when view is null and uses both looked-up views, so it needs a non-null
	 * inflated view.
	 */
	private void initViews(View view) {

		if (view != null) {
			sendButton = view.findViewById(R.id.btnSend);
			emailText = view.findViewById(R.id.email_input);
		}

		bindEmail();
	}

	private void bindEmail() {
		sendButton.setOnClickListener(this);
		// The label reads "Enviar a " plus the email stored in PropertiesManager; Java string
		// concatenation turns a missing value into the text "null".
		String email = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserEmail);
		emailText.setText("Enviar a " + email);

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// interactionListener is the field inherited from the base fragment; the presenter gets
		// both this view and that listener.
		presenter = new FacebookPasswordPresenter(this, interactionListener);

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		setCustomHeader(false);
	}

	private void setCustomHeader(boolean isFalido) {
		// The header is configured with the my-account title and the mega menu is disabled only
		// while an interaction listener is attached; otherwise nothing happens.
		if (getInteractionListener() != null) {
			interactionListener.initCustomHeader(false, false, false, false,
					true, getString(R.string.my_account_v2_fragment_name), false);
			getInteractionListener().enableMegaMenu(false);
		}
	}

	@Override
	public void onRestoreTabFragmentInstance(Bundle stateToRestore) {

	}

	@Override
	public View onSaveTabFragmentInstance(Bundle stateToSave) {
		// Hands the inflated root to the tab host; it is null if onCreateView has not run yet.
		return rootView;
	}

	@Override
	public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

	}

	@Override
	public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

	}

	@Override
	public void showErrorAlert(String errorMessage) {
		showErrorAlertNotification(errorMessage);
	}


	@Override
	public void openChangePassword() {

		// Arguments for ChangePasswordFragment: the stored email, a non-mandatory change, and the
		// Facebook flag set to true.
		Bundle b = new Bundle();
		String email = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserEmail);
		b.putString("userEmailArg", email);
		b.putBoolean("isMandatoryArg", false);
		b.putBoolean("isFacebook", true);
		String tag = "ChangePasswordFragment";
		goToOtherFragment(new ChangePasswordFragment(), b, tag, true);
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first; only btnSend starts the reset request here.
		super.onClick(v);

		switch (v.getId()) {
			case R.id.btnSend:
				presenter.requestFacebookEmailReset();
				break;
		}
	}
}
