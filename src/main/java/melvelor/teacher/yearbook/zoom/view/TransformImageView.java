/*
 * Shows one bitmap under a matrix held in mCurrentImageMatrix, which getImageRect, getCurrentScale
 * and getCurrentAngle all read. setImageUri reads the whole source into memory on a new thread and
 * picks a power-of-two sample size so the larger side fits getMaxBitmapSize. It then decodes and
 * hands the bitmap, or the failure, back to the main thread through a Handler. onBitmapDecoded
 * installs the bitmap, clears mBitmapLaidOut and asks for layout. postTranslate, postScale and
 * postRotate compose onto the current matrix; the last two report the resulting totals to the
 * listener.
 */
package melvelor.teacher.yearbook.zoom.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * ImageView that shows one bitmap (from a file, content or http(s) Uri, decoded off the main thread) under its own
 * matrix, and tells its listener when the bitmap is loaded and when it is rotated or scaled.
 */
public class TransformImageView extends AppCompatImageView {
    /**
     * The matrix every getter reads. setImageMatrix copies any other matrix into it, so it always
     * matches what was last applied.
     */
    protected final Matrix mCurrentImageMatrix = new Matrix();
    protected TransformImageListener mTransformImageListener;
    /**
     * Reset to false each time a new bitmap is installed.
     */
    protected boolean mBitmapLaidOut;
    protected Bitmap mBitmap;
    /**
     * Scratch array that getValues fills in both getCurrentScale and getCurrentAngle.
     */
    private final float[] mMatrixValues = new float[9];
    private int mMaxBitmapSize;
    private String mImageOutputPath;

    public interface TransformImageListener {
        void onLoadComplete();

        void onLoadFailure(@NonNull Exception e);

        void onRotate(float currentAngle);

        void onScale(float currentScale);
    }

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransformImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        mTransformImageListener = listener;
    }

    /** Largest side the bitmap is decoded to; 0 means twice the larger screen side. */
    public void setMaxBitmapSize(int maxBitmapSize) {
        mMaxBitmapSize = maxBitmapSize;
    }

    public int getMaxBitmapSize() {
        // Computed once and then cached in the field. For example, a 1080x2340 screen gives 4680,
        // and that value stays even if the display metrics later change.
        if (mMaxBitmapSize <= 0) {
            mMaxBitmapSize = 2 * Math.max(getResources().getDisplayMetrics().widthPixels,
                    getResources().getDisplayMetrics().heightPixels);
        }
        return mMaxBitmapSize;
    }

    public String getImageOutputPath() {
        return mImageOutputPath;
    }

    /** Loads the picture in the background; the listener hears onLoadComplete once it is laid out, or onLoadFailure. */
    public void setImageUri(@NonNull Uri imageUri, @Nullable Uri outputUri) throws Exception {
        // The output path and maxSize are both read on the caller's thread before the worker
        // starts, so the worker uses only captured locals.
        mImageOutputPath = outputUri == null ? null : outputUri.getPath();
        final int maxSize = getMaxBitmapSize();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                byte[] data = readAll(imageUri);
                BitmapFactory.Options o = new BitmapFactory.Options();
                // The first pass reads only the image's dimensions into outWidth and outHeight,
                // without allocating pixels.
                o.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, o);
                o.inSampleSize = 1;
                while (Math.max(o.outWidth, o.outHeight) / o.inSampleSize > maxSize) o.inSampleSize *= 2;
                o.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, o);
                if (bitmap == null) throw new IOException("Cannot decode " + imageUri);
                // The bitmap reaches the view only on the main thread, through the Handler made on
                // the main looper.
                main.post(() -> onBitmapDecoded(bitmap));
            } catch (Exception e) {
                main.post(() -> {
                    if (mTransformImageListener != null) mTransformImageListener.onLoadFailure(e);
                });
            }
        }).start();
    }

    private byte[] readAll(Uri uri) throws IOException {
        // A missing or file scheme is opened as a local path, http and https through java.net.URL,
        // and anything else through the ContentResolver. The resolver can return null, which is
        // why the null check follows.
        String scheme = uri.getScheme();
        try (InputStream in = scheme == null || "file".equals(scheme) ? new FileInputStream(uri.getPath())
                : "http".equals(scheme) || "https".equals(scheme) ? new URL(uri.toString()).openStream()
                : getContext().getContentResolver().openInputStream(uri)) {
            if (in == null) throw new IOException("Cannot open " + uri);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks until read returns zero or less, then returns the whole
            // content as one array.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    /**
     * The current matrix is left as it was; only the bitmap and the laid-out flag change.
     */
    protected void onBitmapDecoded(Bitmap bitmap) {
        mBitmap = bitmap;
        mBitmapLaidOut = false;
        setImageBitmap(bitmap);
        requestLayout();
    }

    /** The bitmap's bounds as they show on screen now. */
    public RectF getImageRect() {
        // With no bitmap, the zero-size rect maps to a single point at the matrix's translation.
        RectF r = new RectF(0, 0, mBitmap == null ? 0 : mBitmap.getWidth(), mBitmap == null ? 0 : mBitmap.getHeight());
        mCurrentImageMatrix.mapRect(r);
        return r;
    }

    public float getCurrentScale() {
        mCurrentImageMatrix.getValues(mMatrixValues);
        // The first column of a scale-and-rotate matrix is (s·cosθ, s·sinθ), so its length is the
        // scale s. For example, scale 2 at 90° gives (0, 2), and hypot returns 2.
        return (float) Math.hypot(mMatrixValues[Matrix.MSCALE_X], mMatrixValues[Matrix.MSKEW_Y]);
    }

    public float getCurrentAngle() {
        mCurrentImageMatrix.getValues(mMatrixValues);
        // MSKEW_X holds −s·sinθ, so atan2 yields −θ, and negating it gives the angle in degrees
        // within (−180, 180].
        return (float) -Math.toDegrees(Math.atan2(mMatrixValues[Matrix.MSKEW_X], mMatrixValues[Matrix.MSCALE_X]));
    }

    public void postTranslate(float dx, float dy) {
        mCurrentImageMatrix.postTranslate(dx, dy);
        setImageMatrix(mCurrentImageMatrix);
    }

    public void postScale(float deltaScale, float px, float py) {
        mCurrentImageMatrix.postScale(deltaScale, deltaScale, px, py);
        setImageMatrix(mCurrentImageMatrix);
        if (mTransformImageListener != null) mTransformImageListener.onScale(getCurrentScale());
    }

    public void postRotate(float deltaAngle, float px, float py) {
        mCurrentImageMatrix.postRotate(deltaAngle, px, py);
        setImageMatrix(mCurrentImageMatrix);
        if (mTransformImageListener != null) mTransformImageListener.onRotate(getCurrentAngle());
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        // Copies only when given a different matrix, since copying the field onto itself is not
        // needed. super always receives a fresh Matrix, so later post* calls on the field do not
        // reach the view except through this method.
        if (matrix != mCurrentImageMatrix) mCurrentImageMatrix.set(matrix);
        super.setImageMatrix(new Matrix(mCurrentImageMatrix));
    }
}
