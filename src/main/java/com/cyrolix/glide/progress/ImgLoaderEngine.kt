/*
 * Declares one contract for showing an image from a url string, with overloads that add a
 * loadingRes int, an OnProgressListener or a fillet int. Only the signatures live here, so how
 * each variant loads, caches or reports progress is decided by the implementing class.
 */
package com.cyrolix.glide.progress

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomTarget

/**
 * 图片加载引擎接口
 */
interface ImgLoaderEngine {
    fun displayImage(context: Context, url: String, imageView: ImageView)
    fun displayImage(context: Context, url: String, imageView: ImageView, loadingRes: Int)
    fun displayConversionImage(context: Context, url: String, imageView: ImageView)
    fun displayProgressImage(context: Context, url: String, imageView: ImageView, onProgressListener: OnProgressListener)
    fun displayProgressImage(context: Context, url: String, imageView: ImageView, onProgressListener: OnProgressListener, loadingRes: Int)
    fun displayFilletProgressImage(context: Context, url: String, imageView: ImageView, fillet: Int, onProgressListener: OnProgressListener)
    fun displayLocalImage(context: Context, url: String, imageView: ImageView)
    fun displayLocalImage(context: Context, url: String, imageView: ImageView, loadingRes: Int)
    fun displayFilletImage(context: Context, url: String, imageView: ImageView, fillet: Int)
    fun displayCircleImage(context: Context, url: String, imageView: ImageView)
    /**
     * Unlike every other method here, the result goes to a CustomTarget rather than an ImageView,
     * so the caller receives the Drawable and decides what to do with it.
     */
    fun loaderImage(context: Context, url: String, customTarget: CustomTarget<Drawable>)
}
