/*
 * Lets the user filter a contact list, received through the launching Intent, by name, and then
 * open a chat with the contact they pick. Each text edit rebuilds contactLists from
 * searchContactLists and hands it to PhoneContactAdapter, switching between the list and an
 * empty-result label. Tapping a row stores the contact in mChatUserModel and shows a reusable
 * dialog, and the dialog's buttons come back through onClick. Starting a chat first looks for a
 * local chat record and only asks the server for one when none exists, then opens ChatActivity and
 * finishes this screen.
 */
package melvelor.teacher.newchat.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.GsonBuilder;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.txt.ClearEditText;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.ActivityCollector;
import melvelor.teacher.common.DialogUtils;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.PhoneUtils;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.KeyBoardUtils;
import melvelor.teacher.common.widget.ImageViewPlus;
import melvelor.teacher.newchat.adapter.PhoneContactAdapter;
import melvelor.teacher.newchat.dal.ChatSqlIoUtils;
import melvelor.teacher.newchat.method.ChatMethod;
import melvelor.teacher.newchat.model.ChatInfoModel;
import melvelor.teacher.newchat.model.ChatUserModel;

import java.util.ArrayList;

/**
 * 通讯录用户搜索
 */
public class SearchContactsActivity extends BaseActivity implements View.OnClickListener, PhoneContactAdapter.ItemChatClickListener, PhoneContactAdapter.ItemCallPhoneClickListener {
    private ClearEditText mEtSearchContacts;
    private TextView mTvCancleSearch;
    private RecyclerView mRecyclerviewSearchContacts;
    private TextView mSearchEmpty;
    private PhoneContactAdapter contactAdapter;
    /**
     * Built once by showDialog and reused for every contact tapped, together with the view fields
     * below it that point into its layout.
     */
    AlertDialog dialog;
    ImageViewPlus mImgChatHeader;
    TextView mTvChatContactsInfoName;
    TextView mTvChatContactsInfoPhone;
    Button mBtnChatSendMessage;
    ImageView mImgChatDialogClose;
    private TextView tvClassName;
    public static final String SEARCH_TYPE = "search_type";
    public static final String CONTACT_LISTS = "contact_lists";
    /**
     * The filtered subset currently shown; it starts empty, so the list is blank until the user
     * types.
     */
    ArrayList<ChatUserModel> contactLists = new ArrayList<>();
    /**
     * The full list to search, replaced in initData by the list passed in under CONTACT_LISTS.
     */
    ArrayList<ChatUserModel> searchContactLists = new ArrayList<>();
    /**
     * The contact last tapped in the list; the dialog's send, phone and close actions all read it.
     */
    private ChatUserModel mChatUserModel;
    private String roomModelId, mHeader, mContactName, mRouteKey, mGroupId;
    /**
     * mType is read from SEARCH_TYPE and passed to the adapter with each full refresh; it stays 0
     * when no extras were sent.
     */
    private int mType, mExchangeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_contacts);
        // initView must run before initData, because initData configures the RecyclerView that
        // initView looks up; the text watcher also uses the adapter created in initData, but it
        // fires only on later edits.
        initView();
        initData();
    }

    private void initView() {
        mEtSearchContacts = (ClearEditText) findViewById(R.id.et_search_contacts);
        mTvCancleSearch = (TextView) findViewById(R.id.tv_cancle_search);
        mRecyclerviewSearchContacts = (RecyclerView) findViewById(R.id.recyclerview_search_contacts);
        mSearchEmpty = (TextView) findViewById(R.id.search_empty);
        mTvCancleSearch.setOnClickListener(this);
        // Any touch on the results hides the soft keyboard, and returning false leaves the touch
        // to the RecyclerView so scrolling and row clicks still work.
        mRecyclerviewSearchContacts.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                //隐藏软键盘
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                return false;
            }
        });
        mEtSearchContacts.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable editable) {
                // Clearing the search text empties the list but keeps it visible instead of
                // showing the empty-result label.
                if (editable.length() > 0) {
                    filtDatas(editable);
                } else {
                    contactLists.clear();
                    contactAdapter.addModels(contactLists, mType);
                    mRecyclerviewSearchContacts.setVisibility(View.VISIBLE);
                    mSearchEmpty.setVisibility(View.GONE);
                }
            }

        });

    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // When extras are present this replaces the default empty list with whatever list the
            // caller sent.
            searchContactLists = bundle.getParcelableArrayList(CONTACT_LISTS);
            mType = bundle.getInt(SEARCH_TYPE);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerviewSearchContacts.setLayoutManager(layoutManager);
        mRecyclerviewSearchContacts.setHasFixedSize(true);
        contactAdapter = new PhoneContactAdapter(this, false);
        mRecyclerviewSearchContacts.setAdapter(contactAdapter);
        contactAdapter.addModels(contactLists, mType);
        contactAdapter.setCallPhoneClickListener(this);
        // The activity receives both row actions, chat and call, from the adapter.
        contactAdapter.setOnChatClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // These first three ids belong to the dialog's views, which showDialog registers with
            // this same listener.
            case R.id.btn_chat_send_message:
                selChatUserGoChat();
                break;
            case R.id.img_chat_dialog_close:
                closeDialog();
                break;
            case R.id.tv_chat_contacts_info_phone:
                // Dials only when the chosen contact has a non-empty phone number, but the dialog
                // is dismissed in either case.
                if (mChatUserModel != null && mChatUserModel.getPhone() != null && mChatUserModel.getPhone().length() > 0)
                    PhoneUtils.callPhone(this, mChatUserModel.getPhone());
                if (dialog != null)
                    dialog.dismiss();
                break;
            case R.id.tv_cancle_search:
                KeyBoardUtils.closeKeybord(mEtSearchContacts, this);
                finish();
                break;
        }
    }

    private void selChatUserGoChat() {
        // The dialog is closed before any lookup, so failed requests leave the user on the search
        // list.
        closeDialog();
        if (mChatUserModel == null)
            return;
        // The local check uses the pair (chat user id, own user id); only when no record exists
        // does the chat info come from the server.
        if (!ChatSqlIoUtils.getInstance(this).isChatThereLocal(mChatUserModel.getChatUserId(), mChatUserModel.getSelfUserId())) {
            String topic = ChatMethod.getChatInfo(mChatUserModel.getChatUserId(), mChatUserModel.getChatStudentId(), mChatUserModel.getSelfUserId());
            HttpUtil httpUtil = new HttpUtil();
            httpUtil.sendTokenGetAsyncRequest(topic, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> info) {
                    HttpResultModel model = new HttpResultModel(info.result);
                    // A status of 1 means success; the data string is then parsed with Gson, using
                    // StringNullAdapter for every String field.
                    if (model.getResponseStatus() == 1) {
                        GsonBuilder gsonb = new GsonBuilder();
                        gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
                        ChatInfoModel chatInfoModel = gsonb.create().fromJson(model.getData(), ChatInfoModel.class);
                        if (chatInfoModel != null) {
                            // The new chat is stored locally before the chat list is told to
                            // refresh, so the refresh can find it.
                            ChatSqlIoUtils.getInstance(SearchContactsActivity.this).insertChat(chatInfoModel);
                            //刷新聊天列表
                            EventBus.getDefault().post(new EventData<>("TYPE_CHAT_ADD"));
                            goToChatActivity(chatInfoModel);
                        }
                        if (chatInfoModel == null)
                            ToastUtils.shortToastMessage("初始化会话失败");
                    } else
                        ToastUtils.shortToastMessage("初始化会话失败");
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtils.showErrorToast();
                }
            });
        } else {
            // A chat that exists locally but is marked deleted is restored first, so that it shows
            // in the chat list again.
            if (ChatSqlIoUtils.getInstance(this).isChatThereLocalDel(mChatUserModel.getChatUserId(), mChatUserModel.getSelfUserId()))
                ChatSqlIoUtils.getInstance(this).recoveryChatIsDel(mChatUserModel.getChatUserId(), mChatUserModel.getSelfUserId());
            // This is loaded by chat user id alone; if it comes back null, nothing further happens
            // and the screen stays open.
            ChatInfoModel chatInfoModel = ChatSqlIoUtils.getInstance(this).getLocalChat(mChatUserModel.getChatUserId());
            if (chatInfoModel != null) {
                //刷新聊天列表
                EventBus.getDefault().post(new EventData<>("TYPE_CHAT_ADD"));
                goToChatActivity(chatInfoModel);
            }
        }
    }


    private void goToChatActivity(ChatInfoModel chatInfoModel) {
        //通知其他聊天界面关闭
        ActivityCollector.finishChatActivity();
        Intent intent = new Intent(this, ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("CHAT_INFO_MODEL", chatInfoModel);
        intent.putExtras(bundle);
        startActivity(intent);
        // Finishing here means pressing back from the chat does not return to the search screen.
        finish();
    }

    private void closeDialog(){
        // The dialog is only dismissed while the activity is not finishing.
        if (!isFinishing()){
            if (dialog!=null) dialog.dismiss();
        }
    }

    /**
     * Matching is a case-sensitive substring test on the user name; for example, "Li" matches "Li
     * Lei" but not "lily".
     */
    private void filtDatas(Editable editable) {
        String filterStr = editable.toString();
        if (TextUtils.isEmpty(filterStr)) {
            contactLists.clear();
            isEmpty();
        } else {
            contactLists.clear();
            for (ChatUserModel model : searchContactLists) {
                if (model.getUserName().contains(filterStr)) {
                    contactLists.add(model);
                }
            }
            if (contactAdapter != null)
                contactAdapter.addModels(contactLists, 0);
            isEmpty();
        }
    }

    private void isEmpty() {
        // With no matches, the list is hidden and the empty label is shown instead; the adapter
        // keeps its previous rows.
        if (contactLists != null && contactLists.size() > 0) {
            contactAdapter.addModels(contactLists, mType);
            mRecyclerviewSearchContacts.setVisibility(View.VISIBLE);
            mSearchEmpty.setVisibility(View.GONE);
        } else {
            mRecyclerviewSearchContacts.setVisibility(View.GONE);
            mSearchEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void itemCallPhoneClick(ChatUserModel model) {
        if (model != null && model.getPhone() != null && model.getPhone().length() > 0)
            PhoneUtils.callPhone(this, model.getPhone());
    }

    @Override
    public void itemChatClick(ChatUserModel model) {
        // The contact is stored before the dialog opens, because the dialog's buttons act on
        // mChatUserModel and not on this argument.
        mChatUserModel = model;
        showDialog(model);
        KeyBoardUtils.closeKeybord(mEtSearchContacts, this);
    }

    private void showDialog(ChatUserModel model) {
        // The dialog and its views are built only once; later calls skip this block and only
        // refill the fields below.
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // 获取布局
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View mView = inflater.inflate(R.layout.chat_custom_alertdialog_view, null);
            View tvReport = mView.findViewById(R.id.tv_report);
            tvReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeDialog();
                    Intent intent = new Intent(SearchContactsActivity.this, ReportActivity.class);
                    startActivity(intent);
                }
            });
            mImgChatHeader = (ImageViewPlus) mView.findViewById(R.id.img_chat_header);
            mTvChatContactsInfoName = (TextView) mView.findViewById(R.id.tv_chat_contacts_info_name);
            mTvChatContactsInfoPhone = (TextView) mView.findViewById(R.id.tv_chat_contacts_info_phone);
            mBtnChatSendMessage = (Button) mView.findViewById(R.id.btn_chat_send_message);
            mImgChatDialogClose = (ImageView) mView.findViewById(R.id.img_chat_dialog_close);
            tvClassName = (TextView) mView.findViewById(R.id.tv_chat_contacts_info_class_name);
            builder.setView(mView);
            dialog = builder.create();
            // The dialog cannot be cancelled with back or an outside touch, so it closes only
            // through its close, send, phone or report actions.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
        // The window attributes are applied after show().
        DialogUtils.setDialogWindowAttr(dialog, this, 320);
        ImageLoaderEngine.getInstance().displayImage(model.getChatUserId(), mImgChatHeader);
        mTvChatContactsInfoName.setText(model.getUserName());
        //设置手机号显示
        if (model.getPhone() != null && model.getPhone().length() > 0) {
            mTvChatContactsInfoPhone.setText(model.getPhone());
            mTvChatContactsInfoPhone.setVisibility(View.VISIBLE);
        } else {
            mTvChatContactsInfoPhone.setText("暂无手机号");
        }
        //设置班级显示
        if (model.getUserType() == 1) {
            if (model.getClassName() != null && model.getClassName().length() > 0) {
                tvClassName.setVisibility(View.VISIBLE);
                tvClassName.setText(model.getClassName());
            } else
                tvClassName.setVisibility(View.GONE);
        } else
            tvClassName.setVisibility(View.GONE);
        // The listeners are set on every call; they all point to this activity, so setting them
        // again has the same effect.
        mTvChatContactsInfoPhone.setOnClickListener(this);
        mBtnChatSendMessage.setOnClickListener(this);
        mImgChatDialogClose.setOnClickListener(this);
    }
}
