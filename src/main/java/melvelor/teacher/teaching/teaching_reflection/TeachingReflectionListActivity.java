/*
 * Lists the current teacher's teaching reflections in a paged, pull-to-refresh list and shows a
 * banner with the number of reflections waiting for their review. initData resets to page 1 and
 * asks the presenter for both the pending-review ids and the first page; the presenter answers
 * through getTeachNoteList and getTeachNoteIdList. pageIndex is shared between the loading
 * listener and getTeachNoteList, which advances it only for appended pages. Tapping a row opens
 * the detail screen, the banner opens the review pager with the stored ids, and a verify event
 * from the detail screen triggers a full reload.
 */
package melvelor.teacher.teaching.teaching_reflection;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.utils.ClickUtils;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.teaching.adapter.TeachingReflectionListAdapter;
import melvelor.teacher.teaching.mvp.model.TeachNotelistModel;
import melvelor.teacher.teaching.mvp.presenter.ITeachingReflectionContract;
import melvelor.teacher.teaching.mvp.presenter.TeachingReflectionPresenter;
import melvelor.teacher.teaching.teaching_plan.TeacherPlanActivity;

import java.util.ArrayList;

public class TeachingReflectionListActivity extends BaseActivity implements View.OnClickListener, ITeachingReflectionContract.ITeachingReflectionListView, TeachingReflectionListAdapter.OnTeachReflectionListener {
    private RelativeLayout mReReturn;
    private TextView mTvTitle;
    private ImageView mImgEdit;
    private RelativeLayout mReEdit;
    private RelativeLayout mReCheckApprove;
    private XRecyclerView mXRecyclerViewTeachingReflection;
    private RelativeLayout mReNoSourceHint;
    private TeachingReflectionPresenter teachingReflectionPresenter;
    private TeachingReflectionListAdapter reflectionListAdapter;
    /**
     * Last page shown successfully, counted from 1; a refresh resets it to 1.
     */
    private int pageIndex = 1;
    /**
     * Page size, sent as a string like the page number.
     */
    private final String ONE_PAGE_NUM = "20";
    private TextView mTvCheckNum;
    /**
     * Ids from the last non-empty pending-review result, handed to the review screen.
     */
    private ArrayList<String> noteReviewIds;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered so that a review submitted on the detail screen reloads this list; it is
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_teaching_reflection_list);
        // The presenter is created after the views and before initData, because initData does
        // nothing while the presenter is null.
        initView();
        initApiCallBack();
        initData();
    }

    public void onEventMainThread(EventData eventData) {
        if (eventData != null) {
            // Only the verify event matters here; it reloads both the banner count and page 1.
            if (eventData.getStrNet().equals("TYPE_TEACHING_REFLECTION_VERIFY")) {
                initData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void initData() {
        if (teachingReflectionPresenter != null) {
            this.pageIndex = 1;
            String schoolId = GlobalVariable.getGlobalVariable().getSchoolId();
            String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
            teachingReflectionPresenter.getTeachNoteIdList(schoolId, teacherId);
            // The false flag marks this result as a replacement of the list, not an append.
            teachingReflectionPresenter.getTeachNoteList(schoolId, teacherId, pageIndex + "", ONE_PAGE_NUM, false);
        }
    }

    private void initApiCallBack() {
        teachingReflectionPresenter = new TeachingReflectionPresenter(this, this);
    }

    private void initView() {
        mReReturn = findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);

        mTvTitle = findViewById(com.ejhttpupload.R.id.tv_title);
        mTvTitle.setText("教学反思");

        mImgEdit = findViewById(R.id.img_edit);
        mImgEdit.setImageResource(R.drawable.icon_black_add);

        mReEdit = findViewById(com.ejhttpupload.R.id.re_edit);
        mReEdit.setOnClickListener(this);
        mReEdit.setVisibility(View.VISIBLE);

        mTvCheckNum = findViewById(R.id.tv_check_num);
        mReCheckApprove = findViewById(R.id.re_check_approve);

        mXRecyclerViewTeachingReflection = findViewById(R.id.x_recycler_view_teaching_reflection);
        mReNoSourceHint = findViewById(R.id.re_no_source_hint);
        mXRecyclerViewTeachingReflection.setPullRefreshEnabled(true);
        mXRecyclerViewTeachingReflection.setLoadingMoreEnabled(true);
        mXRecyclerViewTeachingReflection.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Ends the pull indicator at once; the reload then runs through initData, and its
                // results arrive later through the view callbacks.
                mXRecyclerViewTeachingReflection.refreshComplete();
                initData();
            }

            @Override
            public void onLoadMore() {
                mXRecyclerViewTeachingReflection.refreshComplete();
                // Load-more asks for the page after the last one shown, and the result is appended.
                // The page is increased only when it arrives, so a failed request asks for it again.
                if (teachingReflectionPresenter != null) {
                    teachingReflectionPresenter.getTeachNoteList(GlobalVariable.getGlobalVariable().getSchoolId(),
                            GlobalVariable.getGlobalVariable().getTeacherId(), (pageIndex + 1) + "", ONE_PAGE_NUM, true);
                }
            }
        });
        mXRecyclerViewTeachingReflection.setLayoutManager(new LinearLayoutManager(this));
        reflectionListAdapter = new TeachingReflectionListAdapter(this);
        reflectionListAdapter.setTeacheReflectionListener(this);
        mXRecyclerViewTeachingReflection.setAdapter(reflectionListAdapter);

        mReCheckApprove.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.ejhttpupload.R.id.re_return:
                finish();
                break;
            case com.ejhttpupload.R.id.re_edit:
                if (!ClickUtils.isFastDoubleClick(com.ejhttpupload.R.id.re_edit)) {
                    // The add button opens TeacherPlanActivity with FROM_TYPE 2.
                    startActivity(new Intent(TeachingReflectionListActivity.this, TeacherPlanActivity.class).putExtra("FROM_TYPE", 2));
                }
                break;
            case R.id.re_check_approve:
                if (!ClickUtils.isFastDoubleClick(R.id.re_check_approve)) {
                    // Nothing opens until a non-empty id list has arrived.
                    if (noteReviewIds != null && noteReviewIds.size() != 0) {
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList(TeachingReflectionReviewActivity.NOTE_REVIEW_ID_S, noteReviewIds);
                        startActivity(new Intent(TeachingReflectionListActivity.this, TeachingReflectionReviewActivity.class).putExtras(bundle));
                    }
                }
                break;
        }
    }

    @Override
    public void getTeachNoteList(ArrayList<TeachNotelistModel> teachNotelists, boolean isAppend) {

        if (reflectionListAdapter != null) {
            // Appended pages advance pageIndex, e.g. from 2 to 3 once page 3 arrives, so the next
            // load-more asks for page 4.
            if (isAppend) {
                pageIndex += 1;
                reflectionListAdapter.addDataModel(teachNotelists);
            } else {
                // A null or empty first page shows the no-content hint and clears the adapter
                // before the adapter is given the result.
                if (teachNotelists == null || teachNotelists.size() == 0) {
                    mReNoSourceHint.setVisibility(View.VISIBLE);
                    reflectionListAdapter.deleteMDatas();
                } else {
                    mReNoSourceHint.setVisibility(View.GONE);
                }
                reflectionListAdapter.initMDatas(teachNotelists);
            }
        }
    }

    @Override
    public void getTeachNoteIdList(ArrayList<String> noteReviewIds) {
        // The banner appears only for a non-empty list and shows its size, e.g. three ids put 3 at
        // the start of the text. An empty or null list hides the banner and leaves the stored ids
        // as they were.
        if (noteReviewIds != null && noteReviewIds.size() > 0) {
            mReCheckApprove.setVisibility(View.VISIBLE);
            int size = noteReviewIds.size();
            this.noteReviewIds = noteReviewIds;
            mTvCheckNum.setText(size + "份教学反思待审阅");
        } else {
            mReCheckApprove.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadingProgressDialog(String msg) {
        // Only the message variant shows a dialog; the variant without arguments does nothing.
        showProgressDialog(msg);
    }

    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void hindLoadingProgressDialog() {
        // The dialog closes 2000 ms after loading ends. The 1000 ms tick does nothing. Each call
        // cancels the previous timer and makes a new one, which onDestroy cancels.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                closeProgressDialog();
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onError(String errorMsg) {

    }

    @Override
    public void teachReflectionItemCallBack(TeachNotelistModel teachNotelistModel) {
        // Opens the detail screen for the tapped row, passing its id under the detail screen's
        // NOTE_ID key.
        if (teachNotelistModel != null) {
            startActivity(
                    new Intent(TeachingReflectionListActivity.this, TeachingReflectionDetailActivity.class)
                            .putExtra(TeachingReflectionDetailActivity.NOTE_ID, teachNotelistModel.getNoteId())
            );
        }
    }

    @Override
    public int getStatusBarColor() {
        return -1;
    }

}
