/*
 * Shows all members of a group chat in a five-column pull-to-refresh grid, and lets the user open
 * a member's profile dialog and start a one-to-one chat from it. The group's ChatInfoModel arrives
 * as a Parcelable extra under CHAT_INFO_MODEL. Its chat id drives both the first load and every
 * pull refresh through getGroupChatUserList, whose parsed members fill the adapter and the title
 * count. Tapping a grid item stores the member in selChatUserModel and shows one reused dialog.
 * The dialog's send button leads to selChatUserGoChat, which finds or creates the private chat
 * locally or on the server, then replaces this screen with ChatActivity.
 */
package melvelor.teacher.newchat.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.ActivityCollector;
import melvelor.teacher.common.DialogUtils;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.widget.ImageViewPlus;
import melvelor.teacher.newchat.adapter.GroupInfoRecyclerAdapter;
import melvelor.teacher.newchat.dal.ChatSqlIoUtils;
import melvelor.teacher.newchat.method.ChatMethod;
import melvelor.teacher.newchat.model.ChatInfoModel;
import melvelor.teacher.newchat.model.ChatUserModel;
import melvelor.teacher.swipeback.ToolBarDefaultActivity;

import java.util.ArrayList;

/**
 * description:查看所有群成员
 */

public class AllGroupMembersActivity extends ToolBarDefaultActivity implements View.OnClickListener, GroupInfoRecyclerAdapter.onClickItemListener {


    private XRecyclerView mXRecyclerView;
    private GroupInfoRecyclerAdapter mGroupInfoRecyclerAdapter;
    /**
     * Key for the group's ChatInfoModel in this screen's extras; goToChatActivity reuses it when
     * passing the private chat to ChatActivity.
     */
    public static final String CHAT_INFO_MODEL = "CHAT_INFO_MODEL";
    private ChatInfoModel mChatInfoModel;
    /**
     * Set by clickItemListen and read by selChatUserGoChat, so the send button always acts on the
     * member whose dialog was opened last; null clears it.
     */
    private ChatUserModel selChatUserModel;                 //查看的用户信息弹框对象
    /**
     * Built once by showDialog and reused; the view fields below belong to its layout and are null
     * until the first dialog is shown.
     */
    private AlertDialog dialog;
    private ImageViewPlus mImgChatHeader;
    private TextView mTvChatContactsInfoName;
    private TextView mTvChatContactsInfoPhone;
    private TextView tvClassName;
    private Button mBtnChatSendMessage;
    private ImageView mImgChatDialogClose;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_group_members);
        // initView must run first: it creates the adapter and recycler that initData's request
        // fills when its response arrives.
        initView();
        initData();
    }

    private void initView() {
        mXRecyclerView = findViewById(R.id.recycler_all_members);
        // Five members per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        mXRecyclerView.setLayoutManager(layoutManager);
        mXRecyclerView.setHasFixedSize(true);
        // Returning true lets a changed item be rebound in its existing holder, rather than
        // cross-fading between an old and a new holder.
        DefaultItemAnimator noAlphaItemAnimator = new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
                return true;
            }
        };
        mXRecyclerView.setItemAnimator(noAlphaItemAnimator);
        mXRecyclerView.setRefreshProgressStyle(22);
        mXRecyclerView.setLoadingMoreProgressStyle(22);
        mXRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // Only pull-to-refresh is active; the whole list is fetched in one request, so onLoadMore
        // stays empty.
        mXRecyclerView.setLoadingMoreEnabled(false);
        mXRecyclerView.setPullRefreshEnabled(true);
        mGroupInfoRecyclerAdapter = new GroupInfoRecyclerAdapter(this);
        mGroupInfoRecyclerAdapter.setOnClickItemListener(this);
        mGroupInfoRecyclerAdapter.setAll(true);
        mXRecyclerView.setAdapter(mGroupInfoRecyclerAdapter);
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refetches with the chat id that initData read from the extras.
                String webUrl = ChatMethod.getChatGroupUserList(mChatInfoModel.getChatId());
                getGroupChatUserList(webUrl);
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras or no model, nothing is requested, and the grid and title stay empty.
        if (bundle != null) {
            mChatInfoModel = bundle.getParcelable(CHAT_INFO_MODEL);
            if (mChatInfoModel != null) {
                String webUrl = ChatMethod.getChatGroupUserList(mChatInfoModel.getChatId());//获取该群所有成员列表
                getGroupChatUserList(webUrl);
            }
        }
    }

    /**
     * 获取这个群聊天的好友列表 包括了家长和老师
     */
    private void getGroupChatUserList(String webUrl) {
        HttpUtil util = new HttpUtil();
        util.sendTokenGetAsyncRequest(webUrl, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Ends the refresh spinner before the body is checked, so it also stops on a bad
                // status; onFailure does the same.
                mXRecyclerView.refreshComplete();
                HttpResultModel hrm = new HttpResultModel(responseInfo.result);
                // Status 1 is the only success case; any other status shows the generic error
                // toast.
                if (hrm.getResponseStatus() == 1) {
                    GsonBuilder builder = new GsonBuilder();
                    // The adapter is registered for every String field of ChatUserModel during
                    // this parse.
                    builder.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = builder.create();
                    ArrayList<ChatUserModel> models = gson.fromJson(hrm.getData(),
                            new TypeToken<ArrayList<ChatUserModel>>() {
                            }.getType());
                    // A null or empty list changes nothing, so the title keeps its earlier text.
                    if (models != null && models.size() > 0) {
                        setFixedMemberModels(models);
                    }
                } else {
                    ToastUtils.showErrorToast();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorToast();
                mXRecyclerView.refreshComplete();
            }
        });
    }

    private void setFixedMemberModels(ArrayList<ChatUserModel> models) {
        // The count is the size of the list just received, e.g. 12 members give "群成员  (12人)".
        mTxtTitle.setText("群成员" + "  (" + models.size() + "人)");
        if (mGroupInfoRecyclerAdapter != null)
            mGroupInfoRecyclerAdapter.addModels(models);
    }

    /**
     * 聊天用户的信息对话框
     *
     * @param chatUserModel
     */
    private void showDialog(ChatUserModel chatUserModel, boolean self) {
        // Only the first call inflates the layout and looks up the views; later calls only rebind
        // them to the new member.
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.chat_custom_alertdialog_view, null);
            View viewReport = view.findViewById(R.id.tv_report);
            viewReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed first so it is not left behind ReportActivity.
                    closeDialog();
                    startActivity(new Intent(AllGroupMembersActivity.this, ReportActivity.class));
                }
            });
            mImgChatHeader = (ImageViewPlus) view.findViewById(R.id.img_chat_header);
            mTvChatContactsInfoName = (TextView) view.findViewById(R.id.tv_chat_contacts_info_name);
            mTvChatContactsInfoPhone = (TextView) view.findViewById(R.id.tv_chat_contacts_info_phone);
            mBtnChatSendMessage = (Button) view.findViewById(R.id.btn_chat_send_message);
            mImgChatDialogClose = (ImageView) view.findViewById(R.id.img_chat_dialog_close);
            tvClassName = (TextView) view.findViewById(R.id.tv_chat_contacts_info_class_name);
            builder.setView(view);
            dialog = builder.create();
            // Not cancelable by back or an outside touch; it closes through the close image, the
            // report view or a send.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        // For the user's own entry, the send-message button is hidden, since there is no chat with
        // oneself.
        if (self) {
            mBtnChatSendMessage.setVisibility(View.GONE);
        } else {
            mBtnChatSendMessage.setVisibility(View.VISIBLE);
        }
        dialog.show();
        // Window attributes are applied after show(), once the dialog's window is displayed.
        DialogUtils.setDialogWindowAttr(dialog, this, 320);
        ImageLoaderEngine.getInstance().displayImage(chatUserModel.getUserPhoto(), mImgChatHeader);
        mTvChatContactsInfoName.setText(chatUserModel.getUserName());
        // A null or empty phone shows the "暂无手机号" text instead of a number.
        if (chatUserModel.getPhone() != null && chatUserModel.getPhone().length() > 0) {
            mTvChatContactsInfoPhone.setText(chatUserModel.getPhone());
            mTvChatContactsInfoPhone.setVisibility(View.VISIBLE);
        } else {
            mTvChatContactsInfoPhone.setText("暂无手机号");
        }
        // The class name appears only for user type 1 with a non-empty class name; every other
        // case hides it, so a value from an earlier member never stays on screen.
        if (chatUserModel.getUserType() == 1) {
            if (!TextUtils.isEmpty(chatUserModel.getClassName())) {
                tvClassName.setVisibility(View.VISIBLE);
                tvClassName.setText(chatUserModel.getClassName());
            } else {
                tvClassName.setVisibility(View.GONE);
            }
        } else {
            tvClassName.setVisibility(View.GONE);
        }
        // Listeners are set again on each show; they all point to this activity's onClick.
        mTvChatContactsInfoPhone.setOnClickListener(this);
        mBtnChatSendMessage.setOnClickListener(this);
        mImgChatDialogClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_chat_send_message:
                selChatUserGoChat();
                break;
            case R.id.img_chat_dialog_close:
                closeDialog();
                break;
        }
    }

    /**
     * 选中了好友 之 跳转到单聊
     */
    private void selChatUserGoChat() {
        // The dialog is closed before the null checks, so a send always dismisses it even when
        // nothing opens.
        closeDialog();
        if (selChatUserModel == null)
            return;
        if (mChatInfoModel == null)
            return;
        // Looks up an existing private chat between the selected member and the current user in
        // the local database.
        boolean flag =
                ChatSqlIoUtils.getInstance(this).
                        isChatThereLocal(selChatUserModel.getChatUserId(), mChatInfoModel.getSelfUserId());
        // No local chat: the server builds it, and the result is stored locally before the chat
        // screen opens.
        if (!flag) {
            String webUrl = ChatMethod.getChatInfo(selChatUserModel.getChatUserId(), selChatUserModel.getChatStudentId(), mChatInfoModel.getSelfUserId());
            HttpUtil util = new HttpUtil();
            util.sendTokenGetAsyncRequest(webUrl, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    HttpResultModel hrm = new HttpResultModel(responseInfo.result);
                    if (hrm.getResponseStatus() == 1) {
                        GsonBuilder builder = new GsonBuilder();
                        builder.registerTypeAdapter(String.class, new StringNullAdapter());
                        Gson gson = builder.create();
                        ChatInfoModel serverModel = gson.fromJson(hrm.getData(), ChatInfoModel.class);
                        if (serverModel != null) {
                            ChatSqlIoUtils.getInstance(AllGroupMembersActivity.this).insertChat(serverModel);
                            // Sent after the insert, so subscribers that reload chats from the
                            // database see the new one.
                            EventBus.getDefault().post(
                                    new EventData<>("TYPE_CHAT_ADD"));
                            goToChatActivity(serverModel);
                        }
                        // A status of 1 with data that parses to null shows the same failure toast
                        // as a bad status.
                        if (serverModel == null) {
                            ToastUtils.shortToastMessage("初始化会话失败");
                        }
                    } else {
                        ToastUtils.shortToastMessage("初始化会话失败");
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtils.showErrorToast();
                }
            });
        } else {
            boolean flagChatDel =
                    ChatSqlIoUtils.getInstance(this).isChatThereLocalDel(selChatUserModel.getChatUserId(), mChatInfoModel.getSelfUserId());
            // The chat exists but is marked deleted, so it is restored before it is read back and
            // opened.
            if (flagChatDel) {
                ChatSqlIoUtils.getInstance(this).recoveryChatIsDel(selChatUserModel.getChatUserId(), mChatInfoModel.getSelfUserId());
            }
            // Looked up by the member's id alone, whereas the two checks above also use the
            // current user's id.
            ChatInfoModel localChatInfoModel = ChatSqlIoUtils.getInstance(AllGroupMembersActivity.this).getLocalChat(selChatUserModel.getChatUserId());
            if (localChatInfoModel != null) {
                EventBus.getDefault().post(
                        new EventData<>("TYPE_CHAT_ADD"));
                goToChatActivity(localChatInfoModel);
            }

        }
    }


    private void goToChatActivity(ChatInfoModel chatInfoModel) {
        // Closes any open chat screen first, so only the new one stays open.
        ActivityCollector.finishChatActivity();
        Intent intent = new Intent(this, ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(CHAT_INFO_MODEL, chatInfoModel);
        intent.putExtras(bundle);
        startActivity(intent);
        // This screen is finished, so backing out of the chat does not return to the member grid.
        finish();
    }

    private void closeDialog() {
        // Skips dismissing while the activity is finishing, when the dialog's window may already
        // be going away.
        if (!isFinishing()) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void clickItemListen(ChatUserModel obj) {
        try {
            if (obj == null) {
                // A null item clears the selection, so a later send does nothing.
                selChatUserModel = null;
                return;
            }
            selChatUserModel = obj;
            boolean self = true;
            // The member is the current user when their chat user id equals the teacher id held in
            // GlobalVariable.
            if (!obj.getChatUserId().equals(GlobalVariable.getGlobalVariable().getTeacherId())) {
                self = false;
            }
            showDialog(obj, self);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
