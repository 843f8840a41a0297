/*
 * Shows the settings screen for a one-to-one chat, built from a ChatInfoModel that the launching
 * intent carries in its extras under CHAT_INFO_MODEL. onCreate binds the views first, then fills
 * in the chat name, the logo and the do-not-disturb checkbox from that model. Tapping the checkbox
 * posts a JSON request to change the quiet flag. On a confirmed result the local chat database is
 * updated and an EventBus event is posted; otherwise the checkbox is reverted. The other rows open
 * chat history with the same model, open a report screen, or delete the local chat after
 * confirmation and close.
 */
package melvelor.teacher.newchat.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.widget.ImageViewPlus;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.newchat.dal.ChatSqlIoUtils;
import melvelor.teacher.newchat.method.ChatMethod;
import melvelor.teacher.newchat.model.ChatInfoModel;
import melvelor.teacher.newchat.model.SetChatQuietModel;
import melvelor.teacher.newchat.sqcontrol.dbcontrol.ChatDbControl;
import melvelor.teacher.swipeback.ToolBarDefaultActivity;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

/**
 * 单聊窗口聊天设置
 */
public class SingleChatSettingActivity extends ToolBarDefaultActivity implements View.OnClickListener
{

    /**
     * Callers must put the Parcelable ChatInfoModel under this key, and the same key is reused
     * when the model is forwarded to ChatHistoryActivity.
     */
    public static final String CHAT_INFO_MODEL = "CHAT_INFO_MODEL";
    private ImageViewPlus mIvUserhead;
    private CheckBox mTvChatDisturb;//消息免打扰
    private RelativeLayout mRtChatGroupHistory;//聊天记录
    private TextView mTvChatQuitGroup;//退出
    private ChatDbControl mDbControl;

    /**
     * Stays null when the intent has no extras or no model; the quiet request returns early in
     * that case, while the history and delete handlers read it directly.
     */
    private ChatInfoModel mChatInfoModel;//聊天窗口的model
    /** 是否免打扰 */
    private boolean isDontdisturb;
    //聊天名称
    private TextView tvName;
    private String singleHeader;
    private String groupId;
    private String roomModelId;
    private String name;
    private int exchangeName;
    private TextView tvReport;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById looks up views inside it.
        setContentView(R.layout.activity_single_chat_setting);
        initView();
        // Runs after initView because it writes the model's values into the views that initView
        // looked up.
        initData();
    }

    /**
     * 初始化view
     */
    private void initView()
    {
        mIvUserhead = (ImageViewPlus) findViewById(R.id.iv_userhead);
        mTvChatDisturb = (CheckBox) findViewById(R.id.tv_chat_disturb);
        mRtChatGroupHistory = (RelativeLayout) findViewById(R.id.rt_chat_group_history);
        mTvChatQuitGroup = (TextView) findViewById(R.id.tv_chat_quit_group);
        tvName = (TextView) findViewById(R.id.tv_chat_set_name);

        mTvChatDisturb.setOnClickListener(this);
        mRtChatGroupHistory.setOnClickListener(this);
        mTvChatQuitGroup.setOnClickListener(this);
        // mTxtTitle is not declared here, so it comes from ToolBarDefaultActivity and must already
        // be set up by its onCreate.
        mTxtTitle.setText("聊天设置");
        tvReport = (TextView) findViewById(R.id.tv_report);
        tvReport.setOnClickListener(this);
    }

    private void initData()
    {
        mDbControl = new ChatDbControl(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            mChatInfoModel = bundle.getParcelable(CHAT_INFO_MODEL);
            if (mChatInfoModel != null)
            {
                // A null or empty chat name is shown as empty text.
                tvName.setText(TextUtils.isEmpty(mChatInfoModel.getChatName()) ? ""
                        : mChatInfoModel.getChatName());
                ImageLoaderEngine.getInstance().displayImage(mChatInfoModel.getChatLogo(), mIvUserhead);

                // Only the value 1 means quiet is on; any other value leaves the box unchecked.
                mTvChatDisturb.setChecked(mChatInfoModel.getIsQuiet() == 1);//免打扰  1开启免打扰
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.tv_chat_disturb)
        {
            String postSetChatQuietUrl = ChatMethod.postSetChatQuiet();
            mTvChatDisturb.setChecked(mTvChatDisturb.isChecked());
            // By the time onClick runs, the CheckBox has already toggled, so isChecked is the
            // newly requested state. The box shows that state optimistically, and the callbacks
            // below flip it back if the change is not confirmed.
            setCancleOrDontDisturb(postSetChatQuietUrl, mTvChatDisturb.isChecked());
        }
        else if (id == R.id.rt_chat_group_history)
        {
            Intent intentHistory = new Intent(SingleChatSettingActivity.this, ChatHistoryActivity.class);
            Bundle bundleHistory = new Bundle();
            bundleHistory.putParcelable(CHAT_INFO_MODEL, mChatInfoModel);
            intentHistory.putExtras(bundleHistory);
            // SINGLE_TOP reuses a ChatHistoryActivity that is already on top of the task instead
            // of stacking a second one.
            intentHistory.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intentHistory);
        }
        else if (id == R.id.tv_chat_quit_group)
        {
            new MyAlertDialog().showAlertDialog(SingleChatSettingActivity.this,
                    "", "是否要删除聊天？", "确定",
                    new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // The local record is deleted by chat id and own user id before
                            // TYPE_R_USER_OUT_CHAT is posted with that chat id. This lets
                            // subscribers drop the chat, and then this screen closes.
                            String ChatID = mChatInfoModel.getChatId();
                            ChatSqlIoUtils
                                    .getInstance(SingleChatSettingActivity.this)
                                    .delChatModel(ChatID,mChatInfoModel.getSelfUserId());
                            EventBus.getDefault()
                                    .post(new EventData<>(ChatID,
                                            "TYPE_R_USER_OUT_CHAT"));
                            finish();
                        }
                    }).show();
        } else if (id == R.id.tv_report){
            startActivity(new Intent(this,ReportActivity.class));
        }
    }

    /**
     * 设置免打扰或取消免打扰
     *
     * @param setChatQuietUrl 设置免打扰网络请求地址
     * @param isDontdisturb   免打扰？
     */
    private void setCancleOrDontDisturb(String setChatQuietUrl, final boolean isDontdisturb)
    {
        // Without a model there is no chat id to send, so no request is made and the checkbox
        // keeps the user's new state.
        if (mChatInfoModel == null) {
            return;
        }
        try
        {
            SetChatQuietModel setChatQuietModel = new SetChatQuietModel();
            setChatQuietModel.setChatId(mChatInfoModel.getChatId());
            setChatQuietModel.setChatStudentId(mChatInfoModel.getChatStudentId());
            // For example, a checked box sends isQuiet 1 and an unchecked box sends 0, matching
            // the meaning used in initData.
            setChatQuietModel.setIsQuiet(isDontdisturb ? 1 : 0);
            setChatQuietModel.setUserId(mChatInfoModel.getSelfUserId());
            String jsonString = new Gson().toJson(setChatQuietModel);
            RequestParams params = new RequestParams();
            // The JSON is sent as a UTF-8 body; the checked encoding exception from this
            // constructor is handled by the catch below.
            StringEntity entitys = new StringEntity(jsonString, "UTF-8");
            params.setBodyEntity(entitys);
            new HttpUtil().sendToKenPostAsyncRequest(setChatQuietUrl, params,
                    new RequestCallBack<String>()
                    {

                        @Override
                        public void onSuccess(ResponseInfo<String> result)
                        {
                            HttpResultModel resultModel = new HttpResultModel(result.result.trim());
                            // Both status 1 and data equal to "true" are needed before anything is
                            // stored locally. Status 1 with any other data reverts the box
                            // silently with no toast, while any other status shows a toast and
                            // reverts.
                            if (resultModel.getResponseStatus() == 1)
                            {
                                if (resultModel.getData().equals("true"))
                                {
                                    // Stores the same 1 or 0 that was sent, so the local chat list
                                    // agrees with the server, and then notifies subscribers by
                                    // chat id.
                                    ChatSqlIoUtils.getInstance(SingleChatSettingActivity.this)
                                            .updateQuietChat(mChatInfoModel.getChatId(), isDontdisturb ? 1 : 0);
                                    EventBus.getDefault().post(new EventData<String>(mChatInfoModel.getChatId(),
                                            "TYPE_CHAT_CUSTOMIZE_DO_NOT_DISTURB"));
                                }
                                else
                                {
                                    // Reverting to !isDontdisturb restores the state the box had
                                    // before the tap.
                                    mTvChatDisturb.setChecked(!isDontdisturb);
                                }
                            }
                            else
                            {
                                ToastUtils.shortToastMessage("设置失败");
                                mTvChatDisturb.setChecked(!isDontdisturb);
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s)
                        {
                            ToastUtils.showErrorToast();
                            // On a transport failure a generic error toast is shown and the box
                            // goes back to its pre-tap state.
                            mTvChatDisturb.setChecked(!isDontdisturb);
                        }
                    });
        }
        catch (UnsupportedEncodingException e)
        {
            // If encoding fails, the stack trace is printed, no request is sent, and the checkbox
            // keeps the tapped state.
            e.printStackTrace();
        }
    }
}
