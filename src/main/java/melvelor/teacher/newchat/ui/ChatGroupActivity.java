/*
 * Lists the teacher's group chats fetched from the server, with a search header that opens a
 * search screen over the last loaded list. Loading starts in onCreate and again on each pull to
 * refresh. Each success with rows replaces the copy kept for search, while an empty answer hides
 * the list and shows an empty message. An event bus message TYPE_CHAT_UI_FINISH closes the screen
 * while it is registered, between onCreate and onDestroy.
 */
package melvelor.teacher.newchat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.newchat.adapter.ChatGroupAdapter;
import melvelor.teacher.newchat.method.ChatMethod;
import melvelor.teacher.newchat.model.ChatInfoModel;
import melvelor.teacher.swipeback.ToolBarDefaultActivity;

import java.util.ArrayList;

/**
 * @ClassName: ChatGroupActivity
 * @Description: 群聊调转页面
 */
public class ChatGroupActivity extends ToolBarDefaultActivity implements View.OnClickListener {

    private ChatGroupAdapter mChatGroupAdpater;

    private XRecyclerView mRecyclerView;
    private TextView tvEmpty;
    /**
     * Copy of the last non-empty answer, sent to search under the contact_lists extra; it is empty
     * until the first rows arrive, so an early tap sends an empty list.
     */
    private ArrayList<ChatInfoModel> mChatInfoModels = new ArrayList();

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // Registered before the view is built and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_chat_group);
        initView();
        initData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(EventData eventData) {

        switch (eventData.getStrNet()) {
            // Lets other screens close this one by posting this type string.
            case "TYPE_CHAT_UI_FINISH":
                finish();
                break;
            default:
                break;
        }
    }


    private void initView() {

        mRecyclerView = findViewById(R.id.recyclerview_contacts_chat_group);
        tvEmpty = findViewById(R.id.chat_group_empty);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // Returning true makes change animations reuse the same ViewHolder instead of cross-fading
        // a copy of the row.
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
                return true;
            }
        };
        mRecyclerView.setItemAnimator(itemAnimator);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(22);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);

        // Inflated against the content view only for layout parameters, with attach false, then
        // added as a list header so it scrolls with the rows.
        View view = LayoutInflater.from(this).inflate(R.layout.contacts_chat_group_header, (ViewGroup) findViewById(android.R.id.content), false);
        LinearLayout llContactsSearch = view.findViewById(R.id.ll_chat_search);
        llContactsSearch.setOnClickListener(this);
        mRecyclerView.addHeaderView(view);
        // Only pull to refresh is used; loading more is off, so onLoadMore is left empty.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(true);
        mChatGroupAdpater = new ChatGroupAdapter(this);
        mRecyclerView.setAdapter(mChatGroupAdpater);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getUserGroupList(GlobalVariable.getGlobalVariable().getTeacherId());
            }

            @Override
            public void onLoadMore() {

            }
        });

        mTxtTitle.setText("群组");
    }

    private void initData() {
        getUserGroupList(GlobalVariable.getGlobalVariable().getTeacherId());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_chat_search) {
            Intent intent = new Intent(this, SearchGroupActivity.class);
            Bundle mBundle = new Bundle();
            // The list travels as a parcelable array list under contact_lists, which requires
            // ChatInfoModel to be Parcelable.
            mBundle.putParcelableArrayList("contact_lists", mChatInfoModels);
            intent.putExtras(mBundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    /**
     * 获取某人联系组
     *
     * @param teacherId
     */
    protected void getUserGroupList(String teacherId) {
        String url = ChatMethod.getUserGroupList(teacherId);
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendTokenGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Refresh is ended first in both callbacks, so the spinner stops whatever the
                // answer is.
                mRecyclerView.refreshComplete();
                HttpResultModel resultModel = new HttpResultModel(responseInfo.result);
                if (resultModel.getResponseStatus() == 1) {
                    GsonBuilder builder = new GsonBuilder();
                    builder.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = builder.create();
                    java.lang.reflect.Type type = new TypeToken<ArrayList<ChatInfoModel>>() {
                    }.getType();
                    ArrayList<ChatInfoModel> chatInfoModels = gson.fromJson(resultModel.getData(), type);
                    if (chatInfoModels != null && chatInfoModels.size() > 0) {
                        // Rows go to the adapter, and the kept copy is cleared and refilled, so
                        // search gets the latest non-empty answer.
                        mChatGroupAdpater.addModels(chatInfoModels);
                        mChatInfoModels.clear();
                        mChatInfoModels.addAll(chatInfoModels);
                    } else {
                        // An empty answer hides the whole list, search header included, and shows
                        // the empty text.
                        mRecyclerView.setVisibility(View.GONE);
                        tvEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A status other than 1 only shows a toast; the shown list stays unchanged.
                    ToastUtils.showErrorToast();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorToast();
                mRecyclerView.refreshComplete();
            }
        });
    }
}
