/*
 * Shows one class notice passed in through intent extras and, for notices the user manages, lets
 * them delete it after confirmation. The delete goes to TeacherService as "DelClassNotice". A
 * reply of "1" sends a message to the static handler so the caller can drop the row at the passed
 * index, removes the local SQLite copy and closes the screen; a reply of "0" only shows a failure
 * toast. NoticeHandler must register a handler before a delete succeeds, because the reply path
 * uses it without a null check.
 */
package melvelor.teacher.more;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;

import melvelor.teacher.BaseApplication;
import melvelor.teacher.R;
import melvelor.teacher.common.MyAlertDialog;
import melvelor.teacher.common.NetConnectUtils;
import melvelor.teacher.sqlitedal.ClassNoticeSqliteDal;
import melvelor.teacher.swipeback.BaseActivity;
import melvelor.teacher.teacherService.IWsdl2CodeEvents;
import melvelor.teacher.teacherService.TeacherService;

public class NoticeInformationActivity extends BaseActivity {

    /**
     * Extra keys the caller uses to fill the intent; NOTICE_ISMANGE and NOTICE_INDEX are read as
     * ints, the rest as strings.
     */
    public static final String NOTICE_INFORMATION = "notice_information";
    public static final String NOTICE_SENDER_NAME = "notice_sender_name";
    public static final String NOTICE_DATE_ = "notice_date";
    public static final String NOTICE_CONTENT = "notice_content";
    public static final String NOTICE_ISMANGE = "notice_ismange";
    public static final String NOTICE_INDEX = "notice_index";
    public static final String NOTICE_ID = "notice_id";

    /**
     * Position of this notice in the caller's list, sent back as arg1 of the delete message.
     */
    int index;
    LinearLayout llReturn;
    LinearLayout llDelete;
    TextView tvTeacherName;
    TextView tvDate;
    TextView tvContent;

    TeacherService ts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noticeinformation);
        llReturn = (LinearLayout) findViewById(R.id.ll_notice_information_return);
        tvTeacherName = (TextView) findViewById(R.id.tv_notice_information_UserName);
        tvDate = (TextView) findViewById(R.id.tv_notice_information_Date);
        tvContent = (TextView) findViewById(R.id.tv_notice_information_content);
        llDelete = (LinearLayout) findViewById(R.id.ll_notice_information_delete);

        // The activity needs these extras; without them getExtras returns null and the reads below
        // fail.
        Bundle bundle = getIntent().getExtras();
        String userName = bundle.getString(NOTICE_SENDER_NAME);
        noticeId = bundle.getString(NOTICE_ID);
        int IsManage = bundle.getInt(NOTICE_ISMANGE);
        String date = bundle.getString(NOTICE_DATE_);
        String content = bundle.getString(NOTICE_CONTENT);
        index = bundle.getInt(NOTICE_INDEX);
        // Only a value of exactly 1 shows the delete button; any other value, or a missing key
        // read as 0, hides it.
        if (IsManage == 1) {
            llDelete.setVisibility(View.VISIBLE);
        } else {
            llDelete.setVisibility(View.GONE);
        }
        tvTeacherName.setText(userName);
        tvDate.setText(date);
        tvContent.setText(content);

        ts = new TeacherService(eventHalder);

        llReturn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });

        llDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // The service call runs only from the dialog's confirm button, never directly
                    // from the delete click.
                    new MyAlertDialog().showAlertDialog(NoticeInformationActivity.this, "删除", "确认删除该条信息", "确认",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        ts.DelClassNoticeAsync(noticeId, BaseApplication.TeacherId);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Static so the list screen can register it before starting this activity; it outlives each
     * activity instance.
     */
    static Handler handler;

    public static void NoticeHandler(Handler iHandler) {
        handler = iHandler;
    }

    String noticeId;

    /**
     * Handles the delete reply and the error toast. isError is reset after each finished reply and
     * whenever the network is connected.
     */
    IWsdl2CodeEvents eventHalder = new IWsdl2CodeEvents() {

        Boolean isError = false;

        @Override
        public void Wsdl2CodeStartedRequest() {

        }

        @Override
        public void Wsdl2CodeFinishedWithException(Exception ex) {
            isError = true;

        }

        @Override
        public void Wsdl2CodeFinished(String methodName, Object Data) {
            if (methodName.equals("DelClassNotice")) {
                if (Data != null) {
                    if (Data.toString().equals("1")) {
                        Message msg = new Message();
                        // The value 2 in what, together with arg1 set to the index, tells the
                        // receiving handler which row was deleted.
                        msg.what = 2;
                        msg.arg1 = index;
                        handler.sendMessage(msg);
                        // The local copy is removed only after the server reports success, so a
                        // failed delete leaves the server and the local store in step.
                        ClassNoticeSqliteDal classNoticeSqliteDal = new ClassNoticeSqliteDal(NoticeInformationActivity.this);
                        classNoticeSqliteDal.deleteClassNotice(noticeId);
                        finish();
                    } else if (Data.toString().equals("0")) {
                        BaseApplication.showMsgToast("删除失败");
                    }
                }
            }
            // A request that completes with any reply clears an earlier exception flag, so it does
            // not end with the error toast.
            isError = false;

        }

        @Override
        public void Wsdl2CodeEndedRequest() {
            if (NetConnectUtils.isConnected(NoticeInformationActivity.this)) {
                isError = false;
            }
            if (isError)
                BaseApplication.showErrorToast();

        }

    };

    @Override
    public void onResume() {
        super.onResume();
        // Reports this page to the Baidu StatService; the call is paired with StatService.onPause
        // in onPause below.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

}
