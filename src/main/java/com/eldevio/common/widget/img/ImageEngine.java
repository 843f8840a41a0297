/*
 * Defines how the app loads images into ImageViews, from a URL string or a drawable resource. An
 * image can be shown plain, with rounded corners, or cropped to a circle. The overloads differ in
 * whether the URL is checked first, which placeholder is used and the corner radius. Caching and
 * placeholder choices are left to the implementation.
 */
package com.eldevio.common.widget.img;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;

public interface ImageEngine {
    void displayImage(String sourceUrl, ImageView imageView);

    /**
     * @param placeholderDrawable 占位图的资源id
     */
    void displayImage(String sourceUrl, ImageView imageView, @DrawableRes int placeholderDrawable);

    /**
     * @param skipUrlLint 是否跳过检验图片地址正确性
     */
    void displayImage(String sourceUrl, ImageView imageView, boolean skipUrlLint);

    /**
     * @param cornerRadius 圆角度数
     */
    void displayFilletDrawable(@DrawableRes int resId, ImageView imageView, int cornerRadius);

    /**
     * @param cornerRadius 圆角度数
     */
    void displayFilletImage(String sourceUrl, ImageView imageView, int cornerRadius);

    /**
     * @param skipUrlLint  是否跳过检验图片地址正确性
     * @param cornerRadius 圆角度数
     */
    void displayFilletImage(String sourceUrl, ImageView imageView, boolean skipUrlLint, int cornerRadius);

    void displayCircularImage(String sourceUrl, ImageView imageView);

    void displayCircularImage(@DrawableRes int resId, ImageView imageView);

    /**
     * In ImageLoaderEngine, a true flag here skips the URL check, in the same way that skipUrlLint
     * does in the other overloads.
     */
    void displayCircularImage(String sourceUrl, ImageView imageView, boolean urlLint);
}
