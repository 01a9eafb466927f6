/*
 * Holds typed references to the views of a toolbar layout rooted at a RelativeLayout: three image
 * views, two titles, a Toolbar and two ConstraintLayout containers. Instances come only from bind,
 * which looks up all eight views by id in a fixed order and throws an exception naming the first
 * id it does not find. There is no inflate method, so the caller inflates the layout and passes
 * its root to bind.
 */
package util.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.view.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Fields are final and set once through bind, so each one is non-null in a built binding.
 */
public final class ToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView back2;

  @NonNull
  public final ImageView back3;

  @NonNull
  public final TextView textTitleOtp2;

  @NonNull
  public final TextView textTitleOtp3;

  @NonNull
  public final Toolbar toolbarPink;

  @NonNull
  public final ConstraintLayout toolbarThemeDefault;

  @NonNull
  public final ConstraintLayout toolbarThemeModal;

  private ToolbarLayoutBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView back,
      @NonNull ImageView back2, @NonNull ImageView back3, @NonNull TextView textTitleOtp2,
      @NonNull TextView textTitleOtp3, @NonNull Toolbar toolbarPink,
      @NonNull ConstraintLayout toolbarThemeDefault,
      @NonNull ConstraintLayout toolbarThemeModal) {
    this.rootLayout = rootLayout;
    this.back = back;
    this.back2 = back2;
    this.back3 = back3;
    this.textTitleOtp2 = textTitleOtp2;
    this.textTitleOtp3 = textTitleOtp3;
    this.toolbarPink = toolbarPink;
    this.toolbarThemeDefault = toolbarThemeDefault;
    this.toolbarThemeModal = toolbarThemeModal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ToolbarLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing
    int id;
    // A failed lookup breaks out with id left at that view's id, so the exception names it; the
    // return runs only if all eight lookups succeed.
    missingId: {
      // The id for back comes from the imported R class, while each later id is qualified with the
      // app package's R class.
      id = R.id.back;
      ImageView back = (ImageView) rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = mx.com.mitedor.shoppingapp.R.id.back2;
      ImageView back2 = (ImageView) rootView.findViewById(id);
      if (back2 == null) {
        break missingId;
      }

      id = mx.com.mitedor.shoppingapp.R.id.back3;
      ImageView back3 = (ImageView) rootView.findViewById(id);
      if (back3 == null) {
        break missingId;
      }

      id = mx.com.mitedor.shoppingapp.R.id.text_title_otp_2;
      TextView textTitleOtp2 = (TextView) rootView.findViewById(id);
      if (textTitleOtp2 == null) {
        break missingId;
      }

      id = mx.com.mitedor.shoppingapp.R.id.text_title_otp_3;
      TextView textTitleOtp3 = (TextView) rootView.findViewById(id);
      if (textTitleOtp3 == null) {
        break missingId;
      }

      id = mx.com.mitedor.shoppingapp.R.id.toolbar_pink;
      Toolbar toolbarPink = (Toolbar) rootView.findViewById(id);
      if (toolbarPink == null) {
        break missingId;
      }

      id = mx.com.mitedor.shoppingapp.R.id.toolbarThemeDefault;
      ConstraintLayout toolbarThemeDefault = (ConstraintLayout) rootView.findViewById(id);
      if (toolbarThemeDefault == null) {
        break missingId;
      }

      id = mx.com.mitedor.shoppingapp.R.id.toolbarThemeModal;
      ConstraintLayout toolbarThemeModal = (ConstraintLayout) rootView.findViewById(id);
      if (toolbarThemeModal == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException.
      return new ToolbarLayoutBinding((RelativeLayout) rootView, back, back2, back3, textTitleOtp2,
          textTitleOtp3, toolbarPink, toolbarThemeDefault, toolbarThemeModal);
    }
    // Resolves the failed id to its resource name before throwing, so the message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
