/*
 * Bottom sheet that shows an approved application's number and the customer's email, with a close
 * icon that dismisses it. newApprovedDialog stores both values in the arguments, onViewCreated
 * reads them into the two text views, and onActivityCreated applies the BottomFragmentAnimation
 * style to the dialog window.
 */
package util.cardapply;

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

import mx.com.mitedor.shoppingapp.R;

public class CreditApprovedBottomSheet extends BottomSheetDialogFragment {

    private ImageView closeButton;
    private TextView applicationNumberText;
    private TextView emailText;
    private String applicationNumber = "";
    private String customerEmail = "";



    /**
     * Values travel in the arguments so they survive recreation; onViewCreated expects them there,
     * so the sheet should be built through this method.
     */
    public static CreditApprovedBottomSheet newApprovedDialog(String applicationNumber, String customerEmail){
        CreditApprovedBottomSheet modalCreditApproved = new CreditApprovedBottomSheet();
        Bundle args = new Bundle();
        args.putString("applicationNumber", applicationNumber);
        args.putString("customerEmail", customerEmail);
        modalCreditApproved.setArguments(args);
        return modalCreditApproved;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog or its window can be null, for example when the fragment is shown embedded
        // instead of as a dialog, so the animation is set only when both exist.
        if (getDialog() != null && getDialog().getWindow() != null)
            getDialog().getWindow().getAttributes().windowAnimations = R.style.BottomFragmentAnimation;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_modal_credit_approved_bottom, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments is non-null only when the sheet was built by newApprovedDialog; a missing
        // key yields null text.
        applicationNumber = getArguments().getString("applicationNumber");
        customerEmail = getArguments().getString("customerEmail");

        applicationNumberText = view.findViewById(R.id.txt_application_number);
         emailText = view.findViewById(R.id.txt_customer_email);
        applicationNumberText.setText(applicationNumber);
        emailText.setText(customerEmail);

        closeButton = view.findViewById(R.id.imgClose);
        // Dismissing only removes the sheet; no result is passed back to the fragment that opened
        // it.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
