/*
 * Chat screen between the teacher and one student. It first fills the shared communicationModel
 * list, which backs adapter1, from the SQLite cache. It then asks TeacherService for the newest
 * ONE_NUM messages and pages older ones on pull-down. Text is sent through the service, and images
 * are queued with the file-upload classes. Every service reply comes back through eventHandler,
 * which merges it into the list; live messages pushed over a SignalR hub go through handler. The
 * hub connection is opened by mRunnable, which is posted at the end of onCreate, and it is stopped
 * in onDestroy.
 */
package melvelor.teacher.communication;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.google.gson.internal.StringMap;

import melvelor.teacher.BaseApplication;
import melvelor.teacher.R;
import melvelor.teacher.adapter.ChatAdapter1;
import melvelor.teacher.album.PhotoView;
import melvelor.teacher.common.DateUtil;
import melvelor.teacher.common.FaceHelper;
import melvelor.teacher.common.NetConnectUtils;
import melvelor.teacher.common.SPUtils;
import melvelor.teacher.common.ScreenUtils;
import melvelor.teacher.dal.FileUploadDAL;
import melvelor.teacher.model.FaceModel;
import melvelor.teacher.model.PhoneImageModel;
import melvelor.teacher.more.SettingActivity;
import melvelor.teacher.phone.PhoneImageActivity;
import melvelor.teacher.sqlitedal.CommunicationSqliteDal;
import melvelor.teacher.sqlitedal.FileUploadSqliteDal;
import melvelor.teacher.swipeback.BaseActivity;
import melvelor.teacher.teacherService.AddCommunicationModel;
import melvelor.teacher.teacherService.CommunicationModel;
import melvelor.teacher.teacherService.IWsdl2CodeEvents;
import melvelor.teacher.teacherService.PhotoModel;
import melvelor.teacher.teacherService.TeacherService;
import melvelor.teacher.teacherService.VectorCommunicationModel;
import melvelor.teacher.teacherService.VectorPhotoModel;
import melvelor.teacher.teacherService.WS_Enums;
import melvelor.teacher.upload.FileInfoModel;
import melvelor.teacher.upload.FileUploadModel;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.ErrorCallback;
import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.Platform;
import microsoft.aspnet.signalr.client.StateChangedCallback;
import microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1;

public class ChatActivity extends BaseActivity {
	
	/**
	 * Static, so it is shared by every instance. When the first non-empty page arrives, it
	 * receives a message with what=1 and arg1=studentPosition.
	 */
	static Handler Numhandler;
	public static void setNumhandler(Handler iHandler){
		Numhandler=iHandler;
	}
	
	InputMethodManager imm;
	LinearLayout llFaceEmoji;
	TeacherService ts;
	private DropdownListView mListView;
	//返回首页
	LinearLayout imgReturn;
	// 表情
	ImageButton imgFace;
	// 发送消息或图片
	ImageButton imgSend;
	ArrayList<FaceModel> faceModels;
	FaceHelper faceHelper;
	// 输入框
	EditText etContent;
	private ViewPager mViewPager;
	private LinearLayout mDotsLayout;
	private ChatAdapter1 adapter1;
	CommunicationSqliteDal communicationSqliteDal;
	/**
	 * Messages in display order: index 0 is the oldest loaded and new ones are appended. List
	 * positions are one ahead of indexes, so position p shows element p-1 and position 0 is
	 * skipped.
	 */
	VectorCommunicationModel communicationModel;
	private String studentName;
	private int studentPosition;
	String studentId;
	LinearLayout llEmpty;
	TextView tvFromName;
	GridView gvFace;
	/**
	 * Set by the exception callback and cleared in Wsdl2CodeEndedRequest whenever the device has a
	 * network.
	 */
	Boolean isError=false;
	//屏幕宽度
		int screenWidth;
	ImageButton btnImgAdd;//发图片

	/**
	 * Page size for history requests. A reply shorter than this marks the history as exhausted.
	 */
	int ONE_NUM=10;
	/**
	 * Stays true until a non-empty page arrives. That first page replaces the cached rows, and
	 * later pages are prepended.
	 */
	boolean isFirst=true; 
	/**
	 * Once true, pull-down refresh only closes the header and sends no request.
	 */
	boolean isOver=false;
	
	private Handler mHandler=new Handler();
	int errorNum=0;
	public static final String STUDENT_NAME = "student_name";
	public static final String STUDENT_ID = "student_id";
	public static final String STUDENT_POSITION = "student_position";
	public static final int flag_select_image = 301;
	HubConnection connection ;
	String Tag="Push1111";
	/**
	 * Guard for the reconnect loop in the hub error callback. Cleared in onDestroy.
	 */
	private boolean isContinue=true;
	/**
	 * Message picked in the context menu. It is removed from the list when DelCommunication
	 * answers "1".
	 */
	CommunicationModel removeModel;
	String communicationId;
	/**
	 * Pending result of the image picker, kept so onResume can retry after a visit to settings.
	 * Cleared when the upload starts.
	 */
	Intent aIntent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		setContentView(R.layout.activity_chat);
		mListView = (DropdownListView) findViewById(R.id.message_chat_listview);
		imgReturn = (LinearLayout) findViewById(R.id.ll_chat_return);
		imgFace = (ImageButton) findViewById(R.id.chat_comment_face);
		etContent = (EditText) findViewById(R.id.et_chat_content);
		mViewPager = (ViewPager) findViewById(R.id.face_viewpager);
		mDotsLayout = (LinearLayout) findViewById(R.id.face_dots_container);
		llFaceEmoji = (LinearLayout) findViewById(R.id.ll_chat_face_emoji);
		imgSend = (ImageButton) findViewById(R.id.chat_comment_send);
		tvFromName = (TextView) findViewById(R.id.chat_tv_name);
		llEmpty = (LinearLayout) findViewById(R.id.ll_chat_empty);
		btnImgAdd=(ImageButton) findViewById(R.id.chat_comment_add);
		communicationSqliteDal=new CommunicationSqliteDal(this);
		
		
		Bundle bundle = getIntent().getExtras();
		if (bundle!=null) {
			studentName = bundle.getString(STUDENT_NAME);
			studentId = bundle.getString(STUDENT_ID);
			studentPosition = bundle.getInt(STUDENT_POSITION);
		}
		registerForContextMenu(mListView);
		
		screenWidth=ScreenUtils.getScreenWidth(this);
		ts=new TeacherService(eventHandler);
		communicationModel=new VectorCommunicationModel();
		tvFromName.setText(studentName);
		adapter1 = new ChatAdapter1(this,screenWidth);
		mListView.setAdapter(adapter1);
		
		
		
		// The cache is loaded before the server request, so the list scrolls to the last cached
		// message. With an empty cache the selection index is -1.
		localData(studentId);
		
		mListView.setSelection(communicationModel.size()-1);
		
		// 初始化表情数据源
		faceModels = FaceHelper.getFaceMap(this);
		faceHelper = new FaceHelper(this, mDotsLayout, etContent, faceModels, mViewPager);
		faceHelper.InitViewPager();
		mViewPager.setOnPageChangeListener(faceHelper.new PageChange());
		try {
			// An empty date string asks for the newest page. Later pages pass the addDate of
			// element 0 to get older messages.
			ts.GetStudentAndClassCommunicationAsync(BaseApplication.TeacherId, studentId,BaseApplication.ClassId,"",ONE_NUM,true);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		imgReturn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
				finish();
			}
		});
		
		// 操作表情面板
		etContent.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 防止EditText获取焦点时,再次弹出软键盘
				if (llFaceEmoji.getVisibility() != View.GONE) {
					llFaceEmoji.setVisibility(View.GONE);
				}
				// Focus is requested here, after the face panel is hidden, so the keyboard shows
				// instead of both panels at once.
				etContent.setFocusable(true);
				etContent.setFocusableInTouchMode(true);
				etContent.requestFocus();
				return false;
			}
		});

		imgFace.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (llFaceEmoji.getVisibility() == View.GONE) {
					// The keyboard is hidden first, with a 200 ms pause, before the face panel
					// becomes visible in its place.
					imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					llFaceEmoji.setVisibility(View.VISIBLE);
				} else {
					llFaceEmoji.setVisibility(View.GONE);
				}
			}
		});
		
		btnImgAdd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ChatActivity.this,PhoneImageActivity.class);
				intent.putExtra(PhoneImageActivity.IS_CHAT, true);
				startActivityForResult(intent, flag_select_image);
			}
		});
		
		imgSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = etContent.getText().toString();
				// The network is checked before the content. When offline, only the error toast
				// appears, even if the box is empty.
				if(!NetConnectUtils.isConnected(ChatActivity.this)){
					BaseApplication.showErrorToast();
				}else if(!TextUtils.isEmpty(content)){
					AddCommunicationModel model=new AddCommunicationModel();
					// A fresh UUID identifies the message. It is not added to the list here;
					// eventHandler appends it when the AddCommunication reply returns.
					model.communicationId=UUID.randomUUID().toString();
					model.content=content;
					model.adderId=BaseApplication.TeacherId;
					model.receiveId=studentId;
					model.communicationType= WS_Enums.E_Communication_Type.教师对学生;
					model.sendId=BaseApplication.ClassId;
					try {
						
						ts.AddCommunicationAsync(model);
					} catch (Exception e) {
						e.printStackTrace();
					}
					mListView.setSelection(communicationModel.size()-1);
					etContent.setText("");
				}else {
					BaseApplication.showMsgToast("发送内容不能为空！");
				}
			}
		});
		
		
		//加载更多
		mListView.setOnRefreshListenerHead(new DropdownListView.OnRefreshListenerHeader() {
			
			@Override
			public void onRefresh() {
				try {
					// With messages loaded, the request fetches the page older than element 0
					// unless isOver is set. With none loaded, it repeats the newest-page request.
					// The network check comes after the request, so when offline it only shows a
					// toast and closes the header.
					if (communicationModel.size()>0) {
						if (!isOver) {
						ts.GetStudentAndClassCommunicationAsync(BaseApplication.TeacherId, studentId,BaseApplication.ClassId,communicationModel.get(0).addDate,ONE_NUM,true);
						}else{
							mListView.onRefreshCompleteHeader();
						}
					}else{
						ts.GetStudentAndClassCommunicationAsync(BaseApplication.TeacherId, studentId,BaseApplication.ClassId,"",ONE_NUM,true);
					}
					if(!NetConnectUtils.isConnected(ChatActivity.this)){
						BaseApplication.showErrorToast();
						mListView.onRefreshCompleteHeader();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Position 0 has no message and is ignored.
				if (position<1) return;
				CommunicationModel model=communicationModel.get(position-1);
				// Only photo messages open the viewer. A one-item photo list is handed over
				// through the static PhotoView.mPhotoModels, and ImagePosition is 0.
				if (model.photoPath!=null) {
					VectorPhotoModel vectorPhotoModel=new VectorPhotoModel();
					PhotoModel photoModel=new PhotoModel();
					photoModel.addDate=model.addDate;
					photoModel.adderId=model.senderId;
					photoModel.des=model.content;
					photoModel.id=model.communicationId;
					photoModel.isManage=0;
					photoModel.photoPath=model.photoPath;
					vectorPhotoModel.add(photoModel);
					PhotoView.mPhotoModels=vectorPhotoModel;
		            Intent localIntent = new Intent(ChatActivity.this, PhotoView.class);
		            localIntent.putExtra("ImagePosition", 0);
		            startActivity(localIntent);
				}
				Log.d("ItemClick11", "11");
			}
		});
		// Posting defers the hub setup until onCreate has returned; the runnable still runs on the
		// main thread.
		mHandler.post(mRunnable);
		
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo mi =  (AdapterView.AdapterContextMenuInfo) menuInfo;
		// Position 0 yields null. The delete entry is offered only for messages with isManage ==
		// 1.
		removeModel=mi.position>0?communicationModel.get(mi.position-1):null;
		
		if (removeModel!=null&&removeModel.isManage==1) {
			if(mi.position >= 0){
				menu.add(Menu.NONE, 1, 0, "删除");
				menu.setHeaderTitle("删除信息");
			}
		}
		super.onCreateContextMenu(menu, v, menuInfo);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case flag_select_image:
			// A cancelled picker or a missing result leaves aIntent unchanged and uploads nothing.
			if(resultCode==RESULT_OK&&data!=null){
				aIntent=data;
				judgmentOrSetNetwork(data);
			}
			break;

		default:
			break;
		}
	};
	/**
	 * isSet records that the user went to settings from the Wi-Fi-only dialog. isFirstSet turns
	 * false after the user once confirms uploading over mobile data.
	 */
	boolean isSet=false;
	boolean isFirstSet=true;
	private void judgmentOrSetNetwork(final Intent data) {
		// There are three cases. If Wi-Fi-only is on and only mobile data is up, the dialog offers
		// settings and nothing uploads. If Wi-Fi-only is off on mobile data, the user has not come
		// from settings and has not confirmed before, the upload waits for confirmation. Otherwise
		// it uploads at once; for example, after Wi-Fi-only is switched off in settings, isSet is
		// true and onResume uploads without a second prompt.
		if (BaseApplication.S_IsJustWifi&&(!BaseApplication.S_IsWifiConnection)&&BaseApplication.S_IsMobileConnection) {
			AlertDialog dialog=new AlertDialog.Builder(this).setMessage("您正在使用非WIFI网络上传图片/视频,会产生手机流量，如执意使用请在设置内把“仅WIFI下上传”开关关闭!").setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					isSet=true;
					Intent intent=new Intent(ChatActivity.this,SettingActivity.class);
					startActivity(intent);
				}
			}).setNegativeButton("取消", null).create();
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}else{
			if ((!BaseApplication.S_IsJustWifi)&&(!BaseApplication.S_IsWifiConnection)&&BaseApplication.S_IsMobileConnection&&(!isSet)&&isFirstSet) {
				AlertDialog dialog=new AlertDialog.Builder(this).setMessage("您正在使用非WIFI网络上传图片/视频,会产生手机流量，是否继续上传？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						isFirstSet=false;
						uploadChatPic(data);
					}
				}).setNegativeButton("取消", null).create();
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
			}else{
				uploadChatPic(data);
			}
		}
	}
	private void uploadChatPic(Intent data) {
		// The picker returns its selection as a serializable list under "selectImage".
		ArrayList<PhoneImageModel> list=(ArrayList<PhoneImageModel>) data.getExtras().getSerializable("selectImage");
		// Cleared first so a later onResume does not start the same upload again.
		aIntent=null;
		//获取需要上传的资源信息
		FileUploadModel fileList=new FileUploadModel();
		// One GroupId covers every image in this pick. Each image's placeholder message uses it as
		// communicationId, so two images give two rows with the same id.
		fileList.GroupId=UUID.randomUUID().toString();
		fileList.UploadType=5;//缩略图形式5，否则其他
		// On each pass, the image is recorded in the upload tables under the group, and the
		// growing fileList is passed to FileUploadStartChat.
		for(PhoneImageModel imageModel:list){
			FileUploadDAL dal=new FileUploadDAL(this);
			FileInfoModel fileModel=new FileInfoModel();
			fileModel.FileId=UUID.randomUUID().toString();
			fileModel.ServerName=fileModel.FileId+".jpg";
			fileModel.ServerPath="/ChildPlat/Communication/";
			fileModel.UploadTpye=0;//0文件，1数据库，2二进制地址
			fileModel.FileType=0;//文件类型0图片，1视频
			fileModel.Size=imageModel.getFileSize();
			fileModel.Latitude=imageModel.getLatitude();
			fileModel.Longitude=imageModel.getLongitude();
			fileModel.ShootDate=imageModel.getShootDate();
			fileModel.LocalPath=imageModel.getPhotoPath();
			fileModel.FileName=imageModel.getName();
			fileList.fileInfoModelList.put(fileModel.FileId, fileModel);
			//保存至数据库的上传表
			FileUploadSqliteDal sqliteDal=new FileUploadSqliteDal(this);
			sqliteDal.addUploadChat(fileList.GroupId,studentId,fileModel);
			
			sqliteDal.addUploadChatInfo(fileList.GroupId,fileModel);
			dal.FileUploadStartChat(fileList);
			
			// Local placeholder showing the image from its local path. isSelf and isManage are 1,
			// so it is drawn as the teacher's own message and can be deleted.
			CommunicationModel model=new CommunicationModel();
			model.addDate = String.valueOf(BaseApplication.getDate(System.currentTimeMillis()));
			model.communicationId=fileList.GroupId;
			model.isManage=1;
			model.isSelf=1;
			model.photoPath=fileModel.LocalPath;
			model.senderId=BaseApplication.TeacherId;
			model.senderName=BaseApplication.TeacherName;
			model.senderPhoto=BaseApplication.TeacherPhoto;
			communicationModel.add(model);
			adapter1.notifyDataSetChanged();
			mListView.setSelection(communicationModel.size()-1);
			// Broadcast sent with this action name to wake the upload receiver after each image is
			// queued.
			Intent intent=new Intent();
			intent.setAction("melvelor.teacher.upload.UploadBroadCastReceiver");
			BaseApplication.getContext().sendBroadcast(intent);
		}
		
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo mi =  (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// The message is looked up again from the menu position, with the same offset of one.
		removeModel= communicationModel.get(mi.position-1);
		if (removeModel!=null) {
			switch(item.getItemId()){
			case 1://删除
				delCommunication(removeModel);
				break;
			}
		}
		return super.onContextItemSelected(item);
	}
	
	/**
	 * The list row and the cached row are removed only when the DelCommunication reply is "1". The
	 * id is kept so the cache can be deleted then.
	 */
	private void delCommunication(CommunicationModel model) {
		try {
			ts.DelCommunicationAsync(model.communicationId, model.senderId);
			communicationId=model.communicationId;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void MonitoringInformation(){
		//获取共享信息
		getResources().getString(R.string.Shared_preferences_login_info);
		// Loads the Android platform component for the SignalR client before HubConnection is
		// built.
		Platform.loadPlatformComponent(new AndroidPlatformComponent());
		//获得路径
		String sharePath=getResources().getString(R.string.Shared_preferences_login_path);
		// The hub host comes from the login shared preferences, defaulting to an empty string.
		String host=(String) SPUtils.get(this, sharePath, "pref_item_host", "");
		// The query string sends the class id as ReceiveId and the student id as SendId.
		String qString="ReceiveId="+BaseApplication.ClassId+"&SendId="+studentId;
		Logger logger=new Logger() {
			@Override
			public void log(String message, LogLevel level) {
			}
		};
		// The logger discards every message.
		connection=new HubConnection(host, qString, true, logger);
		//注册signalr工具类
		HubProxy hub = connection.createHubProxy("CommunicationHub");
		try {
			connection.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The error callback waits in 10 s steps while isContinue holds. Once either network flag
		// is set, it blocks on one restart and leaves the loop. With no network it keeps waiting
		// until onDestroy clears isContinue.
		connection.error(new ErrorCallback() {
			@Override
			public void onError(Throwable error) {
				Log.d(Tag, "出现错误："+error.getMessage());
				Log.d(Tag, "等待重连");
				while (isContinue) {
					
					try {
						Thread.sleep(10000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (BaseApplication.S_IsMobileConnection||BaseApplication.S_IsWifiConnection) {
						Log.e(Tag, "网络连接并尝试重连");
						try {
							connection.start().get();
						} catch (InterruptedException e) {
							Log.e(Tag, e.toString());
						} catch (ExecutionException e) {
							Log.e(Tag, e.toString());
						}
						break;
					}
				}
			}
		});
		connection.stateChanged(new StateChangedCallback() {
			@Override
			public void stateChanged(ConnectionState oldState,	ConnectionState newState) {
				// Each successful connection resets errorNum to zero.
				if (newState==ConnectionState.Connected) {
					//连接成功重置连接错误值
					errorNum=0;
					Log.d("Message", "Connection ID = " + connection.getConnectionId());
				}
				Log.d("myservice", newState.toString());
			}
		});
		Log.d("Message", "Connection ID = " + connection.getConnectionId());
		// The payload arrives as an untyped object, a Gson StringMap. It is forwarded to handler
		// with what=1 so the list is changed on the thread that created handler.
		hub.on("ReceiveCommunication", new SubscriptionHandler1<Object>() {
		@Override
		public void run(Object s) {
			if(s!=null){
				Log.d("Message", "ReceiveCommunication");
					Message message=new Message();
					message.what=1;
					message.obj=s;
					handler.sendMessage(message);
			}
			}
		}, Object.class);
		Log.d("Message", "MonitoringInformation");
		Log.d("Message", "studentId:"+studentId);;
	}
	
	/**
	 * Created as a field initializer, so it runs on the main thread. It turns each pushed map into
	 * a CommunicationModel and appends it as the newest row.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				//正常接收通讯 展示到布局中
				CommunicationModel model=new CommunicationModel();
				StringMap<Object> map=new StringMap<>();
				map=(StringMap<Object>) msg.obj;
				// The 'T' between date and time is replaced with a space, then the date is parsed
				// and re-formatted as yyyy-MM-dd HH:mm:ss, the same form the service replies use.
				model.addDate=DateUtil.dateToString(DateUtil.stringtoDate( ((String) map.get("AddDate")).replace("T"," "), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");
				model.communicationId=(String) map.get("CommunicationId");
				model.content=(String) map.get("Content");
				String isManage=String.valueOf(map.get("IsManage"));
				// Gson reads untyped numbers as doubles, so 1 arrives as "1.0". The first
				// character, "1", is then parsed, which holds for single-digit values.
				model.isManage=(Integer.valueOf(isManage.substring(0, 1)));
				String isSelf=String.valueOf(map.get("IsSelf"));
				model.isSelf=Integer.valueOf(isSelf.substring(0, 1));
				model.photoPath=(String) map.get("PhotoPath");
				model.senderId=(String) map.get("SenderId");
				model.senderName=(String) map.get("SenderName");
				model.senderPhoto=(String) map.get("SenderPhoto");
				communicationModel.add(model);
				adapter1.notifyDataSetChanged();
				mListView.onRefreshCompleteHeader();
				mListView.setSelection(communicationModel.size()-1);
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Receives results of all TeacherService calls. The method name selects the branch, and the
	 * adapter is refreshed after every reply.
	 */
	IWsdl2CodeEvents eventHandler = new IWsdl2CodeEvents() {

		@Override
		public void Wsdl2CodeStartedRequest() {

		}
		
		@Override
		public void Wsdl2CodeFinishedWithException(Exception ex) {
			isError=true;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void Wsdl2CodeFinished(String methodName, Object Data) {
			if (methodName.equals("GetStudentAndClassCommunication")) {
				if (Data!=null) {
					VectorCommunicationModel model=(VectorCommunicationModel) Data;
					if (isFirst) {
						// An empty first page only shows the empty view. isFirst stays true, so a
						// later non-empty reply still replaces the list.
						if (model.size()>0) {
							communicationModel.clear();
							communicationModel.addAll(0, model);
							adapter1.loadList(communicationModel);
							isFirst=false;
							// Only the first page is written to the cache. The badge handler is
							// then told which student position to update.
							communicationSqliteDal.addStudentCommunicationList(model, studentId);
							//更新消息条数
							if (Numhandler != null) {
								Message msg = new Message();
								msg.what = 1;
								msg.arg1 = studentPosition;
								Numhandler.sendMessage(msg);
							}
						}else{
							mListView.setEmptyView(llEmpty);
						}
					}else{
						// Older pages go to index 0 so the display stays oldest-first.
						communicationModel.addAll(0, model);
						adapter1.loadList(communicationModel);
					}
					mListView.onRefreshCompleteHeader();
					//数据量小于加载数量则所有数据加载完毕
					if (model.size()<ONE_NUM) {
						isOver=true;
					}
				}
			}else if (methodName.equals("AddCommunication")) {
				Log.d("chatactivity", "AddCommunication");
				if (Data!=null) {
					CommunicationModel model=(CommunicationModel) Data;
					// Same date normalisation as pushed messages. The sent message is appended,
					// cached and scrolled to.
					model.addDate=DateUtil.dateToString(DateUtil.stringtoDate( model.addDate.replace("T"," "), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");
					Log.d("chatactivity", "model.senderPhoto=="+model.senderPhoto);
					Log.d("chatactivity", "model.senderName=="+model.senderName);
					communicationModel.add(model);
					communicationSqliteDal.addStudentCommunication(model, studentId);
					mListView.setSelection(communicationModel.size()-1);
				}
			}else if (methodName.equals("DelCommunication")) {
				// Only "1" removes the message and "0" shows a failure toast. Null or empty shows
				// a connection toast, and any other text does nothing.
				if (Data!=null&&!Data.toString().equals("")) {
					if(Data.toString().equals("1")){
						communicationModel.remove(removeModel);
						communicationSqliteDal.delStudentCommunication(communicationId);
					}else if (Data.toString().equals("0")) {
						BaseApplication.showMsgToast("删除失败！");
					}
				}else {
					BaseApplication.showMsgToast("连接服务器失败！");
				}
			}
			adapter1.notifyDataSetChanged();
		}
		
		@Override
		public void Wsdl2CodeEndedRequest() {
			// isError is cleared whenever the device has a network, so the error toast appears
			// only after an exception while offline.
			if(NetConnectUtils.isConnected(ChatActivity.this)){
				isError=false;
			}
			if(isError)
				BaseApplication.showErrorToast();
			mListView.onRefreshCompleteHeader();
		}
		
	};
	
	private  Runnable mRunnable = new Runnable() {
		public void run() {
			MonitoringInformation();
		}
	};
	/**
	 * Replaces the list contents with the cached rows for this student and hands the list to the
	 * adapter.
	 */
	private void localData(String iStudentId) {
		VectorCommunicationModel model=communicationSqliteDal.getStudentCommunicationList(iStudentId);
		
		communicationModel.clear();
		communicationModel.addAll(model);
		adapter1.loadList(communicationModel);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		//activity恢复时调用
		StatService.onResume(this);
		// Retries a pending image pick when the user returns with Wi-Fi-only switched off after
		// opening settings from the dialog.
		if (!BaseApplication.S_IsJustWifi&&isSet&&aIntent!=null) {
			judgmentOrSetNetwork(aIntent);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		//activity暂停时调用
		StatService.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the reconnect loop at its next check. The runnable is removed in case the hub
		// setup has not run yet.
		isContinue=false;
		mHandler.removeCallbacks(mRunnable);
		if (connection!=null) {
			// stop is called unless the connection is already disconnected.
			if (connection.getState()!=ConnectionState.Disconnected) {
				connection.stop();
			}
			Log.d("chatactivity", "connection.disconnect()");
		}
		Log.d("chatactivity", "onDestroy");
	}
}
