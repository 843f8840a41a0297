/*
 * A lazily created singleton that loads images through Glide into ImageViews or bitmap targets.
 * Every request uses the application context from BaseApp, so it follows the application lifecycle
 * rather than that of an Activity or Fragment. Some URL methods first replace the URL with the
 * result of SourceUrlLintUtils.lintSourceUrl. Each request uses one drawable for placeholder,
 * error and fallback, so a null model and a failed load look the same. The variants differ in
 * whether the check runs, the disk cache strategy, and the transformation: GlideRoundTransform,
 * RoundedCorners, or a circle crop with an oval placeholder.
 */
package com.eldevio.common.widget.img;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.eldevio.common.BaseApp;
import com.eldevio.common.R;

/**
 * Glide图片管理单例
 */
public class ImageLoaderEngine implements ImageEngine {
    /**
     * volatile is needed for the double-checked locking below, so another thread never sees a
     * reference to a partly built instance.
     */
    private static volatile ImageLoaderEngine instance;

    private ImageLoaderEngine() {
    }

    /**
     * The lock is taken only while instance is still null. Once it is set, later calls return it
     * without synchronizing.
     */
    public static ImageLoaderEngine getInstance() {
        if (instance == null) {
            synchronized (ImageLoaderEngine.class) {
                if (instance == null) {
                    instance = new ImageLoaderEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public void displayImage(String sourceUrl, ImageView imageView) {
        // The default path runs the URL check and caches both the source data and the decoded
        // result on disk.
        displayImage(sourceUrl, imageView, false);
    }

    @Override
    public void displayImage(String sourceUrl, ImageView imageView, int placeholderDrawable) {
        //先检验图片地址的正确性
        sourceUrl = SourceUrlLintUtils.lintSourceUrl(sourceUrl, imageView);
        // The caller's drawable stands in for placeholder, error and fallback alike.
        // DiskCacheStrategy.ALL keeps both the downloaded data and the decoded resource.
        Glide.with(BaseApp.getContext())
                .load(sourceUrl)
                .placeholder(placeholderDrawable)
                .error(placeholderDrawable)
                .fallback(placeholderDrawable)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * The result goes to a custom Bitmap target rather than the view. The imageView is used only
     * by the URL check, and no disk strategy is set, so Glide's default applies.
     */
    public void loadImage(String sourceUrl, ImageView imageView, SimpleTarget<Bitmap> target) {
        //先检验图片地址的正确性
        sourceUrl = SourceUrlLintUtils.lintSourceUrl(sourceUrl, imageView);
        Glide.with(BaseApp.getContext())
                .asBitmap()
                .load(sourceUrl)
                .placeholder(R.drawable.shape_loading_file)
                .error(R.drawable.shape_loading_file)
                .fallback(R.drawable.shape_loading_file)
                .into(target);
    }

    /**
     * Builds the same request as loadImage, but loads the URL exactly as given, without the check.
     */
    public void loadYBImage(String sourceUrl, ImageView imageView, SimpleTarget<Bitmap> target) {
        Glide.with(BaseApp.getContext())
                .asBitmap()
                .load(sourceUrl)
                .placeholder(R.drawable.shape_loading_file)
                .error(R.drawable.shape_loading_file)
                .fallback(R.drawable.shape_loading_file)
                .into(target);
    }

    @Override
    public void displayImage(String sourceUrl, ImageView imageView, boolean skipUrlLint) {
        // When the check is skipped, nothing is written to or read from the disk cache (NONE). The
        // checked branch below caches everything.
        if (skipUrlLint) {
            Glide.with(BaseApp.getContext())
                    .load(sourceUrl)
                    .placeholder(R.drawable.shape_loading_file)
                    .error(R.drawable.shape_loading_file)
                    .fallback(R.drawable.shape_loading_file)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imageView);
        } else {
            //先检验图片地址的正确性
            sourceUrl = SourceUrlLintUtils.lintSourceUrl(sourceUrl, imageView);
            Glide.with(BaseApp.getContext())
                    .load(sourceUrl)
                    .placeholder(R.drawable.shape_loading_file)
                    .error(R.drawable.shape_loading_file)
                    .fallback(R.drawable.shape_loading_file)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
    }

    /**
     * Loads without the URL check and with Glide's default disk strategy.
     */
    public void displaySrcImage(String sourceUrl, ImageView imageView) {
        Glide.with(BaseApp.getContext())
                .load(sourceUrl)
                .placeholder(R.drawable.shape_loading_file)
                .error(R.drawable.shape_loading_file)
                .fallback(R.drawable.shape_loading_file)
                .into(imageView);
    }

    @Override
    public void displayFilletDrawable(@DrawableRes int resId, ImageView imageView, int cornerRadius) {
        // A non-positive radius falls back to 3. RoundedCorners takes the value in pixels, so 0 or
        // -2 becomes a 3 px radius.
        int radiusDp = cornerRadius <= 0 ? 3 : cornerRadius;
        // override(300, 300) decodes the drawable at 300x300 whatever the size of the ImageView.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(radiusDp)).override(300, 300);
        Glide.with(BaseApp.getContext())
                .load(resId)
                .placeholder(R.drawable.shape_loading_file)
                .error(R.drawable.shape_loading_file)
                .fallback(R.drawable.shape_loading_file)
                .apply(requestOptions)
                .into(imageView);
    }

    public void displayDrawable(@DrawableRes int resId, ImageView imageView) {
        Glide.with(BaseApp.getContext())
                .load(resId)
                .placeholder(R.drawable.shape_loading_file)
                .error(R.drawable.shape_loading_file)
                .fallback(R.drawable.shape_loading_file)
                .into(imageView);
    }

    @Override
    public void displayFilletImage(String sourceUrl, ImageView imageView, boolean skipUrlLint, int cornerRadius) {
        // Both branches round with GlideRoundTransform, which treats cornerRadius as dp and
        // center-crops first. Both use RESOURCE, so only the transformed bitmap is cached on disk;
        // only the URL check differs between them.
        if (skipUrlLint) {
            Glide.with(BaseApp.getContext())
                    .load(sourceUrl)
                    .placeholder(R.drawable.shape_loading_file)
                    .error(R.drawable.shape_loading_file)
                    .fallback(R.drawable.shape_loading_file)
                    .transform(new GlideRoundTransform(cornerRadius))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(imageView);
        } else {
            //先检验图片地址的正确性
            sourceUrl = SourceUrlLintUtils.lintSourceUrl(sourceUrl, imageView);
            Glide.with(BaseApp.getContext())
                    .load(sourceUrl)
                    .placeholder(R.drawable.shape_loading_file)
                    .error(R.drawable.shape_loading_file)
                    .fallback(R.drawable.shape_loading_file)
                    .transform(new GlideRoundTransform(cornerRadius))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(imageView);
        }
    }

    @Override
    public void displayFilletImage(String sourceUrl, ImageView imageView, int cornerRadius) {
        // Delegates with the URL check enabled.
        displayFilletImage(sourceUrl, imageView, false, cornerRadius);
    }

    @Override
    public void displayCircularImage(String sourceUrl, ImageView imageView) {
        displayCircularImage(sourceUrl, imageView, false);
    }

    @Override
    public void displayCircularImage(@DrawableRes int resId, ImageView imageView) {
        // Resource images are cropped to a circle with the oval placeholder and are not cached on
        // disk.
        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop());
        Glide.with(BaseApp.getContext())
                .load(resId)
                .placeholder(R.drawable.shape_loading_oval_file)
                .error(R.drawable.shape_loading_oval_file)
                .fallback(R.drawable.shape_loading_oval_file)
                .apply(options)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    @Override
    public void displayCircularImage(String sourceUrl, ImageView imageView, boolean urlLint) {
        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop());
        // A true urlLint skips the check and disables disk caching. False runs the check and
        // leaves Glide's default disk strategy in place.
        if (urlLint) {
            Glide.with(BaseApp.getContext())
                    .load(sourceUrl)
                    .placeholder(R.drawable.shape_loading_oval_file)
                    .error(R.drawable.shape_loading_oval_file)
                    .fallback(R.drawable.shape_loading_oval_file)
                    .apply(options)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imageView);
        } else {
            //先检验图片地址的正确性
            sourceUrl = SourceUrlLintUtils.lintSourceUrl(sourceUrl, imageView);
            Glide.with(BaseApp.getContext())
                    .load(sourceUrl)
                    .placeholder(R.drawable.shape_loading_oval_file)
                    .error(R.drawable.shape_loading_oval_file)
                    .fallback(R.drawable.shape_loading_oval_file)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * 不检验url加载
     */
    public void displayNoUrlLintImage(String sourceUrl, ImageView imageView) {
        // Builds the same request as displaySrcImage: no URL check and Glide's default disk
        // strategy.
        Glide.with(BaseApp.getContext())
                .load(sourceUrl)
                .placeholder(R.drawable.shape_loading_file)
                .error(R.drawable.shape_loading_file)
                .fallback(R.drawable.shape_loading_file)
                .into(imageView);
    }
}
