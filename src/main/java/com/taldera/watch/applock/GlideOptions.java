/*
 * Gives Glide's RequestOptions a subtype whose builder methods all return GlideOptions, so chained
 * calls keep the type. Each override delegates to the RequestOptions method and casts its result.
 * Static factories such as placeholderOf or overrideOf start a fresh instance and apply one
 * setting. The common transformations and no-animation have shared instances built on first use
 * and marked auto-clone, so callers who modify them get a copy.
 */
package com.taldera.watch.applock;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

public final class GlideOptions extends RequestOptions {

    /**
     * Shared presets created on first request and reused afterward. Each is auto-cloned so that no
     * caller can change the settings other callers see.
     */
    private static GlideOptions noAnimationOptions;

    private static GlideOptions noTransformationOptions;

    private static GlideOptions fitCenterOptions;

    private static GlideOptions centerCropOptions;

    private static GlideOptions centerInsideOptions;

    private static GlideOptions circleCropOptions;

    /**
     * Turns off any transformation. The same auto-cloned instance is returned on every call after
     * the first.
     */
    public static GlideOptions noTransformation() {
        if (noTransformationOptions == null) {
            noTransformationOptions = new GlideOptions().dontTransform().autoClone();
        }
        return noTransformationOptions;
    }

    /**
     * A new key changes the cache identity of the request, so a differently signed load of the
     * same model does not hit the old cache entries.
     */
    public static GlideOptions signatureOf(Key key) {
        return new GlideOptions().signature(key);
    }

    /**
     * Fresh options carrying a timeout value, which Glide takes as milliseconds.
     */
    public static GlideOptions timeoutOf(int i) {
        return new GlideOptions().timeout(i);
    }

    /**
     * Optional transformations apply when Glide can transform the decoded resource type and are
     * skipped otherwise, where the plain variants below fail instead.
     */
    @Override
    public GlideOptions optionalCenterCrop() {
        return (GlideOptions) super.optionalCenterCrop();
    }

    @Override
    public GlideOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    @Override
    public GlideOptions optionalCircleCrop() {
        return (GlideOptions) super.optionalCircleCrop();
    }

    @Override
    public GlideOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    @Override
    public GlideOptions optionalTransform(Transformation<Bitmap> transformation) {
        return (GlideOptions) super.optionalTransform(transformation);
    }

    @Override
    public <T> GlideOptions optionalTransform(Class<T> cls, Transformation<T> transformation) {
        // The Class argument selects the resource type this transformation is registered for.
        return (GlideOptions) super.optionalTransform(cls, transformation);
    }

    @Override
    public GlideOptions transform(Transformation<Bitmap> transformation) {
        return (GlideOptions) super.transform(transformation);
    }

    @Override
    public <T> GlideOptions transform(Class<T> cls, Transformation<T> transformation) {
        return (GlideOptions) super.transform(cls, transformation);
    }

    /**
     * The transformations run in the order given, each on the previous one's output.
     */
    @Override
    public GlideOptions transforms(Transformation<Bitmap>... transformationArr) {
        return (GlideOptions) super.transforms(transformationArr);
    }

    @Override
    public GlideOptions dontTransform() {
        return (GlideOptions) super.dontTransform();
    }

    @Override
    public GlideOptions dontAnimate() {
        return (GlideOptions) super.dontAnimate();
    }

    /**
     * Merges the other options into these; settings present in the argument take precedence.
     */
    @Override
    public GlideOptions apply(RequestOptions requestOptions) {
        return (GlideOptions) super.apply(requestOptions);
    }

    /**
     * Locking makes the instance refuse further changes, which is what the shared presets rely on
     * through autoClone.
     */
    @Override
    public GlideOptions lock() {
        return (GlideOptions) super.lock();
    }

    /**
     * After this, any setter first clones the options, so the preset object itself never changes.
     */
    @Override
    public GlideOptions autoClone() {
        return (GlideOptions) super.autoClone();
    }

    @Override
    public GlideOptions centerCrop() {
        return (GlideOptions) super.centerCrop();
    }

    @Override
    public GlideOptions centerInside() {
        return (GlideOptions) super.centerInside();
    }

    @Override
    public GlideOptions circleCrop() {
        return (GlideOptions) super.circleCrop();
    }

    @Override
    public GlideOptions fitCenter() {
        return (GlideOptions) super.fitCenter();
    }

    @Override
    public GlideOptions onlyRetrieveFromCache(boolean z) {
        return (GlideOptions) super.onlyRetrieveFromCache(z);
    }

    @Override
    public GlideOptions useUnlimitedSourceGeneratorsPool(boolean z) {
        return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(z);
    }

    @Override
    public GlideOptions clone() {
        // Object.clone keeps the runtime class, so the copy is still a GlideOptions and the cast
        // holds.
        return (GlideOptions) super.clone();
    }

    public static GlideOptions diskCacheStrategyOf(DiskCacheStrategy diskCacheStrategy) {
        return new GlideOptions().diskCacheStrategy(diskCacheStrategy);
    }

    /**
     * Disables transition animations. It uses the same lazy shared instance scheme as the
     * transformation presets.
     */
    public static GlideOptions noAnimation() {
        if (noAnimationOptions == null) {
            noAnimationOptions = new GlideOptions().dontAnimate().autoClone();
        }
        return noAnimationOptions;
    }

    /**
     * Sets one typed option, the value's type being tied to the Option's type parameter.
     */
    public static <T> GlideOptions option(Option<T> option, T t) {
        return new GlideOptions().set(option, t);
    }

    @Override
    public GlideOptions theme(Resources.Theme theme) {
        return (GlideOptions) super.theme(theme);
    }

    @Override
    public GlideOptions override(int i) {
        // A single size is used for both width and height, so overrideOf(100) asks for 100 by 100.
        return (GlideOptions) super.override(i);
    }

    /**
     * Takes a Drawable, while the int overload further down takes a resource id.
     */
    public static GlideOptions errorOf(Drawable drawable) {
        return new GlideOptions().error(drawable);
    }

    @Override
    public GlideOptions placeholder(Drawable drawable) {
        return (GlideOptions) super.placeholder(drawable);
    }

    @Override
    public GlideOptions fallback(Drawable drawable) {
        return (GlideOptions) super.fallback(drawable);
    }

    @Override
    public GlideOptions error(Drawable drawable) {
        return (GlideOptions) super.error(drawable);
    }

    @Override
    public GlideOptions disallowHardwareConfig() {
        return (GlideOptions) super.disallowHardwareConfig();
    }

    @Override
    public GlideOptions priority(Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    /**
     * The frame time is used when decoding a still image from a video source.
     */
    @Override
    public GlideOptions frame(long j) {
        return (GlideOptions) super.frame(j);
    }

    @Override
    public GlideOptions override(int i, int i2) {
        // Width first, then height.
        return (GlideOptions) super.override(i, i2);
    }

    @Override
    public GlideOptions sizeMultiplier(float f) {
        // Glide expects a multiplier between 0 and 1 and scales the target size by it; 0.5 on a
        // 200-pixel view loads at about 100 pixels.
        return (GlideOptions) super.sizeMultiplier(f);
    }

    @Override
    public GlideOptions skipMemoryCache(boolean z) {
        // true makes the request neither read nor write the memory cache, while the disk cache
        // setting is left as it is.
        return (GlideOptions) super.skipMemoryCache(z);
    }

    @Override
    public GlideOptions error(int i) {
        return (GlideOptions) super.error(i);
    }

    @Override
    public GlideOptions fallback(int i) {
        return (GlideOptions) super.fallback(i);
    }

    @Override
    public GlideOptions placeholder(int i) {
        return (GlideOptions) super.placeholder(i);
    }

    @Override
    public GlideOptions decode(Class<?> cls) {
        return (GlideOptions) super.decode(cls);
    }

    @Override
    public GlideOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (GlideOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public GlideOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (GlideOptions) super.downsample(downsampleStrategy);
    }

    @Override
    public GlideOptions encodeFormat(Bitmap.CompressFormat compressFormat) {
        return (GlideOptions) super.encodeFormat(compressFormat);
    }

    @Override
    public GlideOptions encodeQuality(int i) {
        // Quality from 0 to 100, used when Glide writes bitmaps in a lossy encode format.
        return (GlideOptions) super.encodeQuality(i);
    }

    @Override
    public GlideOptions format(DecodeFormat decodeFormat) {
        return (GlideOptions) super.format(decodeFormat);
    }

    @Override
    public <T> GlideOptions set(Option<T> option, T t) {
        return (GlideOptions) super.set(option, t);
    }

    @Override
    public GlideOptions signature(Key key) {
        return (GlideOptions) super.signature(key);
    }

    @Override
    public GlideOptions timeout(int i) {
        return (GlideOptions) super.timeout(i);
    }

    /**
     * Same lazy pattern as the other presets: built once with fitCenter and auto-clone, then
     * shared.
     */
    public static GlideOptions fitCenterTransform() {
        if (fitCenterOptions == null) {
            fitCenterOptions = new GlideOptions().fitCenter().autoClone();
        }
        return fitCenterOptions;
    }

    public static GlideOptions formatOf(DecodeFormat decodeFormat) {
        return new GlideOptions().format(decodeFormat);
    }

    /**
     * Applies one bitmap transformation as a required step. Unlike optionalTransform, a resource
     * type that cannot take it fails rather than skipping it.
     */
    public static GlideOptions bitmapTransform(Transformation<Bitmap> transformation) {
        return new GlideOptions().transform(transformation);
    }

    /**
     * centerCrop fills the target and crops the overflow. It is the mode the music adapters also
     * set per request.
     */
    public static GlideOptions centerCropTransform() {
        if (centerCropOptions == null) {
            centerCropOptions = new GlideOptions().centerCrop().autoClone();
        }
        return centerCropOptions;
    }

    public static GlideOptions centerInsideTransform() {
        if (centerInsideOptions == null) {
            centerInsideOptions = new GlideOptions().centerInside().autoClone();
        }
        return centerInsideOptions;
    }

    /**
     * Crops to a circle. The preset stays shared because changes to it produce a copy.
     */
    public static GlideOptions circleCropTransform() {
        if (circleCropOptions == null) {
            circleCropOptions = new GlideOptions().circleCrop().autoClone();
        }
        return circleCropOptions;
    }

    public static GlideOptions decodeTypeOf(Class<?> cls) {
        return new GlideOptions().decode(cls);
    }

    public static GlideOptions downsampleOf(DownsampleStrategy downsampleStrategy) {
        return new GlideOptions().downsample(downsampleStrategy);
    }

    public static GlideOptions encodeFormatOf(Bitmap.CompressFormat compressFormat) {
        return new GlideOptions().encodeFormat(compressFormat);
    }

    public static GlideOptions encodeQualityOf(int i) {
        return new GlideOptions().encodeQuality(i);
    }

    /**
     * Resource id version of errorOf. The id is resolved when the request needs it.
     */
    public static GlideOptions errorOf(int i) {
        return new GlideOptions().error(i);
    }

    public static GlideOptions overrideOf(int i) {
        return new GlideOptions().override(i);
    }

    public static GlideOptions placeholderOf(int i) {
        return new GlideOptions().placeholder(i);
    }

    public static GlideOptions placeholderOf(Drawable drawable) {
        return new GlideOptions().placeholder(drawable);
    }

    public static GlideOptions priorityOf(Priority priority) {
        return new GlideOptions().priority(priority);
    }

    public static GlideOptions frameOf(long j) {
        return new GlideOptions().frame(j);
    }

    /**
     * Requests exactly this width and height, whatever size the target view has.
     */
    public static GlideOptions overrideOf(int i, int i2) {
        return new GlideOptions().override(i, i2);
    }

    public static GlideOptions sizeMultiplierOf(float f) {
        return new GlideOptions().sizeMultiplier(f);
    }

    /**
     * A new instance for each call, unlike the cached presets above.
     */
    public static GlideOptions skipMemoryCacheOf(boolean z) {
        return new GlideOptions().skipMemoryCache(z);
    }
}
