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
     * Every override here only narrows the return type to AppRequestOptions, so chained calls keep
     * the app type. Each cast throws ClassCastException if the superclass returns an instance of
     * another class.
     */
    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions a(@NonNull BaseRequestOptions<?> other) {
        return (AppRequestOptions) super.a(other);
    }

    @NonNull
    @Override
    public AppRequestOptions d() {
        return (AppRequestOptions) super.d();
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions e() {
        return (AppRequestOptions) super.e();
    }

    /**
     * Same narrowing as the other overrides; the cast fails unless the superclass clone keeps the
     * runtime class.
     */
    @CheckResult
    @Override
    public AppRequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions g(@NonNull Class<?> resourceClass) {
        return (AppRequestOptions) super.g(resourceClass);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions h(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (AppRequestOptions) super.h(diskCacheStrategy);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions i(@NonNull DownsampleStrategy downsampleStrategy) {
        return (AppRequestOptions) super.i(downsampleStrategy);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions j(@DrawableRes int resourceId) {
        return (AppRequestOptions) super.j(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions k(@Nullable Drawable drawable) {
        return (AppRequestOptions) super.k(drawable);
    }

    @NonNull
    @Override
    public AppRequestOptions U() {
        return (AppRequestOptions) super.U();
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions V() {
        return (AppRequestOptions) super.V();
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions Z() {
        return (AppRequestOptions) super.Z();
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions b0() {
        return (AppRequestOptions) super.b0();
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions g0(int strategy, int decodeFormat) {
        return (AppRequestOptions) super.g0(strategy, decodeFormat);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions h0(@DrawableRes int health) {
        return (AppRequestOptions) super.h0(health);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions i0(@Nullable Drawable callbacks) {
        return (AppRequestOptions) super.i0(callbacks);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions k0(@NonNull Priority priority) {
        return (AppRequestOptions) super.k0(priority);
    }

    @CheckResult
    @NonNull
    @Override
    public <Y> AppRequestOptions p0(@NonNull Option<Y> option, @NonNull Y value) {
        // The generic Y ties the value's type to the option's type at compile time.
        return (AppRequestOptions) super.p0(option, value);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions q0(@NonNull com.bumptech.glide.load.f key) {
        return (AppRequestOptions) super.q0(key);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions r0(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // The 0.0 to 1.0 range comes from an annotation that lint checks; nothing here rejects
        // values outside it at run time.
        return (AppRequestOptions) super.r0(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions s0(boolean isCacheable) {
        return (AppRequestOptions) super.s0(isCacheable);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions t0(@NonNull Transformation<Bitmap> transformation) {
        return (AppRequestOptions) super.t0(transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestOptions x0(boolean isTransformationRequired) {
        return (AppRequestOptions) super.x0(isTransformationRequired);
    }
}
