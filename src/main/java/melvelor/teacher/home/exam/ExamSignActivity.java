/*
 * Shows the list of users who signed in to one exam paper, whose id comes from the launching
 * intent. onCreate sets the layout, finds the pull-to-refresh list and wires its adapter and
 * refresh listener. It then reads the id and starts the first request under a loading dialog. The
 * first load and every pull-to-refresh go through getData to an asynchronous signed GET. Its
 * callback ends the dialog and refresh spinner, parses the response with Gson, and either hands
 * the activity-owned model list to the adapter or shows the empty-text view.
 */
package melvelor.teacher.home.exam;

import android.os.Bundle;
import android.view.View;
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

import melvelor.teacher.R;
import melvelor.teacher.common.myview.EmptyXRecyclerView;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.widget.LoadingDilaog;
import melvelor.teacher.home.adapter.ExamSignAdapter;
import melvelor.teacher.home.model.ExamSignUserModel;
import melvelor.teacher.method.ExamMethod;
import melvelor.teacher.swipeback.ToolBarDefaultActivity;

import java.util.ArrayList;

/**
 * 考试签到列表界面
 */
public class ExamSignActivity extends ToolBarDefaultActivity implements View.OnClickListener{

    //Extras
    public static final String TEACHER_PAPER_ID = "teacher_paper_id";
    private ExamSignAdapter mAdapter;
    private TextView tvEmpty;
    /**
     * Shared list handed to the adapter. It is cleared and refilled only when a load returns at
     * least one item, so an empty result leaves the earlier entries in it.
     */
    private ArrayList<ExamSignUserModel> mSignUserModels;
    private EmptyXRecyclerView mXRecyclerView;
    /**
     * Count passed to the adapter with the list: the size of the last non-empty result, or 0 when
     * the server returned an empty array.
     */
    private int mSignNum;
    /**
     * Created lazily by showDialog and reused afterwards.
     */
    private LoadingDilaog pDialog;
    /**
     * Null if the intent has no extras; the empty string if the extras lack the key.
     */
    private String teacherPaperId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_sign);

        // Views must be found before initSetListener configures the list. The adapter must exist
        // before the request started in initData calls back.
        initViews();
        initSetListener();
        initData();
    }

    private void initViews(){
        if(mTxtTitle != null)
            mTxtTitle.setText("今日签到");
        mXRecyclerView = findViewById(R.id.exam_exam_sign_xrecycler);
        tvEmpty = findViewById(R.id.tv_swipe_empty);
        mXRecyclerView.setFocusable(false);
    }

    private void initData(){
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            teacherPaperId = extras.getString(TEACHER_PAPER_ID, "");
        }
        // Created before the request starts, so the callback always has a list to fill.
        mSignUserModels = new ArrayList<>();
        getData();
        showDialog();
    }

    private void initSetListener(){
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mXRecyclerView.setLayoutManager(manager);
        mXRecyclerView.setHasFixedSize(true);
        // Returning true lets the animator rebind a changed item into its existing holder rather
        // than animating between two holders.
        DefaultItemAnimator animator = new DefaultItemAnimator(){
            @Override
            public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
                return true;
            }
        };
        mXRecyclerView.setItemAnimator(animator);
        mXRecyclerView.setRefreshProgressStyle(22);
        mXRecyclerView.setLoadingMoreProgressStyle(22);
        mXRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);// 设置下拉图片
        // Only pull-to-refresh is active, which is why onLoadMore below does nothing.
        mXRecyclerView.setLoadingMoreEnabled(false);
        mXRecyclerView.setPullRefreshEnabled(true);
        mAdapter = new ExamSignAdapter(this);
        mXRecyclerView.setAdapter(mAdapter);
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getData();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * 获取数据
     */
    private void getData(){
        String examSignUserList = ExamMethod.getExamSignUserList(teacherPaperId);
        getExamSignUserList(examSignUserList);
    }

    private void getExamSignUserList(String url){
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendSignGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A null body stays null so it can be told apart from text; surrounding whitespace
                // is trimmed before parsing.
                String trim = responseInfo.result == null ? null : responseInfo.result.trim();
                // Dialog and refresh spinner are ended before any parsing, so every success path,
                // including a null body, stops them.
                closeDialog();
                mXRecyclerView.refreshComplete();
                if (null == trim) {
                    return;
                }
                HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(trim);
                if(httpResultModel != null){
                    // Status 1 counts as success. Any other status only shows a failure toast and
                    // leaves the list and empty view as they were.
                    if (httpResultModel.getResponseStatus() == 1) {
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        // StringNullAdapter is registered for String, so it handles every string
                        // field of the parsed models.
                        gsonBuilder.registerTypeAdapter(String.class, new StringNullAdapter());
                        Gson gson = gsonBuilder.create();
                        // The data payload is read as a JSON array: three entries give
                        // datas.size() == 3, replace the list, and set mSignNum to 3.
                        ArrayList<ExamSignUserModel> datas = gson.fromJson(httpResultModel.getData(), new TypeToken<ArrayList<ExamSignUserModel>>() {
                        }.getType());
                        if(datas != null){
                            if(datas.size() > 0){
                                mSignUserModels.clear();
                                mSignUserModels.addAll(datas);
                                mSignNum = datas.size();
                            }else{
                                // Empty array: the empty text is shown and attached as the list's
                                // empty view, but the old entries are still passed below, with a
                                // count of 0.
                                tvEmpty.setVisibility(View.VISIBLE);
                                mXRecyclerView.setEmptyView(tvEmpty);
                                mSignNum = 0;
                            }
                            if(mAdapter != null)
                                mAdapter.addModels(mSignUserModels,mSignNum);
                        }else{
                            // A null parse result shows the empty view without calling the
                            // adapter.
                            tvEmpty.setVisibility(View.VISIBLE);
                            mXRecyclerView.setEmptyView(tvEmpty);
                        }
                    }else{
                        ToastUtils.shortToastMessage("加载数据失败");
                    }
                }else{
                    // A body that cannot be turned into an HttpResultModel also shows the empty
                    // view.
                    tvEmpty.setVisibility(View.VISIBLE);
                    mXRecyclerView.setEmptyView(tvEmpty);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network failure shows a toast and stops both spinners; the list and empty state
                // are left unchanged.
                ToastUtils.showErrorNetWorkToast();
                closeDialog();
                mXRecyclerView.refreshComplete();
            }
        });
    }

    private void showDialog() {
        if (!isFinishing()) {
            if (pDialog == null) {
                pDialog = new LoadingDilaog(this, R.style.dialogP);
            }
        }
        // Touches outside the dialog do not dismiss it; only closeDialog does.
        pDialog.show();
        pDialog.setCanceledOnTouchOutside(false);
    }

    private void closeDialog() {
        // Dismiss is skipped while the activity is finishing.
        if (!isFinishing()) {
            if (pDialog != null)
                pDialog.dismiss();
        }
    }
}
