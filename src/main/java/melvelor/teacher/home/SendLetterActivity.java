/*
 * Screen where a teacher writes a message and sends it to students picked on a separate recipient
 * screen. The picker's result fills the recipient field and the studentIdSub array. The send
 * button then issues one AddCommunication request per id and closes the screen without waiting for
 * the replies, which eventHandler reports as toasts. An emoji panel driven by FaceHelper takes
 * turns with flFrameLayout below the text box: showing one hides the other.
 */
package melvelor.teacher.home;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;

import melvelor.teacher.BaseApplication;
import melvelor.teacher.R;
import melvelor.teacher.common.FaceHelper;
import melvelor.teacher.common.KeyBoardUtils;
import melvelor.teacher.common.NetConnectUtils;
import melvelor.teacher.communication.SelectRcipientActivity;
import melvelor.teacher.model.FaceModel;
import melvelor.teacher.model.RecipientModel;
import melvelor.teacher.swipeback.BaseActivity;
import melvelor.teacher.teacherService.AddCommunicationModel;
import melvelor.teacher.teacherService.CommunicationModel;
import melvelor.teacher.teacherService.IWsdl2CodeEvents;
import melvelor.teacher.teacherService.TeacherService;
import melvelor.teacher.teacherService.WS_Enums;

import java.util.ArrayList;
import java.util.UUID;

public class SendLetterActivity extends BaseActivity {


    TeacherService ts;
    EditText etContent;
    EditText etname;
    TextView tvSend;
    LinearLayout llReturn;
    ImageView imgAddRecipient;
    ImageView imgFace;


    FrameLayout flFrameLayout;
    LinearLayout llFaceEmoji;
    private ViewPager mViewPager;
    private LinearLayout mDotsLayout;

    /**
     * Emoji entries loaded by FaceHelper and paged through mViewPager, with dots in mDotsLayout.
     */
    ArrayList<FaceModel> faceModels;
    FaceHelper faceHelper;


    /**
     * Request code used to recognise the recipient picker's result in onActivityResult.
     */
    public static final int RCIPIENT_RESULT = 110;


    /**
     * Students returned by the picker last time; handed back to the picker so it can show them as
     * already chosen.
     */
    ArrayList<RecipientModel> selectStudent;
    public static String allName = new String();
    public static String allStudentId = new String();
    /**
     * One student id per element, split from the picker's result; starts empty.
     */
    String[] studentIdSub = new String[0];


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_letter);
        llReturn = (LinearLayout) findViewById(R.id.ll_send_letter_return);
        imgAddRecipient = (ImageView) findViewById(R.id.img_send_letter_add);
        mViewPager = (ViewPager) findViewById(R.id.letter_face_viewpager);
        mDotsLayout = (LinearLayout) findViewById(R.id.letter_face_dots);
        llFaceEmoji = (LinearLayout) findViewById(R.id.ll_letter_face_emoji);
        etContent = (EditText) findViewById(R.id.send_letter_evContent);
        flFrameLayout = (FrameLayout) findViewById(R.id.letter_add_fl);
        imgFace = (ImageView) findViewById(R.id.letter_add_face);
        etname=(EditText)findViewById(R.id.et_recipient);
        tvSend=(TextView)findViewById(R.id.send_letter_new);

        ts = new TeacherService(eventHandler);
        faceModels = FaceHelper.getFaceMap(this);
        // FaceHelper writes selected emojis into etContent and updates the dots as pages change.
        faceHelper = new FaceHelper(this, mDotsLayout, etContent, faceModels, mViewPager);
        faceHelper.InitViewPager();
        // PageChange is an inner class of FaceHelper, so it is created through this faceHelper
        // instance.
        mViewPager.setOnPageChangeListener(faceHelper.new PageChange());

        llReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imgAddRecipient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(SendLetterActivity.this, SelectRcipientActivity.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable(SelectRcipientActivity.SELECT_STUDENT, selectStudent);
                intent.putExtras(bundle);
                startActivityForResult(intent, RCIPIENT_RESULT);

            }
        });


        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Touching the text box swaps the emoji panel out for flFrameLayout.
                if (llFaceEmoji.getVisibility() != View.GONE) {
                    llFaceEmoji.setVisibility(View.GONE);
                }
                if (flFrameLayout.getVisibility() == View.GONE) {
                    flFrameLayout.setVisibility(View.VISIBLE);
                }
                etContent.setFocusable(true);
                etContent.setFocusableInTouchMode(true);
                etContent.requestFocus();
                // Returning false leaves the touch unconsumed, so the EditText still places the
                // cursor and opens the keyboard itself.
                return false;
            }
        });

        //插入表情
        imgFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llFaceEmoji.getVisibility() == View.GONE) {

                    // Closes the keyboard, then blocks the UI thread for 200 ms before swapping in
                    // the emoji panel.
                    KeyBoardUtils.closeKeybord(etContent, SendLetterActivity.this);
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    llFaceEmoji.setVisibility(View.VISIBLE);
                    flFrameLayout.setVisibility(View.GONE);
                } else {
                    llFaceEmoji.setVisibility(View.GONE);
                    flFrameLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        //发送
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etContent.getText().toString();
                String name = etname.getText().toString();
                if (!NetConnectUtils.isConnected(SendLetterActivity.this)) {
                    BaseApplication.showErrorToast();
                } else {
                    // Checks the recipient field's text, then the message content; either one
                    // empty shows a toast and nothing is sent.
                    if (name.length() > 0) {
                        if (!TextUtils.isEmpty(content)) {
                            // Sends one request per id in studentIdSub, each with its own random
                            // UUID; with two ids, two requests and later two toasts.
                            int conut = studentIdSub.length;
                            AddCommunicationModel model = null;
                            for (int i = 0; i < conut; i++) {
                                model = new AddCommunicationModel();
                                model.communicationId = UUID.randomUUID().toString();
                                model.content = content;
                                model.adderId = BaseApplication.TeacherId;
                                model.receiveId = studentIdSub[i];
                                model.sendId = BaseApplication.ClassId;
                                // The sender field carries the current class id, and the type
                                // marks the message as teacher to student.
                                model.communicationType =  WS_Enums.E_Communication_Type.教师对学生;
                                try {
                                    ts.AddCommunicationAsync(model);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // The screen clears its fields and finishes right after queuing the
                            // requests, so the results arrive as toasts once it has closed.
                            etContent.setText("");
                            etname.setText("");
                            finish();
                        } else {
                            BaseApplication.showMsgToast("发送内容不能为空");
                        }
                    } else {
                        BaseApplication.showMsgToast("请选择收信人");
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RCIPIENT_RESULT:
                if (resultCode == RESULT_OK) {
                    String name = "";
                    String studentId = "";
                    // RESULT_OK is expected to come with extras holding the chosen list under
                    // SELECT_STUDENT.
                    selectStudent = (ArrayList<RecipientModel>) data.getExtras().get(SelectRcipientActivity.SELECT_STUDENT);
                    if (selectStudent != null && selectStudent.size() > 0) {
                        // Builds comma-joined names and ids, each with a trailing comma; students
                        // Ann (1) and Bo (2) give "Ann,Bo," and "1,2,".
                        for (int i = 0; i < selectStudent.size(); i++) {
                            name += selectStudent.get(i).getName() + ",";
                            studentId += selectStudent.get(i).getStudentId() + ",";
                        }
                    } else {
                        // An empty selection clears the recipient field.
                        name = "";
                        studentId = "";
                        etname.setText(name);
                    }
                    if (name.length() > 0) {
                        // Strips the trailing commas, so "Ann,Bo," becomes "Ann,Bo" and "1,2,"
                        // splits into ["1", "2"].
                        name = name.substring(0, name.length() - 1);
                        String ids = studentId.substring(0, studentId.length() - 1);
                        studentIdSub = ids.split(",");
                        etname.setText(name);

                    }
                }
                break;

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //回传
    IWsdl2CodeEvents eventHandler = new IWsdl2CodeEvents() {


        @Override
        public void Wsdl2CodeStartedRequest() {


        }

        @Override
        public void Wsdl2CodeFinishedWithException(Exception ex) {
            // Comes on the request's own thread, and a failed send gets no Wsdl2CodeFinished.
            runOnUiThread(() -> BaseApplication.showMsgToast("发送失败"));
        }

        @Override
        public void Wsdl2CodeFinished(String methodName, Object Data) {
            // Each send request produces one reply here: a returned model counts as success, and
            // null as failure.
            if (methodName.equals("AddCommunication")) {
                if (Data != null) {
                    CommunicationModel model = (CommunicationModel) Data;
                    BaseApplication.showMsgToast("发送成功");
                } else {
                    BaseApplication.showMsgToast("发送失败");
                }
            }

        }

        @Override
        public void Wsdl2CodeEndedRequest() {


        }


    };

    @Override
    public void onResume() {
        super.onResume();
        // Reports the page's visible time to Baidu Mobile Statistics; onPause below closes the
        // interval.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
