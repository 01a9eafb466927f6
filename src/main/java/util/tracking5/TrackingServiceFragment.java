/*
 * Shows the tracking state of one service ticket. The ticket id and product model arrive as
 * arguments, and every onResume shows a progress dialog and asks the presenter to fetch the
 * ticket. onServiceLoaded then fills in the date, provider, ticket number, and the status-specific
 * cards and buttons, and draws the stage timeline. The loaded ticket is kept in a field that each
 * action handler reads when it opens the next screen through the screen manager. Pending
 * sub-statuses rewire the bottom card's tap to a reschedule handler with its own mode string. A
 * failed fetch switches tab.
 */
package util.tracking5;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.mitedor.apigeeshoppings.dto.trackService.Note;
import com.mitedor.apigeeshoppings.dto.trackService.TrackServiceDto;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.orders.view.ProgressAnimation;
import mx.com.mitedor.uicomponents.Tooltips;

import util.tabs.TabFragmentHost;
import util.cancel.CancelServiceFragment;
import util.base2.BaseFragment2;
import util.servicedetail.ServiceDetailFragment;
import util.ir.EditServiceFragment;
import util.navigation2.ScreenManager;
import util.order3.ProductDetails;
import util.ratingservice.RateServiceFragment;
import util.reschedule.RescheduleServiceFragment;
import util.tracking.TrackingOptionsFragment;

public class TrackingServiceFragment extends BaseFragment2 implements TrackingView, TabFragmentHost.TabFragmentListener {

    private View rootView;
    private TrackingPresenter presenter;
    /**
     * Null until the first successful load. The click handlers below dereference it, so they rely
     * on a load having finished.
     */
    private TrackServiceDto service;
    private ProductDetails model;
    private TextView statusText;
    private TextView providerText;
    private TextView ticketNumberText;
    private TextView dateText;
    private ProgressBar progressBar;
    private Button cancelButton;
    private Button editButton;
    private ImageView statusIcon;
    private ConstraintLayout cancelLayout;
    private LinearLayout rateLayout;
    private CardView rateCard;
    private CardView bottomCard;
    private LinearLayout detailLayout;
    private LinearLayout serviceInfoLayout;
    /**
     * Read from the arguments and sent with every fetch in onResume.
     */
    private String ticketId;
    private TextView notYetText;
    private TextView dateLabelText;
    private TextView cancelText;
    private TextView cancelTitleText;
    private TextView actionPromptText;
    private ImageView tooltipIcon;
    private LinearLayout stagesLayout;

    /**
     * The ticket id and model travel in the arguments bundle, so they are kept if the fragment is
     * re-created; onCreateView reads them back under the same keys.
     */
    public static TrackingServiceFragment newInstance(ProductDetails model, String ticketId) {
        TrackingServiceFragment fragment = new TrackingServiceFragment();
        Bundle args = new Bundle();
        args.putString("ARG_TICKET_ID", ticketId);
        args.putParcelable("ARG_MODEL_MY_SHOPPING", model);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter is created once and kept when the view is rebuilt.
        if(presenter == null) presenter = new TrackingPresenter(this);
        if (getArguments() != null) {
            model = getArguments().getParcelable("ARG_MODEL_MY_SHOPPING");
            ticketId = getArguments().getString("ARG_TICKET_ID");
        }

        rootView = inflater.inflate(R.layout.fragment_tracking_service, container, false);
        ticketNumberText = rootView.findViewById(R.id.ticket_number);
        dateText = rootView.findViewById(R.id.tv_date);
        tooltipIcon = rootView.findViewById(R.id.img_tooltip);
        cancelLayout = rootView.findViewById(R.id.cancel_cl);
        rateLayout = rootView.findViewById(R.id.ll_rate);
        providerText = rootView.findViewById(R.id.provider_title);
        serviceInfoLayout = rootView.findViewById(R.id.service_linearlayout_information);
        stagesLayout = rootView.findViewById(R.id.tracking_services_stages);

        rateCard = rootView.findViewById(R.id.card_rate);
        cancelButton = rootView.findViewById(R.id.btn_cancel);
        detailLayout = rootView.findViewById(R.id.btn_detail);
        editButton = rootView.findViewById(R.id.btn_edit);
        bottomCard = rootView.findViewById(R.id.card_botton);
        statusText = rootView.findViewById(R.id.tv_service_status);
        progressBar = rootView.findViewById(R.id.service_tracking_progress);
        actionPromptText = rootView.findViewById(R.id.tv_what_do_you_want_to_do);
        statusIcon = rootView.findViewById(R.id.ic_service_pending);
        cancelText = rootView.findViewById(R.id.tv_cancel);
        notYetText = rootView.findViewById(R.id.tv_service_not_yet);
        dateLabelText = rootView.findViewById(R.id.date_text);
        cancelTitleText = rootView.findViewById(R.id.cancel_title);

        // The bottom card gets no listener here; the pending-state methods attach one once the
        // sub-status is known.
        notYetText.setOnClickListener(this::onReopenClick);
        cancelButton.setOnClickListener(this::onCancelClick);
        rateLayout.setOnClickListener(this::onRateClick);
        editButton.setOnClickListener(this::onEditClick);
        detailLayout.setOnClickListener(this::onDetailClick);
        tooltipIcon.setOnClickListener(this::onTooltipClick);
        return rootView;
    }

    private void onTooltipClick(View view) {
        Tooltips.TooltipAlignment alignment = Tooltips.TooltipAlignment.CENTER;
        Tooltips.TooltipAnchor anchor = Tooltips.TooltipAnchor.TOP;
        // The tooltip text comes from a string resource and is shown centered above the icon.
        String time = getString(R.string.use_it_for_any_clarification);
        showTooltip(tooltipIcon, time, alignment, anchor);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Header, navigation and loading state are reset, and the ticket is fetched again, on
        // every resume, so coming back from a child screen shows the current status.
        interactionListener.initCustomHeader(true, false, false, false, false, AppSession.getInstance().getAppContext().getString(R.string.tracking_service), false);
        interactionListener.showTitleHeader(0);
        interactionListener.showNavigation(true);
        showProgressDialog(null);
        presenter.loadTracking(ticketId);
    }

    /**
     * A null or false reschedule flag sends the user to the options screen instead of the
     * reschedule flow. The three reschedule handlers below make the same choice, each passing its
     * own mode.
     */
    private void onReopenClick(View view) {
        if (service.isCanReshedule() != null && service.isCanReshedule())
            ScreenManager.getInstance().showFragment(RescheduleServiceFragment.newInstance(model, service, "reopen"), "ReschedulePendingServiceFragment");
        else
            ScreenManager.getInstance().showFragment(TrackingOptionsFragment.newInstance(model, service), "CantReschedulePendingServiceFragment");
    }

    private void onCancelClick(View view) {
        ScreenManager.getInstance().showFragment(CancelServiceFragment.newInstance(model, service), "CancelServiceFragment");
    }

    private void onRateClick(View view) {
        ScreenManager.getInstance().showFragment(RateServiceFragment.newInstance(model, service), "RateServiceFragment");
    }

    private void onEditClick(View view) {
        ScreenManager.getInstance().showFragment(EditServiceFragment.newInstance(service, model), "EditServiceFragment");
    }

    private void onDetailClick(View view) {
        ScreenManager.getInstance().showFragment(ServiceDetailFragment.newInstance(service, model), "DetailServiceFragment");
    }

    private void onReschedulePendingClick(View view) {
        if (service.isCanReshedule() != null && service.isCanReshedule())
            ScreenManager.getInstance().showFragment(RescheduleServiceFragment.newInstance(model, service, "pending"), "ReschedulePendingServiceFragment");
        else
            ScreenManager.getInstance().showFragment(TrackingOptionsFragment.newInstance(model, service), "CantReschedulePendingServiceFragment");

    }

    private void onRescheduleWrongAddressClick(View view) {
        if (service.isCanReshedule() != null && service.isCanReshedule())
            ScreenManager.getInstance().showFragment(RescheduleServiceFragment.newInstance(model, service, "wrong_address"), "ReschedulePendingServiceFragment");
        else
            ScreenManager.getInstance().showFragment(TrackingOptionsFragment.newInstance(model, service), "CantReschedulePendingServiceFragment");
    }

    private void onRescheduleAbsentClick(View view) {
        if (service.isCanReshedule() != null && service.isCanReshedule())
            ScreenManager.getInstance().showFragment(RescheduleServiceFragment.newInstance(model, service, "absent_customer"), "ReschedulePendingServiceFragment");
        else
            ScreenManager.getInstance().showFragment(TrackingOptionsFragment.newInstance(model, service), "CantReschedulePendingServiceFragment");
    }

    public void populateStages(List<Note> notes,String current_status){
        // Clears rows from an earlier load, since this runs again after each resume's fetch.
        stagesLayout.removeAllViews();
        ArrayList<String> stages = new ArrayList<>();
        // The timeline always starts with TICKET_CREATED. A cancelled ticket has two stages, a
        // pending one uses SERVICE_PENDING in the middle, and any other status shows created,
        // today and done.
        if(current_status.equals("SERVICE_CANCELLED")) {
            stages.add("TICKET_CREATED");
            stages.add("SERVICE_CANCELLED");
        }
        else if(current_status.equals("SERVICE_PENDING")){
            stages.add("TICKET_CREATED");
            stages.add("SERVICE_PENDING");
            stages.add("SERVICE_DONE");
        }else{
            stages.add("TICKET_CREATED");
            stages.add("SERVICE_TODAY");
            stages.add("SERVICE_DONE");
        }
        RelativeLayout section = rootView.findViewById(R.id.tracking_section);
        section.setVisibility(View.VISIBLE);
        // Divisor for the per-step progress on placeholder rows.
        int stage_pending_count = notes.size();
        // Set after the stage equal to the current status is drawn, so later stages render as
        // placeholders even if notes mention them.
        boolean pending = false;
        int progress_index_count = 0;

        for(String stage : stages){
            // hasStage matches ignoring case, but the loop below needs an exact match, so only
            // notes whose mapping equals the stage exactly get rows.
            if(presenter.hasStage(stage, notes) && !pending) {
                boolean start = true;

                for (Note note : notes)
                    if(note.getUiStatusMapping() != null && stage.equals(note.getUiStatusMapping())){
                        View v = LayoutInflater.from(stagesLayout.getContext()).inflate(R.layout.item_stage_tracking_service, null);
                        ImageView image = v.findViewById(R.id.imageview_step);
                        TextView step = v.findViewById(R.id.stage_tracking_textview_step);
                        TextView description = v.findViewById(R.id.stage_tracking_textview_description);
                        TextView date = v.findViewById(R.id.stage_tracking_textview_date);

                        // Only the first note of a stage shows the stage label and marker. Further
                        // notes of the same stage hide them and show just description and date.
                        if(start){
                            step.setText(presenter.getStageLabel(note.getUiStatusMapping(), getContext()));
                        }else{
                            step.setVisibility(View.GONE);
                            image.setVisibility(View.INVISIBLE);
                        }

                        // Cancelled rows hide description and date and use the error color.
                        // Pending rows use the warning color, and all others use the fine color.
                        if(stage.equals("SERVICE_CANCELLED")){
                            step.setTextColor(ContextCompat.getColor(getContext(), R.color.error));
                            description.setVisibility(View.GONE);
                            date.setVisibility(View.INVISIBLE);
                        }else if(stage.equals("SERVICE_PENDING")){
                            step.setTextColor(ContextCompat.getColor(getContext(), R.color.warn));
                        }else
                            step.setTextColor(ContextCompat.getColor(getContext(), R.color.fine));

                        description.setText(note.getEventNote());
                        date.setText(note.getDate());
                        stagesLayout.addView(v);

                        if(!pending){
                            // Each matching note adds one step of 100 / notes.size() in integer
                            // division. With 3 notes a step is 33, so after three notes the bar
                            // targets 99. Each new animation set on the bar replaces the previous
                            // one.
                            progress_index_count++;
                            int per = 100 / notes.size();
                            int percentage = per * progress_index_count;
                            Animation anim = new ProgressAnimation(progressBar, 0, percentage);
                            // Duration grows by 300 ms per step, so later rows animate longer from
                            // zero.
                            anim.setDuration(300 * progress_index_count);
                            progressBar.setAnimation(anim);
                            image.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.circle_progress));
                            start = false;
                        }else
                            image.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.circle_gray));
                    }
            }else{
                // Placeholder row for a stage that has no notes or comes after the current status:
                // label only, with no description or date.
                View v = LayoutInflater.from(stagesLayout.getContext()).inflate(R.layout.item_stage_tracking_service, null);
                ImageView image = v.findViewById(R.id.imageview_step);
                TextView step = v.findViewById(R.id.stage_tracking_textview_step);
                TextView description = v.findViewById(R.id.stage_tracking_textview_description);
                TextView date = v.findViewById(R.id.stage_tracking_textview_date);

                step.setText(presenter.getStageLabel(stage, getContext()));

                description.setVisibility(View.GONE);
                date.setVisibility(View.GONE);
                stagesLayout.addView(v);
                image.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.circle_gray));
                // For a finished ticket each placeholder is drawn as reached, in the fine color,
                // and advances the step count after setting its animation.
                if(current_status.equalsIgnoreCase("SERVICE_DONE")){
                    image.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.circle_progress));
                    int per = 100 / stage_pending_count;
                    int percentage = per * progress_index_count;
                    Animation anim = new ProgressAnimation(progressBar, 0, percentage);
                    anim.setDuration(300 * progress_index_count);
                    progressBar.setAnimation(anim);

                    step.setTextColor(ContextCompat.getColor(getContext(), R.color.fine));
                    progress_index_count++;
                }else{
                    // Otherwise the bar is set to the progress reached so far. For example, a
                    // pending ticket with 2 notes (created, pending) reaches 2 steps of 50; the
                    // SERVICE_DONE placeholder then sets 100 again and keeps the lead color and a
                    // grey marker.
                    int per = 100 / stage_pending_count;
                    int percentage = per * progress_index_count;
                    Animation anim = new ProgressAnimation(progressBar, 0, percentage);
                    anim.setDuration(300 * progress_index_count);
                    progressBar.setAnimation(anim);
                    step.setTextColor(ContextCompat.getColor(getContext(), R.color.lead));
                }

            }
            // Compared exactly. When the status equals the last stage, no later stage is left to
            // mark.
            if(current_status.equals(stage))
                pending = true;

        }
    }

    /**
     * Each of these three states sets the message and icon and routes a tap on the bottom card to
     * the reschedule handler for that reason.
     */
    private void showAbsentCustomerState() {
        statusText.setText(getString(R.string.absent_customer_mssg));
        statusIcon.setImageResource(R.drawable.ic_absent_customer);
        bottomCard.setOnClickListener(this::onRescheduleAbsentClick);
    }

    private void showPendingPartState() {
        statusText.setText(getString(R.string.service_pending_text));
        statusIcon.setImageResource(R.drawable.ic_notification_service_pending);
        bottomCard.setOnClickListener(this::onReschedulePendingClick);
    }

    private void showWrongAddressState() {
        statusText.setText(getString(R.string.wrong_address_mssg));
        statusIcon.setImageResource(R.drawable.ic_absent_customer);
        bottomCard.setOnClickListener(this::onRescheduleWrongAddressClick);
    }

    @Override
    public void onServiceLoadError() {
        // Selects tab index 1; the presenter has already raised the alert.
        hideProgressDialog();
        ScreenManager.getInstance().selectTab(1);
    }

    @Override
    public void onServiceLoaded(TrackServiceDto service) {
        hideProgressDialog();
        // A null ticket leaves the views as inflated, and only the progress dialog closes.
        if (service != null) {
            // Stored first so that the click handlers and the analytics see the same ticket.
            this.service = service;
            presenter.sendStatusAnalytics(service);
            // Either part may be missing. Date and slot give "formatted date,slot", a slot alone
            // gives ",slot", and neither gives an empty string.
            String serviceDate = "";
            if (service.getServiceDate() != null)
                serviceDate += presenter.formatDate(service.getServiceDate());
            if (service.getServiceTimeSlot() != null)
                serviceDate += "," + service.getServiceTimeSlot();

            dateText.setText(serviceDate);
            // Unlisted statuses leave the status-specific views at their layout defaults;
            // provider, ticket number and stages are still filled in below.
            switch (service.getCurrentStatus()) {
                case "TICKET_CREATED":
                    dateLabelText.setText(getString(R.string.fecha_de_servicio));
                    // Cancel appears only when the flag is explicitly true and a reasons list
                    // exists. A null flag counts as false.
                    if (service.isCanCancel() != null && service.isCanCancel() && service.getCancellationReasons() != null)
                        cancelButton.setVisibility(View.VISIBLE);
                    if (service.isCanEdit() != null && service.isCanEdit())
                        editButton.setVisibility(View.VISIBLE);
                    break;
                case "SERVICE_TODAY":
                    dateLabelText.setText(getString(R.string.fecha_de_servicio_hoy));
                    bottomCard.setVisibility(View.VISIBLE);
                    statusText.setText(getString(R.string.service_today_mssg));
                    statusIcon.setImageResource(R.drawable.ic_service_today);
                    // For the day of service the prompt text is replaced by the time slot, in the
                    // carbon color.
                    actionPromptText.setText(service.getServiceTimeSlot());
                    actionPromptText.setTextColor(ContextCompat.getColor(getContext(), net.quarerio.pif.R.color.carbon));
                    break;
                case "SERVICE_PENDING":
                    bottomCard.setVisibility(View.VISIBLE);
                    // A null sub-status leaves the bottom card shown with its layout defaults. An
                    // unrecognised one hides the card and may offer cancel instead.
                    if (service.getTicketSubStatus() != null) {
                        if (service.getTicketSubStatus().equalsIgnoreCase("Cliente ausente"))
                            showAbsentCustomerState();
                        else if (service.getTicketSubStatus().equalsIgnoreCase("Faltante por refacción"))
                            showPendingPartState();
                        else if (service.getTicketSubStatus().equalsIgnoreCase("Dirección no encontrada"))
                            showWrongAddressState();
                        else {
                            if (service.isCanCancel() != null && service.isCanCancel() && service.getCancellationReasons() != null)
                                cancelButton.setVisibility(View.VISIBLE);
                            bottomCard.setVisibility(View.GONE);
                        }
                    }
                    break;
                case "SERVICE_DONE":
                    dateLabelText.setText(getString(R.string.fecha_de_servicio_done));
                    // Only an explicit false shows the rating card. A null or true survey flag
                    // shows the completed message in the cancel layout.
                    if (service.isSurveyCompleted() != null && !service.isSurveyCompleted())
                        rateCard.setVisibility(View.VISIBLE);
                    else {
                        cancelLayout.setVisibility(View.VISIBLE);
                        rateCard.setVisibility(View.GONE);
                        cancelTitleText.setText(getString(R.string.done_text_service_title));
                        cancelText.setText(getString(R.string.done_text_service));
                    }
                    break;
                case "SERVICE_CANCELLED":
                    // Cancelled tickets show the cancel layout and hide the service information
                    // block.
                    cancelLayout.setVisibility(View.VISIBLE);
                    serviceInfoLayout.setVisibility(View.GONE);
                    break;
            }
            providerText.setText(service.getServiceDoneBy());
            ticketNumberText.setText(getString(R.string.service_ticket_number, service.getTicketId()));
            // Notes are reversed before drawing, and populateStages walks them in that order, so
            // the first matching note of each stage becomes its labelled row.
            populateStages(presenter.reverseNotes(service.getNotes()), service.getCurrentStatus());

        }
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle fragmentState) {
        return null;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle fragmentState) {
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }
}
