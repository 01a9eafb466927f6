/*
 * Shows a bottom-sheet dialog announcing an approved card application, filled with seven texts
 * read from a JSON label set held by PropertiesManager. A caller builds it through newInstance,
 * which puts two strings into the arguments bundle. The sheet inflates its layout in onCreateView,
 * and onViewCreated then parses the labels, matches each label key to one of the seven text fields
 * and writes those fields into the matching TextViews. onActivityCreated sets the slide animation
 * on the dialog window, and the close icon dismisses the sheet.
 */
package mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.cardapplystatus.view;

import android.content.Context;
import android.os.Bundle;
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

public class CreditApprovedModalBottomFragmentV2 extends BottomSheetDialogFragment {

    public static final String TAG = "ActionBottomDialog";
    private ImageView imgClose;
    /**
     * Each of txt1 to txt7 starts empty, so a label key missing from the stored set leaves its
     * TextView blank rather than null.
     */
    private String txt1 = "";
    private String txt2 = "";
    private String txt3 = "";
    private String txt4 = "";
    private String txt5 = "";
    private String txt6 = "";
    private String txt7 = "";

    private LabelCreditDto labelCreditDto;

    /**
     * The series value is stored under the key applicationNumber and the folio under
     * customerEmail; setArguments keeps both with the fragment, so they are restored when the
     * framework recreates it.
     */
    public static CreditApprovedModalBottomFragmentV2 newInstance(String series, String folio) {
        CreditApprovedModalBottomFragmentV2 creditApprovedModalBottomFragmentV2 = new CreditApprovedModalBottomFragmentV2();
        Bundle args = new Bundle();
        args.putString("applicationNumber", series);
        args.putString("customerEmail", folio);
        creditApprovedModalBottomFragmentV2.setArguments(args);

        return creditApprovedModalBottomFragmentV2;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog and its window may not exist yet at this point, so both are checked before
        // the animation style is set.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.BottomFragmentAnimation;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_modal_credit_approved_bottom_v2, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        PropertiesManager properties = PropertiesManager.getInstance();

        // Labels are parsed only when the property exists; otherwise labelCreditDto stays null and
        // every text stays empty. Malformed JSON would make Gson throw here.
        if (properties.hasProperty(PropertiesManager.PropertyKey.LabelsCardApplyV2))
            labelCreditDto = new Gson().fromJson(properties.getProperty(PropertiesManager.PropertyKey.LabelsCardApplyV2), LabelCreditDto.class);

        // Map the stored label keys to the texts of the modal
        if (labelCreditDto != null && labelCreditDto.getData() != null && labelCreditDto.getData().getData() != null) {
            // Keys are compared case-insensitively, and each entry fills at most one field. If a
            // key appears twice, the later entry wins: two TITTLE entries leave txt1 holding the
            // second value. Null entries and null keys are skipped, and unknown keys are ignored.
            for (int i = 0; i < labelCreditDto.getData().getData().size(); i++) {
                if (labelCreditDto.getData().getData().get(i) != null) {
                    if (labelCreditDto.getData().getData().get(i).getLabelKey() != null) {

                        if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_MODAL_TDC_APROVED_TITTLE")) {
                            txt1 = labelCreditDto.getData().getData().get(i).getLabelValue();
                        } else if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_MODAL_TDC_APROVED_TEXT_1")) {
                            txt2 = labelCreditDto.getData().getData().get(i).getLabelValue();
                        } else if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_MODAL_TDC_APROVED_SUBTEXT_1")) {
                            txt3 = labelCreditDto.getData().getData().get(i).getLabelValue();
                        } else if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_MODAL_TDC_APROVED_TEXT_2")) {
                            txt4 = labelCreditDto.getData().getData().get(i).getLabelValue();
                        } else if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_MODAL_TDC_APROVED_TEXT_3")) {
                            txt5 = labelCreditDto.getData().getData().get(i).getLabelValue();
                        } else if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_MODAL_TDC_APROVED_TEXT_4")) {
                            txt6 = labelCreditDto.getData().getData().get(i).getLabelValue();
                        } else if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_MODAL_TDC_APROVED_LINK")) {
                            txt7 = labelCreditDto.getData().getData().get(i).getLabelValue();
                        }
                    }
                }
            }
        }

        // These ids must exist in fragment_modal_credit_approved_bottom_v2, or findViewById
        // returns null and the setText calls below throw.
        final TextView txt_1 = view.findViewById(R.id.txt_1);
        final TextView txt_2 = view.findViewById(R.id.txt_2);
        final TextView txt_3 = view.findViewById(R.id.txt_3);
        final TextView txt_4 = view.findViewById(R.id.txt_4);
        final TextView txt_5 = view.findViewById(R.id.txt_5);
        final TextView txt_6 = view.findViewById(R.id.txt_6);
        final TextView txt_7 = view.findViewById(R.id.txt_7);

        txt_1.setText(txt1);
        txt_2.setText(txt2);
        txt_3.setText(txt3);
        txt_4.setText(txt4);
        txt_5.setText(txt5);
        txt_6.setText(txt6);
        txt_7.setText(txt7);

        imgClose = view.findViewById(R.id.imgClose);
        // Closing only dismisses the sheet; no result is passed back to the caller.
        imgClose.setOnClickListener(v -> {
            dismiss();
        });
    }
}
