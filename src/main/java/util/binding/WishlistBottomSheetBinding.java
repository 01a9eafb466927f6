/*
 * Declares the typed view fields and the bindable listName variable for the
 * fragment_wishlist_bottom_sheet data-binding layout, and leaves the variable setter abstract for
 * WishlistBottomSheetBindingImpl to supply. The static inflate methods go through
 * ViewDataBinding.inflateInternal, which builds the view tree and returns the concrete binding for
 * that layout. The three-argument form only fills in DataBindingUtil's default component. Fields
 * are assigned once in the constructor from views the subclass has already mapped.
 */
package util.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import mx.com.mitedor.shoppingapp.R;

public abstract class WishlistBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final TextView createOrRenameListTextView;

  @NonNull
  public final MaterialCardView headerModalCardView;

  @NonNull
  public final ImageButton modalCloseNewListImageView;

  @NonNull
  public final Button newWishlistButton;

  @NonNull
  public final TextInputEditText newListInput;

  @NonNull
  public final TextInputLayout textLayoutNewList;

  /**
   * Set by setListName in the subclass, which also schedules the rebind that copies it into
   * newListInput; until that pass runs, the field and the input's text can differ.
   */
  @Bindable
  protected String mListName;

  protected WishlistBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView createOrRenameListTextView, MaterialCardView headerModalCardView,
      ImageButton modalCloseNewListImageView, Button newWishlistButton,
      TextInputEditText newListInput, TextInputLayout textLayoutNewList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.createOrRenameListTextView = createOrRenameListTextView;
    this.headerModalCardView = headerModalCardView;
    this.modalCloseNewListImageView = modalCloseNewListImageView;
    this.newWishlistButton = newWishlistButton;
    this.newListInput = newListInput;
    this.textLayoutNewList = textLayoutNewList;
  }

  @Nullable
  public String getListName() {
    return mListName;
  }

  /** The name field, under the name the create/rename sheet uses. */
  @NonNull
  public TextInputEditText getTextEditNewList() {
    return newListInput;
  }

  /**
   * Implementations store the name, mark it dirty and request a rebind; a null name is allowed and
   * is passed on to the input as is.
   */
  public abstract void setListName(@Nullable String listName);

  @NonNull
  public static WishlistBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WishlistBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which binding class inflateInternal returns; the cast holds only
    // because that layout maps to a subclass of this class.
    return ViewDataBinding.<WishlistBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_wishlist_bottom_sheet, root, attachToRoot, component);
  }
}
