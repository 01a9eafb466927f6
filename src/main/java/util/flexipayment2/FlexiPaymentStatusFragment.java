/*
 * Shows the confirmation screen after a flexible-payment plan is generated. onCreateView reads
 * amount, term and monthly payment from the "FlexiPaymentData" shared preferences, builds message
 * texts from credit labels stored as JSON in PropertiesManager, and publishes a "plan_de_pagos"
 * analytics event about the card passed in the "MOV_CREDIT" argument. The phone number found in
 * the labels becomes a tappable span that goes through callPhone. Each resume sets the header with
 * the back button hidden, and the end button writes the card id back into the same preferences
 * before notifying MainActivity.
 */
package util.flexipayment2;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.Objects;

import mx.com.mitedor.atgadapterclient.dto.credit.CurrentBalance;
import mx.com.mitedor.atgadapterclient.dto.credit.LabelCreditDto;
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.carddata.CardModel;
import util.navigation2.PropertiesManager;

public class FlexiPaymentStatusFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {
    private View rootView = null;
    /**
     * Two fixed decimals with grouping, using the default locale's symbols; with '.' as the
     * decimal mark 1234.5 gives "1,234.50" and 0.5 gives ".50", because the pattern requires no
     * integer digit.
     */
    private static DecimalFormat amountFormat = new DecimalFormat("#,###.00");

    /**
     * Set from the MOV_CREDIT argument in onCreateView and dereferenced there and in
     * finishWithCard without checks, so that argument must be present.
     */
    private CardModel movCredit = null;
    /**
     * Stays null when the labels property is absent, which skips the label loop.
     */
    private LabelCreditDto labelCredit = null;
    private Button endButton;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String param1;
    private String param2;

    /**
     * Places the call directly with ACTION_CALL when CALL_PHONE is granted. Otherwise it only
     * requests that permission with code 200, the same request whether or not a rationale is
     * suggested, and that tap places no call.
     */
    private void callPhone(String phone) {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CALL_PHONE)) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 200);
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 200);
            }

        } else {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
            startActivity(intent);
        }
    }

    public FlexiPaymentStatusFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateView reads the arguments for MOV_CREDIT whether or not this check passed.
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Inflate the layout for this fragment


        rootView = inflater.inflate(R.layout.fragment_flexi_payment_status, container, false);
        // getArguments and the MOV_CREDIT card must both be non-null; the card is used below
        // without checks.
        movCredit = getArguments().getParcelable("MOV_CREDIT");

        endButton = rootView.findViewById(R.id.flex_end_btn);
        endButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the card id and hands control back to the activity.
                finishWithCard();
            }
        });


        // Values are read as strings; missing keys fall back to "0.0".
        SharedPreferences preferences = getContext().getSharedPreferences("FlexiPaymentData", Context.MODE_PRIVATE);
        String monto = preferences.getString("amount", "0.0");
        String plazo = preferences.getString("plazo", "0.0");
        // The monthly payment is reformatted by dropping commas and parsing: "1,234.5" becomes
        // 1234.5 and shows as "$1,234.50", the default "0.0" shows "$.00", and non-numeric text
        // throws NumberFormatException.
        String plazoPago = preferences.getString("mesPago", "0.0");
        ((TextView) rootView.findViewById(R.id.term_value)).setText(plazo);
        ((TextView) rootView.findViewById(R.id.total_amount)).setText(monto);
        ((TextView) rootView.findViewById(R.id.amount_month)).setText("$" + amountFormat.format(Double.parseDouble(plazoPago.replace(",", ""))));


        PropertiesManager propertiesManager = PropertiesManager.getInstance();
        // labelCredit stays null without this property, and the loop below is then skipped.
        if (propertiesManager.hasProperty(PropertiesManager.PropertyKey.LabelsCredit)) {
            Gson gson = new Gson();
            // The property must hold JSON for LabelCreditDto; malformed text makes fromJson throw.
            labelCredit = gson.fromJson(propertiesManager.getProperty(PropertiesManager.PropertyKey.LabelsCredit), LabelCreditDto.class);
        }

        String flexiTxtTextString = "";
        String flexiQaString1 = "";
        String flexiQaString2 = "";
        String flexiMessageError = "";
        String telf = "";
        String label1String = "";
        String label2String = "";
        // Only this label comes from string resources; the others stay empty unless their key
        // appears in the labels.
        String labelTotalAmountString = getString(R.string.monto_diferir);
        // May be null; only the AMOUNT_USE_CARD_BOLD branch reads it, after checking it.
        CurrentBalance currentBalance = movCredit.getCardInfo().getCurrentBalance();

        // Keys compare ignoring case, and later matches overwrite earlier ones. The phone is kept
        // in the more-info text whichever of MORE_INFO_ACTIVE and TEX_TELF comes first. Label 2
        // survives in label 1 only if HRTXT_1 comes before AMOUNT_USE_CARD_BOLD.
        for (int i = 0; this.labelCredit != null && i < this.labelCredit.getData().getData().size(); i++) {
            // Texto de mas informacion
            if (this.labelCredit.getData().getData().get(i).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_TEX_MORE_INFO_ACTIVE")) {
                // Prepending keeps an earlier phone at the end: phone "555" seen first then "Llama
                // al" yields "Llama al 555".
                flexiQaString1 = this.labelCredit.getData().getData().get(i).getLabelValue() + flexiQaString1;
            }

            // Teléfono, se agrega al texto de mas informacion
            if (this.labelCredit.getData().getData().get(i).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_TEX_TELF")) {
                telf = this.labelCredit.getData().getData().get(i).getLabelValue();
                // telf keeps only the last phone seen, but each phone label appends again, so two
                // TEX_TELF entries put both numbers in the text.
                flexiQaString1 += " " + telf;
            }

            // Título del mensaje success compra
            if (this.labelCredit.getData().getData().get(i).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_PAY_SUCCESS")) {
                // Shown as the screen's main message in flexi_genero_plan.
                flexiMessageError = this.labelCredit.getData().getData().get(i).getLabelValue();
            }

            // Mensaje del success
            if (this.labelCredit.getData().getData().get(i).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_PAY_INFO_SUCCESS")) {
                flexiQaString2 = this.labelCredit.getData().getData().get(i).getLabelValue();
            }

            // Mensaje de estado de cuenta
            if (this.labelCredit.getData().getData().get(i).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_PAY_INFO_STATEMENT_BALANCE")) {
                flexiTxtTextString = this.labelCredit.getData().getData().get(i).getLabelValue();
            }
            // Only card type "5", ignoring case, collects the two extra labels shown in
            // flexiQaTxt2; other types skip both keys.
            if (movCredit.getCardType().equalsIgnoreCase("5")) {
                // Etiqueta 1 Mensaje del success
                if (this.labelCredit.getData().getData().get(i).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_HRTXT_1")) {
                    label1String = this.labelCredit.getData().getData().get(i).getLabelValue();
                }
                // Etiqueta 2 Mensaje del success
                if (this.labelCredit.getData().getData().get(i).getLabelKey().equalsIgnoreCase("FLEXPAYMENTS_LBL_AMOUNT_USE_CARD_BOLD")) {
                    label2String = this.labelCredit.getData().getData().get(i).getLabelValue();
                    if(currentBalance != null && currentBalance.getPercentageToUnblock() != null) {
                        // The {0} placeholder takes the unblock percentage, e.g. "usa el {0}" with
                        // "30%" becomes "usa el 30%". Without a balance or percentage, label 2
                        // keeps the raw placeholder and is not appended to label 1.
                        label2String = label2String.replace("{0}", currentBalance.getPercentageToUnblock());
                        label1String += " " + label2String;
                    }
                }
            }

        }

        // Copied into a final local so the click span below can capture the last phone seen.
        final String phoneNumber = telf;

        // Mensaje con llamada de teléfono
        SpannableString sstr = new SpannableString(flexiQaString1);
        // The tappable range is the first occurrence of telf in the text. With no phone label telf
        // is empty, indexOf gives 0, and the span is empty, so nothing is tappable.
        sstr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View textView) {
                FlexiPaymentStatusFragment.this.callPhone(phoneNumber);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Resolving the link color needs a context at draw time; requireNonNull throws if
                // the fragment is detached by then.
                ds.setColor(ContextCompat.getColor(Objects.requireNonNull(getContext()),R.color.rosaLiverpool));
                ds.setUnderlineText(false);
            }
        }, flexiQaString1.indexOf(telf), flexiQaString1.indexOf(telf) + telf.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        TextView flexiQaTxt = rootView.findViewById(R.id.flexi_qa_txt);
        TextView flexiQaTxt2 = rootView.findViewById(R.id.flexi_qa_txt_2);
        TextView flexiTxtMessage = rootView.findViewById(R.id.flexi_genero_plan);
        TextView flexiTxtStatus = rootView.findViewById(R.id.flexi_txt_status);
        TextView totalAmountNoIntsTxt = rootView.findViewById(R.id.title_total_amount);

        TextView flexiTxtText = rootView.findViewById(R.id.flexi_txt_text);

        flexiTxtMessage.setText(flexiMessageError);
        flexiTxtStatus.setText(flexiQaString2);
        flexiTxtText.setText(flexiTxtTextString);

        totalAmountNoIntsTxt.setText(labelTotalAmountString);

        // LinkMovementMethod is what lets the ClickableSpan receive taps.
        flexiQaTxt.setMovementMethod(LinkMovementMethod.getInstance());
        flexiQaTxt.setText(sstr);

        if (movCredit.getCardType().equalsIgnoreCase("5")) {
            flexiQaTxt2.setVisibility(View.VISIBLE);

            SpannableString sstr2 = new SpannableString(label1String);
            // When label 2 is not inside label 1, for example because the percentage was missing,
            // indexOf returns -1 and setSpan throws; the catch leaves the text without bold. An
            // empty label 2 matches at 0 and gives an empty span.
            try {
                sstr2.setSpan(new StyleSpan(Typeface.BOLD), label1String.indexOf(label2String), label1String.indexOf(label2String) + label2String.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
            }
            flexiQaTxt2.setMovementMethod(LinkMovementMethod.getInstance());
            flexiQaTxt2.setText(sstr2);
        } else {
            flexiQaTxt2.setVisibility(View.GONE);
        }

        // Last four characters of the subtitle, e.g. "Tarjeta 1234" gives "1234"; a subtitle
        // shorter than four characters throws StringIndexOutOfBoundsException.
        String cardLastDigits = movCredit.getSubtitle().substring(movCredit.getSubtitle().length() - 4);
        // Constant success status and code for every event this screen sends.
        String codStatus = "200";
        String status = "Se genero tu plan de pagos";
        String s = movCredit.getCardInfo().getTypeRisk();
        // Only "1", ignoring case, counts as high risk; any other value is low risk, and a null
        // value throws.
        String typeRisk = s.equalsIgnoreCase("1") ? "High Risk" : "Low Risk";
        // "01" is the only value mapped to Cliente; everything else, including an empty string, is
        // Empleado, and a null value throws.
        String customerType = movCredit.getCardInfo().getCustomerType().equals("01") ? "Cliente" : "Empleado";

        // Derived from the risk label, so high risk is the only case reported as disabled.
        String statusCard = typeRisk.equalsIgnoreCase("High Risk") ? "Inhabilitada" : "Habilitada";

        String nombreEvento = "plan_de_pagos";

        // montoMensual repeats the on-screen formatting, so the same locale and parsing rules
        // apply; montoTotal and plazo are the raw preference strings.
        Bundle parametros = new Bundle();
        parametros.putString("screenName", "FlexPaymentPlanScreen");
        parametros.putString("step", "Confitmacion Exitosa");
        parametros.putString("tipoUsuario", customerType);
        parametros.putString("montoTotal", monto);
        parametros.putString("montoMensual", "$" + amountFormat.format(Double.parseDouble(plazoPago.replace(",", ""))));
        parametros.putString("tipoTarjeta", movCredit.getLegalText());
        parametros.putString("tarjetaTitular", movCredit.getPromoCode());
        parametros.putString("tipoRiesgo", typeRisk);
        parametros.putString("ult4Digitos", cardLastDigits);
        parametros.putString("plazo", plazo);
        parametros.putString("status", status);
        parametros.putString("codStatus", codStatus);
        parametros.putString("statusTarjeta", statusCard);

        // Published with the application context, so it does not depend on this fragment's
        // context.
        LiverpoolAnalytics.publish(nombreEvento, parametros,ShoppingAppApplication.getAppContext());

        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle args) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle args) {
        return null;
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on each resume; interactionListener is inherited and used without a null
        // check.
        interactionListener.initCustomHeader(false, true, false, false, false, getString(R.string.flexipayment_title), false);
        interactionListener.hideBackButton();
    }

    /**
     * commit writes synchronously, so cardIdFinish is already stored when onFlexiPaymentFinished
     * runs. If the current activity is not MainActivity, only the id is stored.
     */
    public void finishWithCard() {
        SharedPreferences preferences = getContext().getSharedPreferences("FlexiPaymentData", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("cardIdFinish", movCredit.getCardId());
        editor.commit();


        if (AppSession.getInstance().getCurrentActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) AppSession.getInstance().getCurrentActivity();
            activity.onFlexiPaymentFinished();
        }
    }
}
