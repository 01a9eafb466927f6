/*
 * Shows a bottom sheet about a virtual card whose texts come from a JSON property parsed with Gson
 * into LabelCreditDto. Label entries are matched by key, ignoring case, into seven string fields,
 * which are then written to seven text views. The card passed to setModel travels in the arguments
 * and only decides whether the fifth description is shown. The first description is coloured over
 * the site address inside it.
 */
package util.credit4;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;

import mx.com.mitedor.atgadapterclient.dto.credit.LabelCreditDto;
import mx.com.mitedor.shoppingapp.R;

import util.navigation2.PropertiesManager;
import util.cardmodel.CreditOptions;

public class VirtualCardModalFragment extends BottomSheetDialogFragment {
    private TextView cardTitle;
    private TextView title;
    private TextView description1;
    private TextView description2;
    private TextView description3;
    private TextView description4;
    private TextView description5;
    private ImageView closeButton;
    private LabelCreditDto labels;


    /**
     * These default to empty strings, so a label that is absent leaves its view blank. A label
     * that is present with a null value overwrites its field with null, except text1, which is
     * guarded below.
     */
    private String modalTitle = "";
    private String text1 = "";
    private String subtitle1 = "";
    private String text2 = "";
    private String text3 = "";
    private String subtext3 = "";
    private String text4 = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.BottomFragmentAnimation;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_modal_card_virtual_bottom, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cardTitle = view.findViewById(R.id.txt_title_card);
        title = view.findViewById(R.id.txt_title);
        description1 = view.findViewById(R.id.txt_description_1);
        description2 = view.findViewById(R.id.txt_description_2);
        description3 = view.findViewById(R.id.txt_description_3);
        description4 = view.findViewById(R.id.txt_description_4);
        description5 = view.findViewById(R.id.txt_description_5);
        CreditOptions creditCard = null;
        if (null != getArguments()) {
            // With no arguments or no "model" key, creditCard stays null, and the fifth
            // description is then shown.
            creditCard = (CreditOptions) getArguments().getParcelable("model");
        }

        // Without the property, labels is never parsed, the loop is skipped, and every text stays
        // empty.
        if (PropertiesManager.getInstance().hasProperty(PropertiesManager.PropertyKey.LabelsCardApplyV2)) {
            Gson gson = new Gson();
            labels = gson.fromJson(PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.LabelsCardApplyV2), LabelCreditDto.class);
        }

        if (labels != null && labels.getData() != null && labels.getData().getData() != null) {
            // The entries are scanned in order and assigned by key, so if a key appears more than
            // once the last value wins. Keys that match none of the seven are ignored.
            for (int index = 0; index < labels.getData().getData().size(); index++) {
                if (labels.getData().getData().get(index) != null && labels.getData().getData().get(index).getLabelKey() != null) {
                    if (labels.getData().getData().get(index).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_VIRTUAL_CARD_MODAL_TITLE")) {
                        modalTitle = labels.getData().getData().get(index).getLabelValue();
                    } else if (labels.getData().getData().get(index).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_VIRTUAL_CARD_MODAL_TEXT_1")) {
                        // text1 is the only value guarded against null because it is later passed
                        // to SpannableString and split, which need a non-null string.
                        text1 = labels.getData().getData().get(index).getLabelValue() != null ? labels.getData().getData().get(index).getLabelValue() : "";
                    } else if (labels.getData().getData().get(index).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_VIRTUAL_CARD_MODAL_SUBTITLE1")) {
                        subtitle1 = labels.getData().getData().get(index).getLabelValue();
                    } else if (labels.getData().getData().get(index).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_VIRTUAL_CARD_MODAL_TEXT_2")) {
                        text2 = labels.getData().getData().get(index).getLabelValue();
                    } else if (labels.getData().getData().get(index).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_VIRTUAL_CARD_MODAL_TEXT_3")) {
                        text3 = labels.getData().getData().get(index).getLabelValue();
                    } else if (labels.getData().getData().get(index).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_VIRTUAL_CARD_MODAL_SUBTEXT_3")) {
                        subtext3 = labels.getData().getData().get(index).getLabelValue();
                    } else if (labels.getData().getData().get(index).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_VIRTUAL_CARD_MODAL_TEXT_4")) {
                        text4 = labels.getData().getData().get(index).getLabelValue();
                    }
                }
            }
        }

        closeButton = view.findViewById(R.id.imgClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // description1 is not set here because it gets a coloured span at the end of this method.
        cardTitle.setText(modalTitle);
        title.setText(subtitle1);
        description2.setText(text2);
        description3.setText(text3);
        description4.setText(subtext3);
        description5.setText(text4);

        if (creditCard != null) {
            // Only these two ids, compared ignoring case, hide the fifth description (text4).
            // getTermsUrl must be non-null when a card is present.
            if (creditCard.getTermsUrl().equalsIgnoreCase("Liverpool") || creditCard.getTermsUrl().equalsIgnoreCase("DIL-LIV")) {
                description5.setVisibility(View.GONE);
            } else {
                description5.setVisibility(View.VISIBLE);
            }
        } else {
            description5.setVisibility(View.VISIBLE);
        }


        // Colours the 20-character site address inside the first description
        SpannableString ss = new SpannableString(text1);
        // split treats its argument as a regular expression, so each dot matches any character.
        // partes[0] is the text before the first match, or the whole text if nothing matches. An
        // empty text1 yields a single empty element.
        String partes[] = text1.split("www.shopsite.example");
        if (partes[0].length() + 20 <= text1.length()) {
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.rosaLiverpool)), partes[0].length(), partes[0].length() + 20, 0);
        }
        description1.setText(ss);
    }

    /**
     * The card travels as a Parcelable argument, so onViewCreated can still read it after the
     * framework recreates the fragment.
     */
    public void setModel(CreditOptions model) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putParcelable("model", model);
        setArguments(args);
    }
}
