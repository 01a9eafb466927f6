package mx.com.mitedor.shoppingapp.common;

/**
 * Marks a screen where the store-selection bar of MainActivity stays visible (BaseFragment2.hideSelectStore hides the
 * bar on every other screen).
 */
public interface SelectStoreFragment {
}
