/*
 * Gives typed, non-null references to the views of one inflated layout, so callers skip their own
 * lookups. Callers use inflate to create the hierarchy or bind for a view that is already
 * inflated; inflate hands its result to bind, which looks each view up in turn and passes them all
 * to the private constructor. If any lookup fails, bind throws instead of returning a partly
 * filled object, so once an instance exists each public field holds a view. An instance only
 * stores these references and keeps no other state.
 */
package util.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import mx.com.mitedor.shoppingapp.R;

public final class OfflineModeBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot; bind fills it by casting the view it was given, so
   * it is that same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardBarcode;

  @NonNull
  public final ConstraintLayout constraintLoginMember;

  @NonNull
  public final ConstraintLayout constraintGuestMember;

  /**
   * The eight guidelines are looked up and kept like any other view, so removing one from the
   * layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline10;

  @NonNull
  public final Guideline guideline11;

  @NonNull
  public final Guideline guideline12;

  @NonNull
  public final Guideline guideline13;

  @NonNull
  public final Guideline guideline14;

  @NonNull
  public final Guideline guideline15;

  @NonNull
  public final Guideline guideline16;

  @NonNull
  public final Guideline guideline17;

  @NonNull
  public final ImageView imageBarcodeCard;

  @NonNull
  public final LinearLayout linearOfflineEventsDetails;

  @NonNull
  public final RelativeLayout relativeFirstInfo;

  /**
   * Typed AppCompatTextView, unlike most text fields here; bind assigns the lookup result to this
   * type, so the view under this id must be that class or a subclass, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final AppCompatTextView txtDescriptionMemberId;

  @NonNull
  public final TextView txtGuestMemberId;

  @NonNull
  public final TextView txtIdeventBottom;

  @NonNull
  public final TextView txtItemTitleEventOffline;

  @NonNull
  public final TextView txtMemberIdSub;

  @NonNull
  public final TextView txtMemberIdUse1;

  @NonNull
  public final TextView txtMemberIdUse2;

  @NonNull
  public final TextView txtMemberIdUse3;

  @NonNull
  public final AppCompatTextView txtMemberIdUsername;

  @NonNull
  public final TextView txtMemberId;

  /**
   * Private, so instances come only from bind, which passes a found view for every argument; the
   * constructor stores them without further checks.
   */
  private OfflineModeBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardBarcode,
      @NonNull ConstraintLayout constraintLoginMember,
      @NonNull ConstraintLayout constraintGuestMember, @NonNull Guideline guideline10,
      @NonNull Guideline guideline11, @NonNull Guideline guideline12,
      @NonNull Guideline guideline13, @NonNull Guideline guideline14,
      @NonNull Guideline guideline15, @NonNull Guideline guideline16,
      @NonNull Guideline guideline17, @NonNull ImageView imageBarcodeCard,
      @NonNull LinearLayout linearOfflineEventsDetails,
      @NonNull RelativeLayout relativeFirstInfo,
      @NonNull AppCompatTextView txtDescriptionMemberId, @NonNull TextView txtGuestMemberId,
      @NonNull TextView txtIdeventBottom, @NonNull TextView txtItemTitleEventOffline,
      @NonNull TextView txtMemberIdSub, @NonNull TextView txtMemberIdUse1,
      @NonNull TextView txtMemberIdUse2, @NonNull TextView txtMemberIdUse3,
      @NonNull AppCompatTextView txtMemberIdUsername, @NonNull TextView txtMemberId) {
    this.rootView = rootView;
    this.cardBarcode = cardBarcode;
    this.constraintLoginMember = constraintLoginMember;
    this.constraintGuestMember = constraintGuestMember;
    this.guideline10 = guideline10;
    this.guideline11 = guideline11;
    this.guideline12 = guideline12;
    this.guideline13 = guideline13;
    this.guideline14 = guideline14;
    this.guideline15 = guideline15;
    this.guideline16 = guideline16;
    this.guideline17 = guideline17;
    this.imageBarcodeCard = imageBarcodeCard;
    this.linearOfflineEventsDetails = linearOfflineEventsDetails;
    this.relativeFirstInfo = relativeFirstInfo;
    this.txtDescriptionMemberId = txtDescriptionMemberId;
    this.txtGuestMemberId = txtGuestMemberId;
    this.txtIdeventBottom = txtIdeventBottom;
    this.txtItemTitleEventOffline = txtItemTitleEventOffline;
    this.txtMemberIdSub = txtMemberIdSub;
    this.txtMemberIdUse1 = txtMemberIdUse1;
    this.txtMemberIdUse2 = txtMemberIdUse2;
    this.txtMemberIdUse3 = txtMemberIdUse3;
    this.txtMemberIdUsername = txtMemberIdUsername;
    this.txtMemberId = txtMemberId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfflineModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the layout's own root rather
    // than the parent, which is what bind must receive; a non-null parent still supplies the
    // root's layout params.
    View root = inflater.inflate(R.layout.fragment_mode_offline_liverpool_id, parent, false);
    // Attaching by hand keeps the returned root unchanged; attachToParent true with a null parent
    // fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfflineModeBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so when a lookup returns null and the block is left
    // early, id still names the view that was missing.
    int id;
    // Labeled block: every failed lookup breaks out of it, and only the path where all lookups
    // succeed reaches the return inside it.
    missingId: {
      // Lookups run in this fixed order and stop at the first absent view, so with two views
      // missing only the earlier one, for example card_barcode_id before guideline10, is named in
      // the exception.
      id = R.id.card_barcode_id;
      CardView cardBarcode = rootView.findViewById(R.id.card_barcode_id);
      if (cardBarcode == null) {
        break missingId;
      }

      id = R.id.constraint_login_liver_id;
      ConstraintLayout constraintLoginMember = rootView.findViewById(R.id.constraint_login_liver_id);
      if (constraintLoginMember == null) {
        break missingId;
      }

      id = R.id.contrait_guest_liverpool_id;
      ConstraintLayout constraintGuestMember = rootView.findViewById(R.id.contrait_guest_liverpool_id);
      if (constraintGuestMember == null) {
        break missingId;
      }

      id = R.id.guideline10;
      Guideline guideline10 = rootView.findViewById(R.id.guideline10);
      if (guideline10 == null) {
        break missingId;
      }

      id = R.id.guideline11;
      Guideline guideline11 = rootView.findViewById(R.id.guideline11);
      if (guideline11 == null) {
        break missingId;
      }

      id = R.id.guideline12;
      Guideline guideline12 = rootView.findViewById(R.id.guideline12);
      if (guideline12 == null) {
        break missingId;
      }

      id = R.id.guideline13;
      Guideline guideline13 = rootView.findViewById(R.id.guideline13);
      if (guideline13 == null) {
        break missingId;
      }

      id = R.id.guideline14;
      Guideline guideline14 = rootView.findViewById(R.id.guideline14);
      if (guideline14 == null) {
        break missingId;
      }

      id = R.id.guideline15;
      Guideline guideline15 = rootView.findViewById(R.id.guideline15);
      if (guideline15 == null) {
        break missingId;
      }

      id = R.id.guideline16;
      Guideline guideline16 = rootView.findViewById(R.id.guideline16);
      if (guideline16 == null) {
        break missingId;
      }

      id = R.id.guideline17;
      Guideline guideline17 = rootView.findViewById(R.id.guideline17);
      if (guideline17 == null) {
        break missingId;
      }

      id = R.id.image_barcode_card;
      ImageView imageBarcodeCard = rootView.findViewById(R.id.image_barcode_card);
      if (imageBarcodeCard == null) {
        break missingId;
      }

      id = R.id.linear_offline_events_details;
      LinearLayout linearOfflineEventsDetails = rootView.findViewById(R.id.linear_offline_events_details);
      if (linearOfflineEventsDetails == null) {
        break missingId;
      }

      id = R.id.relative_first_info;
      RelativeLayout relativeFirstInfo = rootView.findViewById(R.id.relative_first_info);
      if (relativeFirstInfo == null) {
        break missingId;
      }

      id = R.id.txt_description_Liver_id;
      AppCompatTextView txtDescriptionMemberId = rootView.findViewById(R.id.txt_description_Liver_id);
      if (txtDescriptionMemberId == null) {
        break missingId;
      }

      id = R.id.txt_gest_liveri_id;
      TextView txtGuestMemberId = rootView.findViewById(R.id.txt_gest_liveri_id);
      if (txtGuestMemberId == null) {
        break missingId;
      }

      id = R.id.txt_idevent_bottom;
      TextView txtIdeventBottom = rootView.findViewById(R.id.txt_idevent_bottom);
      if (txtIdeventBottom == null) {
        break missingId;
      }

      id = R.id.txt_item_title_event_offline;
      TextView txtItemTitleEventOffline = rootView.findViewById(R.id.txt_item_title_event_offline);
      if (txtItemTitleEventOffline == null) {
        break missingId;
      }

      id = R.id.txt_Liver_id_sub;
      TextView txtMemberIdSub = rootView.findViewById(R.id.txt_Liver_id_sub);
      if (txtMemberIdSub == null) {
        break missingId;
      }

      id = R.id.txt_Liver_id_use1;
      TextView txtMemberIdUse1 = rootView.findViewById(R.id.txt_Liver_id_use1);
      if (txtMemberIdUse1 == null) {
        break missingId;
      }

      id = R.id.txt_Liver_id_use2;
      TextView txtMemberIdUse2 = rootView.findViewById(R.id.txt_Liver_id_use2);
      if (txtMemberIdUse2 == null) {
        break missingId;
      }

      id = R.id.txt_Liver_id_use3;
      TextView txtMemberIdUse3 = rootView.findViewById(R.id.txt_Liver_id_use3);
      if (txtMemberIdUse3 == null) {
        break missingId;
      }

      id = R.id.txt_Liver_id_username;
      AppCompatTextView txtMemberIdUsername = rootView.findViewById(R.id.txt_Liver_id_username);
      if (txtMemberIdUsername == null) {
        break missingId;
      }

      id = R.id.txt_liveri_id;
      TextView txtMemberId = rootView.findViewById(R.id.txt_liveri_id);
      if (txtMemberId == null) {
        break missingId;
      }

      // The cast requires the given view itself to be a ConstraintLayout; any other root type
      // throws ClassCastException here, after every child lookup has already succeeded.
      return new OfflineModeBinding((ConstraintLayout) rootView, cardBarcode,
          constraintLoginMember, constraintGuestMember, guideline10, guideline11, guideline12,
          guideline13, guideline14, guideline15, guideline16, guideline17, imageBarcodeCard,
          linearOfflineEventsDetails, relativeFirstInfo, txtDescriptionMemberId, txtGuestMemberId,
          txtIdeventBottom, txtItemTitleEventOffline, txtMemberIdSub, txtMemberIdUse1, txtMemberIdUse2,
          txtMemberIdUse3, txtMemberIdUsername, txtMemberId);
    }
    // Turns the numeric id into its full name, for example
    // "mx.com.mitedor.shoppingapp:id/card_barcode_id", so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind or inflate are not forced to catch it
    // and it reaches whoever called them.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
