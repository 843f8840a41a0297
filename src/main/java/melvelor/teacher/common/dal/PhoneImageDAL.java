package melvelor.teacher.common.dal;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.eldevio.medialibrary.multimedia.VideoThumbnail;

import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.model.PhoneImageModel;
import melvelor.teacher.model.PhototAlbumModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

public class PhoneImageDAL {

    /**
     * Returns the non-GIF images in the external store, most recently modified first, as models
     * whose photo path and thumbnail are both the file's own path. Rows whose file no longer
     * exists or has zero length are skipped, so the list can be shorter than the cursor; a null
     * cursor gives an empty list.
     */
    public ArrayList<PhoneImageModel> getPhoneImageList(Context mContext){

        ArrayList<PhoneImageModel> imageModelList=new ArrayList<>();
        // The cursor reads below go by position in this projection: 0 id, 1 data path, 2 size, 3
        // display name, 4 date taken, 8 latitude, 9 longitude. Reordering it would shift every
        // indexed getString and getLong call.
        String[] projection = { MediaStore.Images.Media._ID,MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE,MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_TAKEN,MediaStore.Images.Media.ORIENTATION,
                MediaStore.Images.Media.BUCKET_ID,MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.LATITUDE,MediaStore.Images.Media.LONGITUDE};

        String[] mimeType={"image/gif"};
        // The selection drops rows whose MIME type equals the single argument, so GIFs never reach
        // the list.
        Cursor cursor=mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,MediaStore.Images.Media.MIME_TYPE+"!=?",mimeType,MediaStore.Images.Media.DATE_MODIFIED + " desc");
        if(cursor!=null){
            while (cursor.moveToNext()){
                PhoneImageModel imageModel=new PhoneImageModel();
                File file=new File(cursor.getString(1));
                // The index can still list files that were deleted or never fully written; for
                // example a row pointing at a 0-byte file is left out here.
                if(!file.exists()||file.length()<=0){
                    continue;
                }
                imageModel.setId(cursor.getString(0));
                imageModel.setPhotoPath("file://"+cursor.getString(1));
                imageModel.setThumbnail("file://"+cursor.getString(1));
                imageModel.setName(cursor.getString(3));
                // A null or empty display name falls back to the last path segment, so
                // "/sdcard/DCIM/a.jpg" yields "a.jpg".
                if(TextUtils.isEmpty(imageModel.getName())){
                    imageModel.setName(file.getName());
                }
                String date= BaseApplication.getDate(cursor.getLong(4));
                imageModel.setShootDate(date);
                imageModel.setLatitude(cursor.getString(8));
                imageModel.setLongitude(cursor.getString(9));
                imageModel.setFileType(FILE_IMG_TYPE);
                imageModel.setFileSize(cursor.getLong(2));
                imageModelList.add(imageModel);
            }
            cursor.close();
        }
        return imageModelList;
    }

    /**
     * Builds one album per bucket of non-GIF images, counting its photos and taking the bucket's
     * first row as the cover.
     */
    public Vector<PhototAlbumModel> getLocalAlbum(Context context){
        Vector<PhototAlbumModel> albums=new Vector<>();
        String[] projection={MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATA};

        String[] mimeType={"image/gif"};
        // Sorting by BUCKET_ID keeps each bucket's rows together, which the single pass below
        // relies on to group them.
        Cursor cursor=context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,MediaStore.Images.Media.MIME_TYPE+"!=?",mimeType,MediaStore.Images.Media.BUCKET_ID);
        if(cursor!=null){
            // A placeholder that the first row is compared against; it is never added, because
            // only models built inside the loop go into the list.
            PhototAlbumModel album=new PhototAlbumModel();
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                // A change of bucket id starts a new album and a repeat raises the current one's
                // count. Example: ids A, A, B give album A with count 2 and album B with count 1.
                if (!cursor.getString(0).equals(album.getAlbumId())){
                    album=new PhototAlbumModel();
                    album.setAlbumId(cursor.getString(0));
                    album.setAlbumName(cursor.getString(1));
                    album.setAlbumCover("file://"+cursor.getString(2));
                    album.setPhotoCount(1);
                    albums.add(album);
                }else{
                    album.setPhotoCount(album.getPhotoCount()+1);
                }
            }
            cursor.close();
        }
        return albums;
    }


    /**
     * Groups videos by bucket in the same single pass as getLocalAlbum, but with no MIME filter,
     * so every video bucket is listed and its cover is a video file path.
     */
    public Vector<PhototAlbumModel> getLocalVideoAlbum(Context context){
        Vector<PhototAlbumModel> albums=new Vector<>();
        String[] projection = { MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DATA };
        String[] mimeType={"image/gif"};
        Cursor cursor=context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection,null , null,MediaStore.Images.Media.BUCKET_ID);
        if(cursor!=null){
            PhototAlbumModel album=new PhototAlbumModel();
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                if (!cursor.getString(0).equals(album.getAlbumId())){
                    album=new PhototAlbumModel();
                    album.setAlbumId(cursor.getString(0));
                    album.setAlbumName(cursor.getString(1));
                    album.setAlbumCover("file://"+cursor.getString(2));
                    album.setPhotoCount(1);
                    albums.add(album);
                }else{
                    album.setPhotoCount(album.getPhotoCount()+1);
                }
            }
            cursor.close();
        }
        return albums;
    }

    /**
     * Lists the images of one bucket, newest DATE_TAKEN first, with the same file checks, name
     * fallback and field filling as getPhoneImageList.
     */
    public ArrayList<PhoneImageModel> getLocalImageByAlbum(String mAlbumId,Context mContext){
        ArrayList<PhoneImageModel> imageList=new ArrayList<>();

        String[] projection = { MediaStore.Images.Media._ID,MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE,MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_TAKEN,MediaStore.Images.Media.ORIENTATION,
                MediaStore.Images.Media.BUCKET_ID,MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.LATITUDE,MediaStore.Images.Media.LONGITUDE};

        // The argument order must follow the placeholders in the selection: bucket id first, then
        // the excluded MIME type.
        String[] selectionArgs={mAlbumId,"image/gif"};

        Cursor cursor=mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,MediaStore.Images.Media.BUCKET_ID+"=?"+"AND "+MediaStore.Images.Media.MIME_TYPE+"!=?",selectionArgs,MediaStore.Images.Media.DATE_TAKEN + " desc");
        if(cursor!=null){
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                PhoneImageModel imageModel=new PhoneImageModel();
                File file=new File(cursor.getString(1));
                if(!file.exists()||file.length()<=0){
                    continue;
                }
                imageModel.setId(cursor.getString(0));
                imageModel.setPhotoPath("file://"+cursor.getString(1));
                imageModel.setThumbnail("file://"+cursor.getString(1));
                imageModel.setName(cursor.getString(3));
                if(TextUtils.isEmpty(imageModel.getName())){
                    imageModel.setName(file.getName());
                }
                imageModel.setShootDate(BaseApplication.getDate(cursor.getLong(4)));
                imageModel.setLatitude(cursor.getString(8));
                imageModel.setLongitude(cursor.getString(9));
                imageModel.setFileType(FILE_IMG_TYPE);
                imageModel.setFileSize(cursor.getLong(2));
                imageList.add(imageModel);
            }
            cursor.close();
        }
        return imageList;
    }

    /**
     * Reads the video table with the same bucket and non-GIF filter as getLocalImageByAlbum.
     * Entries are tagged FILE_VIDEO_TYPE and use the video file as thumbnail.
     */
    public ArrayList<PhoneImageModel> getLocalVideoByAlbum(String mAlbumId,Context mContext){
        ArrayList<PhoneImageModel> imageList=new ArrayList<>();
        String[] projection = { MediaStore.Video.Media._ID,MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.SIZE,MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATE_TAKEN,MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.BUCKET_ID,MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.LATITUDE,MediaStore.Video.Media.LONGITUDE};
        // As in getLocalImageByAlbum, the bucket id fills the first placeholder and the MIME type
        // the second.
        String[] selectionArgs={mAlbumId,"image/gif"};
        Cursor cursor=mContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection,MediaStore.Video.Media.BUCKET_ID+"=?"+"AND "+MediaStore.Video.Media.MIME_TYPE+"!=?",selectionArgs,MediaStore.Video.Media.DATE_TAKEN + " desc");
        if(cursor!=null){
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                PhoneImageModel imageModel=new PhoneImageModel();
                File file=new File(cursor.getString(1));
                if(!file.exists()||file.length()<=0){
                    continue;
                }
                imageModel.setId(cursor.getString(0));
                imageModel.setPhotoPath("file://"+cursor.getString(1));
                imageModel.setThumbnail("file://"+cursor.getString(1));
                imageModel.setName(cursor.getString(3));
                if(TextUtils.isEmpty(imageModel.getName())){
                    imageModel.setName(file.getName());
                }
                imageModel.setShootDate(BaseApplication.getDate(cursor.getLong(4)));
                imageModel.setLatitude(cursor.getString(8));
                imageModel.setLongitude(cursor.getString(9));
                imageModel.setFileType(FILE_VIDEO_TYPE);
                imageModel.setFileSize(cursor.getLong(2));
                imageList.add(imageModel);
            }
            cursor.close();
        }
        return imageList;
    }

    /**
     * Lists MP4 videos, newest DATE_TAKEN first, resolving a thumbnail for each and storing
     * DURATION as the file time size. Any exception is printed and swallowed, so the caller gets
     * whatever models were built before the failure, possibly none.
     */
    public ArrayList<PhoneImageModel> getPhoneLocalVideoList(final Context mContext){
        final int size3 = ScreenUtils.getScreenWidth(mContext)/3;
        ArrayList<PhoneImageModel> imageModelList=new ArrayList<>();
        try{
            String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.SIZE,MediaStore.Video.Media.DISPLAY_NAME,
                    MediaStore.Video.Media.DATE_TAKEN,MediaStore.Video.Media.DURATION,
                    MediaStore.Video.Media.BUCKET_ID,MediaStore.Video.Media.BUCKET_DISPLAY_NAME};
            String[] mimeType={"video/mp4"};
            Cursor cursor;
            // An exact MIME match, so videos of any other type, such as video/3gpp, are left out.
            cursor = mContext.getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection, MediaStore.Video.Media.MIME_TYPE+"=?", mimeType,MediaStore.Video.Media.DATE_TAKEN+" desc");
            if (cursor != null) {
                // The inner finally closes the cursor even when a row throws, before the outer
                // catch handles the error.
                try {
                int count = cursor.getCount();
                for (int i = 0; i < count; i++) {
                    cursor.moveToPosition(i);
                    PhoneImageModel imageModel=new PhoneImageModel();
                    File file=new File(cursor.getString(1));
                    if(!file.exists()||file.length()<=0){
                        continue;
                    }
                    imageModel.setId(cursor.getString(0));
                    imageModel.setPhotoPath("file://"+cursor.getString(1));
                    // Looks the video up in the thumbnail table by its _ID, which is column 0 of
                    // this projection.
                    String imgPath=getVideoThumbnail(mContext, cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)));
                    if(imgPath.isEmpty() || imgPath.equals("file://")) {
                        // Swaps the extension for ".jpg", so "clip.mp4" becomes "clip.jpg". A name
                        // without a dot gets ".jpg" appended to the whole name.
                        String videoName = (file.getName().lastIndexOf(".") < 0 ? file.getName() : file.getName().substring(0, file.getName().lastIndexOf(".")))+".jpg";
                        // VideoThumbnail takes a plain filesystem path, so the prefix added to the
                        // photo path is stripped again.
                        String videoPaths = imageModel.getPhotoPath().replace("file://", "");
                        final VideoThumbnail videoThumbnail = new VideoThumbnail(mContext, videoPaths, videoName);
                        if (videoThumbnail.isLocalThumbail()) {
                            imageModel.setThumbnail("file://" + videoThumbnail.getLocalThumbail());
                        }else {
                            imageModel.setThumbnail("file://" + videoThumbnail.getYearBookVideoThumbnail());
                        }
                    }else {
                        imageModel.setThumbnail("file://" + imgPath);
                    }
                    imageModel.setName(cursor.getString(3));
                    imageModel.setShootDate(BaseApplication.getDate(cursor.getLong(4)));
                    imageModel.setFileType(FILE_VIDEO_TYPE);
                    // Index 5 is DURATION; this method sets neither file size nor coordinates,
                    // since latitude and longitude are not in its projection.
                    imageModel.setFileTimeSize(cursor.getLong(5));
                    imageModelList.add(imageModel);
                }
                } finally {
                    cursor.close();
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        return imageModelList;
    }

    /**
     * Same query, ordering, file checks and error handling as getPhoneLocalVideoList; here the
     * fallback to VideoThumbnail is taken just when the thumbnail-table path is empty.
     */
    public ArrayList<PhoneImageModel> getLocalVideoList(Context mContext){
        ArrayList<PhoneImageModel> imageModelList=new ArrayList<>();
        try{
            String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.SIZE,MediaStore.Video.Media.DISPLAY_NAME,
                    MediaStore.Video.Media.DATE_TAKEN,MediaStore.Video.Media.DURATION,
                    MediaStore.Video.Media.BUCKET_ID,MediaStore.Video.Media.BUCKET_DISPLAY_NAME};
            String[] mimeType={"video/mp4"};
            Cursor cursor;
            cursor = mContext.getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection, MediaStore.Video.Media.MIME_TYPE+"=?", mimeType,MediaStore.Video.Media.DATE_TAKEN+" desc");
            if (cursor != null) {
                try {
                int count = cursor.getCount();
                for (int i = 0; i < count; i++) {
                    cursor.moveToPosition(i);
                    PhoneImageModel imageModel=new PhoneImageModel();
                    File file=new File(cursor.getString(1));
                    if(!file.exists()||file.length()<=0){
                        continue;
                    }
                    imageModel.setId(cursor.getString(0));
                    imageModel.setPhotoPath("file://"+cursor.getString(1));
                    String imgPath=getVideoThumbnail(mContext, cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)));
                    if(!imgPath.isEmpty()) {
                        imageModel.setThumbnail("file://" + imgPath);
                    }else {
                        String videoName = (file.getName().lastIndexOf(".") < 0 ? file.getName() : file.getName().substring(0, file.getName().lastIndexOf(".")))+".jpg";
                        String videoPaths = imageModel.getPhotoPath().replace("file://", "");
                        final VideoThumbnail videoThumbnail = new VideoThumbnail(mContext, videoPaths, videoName);
                        if (videoThumbnail.isLocalThumbail()) {
                            imageModel.setThumbnail("file://" + videoThumbnail.getLocalThumbail());
                        }else {
                            imageModel.setThumbnail("file://" + videoThumbnail.getYearBookVideoThumbnail());
                        }
                    }
                    imageModel.setName(cursor.getString(3));
                    imageModel.setShootDate(BaseApplication.getDate(cursor.getLong(4)));
                    imageModel.setFileType(FILE_VIDEO_TYPE);
                    imageModel.setFileTimeSize(cursor.getLong(5));
                    imageModelList.add(imageModel);
                }
                } finally {
                    cursor.close();
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        return imageModelList;
    }

    /**
     * Returns the DATA path of the first thumbnail-table row whose VIDEO_ID matches, or "" when
     * there is none; callers test for the empty string to pick their fallback.
     */
    private static String getVideoThumbnail(Context context, String videoId) {
        String path = "";
            String [] projection={MediaStore.Video.Thumbnails.DATA,MediaStore.Video.Thumbnails.VIDEO_ID};
            String selection = MediaStore.Video.Thumbnails.VIDEO_ID +"=?";
            // String concatenation turns a null id into the text "null" instead of passing null as
            // an argument.
            String[] selectionArgs = new String[] {""+videoId};
            Cursor cursors = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs,null);
            if (cursors.moveToFirst()) {
                path = cursors.getString(cursors.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));
            }
            cursors.close();
        return path;
    }

    /**
     * Looks an image up by exact display name. With several matches each row overwrites the same
     * model, so the last one wins; with none the model comes back as freshly constructed. Unlike
     * the list methods it does not check the file on disk or fall back to the file name.
     */
    public PhoneImageModel getPhoneImageModel(Context context,String name){
        PhoneImageModel imageModel=new PhoneImageModel();
        String[] projection={MediaStore.Images.Media._ID,MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE,MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_TAKEN,MediaStore.Images.Media.ORIENTATION,
                MediaStore.Images.Media.BUCKET_ID,MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.LATITUDE,MediaStore.Images.Media.LONGITUDE};
        // No sort order is given, so which duplicate name ends up last depends on the provider's
        // default order.
        Cursor cursor=context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,MediaStore.Images.Media.DISPLAY_NAME+"=?",new String[]{name},null);
        if(cursor!=null){
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                imageModel.setId(cursor.getString(0));
                imageModel.setPhotoPath("file://"+cursor.getString(1));
                imageModel.setThumbnail("file://"+cursor.getString(1));
                imageModel.setName(cursor.getString(3));
                imageModel.setShootDate(BaseApplication.getDate(cursor.getLong(4)));
                imageModel.setLatitude(cursor.getString(8));
                imageModel.setLongitude(cursor.getString(9));
                imageModel.setFileType(FILE_IMG_TYPE);
                imageModel.setFileSize(cursor.getLong(2));
            }
            cursor.close();
        }
        return imageModel;
    }

    public PhoneImageModel getPhoneImage(Context mContext,String path){
        PhoneImageModel imageModel=new PhoneImageModel();
        String[] projection = { MediaStore.Images.Media._ID,MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE,MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_TAKEN,MediaStore.Images.Media.ORIENTATION,
                MediaStore.Images.Media.BUCKET_ID,MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.LATITUDE,MediaStore.Images.Media.LONGITUDE};

        Cursor cursor=mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,MediaStore.Images.Media.DATA+"=?",new String[]{path},null);
        if(cursor!=null){
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                imageModel.setId(cursor.getString(0));
                imageModel.setPhotoPath("file://"+cursor.getString(1));
                imageModel.setThumbnail("file://"+cursor.getString(1));
                imageModel.setName(cursor.getString(3));
                File file=new File(cursor.getString(1));
                if(TextUtils.isEmpty(imageModel.getName())){
                    imageModel.setName(file.getName());
                }
                imageModel.setShootDate(BaseApplication.getDate(cursor.getLong(4)));
                imageModel.setLatitude(cursor.getString(8));
                imageModel.setLongitude(cursor.getString(9));
                imageModel.setFileType(FILE_IMG_TYPE);
                imageModel.setFileSize(cursor.getLong(2));
                imageModel.setIsSelect(true);
            }
            cursor.close();
        }
        return imageModel;
    }

    /**
     * Encodes the bitmap as PNG into memory; PNG is lossless, so the quality value 100 does not
     * change the output.
     */
    private byte[] getByteArr(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }
    /**
     * 本地图库查询缩略图
     *
     * @param image_id    原图id
     * @param context     上下文
     */
    private String getLocalImageViewThumbnails(String image_id, Context context) {
        String[] projection = { MediaStore.Images.Thumbnails.DATA };
        String selection = MediaStore.Images.Thumbnails.IMAGE_ID + "=?";
        String[] selectionArgs = new String[] { image_id };
        Cursor cursors = context.getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
        String path="";
        // Only the first thumbnail row is used; with none the empty path is returned.
        if (cursors.moveToFirst()) {
            path=cursors.getString(0);
        }
        cursors.close();
        return path;
    }

    /**
     * Values written through setFileType: 0 marks an image model and 1 a video model;
     * PhoneLocalProviderDal uses the same two values.
     */
    private static final int FILE_IMG_TYPE=0;
    private static final int FILE_VIDEO_TYPE=1;

    /** 获取本地相册列表图片 */
    public static ArrayList<PhoneImageModel> getLocalPImageList(
            final Context mContext) {
        // Unlike getPhoneImageList, a null cursor here returns null rather than an empty list, and
        // no sort order is passed, so rows come in the provider's default order.
        ArrayList<PhoneImageModel> localPhotoList = new ArrayList<PhoneImageModel>();
        try{
            // With only four columns, DISPLAY_NAME is index 2 and DATE_TAKEN index 3 here, not 3
            // and 4 as in the wider projections.
            String[] projection = {
                    MediaStore.Images.Media._ID,MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DISPLAY_NAME,MediaStore.Images.Media.DATE_TAKEN};
            String[] mimeType={"image/gif"};
            Cursor cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    MediaStore.Images.Media.MIME_TYPE+ "!=?",mimeType,null);
            if (cursor == null) {
                return null;
            }
            try {
            while (cursor.moveToNext()) {
                File file=new File(cursor.getString(1));
                if(!file.exists()||file.length()<=0){
                    continue;
                }
                PhoneImageModel localImageModel = new PhoneImageModel();
                localImageModel.setId(cursor.getString(0));
                localImageModel.setPhotoPath("file://"+cursor.getString(1));
                localImageModel.setThumbnail("file://"+cursor.getString(1));
                localImageModel.setName(cursor.getString(2));
                if(TextUtils.isEmpty(localImageModel.getName())){
                    localImageModel.setName(file.getName());
                }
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
    public static ArrayList<PhoneImageModel> getLocalPVideoList(
            final Context mContext) {
        // The two log lines with this tag bracket the query and thumbnail loop; the closing one is
        // skipped when an exception is thrown.
        Log.d("videoThumia","开始");
        ArrayList<PhoneImageModel> localPhotoList = new ArrayList<PhoneImageModel>();
        try{
            String[] projection = {
                    MediaStore.Video.Media._ID,MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.DISPLAY_NAME,MediaStore.Video.Media.DATE_TAKEN,
                    MediaStore.Video.Media.SIZE,MediaStore.Video.Media.DURATION};
            String[] mimeType={"video/mp4"};
            Cursor cursor = mContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                    MediaStore.Video.Media.MIME_TYPE+"=?",mimeType,null);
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
                String imgPath="file://"+getVideoThumbnail(mContext, cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)));
                localImageModel.setThumbnail(imgPath);
                if(!imgPath.isEmpty() && imgPath.length()>7) {
                    localImageModel.setThumbnail(imgPath);
                }else {
                    // Swaps the extension for ".jpg" in the same way as getPhoneLocalVideoList, so
                    // "clip.mp4" becomes "clip.jpg".
                    String videoName = (file.getName().lastIndexOf(".") < 0 ? file.getName() : file.getName().substring(0, file.getName().lastIndexOf(".")))+".jpg";
                    String videoPath = localImageModel.getPhotoPath().replace("file://", "");
                    final VideoThumbnail videoThumbnail = new VideoThumbnail(mContext, videoPath, videoName);
                    if (videoThumbnail.isLocalThumbail()) {
                        localImageModel.setThumbnail("file://" + videoThumbnail.getLocalThumbail());
                    }else {
                        localImageModel.setThumbnail("file://" + videoThumbnail.getYearBookVideoThumbnail());
                    }
                }
                localImageModel.setName(cursor.getString(2));
                localImageModel.setShootDate(BaseApplication.getDate(cursor.getLong(3)));
                localImageModel.setFileType(FILE_VIDEO_TYPE);
                localImageModel.setFileTimeSize(cursor.getLong(5));
                localPhotoList.add(localImageModel);
            }
            } finally {
                cursor.close();
            }
            Log.d("videoThumia","结束");
        }catch (Exception ex){
            ex.printStackTrace();
        }

        return localPhotoList;
    }

    /**
     * Looks a video up by its raw DATA path, marks it selected and records size, duration and
     * coordinates. The thumbnail is set just when the thumbnail table has an entry: there is no
     * VideoThumbnail fallback and no check that the file exists. The last matching row wins.
     */
    public PhoneImageModel getPoneViedo(Context context,String path){
        PhoneImageModel imageModel=new PhoneImageModel();
        String[] projection={MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media.SIZE,MediaStore.Video.Media.DURATION,MediaStore.Video.Media.LATITUDE,MediaStore.Video.Media.LONGITUDE};
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,projection,
                MediaStore.Video.Media.DATA+"=?",new String[]{path},null);
        if(cursor!=null){
            int count = cursor.getCount();
            for (int i = 0; i < count; i++) {
                cursor.moveToPosition(i);
                imageModel.setId(cursor.getString(0));
                imageModel.setPhotoPath("file://"+cursor.getString(1));
                imageModel.setName(cursor.getString(2));
                imageModel.setShootDate(BaseApplication.getDate(cursor.getLong(3)));
                imageModel.setLatitude(cursor.getString(6));
                imageModel.setLongitude(cursor.getString(7));
                imageModel.setFileType(FILE_VIDEO_TYPE);
                imageModel.setFileSize(cursor.getLong(4));
                imageModel.setIsSelect(true);
                // The lookup uses the id just stored from column 0, which the thumbnail table
                // matches on VIDEO_ID.
                String imgPath=getVideoThumbnail(context, imageModel.getId());
                if(!imgPath.isEmpty()) {
                    imageModel.setThumbnail("file://" + imgPath);
                }
                imageModel.setFileTimeSize(cursor.getLong(5));
            }
            cursor.close();
        }
        return  imageModel;
    }

    /**
     * Grabs a frame from the video at filePath for the given kind, then scales and center-crops it
     * to width by height. OPTIONS_RECYCLE_INPUT recycles the intermediate frame, so only the
     * returned bitmap remains usable.
     */
    public static Bitmap getVideoThumbnail(String filePath, int width, int height, int kind) {
        Bitmap bitmap = null;
        bitmap = ThumbnailUtils.createVideoThumbnail(filePath, kind);
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }
}
