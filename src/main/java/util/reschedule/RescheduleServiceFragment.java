/*
 * Shows a screen offering ways forward for a tracked service ticket. The wording and main button
 * are chosen by a type string passed in the arguments. Each time the view is built, it reads the
 * shopping model, ticket and type from the arguments and logs an analytics event through
 * RescheduleServicePresenter. It then asks the presenter to load calendar info for the ticket,
 * which comes back through onCalendarInfoLoaded and is stored for later taps. The buttons either
 * log the tapped label and open a calendar, address or cancel screen, return to tab 1, or open a
 * WhatsApp chat.
 */
package util.reschedule;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mitedor.apigeeshoppings.dto.initService.CalendarInfo;
import com.mitedor.apigeeshoppings.dto.trackService.TrackServiceDto;
import com.mitedor.apigeeshoppings.params.createTicket.CreateTicketParams;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BaseFragment2;
import util.cancel.CancelServiceFragment;
import util.config.FirebaseManager;
import util.navigation2.ScreenManager;
import util.order3.ProductDetails;
import util.schedule.StepCalendarFragment;
import util.scheduling.SelectPlaceFragment;
import util.tabs.TabFragmentHost;

public class RescheduleServiceFragment extends BaseFragment2 implements RescheduleServiceView, TabFragmentHost.TabFragmentListener {
  /**
   * Argument keys shared by newInstance and onCreateView; each value must be read back under the
   * same key it was written with.
   */
  private final static String ARG_MODEL_MY_SHOPPING = "ARG_MODEL_MY_SHOPPING";
  private final static String ARG_TICKET = "ARG_TICKET";
  private final static String ARG_TYPE = "ARG_TYPE";

  /**
   * Created lazily in onCreateView and kept when the view is rebuilt, so loads and analytics go
   * through one presenter per fragment instance.
   */
  RescheduleServicePresenter presenter;

  private View rootView;
  private ProductDetails model;
  private TrackServiceDto ticket;
  /**
   * Selects the branch in setupContent: "wrong_address", "pending" and "reopen" each have their
   * own case, and any other value falls to the plain reschedule case.
   */
  private String type;
  private ImageView icon;
  private TextView title;
  private TextView text;

  private Button primaryButton;
  private Button cancelButton;
  private Button executiveButton;

  private ImageView closeButton;

  /**
   * Null until the presenter's load succeeds; the calendar and address screens receive whatever
   * this holds at the moment of the tap.
   */
  private CalendarInfo calendarInfo;

  /**
   * Stores the three inputs in the argument bundle rather than in fields, so onCreateView reads
   * them back from the arguments each time it builds the view.
   */
  public static RescheduleServiceFragment newInstance(ProductDetails model, TrackServiceDto ticket, String type) {
    final RescheduleServiceFragment fragment = new RescheduleServiceFragment();

    final Bundle args = new Bundle();
    args.putParcelable(ARG_TICKET, ticket);
    args.putString(ARG_TYPE, type);
    args.putParcelable(ARG_MODEL_MY_SHOPPING, model);
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Arguments are read on every view creation, so each creation also logs an analytics event;
    // the empty label keeps the label key out of that event.
    if(presenter == null)
      presenter = new RescheduleServicePresenter(this);
    if(getArguments() != null) {
      model = getArguments().getParcelable(ARG_MODEL_MY_SHOPPING);
      ticket = getArguments().getParcelable(ARG_TICKET);
      type = getArguments().getString(ARG_TYPE);
      presenter.trackServiceAction(ticket, "");
    }
    // The inflated view is kept in rootView and reused, so the view lookups and the fixed
    // listeners are set up once per fragment instance.
    if(rootView == null) {
      rootView = inflater.inflate(R.layout.activity_reschedule_service, container, false);
      icon = rootView.findViewById(R.id.img_service_reschedule);
      title = rootView.findViewById(R.id.tv_reschedule_service_title);
      text = rootView.findViewById(R.id.tv_service_reschedule_text);

      primaryButton = rootView.findViewById(R.id.btn_reschedule);
      cancelButton = rootView.findViewById(R.id.btn_cancel);
      executiveButton = rootView.findViewById(R.id.btn_executive);

      closeButton = rootView.findViewById(R.id.image_close_modal_service);

      executiveButton.setOnClickListener(view -> onExecutiveClick(view));
      // Closing returns to tab 1 without logging an analytics event.
      closeButton.setOnClickListener(view -> ScreenManager.getInstance().selectTab(1));
      cancelButton.setOnClickListener(view -> onCancelClick(view));
    }
    // Runs on every view creation and finishes asynchronously; calendarInfo is filled in later by
    // onCalendarInfoLoaded.
    presenter.loadCalendarInfo(ticket.getSiebelTicketId());


    // setupContent must come after the lookups above because it writes into icon, title, text and
    // primaryButton.
    setupContent();
    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Each time the fragment resumes, sets a custom header titled with the tracking_service string
    // and hides the navigation bar.
    this.interactionListener.initCustomHeader(true, false, false,  false, false, AppSession.getInstance().getAppContext().getString(R.string.tracking_service), false);
    this.interactionListener.showTitleHeader(0);
    this.interactionListener.showNavigation(false);
  }

  /**
   * Only the primary button's text and handler vary by type; its listener is replaced each time
   * this runs, so a rebuilt view still has a single handler.
   */
  private void setupContent() {
    switch (type) {
      case "wrong_address": {
        icon.setImageResource(R.drawable.ic_service_pending);
        title.setText(getString(R.string.not_find_your_address));
        text.setText(getString(R.string.reschedule_your_service_change_address));

        primaryButton.setText(getString(R.string.reschedule_and_change_address));
        primaryButton.setOnClickListener(view -> onChangeAddressClick(view));
        break;
      }
      case "pending": {
        icon.setImageResource(R.drawable.ic_pending_service);
        title.setText(getString(R.string.have_a_problem));
        text.setText(getString(R.string.we_contact_to_you));

        primaryButton.setText(getString(R.string.can_wait));
        primaryButton.setOnClickListener(view -> onPendingClick(view));
        break;
      }
      case "reopen": {
        icon.setImageResource(R.drawable.ic_service_not_received);
        title.setText(getString(R.string.did_not_receive_your_service));
        text.setText(getString(R.string.reschedule_service_text));

        primaryButton.setText(getString(R.string.find_other_date));
        primaryButton.setOnClickListener(view -> onFindOtherDateClick(view));
        break;
      }
      default: {
        icon.setImageResource(R.drawable.ic_service_pending);
        title.setText(getString(R.string.not_find_you_in_your_address));
        text.setText(getString(R.string.reschedule_your_service));

        primaryButton.setText(getString(R.string.reschedule_service));
        primaryButton.setOnClickListener(view -> onRescheduleClick(view));
        break;
      }
    }
  }

  private void onExecutiveClick(View view) {
    // Uses the executive button's own text as the analytics label before opening the chat.
    presenter.trackServiceAction(ticket, executiveButton.getText().toString());
    openWhatsApp();
  }

  private void onCancelClick(View view) {
    // Switches to tab 1 before showing the cancel screen, and logs nothing, unlike the other
    // action buttons.
    ScreenManager.getInstance().selectTab(1);
    ScreenManager.getInstance().showFragment(CancelServiceFragment.newInstance(model, ticket), "CancelServiceFragment");
  }

  private void onChangeAddressClick(View view) {
    presenter.trackServiceAction(ticket, primaryButton.getText().toString());
    // A fresh CreateTicketParams starts the address flow empty, while the ticket and its Siebel id
    // identify the service being rescheduled.
    ScreenManager.getInstance().showFragment(SelectPlaceFragment.newInstance(calendarInfo, ticket.getSiebelTicketId(), new CreateTicketParams(), ticket), "StepSelectPlaceFragment");
  }

  private void onRescheduleClick(View view) {
    // Uses the reschedule_service string as the label, which is the same text setupContent put on
    // the button in this case.
    presenter.trackServiceAction(ticket, getString(R.string.reschedule_service));
    ScreenManager.getInstance().showFragment(StepCalendarFragment.newInstance(calendarInfo, ticket, new CreateTicketParams()), "StepCalendarDayFragment");
  }

  private void onFindOtherDateClick(View view) {
    presenter.trackServiceAction(ticket, primaryButton.getText().toString());
    // Opens the same calendar step as the default case, reached here from the "reopen" content.
    ScreenManager.getInstance().showFragment(StepCalendarFragment.newInstance(calendarInfo, ticket, new CreateTicketParams()), "StepCalendarDayFragment");
  }

  private void onPendingClick(View view) {
    // Logs the "can wait" choice and returns to tab 1 without opening another screen.
    presenter.trackServiceAction(ticket, primaryButton.getText().toString());
    ScreenManager.getInstance().selectTab(1);
  }

  // Opens the WhatsApp chat, through the installed app if present, otherwise from this fragment
  public void openWhatsApp() {
    // The phone number comes from remote configuration and is appended to the send URL unencoded.
    String smsNumber = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.OrdersWhatsappNumber);
    String url = "https://api.whatsapp.com/send?phone=" + smsNumber;

    PackageManager pm = AppSession.getInstance().getRemoteConfig().getPackageManager();
    try {
      // getPackageInfo throws NameNotFoundException when the package is absent, which sends
      // control to the fallback branch.
      pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
      Intent i = new Intent(Intent.ACTION_VIEW);
      // Starting an activity from the application context, rather than from an Activity, requires
      // FLAG_ACTIVITY_NEW_TASK.
      i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      i.setData(Uri.parse(url));
      AppSession.getInstance().getAppContext().startActivity(i);
    } catch (PackageManager.NameNotFoundException e) {
      Intent i = new Intent(Intent.ACTION_VIEW);
      i.setData(Uri.parse(url));
      // The fallback uses the fragment's own startActivity, so the URL opens in whatever app
      // handles it.
      startActivity(i);
    }
  }

  /**
   * The tab host callbacks are left empty, so this fragment does nothing when it is presented,
   * dismissed or restored.
   */
  @Override
  public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

  }

  @Override
  public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

  }

  @Override
  public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {

  }

  /**
   * Returns null, so no view is handed back when the tab host saves state.
   */
  @Override
  public View onSaveTabFragmentInstance(Bundle savedInstanceState) {
    return null;
  }

  @Override
  public void onCalendarInfoLoaded(CalendarInfo calendarInfo) {
    // Called from the presenter's success callback; it only stores the info, because the screens
    // that need it are opened later by button taps.
    this.calendarInfo = calendarInfo;
  }
}
