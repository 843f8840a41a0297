/*
 * Turns media picked on the phone into upload records and queues them for HTTP upload. Most
 * methods follow one path: each PhoneImageModel becomes an UploadFileModel with a server id, a
 * server name of that id plus the file extension, a save path of a folder plus that name, and the
 * URL from FileUploadMethod.UploadCarveFileFormatUrl(). The list is then written to SQLite through
 * FileUploadSqliteDal.addHttpUploadFile under the batch id, and after that passed to the
 * HttpUploadManage singleton. The retry methods, the communication method and the work cover
 * method do not call addHttpUploadFile. The two workbook methods also store AddWorkbookFileModel
 * rows.
 */
package melvelor.teacher.httpupload;

import android.content.Context;
import android.util.Log;

import com.melvelor.common.UploadFileModel;

import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.method.FileUploadMethod;
import melvelor.teacher.model.AddActivityModel;
import melvelor.teacher.model.AddWorkbookModel;
import melvelor.teacher.model.ClassActivitySectionModel;
import melvelor.teacher.model.PhoneImageModel;
import melvelor.teacher.sqlitedal.FileUploadSqliteDal;
import melvelor.teacher.upload.UploadFileServerPath;
import melvelor.teacher.works.model.AddWorkbookFileModel;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Has only static methods and no fields, so calls share no state except the database and the
 * HttpUploadManage singleton.
 */
public class HttpUploadDAL {

	/**
	 * 发布动态的上传资源
	 * @param context
	 * @param listMedia
	 * @param batchId
	 * @param isVideo
	 * @param uploadType
	 */
	public static void UploadMoodResuce(Context context,ArrayList<PhoneImageModel> listMedia, String batchId,
											boolean isVideo, UploadResourcesType uploadType) {
		// One folder serves the whole call, chosen by the batch flag, so every item is placed
		// under the photo folder or every item under the video folder.
		String subFolder = UploadFileServerPath.pathAlbumPhoto;
		if (isVideo) {
			subFolder = UploadFileServerPath.pathAlbumVideo;
		}
		ArrayList<UploadFileModel> uploadFileModel = new ArrayList<UploadFileModel>();
		for (PhoneImageModel imgModel : listMedia) {
			UploadFileModel batchItemModel = new UploadFileModel(imgModel
					.getPhotoPath().replace("file://", ""));
			// A fresh random UUID per item keeps server names distinct within a batch and across
			// calls, so sending the same file twice creates two server files.
			batchItemModel.setServerId(UUID.randomUUID().toString());
			// Example: id "abc" with extension "jpg" gives "abc.jpg", and the save path becomes
			// the folder followed by "abc.jpg".
			batchItemModel.setServerName(batchItemModel.getServerId() + "." + batchItemModel.getExtensionFile());
			batchItemModel.setServerSavePath(subFolder
					+ batchItemModel.getServerName());
			batchItemModel.setUploadUrl(FileUploadMethod
					.UploadCarveFileFormatUrl());
			batchItemModel.setIsVideo(isVideo);
			batchItemModel.setLatitude(imgModel.getLatitude());
			batchItemModel.setLongitude(imgModel.getLongitude());
			batchItemModel.setShootDate(imgModel.getShootDate());
			uploadFileModel.add(batchItemModel);
		}
		// The batch is stored under batchId first and queued after that. The same list object goes
		// to both calls.
		FileUploadSqliteDal uploadSqliteDal = new FileUploadSqliteDal(context);
		uploadSqliteDal.addHttpUploadFile(uploadFileModel, batchId);
		HttpUploadManage.getInstance(context).addBatchUploadThead(uploadFileModel,
				batchId, isVideo, uploadType);
	}


	/**行为记录发布动态的上传资源
	 * @param context
	 * @param listMedia
	 * @param batchId
	 * @param isVideo
	 * @param uploadType
	 */
	public static void UploadObservationRecordMoodResuce(Context context,ArrayList<PhoneImageModel> listMedia, String batchId,
										boolean isVideo, UploadResourcesType uploadType) {
		String subFolder = UploadFileServerPath.pathAlbumPhoto;
		if (isVideo) {
			subFolder = UploadFileServerPath.pathAlbumVideo;
		}
		ArrayList<UploadFileModel> uploadFileModel = new ArrayList<UploadFileModel>();
		for (PhoneImageModel imgModel : listMedia) {
			UploadFileModel batchItemModel = new UploadFileModel(imgModel
					.getPhotoPath().replace("file://", ""));
			// The caller's image id is used here, not a random one, so the server name can be
			// predicted from that id. Two items with the same id and extension get the same save
			// path.
			batchItemModel.setServerId(imgModel.getId());
			batchItemModel.setServerName(batchItemModel.getServerId() + "." + batchItemModel.getExtensionFile());
			batchItemModel.setServerSavePath(subFolder
					+ batchItemModel.getServerName());
			batchItemModel.setUploadUrl(FileUploadMethod
					.UploadCarveFileFormatUrl());
			batchItemModel.setIsVideo(isVideo);
			batchItemModel.setLatitude(imgModel.getLatitude());
			batchItemModel.setLongitude(imgModel.getLongitude());
			batchItemModel.setShootDate(imgModel.getShootDate());
			uploadFileModel.add(batchItemModel);
		}
		FileUploadSqliteDal uploadSqliteDal = new FileUploadSqliteDal(context);
		uploadSqliteDal.addHttpUploadFile(uploadFileModel, batchId);
		HttpUploadManage.getInstance(context).addBatchUploadThead(uploadFileModel,
				batchId, isVideo, uploadType);
	}

	/**
	 * 个人记录的上传资源
	 * @param context
	 * @param listMedia
	 * @param batchId
	 * @param isVideo
	 * @param uploadType
	 */
	public static void UploadRecordResuce(Context context,ArrayList<PhoneImageModel> listMedia, String batchId,
											  boolean isVideo, UploadResourcesType uploadType) {
		String subFolder = UploadFileServerPath.pathAlbumPhoto;
		if (isVideo) {
			subFolder = UploadFileServerPath.pathAlbumVideo;
		}
		ArrayList<UploadFileModel> uploadFileModel = new ArrayList<UploadFileModel>();
		for (PhoneImageModel imgModel : listMedia) {
			UploadFileModel batchItemModel = new UploadFileModel(imgModel
					.getPhotoPath().replace("file://", ""));
			batchItemModel.setServerId(UUID.randomUUID().toString());
			batchItemModel.setServerName(batchItemModel.getServerId() + "." + batchItemModel.getExtensionFile());
			batchItemModel.setServerSavePath(subFolder
					+ batchItemModel.getServerName());
			batchItemModel.setUploadUrl(FileUploadMethod
					.UploadCarveFileFormatUrl());
			batchItemModel.setIsVideo(isVideo);
			batchItemModel.setLatitude(imgModel.getLatitude());
			batchItemModel.setLongitude(imgModel.getLongitude());
			batchItemModel.setShootDate(imgModel.getShootDate());
			uploadFileModel.add(batchItemModel);
		}
		FileUploadSqliteDal uploadSqliteDal = new FileUploadSqliteDal(context);
		uploadSqliteDal.addHttpUploadFile(uploadFileModel, batchId);
		HttpUploadManage.getInstance(context).addBatchUploadThead(uploadFileModel,
				batchId, isVideo, uploadType);
	}

	/**
	 * 发布通知的上传资源
	 * @param context
	 * @param listMedia
	 * @param batchId
	 * @param isVideo
	 * @param uploadType
	 */
	public static void uploadNoticeResuce(Context context,ArrayList<UploadFileModel> listMedia, String batchId,
										 boolean isVideo, UploadResourcesType uploadType) {
		// The models arrive already built, so the caller must have set the server id, name, save
		// path and upload URL before this point.
		FileUploadSqliteDal uploadSqliteDal = new FileUploadSqliteDal(context);
		uploadSqliteDal.addHttpUploadFile(listMedia, batchId);
		HttpUploadManage.getInstance(context).addBatchUploadThead(listMedia,
				batchId, isVideo, uploadType);
	}

	/**
	 * 年册-上传教师寄语推荐视频
	 * @param context
	 * @param listMedia
	 * @param batchId
	 * @param uploadType
	 * @param isVideo
	 * @param serverId
	 */
	public static void uploadYearBookLocalSemesterMessageVideo(Context context,ArrayList<PhoneImageModel> listMedia, String batchId,
														 UploadResourcesType uploadType, boolean isVideo, String serverId) {
		// This fixed video folder is used whatever isVideo says.
		String subFolder = "/ChildPlat/Yearbook/Video/";
		ArrayList<UploadFileModel> uploadFileModel = new ArrayList<>();
		for (PhoneImageModel imgModel : listMedia) {
			UploadFileModel batchItemModel = new UploadFileModel(imgModel
					.getPhotoPath().replace("file://", ""));
			// Every item gets the one serverId passed in, so the server name depends only on that
			// id and the item's extension.
			batchItemModel.setServerId(serverId);
			batchItemModel.setServerName(batchItemModel.getServerId() + "." + batchItemModel.getExtensionFile());
			batchItemModel.setServerSavePath(subFolder
					+ batchItemModel.getServerName());
			batchItemModel.setUploadUrl(FileUploadMethod
					.UploadCarveFileFormatUrl());
			batchItemModel.setIsVideo(isVideo);
			batchItemModel.setLatitude(imgModel.getLatitude());
			batchItemModel.setLongitude(imgModel.getLongitude());
			batchItemModel.setShootDate(imgModel.getShootDate());
			uploadFileModel.add(batchItemModel);
		}
		FileUploadSqliteDal uploadSqliteDal = new FileUploadSqliteDal(context);
		uploadSqliteDal.addHttpUploadFile(uploadFileModel, batchId);
		HttpUploadManage.getInstance(context).addBatchUploadThead(uploadFileModel,
				batchId, isVideo, uploadType);
	}

	/**
	 * 年册上传教师寄语图片数据
	 * @param context
	 * @param listMedia
	 * @param batchId
	 * @param uploadType
	 * @param isVideo
	 */
	public static void uploadYearBookTeacherWordPic(Context context,ArrayList<PhoneImageModel> listMedia, String batchId,
											UploadResourcesType uploadType, boolean isVideo) {
		// For example, isVideo false with image id "p1" and extension "png" gives
		// "/ChildPlat/Yearbook/Photo/p1.png".
		String subFolder = isVideo?"/ChildPlat/Yearbook/Video/":"/ChildPlat/Yearbook/Photo/";
		ArrayList<UploadFileModel> uploadFileModel = new ArrayList<UploadFileModel>();
		for (PhoneImageModel imgModel : listMedia) {
			UploadFileModel batchItemModel = new UploadFileModel(imgModel
					.getPhotoPath().replace("file://", ""));
			batchItemModel.setServerId(imgModel.getId());
			batchItemModel.setServerName(batchItemModel.getServerId() + "." + batchItemModel.getExtensionFile());
			batchItemModel.setServerSavePath(subFolder
					+ batchItemModel.getServerName());
			batchItemModel.setUploadUrl(FileUploadMethod
					.UploadCarveFileFormatUrl());
			batchItemModel.setIsVideo(isVideo);
			batchItemModel.setLatitude(imgModel.getLatitude());
			batchItemModel.setLongitude(imgModel.getLongitude());
			batchItemModel.setShootDate(imgModel.getShootDate());
			// Logs each id as it is assigned, so the server names of a batch can be traced in the
			// debug log.
			Log.d("removeyearbook","setServerId="+imgModel.getId());
			uploadFileModel.add(batchItemModel);
		}
		FileUploadSqliteDal uploadSqliteDal = new FileUploadSqliteDal(context);
		uploadSqliteDal.addHttpUploadFile(uploadFileModel, batchId);
		HttpUploadManage.getInstance(context).addBatchUploadThead(uploadFileModel,
				batchId, isVideo, uploadType);
	}

	/**
	 * 年册发布动态的上传资源
	 * @param context
	 * @param listMedia
	 * @param batchId
	 * @param isVideo
	 * @param uploadType
	 * @param serverId
	 */
	public static void UploadYearBookMoodResuce(Context context,ArrayList<PhoneImageModel> listMedia, String batchId,
										boolean isVideo, UploadResourcesType uploadType,String serverId) {
		String subFolder;
		ArrayList<UploadFileModel> uploadFileModel = new ArrayList<>();
		// Videos use the caller's serverId and also record their local path as the yearbook video
		// path. Photos use a random UUID and leave that field unset.
		if (isVideo) {
			subFolder = "/ChildPlat/Yearbook/Video/";
			for (PhoneImageModel imgModel : listMedia) {
				UploadFileModel batchItemModel = new UploadFileModel(imgModel
						.getPhotoPath().replace("file://", ""));
				batchItemModel.setServerId(serverId);
				batchItemModel.setServerName(batchItemModel.getServerId() + "." + batchItemModel.getExtensionFile());
				batchItemModel.setServerSavePath(subFolder
						+ batchItemModel.getServerName());
				batchItemModel.setUploadUrl(FileUploadMethod
						.UploadCarveFileFormatUrl());
				batchItemModel.setIsVideo(isVideo);
				batchItemModel.setLatitude(imgModel.getLatitude());
				batchItemModel.setLongitude(imgModel.getLongitude());
				batchItemModel.setShootDate(imgModel.getShootDate());
				batchItemModel.setVideoYearBookPath(imgModel.getPhotoPath().replace("file://", ""));
				uploadFileModel.add(batchItemModel);
			}
		} else {
			subFolder = "/ChildPlat/Yearbook/Photo/";
			for (PhoneImageModel imgModel : listMedia) {
				UploadFileModel batchItemModel = new UploadFileModel(imgModel
						.getPhotoPath().replace("file://", ""));
				batchItemModel.setServerId(UUID.randomUUID().toString());
				batchItemModel.setServerName(batchItemModel.getServerId() + "." + batchItemModel.getExtensionFile());
				batchItemModel.setServerSavePath(subFolder
						+ batchItemModel.getServerName());
				batchItemModel.setUploadUrl(FileUploadMethod
						.UploadCarveFileFormatUrl());
				batchItemModel.setIsVideo(isVideo);
				batchItemModel.setLatitude(imgModel.getLatitude());
				batchItemModel.setLongitude(imgModel.getLongitude());
				batchItemModel.setShootDate(imgModel.getShootDate());
				uploadFileModel.add(batchItemModel);
			}
		}
		FileUploadSqliteDal uploadSqliteDal = new FileUploadSqliteDal(context);
		uploadSqliteDal.addHttpUploadFile(uploadFileModel, batchId);
		HttpUploadManage.getInstance(context).addBatchUploadThead(uploadFileModel,
				batchId, isVideo, uploadType);
	}


	/**
	 * 发布交流的上传资源
	 * @param context
	 * @param model
	 * @param batchId
	 */
	public static void UploadCommunicationResuce(Context context,UploadFileModel model, String batchId) {
		// A single model is wrapped as a one-item batch and queued as a non-video 交流图片 upload. It
		// is not written to SQLite here.
		ArrayList<UploadFileModel> m = new ArrayList<>();
		m.add(model);
		HttpUploadManage.getInstance(context).addBatchUploadThead(m, batchId, false,UploadResourcesType.交流图片);
	}

	/**
	 * Only sections flagged as photos are uploaded. The activity id serves as the batch id for
	 * storage and for the queue.
	 */
	public static void UploadClassActivities(Context context,AddActivityModel model) {
		String subFolder = UploadFileServerPath.pathAlbumPhoto;
		ArrayList<UploadFileModel> uploadFileModel = new ArrayList<>();
		for (ClassActivitySectionModel sectionModel:model.getSectionList()) {
			// Sections whose getIsPhoto() is anything other than 1 add nothing, so an activity
			// with no photo sections queues an empty list.
			if(sectionModel.getIsPhoto()==1) {
				String[] list = sectionModel.getPhotoUrl().split("[|]");
				UploadFileModel batchItemModel = new UploadFileModel(list[1].replace("file://", ""));
				// The section id is used as the server id, so each section's photo maps to one
				// predictable server name.
				batchItemModel.setServerId(sectionModel.getSectionId());
				batchItemModel.setServerName(batchItemModel.getServerId() + "." + batchItemModel.getExtensionFile());
				batchItemModel.setServerSavePath(subFolder
						+ batchItemModel.getServerName());
				batchItemModel.setUploadUrl(FileUploadMethod
						.UploadCarveFileFormatUrl());
				batchItemModel.setIsVideo(false);
				uploadFileModel.add(batchItemModel);
			}
		}
		FileUploadSqliteDal uploadSqliteDal = new FileUploadSqliteDal(context);
		uploadSqliteDal.addHttpUploadFile(uploadFileModel, model.getActivityId());
		HttpUploadManage.getInstance(context).addBatchUploadThead(uploadFileModel,
				model.getActivityId(), false, UploadResourcesType.班级活动);
	}

	/**
	 * 发布班级日志博客的上传资源
	 * @param context
	 * @param listMedia
	 * @param batchId
	 * @param isVideo
	 * @param uploadType
	 */
	public static void UploadBlogResuce(Context context,ArrayList<PhoneImageModel> listMedia, String batchId,
										   boolean isVideo, UploadResourcesType uploadType) {
		// Blog files all go under the blog folder, with no photo or video split.
		String subFolder = UploadFileServerPath.pathBlog;

		ArrayList<UploadFileModel> uploadFileModel = new ArrayList<UploadFileModel>();
		for (PhoneImageModel imgModel : listMedia) {
			UploadFileModel batchItemModel = new UploadFileModel(imgModel
					.getPhotoPath().replace("file://", ""));
			batchItemModel.setServerId(imgModel.getId());
			batchItemModel.setServerName(batchItemModel.getServerId() + "." + batchItemModel.getExtensionFile());
			batchItemModel.setServerSavePath(subFolder
					+ batchItemModel.getServerName());
			batchItemModel.setUploadUrl(FileUploadMethod
					.UploadCarveFileFormatUrl());
			// The per-item video flag comes from the image's file type, where 1 means video. The
			// isVideo argument only reaches the queue call.
			batchItemModel.setIsVideo(imgModel.getFileType() == 1 ? true : false);
			batchItemModel.setLatitude(imgModel.getLatitude());
			batchItemModel.setLongitude(imgModel.getLongitude());
			batchItemModel.setShootDate(imgModel.getShootDate());
			uploadFileModel.add(batchItemModel);
		}

		FileUploadSqliteDal uploadSqliteDal = new FileUploadSqliteDal(context);
		uploadSqliteDal.addHttpUploadFile(uploadFileModel, batchId);
		HttpUploadManage.getInstance(context).addBatchUploadThead(uploadFileModel,
				batchId, isVideo, uploadType);
	}

	public static void UploadExamResuce(Context context,ArrayList<PhoneImageModel> listMedia, String batchId,
										boolean isVideo, UploadResourcesType uploadType) {
		// The exam folder is used for photos and videos alike.
		String subFolder = UploadFileServerPath.pathExam;
		ArrayList<UploadFileModel> uploadFileModel = new ArrayList<UploadFileModel>();
		for (PhoneImageModel imgModel : listMedia) {
			UploadFileModel batchItemModel = new UploadFileModel(imgModel
					.getPhotoPath().replace("file://", ""));
			batchItemModel.setServerId(UUID.randomUUID().toString());
			batchItemModel.setServerName(batchItemModel.getServerId() + "." + batchItemModel.getExtensionFile());
			batchItemModel.setServerSavePath(subFolder
					+ batchItemModel.getServerName());
			batchItemModel.setUploadUrl(FileUploadMethod
					.UploadCarveFileFormatUrl());
			batchItemModel.setIsVideo(isVideo);
			batchItemModel.setLatitude(imgModel.getLatitude());
			batchItemModel.setLongitude(imgModel.getLongitude());
			batchItemModel.setShootDate(imgModel.getShootDate());
			uploadFileModel.add(batchItemModel);
		}
		FileUploadSqliteDal uploadSqliteDal = new FileUploadSqliteDal(context);
		uploadSqliteDal.addHttpUploadFile(uploadFileModel, batchId);
		HttpUploadManage.getInstance(context).addBatchUploadThead(uploadFileModel,
				batchId, isVideo, uploadType);
	}

	public static void unUploadClassActivities(Context context,AddActivityModel model) {
		// The database is opened with the application context rather than the context passed in.
		// That context is used only for HttpUploadManage.
		FileUploadSqliteDal uploadSqliteDal2 = new FileUploadSqliteDal(BaseApplication.getContext());
		ArrayList<UploadFileModel> uploadFileModel = new ArrayList<>();
		for (ClassActivitySectionModel sectionModel:model.getSectionList()) {
			// The unfinished rows for the activity are read again on each section pass. At least
			// one row must exist, or get(0) throws.
			ArrayList<PhoneImageModel> list2 = uploadSqliteDal2.getUnUploadFile(model.getActivityId());
			String serverSavePath = list2.get(0).getServerSavePath();
			// The folder is recovered from the first stored save path by keeping everything up to
			// and including the last slash. For example, "/a/b/c.jpg" gives "/a/b/".
			String subFolder = serverSavePath.substring(0,serverSavePath.lastIndexOf("/")+1);
			if(sectionModel.getIsPhoto()==1) {
				String[] list = sectionModel.getPhotoUrl().split("[|]");
				UploadFileModel batchItemModel = new UploadFileModel(list[1].replace("file://", ""));
				batchItemModel.setServerId(sectionModel.getSectionId());
				batchItemModel.setServerName(batchItemModel.getServerId() + "." + batchItemModel.getExtensionFile());
				batchItemModel.setServerSavePath(subFolder
						+ batchItemModel.getServerName());
				batchItemModel.setUploadUrl(FileUploadMethod
						.UploadCarveFileFormatUrl());
				batchItemModel.setIsVideo(false);
				uploadFileModel.add(batchItemModel);
			}
		}
		// The items are re-queued without being written to SQLite again. Their rows are the ones
		// just read.
		HttpUploadManage.getInstance(context).addBatchUploadThead(uploadFileModel,
				model.getActivityId(), false, UploadResourcesType.班级活动);
	}
	/**
	 * 重新上传失败动态的上传资源
	 * @param context
	 * @param listMedia
	 * @param batchId
	 * @param isVideo
	 * @param uploadType
	 */
	public static void UploadUnfinishedMoodResuce(Context context,ArrayList<PhoneImageModel> listMedia,String batchId,
												  boolean isVideo, UploadResourcesType uploadType) {
		ArrayList<UploadFileModel> uploadFileModel = new ArrayList<UploadFileModel>();
		for (PhoneImageModel imgModel : listMedia) {
			UploadFileModel batchItemModel = new UploadFileModel(imgModel
					.getPhotoPath().replace("file://", ""));
			// The stored id and stored save path are reused, so a retry targets the same server
			// file as the first attempt. The wait-for-WiFi setting from the stored record is
			// carried over.
			batchItemModel.setServerId(imgModel.getId());
			batchItemModel.setServerName(batchItemModel.getServerId() + "." + batchItemModel.getExtensionFile());
			batchItemModel.setServerSavePath(imgModel.getServerSavePath());
			batchItemModel.setUploadUrl(FileUploadMethod
					.UploadCarveFileFormatUrl());
			batchItemModel.setIsVideo(isVideo);
			batchItemModel.setWaitWifi(imgModel.isWaitWifi());
			uploadFileModel.add(batchItemModel);
		}

		// Only queued. The items already have rows in the database.
		HttpUploadManage.getInstance(context).addBatchUploadThead(uploadFileModel,
				batchId, isVideo, uploadType);
	}

	public static void UploadWorkResuce(Context context,ArrayList<UploadFileModel> listMedia, String batchId,
									UploadResourcesType uploadType,String bookId,String studentId,boolean isVideo,boolean isNew) {

		ArrayList<AddWorkbookFileModel> list = new ArrayList<>();
		// The adder id of every workbook row is the teacher id read from GlobalVariable.
		String teacherId = new GlobalVariable(BaseApplication.getContext()).getTeacherId();
		// Builds one workbook row per model, taking its file name and path from the model's server
		// name and save path. These must already be set.
		for (int i = 0; i <listMedia.size() ; i++) {
			AddWorkbookFileModel fugs = new AddWorkbookFileModel();
			fugs.setAdderId(teacherId);
			fugs.setBookId(bookId);
			fugs.setFileName(listMedia.get(i).getServerName());
			fugs.setFilePath(listMedia.get(i).getServerSavePath());
			if(isVideo){
				fugs.setFileType(1);
			}else{
				fugs.setFileType(0);
			}
			// Every row in the batch gets the batch id as its own id.
			fugs.setId(batchId);
			fugs.setStudentId(studentId);
			fugs.setIntro("");
			list.add(fugs);
		}
		FileUploadSqliteDal uploadSqliteDal = new FileUploadSqliteDal(context);
		// Files and workbook rows are stored under the same batchId. isNew is stored as 1 or 0.
		uploadSqliteDal.addHttpUploadFile(listMedia, batchId);

		FileUploadSqliteDal uploadSqliteDal1 = new FileUploadSqliteDal(context);
		uploadSqliteDal1.addUploadWorkBook(list,batchId,uploadType,isNew?1:0);

		HttpUploadManage.getInstance(context).addBatchUploadThead(listMedia,
				batchId, isVideo, uploadType);
	}

	public static void Uploadworks(Context context,ArrayList<PhoneImageModel> listMedia,boolean isVideo, UploadResourcesType uploadType, String bookId,String studentId,String intro,String batchId,boolean iscover,String workId,String waitWifi) {
		String subFolder = UploadFileServerPath.pathWorkBook;
		ArrayList<UploadFileModel> uploadFileModel = new ArrayList<>();
		for (PhoneImageModel imgModel : listMedia) {
			// The stripped local path is computed once and used both to build the model and as its
			// stored local path.
			String localPath = imgModel.getPhotoPath().replace("file://", "");
			UploadFileModel batchItemModel = new UploadFileModel(localPath);
			batchItemModel.setServerId(UUID.randomUUID().toString());
			batchItemModel.setServerName(batchItemModel.getServerId() + "." + batchItemModel.getExtensionFile());
			batchItemModel.setServerSavePath(subFolder+ batchItemModel.getServerName());
			batchItemModel.setUploadUrl(FileUploadMethod.UploadCarveFileFormatUrl());
			batchItemModel.setIsVideo(isVideo);
			batchItemModel.setLatitude(imgModel.getLatitude());
			batchItemModel.setLongitude(imgModel.getLongitude());
			batchItemModel.setShootDate(imgModel.getShootDate());
			batchItemModel.setLocalPath(localPath);
			batchItemModel.setStudentId(studentId);
			// The waitWifi string is stored on each item as given.
			batchItemModel.setWaitWifi(waitWifi);
			uploadFileModel.add(batchItemModel);
		}

		ArrayList<AddWorkbookFileModel> list = new ArrayList<>();
		String teacherId = new GlobalVariable(BaseApplication.getContext()).getTeacherId();
		// Runs after the file loop, so each workbook row reads the server name and save path
		// generated just above.
		for (int i = 0; i <uploadFileModel.size(); i++) {
			AddWorkbookFileModel fugs = new AddWorkbookFileModel();
			fugs.setAdderId(teacherId);
			fugs.setBookId(bookId);
			fugs.setFileName(uploadFileModel.get(i).getServerName());
			fugs.setFilePath(uploadFileModel.get(i).getServerSavePath());
			if(isVideo){
				fugs.setFileType(1);
			}else{
				fugs.setFileType(0);
			}
			// When replacing an existing work, every row takes workId. Otherwise each row gets its
			// own random id, so three files give three distinct work ids.
			if(iscover){
				fugs.setId(workId);
			}else{
				fugs.setId(UUID.randomUUID().toString());
			}
			fugs.setStudentId(studentId);
			fugs.setIntro(intro);
			list.add(fugs);
		}

		FileUploadSqliteDal uploadSqliteDal = new FileUploadSqliteDal(context);
		uploadSqliteDal.addHttpUploadFile(uploadFileModel, batchId);

		FileUploadSqliteDal uploadSqliteDal1 = new FileUploadSqliteDal(context);
		// The iscover flag is stored as 1 or 0 beside the workbook rows of the batch.
		uploadSqliteDal1.addUploadWorkBook(list,batchId,uploadType,iscover?1:0);

		HttpUploadManage.getInstance(context).addBatchUploadThead(uploadFileModel,
				batchId, isVideo, uploadType);
	}

	public static void UploadWorkCover(Context context,ArrayList<PhoneImageModel> listMedia, String batchId,boolean isVideo, UploadResourcesType uploadType,AddWorkbookModel model,int coverType){
		String subFolder = UploadFileServerPath.pathWorkBook;
		ArrayList<UploadFileModel> uploadFileModel = new ArrayList<UploadFileModel>();
		for (PhoneImageModel imgModel : listMedia) {
			UploadFileModel batchItemModel = new UploadFileModel(imgModel.getPhotoPath().replace("file://", ""));
			batchItemModel.setServerId(UUID.randomUUID().toString());
			batchItemModel.setServerName(batchItemModel.getServerId() + "." + batchItemModel.getExtensionFile());
			batchItemModel.setServerSavePath(subFolder  + batchItemModel.getServerName());
			batchItemModel.setUploadUrl(FileUploadMethod.UploadCarveFileFormatUrl());
			batchItemModel.setIsVideo(isVideo);
			batchItemModel.setLatitude(imgModel.getLatitude());
			batchItemModel.setLongitude(imgModel.getLongitude());
			batchItemModel.setShootDate(imgModel.getShootDate());
			// The cover path is set on the model once per item, so with several items the last
			// item's save path is the one stored.
			model.setCoverImg(batchItemModel.getServerSavePath());
			uploadFileModel.add(batchItemModel);
		}

		FileUploadSqliteDal uploadSqliteDal = new FileUploadSqliteDal(context);
		// Only the cover record, with its coverType, is written here. The file items themselves
		// are queued without an addHttpUploadFile call.
		uploadSqliteDal.addUploadWorkBookCover(model,batchId,coverType);

		HttpUploadManage.getInstance(context).addBatchUploadThead(uploadFileModel,batchId, isVideo, uploadType);
	}

	/**
	 *家庭小任务未完待续的资源
	 */
	public static void UploadTaskUnfinishedResuce(Context context,ArrayList<PhoneImageModel> listMedia,String batchId,UploadResourcesType uploadType){
		ArrayList<UploadFileModel> uploadFileModel = new ArrayList<UploadFileModel>();
		for (PhoneImageModel imgModel : listMedia) {
			UploadFileModel batchItemModel = new UploadFileModel(imgModel.getPhotoPath().replace("file://", ""));
			// The stored id, save path and file type of the unfinished record are reused, so the
			// retry uploads to the same server location. No video flag is set here.
			batchItemModel.setServerId(imgModel.getId());
			batchItemModel.setServerName(batchItemModel.getServerId() + "." + batchItemModel.getExtensionFile());
			batchItemModel.setServerSavePath(imgModel.getServerSavePath());
			batchItemModel.setUploadUrl(FileUploadMethod.UploadCarveFileFormatUrl());
			batchItemModel.setFileType(imgModel.getFileType());
			batchItemModel.setWaitWifi(imgModel.isWaitWifi());
			uploadFileModel.add(batchItemModel);
		}
		// The batch is queued through addUploadThread with the type 家庭小任务.
		HttpUploadManage.getInstance(context).addUploadThread(uploadFileModel,batchId,UploadResourcesType.家庭小任务);
	}

}
