/*
 * Binds the fragment_privacy layout to typed references for a divider and two text views, by the
 * same path as FragmentOtpCodeBinding: inflate builds the tree, bind finds each view by id, and
 * the private constructor stores them. There is no one-argument inflate, so callers always pass a
 * parent and the attach flag.
 */
package util.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mx.com.mitedor.shoppingapp.R;

public final class FragmentPrivacyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Filled from the view with id divider_1, so the field name and the layout id differ; renaming
   * either side needs the lookup in bind to follow.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView txtCancelAccount;

  @NonNull
  public final TextView txtPrivacy;

  private FragmentPrivacyBinding(@NonNull FrameLayout rootView, @NonNull View divider,
      @NonNull TextView txtCancelAccount, @NonNull TextView txtPrivacy) {
    this.rootView = rootView;
    this.divider = divider;
    this.txtCancelAccount = txtCancelAccount;
    this.txtPrivacy = txtPrivacy;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so parent only gives layout params; attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivacyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaks with id set to the first absent view, which is then reported by resource name; when
    // all three views exist, the block returns the binding.
    missingId: {
      id = R.id.divider_1;
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.txt_cancel_account;
      TextView txtCancelAccount = (TextView) rootView.findViewById(id);
      if (txtCancelAccount == null) {
        break missingId;
      }

      id = R.id.txtPrivacy;
      TextView txtPrivacy = (TextView) rootView.findViewById(id);
      if (txtPrivacy == null) {
        break missingId;
      }

      return new FragmentPrivacyBinding((FrameLayout) rootView, divider1, txtCancelAccount,
          txtPrivacy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
