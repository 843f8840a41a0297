/*
 * Loads the children's appraisals for one observation record and lists them, then lets the teacher
 * open ChildCommentActivity to edit them. The record id comes from the RECOID_ID extra and is
 * combined with the active class id to build the request URL. A successful response fills the
 * adapter and keeps the list in appraiseModels, and the edit button forwards that list under
 * SELECT_MODEL. The add-record flag is not set, so ChildCommentActivity takes its normal path.
 */
package melvelor.teacher.teachermanage.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.swipeback.ToolBarDefaultActivity;
import melvelor.teacher.teachermanage.adapter.CommentAdapter;
import melvelor.teacher.teachermanage.method.TeachPlanMethod;
import melvelor.teacher.teachermanage.model.StudentAppraiseModel;

import java.util.ArrayList;

/**
 * describe：  编辑评论
 */

public class CommentActivity extends ToolBarDefaultActivity implements View.OnClickListener {
    /**
     * Extra key under which the caller passes the record id.
     */
    public static final String RECOID_ID = "recoid_id";

    private CommentAdapter mAdapter;
    private RecyclerView mCommentRecyclerView;
    /**
     * Stays empty when no extras arrive, and the request is still sent with it.
     */
    private String recordId = "";//  上个界面传过来
    private ProgressDialog mDialog;
    /**
     * Null until a successful response with at least one child, and the edit button sends whatever
     * it holds.
     */
    private ArrayList<StudentAppraiseModel> appraiseModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        initView();
        initData();
    }

    private void initView() {
        mCommentRecyclerView = findViewById(R.id.comment_recycler_view);
        mTxtTitle.setText("评价");
        TextView textView = new TextView(this);
        textView.setText("编辑");
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mLlEdit.setGravity(Gravity.CENTER);
        mLlEdit.addView(textView);
        mLlEdit.setOnClickListener(this);
        // The edit button starts hidden and shows once the children load.
        mLlEdit.setVisibility(View.GONE);
    }

    private void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCommentRecyclerView.setLayoutManager(linearLayoutManager);
        mCommentRecyclerView.setHasFixedSize(true);
        mAdapter = new CommentAdapter(CommentActivity.this);
        mCommentRecyclerView.setAdapter(mAdapter);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            recordId = extras.getString(RECOID_ID, "");
        }
        // The request is built right after the adapter is attached, so rows can be added as soon
        // as the response arrives.
        String methodUrl = TeachPlanMethod.getRecordAppraiseDetail(recordId, GlobalVariable.getGlobalVariable().getActiveClassId());
        getRecordAppraiseDetail(methodUrl);

    }

    private void getRecordAppraiseDetail(String getUrl) {
        HttpUtil httpUtil = new HttpUtil();
        // onStart shows the loading dialog, and both outcomes close it before doing anything else.
        httpUtil.sendSignGetAsyncRequest(getUrl, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String strResult = responseInfo.result.trim().toString();
                closeDialog();
                if (strResult != null) {
                    HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(strResult);
                    if (httpResultModel != null) {
                        int responseStatus = httpResultModel.getResponseStatus();
                        // Only status 1 counts as success; other statuses show a toast, and a
                        // response that cannot be parsed into a HttpResultModel is ignored.
                        if (responseStatus == 1) {
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            gsonBuilder.registerTypeAdapter(String.class, new StringNullAdapter());
                            Gson gson = gsonBuilder.create();
                            ArrayList<StudentAppraiseModel> students = gson.fromJson(httpResultModel.getData(),
                                    new TypeToken<ArrayList<StudentAppraiseModel>>() {
                                    }.getType());
                            // The edit button appears on any successful response, including an
                            // empty list, in which case appraiseModels keeps its previous value.
                            mLlEdit.setVisibility(View.VISIBLE);
                            if (students != null && students.size() > 0) {
                                appraiseModels = students;
                                if (mAdapter != null) {
                                    mAdapter.addModels(students);
                                }
                            }
                        } else {
                            ToastUtils.shortToastMessage("加载数据失败");
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showErrorNetWorkToast();
                closeDialog();
            }
        });
    }

    private void showDialog() {
        // One ProgressDialog is created on first use and reused afterwards.
        if (mDialog == null) {
            mDialog = new ProgressDialog(CommentActivity.this);
        }
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage("正在加载请稍后...");
        mDialog.show();
    }

    private void closeDialog() {
        // A finishing activity skips the dismiss.
        if (this.isFinishing()) return;
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_Edit:
                Intent intent = new Intent(CommentActivity.this, ChildCommentActivity.class);
                Bundle bundle = new Bundle();
                // ChildCommentActivity gets the loaded models under its SELECT_MODEL key, which in
                // its normal path only decides whether its batch button starts visible.
                bundle.putParcelableArrayList(ChildCommentActivity.SELECT_MODEL, appraiseModels);
                intent.putExtras(bundle);
                // SINGLE_TOP stops a second copy from opening when ChildCommentActivity is already
                // at the top of the task.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
        }

    }
}
