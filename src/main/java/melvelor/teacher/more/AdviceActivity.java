/*
 * Sends a teacher's feedback text to the server. The send button trims the content, shows a toast
 * if it is empty, and otherwise calls AddSuggestAsync with BaseApplication.TeacherId, the string
 * form of a platform constant, and the text. The event handler clears its error flag at each
 * request start and sets it on an exception. At the end it also counts a missing network
 * connection as an error. An "AddSuggest" result equal to "1" thanks the user and closes the
 * screen.
 */
package melvelor.teacher.more;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.mobstat.StatService;

import melvelor.teacher.BaseApplication;
import melvelor.teacher.R;
import melvelor.teacher.common.NetConnectUtils;
import melvelor.teacher.swipeback.BaseActivity;
import melvelor.teacher.teacherService.IWsdl2CodeEvents;
import melvelor.teacher.teacherService.TeacherService;
import melvelor.teacher.teacherService.WS_Enums;

/**
 * 给予反馈界面
 */

public class AdviceActivity extends BaseActivity {	
	Button btnSend;
	EditText etContent;
	EditText etContact;
	TeacherService ts = null;
	/**
	 * The listener is a field built before onCreate, but it reads ts only when clicked, and ts is
	 * assigned in onCreate before the listener is attached.
	 */
	View.OnClickListener listener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String content=etContent.getText().toString().trim();
			if(content.isEmpty()){
				Toast.makeText(AdviceActivity.this, "请输入您的反馈内容！", Toast.LENGTH_SHORT).show();
			}else{
				try {
					ts.AddSuggestAsync(BaseApplication.TeacherId, WS_Enums.E_Plat.教师android.toString(), content);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
	IWsdl2CodeEvents eventHandler = new IWsdl2CodeEvents() {
		boolean isError = false;

		@Override
		public void Wsdl2CodeStartedRequest() {
			// The flag is reset for each request, so an earlier failure does not cause a toast for
			// a later success.
			isError = false;
		}

		@Override
		public void Wsdl2CodeFinishedWithException(Exception ex) {
			isError = true;
		}

		@Override
		public void Wsdl2CodeFinished(String methodName, Object Data) {
			if (methodName.equals("AddSuggest")) {
				// Any result other than "1", including null, shows nothing and keeps the screen
				// open.
				if (Data != null && Data.toString().equals("1")) {
					BaseApplication
							.showMsgToast("感谢您的意见或反馈，我们会尽快处理与答复！");
					AdviceActivity.this.finish();
				}
			}
		}

		@Override
		public void Wsdl2CodeEndedRequest() {
			// 网络连接状态
			if (!NetConnectUtils.isConnected(AdviceActivity.this)) {
				isError = true;
			}
			// 链接服务器失败
			if (isError) {
				BaseApplication.showErrorToast();
			}
		}
	};

	LinearLayout llReturn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.setting_advice);
		this.etContent = (EditText) findViewById(R.id.setting_advice_etContent);
		this.btnSend = (Button) findViewById(R.id.setting_advice_btnCommit);
		llReturn = (LinearLayout) findViewById(R.id.ll_advice_return);
		// The handler must be passed in here, since the service reports every request through it.
		ts = new TeacherService(this.eventHandler);
		this.btnSend.setOnClickListener(listener);
		llReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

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
