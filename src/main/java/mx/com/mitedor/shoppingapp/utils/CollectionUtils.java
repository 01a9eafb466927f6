package mx.com.mitedor.shoppingapp.utils;

import android.view.View;
import android.widget.TextView;

import java.util.Collection;

/** Small checks on collections and the hiding of optional texts and buttons. */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return isEmpty(collection);
    }

    /** Collection-add parameters are empty when absent or without products. */
    public static boolean isNullOrEmpty(mx.com.mitedor.atgadapterclient.params.checkout.bag.AddCollectionItemsParams params) {
        return params == null || isEmpty(params.getCollectionProducts());
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    /** Hides a text view; a null view is ignored. */
    public static void hideText(TextView view) {
        hide(view);
    }

    public static void hideButton(View view) {
        hide(view);
    }

    private static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
