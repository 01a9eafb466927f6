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
     * Package-private, so only code in this package can build one directly; AppRequestManager.j
     * does so.
     */
    AppRequestBuilder(
            @NonNull Glide glide,
            @NonNull RequestManager requestManager,
            @NonNull Class<TranscodeType> transcodeClass,
            @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> s0(boolean isCacheable) {
        // Every override here only narrows the return type to AppRequestBuilder<TranscodeType>, so
        // chained calls keep the app type. Because of erasure, the cast checks only the raw class
        // at run time. The TranscodeType argument is unchecked.
        return (AppRequestBuilder<TranscodeType>) super.s0(isCacheable);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> t0(
            @NonNull Transformation<Bitmap> transformation) {
        return (AppRequestBuilder<TranscodeType>) super.t0(transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> x0(boolean isTransformationRequired) {
        return (AppRequestBuilder<TranscodeType>) super.x0(isTransformationRequired);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> y0(
            @Nullable com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        return (AppRequestBuilder<TranscodeType>) super.y0(requestListener);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> a(@NonNull BaseRequestOptions<?> requestOptions) {
        // Takes any options subclass; AppRequestManager.z wraps its own options in
        // AppRequestOptions, but this method does no such conversion.
        return (AppRequestBuilder<TranscodeType>) super.a(requestOptions);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> e() {
        return (AppRequestBuilder<TranscodeType>) super.e();
    }

    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        // Same narrowing as the other overrides; the cast fails with ClassCastException unless the
        // superclass clone keeps the runtime class.
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> g(@NonNull Class<?> resourceClass) {
        return (AppRequestBuilder<TranscodeType>) super.g(resourceClass);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> h(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (AppRequestBuilder<TranscodeType>) super.h(diskCacheStrategy);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> i(@NonNull DownsampleStrategy downsampleStrategy) {
        return (AppRequestBuilder<TranscodeType>) super.i(downsampleStrategy);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> j(@DrawableRes int resourceId) {
        return (AppRequestBuilder<TranscodeType>) super.j(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> k(@Nullable Drawable drawable) {
        return (AppRequestBuilder<TranscodeType>) super.k(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> N0(@Nullable com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        return (AppRequestBuilder<TranscodeType>) super.N0(requestListener);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> O0(@Nullable Bitmap bitmap) {
        return (AppRequestBuilder<TranscodeType>) super.O0(bitmap);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> P0(@Nullable Drawable drawable) {
        return (AppRequestBuilder<TranscodeType>) super.P0(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> Q0(@Nullable File model) {
        return (AppRequestBuilder<TranscodeType>) super.Q0(model);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> S0(@DrawableRes @Nullable @RawRes Integer resourceId) {
        // The three annotations are lint checks only: the Integer may be null or any value at run
        // time.
        return (AppRequestBuilder<TranscodeType>) super.S0(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> T0(@Nullable Object model) {
        // Accepts any model type, including null; the typed overloads Q0 and U0 cover File and
        // String.
        return (AppRequestBuilder<TranscodeType>) super.T0(model);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> U0(@Nullable String string) {
        return (AppRequestBuilder<TranscodeType>) super.U0(string);
    }

    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> U() {
        return (AppRequestBuilder<TranscodeType>) super.U();
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> V() {
        return (AppRequestBuilder<TranscodeType>) super.V();
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> Z() {
        return (AppRequestBuilder<TranscodeType>) super.Z();
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> b0() {
        return (AppRequestBuilder<TranscodeType>) super.b0();
    }

    /**
     * Not an override, only a readable name for super.e0 with one size. Code that calls e0
     * directly on this builder gets the superclass return type, not AppRequestBuilder.
     */
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> overrideSize(int size) {
        return (AppRequestBuilder<TranscodeType>) super.e0(size);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> g0(int strategy, int decodeFormat) {
        return (AppRequestBuilder<TranscodeType>) super.g0(strategy, decodeFormat);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> h0(@DrawableRes int health) {
        return (AppRequestBuilder<TranscodeType>) super.h0(health);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> i0(@Nullable Drawable callbacks) {
        return (AppRequestBuilder<TranscodeType>) super.i0(callbacks);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> k0(@NonNull Priority priority) {
        return (AppRequestBuilder<TranscodeType>) super.k0(priority);
    }

    @CheckResult
    @NonNull
    @Override
    public <Y> AppRequestBuilder<TranscodeType> p0(@NonNull Option<Y> option, @NonNull Y value) {
        return (AppRequestBuilder<TranscodeType>) super.p0(option, value);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> q0(@NonNull com.bumptech.glide.load.f key) {
        return (AppRequestBuilder<TranscodeType>) super.q0(key);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> r0(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // The 0.0 to 1.0 range is annotation-only, as in AppRequestOptions.r0.
        return (AppRequestBuilder<TranscodeType>) super.r0(sizeMultiplier);
    }
}
