package melvelor.teacher.yearbook.zoom.callback;

import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * Result of GestureCropImageView.cropAndSaveImage: the saved file and the crop's offset and size, or the failure.
 */
public interface BitmapCropCallback {

    void onBitmapCropped(@NonNull Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight);

    void onCropFailure(@NonNull Throwable t);
}
