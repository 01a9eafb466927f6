/*
 * Shows a bottom sheet that lets the user pick an identification type: voter ID, passport or
 * migration card. newInstance stores the preselected option in the arguments, and setOptions and
 * setListener must be called before the view is created, since onViewCreated reads the flags and
 * later changes call the listener. onViewCreated loads the title and option texts from the remote
 * label property, tags each radio button with its option constant and checks the preselected one.
 * Each later change in the radio group sends the checked button's tag to the listener.
 */
package mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.identityverificationstep.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;

import mx.com.mitedor.atgadapterclient.dto.credit.LabelCreditDto;
import mx.com.mitedor.shoppingapp.R;

import util.navigation2.PropertiesManager;

public class ModalIdentificationsTypeFragment extends
        BottomSheetDialogFragment {


    private ImageView imgClose;
    private LabelCreditDto labelCreditDto;
    /**
     * Set through setOptions; a true value hides the migration card or passport button.
     */
    private boolean isFMS = false;
    private boolean isPassport = false;
    private String title = "";
    private String text1 = "";
    private String ineText = "";
    private String passportText = "";
    private String fms2Text = "";

    /**
     * These option codes are stored as radio button tags and sent back through the listener, so
     * changing them changes what callers receive.
     */
    public static final int INE  = 0;
    public static final int PASAPORTE  = 1;
    public static final int TARJETA  = 2;
    /**
     * Read from the arguments in onViewCreated to choose which button starts checked.
     */
    private int option = INE;

    /**
     * Receives the chosen option code; when it is null, a change is only logged.
     */
    private ModalOptionsType responseListener;
    public interface ModalOptionsType {
        void onListenerSelected(int option);
    }

    /**
     * The option stored here is required: onViewCreated reads it from the arguments without a null
     * check.
     */
    public static ModalIdentificationsTypeFragment newInstance(int opt) {
        ModalIdentificationsTypeFragment myFragment = new ModalIdentificationsTypeFragment();
        Bundle args = new Bundle();
        args.putInt("option", opt);
        myFragment.setArguments(args);
        return myFragment;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Applies the slide animation style to the dialog window, only when both the dialog and
        // its window exist.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.BottomFragmentAnimation;

        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_modal_identification_type_bottom, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PropertiesManager propertiesManager = PropertiesManager.getInstance();
        // Label values are picked by key from the remote label list; a missing property or key
        // leaves that text empty.
        if (propertiesManager.hasProperty(PropertiesManager.PropertyKey.LabelsCardApplyV2)) {
            Gson gson = new Gson();
            labelCreditDto = gson.fromJson(propertiesManager.getProperty(PropertiesManager.PropertyKey.LabelsCardApplyV2), LabelCreditDto.class);
        }
        if (labelCreditDto != null && labelCreditDto.getData() != null && labelCreditDto.getData().getData() != null) {
            for (int i = 0; i < labelCreditDto.getData().getData().size(); i++) {
                if (labelCreditDto.getData().getData().get(i) != null && labelCreditDto.getData().getData().get(i).getLabelKey() != null) {
                    if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_SELECT_ID_MODAL_TITLE")) {
                        title = labelCreditDto.getData().getData().get(i).getLabelValue();
                    } else if (labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_SELECT_ID_MODAL_TEXT_1")) {
                        text1 = labelCreditDto.getData().getData().get(i).getLabelValue();
                    } else if(labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_SELECT_ID_MODAL_INE")) {
                        ineText = labelCreditDto.getData().getData().get(i).getLabelValue();
                    } else if(labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_SELECT_ID_MODAL_PASSPORT")) {
                        passportText =
                                labelCreditDto.getData().getData().get(i).getLabelValue();
                    } else if(labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_SELECT_ID_MODAL_FM2")) {
                        fms2Text = labelCreditDto.getData().getData().get(i).getLabelValue();
                    }
                }
            }
        }
        RadioGroup radioOptions = (RadioGroup) view.findViewById(R.id.radioOptions);
        TextView txtTitle = (TextView)view.findViewById(R.id.txt_title);
        TextView txtDescription = (TextView)view.findViewById(R.id.txt_description_2);
        RadioButton radioIne = (RadioButton) view.findViewById(R.id.radioIne);
        RadioButton radioPasaporte = (RadioButton) view.findViewById(R.id.radioPasaporte);
        RadioButton radioTarjeta = (RadioButton) view.findViewById(R.id.radioTarjeta);
        txtTitle.setText(title);
        txtDescription.setText(text1);
        radioIne.setText(ineText);
        radioPasaporte.setText(passportText);
        radioTarjeta.setText(fms2Text);
        // Tags carry the option code, so the change listener can map any checked button back to a
        // code without comparing view ids.
        radioIne.setTag(INE);
        radioPasaporte.setTag(PASAPORTE);
        radioTarjeta.setTag(TARJETA);
        option = getArguments().getInt("option");

        // 0 checks the voter ID, 1 the passport, and any other value the migration card.
        if(option == INE) {
            radioIne.setChecked(true);
        }else if(option == PASAPORTE) {
            radioPasaporte.setChecked(true);
        }else{
            radioTarjeta.setChecked(true);
        }
        // Hiding only changes visibility; a hidden button that was preselected stays checked.
        if(isFMS){
            radioTarjeta.setVisibility(View.GONE);
        }

        if(isPassport){
            radioPasaporte.setVisibility(View.GONE);
        }

        imgClose = (ImageView) view.findViewById(R.id.imgClose);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModalIdentificationsTypeFragment.this.dismiss();
            }
        });
        // The listener is attached after the initial check, so the preselection itself does not
        // fire a callback.
        radioOptions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(responseListener != null) {
                    // Reads the tag of the newly checked button and unboxes it to the option code.
                    int tag = (Integer) ((RadioButton) view.findViewById(checkedId)).getTag();
                    responseListener.onListenerSelected(tag);
                }else{
                    Log.e("Escuchador", "Escuchador no agregado");
                }
            }
        });
    }

    /**
     * Call this before the user changes the selection; otherwise the change is only logged.
     */
    public void setListener(ModalOptionsType responseListener){

        this.responseListener = responseListener;

    }

    /**
     * Call this before the view is created; the flags are read only in onViewCreated.
     */
    public void setOptions(boolean isFMS, boolean isPassport){
        this.isFMS = isFMS;
        this.isPassport = isPassport;

    }
}
