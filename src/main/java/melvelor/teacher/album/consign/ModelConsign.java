/*
 * Converts a dynamic between the class-album model and the general DynamicModel in both
 * directions, so screens written for one can show the other. Each direction builds a fresh target,
 * copies the same scalar fields one by one, then rebuilds the video and photo lists element by
 * element into new item objects of the target's types. The two methods mirror each other, so a
 * field added to one direction must be added to the other or it is lost on a round trip. A null
 * input returns null.
 */
package melvelor.teacher.album.consign;

import com.eldevio.common.model.DataModel;
import melvelor.teacher.album.mvp.model.AlbumClassDynamicModel;
import melvelor.teacher.album.mvp.model.AlbumClassDynamicPhotoModel;
import melvelor.teacher.album.mvp.model.AlbumClassDynamicVideoModel;
import melvelor.teacher.model.DynamicModel;
import melvelor.teacher.model.DynamicVideoModel;
import melvelor.teacher.model.PhotoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * model转换工具类
 */
public final class ModelConsign {

    /***
     * 班级相册-图文-图文模型转通用图文模型
     */
    public static DynamicModel getDynamicModel(AlbumClassDynamicModel albumClassDynamicModel) {
        // Null in, null out, so callers must check the result.
        if (albumClassDynamicModel == null) return null;
        DynamicModel dynamicModel = new DynamicModel();
        dynamicModel.setDynamicId(albumClassDynamicModel.getDynamicId());
        dynamicModel.setDynamicType(albumClassDynamicModel.getDynamicType());
        // Data is copied with the plain getter here, while the reverse direction asks for it as a
        // DataModel.
        dynamicModel.setData(albumClassDynamicModel.getData());
        dynamicModel.setDynamicTitle(albumClassDynamicModel.getDynamicTitle());
        dynamicModel.setContent(albumClassDynamicModel.getContent());
        dynamicModel.setSenderId(albumClassDynamicModel.getSenderId());
        dynamicModel.setSenderName(albumClassDynamicModel.getSenderName());
        dynamicModel.setSenderPhoto(albumClassDynamicModel.getSenderPhoto());
        dynamicModel.setAddDate(albumClassDynamicModel.getAddDate());
        // Flags and counters such as comment permission, praise state and view count are copied as
        // values, with no recalculation.
        dynamicModel.setIsAllowComment(albumClassDynamicModel.getIsAllowComment());
        dynamicModel.setCommentNum(albumClassDynamicModel.getCommentNum());
        dynamicModel.setIsManage(albumClassDynamicModel.getIsManage());
        dynamicModel.setIsPraise(albumClassDynamicModel.getIsPraise());
        dynamicModel.setPraiseCount(albumClassDynamicModel.getPraiseCount());
        dynamicModel.setViewNum(albumClassDynamicModel.getViewNum());
        dynamicModel.setActivityId(albumClassDynamicModel.getActivityId());
        dynamicModel.setAppraiseStudentNum(albumClassDynamicModel.getAppraiseStudentNum());
        dynamicModel.setNote(albumClassDynamicModel.getNote());
        // Scalar fields end here; the same list appears in getAlbumClassDynamicModel and both must
        // stay in step.
        dynamicModel.setIsShareToParent(albumClassDynamicModel.getIsShareToParent());
        //班级相册模型的视频列表不为空时，需要将视频转义后赋值给通用模型
        List<AlbumClassDynamicVideoModel> videoModels = albumClassDynamicModel.getVideoList();
        // A null or empty source video list leaves the target's video list untouched rather than
        // setting an empty one.
        if(videoModels != null && videoModels.size() > 0){
           ArrayList<DynamicVideoModel> dynamicVideoModels =  new ArrayList<>();
           //遍历转义班级相册视频
           videoModels.stream().forEach(video -> {
               DynamicVideoModel dynamicVideoModel = new DynamicVideoModel();
               dynamicVideoModel.setId(video.getId());
               dynamicVideoModel.setVideoName(video.getVideoName());
               dynamicVideoModel.setThumbnail(video.getThumbnail());
               dynamicVideoModel.setMp4Url(video.getMp4Url());
               dynamicVideoModel.setDes(video.getDes());
               dynamicVideoModel.setIsManage(video.getIsManage());
               dynamicVideoModel.setAddDate(video.getAddDate());
               dynamicVideoModels.add(dynamicVideoModel);
           });
           dynamicModel.setVideoList(dynamicVideoModels);
        }
        //班级相册模型的图片列表不为空时，需要将图片转义后赋值给通用模型
        List<AlbumClassDynamicPhotoModel> imageModels = albumClassDynamicModel.getImageList();
        // Photos follow the same rule: converted only when present, with the same seven fields per
        // item.
        if(imageModels != null && imageModels.size() > 0){
            ArrayList<PhotoModel> models = new ArrayList<>();
            //遍历转义班级相册图片
            imageModels.stream().forEach(image -> {
                PhotoModel photoModel = new PhotoModel();
                photoModel.setId(image.getId());
                photoModel.setPhotoName(image.getPhotoName());
                photoModel.setThumbnail(image.getThumbnail());
                photoModel.setPhotoPath(image.getPhotoPath());
                photoModel.setDes(image.getDes());
                photoModel.setIsManage(image.getIsManage());
                photoModel.setAddDate(image.getAddDate());
                models.add(photoModel);
            });
            dynamicModel.setImageList(models);
        }
        // For example, a dynamic with three photos and no videos returns a model with three
        // PhotoModel items and its video list untouched.
        return dynamicModel;
    }

    /***
     * 通用图文模型转班级相册图文模型
     */
    public static AlbumClassDynamicModel getAlbumClassDynamicModel(DynamicModel dynamicModel) {
        // Same null rule as getDynamicModel.
        if (dynamicModel == null) return null;
        AlbumClassDynamicModel albumClassDynamicModel = new AlbumClassDynamicModel();
        albumClassDynamicModel.setDynamicId(dynamicModel.getDynamicId());
        albumClassDynamicModel.setDynamicType(dynamicModel.getDynamicType());
        // Fetches the data typed as DataModel before setting it.
        albumClassDynamicModel.setData(dynamicModel.getData(DataModel.class));
        albumClassDynamicModel.setDynamicTitle(dynamicModel.getDynamicTitle());
        albumClassDynamicModel.setContent(dynamicModel.getContent());
        albumClassDynamicModel.setSenderId(dynamicModel.getSenderId());
        albumClassDynamicModel.setSenderName(dynamicModel.getSenderName());
        albumClassDynamicModel.setSenderPhoto(dynamicModel.getSenderPhoto());
        albumClassDynamicModel.setAddDate(dynamicModel.getAddDate());
        albumClassDynamicModel.setIsAllowComment(dynamicModel.getIsAllowComment());
        albumClassDynamicModel.setCommentNum(dynamicModel.getCommentNum());
        albumClassDynamicModel.setIsManage(dynamicModel.getIsManage());
        albumClassDynamicModel.setIsPraise(dynamicModel.getIsPraise());
        albumClassDynamicModel.setPraiseCount(dynamicModel.getPraiseCount());
        albumClassDynamicModel.setViewNum(dynamicModel.getViewNum());
        albumClassDynamicModel.setActivityId(dynamicModel.getActivityId());
        albumClassDynamicModel.setAppraiseStudentNum(dynamicModel.getAppraiseStudentNum());
        albumClassDynamicModel.setNote(dynamicModel.getNote());
        albumClassDynamicModel.setIsShareToParent(dynamicModel.getIsShareToParent());
        //通用模型的视频列表不为空时，需要将视频转义后赋值给班级相册模型
        ArrayList<DynamicVideoModel> videoModels = dynamicModel.getVideoList();
        // Converted only when non-empty, so an empty list on the general model is not mirrored
        // onto the album model.
        if(videoModels != null && videoModels.size() > 0){
            ArrayList<AlbumClassDynamicVideoModel> dynamicVideoModels = new ArrayList<>();
            //遍历转义视频
            videoModels.stream().forEach(video -> {
                AlbumClassDynamicVideoModel dynamicVideoModel = new AlbumClassDynamicVideoModel();
                dynamicVideoModel.setId(video.getId());
                dynamicVideoModel.setVideoName(video.getVideoName());
                dynamicVideoModel.setThumbnail(video.getThumbnail());
                dynamicVideoModel.setMp4Url(video.getMp4Url());
                dynamicVideoModel.setDes(video.getDes());
                dynamicVideoModel.setIsManage(video.getIsManage());
                dynamicVideoModel.setAddDate(video.getAddDate());
                dynamicVideoModels.add(dynamicVideoModel);
            });
            albumClassDynamicModel.setVideoList(dynamicVideoModels);
        }
        //通用模型的图片列表不为空时，需要将图片转义后赋值给班级相册模型
        ArrayList<PhotoModel> imageModels = dynamicModel.getImageList();
        if(imageModels != null && imageModels.size() > 0){
            ArrayList<AlbumClassDynamicPhotoModel> dynamicPhotoModels = new ArrayList<>();
            //遍历转义图片
            imageModels.stream().forEach(image -> {
                AlbumClassDynamicPhotoModel dynamicPhotoModel = new AlbumClassDynamicPhotoModel();
                dynamicPhotoModel.setId(image.getId());
                dynamicPhotoModel.setPhotoName(image.getPhotoName());
                dynamicPhotoModel.setThumbnail(image.getThumbnail());
                dynamicPhotoModel.setPhotoPath(image.getPhotoPath());
                dynamicPhotoModel.setDes(image.getDes());
                dynamicPhotoModel.setIsManage(image.getIsManage());
                dynamicPhotoModel.setAddDate(image.getAddDate());
                dynamicPhotoModels.add(dynamicPhotoModel);
            });
            albumClassDynamicModel.setImageList(dynamicPhotoModels);
        }
        // Lists absent or empty in the source stay unset on the result.
        return albumClassDynamicModel;
    }

}
