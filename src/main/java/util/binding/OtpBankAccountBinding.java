/*
 * Gives typed access to the views of the activity_otp_ba_data layout: a close button, two cards,
 * two buttons, labels, point rows and a title. The inflate overloads inflate that layout and then
 * call bind. bind resolves each required id in a fixed order, throws on the first one it cannot
 * find, and otherwise stores every view in final fields. getRoot returns the FrameLayout that bind
 * received.
 */
package util.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import mx.com.mitedor.shoppingapp.R;

/**
 * ViewBinding for the activity_otp_ba_data layout
 */
public final class OtpBankAccountBinding implements ViewBinding {
    /**
     * Private and returned only by getRoot; bind casts the view it receives to FrameLayout, so the
     * layout root must be one.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final CardView cardViewHeader;
    @NonNull
    public final Button changeButton1;
    @NonNull
    public final Button changeButton2;
    @NonNull
    public final TextView informativeLabel;
    @NonNull
    public final TextView pointLabel1;
    @NonNull
    public final TextView pointLabel2;
    @NonNull
    public final LinearLayout pointLayout1;
    @NonNull
    public final LinearLayout pointLayout2;
    @NonNull
    public final LinearLayout separatorButtons;
    @NonNull
    public final TextView title;

    /**
     * Private so that only bind creates instances, after every view has been found; it only stores
     * the references.
     */
    private OtpBankAccountBinding(@NonNull FrameLayout rootView, @NonNull ImageButton closeButton, @NonNull CardView cardView, @NonNull CardView cardViewHeader, @NonNull Button changeButton1, @NonNull Button changeButton2, @NonNull TextView informativeLabel, @NonNull TextView pointLabel1, @NonNull TextView pointLabel2, @NonNull LinearLayout pointLayout1, @NonNull LinearLayout pointLayout2, @NonNull LinearLayout separatorButtons, @NonNull TextView title) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.cardView = cardView;
        this.cardViewHeader = cardViewHeader;
        this.changeButton1 = changeButton1;
        this.changeButton2 = changeButton2;
        this.informativeLabel = informativeLabel;
        this.pointLabel1 = pointLabel1;
        this.pointLabel2 = pointLabel2;
        this.pointLayout1 = pointLayout1;
        this.pointLayout2 = pointLayout2;
        this.separatorButtons = separatorButtons;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut with no parent and no attaching, so the inflated root gets no layout params from a
     * parent.
     */
    @NonNull
    public static OtpBankAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OtpBankAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_otp_ba_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attaching, so a missing view throws only once the root is already
        // in the parent.
        return bind(root);
    }

    /**
     * Same lookup scheme as CouponBinding.bind. Each findViewById result is cast to the declared
     * type on assignment, and a labeled block jumps to the throw at the first null, leaving id set
     * to the missing view.
     */
    @NonNull
    public static OtpBankAccountBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnClose;
            ImageButton closeButton = rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.cardView;
            CardView cardView = rootView.findViewById(id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.cardViewHeader;
            CardView cardViewHeader = rootView.findViewById(id);
            if (cardViewHeader == null) {
                break missingId;
            }

            // Ids whose names say label resolve here to Button views; a view of another class
            // under these ids throws ClassCastException rather than reaching the null check.
            id = R.id.labelChangeButton1;
            Button changeButton1 = rootView.findViewById(id);
            if (changeButton1 == null) {
                break missingId;
            }

            id = R.id.labelChangeButton2;
            Button changeButton2 = rootView.findViewById(id);
            if (changeButton2 == null) {
                break missingId;
            }

            id = R.id.labelInformative;
            TextView informativeLabel = rootView.findViewById(id);
            if (informativeLabel == null) {
                break missingId;
            }

            id = R.id.labelPoint1;
            TextView pointLabel1 = rootView.findViewById(id);
            if (pointLabel1 == null) {
                break missingId;
            }

            id = R.id.labelPoint2;
            TextView pointLabel2 = rootView.findViewById(id);
            if (pointLabel2 == null) {
                break missingId;
            }

            id = R.id.linearPoint1;
            LinearLayout pointLayout1 = rootView.findViewById(id);
            if (pointLayout1 == null) {
                break missingId;
            }

            id = R.id.linearPoint2;
            LinearLayout pointLayout2 = rootView.findViewById(id);
            if (pointLayout2 == null) {
                break missingId;
            }

            id = R.id.linear_separator_buttons;
            LinearLayout separatorButtons = rootView.findViewById(id);
            if (separatorButtons == null) {
                break missingId;
            }

            // Unlike every other lookup here, this id comes from a different R class than the
            // app's own, so the layout must use that exact id for its title view.
            id = com.facebook.R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeeded; the FrameLayout cast fails if the
            // root is another type.
            return new OtpBankAccountBinding((FrameLayout) rootView, closeButton, cardView,
                    cardViewHeader, changeButton1, changeButton2, informativeLabel, pointLabel1,
                    pointLabel2, pointLayout1, pointLayout2, separatorButtons, title);
        }
        // Converts the last id tried into its package:type/entry resource name. For example, if
        // labelPoint2 is absent, the first seven lookups have passed and the message names that
        // entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
