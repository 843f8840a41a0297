/*
 * Sizes an ImageView so the image covers a target box at its own aspect ratio, then shows the
 * bitmap. Remote URLs load through ImageLoaderEngine and the view is resized in the load callback.
 * Local files are measured with a bounds-only decode, downsampled by a power of two, decoded, and
 * rotated by the angle that ImageUtils reads for the file. The ImageView must already have layout
 * params, since both paths write width and height into them.
 */
package melvelor.teacher.newchat.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.img.SourceUrlLintUtils;

import melvelor.teacher.common.ImageUtils;

/**
 * Description: 加载图片，按目标宽高等比缩放显示，本地图片自转并压缩
 */
public class ChatImgShow {

    public void imgCacheCompression(@NonNull String filePath, ImageView imageView, int outWith, int outHeight) {
        // A null or empty path throws NullPointerException before any loading starts.
        if (TextUtils.isEmpty(filePath)){
            throw new NullPointerException("img filePath null");
        }
        // A path the server gave (relative) is joined to the file server's address.
        filePath = SourceUrlLintUtils.lintSourceUrl(filePath, imageView);
        // This is a substring check, so a path containing an http or https scheme anywhere takes
        // the remote route, and everything else is decoded as a local file.
        if (filePath.contains("http://") || filePath.contains("https://")){
            ImageLoaderEngine.getInstance().loadImage(filePath, imageView, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    float width = resource.getWidth();
                    float height = resource.getHeight();

                    Log.d("imgwidthheight","width="+width+"---height=="+height);
                    float widthScale = outWith / width;
                    float heightScale = outHeight / height;

                    // Taking the larger ratio makes the result cover the box: an 800x400 image for
                    // a 200x200 box gives ratios 0.25 and 0.5, so scale is 0.5 and the view
                    // becomes 400x200. Remote images smaller than the box are enlarged.
                    float scale = widthScale >= heightScale?widthScale:heightScale;
                    // 等比缩放
                    width *= scale;
                    height *= scale;
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    layoutParams.height = (int) height;
                    layoutParams.width = (int) width;
                    imageView.setLayoutParams(layoutParams);
                    imageView.setImageBitmap(resource);
                }
            });
        }else {
            // 计算inSampleSize
            BitmapFactory.Options options = getBitmapOptions(filePath);
            options.inJustDecodeBounds = true;
            //获取图片的实际宽、高
            int imgWidth = options.outWidth;
            int imgHeight = options.outHeight;
            Log.d("imgwidthheight","本width="+imgWidth+"---height=="+imgHeight);
            int inSampleSize = 1;
            // For an 800x400 file and a 200x200 box, the halves are 400 and 200; the first pass
            // passes the test and inSampleSize becomes 2, then 200/2 is below 200 and the loop
            // stops, so the decode comes out at 400x200.
            if (imgHeight > outHeight || imgWidth > outWith) {

                int halfHeight = imgHeight / 2;
                int halfWidth = imgWidth / 2;

                //获取最大的inSampleSize，2的幂，并且高宽都大于我们需要的大小。
                while ((halfHeight / inSampleSize) >= outHeight && (halfWidth / inSampleSize) >= outWith) {
                    inSampleSize *= 2;
                }
            }
            float width = options.outWidth;
            float height = options.outHeight;
            float widthScale = outWith / width;
            float heightScale = outHeight / height;

            float scale = widthScale >= heightScale?widthScale:heightScale;


            // 等比缩放
            if (scale < 1){
                width *= scale;
                height *= scale;
            }

            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.height = (int) height;
            layoutParams.width = (int) width;

            imageView.setLayoutParams(layoutParams);
            // Both options must be set before getBitmap runs, because a bounds-only decode returns
            // no pixels.
            options.inSampleSize = inSampleSize;
            options.inJustDecodeBounds = false;
            imageView.setImageBitmap(getBitmap(filePath, options));
        }
    }

    /**
     * Returns options whose outWidth and outHeight hold the file's dimensions, without allocating
     * pixels.
     */
    public BitmapFactory.Options getBitmapOptions(String filePath) {
        //创建一个Options,用于解析图片头的数据
        BitmapFactory.Options options = new BitmapFactory.Options();
        //不加载图片到内存，仅解析图片的头部获取宽高信息
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        return options;
    }

    //获取bitmap
    private Bitmap getBitmap(String filePath, BitmapFactory.Options options) {
        Bitmap bm = BitmapFactory.decodeFile(filePath, options);
        //获取图片的旋转角度
        int degree = ImageUtils.readPictureDegree(filePath);
        // Rotation happens only for a decoded bitmap with a nonzero angle, and the unrotated
        // bitmap is recycled once the rotated one exists; when the decode fails, null is returned
        // and set on the view.
        if (bm != null && degree != 0) {
            Bitmap bitmap = ImageUtils.rotateImageView(degree, bm);
            bm.recycle();
            bm = bitmap;
        }
        return bm;
    }
}
