/*
 * Displays the confirmation message after a password reset inside a WebView. The caller passes the
 * message with setMessage before the fragment is shown. onSaveInstanceState stores its text, and
 * onCreateView rebuilds the model from that text after recreation. On attach it tells the host
 * that a double back press is required, and on resume it sets the toolbar title.
 */
package util.passwordreset;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppConstants;

import util.base2.BaseFragment2;
import util.password.reset.ResetPasswordModel;

public class PasswordResetedFragment extends BaseFragment2 {

    /**
     * The analytics screen name doubles as the fragment tag set in the constructor.
     */
    private static String tag = AppConstants.AnalyticsScreen.RESET_PASSWORD_SUCCESSFULL.getScreenName();
    private ResetPasswordModel message;
    private WebView webView;

    public PasswordResetedFragment() {
        this.setTAG(tag);
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
        interactionListener.onFragmentInteraction("double_back_required", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_password_reseted, container, false);

        // The message is rebuilt only after recreation. On a first creation, setMessage must
        // already have been called, because loadData reads message below.
        if (savedInstanceState != null) {
            message = new ResetPasswordModel();
            message.setPasswordReestablishedMessage(
                    savedInstanceState.getString("PasswordReestablishedMessage"));
        }

        webView = (WebView) view.findViewById(R.id.notification_webview);
        // Returning true for every URL keeps links in the message from navigating the WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

        });
        webView.getSettings().setJavaScriptEnabled(false);
        // The message text is HTML and is rendered with UTF-8 encoding.
        webView.loadData(message.getPasswordReestablishedMessage(), "text/html; charset=utf-8", "UTF-8");

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        String title = getResources().getString(R.string.password_reestablished_toolbar_title);
        interactionListener.onFragmentInteraction("change_title", title);
    }

    public void setMessage(ResetPasswordModel message) {
        this.message = message;
    }

    @Override
    public void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);
        // This key must match the one read in onCreateView for the message to survive recreation.
        out.putString("PasswordReestablishedMessage", message.getPasswordReestablishedMessage());
    }
}
