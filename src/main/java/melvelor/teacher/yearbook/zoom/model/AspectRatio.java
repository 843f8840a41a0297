/*
 * An immutable pair of ratio terms, X for width and Y for height, carried through a Parcel. The
 * two floats are written and read back in one fixed order.
 */
package melvelor.teacher.yearbook.zoom.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One crop aspect ratio offered to YbPageZoomActivity (passed as a Parcelable list in its intent).
 */
public class AspectRatio implements Parcelable {
    private final float mAspectRatioX;
    private final float mAspectRatioY;

    public AspectRatio(float aspectRatioX, float aspectRatioY) {
        mAspectRatioX = aspectRatioX;
        mAspectRatioY = aspectRatioY;
    }

    public float getAspectRatioX() { return mAspectRatioX; }

    public float getAspectRatioY() { return mAspectRatioY; }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(mAspectRatioX);
        dest.writeFloat(mAspectRatioY);
    }

    public static final Creator<AspectRatio> CREATOR = new Creator<AspectRatio>() {
        // Reads X then Y, the order writeToParcel wrote them. Java evaluates constructor arguments
        // left to right, so the two values are not swapped.
        @Override public AspectRatio createFromParcel(Parcel in) { return new AspectRatio(in.readFloat(), in.readFloat()); }
        @Override public AspectRatio[] newArray(int size) { return new AspectRatio[size]; }
    };
}
