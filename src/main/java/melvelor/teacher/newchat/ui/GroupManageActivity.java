/*
 * A group-management screen for one chat group, which arrives as a ChatInfoModel in the launching
 * intent's extras. It offers admin transfer and member management, which forward that model to
 * other activities, and a dissolve action guarded by a four-digit code that the user must type
 * back. A matching code stores a notice message locally, sends it through the ChatService binder
 * if that is bound, and posts a delete request to the server. A successful reply removes the local
 * chat, broadcasts the change on EventBus and closes the screen. The activity binds ChatService
 * while building its views, unbinds it in onDestroy, and also closes on an owner-update event.
 */
package melvelor.teacher.newchat.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.KeyBoardUtils;
import melvelor.teacher.newchat.ChatBinderInterface;
import melvelor.teacher.newchat.ChatService;
import melvelor.teacher.newchat.dal.ChatSqlIoUtils;
import melvelor.teacher.newchat.method.ChatMethod;
import melvelor.teacher.newchat.model.ChatInfoModel;
import melvelor.teacher.newchat.model.GroupUpdateModel;
import melvelor.teacher.newchat.model.MsgModel;
import melvelor.teacher.swipeback.ToolBarDefaultActivity;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Random;
import java.util.UUID;

import org.apache.http.entity.StringEntity;

public class GroupManageActivity extends ToolBarDefaultActivity implements View.OnClickListener {

    /**
     * Extras key used both to read the incoming ChatInfoModel and to pass the same model on to
     * MainTransferActivity and GroupMemberManageActivity.
     */
    public static final String CHAT_INFO_MODEL = "CHAT_INFO_MODEL";

    private RelativeLayout mRtAdminTransfer;
    private RelativeLayout mRtGroupMemberManage;
    private TextView mTvDissolveChatGroup;


    /**
     * Stays null when the intent has no extras or no model; postDelGroupChat then returns early
     * and the other screens receive null.
     */
    private ChatInfoModel mChatInfoModel;
    private RelativeLayout rtDialogDel;
    private TextView tvDelCancle;
    private TextView tvDelTrue;
    /**
     * setKey fills these four views with the first four typed characters, one character per view.
     */
    private TextView t1, t2, t3, t4;
    private TextView tvCode;
    private EditText etCode;


    /**
     * Set only in onServiceConnected, so it stays null until the binding completes;
     * postDelGroupChat skips the socket send while it is null.
     */
    private ChatBinderInterface mInterFlowChatListener;
    /**
     * The four digits, each 0 to 9, that random() draws for the current dissolve prompt and that
     * the confirm button checks the input against.
     */
    private int[] array = new int[4];
    /**
     * Mirrors the latest input text and is rewritten on every edit; onClick uses its own local
     * variable of the same name.
     */
    private String key = "";
    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mInterFlowChatListener = (ChatBinderInterface) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any event can be delivered and unregistered in onDestroy;
        // onEventMainThread is the receiving method.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_group_manage);
        initView();
        initData();
    }

    private void initView() {
        mRtAdminTransfer = (RelativeLayout) findViewById(R.id.rt_chat_group_admin_transfer);
        mRtGroupMemberManage = (RelativeLayout) findViewById(R.id.rt_group_member_management);
        mTvDissolveChatGroup = (TextView) findViewById(R.id.tv_dissolve_chat_group);
        mRtAdminTransfer.setOnClickListener(this);
        mRtGroupMemberManage.setOnClickListener(this);
        mTvDissolveChatGroup.setOnClickListener(this);
        mTxtTitle.setText("群管理");
        rtDialogDel = (RelativeLayout) findViewById(R.id.works_name_dialog_del);
        tvCode = (TextView) findViewById(R.id.tv_works_dialog_del_verification_code);
        TextView deltitle = (TextView) findViewById(R.id.tv_del_works_hint);
        deltitle.setText("解散聊天群");
        deltitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        t1 = (TextView) findViewById(R.id.t1);
        t2 = (TextView) findViewById(R.id.t2);
        t3 = (TextView) findViewById(R.id.t3);
        t4 = (TextView) findViewById(R.id.t4);
        etCode = (EditText) findViewById(R.id.et_works_dialog_del_name);
        tvDelCancle = (TextView) findViewById(R.id.tv_works_cancle_del);
        tvDelTrue = (TextView) findViewById(R.id.tv_works_true_del);
        tvDelCancle.setTextColor(Color.parseColor("#333333"));
        tvDelTrue.setTextColor(Color.parseColor("#333333"));
        tvDelCancle.setOnClickListener(this);
        tvDelTrue.setOnClickListener(this);
        rtDialogDel.setOnClickListener(this);
        etCode.addTextChangedListener(tw);
        // Starting the service as well as binding it means it is not tied to this screen's binding
        // alone, so unbindService in onDestroy does not end it.
        Intent i = new Intent(this, ChatService.class);
        startService(i);
        bindService(i, mConnection, Context.BIND_AUTO_CREATE);
    }


    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mChatInfoModel = bundle.getParcelable(CHAT_INFO_MODEL);
            if (mChatInfoModel != null) {
                // A groupType of 0 shows the transfer and dissolve rows and any other value hides
                // them; without a model both keep the layout's default visibility.
                if (!(mChatInfoModel.getGroupType() == 0)) {
                    mRtAdminTransfer.setVisibility(View.GONE);
                    mTvDissolveChatGroup.setVisibility(View.GONE);
                }
                if (mChatInfoModel.getGroupType() == 0) {
                    mRtAdminTransfer.setVisibility(View.VISIBLE);
                    mTvDissolveChatGroup.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rt_chat_group_admin_transfer: {
                Intent intent = new Intent(this, MainTransferActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable(CHAT_INFO_MODEL, mChatInfoModel);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            }
            case R.id.rt_group_member_management: {
                groupChildUserModify();
                break;
            }
            case R.id.tv_dissolve_chat_group: {
                // Clearing the input also fires the TextWatcher, so the digit views stay empty
                // even if old text was present.
                t1.setText("");
                t2.setText("");
                t3.setText("");
                t4.setText("");
                etCode.setText("");
                rtDialogDel.setVisibility(View.VISIBLE);
                // A fresh code is drawn each time the dialog opens, so a code shown earlier no
                // longer matches.
                random();
                break;
            }
            case R.id.tv_works_cancle_del:
                rtDialogDel.setVisibility(View.GONE);
                break;
            case R.id.tv_works_true_del:
                // Compared after trimming, so surrounding spaces are ignored.
                String key = etCode.getText().toString().trim();
                if (key.length() > 0) {
                    String code = "";
                    // Digits are appended one by one, so array {0,3,7,1} gives "0371" and the
                    // leading zero is kept; input such as "03712" does not match.
                    for (int ss = 0; ss < array.length; ss++) {
                        code += String.valueOf(array[ss]);
                    }

                    if (key.equals(code)) {
                        // The dialog is hidden and the keyboard closed only on a match; a wrong
                        // code leaves the dialog open for another try.
                        rtDialogDel.setVisibility(View.GONE);
                        String url = ChatMethod.postDelGroup();
                        postDelGroupChat(url);
                        KeyBoardUtils.closeKeybord(etCode, this);
                    } else {
                        ToastUtils.shortToastMessage("验证码错误");
                    }
                } else {
                    ToastUtils.shortToastMessage("请输入验证码");
                }
                break;
        }
    }


    private void groupChildUserModify() {
        Intent intent = new Intent(this, GroupMemberManageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(CHAT_INFO_MODEL, mChatInfoModel);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Unbinds whether or not onServiceConnected has delivered the binder yet.
        if (mConnection != null) {
            unbindService(mConnection);
        }
    }

    private void eventDelGroupNoticeMsg(GroupUpdateModel groupUpdateModel) {

    }

    /**
     * Runs on the main thread; of the event types, only TYPE_GROUP_UPDATE_OWNER closes this
     * screen, and all others are ignored.
     */
    public void onEventMainThread(EventData event) {
        if (event != null) {
            String strNet = event.getStrNet();
            switch (strNet) {
                case "TYPE_GROUP_UPDATE_OWNER":
                    finish();
                    break;
            }
        }
    }


    TextWatcher tw = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit, including programmatic ones such as the reset when the dialog
            // opens.
            key = s.toString();
            setKey();
        }
    };

    void setKey() {
        // All four views are cleared first, so deleting characters empties the trailing views;
        // characters past the fourth are not shown.
        char[] keyChars = key.toCharArray();
        t1.setText("");
        t2.setText("");
        t3.setText("");
        t4.setText("");
        for (int i = 0; i < keyChars.length; i++) {
            if (i == 0) {
                t1.setText(String.valueOf(keyChars[0]));
            } else if (i == 1) {
                t2.setText(String.valueOf(keyChars[1]));
            } else if (i == 2) {
                t3.setText(String.valueOf(keyChars[2]));
            } else if (i == 3) {
                t4.setText(String.valueOf(keyChars[3]));
            }
        }
    }

    private void random() {
        Random r = new Random();
        for (int i = 0; i < 4; i++) {
            array[i] = r.nextInt(10);
        }

        // The prompt shows the label followed by the four digits, which the user must type back.
        tvCode.setText("请输入验证码"+array[0]+array[1]+array[2]+array[3]);

    }

    protected void postDelGroupChat(String url) {
        try {
            if (mChatInfoModel == null)
                return;
            // Body of the server delete request, built from the group id, the user's own id and
            // the group name.
            GroupUpdateModel model = new GroupUpdateModel();
            model.setGroupId(mChatInfoModel.getChatId());
            model.setUserId(mChatInfoModel.getSelfUserId());
            model.setGroupName(mChatInfoModel.getChatName());
            // Any failure while building, storing or sending the notice message is only printed,
            // because the finally block still sends the server request.
            try {
                MsgModel mMsgModel = new MsgModel();
                // The notice is stored as already sent and already read, and it carries the
                // teacher's name and photo from GlobalVariable.
                mMsgModel.setMsgType(6);
                mMsgModel.setContentType(0);
                mMsgModel.setMsgId(UUID.randomUUID().toString());
                mMsgModel.setToGroupId(mChatInfoModel.getChatId());
                mMsgModel.setFromUserId(mChatInfoModel.getSelfUserId());
                mMsgModel.setFromUserLogo(GlobalVariable.getGlobalVariable().getTeacherPhoto());
                mMsgModel.setFromUserName(GlobalVariable.getGlobalVariable().getTeacherName());

                mMsgModel.setIsSend(1);
                mMsgModel.setIsRead(1);
                // A single clock reading feeds both the formatted date and the timestamp, so the
                // two always agree.
                long nowTime = new Date().getTime();
                mMsgModel.setMsgDate(DateUtil.dateToString(new Date(nowTime), "yyyy-MM-dd HH:mm:ss"));
                mMsgModel.setTimestamp(nowTime);
                // Stored locally before any network send, so it remains even if the send or the
                // server request fails.
                ChatSqlIoUtils.getInstance(this).insertMessage(mMsgModel);
                if (mInterFlowChatListener != null) {
                    Gson gson = new Gson();
                    String json = gson.toJson(mMsgModel);
                    // The socket send happens only for group chats; the group id is trimmed and
                    // parsed as a long, and a parse failure falls to the inner catch.
                    if (mChatInfoModel.getIsGroup() == 1) {
                        mInterFlowChatListener.sendGroupMsg(mMsgModel.getFromUserId(), Long.parseLong(mMsgModel.getToGroupId().trim()), json.getBytes(), "", true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                Gson gson = new Gson();
                String json = gson.toJson(model);
                RequestParams params = new RequestParams();
                // The StringEntity constructor is what can throw the UnsupportedEncodingException
                // caught by the outer catch.
                params.setBodyEntity(new StringEntity(json, "UTF-8"));
                HttpUtil http = new HttpUtil();
                http.sendToKenPostAsyncRequest(url, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        String str = arg0.result.trim();
                        HttpResultModel httpResultModel = new HttpResultModel(str);
                        // Success needs both a status of 1 and data equal to "true"; any other
                        // reply shows the failure toast and keeps the screen open.
                        if (httpResultModel.getResponseStatus() == 1) {
                            if (httpResultModel.getData().equals("true")) {
                                ToastUtils.shortToastMessage("解散成功");
                                String chatId = mChatInfoModel.getChatId();
                                // The local chat is deleted before TYPE_DISSOLVE_CHAT is posted
                                // with the chat id, so subscribers react only after local storage
                                // is updated.
                                ChatSqlIoUtils.getInstance(GroupManageActivity.this).delChatModel(chatId, mChatInfoModel.getSelfUserId());
                                EventBus.getDefault().post(new EventData<>(chatId, "TYPE_DISSOLVE_CHAT"));
                                finish();
                            } else {
                                ToastUtils.shortToastMessage("解散失败");
                            }
                        } else {
                            ToastUtils.shortToastMessage("解散失败");
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // A transport failure shows only a generic error toast; the notice message
                        // stored earlier is not removed.
                        ToastUtils.showErrorToast();
                    }
                });
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
