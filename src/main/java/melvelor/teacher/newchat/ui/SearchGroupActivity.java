/*
 * Lets the user filter a list of group chats, received through the launching Intent, by chat name,
 * and then open the one they pick. It shares the contact search layout, and each text edit
 * rebuilds contactLists from searchContactLists and shows either the adapter's rows or an
 * empty-result label. Picking a group makes sure a local chat record exists for it, creating or
 * restoring one, then closes other chat screens, opens ChatActivity and finishes this screen.
 */
package melvelor.teacher.newchat.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.txt.ClearEditText;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.ActivityCollector;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.utils.KeyBoardUtils;
import melvelor.teacher.newchat.adapter.PhoneGroupSearchAdapter;
import melvelor.teacher.newchat.dal.ChatSqlIoUtils;
import melvelor.teacher.newchat.model.ChatInfoModel;
import melvelor.teacher.swipeback.BaseActivityNoSwipeBack;

import java.util.ArrayList;

/**
 * 群聊搜索
 */
public class SearchGroupActivity extends BaseActivityNoSwipeBack implements View.OnClickListener, PhoneGroupSearchAdapter.ItemGroupClickListener {
    private ClearEditText mEtSearchContacts;
    private TextView mTvCancleSearch;
    private RecyclerView mRecyclerviewSearchContacts;
    private TextView mSearchEmpty;
    private PhoneGroupSearchAdapter contactAdapter;
    public static final String CONTACT_LISTS = "contact_lists";
    /**
     * The filtered subset on display; it starts empty, so nothing shows until the user types.
     */
    private ArrayList<ChatInfoModel> contactLists = new ArrayList<>();
    /**
     * The full set of group chats to search, taken from the CONTACT_LISTS extra when the Intent
     * carries extras.
     */
    private ArrayList<ChatInfoModel> searchContactLists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_contacts);
        initView();
        initData();
    }

    private void initView() {
        mEtSearchContacts = (ClearEditText) findViewById(R.id.et_search_contacts);
        mTvCancleSearch = (TextView) findViewById(R.id.tv_cancle_search);
        mRecyclerviewSearchContacts = (RecyclerView) findViewById(R.id.recyclerview_search_contacts);
        mSearchEmpty = (TextView) findViewById(R.id.search_empty);
        mTvCancleSearch.setOnClickListener(this);
        // A touch on the results hides the keyboard; returning false lets the RecyclerView still
        // scroll and deliver row taps.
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
                // An empty search shows an empty list with the empty-result label hidden.
                if (editable.length() > 0)
                    filtDatas(editable);
                else {
                    contactLists.clear();
                    contactAdapter.addModels(contactLists);
                    mRecyclerviewSearchContacts.setVisibility(View.VISIBLE);
                    mSearchEmpty.setVisibility(View.GONE);
                }
            }

        });

    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // No type value is read here; the group adapter takes only the list.
            searchContactLists = bundle.getParcelableArrayList(CONTACT_LISTS);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerviewSearchContacts.setLayoutManager(layoutManager);
        mRecyclerviewSearchContacts.setHasFixedSize(true);
        contactAdapter = new PhoneGroupSearchAdapter(this);
        mRecyclerviewSearchContacts.setAdapter(contactAdapter);
        contactAdapter.addModels(contactLists);
        contactAdapter.setOnChatClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // These two dialog ids do nothing on this screen; only the cancel text acts, closing
            // the keyboard and then finishing.
            case R.id.btn_chat_send_message:
                break;
            case R.id.img_chat_dialog_close:
                break;
            case R.id.tv_cancle_search:
                KeyBoardUtils.closeKeybord(mEtSearchContacts, this);
                finish();
                break;
        }
    }

    private void filtDatas(Editable editable) {
        String filterStr = editable.toString();
        if (TextUtils.isEmpty(filterStr)) {
            contactLists.clear();
            isEmpty();
        } else {
            contactLists.clear();
            // Matching is a case-sensitive substring test on the chat name; for example, "Math"
            // matches "Math 3" but not "math club".
            for (ChatInfoModel model : searchContactLists) {
                if (model.getChatName().contains(filterStr)) {
                    contactLists.add(model);
                }
            }
            if (contactAdapter != null)
                contactAdapter.addModels(contactLists);
            isEmpty();
        }
    }

    private void isEmpty() {
        // With zero matches, the list is hidden and the empty label is shown; the adapter keeps
        // its previous rows.
        if (contactLists != null && contactLists.size() > 0) {
            contactAdapter.addModels(contactLists);
            mRecyclerviewSearchContacts.setVisibility(View.VISIBLE);
            mSearchEmpty.setVisibility(View.GONE);
        } else {
            mRecyclerviewSearchContacts.setVisibility(View.GONE);
            mSearchEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void itemChatClick(ChatInfoModel model) {
        if (model == null)
            return;
        selChatUserGoChat(model);

    }

    private void selChatUserGoChat(ChatInfoModel chatInfoModel) {
        if (chatInfoModel == null)
            return;
        // The picked model already holds the chat info, so a missing local record is filled by
        // inserting that model, with no server request.
        if (!ChatSqlIoUtils.getInstance(this).isChatThereLocal(chatInfoModel.getChatId(), chatInfoModel.getSelfUserId())) {
            ChatSqlIoUtils.getInstance(this).insertChat(chatInfoModel);
            //刷新聊天列表
            EventBus.getDefault().post(new EventData<>("TYPE_CHAT_ADD"));
            goToChatActivity(chatInfoModel);
        } else {
            // A locally deleted chat is restored, then opened with the picked model instead of one
            // reloaded from the database.
            if (ChatSqlIoUtils.getInstance(this).isChatThereLocalDel(chatInfoModel.getChatId(), chatInfoModel.getSelfUserId()))
                ChatSqlIoUtils.getInstance(this).recoveryChatIsDel(chatInfoModel.getChatId(), chatInfoModel.getSelfUserId());
            goToChatActivity(chatInfoModel);
        }
    }


    private void goToChatActivity(ChatInfoModel chatInfoModel) {
        //通知其他聊天界面关闭
        ActivityCollector.finishChatActivity();
        Intent intent = new Intent(this, ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("CHAT_INFO_MODEL", chatInfoModel);
        intent.putExtras(bundle);
        //通知聊天列表界面关闭
        EventBus.getDefault().post(new EventData<>("TYPE_CHAT_UI_FINISH"));
        startActivity(intent);
        // Finishing stops back navigation from the chat from returning to this search.
        finish();
    }


}
