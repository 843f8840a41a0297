/*
 * Starts the system camera and the system crop screen with startActivityForResult, and keeps the
 * output locations in fields so the caller can read them back in its result handler. takePhoto
 * builds a timestamped JPEG path in the app's external pictures directory and passes it as the
 * capture output. cropImageUri reads the source image's bounds, picks a square output size and
 * creates a fresh timestamped crop target. The getters return whatever the latest call stored, and
 * are null before any such call.
 */
package melvelor.teacher.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 类说明:调用相机相关操作
 */

public class SystemCamera
{
    /**
     * Authority handed to FileProvider; it must match a provider the app declares.
     */
    private final String VERA_FILEPROVIDER = "melvelor.teacher.fileprovider";
    /**
     * The two values accepted for cut_size: 0 reads the size through the uri, 1 reads it from the
     * given file path.
     */
    private final int FLAG_PHOTO = 0;
    private final int FLAG_CAMERA = 1;

    private Activity mContext;
    private String imgSavePath;            // 拍照图片路径
    private Uri mImageUri;                 // 拍照图片Uri

    private Uri mClippingPath;             // 裁剪图片路径

    public SystemCamera(Activity context)
    {
        mContext = context;
    }

    public String getImgSavePath()
    {
        return imgSavePath;
    }

    public Uri getImgUri()
    {
        return mImageUri;
    }

    public Uri getmClippingPath()
    {
        return mClippingPath;
    }

    // 拍照
    public void takePhoto(int resultCode)
    {
        // The millisecond timestamp gives each call its own file name.
        String picName = System.currentTimeMillis() + ".jpg";
        imgSavePath = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + picName;
        File file = new File(imgSavePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mImageUri = FileProvider.getUriForFile(mContext, VERA_FILEPROVIDER, file);

        } else {
            mImageUri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
        // The camera writes the full-size image to mImageUri, and resultCode comes back as the
        // request code in onActivityResult.
        mContext.startActivityForResult(intent, resultCode);
    }

    // 裁剪
    public void cropImageUri(Uri uri, int defaultCameraWidth, int defaultCameraHeight, int resultCode, int cut_size, String path) {
        int defaultPicWidth;
        int defaultPicHeight;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        if(cut_size == FLAG_CAMERA) //根据传入的路径读取图片尺寸
        {
            BitmapFactory.decodeFile(path, options);
            String picName = System.currentTimeMillis() + ".jpg";
            mClippingPath = Uri.parse("file:///" + mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + picName);
        }
        else if(cut_size == FLAG_PHOTO)    //根据uri读取图片尺寸
        {
            // For a file uri the scheme prefix is stripped to leave a path; otherwise the uri's
            // path part is used as a file path.
            String uriPath = (uri.getScheme().compareTo("file") == 0 ? uri.toString().replace("file://", "") : uri.getPath());
            BitmapFactory.decodeFile(uriPath, options);
            String picName = System.currentTimeMillis() + ".jpg";
            mClippingPath = Uri.parse("file:///" + mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + picName);
        }

        // If cut_size matches neither flag, no bounds are read and no crop target is made, so the
        // 800x800 fallback below applies.
        defaultPicWidth = options.outWidth;
        defaultPicHeight = options.outHeight;
        // The output size is capped to the image size, then squared to the smaller side. For
        // example, a 1000x1000 request on a 1200x900 image becomes 1000x900, then 900x900. If
        // either dimension reads 0 or less, a fixed 800x800 is used.
        if(defaultPicWidth>0&&defaultPicHeight>0)
        {
            if(defaultCameraWidth > defaultPicWidth )
            {
                defaultCameraWidth = defaultPicWidth;
            }
            else
            {
                defaultCameraWidth = defaultCameraWidth;
            }
            if(defaultCameraHeight >defaultPicHeight)
            {
                defaultCameraHeight = defaultPicHeight;
            }
            else
            {
                defaultCameraHeight =defaultCameraHeight;
            }
            if(defaultCameraWidth>defaultCameraHeight)
            {
                defaultCameraWidth = defaultCameraHeight;
            }else{
                defaultCameraHeight = defaultCameraWidth;
            }
        }else{
            defaultCameraHeight = 800;
            defaultCameraWidth = 800;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");//打开系统自带的裁剪图片的intent
        // Gives the crop app read access to a content uri source on Android N and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // A 1:1 aspect matches the square size computed above.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", defaultCameraWidth);
        intent.putExtra("outputY", defaultCameraHeight);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        // The cropped image is written to mClippingPath, which getmClippingPath returns
        // afterwards.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mClippingPath);
        intent.putExtra("return-SelFileModel", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        mContext.startActivityForResult(intent, resultCode);
    }
}
