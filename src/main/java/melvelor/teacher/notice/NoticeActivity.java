/*
 * Lets a teacher write a notice for the current class and publish it through TeacherService. The
 * publish button checks the text and calls AddClassNoticeAsync. The reply comes back through the
 * eventHandler callbacks, which store the returned notice in the local SQLite table, set RESULT_OK
 * and close the screen. An error is recorded by one callback and reported by another once the
 * request ends.
 */
package melvelor.teacher.notice;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.baidu.mobstat.StatService;

import melvelor.teacher.BaseApplication;
import melvelor.teacher.R;
import melvelor.teacher.sqlitedal.ClassNoticeSqliteDal;
import melvelor.teacher.swipeback.BaseActivity;
import melvelor.teacher.teacherService.AddNoticeModel;
import melvelor.teacher.teacherService.ClassNoticeModel;
import melvelor.teacher.teacherService.IWsdl2CodeEvents;
import melvelor.teacher.teacherService.TeacherService;

import java.util.UUID;

public class NoticeActivity extends BaseActivity {
    private LinearLayout llReturn;
    EditText etContent;
    LinearLayout llAdd;

    TeacherService ts;
    IWsdl2CodeEvents eventHandler = new IWsdl2CodeEvents() {
        // Set by the exception callback, then read and reset in Wsdl2CodeEndedRequest, so a failed
        // request ends with one error toast.
        Boolean isError = false;
        @Override
        public void Wsdl2CodeStartedRequest() {
            // 请求开始时的回调
        }
        @Override
        public void Wsdl2CodeFinishedWithException(Exception ex) {
            // 出错时的回调
            isError = true;
        }
        @Override
        public void Wsdl2CodeFinished(String methodName, Object Data) {
            // Only the AddClassNotice reply is handled. A null payload leaves the screen open with
            // no message.
            if (methodName.equals("AddClassNotice")) {
                if (Data != null) {
                    ClassNoticeModel model = (ClassNoticeModel) Data;
                    ClassNoticeSqliteDal dal = new ClassNoticeSqliteDal(NoticeActivity.this);
                    dal.addClassNotice(model);
                    // The notice is saved locally before the caller is told.
                    setResult(RESULT_OK);
                    NoticeActivity.this.finish();
                }
            }
        }
        @Override
        public void Wsdl2CodeEndedRequest() {
            if (isError) {
                isError = false;
                BaseApplication.showErrorToast();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        llReturn = (LinearLayout) findViewById(R.id.ll_notice_return);
        etContent = (EditText) findViewById(R.id.et_notice_content);
        llAdd = (LinearLayout) findViewById(R.id.ll_notice_publish);

        ts = new TeacherService(eventHandler);

        llReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Spaces and newlines are stripped only for the emptiness test. The text that
                    // is sent, and the 450-character limit, both use the raw input. So text padded
                    // with spaces passes and is sent with its spaces, and 449 letters plus two
                    // spaces (451) is rejected as too long.
                    String content = etContent.getText().toString().replace(" ", "").replace("\n","");
                    if (content.length() > 0) {
                        AddNoticeModel add = new AddNoticeModel();
                        add.classIdField = BaseApplication.ClassId;
                        add.content = etContent.getText().toString();
                        // A new random id is made on each tap, so every tap that reaches the
                        // service submits a separate notice.
                        add.noticeId = UUID.randomUUID().toString();
                        add.teacherId = BaseApplication.TeacherId;
                        if (add.content.length() > 450) {
                            BaseApplication.showMsgToast("输入内容太长!");
                        } else {
                            ts.AddClassNoticeAsync(add);
                        }
                    } else
                        BaseApplication.showMsgToast("请输入内容!");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with StatService.onPause below so the Baidu Mobile Statistics SDK can record the
        // period this page is visible.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
