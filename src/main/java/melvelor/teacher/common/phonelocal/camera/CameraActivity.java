/*
 * Lets a teacher capture one photo or short video per student of a workbook, preview it, and queue
 * it for upload. onCreate binds views, reads the intent extras and fills the student gallery,
 * either from a passed list or from a server fetch, then hooks the camera to the preview surface.
 * The surface callbacks open and release the camera. A tap on the shutter button ends in
 * onPictureTaken, and a long press starts MediaRecorder, which stops when the finger lifts or
 * after 60 chronometer ticks. Upload runs through a network check and then advances to the next
 * student. The handlers share studentId, uuId, videoNameId, isShowVideo and isRecording, so each
 * click acts on the latest capture for the selected student.
 */
package melvelor.teacher.common.phonelocal.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Chronometer;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.baidu.mobstat.StatService;
import com.melvelor.common.UploadFileModel;
import com.eldevio.medialibrary.multimedia.VideoThumbnail;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.adapter.StudentAdapter;
import melvelor.teacher.album.PreviewViewActivity;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.JudgePhoneTrafficPrompt;
import melvelor.teacher.common.VideoPlayerActivity;
import melvelor.teacher.common.phonelocal.record.CameraPreview;
import melvelor.teacher.common.utils.FileSizeUtil;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.httpupload.HttpUploadDAL;
import melvelor.teacher.httpupload.HttpUploadManage;
import melvelor.teacher.httpupload.UploadResourcesType;
import melvelor.teacher.method.FileUploadMethod;
import melvelor.teacher.method.WorkBookMethod;
import melvelor.teacher.model.MyEventModel;
import melvelor.teacher.model.MyPhotoModel;
import melvelor.teacher.sqlitedal.FileUploadSqliteDal;
import melvelor.teacher.upload.UploadFileServerPath;
import melvelor.teacher.works.model.WorkbookFileModel;
import melvelor.teacher.works.model.WorkbookInfoModel;
import melvelor.teacher.works.model.WorkbookStudentModel;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Acts as its own surface callback, JPEG picture callback, gallery selection listener and recorder
 * error listener, so the camera, the gallery and the recorder all report back into the same
 * fields.
 */
@SuppressWarnings("deprecation")
public class CameraActivity extends AppCompatActivity implements SurfaceHolder.Callback,
		Camera.PictureCallback, AdapterView.OnItemSelectedListener, MediaRecorder.OnErrorListener{

	/**
	 * 裁剪框和摄像头窗口的高度
	 * @Fields mCoverHeight
	 *
	 */
	private int mCoverHeight;
	
	/**
	 * camera orientation 摄像机姿态
	 * @Fields mLayoutOrientation
	 *
	 */
	private int mLayoutOrientation;
	/**
	 * 摄像机 显示方向
	 * @Fields mDisplayOrientation
	 *
	 */
	private int mDisplayOrientation;
	
	/**
	 * 摄像机ID
	 */
	private int mCameraID;
	
	/**
	 * 摄像机
	 * @param mCamera
	 */
	private Camera mCamera;

	/**
	 * 预览view
	 * @param mPreviewView
	 */
	private SquareCameraPreview mPreviewView;
	
	/**
	 * 方向监听类
	 * @Fields mOrientationListener
	 *
	 */
	private CameraOrientationListener mOrientationListener;
	
	/**
	 * 预览高度
	 * @Fields mPreviewHeight
	 *
	 */
	private int mPreviewHeight;
	
	/**
	 * 闪光灯
	 */
	private String mFlashMode;
	
	/**
	 * 摄像机编号key
	 */
	public final static String CAMERA_ID_KEY = "camera_id";
	
	/**
	 * 闪光灯 key
	 * @Fields CAMERA_FLASH_KEY
	 *
	 */
	public final static String CAMERA_FLASH_KEY = "flash_mode";
	
	/** 是否允许预览*/
	private boolean isPreview = false;
	
	//屏幕宽度
	int screenWidth ;
	
	/**
	 * 照片预览大小
	 */
	private static final int PREVIEW_SIZE_MAX_WIDTH = 720;
	
	/**
	 * 拍摄照片显示大小
	 */
	private static final int PICTURE_SIZE_MAX_WIDTH = 1280;
	/** 日志 tag */
	public static final String TAG = "CameraActivity";
	
	/** 
	 * 预览高度key
	 * @Fields PREVIEW_HEIGHT_KEY
	 * 
	 */
	public static final String PREVIEW_HEIGHT_KEY = "preview_height";
	
	/**
	 * 拍摄学生列表
	 */
	public final static String CAMERA_STUDENTS = "camera_students";
	
	/**
	 * 学生名单
	 */
	private ArrayList<WorkbookFileModel> bookStudentModels;

	/**
	 * studentCount is set only by getWorkbookstudentList, and setCurrentStudentNum clamps
	 * currentIndex to studentCount - 1.
	 */
	private int studentCount = 0;// 学生总数
	private int currentIndex;// 学生记录跳转到的位置

	/**
	 * 作品文件类
	 * @param mFileModel
	 */
	private WorkbookFileModel mFileModel;
	
	/**
	 * 工作本id
	 */
	public final static String WORK_BOOK_ID = "work_book_id";
	
	/**
	 * 学生id
	 */
	public final static String STUDENT_ID = "student_id";
	
	/**
	 * Both start from the intent extras. onItemSelected later overwrites studentId with the
	 * selected student's id, and uploads, deletions and the mMap lookup all key on it.
	 */
	private String bookId;
	private String studentId;

	/**
	 * Stays null until initChild runs, which happens only once a student list is available, either
	 * at once or after the server reply.
	 */
	private StudentAdapter adapter;

	/**
	 * 加载学生头像滚动列表
	 */
	private Gallery gallery;

	/**
	 * 返回键
	 */
	private LinearLayout llReturn;

	/**
	 * show img flag
	 * @param rtImgShowFlag
	 */
	private RelativeLayout rtImgShowFlag;
	
	/**
	 * 拍照操作区域
	 */
	private RelativeLayout rtImgThumbnail;

	/**
	 * 显示图片
	 */
	private ImageView imgShowThumbnail;
	
	private LinearLayout llImgThumbnail;

	/**
	 * 学生列表显示第几个位置
	 */
	private TextView tvStudentNum;
	
	/**
	 * 视频提示显示位置
	 * @param promptVideo
	 */
	private TextView promptVideo;

	/**
	 * 重新拍摄
	 */
	private TextView tvRecording;

	/**
	 * 上传照片
	 */
	private TextView tvUplaod;

	/**
	 * 下一步
	 */
	private TextView tvNext;
	
	/**
	 * 视频时间框
	 * @param chronometer
	 */
	private  Chronometer chronometer;
	/**
	 *进度条
	 * @param mProgressBar
	 */
	private  ProgressBar mProgressBar;
	/**
	 * 完成按钮
	 */
	private TextView tvFinish;

	/**
	 * 拍照按钮
	 */
	private ImageButton takePhotoBtn;
	  
	/**
	 * 判断是否显示删除提示框
	 * @param isPhotoDel
	 */
	private boolean isPhotoDel;
	
	/**
	 * 是否已显示过提示框
	 */
	private boolean isAlreadyShowPrompt = false;
	
	/**
	 * Mediarecorder录制视频ID
	 * @param videoNameId
	 */
	private String videoNameId;
	
	/**
	 * Mediarecorder录制视频后缀名
	 * @param suffix
	 */
	private String suffix = ".mp4";
	/**
	 * 判断当前是否是摄像
	 * @param isShowVideo
	 */
	private boolean isShowVideo;
	
	/**
	 * 判断是否开始录制
	 * @param isRecording
	 */
	private boolean isRecording = false;
		
	/**
	 * 录制视频
	 * @param mediarecorder
	 */
	private MediaRecorder mediarecorder;

	/**
	 * 用于计算录制时间
	 * @param miss
	 */
	int miss=0;
	
	/**
	 * 视频时长
	 * @param totalTime
	 */
	private  int totalTime = 0;

	/**
	 * 保存拍照uuid
	 * @param uuId
	 */
	private  String uuId;
	
	/**
	 * First taken from the preview view in initCamera and replaced in surfaceCreated. Both the
	 * camera preview and the recorder draw to this holder.
	 */
	private SurfaceHolder mSurfaceHolder;

	/**
	 *是否等待WIFI
	 * @param mIsWaitWifi
	 */
	private String mIsWaitWifi;
	
	/**
	 * 记录这次推送uploadId  key->studentId :value->uploadId
	 */
	private HashMap<String,String> mMap = new HashMap<>();
	
	/**
	 * initViews must run before initData, because initData and initCamera use gallery and
	 * mPreviewView. setEvent runs last so listeners attach to views that already exist. The
	 * EventBus registration here is matched by unregister in onDestroy.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		setContentView(R.layout.fragment_camera);

        initViews();
		findViewById(R.id.cover_top_view);
		View cameraView = findViewById(R.id.cover_bottom_view);
		initData(savedInstanceState,cameraView);
		setEvent();
	}

	/**
	 * With no extras nothing is set up, not even the camera. A passed student list is used
	 * directly. Otherwise the workbook is fetched and initChild runs later, in the HTTP callback.
	 */
	private void initData(Bundle savedInstanceState, View cameraView){
		Bundle bundle = getIntent().getExtras();
		if (bundle != null){
			studentId =	bundle.getString(STUDENT_ID, "");
			bookId =	bundle.getString(WORK_BOOK_ID, "");
			ArrayList<WorkbookFileModel> modelss = (ArrayList<WorkbookFileModel>) bundle.getSerializable(CAMERA_STUDENTS);
			if (modelss != null){
				bookStudentModels = getWorkbookstudentList(modelss);
				initChild();
			}else {
				// Asynchronous: the gallery stays empty until onSuccess fills bookStudentModels.
				GetWorkBookInfo(WorkBookMethod.getWorkBookInfo(bookId, GlobalVariable.getGlobalVariable().getTeacherId()));
			}

			// Runs at once either way, so the camera can start before the student list arrives.
			initCamera(savedInstanceState,cameraView);
		}
	}
	
	/**
	 * 获取工作本数据
	 * @param urlGetDetail
	 */
	private void GetWorkBookInfo(String urlGetDetail) {
		// The reply counts as usable only when its response status is 1. Its data string is then
		// parsed into WorkbookInfoModel, and that model's file list becomes the gallery data. Any
		// exception during parsing is printed and dropped, which leaves the gallery empty.
		new HttpUtil().sendSignGetAsyncRequest(urlGetDetail, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					String response = responseInfo.result.trim();
					HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(response);
					if (httpResultModel.getResponseStatus() == 1) {
						GsonBuilder gsonBuilder = new GsonBuilder();
						// Registers StringNullAdapter as the Gson type adapter for String, so
						// every String field of the model is read through it.
						gsonBuilder.registerTypeAdapter(String.class, new StringNullAdapter());
						Gson gson = gsonBuilder.create();
						String result = httpResultModel.getData();
						Type type = new TypeToken<WorkbookInfoModel>() {}.getType();
						WorkbookInfoModel workbookInfoModel = gson.fromJson(result, type);
						if(workbookInfoModel != null){
							ArrayList<WorkbookFileModel>  workbookFileModels =  workbookInfoModel.getFileList();
							bookStudentModels = getWorkbookstudentList(workbookFileModels);
							
							initChild();
						}

					}else {
						ToastUtils.shortToastMessage("获取服务器数据失败！");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtils.showErrorToast();
			}
		});
	}

	/**
	 * Numbers the entries from 1 in list order and records the count. With three models the
	 * numbers are 1, 2, 3 and studentCount is 3. An empty list is returned unchanged and
	 * studentCount keeps its old value.
	 */
	@NonNull
	private ArrayList<WorkbookFileModel> getWorkbookstudentList(@NonNull ArrayList<WorkbookFileModel> models ) {
		if (models != null && models.size() > 0) {
			studentCount = models.size();
			for (int i = 0; i < models.size(); i++) {
				WorkbookFileModel studentModel = models.get(i);
				studentModel.setStudentNum(i+1);
			}
		}
		return models;
	}
	
	/**
	 * Selects the student whose id matches the intent's studentId, or the first student when that
	 * id is empty. If a non-empty id matches no entry, this method makes no selection call.
	 */
	private void initChild() {
		adapter = new StudentAdapter(this, bookStudentModels,screenWidth);
		gallery.setAdapter(adapter);
		gallery.setOnItemSelectedListener(this);
		// studentId comes from getString with a default of "", so it is non-null whenever extras
		// were present.
		if (!studentId.isEmpty()){
			for (int i = 0; i < bookStudentModels.size(); i++) {
				if(studentId.equals(bookStudentModels.get(i).getStudentId())){
					gallery.setSelection(i);
					setCurrentStudentNum(i);
					break;
				}
			}
		}else {
			gallery.setSelection(0);
			setCurrentStudentNum(0);
		}

	}

	/**
	 * A fresh start uses the back camera id and auto flash. A recreated activity reads back what
	 * onSaveInstanceState stored. The orientation listener is enabled here as well as in onResume.
	 */
	private void initCamera(Bundle savedInstanceState, View cameraView){
		if (savedInstanceState == null) {
			mCameraID = getBackCameraID();
			mFlashMode = Camera.Parameters.FLASH_MODE_AUTO;
		} else {
			mCameraID = savedInstanceState.getInt(CAMERA_ID_KEY);
			mFlashMode = savedInstanceState.getString(CAMERA_FLASH_KEY);
			mPreviewHeight = savedInstanceState.getInt(PREVIEW_HEIGHT_KEY);
		}
		mOrientationListener = new CameraOrientationListener(this);
		mOrientationListener.enable();
		mSurfaceHolder = mPreviewView.getHolder();
		mPreviewView.getHolder().addCallback(this);
		// mCoverHeight is not part of the saved state. When it is 0, the cover height has to be
		// measured after the preview view's first layout.
		if (mCoverHeight == 0) {
			ViewTreeObserver observer = mPreviewView.getViewTreeObserver();
			observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@SuppressLint("NewApi")
				@SuppressWarnings("deprecation")
				@Override
				public void onGlobalLayout() {
					// The cover takes the part of the preview below a width-by-width square. For
					// example, a 720-wide and 1200-tall preview gives a cover of 1200 - 720 = 480.
					int width = mPreviewView.getWidth();
					mPreviewHeight = mPreviewView.getHeight();
					mCoverHeight = mPreviewHeight - width;
					Log.d(TAG, "preview width " + width + " height "	+ mPreviewHeight);
					cameraView.getLayoutParams().height = mCoverHeight;
					// The listener removes itself so the measurement runs only once. The two
					// branches call the same removal under its newer and older method names.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						mPreviewView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					} else {
						mPreviewView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
				}

			});
		}else {
			cameraView.getLayoutParams().height = mCoverHeight;
		}
	}
	
	/**
	 * Example: position 4 with 12 students sets currentIndex 4, shows "05/12" and labels the
	 * button "下一个". Position 11 shows "12/12" and "完成". With studentCount 0, currentIndex becomes
	 * -1 and the text reads "00/0".
	 */
	private void setCurrentStudentNum(int position) {
		if (position + 1 >= studentCount) {
			this.currentIndex = studentCount - 1;
			tvNext.setText("完成");
		}else {
			this.currentIndex = position;
			tvNext.setText("下一个");
		}
		String currentNum;
		// Pads single-digit numbers to two digits, so 1 through 9 show as 01 through 09.
		if( (this.currentIndex+1) < 10){
			currentNum = "0"+(this.currentIndex+1);
		}else{
			currentNum  = ""+(this.currentIndex+1);
		}
		tvStudentNum.setText(currentNum +"/"+this.studentCount);
	}
		
	@SuppressLint("ClickableViewAccessibility")
	private void setEvent() {
		rtImgThumbnail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		// Acts only while the result panel is hidden. If the selected student already has a work
		// (isPhotoDel), the button asks to delete it instead of shooting. Otherwise the button
		// stays disabled until onPictureTaken enables it again, which blocks a second takePicture
		// during capture.
		takePhotoBtn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {

						Log.d("camerapress", "setOnClickListener");
						if(rtImgThumbnail.getVisibility() == View.GONE){
							isShowVideo = false;
							if(isPhotoDel){
								showDelPrompt();
							}else{
								takePhotoBtn.setEnabled(false);
								takePicture();
							}
						}
					}
				

		});

		// Returning true consumes the long press, so the click listener does not also take a photo
		// when the finger lifts.
		takePhotoBtn.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				Log.d("camerapress", "onLongClick");
				if(rtImgThumbnail.getVisibility() == View.GONE){
					//将此标记设为真  主要用于设置状态
					try {
						
						isShowVideo = true;
							
						// isRecording is set before initMediaRecorder because that method sets it
						// back to false on failure. The check that follows then skips starting the
						// timer.
						if(!isRecording){
							isRecording = true;
							initMediaRecorder();
							if(isRecording){
								startRecord();
								mProgressBar.setVisibility(View.VISIBLE);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					} 
				}
				return true;
			}
		});
		
		
		// Returns false so the button's own click and long-click detection still runs. On release
		// during recording, totalTime (the tick count) must exceed 3. A clip released after 3
		// ticks is stopped, reported as too short and deleted.
		takePhotoBtn.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
		    	case MotionEvent.ACTION_DOWN:
		    		Log.d("camerapress", "ACTION_DOWN");
		    		break;
		    	case MotionEvent.ACTION_UP:
		    	case MotionEvent.ACTION_CANCEL:
		    		Log.d("camerapress", "ACTION_UP");
		    		if(isRecording){
		    			if((totalTime >3)){
		    				totalTime = 0;
		    			     stopRecord();
				        	 mediaStopRelease();
		    				 if(isRecording){
		    					 createVideoThumbnail();
		    				 }
		    				 isRecording = false;
		    			}else{
		    				//在进行录制时间过短提示只有在录制过程中松开时才会弹出
			    			 ToastUtils.shortToastMessage("录制时间太短不能上传");
			    			 totalTime =0;
			    			 stopRecord();
			    			 mProgressBar.setVisibility(View.GONE);
			    			 mProgressBar.setProgress(0);
			    			 mediaStopRelease();
			    			 isRecording = false;
			    			 //删除本地录制的视频和封面原文件，未上传的视频
			    			 delLocalVideoAndThumbnail();
			    		} 
		    		}
		    		
		    		break;


		    	}
				return false;
			}

		});
		// Paths are rebuilt from videoNameId or uuId, so the preview always opens the most recent
		// capture. A video goes to the player, and a photo goes to the image previewer as a
		// one-item list at position 0.
		imgShowThumbnail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//点击显示
				if(isShowVideo){
					String localPath = "file://"+CameraPreview.getVideoCachePath()+videoNameId+suffix;
					Intent intent = new Intent(CameraActivity.this, VideoPlayerActivity.class);
					intent.putExtra("EXTRA_VIDEO_NAME", videoNameId);
					intent.putExtra("EXTRA_VIDEO_PATH", localPath);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				}else{

					Intent intent = new Intent(CameraActivity.this, PreviewViewActivity.class);
					ArrayList<MyPhotoModel> listPhoto = new ArrayList<MyPhotoModel>();
					MyPhotoModel photoModel = new MyPhotoModel();
					String localPath = ImageUtility.getimgDir()+uuId+".jpg";
					photoModel.photoPath = "file://"+localPath;
					photoModel.thumbnail = "file://"+localPath;
					listPhoto.add(photoModel);
					Bundle bundle = new Bundle();
					bundle.putSerializable("photo_list_model", listPhoto);
					bundle.putInt("ImagePosition",0);
					bundle.putBoolean("photo_is_show_more", false);
					intent.putExtras(bundle);
					startActivity(intent);

				}
				
			}
		});

		llReturn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showReturnPromptDialog();

			}
		});

		// Discards the current capture. The delLocalPhoto argument true selects the photo branch.
		tvRecording.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isShowVideo){
					//删除本地录制的视频和封面原文件，未上传的视频
					delLocalVideoAndThumbnail();
				}else{
					delLocalPhoto(true);
				}
			}
		});

		// The path is passed on only so the mobile-data dialog can show the file size;
		// uploadPicOrVideo rebuilds the path itself.
		tvUplaod.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String localPath;
				if(isShowVideo){
					localPath  = CameraPreview.getVideoCachePath()+videoNameId+suffix;
				}else{
					localPath = ImageUtility.getimgDir()+uuId+ ".jpg";
				}
				JudgmentNetwork(localPath);
			}
		});

		// Branches on the label written by setCurrentStudentNum, so the wording there and here has
		// to stay the same.
		tvNext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String currentText = tvNext.getText().toString();
				if(currentText.equals("下一个")){
					currentIndex++;
					gallery.setSelection(currentIndex);
					setCurrentStudentNum(currentIndex);
				}else if(currentText.equals("完成")){
					finish();
				}
			}
		});
		
		//录制视频时间改变监听
		chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
			
			@Override
			public void onChronometerTick(Chronometer chronometer) {
				// Caps a recording at 60 ticks, stopping it and creating its thumbnail just as a
				// finger release would.
				if(miss >=60){
					//确保停止和清理是成功的 取消监听和手动停止
					stopRecord();
					mediaStopRelease();
					if(isRecording){
						 createVideoThumbnail();
					}
					isRecording = false;
				}
				
				miss++;
				totalTime = miss;
				// Ticks come about once a second. The bar fills over 60 of them: 30 ticks gives 30
				// * 100 / 60 = 50.
				int prograssMiss = miss*100/60;
				promptVideo.setText(miss+"秒");
				mProgressBar.setProgress(prograssMiss);
			}
		});
		
		 /**
         * 完成按钮事件
         */
        tvFinish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
       
	}
	
	
	/**
	 * Sends the current capture for the selected student. It builds one UploadFileModel named
	 * after the capture id, adds a local upload record, stores the upload id under studentId in
	 * mMap, hands the file to the uploader and then moves on.
	 */
	private void uploadPicOrVideo(String isWaitWiFi) {
				
		rtImgThumbnail.setVisibility(View.GONE);
		ArrayList<UploadFileModel> uploadFileModels = new ArrayList<UploadFileModel>();
		String upLocalPath = "";
		
		if(isShowVideo){
			upLocalPath =  CameraPreview.getVideoCachePath()+videoNameId+suffix;
		}else{
			upLocalPath = ImageUtility.getimgDir()+uuId+ ".jpg";
		}
		String serverPath = UploadFileServerPath.pathWorkBook;
		UploadFileModel file = new UploadFileModel(upLocalPath);
		if(isShowVideo){
			file.setServerId(videoNameId);
			file.setServerName(file.getServerId() + suffix);
			file.setIsVideo(true);
		}else{
			file.setServerId(uuId);
			file.setServerName(file.getServerId() + ".jpg");
			file.setIsVideo(false);
		}

		file.setServerSavePath(serverPath +file.getServerName());
		file.setUploadUrl(FileUploadMethod.UploadCarveFileFormatUrl());
		file.setLatitude("");
		file.setLongitude("");
		file.setShootDate("");
		file.setWaitWifi(isWaitWiFi);
		file.setStudentId(studentId);
		uploadFileModels.add(file);

		// This id links the database row, the mMap entry and the upload job, and showDelPrompt
		// later uses it to cancel and delete. The first UUID passed to addUploadContent is a
		// separate id.
		String apuUploadId = UUID.randomUUID().toString();
		String teacherId = new GlobalVariable(BaseApplication.getContext()).getTeacherId();
		FileUploadSqliteDal fileUploadSqliteDal = new FileUploadSqliteDal(this);
		fileUploadSqliteDal.addUploadContent(
				UUID.randomUUID().toString(),
				"",
				BaseApplication.getDate(System.currentTimeMillis()),
				9,
				"",
				"",
				apuUploadId,
				teacherId,
				0);

		// One entry per student: a later upload for the same student replaces the earlier id.
		mMap.put(studentId,apuUploadId);
		HttpUploadDAL.UploadWorkResuce(
				this,
				uploadFileModels,
				apuUploadId,
				UploadResourcesType.作品集,
				bookId,
				studentId,
				isShowVideo,
				false);
		// Selecting the next gallery item triggers onItemSelected, which updates studentId and the
		// counter. On the last student there is no next item, so the button switches to delete
		// mode for the work just sent.
		if (currentIndex < studentCount - 1){
			currentIndex++;
			gallery.setSelection(currentIndex);
		}else {
			setTakePhotoBackground(true);
		}
		
		//发送消息更新主界面数据
		MyEventModel myEventModel = new MyEventModel();
		// Task type 23 is posted so other EventBus subscribers can refresh their data.
		myEventModel.setTaskType(23);
		EventBus.getDefault().post(myEventModel);


	}
	
	/**
	 * true deletes the local photo file for uuId and removes the student's local model. false goes
	 * to the video path.
	 */
	private void delLocalPhoto(boolean isShowVideo) {
		
		
			if(isShowVideo){
				//是图片的时候
				rtImgThumbnail.setVisibility(View.GONE);
				//删除本地原文件
				String localPath = ImageUtility.getimgDir()+uuId+ ".jpg";
				File file=new File(localPath);
				if(file.exists()){
					file.delete();
				}
				adapter.removeLocalModel(studentId);
				setTakePhotoBackground(false);
		}else {
			delLocalVideoAndThumbnail();
		}
			
	}
	
	/**
	 * 删除本地录制的视频和封面原文件，未上传的视频
	 */
	private void delLocalVideoAndThumbnail() {
		// The video is deleted from the video cache path. Its thumbnail is looked up as
		// videoNameId.jpg under "growing" on external storage when it is mounted, otherwise under
		// the app's files dir. Missing files are skipped.
		rtImgThumbnail.setVisibility(View.GONE);
		String localPath_ = CameraPreview.getVideoCachePath()+videoNameId+suffix;
		File videoFile=new File(localPath_);
		if(videoFile.exists()){
			videoFile.delete();
		}
		String state = Environment.getExternalStorageState();
		File sdDir = null;
		boolean sdCardExist=state.equals(Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();
		}else{
			sdDir = this.getFilesDir();
		}

		File f = new File(sdDir.toString()+"/growing/");
		File thumbnailFile = new File(f.toString() + "/"+videoNameId+".jpg");
		if (thumbnailFile.exists()) {
			thumbnailFile.delete();
		}
		adapter.removeLocalModel(studentId);
		setTakePhotoBackground(false);
		
	}

	/**
	 * 判断网络
	 * @param localPath
	 */
	private void JudgmentNetwork(final String localPath) {
		JudgePhoneTrafficPrompt judgePhoneTrafficPrompt = JudgePhoneTrafficPrompt.getJudgePhoneTrafficPrompt();
		judgePhoneTrafficPrompt.setTrafficPrompt(new JudgePhoneTrafficPrompt.TrafficPrompt() {

			@Override
			public void isNetwork(boolean is) {
				if(!is){
					ToastUtils.shortToastMessage("当前网络没有连接");
				}
			}

			@Override
			public void isPrompt(boolean isWiFi) {
				if(isWiFi){
					uploadPicOrVideo(mIsWaitWifi);
				}else{
					if(!isAlreadyShowPrompt){
						isAlreadyShowPrompt = true;
						ShowTrafficDialog(localPath);
					}else{
						uploadPicOrVideo(mIsWaitWifi);
					}					
				}					
			}
		});
		judgePhoneTrafficPrompt.PhoneTrafficPromptMethod();
	}
	
	/**
	 * Shows the file size and offers two choices. Both upload, differing only in the
	 * wait-for-Wi-Fi flag: "0" to send now and "1" to wait for Wi-Fi. The choice is kept in
	 * mIsWaitWifi for later uploads.
	 */
	private void ShowTrafficDialog(String localPathImg){
		String promptUpload = FileSizeUtil.getAutoFileOrFilesSize(localPathImg);
		new  MyAlertDialog().showAlertDialog(this,"", "本次作品上传将耗费"+promptUpload+"流量，您当前处于4G流量下，是否继续上传？\n(本次拍摄过程中将不再提醒)", "继续上传", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				mIsWaitWifi = "0";
				uploadPicOrVideo(mIsWaitWifi);
			}
		}, "等待WIFI", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				mIsWaitWifi = "1";
				uploadPicOrVideo(mIsWaitWifi);
			}
		}).show();
		return;
	}
	
	private void showDelPrompt() {
		new   MyAlertDialog().showAlertDialog(this,"", "确定删除该作品？", "确定", new DialogInterface.OnClickListener() {


			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (mFileModel != null) {
					if (!mFileModel.getFilePath().contains("file://")) {
						String url = WorkBookMethod.DelWorkBookFile(mFileModel.getFileId());
						delWorkBookFile(url,false);
						return;
					}
					if (mMap.size() > 0) {
						String id = mMap.get(studentId);
						if(!TextUtils.isEmpty(id)){
							HttpUploadManage.getInstance(CameraActivity.this).removeUploadThread(id);
						}
						String url = WorkBookMethod.DelWorkBookFile(id);
						if (mFileModel.getFileType() == 0) {
							delLocalPhoto(true);
							delWorkBookFile(url,false);
						} else {
							delLocalPhoto(false);
							delWorkBookFile(url,true);
						}
					
					}
				}
			}
		}).show();
		return;
		}
	
	/**
	 * screenWidth is the screen width minus 60, and the result panel gets a 10:9 height. For
	 * example, 1080 gives a width of 1020 and a height of 1020 * 10 / 9 = 1133. The same width is
	 * handed to StudentAdapter.
	 */
	private void initViews() {
		gallery = (Gallery) findViewById(R.id.gallery_student);
		llReturn = (LinearLayout) findViewById(R.id.ll_shoot_works_return);
		mPreviewView = (SquareCameraPreview) findViewById(R.id.camera_preview_view);
		takePhotoBtn = (ImageButton) findViewById(R.id.capture_image_button);
		tvStudentNum = (TextView) findViewById(R.id.works_student_num);

		rtImgThumbnail = (RelativeLayout) findViewById(R.id.rt_show_img_thumbnail);
		imgShowThumbnail = (ImageView) findViewById(R.id.work_img_thumbnail);
		llImgThumbnail = (LinearLayout) findViewById(R.id.ll_show_img_thumbnail);
		tvRecording = (TextView) findViewById(R.id.tv_img_re_recording);
		tvUplaod = (TextView) findViewById(R.id.tv_upload_img);
		tvNext = (TextView) findViewById(R.id.tv_student_next);

		chronometer = (Chronometer) findViewById(R.id.chronometer);
		rtImgShowFlag = (RelativeLayout) findViewById(R.id.rt_is_show_video_flag);
		promptVideo= (TextView) findViewById(R.id.tv_photo_record_prompt);
		mProgressBar = (ProgressBar) findViewById(R.id.works_video_progressbar);
		tvFinish = (TextView) findViewById(R.id.tv_camera_finish);

		screenWidth = ScreenUtils.getScreenWidth(this) - 60;
		ViewGroup.LayoutParams layoutParams = rtImgThumbnail.getLayoutParams();
		layoutParams.height = screenWidth * 10 / 9;
		layoutParams.width = screenWidth;
		rtImgThumbnail.setLayoutParams(layoutParams);
	}

	/**
	 * Stores the values that initCamera reads back when the activity is recreated.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		Log.d("mcarmera","onSaveInstanceState");
		outState.putInt(CAMERA_ID_KEY,mCameraID);
		outState.putString(CAMERA_FLASH_KEY, mFlashMode);
		outState.putInt(PREVIEW_HEIGHT_KEY, mPreviewHeight);
		super.onSaveInstanceState(outState);
	}

	/**
	 * An open failure is only logged, and mCamera keeps its previous value. After surfaceDestroyed
	 * that value is null, so startCameraPreview then returns early.
	 */
	private void getCamera(int cameraId) {
		Log.d(TAG, "get camera with id " + cameraId);
		try {
			mCamera = Camera.open(cameraId);
			mPreviewView.setCamera(mCamera);
		} catch (Exception e) {
			Log.d(TAG, "Can't open camera with id " + cameraId);
			e.printStackTrace();
		}
	}
	
	/**
	 * Orientation and parameters are applied before the surface is attached and the preview
	 * started. If the surface cannot be attached, the camera is released and nulled, and the next
	 * surfaceChanged reopens it.
	 */
	private void startCameraPreview() {
		if (mCamera == null) {
			return;
		}
		determineDisplayOrientation();
		setupCamera();
		try {
			mCamera.setPreviewDisplay(mSurfaceHolder);
			mCamera.startPreview();
		} catch (IOException e) {
			if(mCamera != null){
				mCamera.release();
				mCamera = null;
			}
			e.printStackTrace();
		}
	}

	/**
	 * Example: a back camera mounted at 90 on a device at ROTATION_0 gets (90 - 0 + 360) % 360 =
	 * 90. A front camera at 270 gets (270 + 0) % 360 = 270 and then (360 - 270) % 360 = 90, which
	 * makes up for the mirrored image.
	 */
	private void determineDisplayOrientation() {
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		Camera.getCameraInfo(mCameraID, cameraInfo);
		// Clockwise rotation needed to align the window display to the natural
		// position
		int rotation = getWindowManager().getDefaultDisplay().getRotation();
		int degrees = 0;
		switch (rotation) {
			case Surface.ROTATION_0: {degrees = 0; break;}
			case Surface.ROTATION_90: {degrees = 90; break;}
			case Surface.ROTATION_180: {degrees = 180; break;}
			case Surface.ROTATION_270: {degrees = 270; break;}
		}	
		int displayOrientation;	
		// CameraInfo.Orientation is the angle relative to the natural position of the device
		// in clockwise rotation (angle that is rotated clockwise from the natural position)
		if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			// Orientation is angle of rotation when facing the camera for
			// the camera image to match the natural orientation of the device
			displayOrientation = (cameraInfo.orientation + degrees) % 360;
			displayOrientation = (360 - displayOrientation) % 360;
		} else {
			displayOrientation = (cameraInfo.orientation - degrees + 360) % 360;
		}
		// Kept, together with mLayoutOrientation, so onPictureTaken can work out the rotation of
		// the saved JPEG. This value uses the back-camera formula whichever way the camera faces.
		mDisplayOrientation = (cameraInfo.orientation - degrees + 360) % 360;
		mLayoutOrientation = degrees;
		mCamera.setDisplayOrientation(displayOrientation);
	}
	
	private void setupCamera() {
		// Never keep a global parameters	

		if (isPreview) {
			// Parameters are re-read from the camera each time and applied while the preview is
			// stopped, since the preview size cannot change while a preview is running.
			mCamera.stopPreview();
		}
		if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            Camera.Size bestPreviewSize = determineBestPreviewSize(parameters);
            Camera.Size bestPictureSize = determineBestPictureSize(parameters);
            parameters.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height);
            parameters.setPictureSize(bestPictureSize.width, bestPictureSize.height);
			Log.d(TAG," bestPreviewSize  width:"+bestPreviewSize.width+"   height:"+bestPreviewSize.height);
			Log.d(TAG," bestPictureSize  width:"+bestPictureSize.width+"   height:"+bestPictureSize.height);
			// Continuous-picture focus is set only when the camera lists it. Otherwise the default
			// focus mode stays.
			if (parameters.getSupportedFocusModes().contains(
					Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters
						.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			}
			mCamera.setParameters(parameters);
		}
	}

	/**
	 * Caps the preview width at 720 and the picture width at 1280, but only by the rule in
	 * determineBestSize, which picks the widest 4:3 size within the cap.
	 */
	private Camera.Size determineBestPreviewSize(Camera.Parameters parameters) {
		return determineBestSize(parameters.getSupportedPreviewSizes(), PREVIEW_SIZE_MAX_WIDTH);
	}

	private Camera.Size determineBestPictureSize(Camera.Parameters parameters) {
		return determineBestSize(parameters.getSupportedPictureSizes(), PICTURE_SIZE_MAX_WIDTH);
	}

	/**
	 * Scans every supported size and keeps the widest one that passes the ratio test and fits
	 * under the cap.
	 */
	private Camera.Size determineBestSize(List<Camera.Size> sizes, int widthThreshold) {
		Camera.Size bestSize = null;
		Camera.Size size;
		int numOfSizes = sizes.size();
		for (int i = 0; i < numOfSizes; i++) {
			size = sizes.get(i);
			// Only sizes whose width/4 equals height/3 in integer division count as 4:3, and the
			// widest of those up to widthThreshold wins. For example, 640x480 gives 160 and 160, so it passes. 1280x720
			// gives 320 and 240, so it fails. Near-4:3 sizes such as 1283x960 also pass because
			// the remainders are dropped.
			boolean isDesireRatio = (size.width / 4) == (size.height / 3);
			boolean isBetterSize = (bestSize == null) || size.width > bestSize.width;
			
			if (isDesireRatio && isBetterSize && size.width <= widthThreshold) {
				bestSize = size;
			}
		}
		
		//如果没有合适的，就使用最后一项
		if ( bestSize == null) {
			Log.d(TAG, "cannot find the best camera size");
			// When no size passes, the last entry of the camera's list is used. An empty list
			// would make this index -1 and throw.
			return sizes.get(sizes.size() - 1);
		}
		
		return bestSize;
	}

	/**
	 * The orientation is captured at the moment of the press so that onPictureTaken rotates by it,
	 * not by how the phone is held when the JPEG arrives. Only the JPEG callback, this activity,
	 * is passed.
	 */
	private void takePicture() {
		mOrientationListener.rememberOrientation();
		// Shutter callback occurs after the image is captured. This can
		// be used to trigger a sound to let the user know that image is taken
		Camera.ShutterCallback shutterCallback = null;
		// Raw callback occurs when the raw image data is available
		Camera.PictureCallback raw = null;
		// postView callback occurs when a scaled, fully processed postView image is available.
		Camera.PictureCallback postView = null;
		// jpeg callback occurs when the compressed image is available
		mCamera.takePicture(shutterCallback, raw, postView, this);
	}
	
	@Override
	public void onStop() {
		Log.d("mcarmera","onStop");
		// Pauses sensor updates while the activity is hidden; onResume enables them again.
		mOrientationListener.disable();
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		if (mOrientationListener != null) {
			mOrientationListener.enable();
		}
		Log.d("homemain","onResume");
	}
	@Override
	public void onPause(){
		super.onPause();
		StatService.onPause(this);
	}
	/**
	 * The camera is opened each time the surface is created and released in surfaceDestroyed, so
	 * it is held only while the preview surface exists.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		Log.d("mcarmera","surfaceCreated");
		mSurfaceHolder = surfaceHolder;
		getCamera(mCameraID);
		startCameraPreview();
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2,
			int i3) {
		// Reopens the camera if an earlier open or preview failed, then recomputes orientation and
		// sizes for the new surface.
		if (mCamera == null) {
			getCamera(mCameraID);
		}
		startCameraPreview();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

		// The preview callback is cleared and the preview stopped before release, and isPreview is
		// reset so setupCamera does not stop a released camera.
		if (mCamera != null) {
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			isPreview = false;
			mCamera.release();
			mCamera = null;
		}	
	}

	/**
	 * The rotation sums three angles. For example, a display orientation of 90, a remembered
	 * orientation of 90 and a layout orientation of 0 give 180. The picture is saved under a new
	 * uuId, the preview restarted (takePicture leaves it stopped) and a photo model (fileType 0)
	 * added to the adapter for the current student.
	 */
	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		// 根据点击拍照时的方向来判断去对图片进行旋转 -- 有可能数据源本身是歪的，所以需要进行判断转向
		int takenPictureOrientation = (mDisplayOrientation
				+ mOrientationListener.getRememberedNormalOrientation() + mLayoutOrientation) % 360;
		rtImgShowFlag.setVisibility(View.GONE);
		rtImgThumbnail.setVisibility(View.VISIBLE);
		Bitmap bitmap;
		try {
			bitmap = ImageUtility.rotatePicture(this,
					takenPictureOrientation, data);
			uuId = UUID.randomUUID().toString();
			//保存照片到本地 并更换图片
			Uri uri = ImageUtility.savePicture(this,
					bitmap, uuId + ".jpg");
			if (uri == null) {
				// Treats a null save result as a failure so control reaches the catch block, which
				// restarts the preview and re-enables the button.
				throw new IOException("photo not saved");
			}
			imgShowThumbnail.setImageURI(uri);

			// Restart the camera preview.
			mCamera.startPreview();
			isPreview = true;

			WorkbookFileModel workbookFileModel = new WorkbookFileModel();
			String localPath = ImageUtility.getimgDir()+uuId+ ".jpg";
			workbookFileModel.setFileId(UUID.randomUUID().toString());
			workbookFileModel.setFilePath("file://"+localPath);
			workbookFileModel.setThumbnail("file://"+localPath);
			workbookFileModel.setFileType(0);
			adapter.addModel(workbookFileModel,studentId);
			takePhotoBtn.setEnabled(true);

		} catch (Exception e) {
			e.printStackTrace();
			// Even when the save fails, the preview restarts and the shutter is enabled again, so
			// the screen does not freeze.
			mCamera.startPreview();
			isPreview = true;
			takePhotoBtn.setEnabled(true);
		}
	}
	
	/**
	 * The error listener is cleared before stopping. stop() throws a RuntimeException when no
	 * valid data was recorded, as with a very short clip, so it has its own catch. release() still
	 * runs after that catch, and the field is nulled so the next recording builds a new recorder.
	 */
	private void mediaStopRelease() {
		if (mediarecorder != null) {
			try {
				mediarecorder.setOnErrorListener(null);
				try {
					mediarecorder.stop();
				} catch (RuntimeException e) {
					e.printStackTrace();
					Log.d("stopRelease", "RuntimeException=" + e.toString());
				}
				mediarecorder.release();
				mediarecorder = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 录制视频初始化
	 */
    private void initMediaRecorder() {

		// Each recording gets a new id, which names both the video file and its thumbnail.
		videoNameId = UUID.randomUUID().toString();
        try {
        	if (mediarecorder == null) {
                mediarecorder = new MediaRecorder(); 
            } else {
            	mediarecorder.reset();
            }
        	// The camera is unlocked so MediaRecorder can use it. Both failure paths lock it
        	// again.
        	mCamera.unlock();
            // 这两项需要放在setOutputFormat之前
        	mediarecorder.setCamera(mCamera);
        	// Sources are set before the output format, and encoders, size and bit rates after it,
        	// because MediaRecorder only accepts its setters in that order.
        	mediarecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA); 
        	mediarecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // Set output file format
        	mediarecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            // The 480P profile supplies only the bit rate and frame rate. The frame size is fixed
            // at 640x480 and the rotation hint at 90.
            CamcorderProfile cpHigh = CamcorderProfile
                    .get(CamcorderProfile.QUALITY_480P);
            //目前录制视频像素为640*480
            mediarecorder.setVideoSize(640, 480);
            mediarecorder.setOrientationHint(90);
    		//设置音频
    		mediarecorder.setAudioEncodingBitRate(44100);
    		// Caps the video bit rate at 2 * 1024 * 1024 = 2097152 bits per second; a lower
    		// profile rate is used as it is.
    		if(cpHigh.videoBitRate > 2*1024*1024){
    			mediarecorder.setVideoEncodingBitRate(2*1024*1024);//清晰度和文件大小较为平均的码率,要是设置高，则录制文件大，清晰，
    		}else{
    			mediarecorder.setVideoEncodingBitRate(cpHigh.videoBitRate);   			
    		}
    		mediarecorder.setVideoFrameRate(cpHigh.videoFrameRate);
    		mediarecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
    		mediarecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediarecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
            String saveFlie = CameraPreview.getVideoCachePath()+videoNameId+suffix;
            mediarecorder.setOutputFile(saveFlie);
            mediarecorder.prepare();
            mediarecorder.start();

        } catch (RuntimeException e) {
            // On any failure the timer is stopped, the recorder released, isRecording cleared and
            // the camera locked, so the long-press handler skips startRecord.
            e.printStackTrace();
            stopRecord();
            mediaStopRelease();
            isRecording = false;
            mCamera.lock();
        } catch (IOException e) {
            e.printStackTrace();
            stopRecord();
            mediaStopRelease();
            isRecording = false;
            mCamera.lock();
			}
		}
       
    /**
     * 开始录制视频
     */
    private void startRecord() {
		try {
			// Setting the base to the current elapsed time makes the chronometer count from zero.
			chronometer.setBase(SystemClock.elapsedRealtime());//重置清零
			chronometer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * 停止录制后
     */
    private void stopRecord() {
		try {
			chronometer.stop();

			// miss is reset here so the next recording's tick count starts from 0.
			miss = 0;
			promptVideo.setText("轻点拍照，长按录影");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    /**
     * 生成视频缩略图
     */
    @SuppressLint("ResourceAsColor")
	private  void  createVideoThumbnail(){
    	
    	String fullUrl = CameraPreview.getVideoCachePath()+videoNameId+suffix;
    	String videoNamejpg = videoNameId+".jpg";	
    	String fullImgUrl = new VideoThumbnail(this,fullUrl,videoNamejpg).getYearBookVideoThumbnail();
    	
    	Log.d("videoThumbnail", fullImgUrl);
    	
    	fullImgUrl = "file://"+fullImgUrl;
    	
    	Log.d("videoThumbnail", fullImgUrl);
    	
    	rtImgShowFlag.setVisibility(View.VISIBLE);
		ImageLoaderEngine.getInstance().displayImage(fullImgUrl, imgShowThumbnail);
		rtImgThumbnail.setVisibility(View.VISIBLE);

		WorkbookFileModel workbookFileModel = new WorkbookFileModel();
		workbookFileModel.setFileId(UUID.randomUUID().toString());
		workbookFileModel.setFilePath(fullImgUrl);
		workbookFileModel.setThumbnail(fullImgUrl);
		workbookFileModel.setFileType(1);
		adapter.addModel(workbookFileModel,studentId);
		mProgressBar.setVisibility(View.GONE);
		mProgressBar.setProgress(0);
	}
   
	
	
	@Override
	public void onError(MediaRecorder mr, int what, int extra) {
		// Returns the recorder that reported the error to its initial state. Failures to reset are
		// only logged.
		try {
            if (mr != null) {
                mr.reset();
            }
        } catch (IllegalStateException e) {
            Log.w("Yixia", "stopRecord", e);
        } catch (Exception e) {
            Log.w("Yixia", "stopRecord", e);
        }
        return;
	}
	
	/**
	 * Snaps the sensor angle to the nearest quarter turn, for example 100 to 90 and 340 to 0.
	 * Unknown readings keep the last value. rememberOrientation freezes that value when the
	 * shutter is pressed.
	 */
	private static class CameraOrientationListener extends OrientationEventListener {

		private int mCurrentNormalizedOrientation;
		private int mRememberedNormalOrientation;

		public CameraOrientationListener(Context context) {
			super(context, SensorManager.SENSOR_DELAY_NORMAL);
		}

		@Override
		public void onOrientationChanged(int orientation) {
			if (orientation != ORIENTATION_UNKNOWN) {
				mCurrentNormalizedOrientation = normalize(orientation);
			}
		}

		private int normalize(int degrees) {
			if (degrees > 315 || degrees <= 45) {
				return 0;
			}

			if (degrees > 45 && degrees <= 135) {
				return 90;
			}

			if (degrees > 135 && degrees <= 225) {
				return 180;
			}

			if (degrees > 225 && degrees <= 315) {
				return 270;
			}

			// Reached only for angles outside 0 to 360, which the sensor does not report once
			// ORIENTATION_UNKNOWN is filtered out.
			throw new RuntimeException("The physics as we know them are no more. Watch out for anomalies.");
		}


		public void rememberOrientation() {
			mRememberedNormalOrientation = mCurrentNormalizedOrientation;
		}

		public int getRememberedNormalOrientation() {
			return mRememberedNormalOrientation;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Selection updates mFileModel, studentId, the counter and the adapter highlight. A
		// student whose model has a non-empty thumbnail already has a work, so the shutter button
		// switches to delete mode.
		WorkbookFileModel workbookFileModel = (WorkbookFileModel) parent.getItemAtPosition(position);
		mFileModel = workbookFileModel;
		studentId = mFileModel.getStudentId();
		setCurrentStudentNum(position);
		if(adapter != null){
			adapter.changeModel(studentId);
		}

		if (workbookFileModel == null
				|| workbookFileModel == null
				|| workbookFileModel.getThumbnail() == null
				|| workbookFileModel.getThumbnail().length() <= 0)
			setTakePhotoBackground(false);
		else
			setTakePhotoBackground(true);

	}

	/**
	 * isPhotoDel decides whether a tap on the shutter button shoots or asks to delete.
	 */
	private void setTakePhotoBackground(boolean isDel) {
		if (isDel) {
			takePhotoBtn.setBackgroundResource(R.drawable.delete_works);
			isPhotoDel = true;
		} else {
			takePhotoBtn.setBackgroundResource(R.drawable.capture_photo_button);
			isPhotoDel = false;
		}
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
	
	
	@Override
	public void onDestroy() {
		// Stops the timer and releases any running recorder before the activity goes away.
		stopRecord();
		mediaStopRelease();
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * EventBus delivers WorkbookStudentModel posts to this method on the main thread. Its presence
	 * also gives the registration in onCreate a subscriber method.
	 */
	public void onEventMainThread(WorkbookStudentModel workbookStudentModel) {
		
	}
	
	/**
	 * 删除图片和视频
	 */
	protected void delWorkBookFile(String url, final boolean isShowVideo) {
		// Deletion counts as successful only when the status is 1 and the data is "true". The
		// local model is then removed, the button reset and task type 16 posted. For another
		// status, a video delete still posts type 16 without touching the adapter, while a photo
		// delete reports failure.
		new HttpUtil().sendToKenPostAsyncRequest(url, new RequestCallBack<String>() {
			
			@Override
			public void onStart() {			
				super.onStart();
				
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String response = responseInfo.result.trim();
				HttpResultModel httpResultModel = new HttpResultModel(response);
				if (httpResultModel.getResponseStatus() == 1) {
					String result = httpResultModel.getData();
					// 删除成功
					if (result.equals("true")) {
						adapter.removeLocalModel(studentId);
						setTakePhotoBackground(false);
						MyEventModel myEventModel = new MyEventModel();
						myEventModel.setTaskType(16);
						EventBus.getDefault().post(myEventModel);
					} else {// 删除失败
						ToastUtils.shortToastMessage("删除失败！");
					}
				} else {
					if(isShowVideo){
						//向主页面发送删除消息
						MyEventModel myEventModel = new MyEventModel();
						myEventModel.setTaskType(16);
						EventBus.getDefault().post(myEventModel);
					}else{
						ToastUtils.shortToastMessage("删除失败！");
					}
					
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtils.showErrorToast();
			}
		});
	}
    
    private void showReturnPromptDialog() {
		// Confirms before closing, so a stray tap does not leave the shooting session.
		new   MyAlertDialog().showAlertDialog(this,"", "确定取消拍摄？", "确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		}).show();
	}

	/**
	 * 点击键盘按钮事件
	 * @param keyCode
	 * @param event
	 * @return
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 单击返回键
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Only the first back-key event shows the dialog; held-key repeats are ignored.
			// Returning true keeps the default back action from closing the activity.
			showReturnPromptDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 拿到背面摄像头
	 * @return
	 */
	private int getBackCameraID(){

		// Returns the CAMERA_FACING_BACK constant, and initCamera uses that value as the id passed
		// to Camera.open.
		return Camera.CameraInfo.CAMERA_FACING_BACK;

	}

}
