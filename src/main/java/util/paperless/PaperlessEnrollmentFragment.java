/*
 * Shows whether a card is enrolled in the paperless program and lets the user enroll. onCreateView
 * reads a CardModel from the "card_global_type" argument and shows its email. It then picks the
 * enrolled or not-enrolled layout from getPaperlessEnrolled and hides the enroll button when the
 * email fails validation. Tapping enroll publishes an analytics event and asks for confirmation;
 * on OK, the PaperlessEnrollment presenter gets the card id and email. The presenter receives this
 * fragment and it implements PaperlessView, so loading, error and success states arrive through
 * those callbacks.
 */
package util.paperless;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.carddata.CardModel;
import util.credit.CreditHelper;
import util.navigation2.ScreenManager;
import util.paperless2.PaperlessEnrollment;

public class PaperlessEnrollmentFragment extends BaseFragment2 implements PaperlessView, View.OnClickListener, TabFragmentHost.TabFragmentListener {
    /**
     * Kept so later callbacks can look up views after onCreateView; onSaveTabFragmentInstance also
     * returns it.
     */
    private View rootView = null;
    /**
     * Created only once; the null check in onCreateView keeps the same presenter when the view is
     * rebuilt.
     */
    private PaperlessEnrollment presenter = null;
    private CardModel cardInfo = null;
    private LinearLayout enrolledLayout;
    private LinearLayout notEnrolledLayout;
    private TextView mailText;
    private TextView mailText2;

    /**
     * Both parameters are ignored; the id and email come from the cardInfo read in onCreateView.
     */
    private void confirmEnrollment(DialogInterface dialog, int which) {
        presenter.submitEnrollment(cardInfo.getCardId(), cardInfo.getCardEmail());
    }

    @Override
    public void hideProgressDialog() {
        ScreenManager.getInstance().hideLoading();
    }

    @Override
    public void showLoading() {
        // Skips showing a second loading dialog while one is already visible.
        if (!ScreenManager.getInstance().isLoadingVisible()) {
            ScreenManager.getInstance().showMessageDialog(getString(R.string.loading), R.id.fragment_container);
        }
    }

    @Override
    public void showPaperlessError() {
         // Only reveals the error panel; the enrolled and not-enrolled layouts keep their current
         // visibility.
         LinearLayout layout = rootView.findViewById(R.id.ll_paperless_error);
        layout.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        // Only the enroll button is registered with this listener, and only when the card is not
        // enrolled.
        switch (v.getId()) {
            case R.id.btn_paperless_enroll:

                Bundle  bundle = new Bundle();
                bundle.putString(getString(R.string.screen_name),"PaperlessEnrollment");
                bundle.putString(getString(R.string.step),"Inscribirme Paperless");
                // Last digits come from removing every asterisk from the subtitle, e.g.
                // "************1234" gives "1234".
                bundle.putString(getString(R.string.card_lastDigits_tag),cardInfo.getSubtitle().replaceAll("\\*", ""));
                bundle.putString(getString(R.string.tarjetaTitular),cardInfo.getLegalText());
                bundle.putString(getString(R.string.type_card_tag),cardInfo.getCardType());
                LiverpoolAnalytics.publish(getString(R.string.event_programa_paperless), bundle, ShoppingAppApplication.getAppContext());

                // The cancel handler does nothing beyond closing the alert; only the OK handler
                // starts enrollment.
                AppSession.getInstance().getRemoteConfig().showAlert(false, "",
                        getString(R.string.paperless_enrollment_message),
                        getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Empty
                            }
                        }, getString(R.string.button_ok), (dialog, which) -> confirmEnrollment(dialog, which));
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.paperless_enrollment_v2_fragment, container, false);
        enrolledLayout = rootView.findViewById(R.id.lnInscrito);
        notEnrolledLayout = rootView.findViewById(R.id.lnNoInscrito);
        mailText = rootView.findViewById(R.id.txtMail);
        mailText2 =   rootView.findViewById(R.id.txtMail2);
        if (presenter == null) presenter = new PaperlessEnrollment(this);
        Bundle bundle = getArguments();
        // cardInfo is set only from arguments, and the lines below dereference it, so the fragment
        // needs a CardModel under "card_global_type".
        if (bundle != null) {
            cardInfo = bundle.getParcelable("card_global_type");
        }

        Button enrollButton = rootView.findViewById(R.id.btn_paperless_enroll);

        mailText.setText(cardInfo.getCardEmail());
        mailText2.setText(cardInfo.getCardEmail());

       // Enrolled cards publish a status event and show the enrolled layout; the enroll button
       // stays hidden and gets no listener.
       if(cardInfo.getPaperlessEnrolled()){
           Bundle  statusBundle = new Bundle();
           statusBundle.putString(getString(R.string.screen_name),"PaperlessEnrollment");
           statusBundle.putString(getString(R.string.step),"Estatus Programa Paperless");
           statusBundle.putString(getString(R.string.state_tag),"Incripcion Exitosa");
           statusBundle.putString(getString(R.string.card_lastDigits_tag),cardInfo.getSubtitle().replaceAll("\\*", ""));
           statusBundle.putString(getString(R.string.tarjetaTitular),cardInfo.getLegalText());
           statusBundle.putString(getString(R.string.type_card_tag),cardInfo.getCardType());
           LiverpoolAnalytics.publish(getString(R.string.event_programa_paperless), statusBundle, ShoppingAppApplication.getAppContext());
           enrolledLayout.setVisibility(View.VISIBLE);
           notEnrolledLayout.setVisibility(View.GONE);
           enrollButton.setVisibility(View.GONE);
       }else{
           enrolledLayout.setVisibility(View.GONE);
           notEnrolledLayout.setVisibility(View.VISIBLE);
           enrollButton.setVisibility(View.VISIBLE);
           enrollButton.setOnClickListener(this);
       }

       // Runs after the enrollment branch, so an enrolled card with a bad email publishes both
       // status events. Any non-enrolled card with a bad email loses the button set visible just
       // above. For example, "abc" fails the pattern and hides the button.
       if (!isValidEmail(cardInfo.getCardEmail())){
           Bundle statusBundle = new Bundle();
           statusBundle.putString(getString(R.string.screen_name), "PaperlessEnrollment");
           statusBundle.putString(getString(R.string.step), "Estatus Programa Paperless");
           statusBundle.putString(getString(R.string.state_tag), "Correo No Compatible");
           statusBundle.putString(getString(R.string.card_lastDigits_tag), cardInfo.getSubtitle().replaceAll("\\*", ""));
           statusBundle.putString(getString(R.string.tarjetaTitular), cardInfo.getLegalText());
           statusBundle.putString(getString(R.string.type_card_tag), cardInfo.getCardType());
           LiverpoolAnalytics.publish(getString(R.string.event_programa_paperless), statusBundle, ShoppingAppApplication.getAppContext());
           AppSession.getInstance().getAnalyticsTracker().showErrorAlertNotification("Detectamos que tu correo no es compatible para la inscripcion");
           enrollButton.setVisibility(View.GONE);
       }
        // Lets this fragment take part in the options menu.
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting the header in onResume reapplies the paperless title each time the fragment
        // returns to the foreground.
        interactionListener.initCustomHeader(false, true, false, false, false, getString(R.string.paperless_enrollment_title), false);
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        // Returns the existing view instead of writing anything into outState.
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {

        // Empty
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

        // Empty
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

        // Empty
    }

    public boolean isValidEmail(String target) {
        // Null or empty input fails through TextUtils.isEmpty before the pattern is tried.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    @Override
    public void showEnrollmentSuccess() {

            Bundle  bundle = new Bundle();
            bundle.putString(getString(R.string.screen_name),getString(R.string.paperlessenrollment_tag));
            bundle.putString(getString(R.string.step),getString(R.string.status_program_paperless_tag));
            bundle.putString(getString(R.string.state_tag),getString(R.string.insc_sucess_tag));
            bundle.putString(getString(R.string.card_lastDigits_tag),cardInfo.getSubtitle().replaceAll("\\*", ""));
            bundle.putString(getString(R.string.tarjetaTitular),cardInfo.getLegalText());
            bundle.putString(getString(R.string.type_card_tag),cardInfo.getCardType());
        LiverpoolAnalytics.publish(getString(R.string.event_programa_paperless),bundle,ShoppingAppApplication.getAppContext());

        Button enrollButton = rootView.findViewById(R.id.btn_paperless_enroll);

        enrolledLayout.setVisibility(View.VISIBLE);
        notEnrolledLayout.setVisibility(View.GONE);
        enrollButton.setVisibility(View.GONE);

        // Sets the shared CreditHelper blocked flag only after a successful enrollment.
        CreditHelper.getInstance().setBlocked(true);

    }
}
