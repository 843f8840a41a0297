/*
 * Main tabbed screen that builds one tab per first-level menu entry, keeps the teacher's session
 * fields across activity recreation, and resumes pending uploads when it is created. onCreate
 * restores the session and builds the tabs. A background thread then posts a message to
 * uploadHandler, which on the main thread re-queues unfinished mood, class-activity and chat
 * uploads and sends the upload broadcast. The static mHandler and fTabHost let other code switch
 * tabs through getHandler.
 */
package melvelor.teacher;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentTabHost;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.baidu.mobstat.StatService;

import melvelor.esft.android.ClientTransmission;
import melvelor.teacher.dal.FileUploadDAL;
import melvelor.teacher.dal.MenuDAL;
import melvelor.teacher.model.MenuModel;
import melvelor.teacher.model.PhoneImageModel;
import melvelor.teacher.sqlitedal.ClassActivitySqliteDal;
import melvelor.teacher.sqlitedal.FileUploadSqliteDal;
import melvelor.teacher.teacherService.AddActivityModel;
import melvelor.teacher.teacherService.AddCommunicationModel;
import melvelor.teacher.teacherService.AddMoodModel;
import melvelor.teacher.upload.FileUploadModel;

import java.util.ArrayList;

public class MainActivity extends SherlockFragmentActivity {


	/**
	 * Static so that mHandler can reach it; it is assigned in initialMenu, so a tab message sent
	 * before that finds it null.
	 */
	public static FragmentTabHost fTabHost;
	private final static String LONGINUSER = "LONGINUSER";

	/**
	 * Message what 1 selects the second tab (index 1); other values are ignored.
	 */
	static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				fTabHost.setCurrentTab(1);
				break;
			}

		}
	};
	


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        if (savedInstanceState != null) {
            // The read order must match onSaveInstanceState: id, name, class, school, user name,
            // service URL.
            String[] saveInfo = savedInstanceState.getStringArray(LONGINUSER);

            BaseApplication.TeacherId = saveInfo[0];
            BaseApplication.TeacherName = saveInfo[1];
            BaseApplication.ClassId = saveInfo[2];
            BaseApplication.SchoolId = saveInfo[3];
            BaseApplication.UserName = saveInfo[4];
            BaseApplication.WebServiceUrl = saveInfo[5];

            Log.d("savedInstanceState", "onCreate==(savedInstanceState != null");
        }


        initialMenu();

        // The outer thread only starts an inner one that posts message 1. uploadHandler was
        // created on the main thread during construction, so getUploadInfo runs there and not in
        // these threads.
        new Thread(new Runnable() {
            public void run() {
                new Thread(new Runnable() {
                    public void run() {
                        synchronized (this) {
                            Message msg = new Message();
                            msg.what = 1;
                            uploadHandler.sendMessage(msg);
                        }
                    }
                }).start();
            }
        }).start();

        // Clears all of this app's posted notifications once the main screen opens.
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		nm.cancelAll();

    }
    @Override
    protected void onStop() {
    	super.onStop();

    }

    Handler uploadHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                	getUploadInfo();
                    // After the pending work is queued, this sends the upload broadcast action so
                    // its receiver can act on it.
                    Intent intent = new Intent();
                    intent.setAction("melvelor.teacher.upload.UploadBroadCastReceiver");
                    BaseApplication.getContext().sendBroadcast(intent);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Scans local SQLite records for unfinished uploads and restarts them in three groups. A mood
     * entry that still has files resends them. With no files left, isBlog picks the finishing
     * call: 3 updates the teacher photo, 4 a student photo, and any other value submits the mood.
     */
    public void getUploadInfo(){
        FileUploadSqliteDal upload = new FileUploadSqliteDal(BaseApplication.getContext());
        FileUploadDAL uploadDAL = new FileUploadDAL(BaseApplication.getContext());
        ArrayList<AddMoodModel> list = upload.getUnUploadFileInfo();
        for (AddMoodModel model : list){
            ArrayList<PhoneImageModel> listFile = upload.getUnUploadFile(model.moodId);
            if (listFile.size()>0){
                uploadDAL.FileUnUploadStart(listFile, model.isBlog, model.albumId, model.moodId);
            }else{
            	if(model.isBlog == 3){
            		uploadDAL.updateTeacherPhoto(model.moodId);
            	}else if(model.isBlog == 4){
            		uploadDAL.updateStudentPhoto(model.moodId);
            	}else{
                 uploadDAL.addMoodDal(model.moodId);
            	}
            }
        }
      ClassActivitySqliteDal activitySqliteDal=new ClassActivitySqliteDal(this);
        ArrayList<AddActivityModel> addActivityModels = activitySqliteDal.getUnUploadActtivityFile();
        // Activities with sections restart their file upload with type 2; those without sections
        // are submitted directly.
        if (addActivityModels.size() > 0){
            for (AddActivityModel model : addActivityModels){
                if (model.sectionList.size() > 0){
                    uploadDAL.FileUploadStartClassActivity(2, model);
                }else{
                    new FileUploadDAL(this).addClassActivityDal(model.activityId);
                }
            }
        }
        ArrayList<AddCommunicationModel> communicationModels = upload.getChatUnUploadFile();
        // Each chat record's upload info is tagged with its communication id as GroupId and with
        // type 5 before it starts.
        if (communicationModels.size() > 0){
            for (AddCommunicationModel model : communicationModels){
                FileUploadModel  fileUploadModel = upload.getChatUnUploadInfo(model.communicationId);
                fileUploadModel.GroupId = model.communicationId;
                fileUploadModel.UploadType = 5;
                uploadDAL.FileUploadStartChat(fileUploadModel);
            }
        }
    }

    /**
     * Adds one tab per MenuModel, tagged by MenuName and hosting the MenuActivity fragment class,
     * then selects the first tab. Dividers are hidden on Honeycomb and later.
     */
    public void initialMenu(){
		 fTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		fTabHost.setup(this, getSupportFragmentManager(), R.id.pager);
		
		

		ArrayList<MenuModel> menuList = new ArrayList<MenuModel>();
		menuList = MenuDAL.getFirstMenu();
		int count = menuList.size();
		for (int i = 0; i < count; i++) {

			TabHost.TabSpec tabSpec = fTabHost.newTabSpec(menuList.get(i).MenuName)
					.setIndicator(getTabItemView(menuList.get(i)));
			fTabHost.addTab(tabSpec, menuList.get(i).MenuActivity, null);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				fTabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
		}
		fTabHost.setCurrentTab(0);
		
		
		
		

	}
	public static Handler getHandler() {
		return mHandler;
	}


	/**
	 * Inflates a new menu_item view for each tab, holding the entry's icon and name.
	 */
	private View getTabItemView(MenuModel model) {
		View view = getLayoutInflater().inflate(R.layout.menu_item, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
		TextView textView = (TextView) view.findViewById(R.id.textview);
		imageView.setImageResource(model.MenuIcon);
		textView.setText(model.MenuName);

		return view;
	}

    /**
     * Saves the six session strings in the fixed order that onCreate reads back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            String arrayToSave[] = new String[] {
                    BaseApplication.TeacherId,
                    BaseApplication.TeacherName,
                    BaseApplication.ClassId,
                    BaseApplication.SchoolId,
                    BaseApplication.UserName,
                    BaseApplication.WebServiceUrl
            };

            outState.putStringArray(LONGINUSER, arrayToSave);

            Log.d("savedInstanceState", "onSaveInstanceState==(outState != null");
        }
    }



    int backNum=0;
    // a second back press within two seconds exits the app
    @Override
    public void onBackPressed() {
    	// The first press sets backNum to 1, shows a toast and schedules a reset to 0 after 2000
    	// ms. A press before that reset brings it to 2, clears isNotification, stops uploads
    	// through ClientTransmission and finishes.
    	backNum++;
    	if (backNum ==2) {
    		BaseApplication.isNotification = false;
    		ClientTransmission.getInstance().shutdownUpload();
    		this.finish();
    	}else {
    		BaseApplication.showMsgToast("再按一次退出程序");

    		handler.postDelayed(new Runnable() {
    			
    			@Override
    			public void run() {
    				backNum=0;
    			}
    		}, 2000);
    		
    	}	
    }
    
    /**
     * Main-thread handler used only to delay the back-press reset.
     */
    Handler handler=new Handler();
    
    
    

	@Override
	public void onResume() {
		// StatService page tracking is paired: onResume here and onPause below.
		StatService.onResume(this);
		super.onResume();
	}





    @Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

    @Override
    protected void onStart() {
        super.onStart();

    }






    @Override
    protected void onDestroy() {
        super.onDestroy();



}

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
    	super.onActivityResult(arg0, arg1, arg2);
    	Log.d("startActivityForResult","Main==onActivityResult");
    }
}
