/*
 * Uploads files in batches and tracks them until each batch can be submitted. The three add
 * methods wrap each file in an upload task chosen by its kind and queue it on one of three
 * single-thread executors. Batches are kept in uploadList by batch id and tasks in uploadThread by
 * server id. Task callbacks go through callBack to a Handler, which on each completed file deletes
 * that file's temporary files, marks it uploaded in the local database and, once the batch is
 * done, submits the batch record for its resource type. removeUploadThread cancels a batch and
 * deletes its local records, and stopUploadThread shuts everything down and resets the singleton.
 */
package melvelor.teacher.httpupload;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.melvelor.common.HttpUploadCallBack;
import com.melvelor.common.UploadFileModel;
import com.melvelor.common.UploadState;
import com.eldevio.medialibrary.multimedia.VideoThumbnail;
import com.melvelor.httpupload.HttpUploadThread;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import de.greenrobot.event.EventBus;

import melvelor.teacher.album.mvp.AlbumSqlLiteDal;
import melvelor.teacher.album.mvp.presenter.AddClassAlbumFilePresenter;
import melvelor.teacher.album.mvp.presenter.DynamicAlbumEditPresenter;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.choose.ChooseSqLiteDal;
import melvelor.teacher.common.UploadEventData;
import melvelor.teacher.familytasks.mvp.presenter.FamilyTaskPresenter;
import melvelor.teacher.familytasks.sqliteDal.TaskSqlitDal;
import melvelor.teacher.method.FileUploadMethod;
import melvelor.teacher.more.teacher.mvp.presenter.TeacherScientificResearchEditorPresenter;
import melvelor.teacher.more.teacher.mvp.presenter.TeacherTeachingParticipateEditorPresenter;
import melvelor.teacher.more.teacher.mvp.presenter.TeacherTrainStudyEditorPresenter;
import melvelor.teacher.more.teacher.mvp.sql.TeacherInfoSql;
import melvelor.teacher.notice.NoticeSqliteDal;
import melvelor.teacher.notice.mvp.presenter.NoticeDynamicPresenter;
import melvelor.teacher.observation.mvp.presenter.ObservationRecordAddPresenter;
import melvelor.teacher.observation.mvp.sql.ObservationDal;
import melvelor.teacher.sqlitedal.ClassActivitySqliteDal;
import melvelor.teacher.sqlitedal.FileUploadSqliteDal;
import melvelor.teacher.teachermanage.sqlitedal.RecordDbControl;
import melvelor.teacher.teaching.mvp.data.TeacherDbIoUtils;
import melvelor.teacher.teaching.mvp.presenter.CloudStudioTeachingPresenter;
import melvelor.teacher.teaching.mvp.presenter.TeacherDiscussPresenter;
import melvelor.teacher.teaching.mvp.presenter.TeacherDocumentPresenter;
import melvelor.teacher.teaching.mvp.presenter.TeachingActivityThemePresenter;
import melvelor.teacher.teaching.mvp.view.TeachingView;
import melvelor.teacher.teaching.period_teaching.utils.EduSqLiteIOUtils;
import melvelor.teacher.upload.httpupload.HttpURLUploadPieceImageThread;
import melvelor.teacher.upload.httpupload.HttpURLUploadPieceVideoThread;
import melvelor.teacher.upload.httpupload.UploadPieceVideoAndPictureThread;
import melvelor.teacher.year_book_theme.mvp.YearBookThemeSql;
import melvelor.teacher.year_book_theme.mvp.presenter.AddYbThemePresenter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The instance is created lazily by getInstance. After stopUploadThread the executors are null and
 * the static instance is reset, so callers must fetch a new instance through getInstance before
 * queueing more work.
 */
public class HttpUploadManage {
    private static final String TAG = "HttpUploadManage";
    private static volatile HttpUploadManage instance = null;
    /**
     * Each pool has exactly one thread, so tasks in the same pool run strictly one after another
     * in submission order. executorService takes image and accessory tasks, and executorVideo
     * takes video tasks from addBatchUploadThead and addUploadThread.
     */
    private ExecutorService executorService = Executors.newFixedThreadPool(1);
    private ExecutorService executorVideo = Executors.newFixedThreadPool(1);
    /**
     * This pool takes the mixed picture/video tasks of addBatchUploadThead and the video tasks of
     * addBatchUploadThread, so those never wait behind executorVideo.
     */
    private ExecutorService executorPicAndVideo = Executors.newFixedThreadPool(1);


    // 该ConcurrentHashMap 防止出现并发读写内存共享数据时出现异常 key 为批次id ,对应每张批次中的图片  不允许有异常批次
    public ConcurrentHashMap<String, BatchUploadFileModel> uploadList = new ConcurrentHashMap<>();
    /**
     * Holds the batch ids added by addBatchUploadThead and both addUploadThread overloads, but not
     * by addBatchUploadThread. It is a plain list, and remove(Object) drops only the first
     * matching id if the same batch id was added twice.
     */
    public ArrayList<String> uploadIdList = new ArrayList<>();

    /**
     * Keyed by server id. If two files share a server id, the later put replaces the earlier task
     * in the map, but both tasks stay queued on their executor.
     */
    public ConcurrentHashMap<String, HttpUploadThread> uploadThread = new ConcurrentHashMap<>();

    /**
     * The application context is stored instead of the caller's context, so an Activity passed in
     * is not kept alive by the singleton.
     */
    private Context mContext;

    private HttpUploadManage(Context context) {
        this.mContext = context.getApplicationContext();
    }

    /**
     * The single listener is called on the handler's thread for every state message, after
     * completion bookkeeping has already run for that message.
     */
    public interface IUpdateUI {
        void updateUi(String batchId, UploadFileModel uploadFileModel);
    }

    /**
     * Double-checked locking on a volatile field. The context argument is only used the first time
     * an instance is created and is ignored afterwards.
     */
    public static HttpUploadManage getInstance(Context context) {
        if (instance == null) {
            synchronized (HttpUploadManage.class) {
                if (instance == null) {
                    instance = new HttpUploadManage(context);
                }
            }
        }
        return instance;
    }

    /**
     * Only one listener slot exists, so each call to setUpdateListener replaces the previous
     * listener.
     */
    private IUpdateUI updateListener;

    /**
     * Picks an image or video task per file from the file's own isVideo flag. Unlike the other add
     * methods, it neither records the id in uploadIdList nor sends the change broadcast.
     */
    public void addBatchUploadThread(ArrayList<UploadFileModel> upLoadFileList,
                                     String batchId, UploadResourcesType uploadResourcesType) {
        // 构建批次对象
        BatchUploadFileModel batchUploadFileModel = new BatchUploadFileModel();
        batchUploadFileModel.setBatchId(batchId);
        // 设置上传资源的类型
        batchUploadFileModel.setResourcesType(uploadResourcesType);

        for (UploadFileModel uploadFileModel : upLoadFileList) {
            // The batch id is written onto each model before its task is built, so the task's
            // callbacks can report which batch the file belongs to.
            uploadFileModel.setBatchdId(batchId);
            HttpUploadThread httpUploadThread;
            if (!uploadFileModel.isVideo()){//图片
                httpUploadThread = new HttpURLUploadPieceImageThread(mContext, callBack, uploadFileModel);
            }else {//视频
                httpUploadThread = new HttpURLUploadPieceVideoThread(mContext, callBack, uploadFileModel,
                        FileUploadMethod.AddVideoConvertTaskUrl(),
                        FileUploadMethod.GetVideoConvertStatusUrl(uploadFileModel.getServerId()));
                httpUploadThread.setVideo(true);
                // The thumbnail is produced synchronously on the calling thread before the task is
                // queued, and is named after the server id. Its path is kept on the model so
                // removeUploadThread and removeUploadSuccessThread can delete it later.
                VideoThumbnail videoThumbnail = new VideoThumbnail(mContext, uploadFileModel.getPath(),
                        uploadFileModel.getServerId() + ".jpg");
                uploadFileModel.setVideoThumbnail(videoThumbnail.getVideoThumbnail());
            }

            batchUploadFileModel.addUploadInfo(uploadFileModel);
            // The task is registered before it is executed, so removeUploadThread can find and
            // stop it even if it is still waiting in the pool.
            uploadThread.put(uploadFileModel.getServerId(), httpUploadThread);
            if (!uploadFileModel.isVideo()){//图片
                executorService.execute(httpUploadThread);
            }else {//视频
                executorPicAndVideo.execute(httpUploadThread);
            }


        }
        // The expected file count is taken after all files have been added, so it equals whatever
        // getCurrentUploadCount reports for the finished batch.
        batchUploadFileModel.setUploadCount(batchUploadFileModel.getCurrentUploadCount());
        uploadList.put(batchId, batchUploadFileModel);
    }


    /**
     * For three resource types, every file uses the combined picture/video task on
     * executorPicAndVideo, whatever the isVideo argument says, and thumbnails follow each file's
     * own flag. For all other types, the isVideo argument decides the task kind for the whole
     * batch.
     */
    public void addBatchUploadThead(ArrayList<UploadFileModel> upLoadFileList, String batchId,
                                    boolean isVideo, UploadResourcesType uploadResourcesType){
        // 构建批次对象
        BatchUploadFileModel batchUploadFileModel = new BatchUploadFileModel();
        batchUploadFileModel.setBatchId(batchId);
        //设置资源类型
        batchUploadFileModel.setResourcesType(uploadResourcesType);

        if (uploadResourcesType == UploadResourcesType.交流图片
                || uploadResourcesType == UploadResourcesType.美文//美文
                || uploadResourcesType == UploadResourcesType.作品集封面){//作品集封面
            for (UploadFileModel uploadFileModel : upLoadFileList) {
                uploadFileModel.setBatchdId(batchId);
                UploadPieceVideoAndPictureThread httpUploadThread =
                        new UploadPieceVideoAndPictureThread(
                                mContext, callBack, uploadFileModel,
                                FileUploadMethod.AddVideoConvertTaskUrl(),
                                FileUploadMethod.GetVideoConvertStatusUrl(uploadFileModel.getServerId()));
                // setVideo is not called on the combined task, so its video handling rests on the
                // model itself. Only the thumbnail creation depends on the model's flag here.
                if(uploadFileModel.isVideo()){

                    VideoThumbnail videoThumbnail = new VideoThumbnail(mContext, uploadFileModel.getPath(),
                            uploadFileModel.getServerId() + ".jpg");
                    uploadFileModel.setVideoThumbnail(videoThumbnail.getVideoThumbnail());
                }

                batchUploadFileModel.addUploadInfo(uploadFileModel);
                //把上传此文件的线程对象添加到ConcurrentHashMap对象中
                uploadThread.put(uploadFileModel.getServerId(), httpUploadThread);

                executorPicAndVideo.execute(httpUploadThread);

            }
        }else {
            for (UploadFileModel uploadFileModel : upLoadFileList) {
                uploadFileModel.setBatchdId(batchId);
                HttpUploadThread httpUploadThread ;
                if (isVideo){
                    httpUploadThread = new HttpURLUploadPieceVideoThread(mContext, callBack, uploadFileModel,
                            FileUploadMethod.AddVideoConvertTaskUrl(),
                            FileUploadMethod.GetVideoConvertStatusUrl(uploadFileModel.getServerId()));
                    httpUploadThread.setVideo(true);
                    VideoThumbnail videoThumbnail = new VideoThumbnail(mContext, uploadFileModel.getPath(),
                            uploadFileModel.getServerId() + ".jpg");
                    uploadFileModel.setVideoThumbnail(videoThumbnail.getVideoThumbnail());
                }else {
                    httpUploadThread = new HttpURLUploadPieceImageThread(mContext,
                            callBack, uploadFileModel);
                }

                // The flag is set again for both branches because the routing check a few lines
                // below reads the task's flag, not the model's.
                httpUploadThread.setVideo(isVideo);
                batchUploadFileModel.addUploadInfo(uploadFileModel);
                //把上传此文件的线程对象添加到ConcurrentHashMap对象中
                uploadThread.put(uploadFileModel.getServerId(), httpUploadThread);
                if (!httpUploadThread.isVideo()){//图片
                    executorService.execute(httpUploadThread);
                }else {//视频
                    executorVideo.execute(httpUploadThread);
                }

            }
        }


        //保存上传的批次,以用于判断是否在航中上传
        uploadIdList.add(batchId);
        batchUploadFileModel.setUploadCount(batchUploadFileModel.getCurrentUploadCount());
        uploadList.put(batchId, batchUploadFileModel);


        // 发送广播,通知上传批次有变化
        Intent intent = new Intent();
        // Listeners filter on this exact action string. Changing it here without changing the
        // receiver's filter stops batch-list refreshes.
        intent.setAction("melvelor.teacher.upload.UploadBroadCastReceiver");
        // The broadcast is sent through the application's static context rather than mContext.
        // Both belong to the same app process.
        BaseApplication.getContext().sendBroadcast(intent);

    }


    /**
     * 按文件类型上传,使用本类的上传状态回调--教辅
     * @param upLoadFileList  上传单元
     * @param batchId         批次id
     * @param uploadResourcesType 资源类型
     */
    public void addUploadThread(ArrayList<UploadFileModel> upLoadFileList, String batchId,
                                UploadResourcesType uploadResourcesType){
        // 构建批次对象
        BatchUploadFileModel batchUploadFileModel = new BatchUploadFileModel();
        batchUploadFileModel.setBatchId(batchId);
        //设置资源类型
        batchUploadFileModel.setResourcesType(uploadResourcesType);

        for (UploadFileModel uploadFileModel : upLoadFileList) {

            HttpUploadThread httpUploadThread = null;

            uploadFileModel.setBatchdId(batchId);

            int fileType = uploadFileModel.getFileType();

            if (fileType == 1) {//视频
                httpUploadThread = new HttpURLUploadPieceVideoThread(mContext, callBack, uploadFileModel,
                        FileUploadMethod.AddVideoConvertTaskUrl(),
                        FileUploadMethod.GetVideoConvertStatusUrl(uploadFileModel.getServerId()));

                VideoThumbnail videoThumbnail = new VideoThumbnail(mContext, uploadFileModel.getPath(),
                        uploadFileModel.getServerId() + ".jpg");
                uploadFileModel.setVideoThumbnail(videoThumbnail.getVideoThumbnail());

                // Only video tasks are flagged here, and that flag is what sends them to
                // executorVideo in the check below. Image and accessory tasks go to
                // executorService unless their own isVideo reports true.
                httpUploadThread.setVideo(true);
            } else if (fileType == 0) {//图片

                httpUploadThread = new HttpURLUploadPieceImageThread(mContext,
                        callBack, uploadFileModel);
            } else if (fileType == 3 || fileType == 4) {//教辅
                httpUploadThread = new HttpURLUploadPieceAccessoryThread(mContext,
                        callBack, uploadFileModel);
            }

            batchUploadFileModel.addUploadInfo(uploadFileModel);
            //把上传此文件的线程对象添加到ConcurrentHashMap对象中
            if (httpUploadThread != null) {
                uploadThread.put(uploadFileModel.getServerId(), httpUploadThread);
                if (!httpUploadThread.isVideo()) {//图片
                    executorService.execute(httpUploadThread);
                } else {//视频
                    executorVideo.execute(httpUploadThread);
                }
            }

        }
        //保存上传的批次,以用于判断是否在航中上传
        uploadIdList.add(batchId);
        batchUploadFileModel.setUploadCount(batchUploadFileModel.getCurrentUploadCount());
        uploadList.put(batchId, batchUploadFileModel);

        // 发送广播,通知上传批次有变化
        Intent intent = new Intent();
        intent.setAction("melvelor.teacher.upload.UploadBroadCastReceiver");
        BaseApplication.getContext().sendBroadcast(intent);
    }


    /**
     * 按文件类型上传,使用传入的上传状态回调--教辅
     * @param upLoadFileList  上传单元
     * @param batchId         批次id
     * @param uploadResourcesType 资源类型
     * @param callBack        上传状态回调,不能为空
     */
    public void addUploadThread(ArrayList<UploadFileModel> upLoadFileList, String batchId,
                                UploadResourcesType uploadResourcesType, HttpUploadCallBack callBack){

        // The check comes before any state is touched, so a null callback leaves no half-built
        // batch behind.
        if (callBack == null) {
            throw new NullPointerException("同步上传接口回调为空");
        }


        // 构建批次对象
        BatchUploadFileModel batchUploadFileModel = new BatchUploadFileModel();
        batchUploadFileModel.setBatchId(batchId);
        //设置资源类型
        batchUploadFileModel.setResourcesType(uploadResourcesType);
        for (UploadFileModel uploadFileModel : upLoadFileList) {

            HttpUploadThread httpUploadThread = null;
            uploadFileModel.setBatchdId(batchId);
            int fileType = uploadFileModel.getFileType();
            if (fileType == 1) {//视频
                httpUploadThread = new HttpURLUploadPieceVideoThread(mContext, callBack, uploadFileModel,
                        FileUploadMethod.AddVideoConvertTaskUrl(),
                        FileUploadMethod.GetVideoConvertStatusUrl(uploadFileModel.getServerId()));
                httpUploadThread.setVideo(true);
                VideoThumbnail videoThumbnail = new VideoThumbnail(mContext, uploadFileModel.getPath(),
                        uploadFileModel.getServerId() + ".jpg");
                uploadFileModel.setVideoThumbnail(videoThumbnail.getVideoThumbnail());
            } else if (fileType == 0) {//图片
                httpUploadThread = new HttpURLUploadPieceImageThread(mContext, callBack, uploadFileModel);
            } else if (fileType == 3 || fileType == 4) { //教辅
                httpUploadThread = new HttpURLUploadPieceAccessoryThread(mContext, callBack, uploadFileModel);
            }
            batchUploadFileModel.addUploadInfo(uploadFileModel);
            //把上传此文件的线程对象添加到ConcurrentHashMap对象中
            if (httpUploadThread != null) {
                uploadThread.put(uploadFileModel.getServerId(), httpUploadThread);
                if (!httpUploadThread.isVideo()) {//图片
                    executorService.execute(httpUploadThread);
                } else {//视频
                    executorVideo.execute(httpUploadThread);
                }
            }

        }
        //保存上传的批次,以用于判断是否在航中上传
        uploadIdList.add(batchId);
        batchUploadFileModel.setUploadCount(batchUploadFileModel.getCurrentUploadCount());
        uploadList.put(batchId, batchUploadFileModel);

        // 发送广播,通知上传批次有变化
        Intent intent = new Intent();
        intent.setAction("melvelor.teacher.upload.UploadBroadCastReceiver");
        BaseApplication.getContext().sendBroadcast(intent);
    }


    /**
     * 停止并删除该批次的上传及本地缓存
     * @param id 批次id
     */
    public void removeUploadThread(String id) {

        if (uploadList.containsKey(id)) { //该批次正在上传
            BatchUploadFileModel batchUploadFileModel = uploadList.get(id); //获取该批次的上传缓存

            // Overwritten for every file in the loop, so after the loop it holds the last file's
            // year-book path. It is only used by the teacher-video case of the switch below.
            String videoUrl = "";//文件保存地址

            //删除该批次的所有线程
            for (UploadFileModel model : batchUploadFileModel.getConcurrentFile().values()) {

                videoUrl = model.getVideoYearBookPath();
                // Video files lose both the thumbnail and the compressed copy. Other files lose
                // the compressed copy unless fileType is 4, in which case nothing is deleted in
                // this step.
                if (model.isVideo()) {
                    String videoThumbnail = model.getVideoThumbnail(); //视频缩略图的地址
                    String compressUrl = model.getCompressUrl(); //视频压缩文件的地址
                    delCompressImg(videoThumbnail);
                    delCompressImg(compressUrl);
                } else if(model.getFileType() != 4){
                    //压缩文件删除
                    String compressUrl = model.getCompressUrl(); //压缩文件地址
                    delCompressImg(compressUrl);
                }

                //删除裁剪视频
                String videoCrop = clipVideoPath();
                String path = model.getPath();
                // Only source files inside the crop folder are deleted, so originals picked from
                // elsewhere on the device are left alone. For example, a path under the external
                // storage root's "在成长/videoCrop" folder is removed.
                if(path.contains(videoCrop)){
                    delCompressImg(path);
                }


                String serverId = model.getServerId();

                //把每一个文件的上传线程停止

                if (uploadThread.containsKey(serverId)) {
                    HttpUploadThread httpUploadThread = uploadThread.get(serverId);
                    // isStopUpload is called on the task, and the task is then dropped from the
                    // registry. The entry is removed even though the task may still be waiting in
                    // its pool.
                    httpUploadThread.isStopUpload();
                    uploadThread.remove(serverId);
                }
            }
            //把此批次的id从上传集合中删除
            uploadList.remove(id);
            uploadIdList.remove(id);


            //删除本地数据库数据
            switch (batchUploadFileModel.getResourcesType()) {
                case 班级活动:
                    new ClassActivitySqliteDal(mContext).deleteClassActivity(id);
                    break;
                case 班级图片:
                case 班级视频:
                    new FileUploadSqliteDal(mContext).deleteUpload(id);
                    break;
                case 成长纪念册图片:
                case 成长纪念册修改视频封面:
                    new FileUploadSqliteDal(mContext).deleteUpload(id);
                    new FileUploadSqliteDal(mContext).deleteYearBook(id);
                    // Clearing this application-wide flag here matches updateLocalData, which sets
                    // it when files of the two year-book types with ordinals 9 and 10 finish.
                    BaseApplication.isUploadYearBook = false;
                    break;
                case 成长纪念册教师视频:
                    new FileUploadSqliteDal(mContext).deleteUpload(id);
                    new FileUploadSqliteDal(mContext).deleteTeacherWordYearBook(id);

                    //删除成长纪念册视频的本地文件
                    delCompressImg(videoUrl);
                    BaseApplication.isUploadYearBook = false;
                    break;
                case 成长纪念册学生视频:
                    new FileUploadSqliteDal(mContext).deleteUpload(id);
                    new FileUploadSqliteDal(mContext).deleteChildVideoYearBook(id);
                    break;
                case 作品集:
                    new FileUploadSqliteDal(mContext).deleteWorkUpload(id);
                    break;
                case 班级公告图片:
                case 班级公告视频:
                    new FileUploadSqliteDal(mContext).deleteAddNotice(id);
                    break;
                case 美文:
                    new FileUploadSqliteDal(mContext).deleteBlog(id);
                    break;
                case 每日一测分享:
                    new FileUploadSqliteDal(mContext).deleteExam(id);
                    break;
                case 作品集封面:
                    new FileUploadSqliteDal(mContext).deleteWorkUploadCover(id);
                    break;
                //添加记录
                case 记录图片:
                case 记录视频:
                    new RecordDbControl(mContext).deleteRecord(id);
                    break;

                //评选投票
                case 活动评选报名:
                    new ChooseSqLiteDal(mContext).delEnrollModel(id);
                    break;
                case 活动评选报名修改:
                    new ChooseSqLiteDal(mContext).delUpdateEnrollModel(id);
                    break;
                //观察记录上传
                case 观察记录上传资源:
                case 观察记录修改资源:
                    new ObservationDal(mContext).delAddRecordV2Model(id);
                    break;
                /* 家庭小任务 */
                case 家庭小任务:
                    new TaskSqlitDal(mContext).delAddHomeworkModel(id);
                    break;
                /* 班级相册上传资源 */
                case 班级相册上传资源:
                    new AlbumSqlLiteDal(mContext).delCAAddMoodModel(id);
                    break;
                /* 班级相册修改资源 */
                case 班级相册修改资源:
                    new AlbumSqlLiteDal(mContext).delCAUpdateMoodModel(id);
                    break;
                //动感影集
                case 动感影集:
                    new AlbumSqlLiteDal(mContext).delDynamicAlbumModel(id);
                    break;
                //教师管理模块 我的教师信息 模块 上传单元删除
                //教师信息 上传培训经历
                case 教师信息培训经历:
                case 教师信息培训经历修改:
                    new TeacherInfoSql(mContext).delTeacherTrainModel(id);
                    break;
                //教师信息 上传教研经历
                case 教师信息教研经历:
                case 教师信息教研经历修改:
                    new TeacherInfoSql(mContext).delTeacherTeachingModel(id);
                    break;
                //教师信息 上传科研经历
                case 教师信息科研经历:
                case 教师信息科研经历修改:
                    new TeacherInfoSql(mContext).delTeacherResearchModel(id);
                    break;
                //成长纪念记录
                case 新增班级成长纪念记录:
                case 修改班级成长纪念记录:
                    new YearBookThemeSql(mContext).delAnniversaryModel(id);
                    break;
            }

            // 发送广播,通知上传批次有变化
            Intent intent = new Intent();
            intent.setAction("melvelor.teacher.upload.UploadBroadCastReceiver");
            BaseApplication.getContext().sendBroadcast(intent);

            //判断是否有正在执行ffmpeg命令,有的话杀死
            if (FFmpeg.getInstance(mContext)
                    .isFFmpegCommandRunning()){ //ffmpeg正在执行命令
                //杀死ffmpeg命令
                FFmpeg.getInstance(mContext).killRunningProcesses();
            }
        }
    }

    //视频裁剪临时保存文件夹
    private String clipVideoPath(){
        // Resolves to the external storage root followed by "/在成长/videoCrop". removeUploadThread
        // treats any file path containing this string as a temporary crop output.
        return Environment.getExternalStorageDirectory().getAbsoluteFile() + File.separator + "在成长/videoCrop";
    }


    /**
     * 把每一个文件的上传线程停止
     * 清空集合
     * 关闭线程池
     */
    public void stopUploadThread() {

        for (HttpUploadThread httpUploadThread : uploadThread.values()) {
            httpUploadThread.isStopUpload();
        }

        uploadList.clear();
        uploadThread.clear();
        uploadIdList.clear();

        executorVideo.shutdown();
        executorService.shutdown();
        executorPicAndVideo.shutdown();

        executorVideo = null;
        executorService = null;
        executorPicAndVideo = null;
        instance = null;

    }


    /**
     * 删除上传成功后缓存的线程
     * @param id 批次id
     * @param serverId 文件id
     */

    public void removeUploadSuccessThread(String id, String serverId) {

        if (uploadList.containsKey(id)) {
            BatchUploadFileModel batchUploadFileModel = uploadList.get(id);

            if (batchUploadFileModel != null) {
                // Runs before this file is removed from getConcurrentFile, so the completion check
                // sees the batch as it was when this file finished.
                updateCurrentUploadInfo(id);

                if (batchUploadFileModel.getConcurrentFile().containsKey(serverId)) {
                    String compressUrl = null; //压缩文件的地址
                    String videoThumbnail = null; //视频缩略图的地址
                    boolean isVideo = false;

                    UploadFileModel uploadFileModel = batchUploadFileModel.getConcurrentFile().get(serverId);
                    if(uploadFileModel != null){
                        compressUrl = uploadFileModel.getCompressUrl();
                        videoThumbnail = uploadFileModel.getVideoThumbnail();
                        isVideo = uploadFileModel.isVideo();
                        if(isVideo){
                            delCompressImg(videoThumbnail);
                        }

                        // The empty check skips files that were never compressed. The thumbnail
                        // above is deleted without that check, because delCompressImg only guards
                        // against null.
                        if (!TextUtils.isEmpty(compressUrl)) {
                            delCompressImg(compressUrl);
                        }

                        //上传成功删除裁剪视频
                        if(batchUploadFileModel.getResourcesType() == UploadResourcesType.成长纪念册教师视频
                                || batchUploadFileModel.getResourcesType() == UploadResourcesType.成长纪念册学生视频){
                            delCompressImg(uploadFileModel.getVideoYearBookPath());
                        }
                    }
                    // The file leaves both the batch map and the task registry, and its database
                    // row is updated using the server id as the GUID.
                    batchUploadFileModel.getConcurrentFile().remove(serverId);
                    uploadThread.remove(serverId);
                    //在单文件上传完成后,修改本地数据库中的上传信息
                    updateLocalData(serverId, batchUploadFileModel.getResourcesType());
                }
                //如果此对象中的所有资源都上传完成
                if (batchUploadFileModel.isAllUploadSuccess()) {
                    uploadList.remove(id);
                    uploadIdList.remove(id);
                    saveServerData(id, batchUploadFileModel.resourcesType);
                }
            }

            // 发送广播,通知上传批次有变化
            Intent intent = new Intent();
            intent.setAction("melvelor.teacher.upload.UploadBroadCastReceiver");
            // The broadcast is sent whenever the batch id was present, even when the stored batch
            // turned out to be null.
            BaseApplication.getContext().sendBroadcast(intent);
        }
    }

    /**
     * 当单个资源上传完成以后,修改本地数据库的值
     * @param guid           文件的GUID
     * @param uploadType     资源的类型
     */

    protected void updateLocalData(String guid, UploadResourcesType uploadType) {
        // 按资源类型的序号区分需要更新的本地数据
        switch (uploadType.ordinal()) {
            case 0:
            case 1:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 18:
            case 19:
            case 24:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
                new FileUploadSqliteDal(mContext).updateUploadInfo(guid);
                break;
            case 9:
            case 10:
                new FileUploadSqliteDal(mContext).updateUploadInfo(guid);
                BaseApplication.isUploadYearBook = true;
                break;
            case 4:
                new ClassActivitySqliteDal(mContext).updateActivityUploadInfo(guid);
                break;
            case 8:
                new ClassActivitySqliteDal(mContext).updateChatUploadInfo(guid);
                break;
            default:
                break;
        }

    }

    // 删除压缩图片
    private void delCompressImg(String compressUrl) {
        if (compressUrl == null) return;
        File file = new File(compressUrl);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 更新正在上传的批次对象的值
     * @param batchId 传入的批次值
     */
    private void updateCurrentUploadInfo(String batchId) {

        if (uploadList.containsKey(batchId)) {
            BatchUploadFileModel batchUploadFileModel = uploadList.get(batchId);

            if (batchUploadFileModel != null) {
                int currentIndex = batchUploadFileModel.getCurrentIndex();
                currentIndex ++;
                batchUploadFileModel.setCurrentIndex(currentIndex);

                // The batch is only flagged here. removeUploadSuccessThread reads the flag right
                // afterwards to decide whether to submit the batch.
                if (batchUploadFileModel.getCurrentUploadCount() == 1) {
                    batchUploadFileModel.setAllUploadSuccess(true);
                    Log.d("HttpUploadManage", batchId + "批次上传完成");
                }

            }
        }
    }

    /**
     * 设置上传状态的界面回调
     * @param updateListener 界面回调
     */
    public void setUpdateListener(IUpdateUI updateListener) {
        this.updateListener = updateListener;
    }


    /**
     * 批次全部上传完成后,提交对应的数据
     * @param id             批次id
     * @param uploadTypeEnum 批次资源类型
     */

   private void saveServerData(String id, UploadResourcesType uploadTypeEnum) {
        switch (uploadTypeEnum) {
            //保存全班活动
            case 班级活动:
                new UploadSuccessSaveData(mContext).addClassActivityDal(id);
                break;
            //全班图片
            case 班级图片:
                // 保存班级图片
            case 班级视频:
                // 保存班级视频
                new UploadSuccessSaveData(mContext).addMoodDal(id);
                break;
            //成长纪念册教师视频
            case 成长纪念册教师视频:
                new UploadSuccessSaveData(mContext).addYearbookTeacherVideo(id);
                // Clears the year-book flag once the teacher video batch has been submitted.
                BaseApplication.isUploadYearBook = false;
                break;
            //成长纪念册学生视频
            case 成长纪念册学生视频:
                new UploadSuccessSaveData(mContext).addYearbookChildVideo(id);
                break;
            //成长纪念册图片
            case 成长纪念册图片:
                new UploadSuccessSaveData(mContext).addClassGroupPhoto(id);
                break;
            // 成长纪念册修改视频封面
            case 成长纪念册修改视频封面:
                new UploadSuccessSaveData(mContext).addYearbookChildVideoCover(id);
                break;
            // 作品集
            case 作品集:
                new UploadSuccessSaveData(mContext).addWorkBookFile(id);
                break;
            // 作品集封面
            case 作品集封面:
                new UploadSuccessSaveData(mContext).addWorkBookCover(id);
                break;
            //班级公告
            case 班级公告视频:
            case 班级公告图片:
                new UploadSuccessSaveData(mContext).addNoticeFile(id);
                break;
            case 美文: /*美文课程*/
                new UploadSuccessSaveData(mContext).addClassBlog(id);
                break;
            case 每日一测分享:
                new UploadSuccessSaveData(mContext).addExamData(id);
                break;
            //记录提交照片视频添加
            case 记录图片:
            case 记录视频:
                new UploadSuccessSaveData(mContext).addRecord(id);
                break;
            //评选投票
            case 活动评选报名:
                new UploadSuccessSaveData(mContext).addEnrollModel(id);
                break;
            case 活动评选报名修改:
                new UploadSuccessSaveData(mContext).updateEnrollModel(id);
                break;
            //观察记录上传
            case 观察记录上传资源:
                new ObservationRecordAddPresenter(mContext)
                        .postFileAddRecord(new ObservationDal(mContext).getAddRecordV2Model(id),id);
                break;
            case 观察记录修改资源:
                new ObservationRecordAddPresenter(mContext)
                        .postFileUpdateAddRecord(new ObservationDal(mContext).getAddRecordV2Model(id),id);
                break;
            /* 家庭小任务 */
            case 家庭小任务:
                new FamilyTaskPresenter(mContext).addHomeWork(new TaskSqlitDal(mContext).getHomeWorkModel(id));
                break;
            //动感影集
            case 动感影集:
                new DynamicAlbumEditPresenter(mContext).postFileAddDynamicAlbum(new AlbumSqlLiteDal(mContext).getAddDynamicAlbumModel(id));
                break;
            //班级相册上传资源
            case 班级相册上传资源:
                new AddClassAlbumFilePresenter(mContext).postFileAddMood(new AlbumSqlLiteDal(mContext).getCAAddMoodModel(id));
                break;
            //班级相册修改上传资源
            case 班级相册修改资源:
                new AddClassAlbumFilePresenter(mContext).postFileUpdateMood(new AlbumSqlLiteDal(mContext).getCAUpdateMoodModel(id));
                break;
            //教师信息 培训经历
            case 教师信息培训经历:
                new TeacherTrainStudyEditorPresenter(mContext).postFileAddTeacherTrain(new TeacherInfoSql(mContext)
                        .getTeacherTrainModel(id), id);
                break;
            //教师信息 培训经历修改
            case 教师信息培训经历修改:
                new TeacherTrainStudyEditorPresenter(mContext).postFileUpdateTeacherTrain(new TeacherInfoSql(mContext)
                        .getTeacherTrainModel(id), id);
                break;
            //教师信息 教研经历
            case 教师信息教研经历:
                new TeacherTeachingParticipateEditorPresenter(mContext).postFileAddTeacherTeaching(new TeacherInfoSql(mContext)
                        .getTeacherTeachingModel(id), id);
                break;
            //教师信息 教研经历修改
            case 教师信息教研经历修改:
                new TeacherTeachingParticipateEditorPresenter(mContext).postFileUpdateTeacherTeaching(new TeacherInfoSql(mContext)
                        .getTeacherTeachingModel(id), id);
                break;
            //教师信息 科研经历
            case 教师信息科研经历:
                new TeacherScientificResearchEditorPresenter(mContext).postFileAddTeacherResearch(new TeacherInfoSql(mContext)
                        .getTeacherResearchModel(id), id);
                break;
            //教师信息 科研经历修改
            case 教师信息科研经历修改:
                new TeacherScientificResearchEditorPresenter(mContext).postFileUpdateTeacherResearch(new TeacherInfoSql(mContext)
                        .getTeacherResearchModel(id), id);
                break;

            // 新增班级成长纪念记录
            case 新增班级成长纪念记录:
                new AddYbThemePresenter(mContext).postFileAddAnniversary(new YearBookThemeSql(mContext).getAnniversaryModel(id));
                break;
            // 修改班级成长纪念记录
            case 修改班级成长纪念记录:
                new AddYbThemePresenter(mContext).postUpdateAddAnniversary(new YearBookThemeSql(mContext).getAnniversaryModel(id));
                break;


            case 教师文案:
                new TeacherDocumentPresenter(mContext).postFileAddDocument(new TeacherDbIoUtils(mContext).getAddDocumentModel(id));
                break;
            case 讨论:
                new TeacherDiscussPresenter(mContext).postFileAddDiscuss(new TeacherDbIoUtils(mContext).getAddDiscussModel(id));
                break;
            case 讨论回复:
                new TeacherDiscussPresenter(mContext).postFileAddDiscussReply(new TeacherDbIoUtils(mContext).getAddDiscussReplyModel(id));
                break;
            case 活动主题:
                new TeachingActivityThemePresenter(mContext).postFileTeachTheme(new TeacherDbIoUtils(mContext).getAddThemeModel(id));
                break;
            case 通知动态:
                new NoticeDynamicPresenter(mContext).postAddClassNoticeFile(new NoticeSqliteDal(mContext).getAddNoticeModel(id));
                break;

          /* 工作室教研 */
            case 工作室教研_总结:
            case 工作室教研_总结_修改:
                // The presenter is given the application context and a new TeachingView, because
                // there is no screen to report back to when the submission starts here.
                new CloudStudioTeachingPresenter(
                        BaseApplication.getContext(),
                        new TeachingView()).postFileUpdateTeaching(
                                EduSqLiteIOUtils.getInstance(mContext).getTeachingSaveModel(id)
                );
                break;
            case 工作室教研_观点:
                new CloudStudioTeachingPresenter(BaseApplication.getContext(), new TeachingView())
                        .postFileAddViewPoint(EduSqLiteIOUtils.getInstance(mContext).getAddViewPointModel(id));
                break;
            case 工作室教研_观点_修改:
                new CloudStudioTeachingPresenter(BaseApplication.getContext(), new TeachingView())
                        .postFileUpdateViewPoint(
                                EduSqLiteIOUtils.getInstance(mContext)
                                        .getUpdateViewPointModel(id)
                        );
                break;
            case 工作室教研_评论:
                new CloudStudioTeachingPresenter(BaseApplication.getContext(), new TeachingView())
                        .postFileAddTeachingRemark(
                                EduSqLiteIOUtils.getInstance(mContext)
                                        .getAddRemarkModel(id)
                        );
                break;
            case 工作室教研_评论_修改:
                new CloudStudioTeachingPresenter(BaseApplication.getContext(), new TeachingView())
                        .postFileUpdateTeachRemark(
                                EduSqLiteIOUtils.getInstance(mContext)
                                        .getUpdateRemarkModel(id)
                        );
                break;
            default:
                break;
        }
    }

    /**
     * 统一处理的线程后获取到的状态
     * @param id               批次id
     * @param uploadFileModel  上传对象
     */

    private void onEventUploadProgress(String id, UploadFileModel uploadFileModel) {
        EventBus.getDefault().post(new UploadEventData(id, uploadFileModel));
    }

    /**
     * 判断是否在航中上传
     * @param id 批次id
     * @return 是否在航中上传
     */

    public boolean isBatchCache(String id) {
        return !(TextUtils.isEmpty(id) || uploadList == null || uploadList.size() == 0) && uploadList.containsKey(id);
    }


    //异步接收消息的handler
    private final Handler handlerUpdate = new MyHandler(this);

    //创建一个内部类继承Handler,使用弱引用
    private static class MyHandler extends Handler {

        WeakReference<HttpUploadManage> weakReference;

        MyHandler(HttpUploadManage httpUploadManage) {
            this.weakReference = new WeakReference<>(httpUploadManage);
        }

        @Override
        public void handleMessage(Message msg) {

            HttpUploadManage httpUploadManage = weakReference.get();

            // Only what == 1 is handled, and every callback in callBack sends 1.
            if (msg.what == 1) {

                // Reverses the ordinal stored in arg1, so it reflects the state at send time.
                // msg.obj is the live model, whose state may have moved on since the message was
                // sent.
                UploadState state = UploadState.values()[msg.arg1];
                UploadFileModel uploadFileModel = (UploadFileModel) msg.obj;
                String id = msg.getData().getString("batchId");

                // Completion bookkeeping runs before the UI listener and the EventBus post, so
                // both see the batch already updated or removed.
                if (state == UploadState.上传完成) {
                    httpUploadManage.removeUploadSuccessThread(id, uploadFileModel.getServerId());
                }

                if (httpUploadManage.updateListener != null) {
                    httpUploadManage.updateListener.updateUi(id, uploadFileModel);
                }
                // 发送上传进度事件
                httpUploadManage.onEventUploadProgress(id, uploadFileModel);
            }
        }
    }

    /**
     * 通知执行状态信息到UI界面，用于UI界面显示
     */

    private void callBackSendToHandle(int msgWhat, String batchId, UploadFileModel uploadFileModel) {

        Message msg = new Message();

        msg.what = msgWhat;

        msg.obj = uploadFileModel;     //主要是用于界面更新显示使用

        // Snapshotting the ordinal keeps the state as it was at send time, even though the model
        // object in obj can change before the message is handled.
        msg.arg1 = uploadFileModel.getUploadState().ordinal();

        Bundle bundle = new Bundle();

        bundle.putString("batchId", batchId);

        msg.setData(bundle);
        handlerUpdate.sendMessage(msg);
    }


    /**
     * All ten callbacks forward identically. Which event occurred is told apart only by the
     * model's upload state, read when the message is built.
     */
    private HttpUploadCallBack callBack = new HttpUploadCallBack() {

        @Override
        public void prepareUpload(String batchId, UploadFileModel httpUploadBean) {
            callBackSendToHandle(1, batchId, httpUploadBean);
        }

        @Override
        public void fileExists(String batchId, UploadFileModel httpUploadBean) {
            callBackSendToHandle(1, batchId, httpUploadBean);
        }

        @Override
        public void startUpload(String batchId, UploadFileModel httpUploadBean) {
            callBackSendToHandle(1, batchId, httpUploadBean);
        }

        @Override
        public void uploadSuccess(String batchId, UploadFileModel httpUploadBean) {
            callBackSendToHandle(1, batchId, httpUploadBean);
        }

        @Override
        public void uploading(String batchId, UploadFileModel httpUploadBean) {
            callBackSendToHandle(1, batchId, httpUploadBean);
        }

        @Override
        public void uploadFailure(String batchId, UploadFileModel httpUploadBean) {
            callBackSendToHandle(1, batchId, httpUploadBean);
        }

        @Override
        public void uploadCancelled(String batchId, UploadFileModel httpUploadBean) {
            callBackSendToHandle(1, batchId, httpUploadBean);
        }

        @Override
        public void waitNetworkWiFi(String batchId, UploadFileModel httpUploadBean) {
            callBackSendToHandle(1, batchId, httpUploadBean);
        }

        @Override
        public void waitNetworkMobile(String batchId, UploadFileModel httpUploadBean) {
            callBackSendToHandle(1, batchId, httpUploadBean);
        }

        @Override
        public void connTimeout(String batchId, UploadFileModel httpUploadBean) {
            callBackSendToHandle(1, batchId, httpUploadBean);
        }
    };

}
