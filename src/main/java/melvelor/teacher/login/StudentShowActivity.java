/*
 * Shows the children of one class. onCreate reads classId and className from the launching
 * intent's extras and starts an asynchronous TeacherService request with classId. The anonymous
 * IWsdl2CodeEvents handler follows that request: at start it opens a progress dialog and builds
 * the adapter; on finish it fills the list and header text; on exception it records an error; at
 * the end it shows an error toast if needed and closes the dialog. onResume and onPause report the
 * page to StatService.
 */
package melvelor.teacher.login;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;

import melvelor.teacher.BaseApplication;
import melvelor.teacher.R;
import melvelor.teacher.adapter.StudentInfoAdapter;
import melvelor.teacher.swipeback.BaseActivity;
import melvelor.teacher.teacherService.IWsdl2CodeEvents;
import melvelor.teacher.teacherService.TeacherService;
import melvelor.teacher.teacherService.VectorStudentListModel;

/**
 * 展示该班级下的小朋友信息
 */
public class StudentShowActivity extends BaseActivity {
	TeacherService ts;
	String classId;
	String className;
	TextView tvClassName;
	ListView lvStudent;
	Button btnLoninGrowing;// 登录成长
	Long lastUpdateTime = System.currentTimeMillis();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_student_show);
		// codeEvents is a field initializer, so it is already built when onCreate passes it to the
		// service.
		ts = new TeacherService(codeEvents);
		this.btnLoninGrowing = (Button) findViewById(R.id.btn_login_growing);
		this.lvStudent = (ListView) findViewById(R.id.activity_student_lv);
		this.tvClassName = (TextView) findViewById(R.id.tv_total_student);
		// Without extras, classId and className stay null and the request is still sent with a
		// null classId.
		if(this.getIntent().getExtras()!=null){
			this.classId=this.getIntent().getExtras().getString("classId");
			this.className=this.getIntent().getExtras().getString("className");
		}
			try {
				ts.GetStudentListByClassAsync(classId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		btnLoninGrowing.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
	}
	/**
	 * Callback holder for the student-list request; its fields live as long as the activity.
	 */
	IWsdl2CodeEvents codeEvents = new IWsdl2CodeEvents() {
		ProgressDialog dialog;
		Boolean isError = false;
		StudentInfoAdapter adapter;
		@Override
		public void Wsdl2CodeStartedRequest() {
			dialog = new ProgressDialog(StudentShowActivity.this); // 加载提示框
			dialog.setMessage("正在加载......");
			dialog.show();
			// The adapter is created only here, so Wsdl2CodeFinished depends on the start callback
			// having run first.
			adapter=new StudentInfoAdapter(StudentShowActivity.this);
		}

		@Override
		public void Wsdl2CodeFinishedWithException(Exception ex) {
			isError = true;
		}

		@Override
		public void Wsdl2CodeFinished(String methodName, Object Data) {
			// Data is cast without a check; a non-empty list fills the header, e.g. className "A"
			// with 3 entries gives "A共有3小朋友".
			VectorStudentListModel list=(VectorStudentListModel)Data;
			if(list.size()>0){
				tvClassName.setText(className+"共有"+list.size()+"小朋友");
				adapter.loadList(list);
				lvStudent.setAdapter(adapter);
			}else{
				// An empty list leaves the ListView without an adapter and shows only the
				// no-children message.
				tvClassName.setText(className+"暂无小朋友请联系管理员或者在成长客服人员");
			}
		}

		@Override
		public void Wsdl2CodeEndedRequest() {
			if (isError) {
				BaseApplication.showErrorToast();
			}
			// The null check covers the case where the end callback arrives without the start
			// callback having created a dialog.
			if (dialog != null) {
				dialog.dismiss();
			}
		}

	};
	@Override
	public void onResume() {
		super.onResume();
		// StatService.onResume and onPause are called in pairs so the page's visible time is
		// recorded.
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
