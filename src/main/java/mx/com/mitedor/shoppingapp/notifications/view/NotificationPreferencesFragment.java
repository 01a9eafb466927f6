/*
 * Notification settings screen with two switches, one for promotion notifications and one for
 * payment-limit notifications, each stored in AppSession under its own key. The view is inflated
 * once and cached in rootView, so later onCreateView calls and tab saves return the same view with
 * its switches.
 */
package mx.com.mitedor.shoppingapp.notifications.view;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;

/**
 * Fragment with switches that enable or disable the promotion and
 * payment limit notifications.
 * Use the {@link NotificationPreferencesFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class NotificationPreferencesFragment extends BaseFragment2  implements CompoundButton.OnCheckedChangeListener, TabFragmentHost.TabFragmentListener {
    Switch btnPaymentLimit;
    Switch btnPromotions;
    public BaseFragment2.FragmentInteractionListener listener;
    private OnFragmentInteractionListener mListener;
    private View rootView = null;

    public static NotificationPreferencesFragment newInstance() {
        return new NotificationPreferencesFragment();
    }

    public NotificationPreferencesFragment() {}

    @Override
    public void onCreate(Bundle instSt) {
        super.onCreate(instSt);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle instSt) {
        // On later calls the cached view is returned as it is, without reading the saved settings
        // again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_notification_preferences, container, false);
            btnPromotions = rootView.findViewById(R.id.btnPromotions);
            btnPaymentLimit = rootView.findViewById(R.id.btnPaymetLimit);

            btnPromotions.setChecked(AppSession.isNotificationEnabled("promotions"));
            btnPaymentLimit.setChecked(AppSession.isNotificationEnabled("paymentlimit"));

            // Listeners are attached after setChecked, so loading the saved values does not write
            // them back.
            btnPromotions.setOnCheckedChangeListener(this);
            btnPaymentLimit.setOnCheckedChangeListener(this);

        }
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // onButtonPressed checks for null, so it does nothing after detach.
        mListener = null;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The switch id decides the key: btnPromotions writes "promotions" and btnPaymetLimit
        // writes "paymentlimit"; any other id writes nothing.
        if (compoundButton.getId() == R.id.btnPromotions)
            AppSession.setNotificationEnabled("promotions", isChecked);
        else if (compoundButton.getId() == R.id.btnPaymetLimit)
            AppSession.setNotificationEnabled("paymentlimit", isChecked);

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle instBundle) {
        // Hands back the cached view so the tab host can reuse it instead of inflating a new one.
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle instBundle) {
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
