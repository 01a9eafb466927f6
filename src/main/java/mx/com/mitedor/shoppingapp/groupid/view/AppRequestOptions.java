/*
 * Final RequestOptions subtype whose methods call the Glide superclass and cast the result to
 * AppRequestOptions. This keeps option chains, and the defaults held by AppRequestManager, typed
 * as the app class. It adds no state of its own; every setting lives in the inherited option
 * fields. AppRequestManager.setRequestOptions builds one with the implicit no-argument constructor
 * and merges other options into it through apply.
 */
package mx.com.mitedor.shoppingapp.groupid.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.request.BaseRequestOptions;

// Extension of RequestOptions is needed for integration of Glide Generated API
public final class AppRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {

    /**
     * Copies each option explicitly set on other over this object's value; options that other
     * leaves unset keep their current values here.
     */
    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions apply(@NonNull BaseRequestOptions<?> other) {
        return (AppRequestOptions) super.apply(other);
    }

    /**
     * Locks these options and makes later changes act on a copy instead of throwing, so a shared
     * default can be extended without being altered; like lock, it returns this object rather than
     * a new one.
     */
    @NonNull
    @Override
    public AppRequestOptions autoClone() {
        return (AppRequestOptions) super.autoClone();
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions centerCrop() {
        return (AppRequestOptions) super.centerCrop();
    }

    /**
     * Returns a copy whose later changes leave this object untouched, even when this one is
     * locked; the copy itself starts unlocked.
     */
    @CheckResult
    @Override
    public AppRequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions decode(@NonNull Class<?> resourceClass) {
        return (AppRequestOptions) super.decode(resourceClass);
    }

    /**
     * Chooses what Glide writes to and reads from disk, for example DiskCacheStrategy.NONE for no
     * disk caching at all.
     */
    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (AppRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions downsample(@NonNull DownsampleStrategy downsampleStrategy) {
        return (AppRequestOptions) super.downsample(downsampleStrategy);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions error(@DrawableRes int resourceId) {
        return (AppRequestOptions) super.error(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions error(@Nullable Drawable drawable) {
        return (AppRequestOptions) super.error(drawable);
    }

    @NonNull
    @Override
    public AppRequestOptions lock() {
        return (AppRequestOptions) super.lock();
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions optionalCenterCrop() {
        return (AppRequestOptions) super.optionalCenterCrop();
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions optionalCircleCrop() {
        return (AppRequestOptions) super.optionalCircleCrop();
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions optionalFitCenter() {
        return (AppRequestOptions) super.optionalFitCenter();
    }

    /**
     * strategy becomes the target width and decodeFormat the target height in pixels, so
     * override(400, 200) decodes at about 400 by 200.
     */
    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions override(int strategy, int decodeFormat) {
        return (AppRequestOptions) super.override(strategy, decodeFormat);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions placeholder(@DrawableRes int health) {
        return (AppRequestOptions) super.placeholder(health);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions placeholder(@Nullable Drawable callbacks) {
        return (AppRequestOptions) super.placeholder(callbacks);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions priority(@NonNull Priority priority) {
        return (AppRequestOptions) super.priority(priority);
    }

    /**
     * Stores value under option; a second set with the same option replaces the first, since
     * options are keyed by Option.
     */
    @CheckResult
    @NonNull
    @Override
    public <Y> AppRequestOptions set(@NonNull Option<Y> option, @NonNull Y value) {
        return (AppRequestOptions) super.set(option, value);
    }

    /**
     * The key becomes part of the cache key, so changing it makes Glide treat the same model as a
     * new resource.
     */
    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions signature(@NonNull com.bumptech.glide.load.Key key) {
        return (AppRequestOptions) super.signature(key);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (AppRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    /**
     * true keeps results out of the memory cache only; disk caching still follows
     * diskCacheStrategy.
     */
    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions skipMemoryCache(boolean isCacheable) {
        return (AppRequestOptions) super.skipMemoryCache(isCacheable);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (AppRequestOptions) super.transform(transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions useUnlimitedSourceGeneratorsPool(boolean isTransformationRequired) {
        return (AppRequestOptions) super.useUnlimitedSourceGeneratorsPool(isTransformationRequired);
    }
}
