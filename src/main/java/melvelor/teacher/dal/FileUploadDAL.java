/*
 * Turns picked photos, videos and class-activity sections into upload tasks and, once the files
 * are sent, posts the matching record to the teacher web service. FileUploadStart and its siblings
 * build a FileUploadModel of FileInfoModel entries, each with a server name, server folder, type
 * and MD5, and hand it to the shared ClientTransmission queue. Only FileUploadStart also records
 * the files in SQLite, under GroupId. The add* and update* methods read a stored record back by
 * id, call TeacherService, and delete the local record when the server answers. Service results
 * for moods, activities and communications all arrive in the one eventHandler, which also notifies
 * screen handlers.
 */
package melvelor.teacher.dal;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import melvelor.esft.android.ClientTransmission;
import melvelor.esft.android.MD5FileUtil;
import melvelor.teacher.BaseApplication;
import melvelor.teacher.album.ClassAlbumViewActivity;
import melvelor.teacher.common.DateUtil;
import melvelor.teacher.common.NetConnectUtils;
import melvelor.teacher.home.HomeMainActivity;
import melvelor.teacher.model.PhoneImageModel;
import melvelor.teacher.more.ClassActivityActivity;
import melvelor.teacher.sqlitedal.ClassActivitySqliteDal;
import melvelor.teacher.sqlitedal.FileUploadSqliteDal;
import melvelor.teacher.teacherService.AddActivityModel;
import melvelor.teacher.teacherService.AddCommunicationModel;
import melvelor.teacher.teacherService.AddMoodModel;
import melvelor.teacher.teacherService.AddPhotoModel;
import melvelor.teacher.teacherService.ClassActivitySectionModel;
import melvelor.teacher.teacherService.CommunicationModel;
import melvelor.teacher.teacherService.DynamicModel;
import melvelor.teacher.teacherService.IWsdl2CodeEvents;
import melvelor.teacher.teacherService.TeacherService;
import melvelor.teacher.teacherService.VectorAddPhotoModel;
import melvelor.teacher.teacherService.VectorAddVideoModel;
import melvelor.teacher.teacherService.VectorClassActivitySectionModel;
import melvelor.teacher.upload.FileInfoModel;
import melvelor.teacher.upload.FileUploadModel;
import melvelor.teacher.upload.UploadFileServerPath;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

//文件上传
public class FileUploadDAL {
    /**
     * Used to open the SQLite helpers and to check connectivity in eventHandler.
     */
    Context mContext;
    /**
     * Reassigned by each add* and update* call, always with eventHandler as its listener.
     */
    TeacherService ts;
    String pathAlbumPhoto = UploadFileServerPath.pathAlbumPhoto;
    String pathAlbumVideo = UploadFileServerPath.pathAlbumVideo;
    /**
     * Server folder for UploadType 4, while pathTeacherPhoto serves UploadType 3; both avatar
     * types are sent as images (UploadTpye and FileType 0).
     */
    String pathStudentPhoto ="/ChildPlat/StudentHeader/";
    String pathTeacherPhoto = "/ChildPlat/TeacherHeader/";

    public FileUploadDAL(Context iContext){
        mContext = iContext;
    }

    /**
     * 上传开始方法，转化格式
     * @param iList => 图片列表对象
     * @param UploadType => 文件类型ID AlbumPhoto：0 ,AlbumVideo:1 ,AlbumPhoto:2 ,TeacherPhoto:3 , StudentPhoto:4
     * @param ObjectId => 对应活动，动态，宝贝的ID
     * @param GroupId  => 上传任务ID
     */
    public void FileUploadStart(ArrayList<PhoneImageModel> iList, int UploadType, String ObjectId, String GroupId){
        //上传文件列表
        FileUploadModel fileList = new FileUploadModel();
        // ObjectId and GroupId are copied onto the task unchanged; GroupId is also the key the
        // SQLite rows are saved under below.
        fileList.ObjectId = ObjectId;
        fileList.GroupId = GroupId;
        fileList.UploadType = UploadType;

        //遍历文件列表 将信息存入上传文件信息模型
        for(PhoneImageModel model : iList){
            FileInfoModel fileModel = new FileInfoModel();
            fileModel.Latitude = model.getLatitude();
            fileModel.Longitude = model.getLongitude();
            fileModel.ShootDate = model.getShootDate();
            fileModel.LocalPath = model.getPhotoPath();
            fileModel.FileName = model.getName();
            // The suffix keeps its dot: "IMG_01.jpg" gives ".jpg" and a ServerName of
            // "<uuid>.jpg". A name with no dot gets an empty suffix.
            int dotIndex = model.getName().lastIndexOf(".");
            String suffixName = dotIndex >= 0 ? model.getName().substring(dotIndex) : "";
            // Each case fills FileId, ServerName, ServerPath, UploadTpye and FileType, and types 0
            // and 2 are handled identically. Any other UploadType matches no case and leaves those
            // fields unset.
            switch (UploadType){
                case 0://相册照片
                    // A fresh random UUID gives each file a new server name on every call, whereas
                    // FileUnUploadStart reuses stored ids.
                    fileModel.FileId = UUID.randomUUID().toString();
                    fileModel.ServerName = fileModel.FileId + suffixName;
                    fileModel.ServerPath = pathAlbumPhoto;
                    fileModel.UploadTpye = 0;
                    fileModel.FileType = 0;//文件类型 0照片 1视频
                    fileModel.Size = model.getFileSize();//文件大小
                    break;
                case 1://视频
                    fileModel.FileId = UUID.randomUUID().toString();
                    fileModel.ServerName = fileModel.FileId + suffixName;
                    fileModel.ServerPath = pathAlbumVideo;
                    fileModel.UploadTpye = 1;
                    fileModel.FileType = 1;
                    break;
                case 2://相册照片
                    fileModel.FileId = UUID.randomUUID().toString();
                    fileModel.ServerName = fileModel.FileId + suffixName;
                    fileModel.ServerPath = pathAlbumPhoto;
                    fileModel.UploadTpye = 0;
                    fileModel.FileType = 0;
                    fileModel.Size = model.getFileSize();
                    break;
                case 3://修改教师头像
                    // Both avatar types use ObjectId as FileId, so the server file is named after
                    // that object and a later upload keeps the same name. If several files are
                    // passed, they all get this same FileId.
                    fileModel.FileId = ObjectId;
                    fileModel.ServerName = fileModel.FileId + suffixName;
                    fileModel.ServerPath = pathTeacherPhoto;
                    fileModel.UploadTpye = 0;
                    fileModel.FileType = 0;
                    fileModel.Size = model.getFileSize();
                    break;
                case 4://修改宝贝头像
                    fileModel.FileId = ObjectId;
                    fileModel.ServerName = fileModel.FileId + suffixName;
                    fileModel.ServerPath = pathStudentPhoto;
                    fileModel.UploadTpye = 0;
                    fileModel.FileType = 0;
                    fileModel.Size = model.getFileSize();
                    break;
            }

            //MD5码生成
            try {
                String filePath = model.getPhotoPath().replace("file://", "");
                fileModel.MD5 = MD5FileUtil.getFileMD5String(new File(filePath));
            } catch (IOException e) {
                e.printStackTrace();
            }

            //将模型保存到列表中
            fileList.fileInfoModelList.put(fileModel.FileId, fileModel);
        }

        //将上传文件存入数据库
        new FileUploadSqliteDal(mContext).addUploadFile(fileList.fileInfoModelList,GroupId);

        // Count is taken from the stored entries rather than from iList, so it matches what is
        // actually queued. The SQLite write above happens before the task is queued.
        fileList.Count = fileList.fileInfoModelList.size();
        //添加到上传任务列表中
        ClientTransmission.getInstance().addTransmissionTask(fileList);
    }

    /**
     * Queues a task the caller has already filled; only Count is derived here, and nothing is
     * written to SQLite.
     */
    public void FileUploadStartChat(FileUploadModel fileList){
        fileList.Count = fileList.fileInfoModelList.size();
        //添加到上传任务列表中
        ClientTransmission.getInstance().addTransmissionTask(fileList);
    }

    /**
     * Uses activityId as both ObjectId and GroupId. Only sections whose isPhoto is 1 become files,
     * and only UploadType 2 fills in server details.
     */
    public void FileUploadStartClassActivity(int UploadType, AddActivityModel iModel){
        FileUploadModel fileList = new FileUploadModel();
        fileList.ObjectId = iModel.activityId;
        fileList.GroupId = iModel.activityId;
        fileList.UploadType = UploadType;

        for(ClassActivitySectionModel model : iModel.sectionList){
            if(model.isPhoto == 1) {
                //遍历文件列表 将信息存入上传文件信息模型
                FileInfoModel fileModel = new FileInfoModel();
                String[] url = model.photoUrl.split("[|]");
                fileModel.LocalPath = url[1];
                switch (UploadType){
                    case 2://相册照片
                        // sectionId becomes FileId, so the server name is the section id plus
                        // .jpg, whatever the real file extension.
                        fileModel.FileId = model.sectionId;
                        fileModel.ServerName = fileModel.FileId + ".jpg";
                        fileModel.ServerPath = pathAlbumPhoto;
                        fileModel.UploadTpye = 0;
                        fileModel.FileType = 0;
                        // File.length() returns 0 for a missing file, so Size becomes 0 rather
                        // than raising an error.
                        fileModel.Size = new File(fileModel.LocalPath.replace("file://", "")).length();
                        break;
                }

                //MD5码生成
                try {
                    String filePath = fileModel.LocalPath.replace("file://", "");
                    fileModel.MD5 = MD5FileUtil.getFileMD5String(new File(filePath));
                } catch (IOException e) {
                    e.printStackTrace();
                }

                //将模型保存到列表中
                fileList.fileInfoModelList.put(fileModel.FileId, fileModel);
            }
        }

        fileList.Count = fileList.fileInfoModelList.size();
        //添加到上传任务列表中
        ClientTransmission.getInstance().addTransmissionTask(fileList);
    }

    //以文件已有的ID重新加入上传任务
    public void FileUnUploadStart(ArrayList<PhoneImageModel> iList, int UploadType, String ObjectId, String GroupId) {
        //上传文件列表
        FileUploadModel fileList = new FileUploadModel();
        // Same layout as FileUploadStart, but FileId comes from each PhoneImageModel's own id, so
        // the server names match the earlier attempt. Size is not set, and nothing is written to
        // SQLite here.
        fileList.ObjectId = ObjectId;
        fileList.GroupId = GroupId;
        fileList.UploadType = UploadType;

        //遍历文件列表 将信息存入上传文件信息模型
        for (PhoneImageModel model : iList) {
            int dotIndex = model.getName().lastIndexOf(".");
            String suffixName = dotIndex >= 0 ? model.getName().substring(dotIndex) : "";
            FileInfoModel fileModel = new FileInfoModel();
            fileModel.Latitude = model.getLatitude();
            fileModel.Longitude = model.getLongitude();
            fileModel.ShootDate = model.getShootDate();
            fileModel.LocalPath = model.getPhotoPath();
            fileModel.FileName = model.getName();
            switch (UploadType) {
                case 0://相册照片
                    fileModel.FileId = model.getId();
                    fileModel.ServerName = fileModel.FileId + suffixName;
                    fileModel.ServerPath = pathAlbumPhoto;
                    fileModel.UploadTpye = 0;
                    fileModel.FileType = 0;//文件类型 0照片 1视频
                    break;
                case 1://视频
                    fileModel.FileId = model.getId();
                    fileModel.ServerName = fileModel.FileId + suffixName;
                    fileModel.ServerPath = pathAlbumVideo;
                    fileModel.UploadTpye = 1;
                    fileModel.FileType = 1;
                    break;
                case 2://相册照片
                    fileModel.FileId = model.getId();
                    fileModel.ServerName = fileModel.FileId + suffixName;
                    fileModel.ServerPath = pathAlbumPhoto;
                    fileModel.UploadTpye = 0;
                    fileModel.FileType = 0;
                    break;
                case 3://修改教师头像
                    fileModel.FileId = model.getId();
                    fileModel.ServerName = fileModel.FileId + suffixName;
                    fileModel.ServerPath = pathTeacherPhoto;
                    fileModel.UploadTpye = 0;
                    fileModel.FileType = 0;
                    break;
                case 4://修改宝贝头像
                    fileModel.FileId = model.getId();
                    fileModel.ServerName = fileModel.FileId + suffixName;
                    fileModel.ServerPath = pathStudentPhoto;
                    fileModel.UploadTpye = 0;
                    fileModel.FileType = 0;
                    break;
            }

            //MD5码生成
            try {
                String filePath = model.getPhotoPath().replace("file://", "");
                fileModel.MD5 = MD5FileUtil.getFileMD5String(new File(filePath));
            } catch (IOException e) {
                e.printStackTrace();
            }

            //将模型保存到列表中
            fileList.fileInfoModelList.put(fileModel.FileId, fileModel);
        }

        fileList.Count = fileList.fileInfoModelList.size();
        //添加到上传任务列表中
        ClientTransmission.getInstance().addTransmissionTask(fileList);
    }

    //添加动态
    public void addMoodDal(String id) {
        try {
            // The result is reported asynchronously to eventHandler under AddMood, which then
            // deletes the stored record.
            ts = new TeacherService(eventHandler);
            AddMoodModel model = new FileUploadSqliteDal(mContext).getUploadFile(id);
            VectorAddVideoModel video = model.videoList;
            VectorAddPhotoModel photo = model.photoList;
            // The lists are moved out of the model into separate arguments of AddMoodAsync, so the
            // model itself is sent with both set to null.
            model.photoList = null;
            model.videoList = null;
            ts.AddMoodAsync(model, photo, video);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //添加交流
    public void addCommunicationDal(String id) {
        try {
            // The reply arrives at eventHandler as AddCommunication, which removes the chat record
            // by communicationId.
            ts = new TeacherService(eventHandler);
            AddCommunicationModel communicationModel = new FileUploadSqliteDal(mContext).getChatUploadFile(id);
            try {
                ts.AddCommunicationAsync(communicationModel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //添加活动
    public void addClassActivityDal(String id) {
        try {
            ts = new TeacherService(eventHandler);
            AddActivityModel add = new AddActivityModel();
            // The record is looked up by activity id. Its sections travel as a separate
            // AddActivityAsync argument, with sectionList cleared on the model.
            add = new ClassActivitySqliteDal(mContext).getUnUploadClassActivity(id);
            VectorClassActivitySectionModel list = add.sectionList;
            add.sectionList = null;
            ts.AddActivityAsync(add, list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //修改宝贝头像
    public void updateStudentPhoto(String id) {
        try {
            ts = new TeacherService(eventHandler);
            // The record is read on the calling thread; only the service call runs in the
            // background.
            AddMoodModel model = new FileUploadSqliteDal(mContext).getUploadFile(id);
            new AsyncTask<Void, Void, String>() {
                String tagId;

                @Override
                protected void onPreExecute() {
                    // onPreExecute runs on the UI thread before doInBackground, so tagId holds id
                    // for the delete in onPostExecute.
                    tagId = id;
                }

                @Override
                protected String doInBackground(Void... params) {
                    String result;
                    // Sends teacherId with the path of the first stored photo, so the record must
                    // hold at least one AddPhotoModel. This blocking call runs off the UI thread.
                    result = ts.UpdateStudentPhoto(model.teacherId, ((AddPhotoModel) model.photoList.get(0)).photoPath, null);
                    return result;
                }

                @Override
                protected void onPostExecute(String result) {
                    // A null reply leaves the local record in place for another attempt; any other
                    // reply removes it.
                    if(result != null) {
                        new FileUploadSqliteDal(mContext).deleteUpload(tagId);
                    }
                }
            }.execute();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //修改教师头像
    public void updateTeacherPhoto(String id) {
        try {
            ts = new TeacherService(eventHandler);
            AddMoodModel model = new FileUploadSqliteDal(mContext).getUploadFile(id);
            new AsyncTask<Void, Void, String>() {
                String tagId;

                @Override
                protected void onPreExecute() {
                    tagId = id;
                }

                @Override
                protected String doInBackground(Void... params) {
                    String result;
                    // Same flow as updateStudentPhoto but with only two arguments; on success the
                    // returned server path is logged.
                    result = ts.UpdateTeacherPhoto(model.teacherId, ((AddPhotoModel) model.photoList.get(0)).photoPath);
                    return result;
                }

                @Override
                protected void onPostExecute(String result) {
                    if(result != null) {
                        new FileUploadSqliteDal(mContext).deleteUpload(tagId);
                        Log.d("Upload","服务器返回路径：" + result.toString());
                    }
                }
            }.execute();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * One listener is shared by every TeacherService created in this class. isError carries over
     * between requests until a request ends while the device is connected.
     */
    IWsdl2CodeEvents eventHandler = new IWsdl2CodeEvents() {
        Boolean isError = false;

        @Override
        public void Wsdl2CodeStartedRequest() {

        }

        @Override
        public void Wsdl2CodeFinishedWithException(Exception ex) {
            // Only marks the failure; the toast decision waits for Wsdl2CodeEndedRequest.
            isError = true;
        }

        @Override
        public void Wsdl2CodeFinished(String methodName, Object Data) {
            // Dispatches by service method name; unknown names are ignored.
            if (methodName.equals("AddMood")) {
                if(Data != null) {
                    DynamicModel model = (DynamicModel)Data;

                    new FileUploadSqliteDal(mContext).deleteUpload(model.dynamicId);
                    //发送事件
                    Handler albumMainHandler = new ClassAlbumViewActivity().ClassUploadHandler();
                    Message albummsg = new Message();
                    albummsg.what = 102;
                    albumMainHandler.sendMessage(albummsg);

                    Handler homeMainHandler = new HomeMainActivity().HomeUploadHandler();
                    Message msg = new Message();
                    msg.what = 102;
                    msg.obj = model;
                    homeMainHandler.sendMessage(msg);
                }
            }else if(methodName.equals("AddActivity")){
                // Null data means there is nothing to remove or announce.
                if(Data == null) return;
                DynamicModel model = (DynamicModel)Data;
                // dynamicId serves as the activity key when deleting the local copy.
                new ClassActivitySqliteDal(mContext).deleteClassActivity(model.dynamicId);
                //刷新上传状态
                Handler ativityHandler = new ClassActivityActivity().ClassActivityUploadHandler();
                Message albummsg = new Message();
                // The server date's T separator is replaced by a space, parsed as yyyy-MM-dd
                // HH:mm:ss, and written back in the same pattern before the screens receive it.
                model.addDate = DateUtil.dateToString(DateUtil.stringtoDate(model.addDate.replace("T", " "), "yyyy-MM-dd HH:mm:ss"),"yyyy-MM-dd HH:mm:ss");
                // Code 101 goes to the activity screen and 102 to home, both carrying the same
                // model.
                albummsg.what = 101;
                albummsg.obj = model;
                ativityHandler.sendMessage(albummsg);

                Handler homeMainHandler = new HomeMainActivity().HomeUploadHandler();
                Message msg = new Message();
                msg.what = 102;
                msg.obj = model;
                homeMainHandler.sendMessage(msg);
            }else if(methodName.equals("AddCommunication")){
                if(Data != null) {
                    CommunicationModel model = (CommunicationModel)Data;
                    new FileUploadSqliteDal(mContext).deleteChatUpload(model.communicationId);
                }
            }
        }

        @Override
        public void Wsdl2CodeEndedRequest() {
            // While a connection exists the error flag is cleared, so the error toast appears only
            // when a request fails while offline.
            if(NetConnectUtils.isConnected(mContext)) {
                isError = false;
            }
            if(isError){
                BaseApplication.showErrorToast();
            }
        }
    };

}
