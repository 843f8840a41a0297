/*
 * Shows read statistics for one notice in two modes that share the same presenter call. An empty
 * classId asks for the whole notice and shows the class list. Picking a class stores its id and
 * asks again, and the reply's id switches the screen to a five-column grid of that class's users.
 * Back and the return button clear classId and reload the class view before the activity is
 * allowed to close.
 */
package melvelor.teacher.notice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.base.BaseActivity;

import java.util.ArrayList;

import melvelor.teacher.R;
import melvelor.teacher.notice.adapter.NoticeDynamicReadClassAdapter;
import melvelor.teacher.notice.adapter.NoticeDynamicReadUserAdapter;
import melvelor.teacher.notice.mvp.model.ViewStatisticsModel;
import melvelor.teacher.notice.mvp.presenter.NoticeDynamicPresenter;
import melvelor.teacher.notice.mvp.view.NoticeDynamicView;

/**
 * 描述：通知动态 - 查阅列表（NOTICE_ID）：已读/未读人数，各班查阅情况；点班级看该班的查阅用户，返回键回到班级列表
 */
public class NoticeDynamicReadingActivity extends BaseActivity implements View.OnClickListener {

    private String noticeId;
    /**
     * Empty means the class view. Any other value is the class whose users are shown, and
     * onBackPressed reads it to decide whether to close.
     */
    private String classId = "";
    private TextView mTvTitle;
    private TextView mTvReadNum;
    private RecyclerView mRecyclerClass;
    private RecyclerView mRecyclerUser;
    private NoticeDynamicPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_dynamic_reading);
        noticeId = getIntent().getStringExtra("NOTICE_ID");
        findViewById(com.ejhttpupload.R.id.re_return).setOnClickListener(this);
        mTvTitle = findViewById(com.ejhttpupload.R.id.tv_title);
        mTvTitle.setText("查阅列表");
        mTvReadNum = findViewById(R.id.tv_read_num);
        mRecyclerClass = findViewById(R.id.recycler_read_class_view);
        mRecyclerClass.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerUser = findViewById(R.id.recycler_read_user_view);
        mRecyclerUser.setLayoutManager(new GridLayoutManager(this, 5));
        presenter = new NoticeDynamicPresenter(this, new NoticeDynamicView() {
            @Override
            public void getNoticeViewStatistics(ViewStatisticsModel model, String id) {
                // Every presenter reply, whether for the class list or for one class, ends up in
                // showStatistics.
                showStatistics(model, id);
            }
        });
        presenter.getNoticeViewStatistics(noticeId, classId);
    }

    private void showStatistics(ViewStatisticsModel model, String id) {
        // A null reply leaves the screen as it was.
        if (model == null) {
            return;
        }
        if (!TextUtils.isEmpty(model.getTitle())) {
            mTvTitle.setText(model.getTitle());
        }
        mTvReadNum.setText("已读 " + model.getReadNum() + "  未读 " + model.getUnReadNum());
        // The mode comes from the id handed back with the reply, not from the classId field.
        boolean classView = TextUtils.isEmpty(id);
        mRecyclerClass.setVisibility(classView ? View.VISIBLE : View.GONE);
        mRecyclerUser.setVisibility(classView ? View.GONE : View.VISIBLE);
        if (classView) {
            NoticeDynamicReadClassAdapter adapter = new NoticeDynamicReadClassAdapter(this,
                    model.getClassList() == null ? new ArrayList<>() : new ArrayList<>(model.getClassList()));
            // Only limit values 0 to 2 reach the adapter; any other value leaves the adapter's own
            // default.
            if (model.getLimitUser() >= 0 && model.getLimitUser() <= 2) {
                adapter.setLimitType(model.getLimitUser());
            }
            adapter.setReadClassItemListener(selClassId -> {
                // Stored before the request, so back returns to the class list even before the
                // reply arrives.
                classId = selClassId;
                presenter.getNoticeViewStatistics(noticeId, selClassId);
            });
            mRecyclerClass.setAdapter(adapter);
        } else {
            mRecyclerUser.setAdapter(new NoticeDynamicReadUserAdapter(this,
                    model.getUserList() == null ? new ArrayList<>() : new ArrayList<>(model.getUserList())));
        }
    }

    @Override
    public void onClick(View v) {
        // The return button takes the same path as the system back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(classId)) {
            classId = "";
            presenter.getNoticeViewStatistics(noticeId, classId);
        } else {
            super.onBackPressed();
        }
    }
}
