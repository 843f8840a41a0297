/*
 * Shows the teacher's active class after login and leads on to that class's student list. onCreate
 * requests the class list for BaseApplication.TeacherId. When the "GetClassListByTeacher" result
 * arrives, the first entry with isActive 1 supplies the shown class name, the class id stored as
 * the next button's tag, and BaseApplication.SchoolId. The next button opens StudentShowActivity
 * with the id and the shown name as extras.
 */
package melvelor.teacher.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mobstat.StatService;

import melvelor.teacher.BaseApplication;
import melvelor.teacher.R;
import melvelor.teacher.swipeback.BaseActivity;
import melvelor.teacher.teacherService.IWsdl2CodeEvents;
import melvelor.teacher.teacherService.TeacherClassModel;
import melvelor.teacher.teacherService.TeacherService;
import melvelor.teacher.teacherService.VectorTeacherClassModel;

/***
 * 登录欢迎页
 */

public class WelcomeClassActivity extends BaseActivity {
	Button btn_next;
	TeacherService ts;
	TextView tvClass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_welcome_class);
		btn_next = (Button) findViewById(R.id.btn_class_next);
		tvClass = (TextView) findViewById(R.id.activity_welcome_class_tv);
		ts = new TeacherService(codeEvents);
		try {
			ts.GetClassListByTeacherAsync(BaseApplication.TeacherId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		btn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tag stays null until an active class has been found, so a tap before
				// loading, or with no active class, does nothing.
				if (btn_next.getTag() != null) {
					String classId = btn_next.getTag().toString();
					Intent intent = new Intent(WelcomeClassActivity.this,
							StudentShowActivity.class);
					intent.putExtra("classId", classId);
					// The class name is taken from the TextView rather than the model, so it is
					// whatever the last result wrote there.
					intent.putExtra("className", tvClass.getText());
					startActivity(intent);
				}
			}
		});
	}

	IWsdl2CodeEvents codeEvents = new IWsdl2CodeEvents() {
		ProgressDialog dialog;
		Boolean isError = false;

		@Override
		public void Wsdl2CodeStartedRequest() {
			dialog = new ProgressDialog(WelcomeClassActivity.this); // 加载提示框
			dialog.setMessage("正在加载......");
			dialog.show();
		}

		@Override
		public void Wsdl2CodeFinishedWithException(Exception obj) {
			isError = true;
		}

		@Override
		public void Wsdl2CodeFinished(String methodName, Object Data) {
			// Results for any other method name are ignored.
			if (methodName.equals("GetClassListByTeacher")) {
				VectorTeacherClassModel list = (VectorTeacherClassModel) Data;
				for (TeacherClassModel teacherClassModel : list) {
					// The break stops at the first match: for [A inactive, B active, C active], B
					// is shown and C is skipped.
					if (teacherClassModel.isActive == 1) {
						tvClass.setText(teacherClassModel.classNameField);
						btn_next.setTag(teacherClassModel.classIdField);
						// The school id is written to a static field on BaseApplication, where any
						// later code can read it.
						BaseApplication.SchoolId=teacherClassModel.schoolId;
						break;
					}
				}
			}

		}

		@Override
		public void Wsdl2CodeEndedRequest() {
			// The error toast comes before the dialog is dismissed, and both happen at the end of
			// every request.
			if (isError) {
				BaseApplication.showErrorToast();
			}
			if (dialog != null) {
				dialog.dismiss();
			}
		}

	};
	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
