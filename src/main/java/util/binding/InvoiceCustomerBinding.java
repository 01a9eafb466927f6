/*
 * Keeps typed references to the views of the customer invoice layout. inflate builds the layout
 * and passes its root to bind. bind looks up twelve child views by id in a fixed order and throws
 * at the first one absent, naming that id. Otherwise it builds the binding through the private
 * constructor. clTwo is not looked up like the others: it is the root view itself, so clTwo and
 * getRoot return the same object.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import mx.com.mitedor.shoppingapp.R;

/**
 * Instances can only be created by bind; every field is final and set once.
 */
public final class InvoiceCustomerBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final Button continueButton;
    @NonNull
    public final CardView requirementCard;
    @NonNull
    public final ConstraintLayout clOne;

    /**
     * Holds the view with id cl_2, which this layout provides as a NestedScrollView, not as a
     * ConstraintLayout like cl_1.
     */
    @NonNull
    public final NestedScrollView scrollContainer;

    /**
     * The same object as rootLayout; see bind.
     */
    @NonNull
    public final ConstraintLayout clTwo;
    @NonNull
    public final ConstraintLayout clRecycler;
    @NonNull
    public final View divider;
    @NonNull
    public final Guideline guidelineEnd;
    @NonNull
    public final Guideline guidelineStart;
    @NonNull
    public final RecyclerView invoiceDirections;
    @NonNull
    public final TextView termsText;
    @NonNull
    public final TextView facturingCode;
    @NonNull
    public final TextView facturingCodeTwo;


    /**
     * Stores the arguments by position, so bind must pass them in exactly this order, including
     * the root twice: once as rootLayout and once as clTwo.
     */
    private InvoiceCustomerBinding(@NonNull ConstraintLayout rootLayout, @NonNull Button continueButton, @NonNull CardView requirementCard, @NonNull ConstraintLayout clOne, @NonNull NestedScrollView scrollContainer, @NonNull ConstraintLayout clTwo, @NonNull ConstraintLayout clRecycler, @NonNull View divider, @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart, @NonNull RecyclerView invoiceDirections, @NonNull TextView termsText, @NonNull TextView facturingCode, @NonNull TextView facturingCodeTwo) {
        this.rootLayout = rootLayout;
        this.continueButton = continueButton;
        this.requirementCard = requirementCard;
        this.clOne = clOne;
        this.scrollContainer = scrollContainer;
        this.clTwo = clTwo;
        this.clRecycler = clRecycler;
        this.divider = divider;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.invoiceDirections = invoiceDirections;
        this.termsText = termsText;
        this.facturingCode = facturingCode;
        this.facturingCodeTwo = facturingCodeTwo;
    }


    @NonNull
    public static InvoiceCustomerBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, so the returned root is detached.
        return inflate(inflater, null, false);
    }


    @NonNull
    public static InvoiceCustomerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, because with attachment it would return the
        // parent rather than this layout's root. Attachment is done below so bind still gets the
        // new root.
        View root = inflater.inflate(R.layout.fragment_customer_invoice, parent, false);
        // A non-null parent is required when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    @NonNull
    public static InvoiceCustomerBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so it still names the failing lookup after a break.
        int id;
        // Each step sets id, looks the view up and breaks on null. For example, if
        // rv_invoice_directions is absent, cl_rv, divider_1 and both guidelines have already
        // passed, and the message names rv_invoice_directions.
        missingId:
        {
            id = R.id.button_continue_invoice;
            Button continueButton = rootView.findViewById(id);
            if (continueButton == null) {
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
            // The result is taken as a NestedScrollView, so a different view type under cl_2
            // throws ClassCastException here instead of reaching the break.
            NestedScrollView scrollContainer = rootView.findViewById(id);
            if (scrollContainer == null) {
                break missingId;
            }

            // There is no lookup and no null check: the root is cast directly, which throws
            // ClassCastException before any later id is checked if the root is not a
            // ConstraintLayout.
            ConstraintLayout clTwo = (ConstraintLayout) rootView;

            id = R.id.cl_rv;
            ConstraintLayout clRecycler = rootView.findViewById(id);
            if (clRecycler == null) {
                break missingId;
            }

            id = R.id.divider_1;
            View divider = rootView.findViewById(id);
            if (divider == null) {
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

            id = R.id.rv_invoice_directions;
            RecyclerView invoiceDirections = rootView.findViewById(id);
            if (invoiceDirections == null) {
                break missingId;
            }

            id = R.id.text_terms_invoice;
            TextView termsText = rootView.findViewById(id);
            if (termsText == null) {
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

            // rootView is cast again here for rootLayout, so it fills both the first argument and
            // clTwo.
            return new InvoiceCustomerBinding((ConstraintLayout) rootView, continueButton, requirementCard, clOne, scrollContainer, clTwo, clRecycler, divider, guidelineEnd, guidelineStart, invoiceDirections, termsText, facturingCode, facturingCodeTwo);
        }
        // Resolves the numeric id to its package:type/name form; throws
        // Resources.NotFoundException if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the root that bind received, the same object as clTwo.
        return rootLayout;
    }
}
