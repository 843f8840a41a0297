package melvelor.teacher.common.dal;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.model.PhoneImageModel;

import java.io.File;
import java.util.ArrayList;

public class PhoneLocalProviderDal {

    /** 获取本地相册列表图片 */
    public static ArrayList<PhoneImageModel> getLocalImageList(
            final Context mContext) {
        ArrayList<PhoneImageModel> localPhotoList = new ArrayList<PhoneImageModel>();
        try{
            String[] projection = {
                    MediaStore.Images.Media._ID,MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DISPLAY_NAME,MediaStore.Images.Media.DATE_TAKEN};
            String[] mimeType={"image/gif"};
            // Excluding the single MIME argument drops GIFs, and descending DATE_MODIFIED puts
            // recently changed files first.
            Cursor cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    MediaStore.Images.Media.MIME_TYPE+ "!=?",
                    mimeType,
                    MediaStore.Images.Media.DATE_MODIFIED + " desc");
            // A null cursor gives null rather than an empty list, so callers must check for it.
            if (cursor == null) {
                return null;
            }
            // Closing in finally releases the cursor even when a row throws; the outer catch then
            // returns the partial list.
            try {
            while (cursor.moveToNext()) {
                File file=new File(cursor.getString(1));
                if(!file.exists()||file.length()<=0){
                    continue;
                }
                PhoneImageModel localImageModel = new PhoneImageModel();
                localImageModel.setId(cursor.getString(0));
                localImageModel.setPhotoPath("file://"+cursor.getString(1));
                // The thumbnail is the image's own path.
                localImageModel.setThumbnail("file://"+cursor.getString(1));
                // Indices 2 and 3 follow the four-column projection: display name, then date
                // taken. An empty name is kept as it is, with no file-name fallback.
                localImageModel.setName(cursor.getString(2));
                localImageModel.setShootDate(BaseApplication.getDate(cursor.getLong(3)));
                localImageModel.setFileType(FILE_IMG_TYPE);
                localPhotoList.add(localImageModel);
            }
            } finally {
                cursor.close();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }


        return localPhotoList;
    }



    /** 获取本地相册列表视频 */
    public static ArrayList<PhoneImageModel> getLocalVideoList(
            final Context mContext) {
        // Reads the video rows in the same order as getLocalImageList, but tags them FILE_VIDEO_TYPE
        // and sets no thumbnail.
        ArrayList<PhoneImageModel> localPhotoList = new ArrayList<PhoneImageModel>();
        try{
            String[] projection = {
                    MediaStore.Video.Media._ID,MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.DISPLAY_NAME,MediaStore.Video.Media.DATE_TAKEN,MediaStore.Video.Media.SIZE,};
            String[] mimeType={"image/gif"};
            Cursor cursor = mContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                    MediaStore.Video.Media.MIME_TYPE+ "!=?",
                    mimeType,
                    MediaStore.Video.Media.DATE_MODIFIED + " desc");
            // As in getLocalImageList, a null cursor gives null rather than an empty list.
            if (cursor == null) {
                return null;
            }
            try {
            while (cursor.moveToNext()) {
                PhoneImageModel localImageModel = new PhoneImageModel();
                File file=new File(cursor.getString(1));
                if(!file.exists()||file.length()<=0){
                    continue;
                }
                localImageModel.setId(cursor.getString(0));
                localImageModel.setPhotoPath("file://"+cursor.getString(1));
                localImageModel.setName(cursor.getString(2));
                localImageModel.setShootDate(BaseApplication.getDate(cursor.getLong(3)));
                localImageModel.setFileType(FILE_VIDEO_TYPE);
                localPhotoList.add(localImageModel);
            }
            } finally {
                cursor.close();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        return localPhotoList;
    }



    /**
     * Tag values for setFileType, matching those in PhoneImageDAL: 0 for images, 1 for videos.
     */
    private static final int FILE_IMG_TYPE=0;
    private static final int FILE_VIDEO_TYPE=1;
}
