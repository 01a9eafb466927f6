/*
 * Data binding for the wallet purchase summary layout that only maps views; it has no variables
 * and no binding expressions. The constructor builds a seventeen-slot array and wraps the included
 * layout at slot 2 in its own CouponBinding. It then passes all the views to ItemListBinding and
 * marks the binding dirty. executeBindings only clears the dirty flags.
 */
package util.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.shoppingapp.R;

public class WalletSummaryBinding extends ItemListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    // Maps view ids to their index in the bindings array
    static {
        VIEW_IDS.put(R.id.purchaseSummary, 2);
        // This scrollView id comes from a library's R class, not the app's, so the layout must use
        // that same id for slot 3 to be filled.
        VIEW_IDS.put(com.facebook.R.id.scrollView, 3);
        VIEW_IDS.put(R.id.lnErrorMessage, 4);
        VIEW_IDS.put(R.id.imgAlertYellow, 5);
        VIEW_IDS.put(R.id.txtErrorMessage, 6);
        VIEW_IDS.put(R.id.imgClose, 7);
        VIEW_IDS.put(R.id.items_products, 8);
        VIEW_IDS.put(R.id.card_view_wallet, 9);
        VIEW_IDS.put(R.id.tv_wallet_promotions, 10);
        VIEW_IDS.put(R.id.tool_wallet, 11);
        VIEW_IDS.put(R.id.tv_wallet_promotions_detail, 12);
        VIEW_IDS.put(R.id.llWithoutProducts, 13);
        VIEW_IDS.put(R.id.btnKeepBuying, 14);
        VIEW_IDS.put(R.id.card_button_container, 15);
        VIEW_IDS.put(R.id.btnPayBottom, 16);
    }

    // views
    @NonNull
    private final CoordinatorLayout coordinatorRoot;

    /**
     * After construction only bit 0x1 is ever set, by invalidateAll; no bits belong to variables.
     */
    private long dirtyFlags = -1L;

    public WalletSummaryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is one past slot 16, the highest index in VIEW_IDS; slots 0 and 1 are not in that
        // table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, INCLUDES, VIEW_IDS));
    }

    private WalletSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the root of an included layout. When present it is bound separately with
        // CouponBinding.bind; when absent the base class receives null for it instead of an
        // exception being thrown.
        super(bindingComponent, root, 0
                , (Button) bindings[14]
                , (Button) bindings[16]
                , (CardView) bindings[15]
                , (CardView) bindings[9]
                , (ImageView) bindings[5]
                , (ImageView) bindings[7]
                , (RecyclerView) bindings[8]
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[13]
                , (LinearLayout) bindings[4]
                , bindings[2] != null ? CouponBinding.bind((View) bindings[2]) : null
                , (NestedScrollView) bindings[3]
                , (ImageView) bindings[11]
                , (TextView) bindings[10]
                , (TextView) bindings[12]
                , (TextView) bindings[6]
        );
        // Only leftContainer and the root have their tags cleared.
        this.leftContainer.setTag(null);
        // Slot 0 is the root CoordinatorLayout; this class stores it, not the base class.
        this.coordinatorRoot = (CoordinatorLayout) bindings[0];
        this.coordinatorRoot.setTag(null);
        setRootTag(root);
        // Leaves dirtyFlags at 0x1, so hasPendingBindings returns true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to evaluate, a pass only resets the flags under the lock, which
        // makes hasPendingBindings false until invalidateAll runs again.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
