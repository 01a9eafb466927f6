/*
 * Binds the fragment_otp_code layout to typed view references, so callers reach each view through
 * a final field instead of looking it up. Creation runs from inflate to bind to the private
 * constructor. inflate builds the view tree from the layout. bind finds every required view by id
 * under the given root and stops at the first one that is absent. The constructor only stores what
 * bind found. The object holds no state beyond these references, so a binding stays usable for as
 * long as the view tree it was built from.
 */
package util.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.utils.customviews.PinEntryEditText;

public final class FragmentOtpCodeBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind casts the view it is given to
   * FrameLayout, so the layout's root must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final Button btnContinue;

  /**
   * Most views come in pairs, the second with a 2 suffix, and each is looked up under its own id;
   * both halves are required, so removing either one from the layout makes bind throw.
   */
  @NonNull
  public final Button btnContinue2;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView cardViewSL;

  @NonNull
  public final ImageView closeButton;

  /**
   * Not a view but the binding of the included toolbar layout; bind builds it with
   * ToolbarLayoutBinding.bind from the view found under id includeToolbar, and its views are
   * reached through this object.
   */
  @NonNull
  public final ToolbarLayoutBinding includeToolbar;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView labelData;

  @NonNull
  public final TextView labelData2;

  @NonNull
  public final TextView labelDigits;

  @NonNull
  public final TextView labelDigits2;

  @NonNull
  public final TextView labelForward;

  @NonNull
  public final TextView labelForward2;

  @NonNull
  public final TextView labelInformative;

  @NonNull
  public final TextView labelInformative2;

  @NonNull
  public final LinearLayout linearPinview;

  @NonNull
  public final LinearLayout linearPinview2;

  @NonNull
  public final FrameLayout linearWrapContainer;

  /**
   * Typed as plain View because bind does no cast for it, so any view class under
   * orders_view_divider in the layout fits.
   */
  @NonNull
  public final View ordersViewDivider;

  @NonNull
  public final View ordersViewDivider2;

  /**
   * bind casts these lookups to PinEntryEditText, so the layout must use that class, or a
   * subclass, for both pin ids.
   */
  @NonNull
  public final PinEntryEditText pinEntryEditText;

  @NonNull
  public final PinEntryEditText pinEntryEditText2;

  @NonNull
  public final TextView questionLabel;

  @NonNull
  public final TextView questionLabel2;

  @NonNull
  public final RelativeLayout rlAddress;

  @NonNull
  public final RelativeLayout rlAddress2;

  @NonNull
  public final TextView textTitleOtp;

  @NonNull
  public final Toolbar toolbarModal;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is non-null
   * as the annotations state.
   */
  private FragmentOtpCodeBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout bottomBar,
      @NonNull Button btnContinue, @NonNull Button btnContinue2, @NonNull CardView cardView,
      @NonNull CardView cardViewSL, @NonNull ImageView closeButton,
      @NonNull ToolbarLayoutBinding includeToolbar, @NonNull TextView label,
      @NonNull TextView label2, @NonNull TextView labelData, @NonNull TextView labelData2,
      @NonNull TextView labelDigits, @NonNull TextView labelDigits2,
      @NonNull TextView labelForward, @NonNull TextView labelForward2,
      @NonNull TextView labelInformative, @NonNull TextView labelInformative2,
      @NonNull LinearLayout linearPinview, @NonNull LinearLayout linearPinview2,
      @NonNull FrameLayout linearWrapContainer, @NonNull View ordersViewDivider,
      @NonNull View ordersViewDivider2, @NonNull PinEntryEditText pinEntryEditText,
      @NonNull PinEntryEditText pinEntryEditText2, @NonNull TextView questionLabel,
      @NonNull TextView questionLabel2, @NonNull RelativeLayout rlAddress,
      @NonNull RelativeLayout rlAddress2, @NonNull TextView textTitleOtp,
      @NonNull Toolbar toolbarModal) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnContinue = btnContinue;
    this.btnContinue2 = btnContinue2;
    this.cardView = cardView;
    this.cardViewSL = cardViewSL;
    this.closeButton = closeButton;
    this.includeToolbar = includeToolbar;
    this.label = label;
    this.label2 = label2;
    this.labelData = labelData;
    this.labelData2 = labelData2;
    this.labelDigits = labelDigits;
    this.labelDigits2 = labelDigits2;
    this.labelForward = labelForward;
    this.labelForward2 = labelForward2;
    this.labelInformative = labelInformative;
    this.labelInformative2 = labelInformative2;
    this.linearPinview = linearPinview;
    this.linearPinview2 = linearPinview2;
    this.linearWrapContainer = linearWrapContainer;
    this.ordersViewDivider = ordersViewDivider;
    this.ordersViewDivider2 = ordersViewDivider2;
    this.pinEntryEditText = pinEntryEditText;
    this.pinEntryEditText2 = pinEntryEditText2;
    this.questionLabel = questionLabel;
    this.questionLabel2 = questionLabel2;
    this.rlAddress = rlAddress;
    this.rlAddress2 = rlAddress2;
    this.textTitleOtp = textTitleOtp;
    this.toolbarModal = toolbarModal;
  }

  /**
   * Satisfies ViewBinding with the narrower FrameLayout return type, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes from the XML have nothing to build
   * layout params from and are not applied; use the three-argument form when the parent is known.
   */
  @NonNull
  public static FragmentOtpCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach set to false, so the parent only supplies layout params, and the
   * root is then added by addView; attachToParent true with a null parent fails at addView with a
   * NullPointerException.
   */
  @NonNull
  public static FragmentOtpCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_otp_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws with the root already added to the
    // parent.
    return bind(root);
  }

  /**
   * Looks up each required view under rootView in field order and hands them all to the
   * constructor; findViewById searches the root and its whole subtree. The first lookup that
   * returns null leaves id set to that view's id and breaks out of the block, so only that view is
   * reported and later views are not checked.
   */
  @NonNull
  public static FragmentOtpCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block used as a forward jump: every break lands just past it, where id names the
    // missing view, and only full success reaches the return inside.
    missingId: {
      id = R.id.bottomBar;
      LinearLayout bottomBar = (LinearLayout) rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      Button btnContinue = (Button) rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnContinue2;
      Button btnContinue2 = (Button) rootView.findViewById(id);
      if (btnContinue2 == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = (CardView) rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cardViewSL;
      CardView cardViewSL = (CardView) rootView.findViewById(id);
      if (cardViewSL == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = (ImageView) rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.includeToolbar;
      // Fetched as a plain View because it is the root of the included layout, whose type this
      // class does not fix.
      View includeToolbar = rootView.findViewById(id);
      if (includeToolbar == null) {
        break missingId;
      }
      // Wrapped at once, so the included layout's own views are resolved before the remaining
      // lookups of this layout.
      ToolbarLayoutBinding binding_includeToolbar = ToolbarLayoutBinding.bind(includeToolbar);

      id = R.id.label;
      TextView label = (TextView) rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.label2;
      TextView label2 = (TextView) rootView.findViewById(id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.labelData;
      TextView labelData = (TextView) rootView.findViewById(id);
      if (labelData == null) {
        break missingId;
      }

      id = R.id.labelData2;
      TextView labelData2 = (TextView) rootView.findViewById(id);
      if (labelData2 == null) {
        break missingId;
      }

      id = R.id.labelDigits;
      TextView labelDigits = (TextView) rootView.findViewById(id);
      if (labelDigits == null) {
        break missingId;
      }

      id = R.id.labelDigits2;
      TextView labelDigits2 = (TextView) rootView.findViewById(id);
      if (labelDigits2 == null) {
        break missingId;
      }

      id = R.id.labelForward;
      TextView labelForward = (TextView) rootView.findViewById(id);
      if (labelForward == null) {
        break missingId;
      }

      id = R.id.labelForward2;
      TextView labelForward2 = (TextView) rootView.findViewById(id);
      if (labelForward2 == null) {
        break missingId;
      }

      id = R.id.labelInformative;
      TextView labelInformative = (TextView) rootView.findViewById(id);
      if (labelInformative == null) {
        break missingId;
      }

      id = R.id.labelInformative2;
      TextView labelInformative2 = (TextView) rootView.findViewById(id);
      if (labelInformative2 == null) {
        break missingId;
      }

      id = R.id.linear_pinview;
      LinearLayout linearPinview = (LinearLayout) rootView.findViewById(id);
      if (linearPinview == null) {
        break missingId;
      }

      id = R.id.linear_pinview2;
      LinearLayout linearPinview2 = (LinearLayout) rootView.findViewById(id);
      if (linearPinview2 == null) {
        break missingId;
      }

      id = R.id.linear_wrap_container;
      FrameLayout linearWrapContainer = (FrameLayout) rootView.findViewById(id);
      if (linearWrapContainer == null) {
        break missingId;
      }

      id = R.id.orders_view_divider;
      View ordersViewDivider = rootView.findViewById(id);
      if (ordersViewDivider == null) {
        break missingId;
      }

      id = R.id.orders_view_divider2;
      View ordersViewDivider2 = rootView.findViewById(id);
      if (ordersViewDivider2 == null) {
        break missingId;
      }

      id = R.id.pinEntryEditText;
      PinEntryEditText pinEntryEditText = (PinEntryEditText) rootView.findViewById(id);
      if (pinEntryEditText == null) {
        break missingId;
      }

      id = R.id.pinEntryEditText2;
      PinEntryEditText pinEntryEditText2 = (PinEntryEditText) rootView.findViewById(id);
      if (pinEntryEditText2 == null) {
        break missingId;
      }

      id = R.id.questionLabel;
      TextView questionLabel = (TextView) rootView.findViewById(id);
      if (questionLabel == null) {
        break missingId;
      }

      id = R.id.questionLabel2;
      TextView questionLabel2 = (TextView) rootView.findViewById(id);
      if (questionLabel2 == null) {
        break missingId;
      }

      id = R.id.rlAddress;
      RelativeLayout rlAddress = (RelativeLayout) rootView.findViewById(id);
      if (rlAddress == null) {
        break missingId;
      }

      id = R.id.rlAddress2;
      RelativeLayout rlAddress2 = (RelativeLayout) rootView.findViewById(id);
      if (rlAddress2 == null) {
        break missingId;
      }

      id = R.id.text_title_otp;
      TextView textTitleOtp = (TextView) rootView.findViewById(id);
      if (textTitleOtp == null) {
        break missingId;
      }

      id = R.id.toolbar_modal;
      Toolbar toolbarModal = (Toolbar) rootView.findViewById(id);
      if (toolbarModal == null) {
        break missingId;
      }

      // The cast needs rootView to be a FrameLayout; any other root type throws ClassCastException
      // here, after all lookups have passed.
      return new FragmentOtpCodeBinding((FrameLayout) rootView, bottomBar, btnContinue,
          btnContinue2, cardView, cardViewSL, closeButton, binding_includeToolbar, label, label2,
          labelData, labelData2, labelDigits, labelDigits2, labelForward, labelForward2,
          labelInformative, labelInformative2, linearPinview, linearPinview2, linearWrapContainer,
          ordersViewDivider, ordersViewDivider2, pinEntryEditText, pinEntryEditText2, questionLabel,
          questionLabel2, rlAddress, rlAddress2, textTitleOtp, toolbarModal);
    }
    // Example: if pinEntryEditText2 is absent, id still holds R.id.pinEntryEditText2,
    // getResourceName turns it into a name of the form package:id/pinEntryEditText2, and the
    // exception message carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
