/*
 * Gives typed, non-null references to the views of one layout, plus a nested binding for an
 * included toolbar layout. The one-argument inflate delegates to the three-argument inflate, which
 * inflates without attaching and then calls bind; bind looks up each view in a fixed order and
 * passes them all to the private constructor. A missing view makes bind throw with that view's
 * resource name, so an instance only exists when every field is filled. The object stores
 * references only and keeps no other state.
 */
package util.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import mx.com.mitedor.shoppingapp.R;

public final class OtpChooseVerificationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout body;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final Button btnSucursal;

  @NonNull
  public final ConstraintLayout containerNoOptions;

  @NonNull
  public final LinearLayout footerButton;

  @NonNull
  public final ImageView imageBubble;

  @NonNull
  public final ImageView imageLocation;

  @NonNull
  public final ImageView imageOtpValidate;

  /**
   * Unlike the other fields this holds a nested binding rather than a view; the toolbar's own
   * views are reached through that object.
   */
  @NonNull
  public final ToolbarLayoutBinding includeToolbar;

  @NonNull
  public final TextView labelInformative;

  @NonNull
  public final TextView labelVerification;

  @NonNull
  public final FrameLayout linearWrapContainer;

  @NonNull
  public final TextView optionEmail;

  @NonNull
  public final TextView optionSms;

  @NonNull
  public final TextView optionTitle;

  /**
   * Typed as plain View, so any view class under this id is accepted without a cast failure.
   */
  @NonNull
  public final View ordersViewDivider;

  @NonNull
  public final TextView questionLabel;

  @NonNull
  public final RadioButton radioEmail;

  @NonNull
  public final RadioButton radioSms;

  @NonNull
  public final RelativeLayout rlAddress;

  @NonNull
  public final TextView txtEmail;

  @NonNull
  public final TextView txtQuestionIdentity;

  @NonNull
  public final TextView txtQuestionIdentity2;

  @NonNull
  public final TextView txtSms;

  /**
   * Private, so instances come only from bind, which passes a found view or the nested binding for
   * every argument.
   */
  private OtpChooseVerificationBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout body,
      @NonNull Button btnContinue, @NonNull Button btnSucursal,
      @NonNull ConstraintLayout containerNoOptions, @NonNull LinearLayout footerButton,
      @NonNull ImageView imageBubble, @NonNull ImageView imageLocation,
      @NonNull ImageView imageOtpValidate, @NonNull ToolbarLayoutBinding includeToolbar,
      @NonNull TextView labelInformative, @NonNull TextView labelVerification,
      @NonNull FrameLayout linearWrapContainer, @NonNull TextView optionEmail,
      @NonNull TextView optionSms, @NonNull TextView optionTitle,
      @NonNull View ordersViewDivider, @NonNull TextView questionLabel,
      @NonNull RadioButton radioEmail, @NonNull RadioButton radioSms,
      @NonNull RelativeLayout rlAddress, @NonNull TextView txtEmail,
      @NonNull TextView txtQuestionIdentity, @NonNull TextView txtQuestionIdentity2,
      @NonNull TextView txtSms) {
    this.rootView = rootView;
    this.body = body;
    this.btnContinue = btnContinue;
    this.btnSucursal = btnSucursal;
    this.containerNoOptions = containerNoOptions;
    this.footerButton = footerButton;
    this.imageBubble = imageBubble;
    this.imageLocation = imageLocation;
    this.imageOtpValidate = imageOtpValidate;
    this.includeToolbar = includeToolbar;
    this.labelInformative = labelInformative;
    this.labelVerification = labelVerification;
    this.linearWrapContainer = linearWrapContainer;
    this.optionEmail = optionEmail;
    this.optionSms = optionSms;
    this.optionTitle = optionTitle;
    this.ordersViewDivider = ordersViewDivider;
    this.questionLabel = questionLabel;
    this.radioEmail = radioEmail;
    this.radioSms = radioSms;
    this.rlAddress = rlAddress;
    this.txtEmail = txtEmail;
    this.txtQuestionIdentity = txtQuestionIdentity;
    this.txtQuestionIdentity2 = txtQuestionIdentity2;
    this.txtSms = txtSms;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpChooseVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root gets no layout params from a parent and is not
    // attached; the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtpChooseVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout's own root, which bind needs; a
    // non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_otp_choose_verification, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps the returned root unchanged; passing true with a null parent fails
      // here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtpChooseVerificationBinding bind(@NonNull View rootView) {
    // Records which id is being looked up, so after an early break the code below the block can
    // name the missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order and the first null one ends the search, so only the
      // earliest missing view, for example body before btnContinue, is reported.
      id = R.id.body;
      LinearLayout body = rootView.findViewById(R.id.body);
      if (body == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      Button btnContinue = rootView.findViewById(R.id.btnContinue);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_sucursal;
      Button btnSucursal = rootView.findViewById(R.id.btn_sucursal);
      if (btnSucursal == null) {
        break missingId;
      }

      id = R.id.container_no_options;
      ConstraintLayout containerNoOptions = rootView.findViewById(R.id.container_no_options);
      if (containerNoOptions == null) {
        break missingId;
      }

      id = R.id.footer_button;
      LinearLayout footerButton = rootView.findViewById(R.id.footer_button);
      if (footerButton == null) {
        break missingId;
      }

      id = R.id.image_bubble;
      ImageView imageBubble = rootView.findViewById(R.id.image_bubble);
      if (imageBubble == null) {
        break missingId;
      }

      id = R.id.image_location;
      ImageView imageLocation = rootView.findViewById(R.id.image_location);
      if (imageLocation == null) {
        break missingId;
      }

      id = R.id.image_otp_validate;
      ImageView imageOtpValidate = rootView.findViewById(R.id.image_otp_validate);
      if (imageOtpValidate == null) {
        break missingId;
      }

      id = R.id.includeToolbar;
      // The include tag's id is looked up as a plain View because the included layout's root takes
      // that id; this check only proves the view exists.
      View includeToolbar = rootView.findViewById(R.id.includeToolbar);
      if (includeToolbar == null) {
        break missingId;
      }
      // The found root is handed to ToolbarLayoutBinding.bind to build the nested binding; this
      // runs before the later lookups, so anything it throws comes before a view missing further
      // down would be reported.
      ToolbarLayoutBinding binding_includeToolbar = ToolbarLayoutBinding.bind(includeToolbar);

      id = R.id.labelInformative;
      TextView labelInformative = rootView.findViewById(R.id.labelInformative);
      if (labelInformative == null) {
        break missingId;
      }

      id = R.id.labelVerification;
      TextView labelVerification = rootView.findViewById(R.id.labelVerification);
      if (labelVerification == null) {
        break missingId;
      }

      id = R.id.linear_wrap_container;
      FrameLayout linearWrapContainer = rootView.findViewById(R.id.linear_wrap_container);
      if (linearWrapContainer == null) {
        break missingId;
      }

      id = R.id.optionEmail;
      TextView optionEmail = rootView.findViewById(R.id.optionEmail);
      if (optionEmail == null) {
        break missingId;
      }

      id = R.id.optionSms;
      TextView optionSms = rootView.findViewById(R.id.optionSms);
      if (optionSms == null) {
        break missingId;
      }

      id = R.id.optionTitle;
      TextView optionTitle = rootView.findViewById(R.id.optionTitle);
      if (optionTitle == null) {
        break missingId;
      }

      id = R.id.orders_view_divider;
      View ordersViewDivider = rootView.findViewById(R.id.orders_view_divider);
      if (ordersViewDivider == null) {
        break missingId;
      }

      id = R.id.questionLabel;
      TextView questionLabel = rootView.findViewById(R.id.questionLabel);
      if (questionLabel == null) {
        break missingId;
      }

      id = R.id.radioEmail;
      RadioButton radioEmail = rootView.findViewById(R.id.radioEmail);
      if (radioEmail == null) {
        break missingId;
      }

      id = R.id.radioSms;
      RadioButton radioSms = rootView.findViewById(R.id.radioSms);
      if (radioSms == null) {
        break missingId;
      }

      id = R.id.rlAddress;
      RelativeLayout rlAddress = rootView.findViewById(R.id.rlAddress);
      if (rlAddress == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      TextView txtEmail = rootView.findViewById(R.id.txtEmail);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txt_question_identity;
      TextView txtQuestionIdentity = rootView.findViewById(R.id.txt_question_identity);
      if (txtQuestionIdentity == null) {
        break missingId;
      }

      id = R.id.txt_question_identity_2;
      TextView txtQuestionIdentity2 = rootView.findViewById(R.id.txt_question_identity_2);
      if (txtQuestionIdentity2 == null) {
        break missingId;
      }

      id = R.id.txtSms;
      TextView txtSms = rootView.findViewById(R.id.txtSms);
      if (txtSms == null) {
        break missingId;
      }

      // The cast requires the given root to be a FrameLayout; otherwise it throws
      // ClassCastException after all lookups succeeded.
      return new OtpChooseVerificationBinding((FrameLayout) rootView, body, btnContinue,
          btnSucursal, containerNoOptions, footerButton, imageBubble, imageLocation,
          imageOtpValidate, binding_includeToolbar, labelInformative, labelVerification,
          linearWrapContainer, optionEmail, optionSms, optionTitle, ordersViewDivider,
          questionLabel, radioEmail, radioSms, rlAddress, txtEmail, txtQuestionIdentity,
          txtQuestionIdentity2, txtSms);
    }
    // Converts the numeric id to its full resource name, for example
    // "mx.com.mitedor.shoppingapp:id/btnContinue", for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so it reaches whoever called bind or inflate without their having to declare or
    // catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
