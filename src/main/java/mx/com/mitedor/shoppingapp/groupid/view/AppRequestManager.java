/*
 * RequestManager that hands out AppRequestBuilder instances and stores its default options as
 * AppRequestOptions. The superclass creates every builder through as(), including those returned
 * by asBitmap, asDrawable and load, so the casts in those methods succeed. setRequestOptions
 * converts any incoming options before storing them.
 */
package mx.com.mitedor.shoppingapp.groupid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.io.File;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

// Extension of RequestManager is needed for Glide Generated API
public class AppRequestManager extends RequestManager {

    public AppRequestManager(
            @NonNull Glide glide,
            @NonNull Lifecycle lifecycle,
            @NonNull RequestManagerTreeNode requestTracker,
            @NonNull Context context) {
        super(glide, lifecycle, requestTracker, context);
    }

    @Override
    protected void setRequestOptions(@NonNull com.bumptech.glide.request.RequestOptions toSet) {
        // A plain RequestOptions is copied into a fresh AppRequestOptions through apply, so the
        // stored defaults keep the app type; options that are already AppRequestOptions are stored
        // as given.
        if (toSet instanceof AppRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new AppRequestOptions().apply(toSet));
        }
    }

    @CheckResult
    @NonNull
    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // The single place builders are created; if this returned a plain RequestBuilder, the
        // casts in asBitmap, asDrawable and each load below would throw ClassCastException.
        return new AppRequestBuilder<>(glide, this, resourceClass, context);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<Bitmap> asBitmap() {
        return (AppRequestBuilder<Bitmap>) super.asBitmap();
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder<Drawable>) super.asDrawable();
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<Drawable> load(@Nullable Bitmap bitmap) {
        return (AppRequestBuilder<Drawable>) super.load(bitmap);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<Drawable> load(@Nullable Drawable drawable) {
        return (AppRequestBuilder<Drawable>) super.load(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<Drawable> load(@Nullable File file) {
        return (AppRequestBuilder<Drawable>) super.load(file);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<Drawable> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (AppRequestBuilder<Drawable>) super.load(resourceId);
    }

    /**
     * The superclass sends load(String) through asDrawable, so a URL or path string yields a
     * Drawable builder.
     */
    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<Drawable> load(@Nullable String string) {
        return (AppRequestBuilder<Drawable>) super.load(string);
    }
}
