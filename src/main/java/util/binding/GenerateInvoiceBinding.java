/*
 * Keeps direct references to the views of the fragment_generate_invoice layout, so callers avoid
 * repeated lookups. inflate creates the layout and hands its root to bind. bind looks up nineteen
 * child views by id in a fixed order and stops at the first one that is absent. Otherwise it
 * passes them all to the private constructor, so every field is final and non-null once an
 * instance exists. getRoot returns the same ConstraintLayout that the lookups ran against.
 */
package util.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import mx.com.mitedor.shoppingapp.R;

/**
 * Instances come only from bind, because the constructor is private; implementing ViewBinding lets
 * getRoot serve wherever a generic binding is expected.
 */
public final class GenerateInvoiceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final Button manualButton;
    @NonNull
    public final Button searchButton;
    @NonNull
    public final CardView requirementCard;
    @NonNull
    public final ConstraintLayout clOne;

    @NonNull
    public final ConstraintLayout clTwo;
    @NonNull
    public final ConstraintLayout clThree;
    @NonNull
    public final ConstraintLayout clFour;

    @NonNull
    public final View dividerOne;
    @NonNull
    public final View dividerTwo;
    @NonNull
    public final View dividerThree;
    @NonNull
    public final TextInputEditText emailInput;
    @NonNull
    public final TextInputEditText rfcInput;
    @NonNull
    public final Guideline guidelineEnd;
    @NonNull
    public final Guideline guidelineStart;
    @NonNull
    public final TextView termsText;
    @NonNull
    public final TextInputLayout emailLayout;
    @NonNull
    public final TextInputLayout rfcLayout;
    @NonNull
    public final TextView facturingCode;
    @NonNull
    public final TextView facturingCodeTwo;


    /**
     * Fields are filled by argument position, and several parameter names differ from the fields
     * they fill: clDesc goes to clOne, clRecycler to clTwo, clFour to clThree, clMain to clFour,
     * guideline2 to guidelineEnd and guideline3 to guidelineStart. When changing bind, match this
     * position list, not the names.
     */
    private GenerateInvoiceBinding(@NonNull ConstraintLayout rootLayout, @NonNull Button manualButton, @NonNull Button searchButton, @NonNull CardView requirementCard, @NonNull ConstraintLayout clDesc, @NonNull ConstraintLayout clRecycler, @NonNull ConstraintLayout clFour, @NonNull ConstraintLayout clMain, @NonNull View divider, @NonNull View divider2, @NonNull View divider3, @NonNull TextInputEditText etEmail, @NonNull TextInputEditText etRfc, @NonNull Guideline guideline2, @NonNull Guideline guideline3, @NonNull TextView textTermsInvoice, @NonNull TextInputLayout tilEmail, @NonNull TextInputLayout tilRfc, @NonNull TextView txtFacturingCode, @NonNull TextView txtFacturingCode2) {
        this.rootLayout = rootLayout;
        this.manualButton = manualButton;
        this.searchButton = searchButton;
        this.requirementCard = requirementCard;
        this.clOne = clDesc;
        this.clTwo = clRecycler;
        this.clThree = clFour;
        this.clFour = clMain;
        this.dividerOne = divider;
        this.dividerTwo = divider2;
        this.dividerThree = divider3;
        this.emailInput = etEmail;
        this.rfcInput = etRfc;
        this.guidelineEnd = guideline2;
        this.guidelineStart = guideline3;
        this.termsText = textTermsInvoice;
        this.emailLayout = tilEmail;
        this.rfcLayout = tilRfc;
        this.facturingCode = txtFacturingCode;
        this.facturingCodeTwo = txtFacturingCode2;
    }


    @NonNull
    public static GenerateInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attachment, so the returned
        // root is detached.
        return inflate(inflater, null, false);
    }


    @NonNull
    public static GenerateInvoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, because with attachment LayoutInflater
        // returns the parent instead of the new layout, and bind needs the layout's own root. The
        // parent is still passed so the root gets layout params suited to that container.
        View root = inflater.inflate(R.layout.fragment_generate_invoice, parent, false);
        // Passing true requires a non-null parent; the root is added to it only after inflation.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    @NonNull
    public static GenerateInvoiceBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the id of the
        // view that was not found.
        int id;
        // Each step sets id, searches for the view and breaks out on null, which skips the
        // constructor and reaches the exception below. The order is fixed, so if both button ids
        // were absent the message would name button_manually_invoice, the first one checked.
        missingId:
        {
            id = R.id.button_manually_invoice;
            Button manualButton = rootView.findViewById(id);
            if (manualButton == null) {
                break missingId;
            }

            id = R.id.button_search_invoice;
            Button searchButton = rootView.findViewById(id);
            if (searchButton == null) {
                break missingId;
            }

            id = R.id.cardview_requirement_invoice;
            CardView requirementCard = rootView.findViewById(id);
            if (requirementCard == null) {
                break missingId;
            }

            id = R.id.cl_1;
            ConstraintLayout clOne = rootView.findViewById(id);
            if (clOne == null) {
                break missingId;
            }

            id = R.id.cl_2;
            ConstraintLayout clTwo = rootView.findViewById(id);
            if (clTwo == null) {
                break missingId;
            }

            id = R.id.cl_3;
            ConstraintLayout clThree = rootView.findViewById(id);
            if (clThree == null) {
                break missingId;
            }

            // This id is cl4, without the underscore used by cl_1 to cl_3.
            id = R.id.cl4;
            ConstraintLayout clFour = rootView.findViewById(id);
            if (clFour == null) {
                break missingId;
            }

            id = R.id.divider_1;
            View dividerOne = rootView.findViewById(id);
            if (dividerOne == null) {
                break missingId;
            }

            id = R.id.divider_2;
            View dividerTwo = rootView.findViewById(id);
            if (dividerTwo == null) {
                break missingId;
            }

            id = R.id.divider_3;
            View dividerThree = rootView.findViewById(id);
            if (dividerThree == null) {
                break missingId;
            }

            id = R.id.et_email;
            TextInputEditText emailInput = rootView.findViewById(id);
            if (emailInput == null) {
                break missingId;
            }

            id = R.id.et_rfc;
            TextInputEditText rfcInput = rootView.findViewById(id);
            if (rfcInput == null) {
                break missingId;
            }

            id = R.id.guideline_margin_end_create_invoice;
            Guideline guidelineEnd = rootView.findViewById(id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = R.id.guideline_margin_start_create_invoice;
            Guideline guidelineStart = rootView.findViewById(id);
            if (guidelineStart == null) {
                break missingId;
            }

            id = R.id.text_terms_invoice;
            TextView termsText = rootView.findViewById(id);
            if (termsText == null) {
                break missingId;
            }

            // emailLayout and rfcLayout are tied to tiLayout1 and tiLayout2 only by these
            // assignments; nothing here links each layout to its edit text.
            id = R.id.tiLayout1;
            TextInputLayout emailLayout = rootView.findViewById(id);
            if (emailLayout == null) {
                break missingId;
            }

            id = R.id.tiLayout2;
            TextInputLayout rfcLayout = rootView.findViewById(id);
            if (rfcLayout == null) {
                break missingId;
            }

            id = R.id.tv_facturing_code;
            TextView facturingCode = rootView.findViewById(id);
            if (facturingCode == null) {
                break missingId;
            }

            id = R.id.tv_facturing_code_2;
            TextView facturingCodeTwo = rootView.findViewById(id);
            if (facturingCodeTwo == null) {
                break missingId;
            }

            // Reached only when all nineteen lookups returned non-null. The arguments follow the
            // constructor's position order, so clThree receives the cl_3 view and clFour receives
            // the cl4 view.
            return new GenerateInvoiceBinding((ConstraintLayout) rootView, manualButton, searchButton, requirementCard, clOne, clTwo, clThree, clFour, dividerOne, dividerTwo, dividerThree, emailInput, rfcInput, guidelineEnd, guidelineStart, termsText, emailLayout, rfcLayout, facturingCode, facturingCodeTwo);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message; it
        // throws Resources.NotFoundException if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers see a NullPointerException whose message ends with the missing view's name; for
        // example, it ends with id/et_rfc when the RFC field is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the object that bind received as rootView.
        return rootLayout;
    }
}
