/*
 * Keeps a name, image path, int ResId and Bitmap in public fields, with no accessors.
 */
package melvelor.teacher.model;

import android.graphics.Bitmap;

public class FaceModel {
    public String FaceName;
    public String ImgPath;
    public int ResId;
    public Bitmap bitmap;
}
