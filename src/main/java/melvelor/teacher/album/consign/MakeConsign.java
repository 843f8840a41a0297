/*
 * Turns a posted class dynamic into the file list that an editor screen expects and opens that
 * screen. Each photo or video becomes a FileModel with a fresh random id, the remote path and
 * thumbnail, marked as coming from the server, and the list travels in the intent extras under
 * SEL_FILE_MODEL. makeGraphic and makeDGraphic open EditMindActivity with the text and a trimmed
 * title, while makeDynamicAlbum and makeDDynamicAlbum open EditDynamicAlbumActivity with class id
 * and name and accept photos only. The variants differ in the source model: the album-specific
 * AlbumClassDynamicModel or the general DynamicModel with its PhotoModel and DynamicVideoModel
 * lists.
 */
package melvelor.teacher.album.consign;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.eldevio.common.model.FileModel;
import com.eldevio.common.widget.MyAlertDialog;

import melvelor.teacher.album.mvp.model.AlbumClassDynamicModel;
import melvelor.teacher.album.mvp.model.AlbumClassDynamicPhotoModel;
import melvelor.teacher.album.mvp.model.AlbumClassDynamicVideoModel;
import melvelor.teacher.album.ui.EditDynamicAlbumActivity;
import melvelor.teacher.beautifularticle.EditMindActivity;
import melvelor.teacher.model.DynamicModel;
import melvelor.teacher.model.DynamicVideoModel;
import melvelor.teacher.model.PhotoModel;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 制作图文工具类
 */
public final class MakeConsign {

    /**
     * Static helpers only; no instances.
     */
    private MakeConsign() {
    }

    /***
     * 制作图文
     */
    public static void makeGraphic(Context context, AlbumClassDynamicModel model) {
        // Unpacks the album model and defers to the list-based overload, so both share one
        // conversion path.
        List<AlbumClassDynamicPhotoModel> imageList = model.getImageList();
        List<AlbumClassDynamicVideoModel> videoList = model.getVideoList();
        makeGraphic(context, model.getDynamicTitle(), model.getContent(), imageList, videoList);
    }

    /***
     * 制作图文
     */
    public static void makeGraphic(Context context, String dynamicTitle, String content,
                                   List<AlbumClassDynamicPhotoModel> photList, List<AlbumClassDynamicVideoModel> videoList) {
        /***
         * 将选择的文件集合跳转到编辑图文页面
         */
        ArrayList<FileModel> fileModels = new ArrayList<>();
        // Photos win: the video list is read only when the photo list is null or empty, so a
        // dynamic holding both passes just its photos.
        if (photList != null && photList.size() != 0) {
            int size = photList.size();
            for (int i = 0; i < size; i++) {
                AlbumClassDynamicPhotoModel model = photList.get(i);
                FileModel fileModel = new FileModel();
                // A new random id per file, so converting the same dynamic twice yields different
                // ids.
                fileModel.setFileId(UUID.randomUUID().toString());
                fileModel.setFilePath(model.getPhotoPath());
                // Photos are tagged with file type 0 and videos below with 1.
                fileModel.setFileType(0);
                fileModel.setThumbnail(model.getThumbnail());
                fileModel.setServerSource(true);
                fileModels.add(fileModel);
            }
        } else if (videoList != null && videoList.size() != 0) {
            int size = videoList.size();
            for (int i = 0; i < size; i++) {
                AlbumClassDynamicVideoModel model = videoList.get(i);
                FileModel fileModel = new FileModel();
                fileModel.setFileId(UUID.randomUUID().toString());
                fileModel.setFileType(1);
                fileModel.setFilePath(model.getMp4Url());
                fileModel.setThumbnail(model.getThumbnail());
                fileModel.setServerSource(true);
                fileModels.add(fileModel);
            }
        }
        // With no photos and no videos nothing is opened and the caller gets no signal.
        if (fileModels.size() > 0) {
            String title = "";
            try {
                if (!TextUtils.isEmpty(dynamicTitle)) {
                    // Keeps the text after the first colon; "Class 1:Spring trip" becomes "Spring
                    // trip", while a title without a colon, or a null or empty one, leaves the
                    // title blank.
                    int startIndex = dynamicTitle.indexOf(":");
                    if (startIndex != -1)
                        title = dynamicTitle.substring(startIndex + 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("SEL_FILE_MODEL", fileModels);
            bundle.putString("MAKE_DYNAMIC_INTRO", content);
            bundle.putString("MAKE_DYNAMIC_TITLE", title);
            // The intro is passed as given, even if null.
            context.startActivity(new Intent(context, EditMindActivity.class).putExtras(bundle));
        }
    }

    /***
     * 制作图文
     */
    public static void makeDGraphic(Context context, DynamicModel model) {
        // Same steps as the list-based makeGraphic, reading from the general DynamicModel and its
        // PhotoModel and DynamicVideoModel lists.
        List<PhotoModel> photList = model.getImageList();
        List<DynamicVideoModel> videoList = model.getVideoList();
        /***
         * 将选择的文件集合跳转到编辑图文页面
         */
        ArrayList<FileModel> fileModels = new ArrayList<>();
        if (photList != null && photList.size() != 0) {
            int size = photList.size();
            for (int i = 0; i < size; i++) {
                PhotoModel photoModel = photList.get(i);
                FileModel fileModel = new FileModel();
                fileModel.setFileId(UUID.randomUUID().toString());
                fileModel.setFileType(0);
                fileModel.setFilePath(photoModel.getPhotoPath());
                fileModel.setThumbnail(photoModel.getThumbnail());
                fileModel.setServerSource(true);
                fileModels.add(fileModel);
            }
        } else if (videoList != null && videoList.size() != 0) {
            int size = videoList.size();
            for (int i = 0; i < size; i++) {
                DynamicVideoModel videoModel = videoList.get(i);
                FileModel fileModel = new FileModel();
                fileModel.setFileId(UUID.randomUUID().toString());
                fileModel.setFilePath(videoModel.getMp4Url());
                fileModel.setFileType(1);
                fileModel.setThumbnail(videoModel.getThumbnail());
                fileModel.setServerSource(true);
                fileModels.add(fileModel);
            }
        }
        if (fileModels.size() > 0) {
            String dynamicTitle = "";
            // Trimmed the same way as in makeGraphic: only the part after the first colon
            // survives.
            String tempDynamicTitle = model.getDynamicTitle();
            try {
                if (!TextUtils.isEmpty(tempDynamicTitle)) {
                    int startIndex = tempDynamicTitle.indexOf(":");
                    if (startIndex != -1)
                        dynamicTitle = tempDynamicTitle.substring(startIndex + 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("SEL_FILE_MODEL", fileModels);
            bundle.putString("MAKE_DYNAMIC_INTRO", model.getContent());
            bundle.putString("MAKE_DYNAMIC_TITLE", dynamicTitle);
            context.startActivity(new Intent(context, EditMindActivity.class).putExtras(bundle));
        }
    }

    /***
     * 制作影集
     */
    public static void makeDynamicAlbum(Context context, String classId, String classNoticeName, AlbumClassDynamicModel model) {
        // Pulls both lists out of the model; videos are passed only so the overload can show its
        // notice when there are no photos.
        makeDynamicAlbum(context, classId, classNoticeName
                , model.getImageList()
                , model.getVideoList());
    }

    /***
     * 判断是否可以制作影集
     */
    public static boolean makeDynamicAlbum(AlbumClassDynamicModel model) {
        // Answers whether an album can be built: true when there is at least one photo, or when
        // there are no videos at all, so an empty dynamic also returns true; false only for videos
        // without photos, e.g. zero photos and two videos.
        List<AlbumClassDynamicPhotoModel> imageList = model.getImageList();
        List<AlbumClassDynamicVideoModel> videoList = model.getVideoList();
        if ((imageList != null && imageList.size() != 0)) {
            return true;
        } else {
            return videoList == null || videoList.size() <= 0;
        }
    }

    /***
     * 制作影集
     */
    public static void makeDynamicAlbum(Context context, String classId, String classNoticeName
            , List<AlbumClassDynamicPhotoModel> imageList
            , List<AlbumClassDynamicVideoModel> videoList) {
        ArrayList<FileModel> fileModels = new ArrayList<>();
        // Only photos feed an album; videos are never converted here.
        if (imageList != null && imageList.size() != 0) {
            int size = imageList.size();
            for (int i = 0; i < size; i++) {
                AlbumClassDynamicPhotoModel model = imageList.get(i);
                FileModel fileModel = new FileModel();
                fileModel.setFileId(UUID.randomUUID().toString());
                fileModel.setFilePath(model.getPhotoPath());
                fileModel.setThumbnail(model.getThumbnail());
                fileModel.setServerSource(true);
                fileModels.add(fileModel);
            }
            // Always true here, since the loop adds one entry per photo of a non-empty list.
            if (fileModels.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("SEL_FILE_MODEL", fileModels);
                bundle.putString("FLAG_CLASS_ID", classId);
                // The class notice name is passed under FLAG_IMPORT_DYNAMIC_NAME without the colon
                // trimming used for graphic titles.
                bundle.putString("FLAG_IMPORT_DYNAMIC_NAME", classNoticeName);
                context.startActivity(new Intent(context, EditDynamicAlbumActivity.class).putExtras(bundle));
            }
        } else if (videoList != null && videoList.size() > 0) {
            MyAlertDialog.showAlertConfirmDialog(context, "提示", "影集只适合图片制作"
                    , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).show();
        }
    }

    /***
     * 添加到自己的影集
     */
    public static void makeDDynamicAlbum(Context context, String classId, DynamicModel model) {
        // General-model version of the album path; only the photo list is read unless it is empty.
        List<PhotoModel> imageList = model.getImageList();
        ArrayList<FileModel> fileModels = new ArrayList<>();
        if (imageList != null && imageList.size() != 0) {
            int size = imageList.size();
            for (int i = 0; i < size; i++) {
                PhotoModel photoModel = imageList.get(i);
                FileModel fileModel = new FileModel();
                fileModel.setFileId(UUID.randomUUID().toString());
                fileModel.setFilePath(photoModel.getPhotoPath());
                fileModel.setThumbnail(photoModel.getThumbnail());
                fileModel.setServerSource(true);
                fileModels.add(fileModel);
            }
            if (fileModels.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("SEL_FILE_MODEL", fileModels);
                bundle.putString("FLAG_CLASS_ID", classId);
                // The dynamic title goes in untrimmed, unlike in makeDGraphic.
                bundle.putString("FLAG_IMPORT_DYNAMIC_NAME", model.getDynamicTitle());
                context.startActivity(new Intent(context, EditDynamicAlbumActivity.class).putExtras(bundle));
            }
        } else {
            // The video list is fetched only in this branch, solely to decide whether to show the
            // photos-only notice.
            List<DynamicVideoModel> videoList = model.getVideoList();
            if (videoList != null && videoList.size() > 0) {
                MyAlertDialog.showAlertConfirmDialog(context, "提示", "影集只适合图片制作"
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).show();
            }
        }
    }
}
