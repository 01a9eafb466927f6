/*
 * Shows a CLABE number passed in the arguments, seven numbered instruction steps and a button that
 * copies the number to the clipboard. onCreate reads the number under "keyClabe" and creates the
 * controller. onCreateView publishes an analytics event and inflates the layout only the first
 * time, caching the view. onViewCreated binds the views and then fills them. setTitleEnable adds a
 * "titleSpei" entry to the same arguments and setData reads it, so a title shows only if it is set
 * before the view is created.
 */
package mx.com.mitedor.shoppingapp.credit.view.payments.view.spei;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BaseFragment2;
import util.tabs.TabFragmentHost;

public class PaywithSpeiFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {
    public static final String TAG = "PaywithSpeiFragment";

    private PaywithSpeiController controller;
    private TextView textNumberClabe;
    private TextView textStepOne;
    private TextView textStepTwo;
    private TextView textStepThree;
    private TextView textStepFour;
    private TextView textStepFive;
    private TextView textStepSix;
    private TextView textStepSeven;
    private TextView textStepOneNumber;
    private TextView textStepTwoNumber;
    private TextView textStepThreeNumber;
    private TextView textStepFourNumber;
    private TextView textStepFiveNumber;
    private TextView textStepSixNumber;
    private TextView textStepSevenNumber;
    private Button btnCopyClabe;
    private TextView txtTitle;
    private View view;
    /**
     * Shown in textNumberClabe and copied as the clip's plain text.
     */
    private String numberClabe;
    private boolean isTitle = false;


    //--------------------------------------------------------------
    // PRIVATE METHODS
    //--------------------------------------------------------------

    /**
     * set styles to text
     *
     * @param length number of leading characters to style
     * @param text   text that will be edited
     * @return SpannableString        String with format
     */
    private SpannableString composeStep(int length, String text) {
        // Bolds and colors characters 0 to length-1. For "1.- " with length 3, "1.-" is styled and
        // the trailing space is not. A length beyond the end of the text makes setSpan throw
        // IndexOutOfBoundsException. Null text returns null, which leaves the TextView empty.
        if (text != null) {
            SpannableString ss = new SpannableString(text);
            // SPAN_EXCLUSIVE_INCLUSIVE extends the style to text later inserted at the span's end,
            // but not at its start.
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool)), 0, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            return ss;
        }
        return null;
    }

    /**
     * find the view of xml
     *
     * @param view View of class
     */
    private void findViews(View view) {
        // A null view leaves every field null and setData would then fail, so setData must run
        // only after findViews has received the inflated view.
        if (view != null) {
            txtTitle = view.findViewById(R.id.txt_title);
            textNumberClabe = view.findViewById(R.id.text_clabe_number);
            textStepOne = view.findViewById(R.id.text_step_one);
            textStepTwo = view.findViewById(R.id.text_step_two);
            textStepThree = view.findViewById(R.id.text_step_three);
            textStepFour = view.findViewById(R.id.text_step_four);
            textStepFive = view.findViewById(R.id.text_step_five);
            textStepSix = view.findViewById(R.id.text_step_six);
            textStepSeven = view.findViewById(R.id.text_step_seven);

            textStepOneNumber = view.findViewById(R.id.text_numb_step_one);
            textStepTwoNumber = view.findViewById(R.id.text_numb_step_two);
            textStepThreeNumber = view.findViewById(R.id.text_numb_step_three);
            textStepFourNumber = view.findViewById(R.id.text_numb_step_four);
            textStepFiveNumber = view.findViewById(R.id.text_numb_step_five);
            textStepSixNumber = view.findViewById(R.id.text_numb_step_six);
            textStepSevenNumber = view.findViewById(R.id.text_numb_step_seven);

            btnCopyClabe = view.findViewById(R.id.btn_pay_spei_copy);
        }
    }

    //--------------------------------------------------------------
    // PUBLIC METHODS
    //--------------------------------------------------------------
    public static PaywithSpeiFragment newInstance(String numberClabe) {
        // Only the CLABE is stored here; setTitleEnable can add a title to these same arguments.
        Bundle args = new Bundle();
        args.putString("keyClabe", numberClabe);
        PaywithSpeiFragment fragment = new PaywithSpeiFragment();
        fragment.setArguments(args);
        return fragment;

    }

    private void saveClabeToClipBoard() {
        try {
            // Any exception here, including a null activity or clipboard service, is caught and
            // reported with a copy-failure alert.
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("CLABE", numberClabe);
            clipboard.setPrimaryClip(clip);

            // The success alert text is a fixed literal, while the failure text comes from a
            // string resource.
            AppSession.getInstance().getAnalyticsTracker().showDoneAlertNotification("Se ha copiado correctamente la CLABE SPEI al portapapeles", 0);
        } catch (Exception e) {
            AppSession.getInstance().getAnalyticsTracker().showErrorAlertNotification(getString(R.string.text_msg_copy_clipboard_failed));
        }
    }

    private void setData() {

        // getArguments() is dereferenced without a check; newInstance always sets it. The title
        // row is shown only for a non-null, non-empty title; otherwise it keeps its layout
        // visibility.
        String titleSpei = getArguments().getString("titleSpei");
        if (titleSpei != null && !titleSpei.equals("")) {
            txtTitle.setVisibility(View.VISIBLE);
            txtTitle.setText(titleSpei);
        }
        textNumberClabe.setText(numberClabe);

        // Length 3 styles the digit, dot and dash of each step prefix.
        textStepOneNumber.setText(composeStep(3, "1.- "));
        textStepTwoNumber.setText(composeStep(3, "2.- "));
        textStepThreeNumber.setText(composeStep(3, "3.- "));
        textStepFourNumber.setText(composeStep(3, "4.- "));
        textStepFiveNumber.setText(composeStep(3, "5.- "));
        textStepSixNumber.setText(composeStep(3, "6.- "));
        textStepSevenNumber.setText(composeStep(3, "7.- "));

        textStepOne.setText(getString(R.string.credit_text_spei_step1));
        textStepTwo.setText(getString(R.string.credit_text_spei_step2));
        textStepThree.setText(getString(R.string.credit_text_spei_step3));
        textStepFour.setText(getString(R.string.credit_text_spei_step4));
        textStepFive.setText(getString(R.string.credit_text_spei_step5));
        textStepSix.setText(getString(R.string.credit_text_spei_step6));
        textStepSeven.setText(getString(R.string.credit_text_spei_step7));

        // Add Listener for btnCopyClabe
        btnCopyClabe.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. Only the copy button has a case here; other ids
        // do nothing.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_pay_spei_copy:
                saveClabeToClipBoard();
                break;
        }
    }

    //--------------------------------------------------------------
    // FRAGMENT LIFECYCLE OVERRIDDEN METHODS
    //--------------------------------------------------------------
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned only when the key exists; otherwise it stays null, so a null CLABE is shown and
        // copied.
        if (getArguments() != null) {
            if (getArguments().containsKey("keyClabe")) {
                numberClabe = getArguments().getString("keyClabe");
            }
        }
        // The controller is built once per fragment instance and keeps a reference back to this
        // fragment.
        if (controller == null) {

            controller = new PaywithSpeiController(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The analytics event and the inflation happen only the first time, and the cached view is
        // returned afterwards. The bottom navigation is hidden on every call.
        if (view == null) {
            Bundle bundleGoogleAnalytics = new Bundle();
            // Keys come from string resources and values from AppSession; the screen name and step
            // are fixed text.
            bundleGoogleAnalytics.putString(getString(R.string.screen_name), "PaymentOptions");
            bundleGoogleAnalytics.putString(getString(R.string.step), "Vista Cuenta CLABE");
            bundleGoogleAnalytics.putString(getString(R.string.card_lastDigits_tag), AppSession.getInstance().getBrand());
            bundleGoogleAnalytics.putString(getString(R.string.tarjetaTitular), AppSession.getInstance().getFilterOption());
            bundleGoogleAnalytics.putString(getString(R.string.type_card_tag), AppSession.getInstance().getSortOption());
            LiverpoolAnalytics.publish(getString(R.string.event_pagos_spei), bundleGoogleAnalytics, ShoppingAppApplication.getAppContext());

            view = inflater.inflate(R.layout.fragment_paywith_spei, container, false);

        }
        showBottomNavigation(false);

        return view;
    }


    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return view;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle inState) {
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent presentEvent) {
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent dismissEvent) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViews must run before setData, which writes to the fields findViews assigns. Both
        // run every time a view is created, including the cached one.
        findViews(view);
        setData();
    }

    //--------------------------------------------------------------
    // GETTER / SETTERS
    //--------------------------------------------------------------
    public void setTitleEnable(String title) {
        // Starts from the existing arguments when present, so "keyClabe" is kept and only
        // "titleSpei" is added or replaced. setArguments throws IllegalStateException once the
        // fragment's state has been saved.
        Bundle bundle = new Bundle();
        if (getArguments() != null) {
            bundle = getArguments();
        }
        bundle.putString("titleSpei", title);
        setArguments(bundle);
    }
}
