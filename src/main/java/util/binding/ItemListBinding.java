/*
 * Abstract data-binding base for a list screen. It holds final references to its buttons, cards,
 * icons, containers, texts, a RecyclerView inside a NestedScrollView, and an included coupon
 * section exposed as a CouponBinding. A concrete subclass supplies every view to the constructor,
 * which passes the binding component, root and local field count to ViewDataBinding and then
 * stores the rest unchanged.
 */
package util.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemListBinding extends ViewDataBinding {

    @NonNull
    public final Button primaryButton;
    @NonNull
    public final Button secondaryButton;
    @NonNull
    public final CardView firstCard;
    @NonNull
    public final CardView secondCard;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final LinearLayout leftContainer;
    @NonNull
    public final LinearLayout middleContainer;
    @NonNull
    public final LinearLayout rightContainer;
    /**
     * The included coupon and summary section, already wrapped in its own CouponBinding; its views
     * are reached through that object's fields rather than directly from this class.
     */
    @NonNull
    public final CouponBinding couponInclude;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView footerText;

    protected ItemListBinding(Object _bindingComponent, View _root, int _localFieldCount, Button primaryButton, Button secondaryButton, CardView firstCard, CardView secondCard, ImageView leftIcon, ImageView rightIcon, RecyclerView recyclerView, LinearLayout leftContainer, LinearLayout middleContainer, LinearLayout rightContainer, CouponBinding couponInclude, NestedScrollView scrollView, ImageView closeIcon, TextView titleText, TextView subtitleText, TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.recyclerView = recyclerView;
        this.leftContainer = leftContainer;
        this.middleContainer = middleContainer;
        this.rightContainer = rightContainer;
        this.couponInclude = couponInclude;
        this.scrollView = scrollView;
        this.closeIcon = closeIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }
}
