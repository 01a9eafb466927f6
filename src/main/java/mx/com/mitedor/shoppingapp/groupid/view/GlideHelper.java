package mx.com.mitedor.shoppingapp.groupid.view;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

/**
 * Util methods to get Glide classes defined in this app
 */
public final class GlideHelper {

    /**
     * Creates Glide RequestManager associated with context
     */
    @NonNull
    public static AppRequestManager withContext(@NonNull Context context) {
        // The cast throws ClassCastException unless Glide is set up to hand out AppRequestManager
        // instances; the other two helpers depend on the same rule.
        return (AppRequestManager) Glide.with(context);
    }

    /**
     * Creates Glide RequestManager associated with Fragment
     */
    @NonNull
    public static AppRequestManager withFragment(@NonNull Fragment fragment) {
        // Same cast rule as withContext.
        return (AppRequestManager) Glide.with(fragment);
    }

    /**
     * Creates Glide RequestManager associated with FragmentActivity
     */
    @NonNull
    public static AppRequestManager withActivity(@NonNull FragmentActivity activity) {

        // Same cast rule as withContext.
        return (AppRequestManager) Glide.with(activity);
    }
}
