/*
 * Shows who has and has not read one notice. It reads the notice id and type from the launching
 * intent and first requests the not-read users from an endpoint chosen by that type, then the read
 * users. Each non-empty group is appended as one NoticeHaveReadModel to a shared list, and the
 * whole list goes to the adapter again after every addition. initView must run before initData,
 * because it creates the HTTP helper, the Gson instance, the list and the adapter that the
 * requests and callbacks use. Every path through the not-read request ends by requesting the read
 * users once.
 */
package melvelor.teacher.more;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import melvelor.teacher.R;
import melvelor.teacher.adapter.NoticeHaveReadAdapter;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.method.MoreMethod;
import melvelor.teacher.model.DicModel;
import melvelor.teacher.model.NoticeHaveReadModel;
import melvelor.teacher.swipeback.ToolBarNoSwipeBackActivity;

import java.util.ArrayList;

public class NoticeHaveReadActivity extends ToolBarNoSwipeBackActivity {

    /**
     * Intent extra keys: NOTICE_ID must be a non-empty string or no request is sent, and
     * NOTICE_TYPE falls back to 0 when absent.
     */
    public static final String NOTICE_ID = "NOTICE_ID";
    public static final String NOTICE_TYPE = "NOTICE_TYPE";
    private String noticeId;
    private int noticeType;
    private Gson gson;
    private HttpUtil httpUtil;
    private NoticeHaveReadAdapter noticeHaveReadAdapter;
    private XRecyclerView mXRecyclerView;
    /**
     * Groups handed to the adapter, at most one of each type per load; the list only grows by
     * appending and is never cleared here.
     */
    private ArrayList<NoticeHaveReadModel> noticeHaveReadModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_have_read);
        initView();
        initData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            noticeId = bundle.getString(NOTICE_ID,"");
            noticeType = bundle.getInt(NOTICE_TYPE,0);
            // A missing or empty id leaves the list empty and starts no request.
            if(!TextUtils.isEmpty(noticeId)) {
                getNoticeNoViewUsers(noticeType);
            }
        }
    }

    /**
     * Fetches users who have read the notice for the active class; a status other than 1 or a
     * network failure adds nothing, so only the not-read group, if any, is shown.
     */
    private void getNoticeViewUsers() {
        String url = MoreMethod.getNoticeViewUserList(noticeId, GlobalVariable.getGlobalVariable().getActiveClassId());
        httpUtil.sendTokenGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                if(httpResultModel.getResponseStatus() ==1) {
                    ArrayList<DicModel> dicModels = gson.fromJson(httpResultModel.getData(),new TypeToken<ArrayList<DicModel>>(){}.getType());
                    initNoticeViewList(dicModels);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * A null or empty result adds no group, so the adapter keeps what it already shows.
     */
    private void initNoticeViewList(ArrayList<DicModel> dicModels) {
        if(dicModels != null && dicModels.size() >0) {
            NoticeHaveReadModel noticeHaveReadModel = new NoticeHaveReadModel();
            // 1: users who have read the notice
            noticeHaveReadModel.setType(1);
            noticeHaveReadModel.setDicModels(dicModels);
            noticeHaveReadModels.add(noticeHaveReadModel);
            if(noticeHaveReadAdapter != null) {
                // The full list is passed each time, so once the second group arrives the adapter
                // receives both.
                noticeHaveReadAdapter.initMDatas(noticeHaveReadModels);
            }
        }
    }

    private void getNoticeNoViewUsers(int noticeType) {
        String url = "";
        // Types 0, 1 and 2 pick the class, school and growing not-read endpoints; e.g. type 5
        // matches no case, url stays empty and only the read users are fetched.
        switch (noticeType) {
            case 0 :
                url = MoreMethod.getClassNoticeNoViewList(noticeId, GlobalVariable.getGlobalVariable().getActiveClassId());
                break;
            case 1 :
                url = MoreMethod.getSchoolNoticeNoViewList(noticeId, GlobalVariable.getGlobalVariable().getActiveClassId());
                break;
            case 2 :
                url = MoreMethod.getGrowingNoticeNoViewList(noticeId, GlobalVariable.getGlobalVariable().getActiveClassId());
                break;
        }
        if(TextUtils.isEmpty(url)) {
            getNoticeViewUsers();
        }else {
            httpUtil.sendTokenGetAsyncRequest(url, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                    // Any status other than 1 skips the not-read group and goes straight to the
                    // read users, as onFailure does below.
                    if (httpResultModel.getResponseStatus() == 1) {
                        ArrayList<DicModel> dicModels = gson.fromJson(httpResultModel.getData(), new TypeToken<ArrayList<DicModel>>() {}.getType());
                        initNoticeNoViewList(dicModels);
                    } else {
                        getNoticeViewUsers();
                    }
                }
                @Override
                public void onFailure(HttpException e, String s) {
                    getNoticeViewUsers();
                }
            });
        }
    }

    private void initNoticeNoViewList(ArrayList<DicModel> dicModels) {
        // The read-users request is sent before the not-read group is appended here; the read
        // group is appended only when that request's callback runs.
        getNoticeViewUsers();
        if(dicModels != null && dicModels.size() >0) {
            NoticeHaveReadModel noticeHaveReadModel = new NoticeHaveReadModel();
            // 0: users who have not read the notice
            noticeHaveReadModel.setType(0);
            noticeHaveReadModel.setDicModels(dicModels);
            noticeHaveReadModels.add(noticeHaveReadModel);
            if(noticeHaveReadAdapter != null) {
                noticeHaveReadAdapter.initMDatas(noticeHaveReadModels);
            }
        }
    }

    private void initView() {

        if (mTxtTitle != null) {
            mTxtTitle.setText(getResources().getString(R.string.read_detuails));
        }
        mXRecyclerView = (XRecyclerView) findViewById(R.id.x_recycler_view);
        httpUtil = new HttpUtil();
        gson = new Gson();
        noticeHaveReadModels = new ArrayList<>();
        // Pull-to-refresh and load-more are both off, so the list is filled only by the requests
        // started from onCreate.
        mXRecyclerView.setLoadingMoreEnabled(false);
        mXRecyclerView.setPullRefreshEnabled(false);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        noticeHaveReadAdapter = new NoticeHaveReadAdapter(this);
        mXRecyclerView.setAdapter(noticeHaveReadAdapter);
    }

}
