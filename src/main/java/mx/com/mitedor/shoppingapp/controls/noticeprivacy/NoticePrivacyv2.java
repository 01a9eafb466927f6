/*
 * Privacy notice row whose text and modal contents come from a JSON label set held by
 * PropertiesManager instead of fixed resources. populateLabels parses that JSON into a
 * LabelCreditDto and picks the terms sentence for the Visa or non-Visa card. It stores the modal
 * title, body, link text and URL in fields, and makes the phrase Aviso de privacidad in the
 * sentence tappable. Tapping it publishes an analytics event, then opens a bottom sheet filled
 * from those fields, whose link starts a browser on the stored URL.
 */
package mx.com.mitedor.shoppingapp.controls.noticeprivacy;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import java.util.Objects;

import mx.com.mitedor.atgadapterclient.dto.credit.LabelCreditDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;

import util.navigation2.PropertiesManager;
import util.navigation2.PropertiesManager.PropertyKey;

public class NoticePrivacyv2 extends LinearLayout {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Stays null until a call finds the property; a later call without the property keeps the
     * earlier parse.
     */
    private LabelCreditDto labelCredit;
    /**
     * Empty defaults mean the modal shows a blank title, body and link when no matching label key
     * is found.
     */
    private String modalTitle = "";
    private String modalText = "";
    private String linkText = "";
    private String linkUrl = "";

    public NoticePrivacyv2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Objects.requireNonNull(inflater);
        inflater.inflate(R.layout.notice_privacy, this, true);
    }

    public void populateLabels(boolean isVisa) {
        // Re-parses the JSON on every call that finds the property, replacing any earlier result.
        if (PropertiesManager.getInstance().hasProperty(PropertyKey.LabelsCardApplyV2)) {
            labelCredit = new Gson().fromJson(PropertiesManager.getInstance().getProperty(PropertyKey.LabelsCardApplyV2),
                    LabelCreditDto.class);
        }

        // Stays empty if no label matches the card type, which leaves the row with no text and no
        // link.
        String textPolitics = "";

        if (labelCredit != null && labelCredit.getData() != null && labelCredit.getData().getData() != null) {

            // Keys are compared ignoring case; if a key appears more than once, the last matching
            // entry wins because each match overwrites the field.
            for (int i = 0; i < labelCredit.getData().getData().size(); i++) {
                // Null entries and entries without a key are skipped; the card-type terms check
                // and the modal-field chain below are separate, so each entry is tested against
                // both.
                if (labelCredit.getData().getData().get(i) != null && labelCredit.getData().getData().get(i).getLabelKey() != null) {
                    //Terminos (isVisa)
                    if (isVisa && labelCredit.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_WELCOME_LPC_TERMS_AND_CONDITIONS")) {
                        textPolitics = labelCredit.getData().getData().get(i).getLabelValue();
                    //Terminos (!isVisa)
                    } else if (!isVisa && labelCredit.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_WELCOME_DILISA_TERMS_AND_CONDITIONS")) {
                        textPolitics = labelCredit.getData().getData().get(i).getLabelValue();
                    }
                    //Title
                    if (labelCredit.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_MODAL_TERMS_AND_CONDITIONS_TITLE")) {
                        modalTitle = labelCredit.getData().getData().get(i).getLabelValue();
                    //Body
                    } else if (labelCredit.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_MODAL_TERMS_AND_CONDITIONS_TEXT_1")) {
                        modalText = labelCredit.getData().getData().get(i).getLabelValue();
                    //Link Text
                    } else if (labelCredit.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_MODAL_TERMS_AND_CONDITIONS_TEXT_LINK_2")) {
                        linkText = labelCredit.getData().getData().get(i).getLabelValue();
                    //Link Url
                    } else if (labelCredit.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_MODAL_TERMS_AND_CONDITIONS_LINK")) {
                        linkUrl = labelCredit.getData().getData().get(i).getLabelValue();
                    }
                }
            }
        }

        SpannableString stringPrivacy = new SpannableString(textPolitics);
        ClickableSpan clickableSpanPrivacy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {

                // Analytics fire on each tap before the sheet opens; the card type label depends
                // on the isVisa flag from the populateLabels call that built this span.
                Bundle params = new Bundle();
                params.putString(getResources().getString(R.string.screen_name_tag), "InitRequestCreditCard");
                params.putString(getResources().getString(R.string.step_tag), "Aviso De Privacidad");
                if (isVisa) {
                    params.putString(getResources().getString(R.string.type_card_tag), "Acme VISA");
                } else {
                    params.putString(getResources().getString(R.string.type_card_tag), "Acme");
                }
                LiverpoolAnalytics.publish(getResources().getString(R.string.request_card_tag), params, mx.com.mitedor.shoppingapp.application.ShoppingAppApplication.getAppContext());

                BottomSheetDialog dialog = new BottomSheetDialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Cancelable, so back or a tap outside closes the sheet as well as the close icon.
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.fragment_privacy_and_terms_v2);

                TextView titlePrivacy = dialog.findViewById(R.id.title_privacy);
                TextView txtDescription = dialog.findViewById(R.id.txt_description);
                TextView textViewLink = dialog.findViewById(R.id.text_link_lpc);

                // The modal fields are read when the sheet opens, so they reflect the latest
                // populateLabels call, not necessarily the one that created this span.
                titlePrivacy.setText(modalTitle);
                txtDescription.setText(modalText);
                textViewLink.setText(linkText);

                textViewLink.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                                linkUrl));
                        context.startActivity(browserIntent);
                    }
                });

                ImageView closeNoticePrivacy = dialog.findViewById(R.id.close_notice_privacy);
                closeNoticePrivacy.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(Objects.requireNonNull(getContext()),
                        R.color.rosaLiverpool));
                ds.setUnderlineText(false);
            }
        };

        // The match is case-sensitive and covers the 19 characters of Aviso de privacidad; for
        // example, in Acepto el Aviso de privacidad it starts at 10 and the span runs from 10 up
        // to 29. If the phrase is absent, the text is shown without a link.
        int firstIndex = textPolitics.indexOf("Aviso de privacidad");
        if (firstIndex >= 0) {
            stringPrivacy.setSpan(clickableSpanPrivacy, firstIndex, firstIndex + 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The span only reacts to taps because LinkMovementMethod is set on the text view.
        TextView titleModal = findViewById(R.id.text_accept_politics);
        titleModal.setMovementMethod(LinkMovementMethod.getInstance());
        titleModal.setText(stringPrivacy);
    }
}
