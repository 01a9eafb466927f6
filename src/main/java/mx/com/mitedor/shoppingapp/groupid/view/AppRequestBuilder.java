/*
 * Glide request builder in which each method other than the constructor calls RequestBuilder and
 * casts the result back to AppRequestBuilder. Because of this, a chain such as
 * load(url).centerCrop().placeholder(id) keeps the app type from start to end.
 * AppRequestManager.as creates instances through the package-private constructor and fixes their
 * transcode type. Each cast holds only while the superclass returns an object whose runtime class
 * is AppRequestBuilder; a plain RequestBuilder would fail with ClassCastException at the next call
 * in the chain.
 */
package mx.com.mitedor.shoppingapp.groupid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import java.io.File;

import com.bumptech.glide.request.BaseRequestOptions;

// Extension of RequestBuilder is needed for integration of Glide Generated API
public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private, so builders are made inside this package, as AppRequestManager.as does;
     * transcodeClass fixes the type the request finally delivers, for example Bitmap after
     * asBitmap.
     */
    AppRequestBuilder(
            @NonNull Glide glide,
            @NonNull RequestManager requestManager,
            @NonNull Class<TranscodeType> transcodeClass,
            @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Passing true keeps the loaded resource out of Glide's memory cache; disk caching is
     * controlled separately by diskCacheStrategy.
     */
    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> skipMemoryCache(boolean isCacheable) {
        return (AppRequestBuilder<TranscodeType>) super.skipMemoryCache(isCacheable);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> transform(
            @NonNull Transformation<Bitmap> transformation) {
        return (AppRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean isTransformationRequired) {
        return (AppRequestBuilder<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(isTransformationRequired);
    }

    /**
     * Appends requestListener to any listeners already set; a later call to listener replaces the
     * whole list.
     */
    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> addListener(
            @Nullable com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        return (AppRequestBuilder<TranscodeType>) super.addListener(requestListener);
    }

    /**
     * Merges the options explicitly set on requestOptions over this builder's own, so an option
     * set in both takes the value from requestOptions.
     */
    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> requestOptions) {
        return (AppRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> centerCrop() {
        return (AppRequestBuilder<TranscodeType>) super.centerCrop();
    }

    /**
     * Copies the builder and its options, so the copy can be changed or loaded without touching
     * this one.
     */
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        return (AppRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (AppRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy downsampleStrategy) {
        return (AppRequestBuilder<TranscodeType>) super.downsample(downsampleStrategy);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> error(@DrawableRes int resourceId) {
        return (AppRequestBuilder<TranscodeType>) super.error(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> error(@Nullable Drawable drawable) {
        return (AppRequestBuilder<TranscodeType>) super.error(drawable);
    }

    /**
     * Replaces every listener set earlier with requestListener; passing null leaves the request
     * with no listener.
     */
    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> listener(@Nullable com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        return (AppRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> load(@Nullable Bitmap bitmap) {
        return (AppRequestBuilder<TranscodeType>) super.load(bitmap);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> load(@Nullable Drawable drawable) {
        return (AppRequestBuilder<TranscodeType>) super.load(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> load(@Nullable File model) {
        return (AppRequestBuilder<TranscodeType>) super.load(model);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (AppRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    /**
     * Catch-all overload: a model with no more specific overload, such as a Uri, lands here and
     * Glide picks a loader by the model's runtime class.
     */
    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> load(@Nullable Object model) {
        return (AppRequestBuilder<TranscodeType>) super.load(model);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> load(@Nullable String string) {
        return (AppRequestBuilder<TranscodeType>) super.load(string);
    }

    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> lock() {
        return (AppRequestBuilder<TranscodeType>) super.lock();
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (AppRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    /**
     * The optional variants leave a resource unchanged when Glide has no matching transformation
     * for its type, while centerCrop requires one.
     */
    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> optionalCircleCrop() {
        return (AppRequestBuilder<TranscodeType>) super.optionalCircleCrop();
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> optionalFitCenter() {
        return (AppRequestBuilder<TranscodeType>) super.optionalFitCenter();
    }

    /**
     * Not an override of a Glide method: it forwards to the one-argument override, which uses size
     * for both width and height, so overrideSize(300) loads at 300 by 300 pixels.
     */
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> overrideSize(int size) {
        return (AppRequestBuilder<TranscodeType>) super.override(size);
    }

    /**
     * strategy is passed as the target width and decodeFormat as the target height, in pixels, so
     * override(400, 200) loads at 400 by 200.
     */
    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> override(int strategy, int decodeFormat) {
        return (AppRequestBuilder<TranscodeType>) super.override(strategy, decodeFormat);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> placeholder(@DrawableRes int health) {
        return (AppRequestBuilder<TranscodeType>) super.placeholder(health);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> placeholder(@Nullable Drawable callbacks) {
        return (AppRequestBuilder<TranscodeType>) super.placeholder(callbacks);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
        return (AppRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @CheckResult
    @NonNull
    @Override
    public <Y> AppRequestBuilder<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y value) {
        return (AppRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> signature(@NonNull com.bumptech.glide.load.Key key) {
        return (AppRequestBuilder<TranscodeType>) super.signature(key);
    }

    /**
     * Glide scales the target size by this factor, so 0.5 on a 200 by 100 view loads a 100 by 50
     * image; values outside 0 to 1 are rejected with IllegalArgumentException.
     */
    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (AppRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }
}
