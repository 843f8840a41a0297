/*
 * Glide-backed image loader behind the ImgLoaderEngine interface, reached through a lazily created
 * shared instance. Every display method builds a Glide request for a URL or path, with
 * placeholder, error and fallback drawables, and sends it to an ImageView or a caller's target.
 * The methods differ only in cache strategy and in an optional rounded or circular transformation.
 * The progress variants register an OnProgressListener with ProgressManager under the URL before
 * the request starts. From the target's success or failure callback, they then make one final
 * progress call and unregister it. On newer SDKs, local images are first resolved to a MediaStore
 * content Uri by getImageContentUri.
 */
package com.cyrolix.glide

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.cyrolix.glide.progress.GlideApp
import com.cyrolix.glide.progress.ImgLoaderEngine
import com.cyrolix.glide.progress.OnProgressListener
import com.cyrolix.glide.progress.ProgressManager
import java.io.File

class ImgLoader : ImgLoaderEngine {

    /**
     * The instance getter creates the single ImgLoader the first time it is read. Because get() is
     * synchronized on the companion, concurrent first calls through it cannot build two instances.
     */
    companion object{

        // 静态构造，懒加载
        private var instance: ImgLoader? = null
            get() {
                if (field == null) {
                    field = ImgLoader()
                }
                return field
            }

        @Synchronized
        fun get() : ImgLoader {
            return instance!!
        }
    }

    /**
     * The same shape_loading_file drawable serves as placeholder, error and fallback image, and
     * DiskCacheStrategy.ALL keeps both the source data and the decoded result in the disk cache.
     */
    override fun displayImage(context: Context, url: String, imageView: ImageView) {
        val resource = R.drawable.shape_loading_file

        Glide.with(context)
            .load(url)
            .placeholder(resource)
            .error(R.drawable.shape_loading_file)
            .fallback(R.drawable.shape_loading_file)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imageView)
    }

    /**
     * 显示图片 ，带加载中预览图
     */
    override fun displayImage( context: Context, url: String, imageView: ImageView, loadingRes: Int){

        // Only the placeholder follows loadingRes; error and fallback stay on the default loading
        // drawable.
        Glide.with(context)
            .load(url)
            .placeholder(loadingRes)
            .error(R.drawable.shape_loading_file)
            .fallback(R.drawable.shape_loading_file)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imageView)
    }

    /**
     * 显示图片 ，先转换图片地址
     */
    override fun displayConversionImage( context: Context, url: String, imageView: ImageView){
        // The URL and the target view both pass through lintSourceUrl, and its result is shown
        // with the default loading drawable as placeholder.
        val imageUrl = SourceUrlLintUtils.lintSourceUrl(url ,imageView)
        displayImage(context ,imageUrl ,imageView ,R.drawable.shape_loading_file)
    }

    /**
     * The listener is keyed by the URL string, so it must be added before the request starts. If
     * two calls share a URL, they share one ProgressManager entry.
     */
    override fun displayProgressImage(
        context: Context,
        url: String,
        imageView: ImageView,
        onProgressListener: OnProgressListener,
    ) {

        // 为这个Url设置一个监听
        ProgressManager.addListener(url, onProgressListener)
        GlideApp.with(context)
                .asDrawable()
                .load(url)
                .placeholder(R.drawable.shape_loading_file)
                .error(R.drawable.shape_loading_file)
                .fallback(R.drawable.shape_loading_file)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(object : DrawableImageViewTarget(imageView) {
                    // On failure the listener is still called with true and 100, so the caller's
                    // progress display closes. Removing it afterwards keeps ProgressManager from
                    // holding the listener after this URL is done.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        val listener = ProgressManager.getProgressListener(url)
                        listener?.onProgress(true, 100,0,0)
                        ProgressManager.removeListener(url)
                        super.onLoadFailed(errorDrawable)
                    }

                    // Success reports the same final call as failure before Glide sets the
                    // drawable on the view.
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        val listener = ProgressManager.getProgressListener(url)
                        listener?.onProgress(true, 100,0,0)
                        ProgressManager.removeListener(url)
                        super.onResourceReady(resource, transition)
                    }
                })
    }


    /**
     * Unlike the overload above, loadingRes is used for placeholder, error and fallback alike.
     */
    override fun displayProgressImage(
        context: Context,
        url: String,
        imageView: ImageView,
        onProgressListener: OnProgressListener,
        loadingRes: Int
    ) {
        // 为这个Url设置一个监听
        ProgressManager.addListener(url, onProgressListener)
        GlideApp.with(context)
                .asDrawable()
                .load(url)
                .placeholder(loadingRes)
                .error(loadingRes)
                .fallback(loadingRes)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(object : DrawableImageViewTarget(imageView) {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        val listener = ProgressManager.getProgressListener(url)
                        listener?.onProgress(true, 100,0,0)
                        ProgressManager.removeListener(url)
                        super.onLoadFailed(errorDrawable)
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        val listener = ProgressManager.getProgressListener(url)
                        listener?.onProgress(true, 100,0,0)
                        ProgressManager.removeListener(url)
                        super.onResourceReady(resource, transition)
                    }
                })
    }

    /**
     * 带进度的图片加载，加载完清除进度
     */
    override fun displayFilletProgressImage(
        context: Context,
        url: String,
        imageView: ImageView,
        fillet: Int,
        onProgressListener: OnProgressListener
    ) {
        // 为这个Url设置一个监听
        ProgressManager.addListener(url, onProgressListener)
        // The fillet value goes to GlideRoundTransform as dp with its default type 0, so the image
        // is center-cropped and drawn with rounded corners.
        GlideApp.with(context)
                .asDrawable()
                .load(url)
                .placeholder(R.drawable.shape_loading_file)
                .error(R.drawable.shape_loading_file)
                .fallback(R.drawable.shape_loading_file)
                .transform(GlideRoundTransform(fillet))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(object : DrawableImageViewTarget(imageView) {
                    // The listener is reported and removed in the same order as in
                    // displayProgressImage.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        val listener = ProgressManager.getProgressListener(url)
                        listener?.onProgress(true, 100,0,0)
                        ProgressManager.removeListener(url)
                        super.onLoadFailed(errorDrawable)
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        val listener = ProgressManager.getProgressListener(url)
                        listener?.onProgress(true, 100,0,0)
                        ProgressManager.removeListener(url)
                        super.onResourceReady(resource, transition)
                    }
                })
    }

    /**
     * 显示图片/本地图片
     */
    override fun displayLocalImage(
        context: Context,
        url: String,
        imageView: ImageView,
    ) {
        // When isTenSdk is true, the path is first turned into a MediaStore content Uri; otherwise
        // the raw path string is loaded. DiskCacheStrategy.NONE makes each call re-read the local
        // file instead of using a cached copy.
        Glide.with(context)
            .load(if (isTenSdk()) getImageContentUri(context, url) else url)
            .placeholder(R.drawable.shape_loading_file)
            .error(R.drawable.shape_loading_file)
            .fallback(R.drawable.shape_loading_file)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(imageView)

    }

    override fun displayLocalImage(
        context: Context,
        url: String,
        imageView: ImageView,
        loadingRes: Int
    ) {
        // This overload always loads the path string directly, without the content Uri lookup, and
        // caches with DiskCacheStrategy.ALL.
        Glide.with(context)
            .load(url)
            .placeholder(loadingRes)
            .error(R.drawable.shape_loading_file)
            .fallback(R.drawable.shape_loading_file)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imageView)
    }

    /**
     * 显示图片/圆角
     */
    override fun displayFilletImage(
        context: Context,
        url: String,
        imageView: ImageView,
        fillet: Int
    ) {
        // No disk cache strategy is set here, so Glide's default applies to the rounded result.
        Glide.with(context)
            .load(url)
            .placeholder(R.drawable.shape_loading_file)
            .error(R.drawable.shape_loading_file)
            .fallback(R.drawable.shape_loading_file)
            .transform(GlideRoundTransform(fillet))
            .into(imageView)
    }

    /**
     * 显示图片/圆形
     */
    override fun displayCircleImage(context: Context, url: String, imageView: ImageView) {

        // CircleCrop is applied as a bitmap transformation, so the loaded image is cropped to a
        // circle before display.
        val options = RequestOptions.bitmapTransform(CircleCrop())
        Glide.with(context)
            .load(url)
            .placeholder(R.drawable.shape_loading_file)
            .error(R.drawable.shape_loading_file)
            .fallback(R.drawable.shape_loading_file)
            .apply(options)
            .into(imageView)
    }

    /**
     * The caller's CustomTarget receives the loaded Drawable and decides how to use it; no view is
     * touched here.
     */
    override fun loaderImage(context: Context, url: String, customTarget: CustomTarget<Drawable>) {
        Glide.with(context)
            .load(url)
            .placeholder(R.drawable.shape_loading_file)
            .error(R.drawable.shape_loading_file)
            .fallback(R.drawable.shape_loading_file)
            .into(customTarget)
    }

    private fun isTenSdk(): Boolean {
        // True only from API 30 upward; API 29 itself takes the plain-path branch in
        // displayLocalImage.
        return Build.VERSION.SDK_INT > 29
    }

    private fun getImageContentUri(context: Context, path: String): Uri? {
        val cursor: Cursor? = context.contentResolver.query(
            MediaStore.Files.getContentUri("external"),
            arrayOf(MediaStore.Images.Media._ID),
            MediaStore.Images.Media.DATA + "=? ",
            arrayOf(path.replace("file://", "")),
            null
        )
        // The check is a case-sensitive suffix match, so "clip.mp4" is treated as video and
        // "clip.MP4" as an image.
        val isVideo = path.endsWith("mp4")
        var uri: Uri? = null
        if (cursor != null && cursor.moveToFirst()) {
            val id: Int = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID))
            val baseUri = if (isVideo) {
                Uri.parse("content://media/external/video/media")
            } else {
                Uri.parse("content://media/external/images/media")
            }
            // The cursor is closed on both branches before the Uri is built or an insert is tried.
            cursor.close()
            uri = Uri.withAppendedPath(baseUri, "$id")
        } else {
            cursor?.close()
            // When no row matched but the file exists, a new MediaStore row with the path as DATA
            // is inserted, and the Uri returned by insert is used instead.
            if (File(path).exists()) {
                val values = ContentValues()
                values.put(MediaStore.Images.Media.DATA, path)
                uri = context.contentResolver.insert(
                    if (isVideo) {
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    } else {
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    }, values
                )
            }
        }
        // The result is null when the query found nothing and the file does not exist, or when
        // insert returns null.
        return uri
    }
}
