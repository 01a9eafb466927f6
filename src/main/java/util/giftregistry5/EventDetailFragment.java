/*
 * Runs the first step of creating a gift registry event, where the user enters the celebrants'
 * details. onCreate clears the shared GiftRegistry singleton and reads the event from the
 * arguments. onCreateView inflates the layout once, then adds either two celebrant forms or a
 * celebrant form plus an event form, chosen by the event's category and id. The next button
 * validates both forms, stores the celebrants in GiftRegistry, then moves to step two either
 * directly or after a service response. Message texts are refreshed when DynamicKeyCache finishes
 * updating this screen's module.
 */
package util.giftregistry5;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventPrincipalData;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.base2.BaseFragment2;
import util.cache.DynamicKeyCache;
import util.celebrated.CelebratedForm;
import util.celebrated.CelebratedForm2;
import util.celebrated.EventFormView;
import util.callbacks2.ServiceRequestHandler;
import util.tabs.TabFragmentHost;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.registrymodel.CelebrityData;
import util.registrymodel.GiftRegistry;

public class EventDetailFragment extends BaseFragment2 implements DynamicKeyCache.Callback2,
        ServiceRequestHandler.ResponseListener,
        TabFragmentHost.TabFragmentListener {

    private ServiceRequestHandler serviceRequestHandler;

    private View rootView;

    private TextView titleText;
    private TextView stepText;
    private TextView messageText;
    private ScrollView scrollView;

    private LinearLayout contentLayout;

    private EventPrincipalData event;

    private CelebratedForm2 primaryForm;

    private CelebratedForm secondaryForm;

    private EventFormView eventForm;

    private Button nextButton;

    /**
     * Both forms are validated before either result is checked, so neither validate call is
     * skipped when the first one fails.
     */
    private View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hideKeyboard();

            boolean primaryFormValid = primaryForm.validate();
            boolean secondaryFormValid;

            // Uses the same condition as setupForms, so it reads the form that was actually
            // created; on the other path that form field stays null.
            if (event.getEventcategory().equals("Para el Gran D\u00eda") ||
                    event.getId().equals("Anniversary")) {
                secondaryFormValid = secondaryForm.validate();
            } else {
                secondaryFormValid = eventForm.validate();
            }

            if (!primaryFormValid) {
                // Indices 4 and 5 are positions in contentLayout, where the forms were appended
                // after the inflated children; if the layout gains or loses children these indices
                // must follow.
                scrollToChild(4);
                return;
            }

            if (!secondaryFormValid) {
                scrollToChild(5);
                return;
            }

            CelebrityData primaryCelebrity = primaryForm.getCelebrityModel();
            CelebrityData secondaryCelebrity;

            if (event.getEventcategory().equals("Para el Gran D\u00eda") ||
                    event.getId().equals("Anniversary")) {
                secondaryCelebrity = secondaryForm.getCelebrityModel();
            } else {
                secondaryCelebrity = eventForm.getCelebrityModel();
            }

            // A fresh list on every tap stops repeated taps from adding the same celebrants twice.
            GiftRegistry.getInstance().setCelebrities(new ArrayList<>());

            if (primaryCelebrity != null) {
                GiftRegistry.getInstance().getCelebrities().add(primaryCelebrity);
            }

            if (secondaryCelebrity != null) {
                GiftRegistry.getInstance().getCelebrities().add(secondaryCelebrity);

                // With an email, navigation waits for onResponse; the request passes the email,
                // the event name and an empty third argument.
                if (!TextUtils.isEmpty(secondaryCelebrity.getEmail())) {
                    serviceRequestHandler.fetchData(secondaryCelebrity.getEmail(),
                            event.getName(), "");
                } else {
                    goToNextStep();
                }
            } else{
                goToNextStep();
            }
        }
    };

    /**
     * Posting delays the scroll until the view has been laid out, so getTop returns the child's
     * real position; the try only covers reading the child and posting.
     */
    private void scrollToChild(int child){
        try {
            final View $child = contentLayout.getChildAt(child);
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, $child.getTop());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across view recreation, so coming back to this fragment reuses the
        // existing view and the forms are not added to contentLayout a second time.
        if (rootView == null) {
            interactionListener.initCustomHeader(false, false, false, false, true, "Mesa de regalos", false);
            interactionListener.enableMegaMenu(false);
            rootView = inflater.inflate(R.layout.fragment_gift_registry_step1, container, false);
            // The handler is created once and reports back to this fragment through onResponse.
            if (serviceRequestHandler == null) serviceRequestHandler = new ServiceRequestHandler(this);
            bindViews();
            bindListeners();
            setupForms();
        }
        return rootView;
    }

    private void setupCelebratedForms() {
        // An empty id shows an error and hides the next button, so the click listener, which
        // depends on the forms, cannot run.
        if (!TextUtils.isEmpty(event.getId())) {
            primaryForm = new CelebratedForm2(AppSession.getInstance().getAppContext(), event.getCelebratedtitles(),
                    event.getCelebratedformheaders().get(0));
            secondaryForm = new CelebratedForm(AppSession.getInstance().getAppContext(), event.getCelebratedtitles(),
                    event.getCelebratedformheaders().get(1));


            // Wedding and Anniversary both configure as "Wedding"; every other id is passed
            // through unchanged, so "Baby" and "Sweet_Fifteen" behave like the default case. The
            // first header goes to the primary form and the second to the secondary form.
            switch (event.getId()) {
                case "Wedding":
                case "Anniversary":
                    primaryForm.configure("Wedding", true, event.getCelebratedformheaders().get(0));
                    secondaryForm.configure("Wedding", false, event.getCelebratedformheaders().get(1));
                    break;
                case "Sweet_Fifteen":
                    primaryForm.configure("Sweet_Fifteen", true, event.getCelebratedformheaders().get(0));
                    secondaryForm.configure("Sweet_Fifteen", false, event.getCelebratedformheaders().get(1));
                    break;
                case "Baby":
                    primaryForm.configure("Baby", true, event.getCelebratedformheaders().get(0));
                    secondaryForm.configure("Baby", false, event.getCelebratedformheaders().get(1));
                    break;
                default:
                    primaryForm.configure(event.getId(), true, event.getCelebratedformheaders().get(0));
                    secondaryForm.configure(event.getId(), false, event.getCelebratedformheaders().get(1));
                    break;
            }

            contentLayout.addView(primaryForm);
            contentLayout.addView(secondaryForm);
            contentLayout.requestLayout();
        } else {
            showErrorAlertNotification(getString(R.string.generic_error));
            nextButton.setVisibility(View.GONE);
        }
    }

    /**
     * The primary form gets only the first header, while the event form receives the whole header
     * list.
     */
    private void setupEventForm() {
        primaryForm = new CelebratedForm2(AppSession.getInstance().getAppContext(), event.getCelebratedtitles(),
                event.getCelebratedformheaders().get(0));
        primaryForm.configure(event.getId(), true, event.getCelebratedformheaders().get(0));

        if (event.getId().equals("Children's_Party")) {
            primaryForm.setTitleDefault(event.getCelebratedtitles().get(0));
        }

        eventForm = new EventFormView(AppSession.getInstance().getAppContext(), event.getCelebratedtitles(),
                event.getCelebratedformheaders());
        // The event form listens to the primary form's data changes, so the two forms stay linked.
        primaryForm.setDataChangeListener(eventForm);
        eventForm.applyEventType(event.getId());

        contentLayout.addView(primaryForm);
        contentLayout.addView(eventForm);
        contentLayout.requestLayout();
    }

    private void setupForms() {
        // The category or the Anniversary id selects the two-celebrant layout; every other event
        // uses the event-form layout.
        if (event.getEventcategory().equals("Para el Gran D\u00eda") ||
                event.getId().equals("Anniversary")) {
            setupCelebratedForms();
        } else {
            setupEventForm();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, replacing the header that onCreateView set with this step's title.
        interactionListener.initCustomHeader(false, false, false, false, false, "Ingresa los datos de los festejados", false);
    }

    /**
     * Passes the event and the GiftRegistry singleton, holding the celebrants just stored, to step
     * two as parcelables.
     */
    private void goToNextStep() {
        GiftRegistryStep2Fragment giftRegistryFragment = new GiftRegistryStep2Fragment();
        Bundle args = new Bundle();
        args.putParcelable("EVENT", event);
        args.putParcelable("EVENT_CREATE", GiftRegistry.getInstance());
        ScreenManager.getInstance().showFragmentWithBundle(giftRegistryFragment,
                "GiftRegistryStep2Fragment", args);
    }

    public void bindListeners() {
        nextButton.setOnClickListener(nextClickListener);
    }

    @Override
    public void onResponse(AtgAdapterDto data, ApiClient.Endpoint endpoint) {
        // A null response keeps the user on this step.
        if (data != null) {
            goToNextStep();
        }
    }

    public void bindViews() {
        nextButton = rootView.findViewById(R.id.btnNextStep);
        contentLayout = rootView.findViewById(R.id.lnContent);
        titleText = rootView.findViewById(R.id.txt_title_celebrated_title);
        stepText = rootView.findViewById(R.id.txtNStep);
        messageText = rootView.findViewById(R.id.txt_message_label);
        scrollView = rootView.findViewById(R.id.mainScroll);

        titleText.setText(String.format(CommonUtils.getStringSafe(R.string.gift_registry_step_1_title),
                AppSession.getInstance().getUserEmail()));

        // Colours only the first character of the existing step text; an empty text would make
        // setSpan throw, because the span end of 1 would be past the text's length.
        SpannableString ss = new SpannableString(stepText.getText().toString());
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.rosaLiverpool));
        ss.setSpan(foregroundColorSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        stepText.setText(ss);
        // Shows whatever value is cached now; onFinished sets it again once the module update
        // completes.
        messageText.setText(DynamicKeyCache.getInstance(getContext()).getValue("gift_table_createEventStep1",
                "createEventStep1.title1.message"));
    }

    @Override
    public void onFinished() {
        messageText.setText(DynamicKeyCache.getInstance(getContext()).getValue("gift_table_createEventStep1",
                "createEventStep1.title1.message"));
        if (primaryForm != null) primaryForm.reloadMessages();
        if (secondaryForm != null) secondaryForm.reloadMessages();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts the module refresh with this fragment as the callback that receives onFinished.
        DynamicKeyCache.getInstance(getContext()).updateModules("gift_table_createEventStep1", this);
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle outState) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        // Hands back the cached root view so the tab host can reuse it.
        return rootView;
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing the singleton at creation stops celebrants from an earlier registry flow from
        // carrying into this one.
        GiftRegistry.clearInstance();
        if (getArguments() != null) {
            // The event is required: without it, setupForms fails when it reads the category.
            event = getArguments().getParcelable("EVENT");
        }
    }
}
