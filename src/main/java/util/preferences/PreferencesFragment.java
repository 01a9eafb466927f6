/*
 * Notification settings screen with four controls: a list of push topics from
 * FirebaseTopics.getLocalTopicObject, a list of account preferences loaded by the presenter, a
 * cart-abandoned switch, and a switch that mirrors the system notification setting. Remote
 * Firebase flags decide whether the topics card and the preferences card are visible. Accept
 * subscribes or unsubscribes each topic through FirebaseTopics, then sends the checked preference
 * ids and the cart-abandoned state to the presenter, which answers through the PreferencesView
 * callbacks. Each checkbox's tag holds its topic key or preference id, and saving and resuming use
 * that tag to match rows back to data. Repeated taps on the title area show version and device
 * details.
 */
package util.preferences;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.account.preferences.Preference;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.utils.DialogUtils;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.config.FirebaseManager;
import util.config.FirebaseTopics;
import util.config.TopicSubscription;
import util.menu2.MenuLimits;
import util.navigation2.ScreenManager;

public class PreferencesFragment extends BaseFragment2 implements View.OnClickListener, PreferencesView, TabFragmentHost.TabFragmentListener {

    private CardView topicsCard;
    private CardView preferencesCard;
    private LinearLayout topicsContainer;
    private LinearLayout preferencesContainer;
    private Switch cartAbandonedSwitch;
    private Switch notificationsSwitch;
    private View rootView;

    private PreferencesPresenter presenter;
    /**
     * Analytics screen name, used as the fragment tag in the constructor.
     */
    private static String screenTag = AppConstants.AnalyticsScreen.PREFERENCES.getScreenName();
    /**
     * Read in onCreateView; onResume restores each topic checkbox from this list, so ticks that
     * were never saved are overwritten when the screen resumes with notifications on.
     */
    private ArrayList<TopicSubscription> localTopics;
    /**
     * Number of title taps since the last reset; see handleTap.
     */
    private int tapCount = 0;

    public PreferencesFragment() {
        setTAG(screenTag);

    }

    private void openNotificationSettings() {
        // Falls back to an empty package name when there is no activity.
        String packageName = "";
        if (getActivity() != null && getActivity().getPackageName() != null) {
            packageName = getActivity().getPackageName();
        }
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // for Android 7.1 and below
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            // Legacy settings screens receive both the package name and the app uid as extras.
            intent.putExtra("app_package", packageName);
            intent.putExtra("app_uid", getActivity().getApplicationInfo().uid);
        }

        // for Android 8 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The two version ranges do not overlap, so exactly one set of extras is added.
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
        }

        startActivity(intent);
    }

    private void bindViews(View rootView) {
        topicsCard = rootView.findViewById(R.id.cardTopics);
        preferencesCard = rootView.findViewById(R.id.cardPreferences);
        cartAbandonedSwitch = rootView.findViewById(R.id.switch_cart_abandoned);
        notificationsSwitch = rootView.findViewById(R.id.switch_notifications);
        View acceptButton = rootView.findViewById(R.id.preference_btn_accept);
        View cancelButton = rootView.findViewById(R.id.preference_btn_cancel);
        topicsContainer = rootView.findViewById(R.id.preference_linear_list);
        preferencesContainer = rootView.findViewById(R.id.preference_linear_list_2);
        TextView textTap = rootView.findViewById(R.id.preference_title);
        acceptButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        rootView.findViewById(R.id.idTap).setOnClickListener(this);
        textTap.setOnClickListener(this);
        notificationsSwitch.setOnClickListener(this);

        // The remote flag decides whether the topics card is shown; the callback can arrive after
        // the rest of the view has been built.
        FirebaseManager.getInstance().isAvailableTopics(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                try {
                    boolean visible = (Boolean) dataSnapshot.getValue();
                    if (visible) {
                        topicsCard.setVisibility(View.VISIBLE);
                    } else {
                        topicsCard.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // value missing or not a Boolean: visibility stays unchanged
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        // Same pattern for the account preferences card, using its own remote flag.
        FirebaseManager.getInstance().isPreferencesAvailable(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                try {
                    boolean visible = (Boolean) dataSnapshot.getValue();
                    if (visible) {
                        preferencesCard.setVisibility(View.VISIBLE);
                    } else {
                        preferencesCard.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // value missing or not a Boolean: visibility stays unchanged
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    private void resetTapCount() {
        tapCount = 0;
    }

    private String getAndroidId() {
        return Settings.Secure.getString(ShoppingAppApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private boolean hasCheckedTopic() {
        // Returns true as soon as one topic checkbox is checked; an empty container gives false.
        if (topicsContainer.getChildCount() > 0) {
            for (int i = 0; i < topicsContainer.getChildCount(); i++) {
                final AppCompatCheckBox cb = topicsContainer.getChildAt(i).findViewById(R.id.item_preference_cbx_preference);
                if (cb.isChecked()) {
                    return true;
                }
            }
        }
        return false;
    }

    // repeated taps on the title request the version and device info
    private void handleTap() {
        // The count must reach MenuLimits.maxRetries before a tap fires the request. With a limit
        // of 3, the first three taps raise it to 3, and the fourth resets it and asks the
        // presenter for the version. Accept, cancel and onResume also reset the count.
        if (tapCount == MenuLimits.maxRetries) {
            resetTapCount();
            presenter.getVersion();
        } else {
            ++tapCount;
        }
    }

    private void savePreferences() {
        List<String> subscriptions = new ArrayList<>();
        // Topic changes go straight to FirebaseTopics: a checked box subscribes and an unchecked
        // one unsubscribes, keyed by the tag set in populateTopics and labelled with the box text.
        if (topicsContainer.getChildCount() > 0) {
            for (int i = 0; i < topicsContainer.getChildCount(); i++) {
                final AppCompatCheckBox cb = topicsContainer.getChildAt(i).findViewById(R.id.item_preference_cbx_preference);
                if (cb.isChecked()) {
                    FirebaseTopics.subscribeTopic(cb.getTag().toString(), cb.getText().toString());
                } else {
                    FirebaseTopics.unsubscribeTopic(cb.getTag().toString(), cb.getText().toString());
                }
            }
        }
        // Account preferences are sent only when at least one row exists; the list holds the ids
        // of checked rows and travels with the cart-abandoned switch state.
        if (preferencesContainer.getChildCount() > 0) {
            for (int i = 0; i < preferencesContainer.getChildCount(); i++) {
                final AppCompatCheckBox cb = preferencesContainer.getChildAt(i).findViewById(R.id.item_preference_cbx_preference);
                if (cb.isChecked()) {
                    subscriptions.add((String) cb.getTag());
                }
            }
            presenter.updateSubscriptions(subscriptions, cartAbandonedSwitch.isChecked());
        }
    }

    private void populateTopics(ArrayList<TopicSubscription> topics) {
        for (TopicSubscription topic : topics) {
            // Each row is inflated with the container as parent for its layout params, but is
            // attached only by addView below.
            LinearLayout layout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.item_preference, topicsContainer, false);
            AppCompatCheckBox cb = layout.findViewById(R.id.item_preference_cbx_preference);
            // The tag carries the topic key that savePreferences and onResume read back.
            cb.setTag(topic.getTopic());
            cb.setChecked(topic.getSubscribed());
            cb.setText(topic.getTitle());

            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });


            topicsContainer.addView(layout);
        }

    }

    @Override
    public void showUpdateSuccess() {
        String messageText = getString(R.string.account_preference_update_correct_text);
        showDoneAlertNotification(messageText, 0);
    }

    @Override
    public void setCartAbandonedChecked(boolean checked) {
        cartAbandonedSwitch.setChecked(checked);
    }

    @Override
    public void showPreferences(List<Preference> preferences) {
        // No rows are built while detached, since the inflater comes from the activity; each call
        // appends rows without clearing earlier ones.
        if (getActivity() == null) {
            return;
        }
        for (Preference preference : preferences) {
            LinearLayout layout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.item_preference, preferencesContainer, false);
            AppCompatCheckBox cb = layout.findViewById(R.id.item_preference_cbx_preference);
            // The tag holds the preference id, which savePreferences collects for checked rows.
            cb.setTag(preference.getId());
            cb.setChecked(preference.getEnabled());
            cb.setText(preference.getName());
            preferencesContainer.addView(layout);
        }
    }

    @Override
    public void showDeviceInfo(String appVersion, String vapiHost) {
        // The message is the formatted app-name string with the host, followed by the Android ID
        // and FirebaseManager's user percentage; the app version becomes the dialog title.
        String message = getString(R.string.account_preference_app_name_shopping_mexicana, vapiHost) +
                "DeviceID: " + getAndroidId() + "\n\n" +
                FirebaseManager.getInstance().getPercentageUser() + "%";
        DialogUtils.showSimpleAlert(getActivity(), appVersion, message, R.string.aceptar, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both accept and cancel reset the tap counter; cancel leaves for the home tab without
            // saving.
            case R.id.preference_btn_accept:
                savePreferences();
                resetTapCount();
                break;
            case R.id.preference_btn_cancel:
                ScreenManager.getInstance().goToHomeTab();
                resetTapCount();
                break;
            case R.id.idTap:
                handleTap();
                break;
            case R.id.preference_title:
                handleTap();
                break;
            // The switch does not change anything itself; when the user returns from system
            // settings, onResume re-reads its state from the system.
            case R.id.switch_notifications:
                openNotificationSettings();
                break;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_preference, container, false);
        // Topic rows must be populated after bindViews, which assigns topicsContainer.
        localTopics = FirebaseTopics.getLocalTopicObject();
        showBottomNavigation(false);
        bindViews(rootView);
        populateTopics(localTopics);
        // Sets the switch from whether any topic is checked; onResume later replaces this with the
        // system notification setting.
        notificationsSwitch.setChecked(hasCheckedTopic());
        return rootView;
    }

    @Override
    public void onDestroy() {
        // execute clears the presenter's view, so responses arriving after destruction are
        // ignored.
        presenter.execute();
        presenter = null;
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        topicsContainer = null;
        preferencesContainer = null;
        cartAbandonedSwitch = null;
        notificationsSwitch = null;
        topicsCard = null;
        // presenter.onDetach runs only if the presenter was not already cleared in onDestroy.
        if (presenter != null) {
            presenter.onDetach();
            presenter = null;
        }
        rootView = null;
        localTopics = null;
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        final String title = getString(R.string.account_preference_toolbar_title);
        interactionListener.onFragmentInteraction(null, title);
        // Skipped after onDetach, once the switch reference has been cleared.
        if (notificationsSwitch != null) {
            boolean notificationState = false;
            // The system-level notification setting drives both the switch and the topic rows.
            notificationState = NotificationManagerCompat.from(getActivityContext()).areNotificationsEnabled();
            notificationsSwitch.setChecked(notificationState);

            if (topicsContainer.getChildCount() > 0) {

                for (int i = 0; i < topicsContainer.getChildCount(); i++) {
                    final AppCompatCheckBox cb = topicsContainer.getChildAt(i).findViewById(R.id.item_preference_cbx_preference);

                    // With notifications off, every topic row is unchecked and disabled; with them
                    // on, each row regains the subscribed state stored for its matching tag and is
                    // enabled.
                    if (!notificationState) {
                        cb.setChecked(false);
                        cb.setEnabled(false);
                    } else {
                        for (TopicSubscription topic : localTopics) {
                            if (cb.getTag() != null && cb.getTag().equals(topic.getTopic())) {
                                cb.setChecked(topic.getSubscribed());
                            }
                            cb.setEnabled(true);
                        }
                    }
                }
            }
        }
        // Returning to the screen restarts the tap sequence.
        resetTapCount();
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        // Returns the current root view and writes nothing into outState.
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {
        /* no-op */ }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {
        /* no-op */ }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {
        /* no-op */ }

    @Override
    public void onStart() {
        super.onStart();
        // Shows the preferences title in the header on each start; onResume also passes the same
        // title through onFragmentInteraction.
        interactionListener.initCustomHeader(false, false, false, false, false, getString(R.string.account_preference_toolbar_title), false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created once and kept across view recreation, while preferences are
        // loaded again every time the view is created.
        if (presenter == null) {
            presenter = new PreferencesPresenterImpl(this, view.getContext());
        }
        presenter.loadPreferences();
    }

    @Override
    public void showErrorAlert(String errorDescription) {
        // Dismissing any error alert, whether from loading or saving, also sends the user to the
        // home tab.
        DialogUtils.showSimpleAlert(getActivity(), "", errorDescription, R.string.aceptar,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ScreenManager.getInstance().goToHomeTab();
                    }
                });
    }
}
