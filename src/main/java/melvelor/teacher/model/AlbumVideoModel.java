/*
 * Two lists of PhoneImageModel with getters only; nothing in this class assigns them, so a freshly
 * built instance returns null from both.
 */
package melvelor.teacher.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 相册里的一组图片缩略图和视频
 */
public class AlbumVideoModel implements Serializable {
    private ArrayList<PhoneImageModel> thumbnailPhotoModels;
    private ArrayList<PhoneImageModel> videoModels;

    public ArrayList<PhoneImageModel> getThumbnailPhotoModels() {
        return thumbnailPhotoModels;
    }

    public ArrayList<PhoneImageModel> getVideoModels() {
        return videoModels;
    }
}
