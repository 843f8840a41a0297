/*
 * Lets a teacher search courses by keyword. A search started from the keyboard's search action, or
 * by tapping a history entry, resets paging to page 1 and asks the presenter for the first page;
 * pulling up on the result list asks for the next page with the same keyword. Keyboard searches
 * are also saved as type-0 history records, and the history list is then reloaded from storage.
 * Results come back through getMyCollectCourseList, which either replaces or appends rows. When
 * opened with FROM_TYPE 1 the screen acts as a picker: choosing a course, here or in the detail
 * screen, returns its id as COURSE_ID in a RESULT_OK result and closes.
 */
package melvelor.teacher.teaching.course_center;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.model.SearchRecordModel;
import com.eldevio.common.utils.DateUtils;
import com.eldevio.common.widget.txt.ClearEditText;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.MySetColorActionSheet;
import melvelor.teacher.common.dal.MenuDAL;
import melvelor.teacher.common.utils.KeyBoardUtils;
import melvelor.teacher.model.MenuModel;
import melvelor.teacher.teaching.adapter.TeacherCourseListAdapter;
import melvelor.teacher.teaching.adapter.TeacherSearchRecordAdapter;
import melvelor.teacher.teaching.mvp.data.TeacherDbIoUtils;
import melvelor.teacher.teaching.mvp.model.CourselistModel;
import melvelor.teacher.teaching.mvp.presenter.ITeacherCourseCenterContract;
import melvelor.teacher.teaching.mvp.presenter.TeacherCourseCenterPresenter;

import java.util.ArrayList;

/**
 * 类描述：课程搜索界面
 */
public class TeacherCourseSearchActivity extends BaseActivity implements View.OnClickListener,
        ITeacherCourseCenterContract.ITeacherCourseSearchRecordView,
        TeacherSearchRecordAdapter.OnSearchRecordItemListener, TeacherCourseListAdapter.OnCourseListItemListener,
        MySetColorActionSheet.ActionSheetListener {

    private RecyclerView mRecyclerViewHistoryRecord; //历史记录列表
    private XRecyclerView mRecyclerViewSearchSource;//搜索资源列表
    private TextView mTvSearchStatus;//状态 搜索 / 取消
    private TextView mTvAllClear;//清空
    private ClearEditText mEditSearchSource;//搜索栏

    private RelativeLayout mReReturn; //返回按钮

    //历史记录适配器
    private TeacherSearchRecordAdapter searchRecordAdapter;
    //课程列表适配器
    private TeacherCourseListAdapter courseListAdapter;
    //数据
    private CourselistModel courselistModel;
    //搜索条件
    private String searchRecord;
    //当前的页数
    private int pageIndex = 1;
    //每页数据
    private static final String ONE_PAGE_NUM = "20";

    //区分
    private int fromType;
    /**
     * Extra key carrying the mode into fromType. A value of 1 makes tapped courses offer
     * selection; any other value, including 0 when the key is absent, opens course details
     * directly.
     */
    public static final String FROM_TYPE = "FROM_TYPE";

    /**
     * Request code for the detail screen opened in picker mode. onActivityResult only forwards
     * results that carry it.
     */
    private static final int FLAG_SEL_COURSE = 0X66;

    private TeacherCourseCenterPresenter teacherCourseCenterPresenter;
    private TeacherDbIoUtils teacherDbIoUtils;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_course_search);
        // initView must run first because initData fills the history adapter it creates.
        // initApiCallBack must also run before initData, since initData reads history through the
        // storage helper created there.
        initView();
        initApiCallBack();
        initData();
    }

    private void initData()
    {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle)
        {
            // Missing extras or a missing key leave fromType at 0, the non-picker mode.
            fromType = bundle.getInt(FROM_TYPE, 0);
        }
        //展示历史搜索记录
        ArrayList<String> searchRecords = teacherDbIoUtils.getSearch(0);

        // Type-0 history, the same type switchTypePost saves with, fills the list shown when the
        // screen opens.
        if (searchRecordAdapter != null)
        {
            searchRecordAdapter.initMDatas(searchRecords);
        }
    }

    private void initApiCallBack()
    {
        teacherCourseCenterPresenter = new TeacherCourseCenterPresenter(this, this);
        teacherDbIoUtils = new TeacherDbIoUtils(this);
    }

    private void initView()
    {
        mEditSearchSource = findViewById(R.id.edit_search_source);
        mTvSearchStatus = findViewById(R.id.tv_search_status);
        mTvSearchStatus.setOnClickListener(this);
        // The status button starts as cancel, and onClick closes the screen for this button
        // whatever its text.
        mTvSearchStatus.setText("取消");
        mTvAllClear = findViewById(R.id.tv_all_clear);
        mTvAllClear.setOnClickListener(this);
        mRecyclerViewHistoryRecord = findViewById(R.id.recycler_view_history_record);
        mRecyclerViewSearchSource = findViewById(R.id.recycler_view_search_source);

        //历史记录列表
        mRecyclerViewHistoryRecord.setHasFixedSize(true);
        mRecyclerViewHistoryRecord.setLayoutManager(new LinearLayoutManager(this));
        searchRecordAdapter = new TeacherSearchRecordAdapter(this);
        searchRecordAdapter.setSearchRecordItemListener(this);
        mRecyclerViewHistoryRecord.setAdapter(searchRecordAdapter);
        //搜索结果列表
        mRecyclerViewSearchSource.setPullRefreshEnabled(false);
        //开启上拉加载
        mRecyclerViewSearchSource.setLoadingMoreEnabled(true);
        mRecyclerViewSearchSource.setLayoutManager(new LinearLayoutManager(this));
        //上拉加载监听
        mRecyclerViewSearchSource.setLoadingListener(new XRecyclerView.LoadingListener()
        {
            @Override
            public void onRefresh()
            {

            }

            @Override
            public void onLoadMore()
            {
                // The next page arrives later through getMyCollectCourseList with isLoadingMore
                // set, which appends it to the list.
                mRecyclerViewSearchSource.refreshComplete();
                loadingMore();
            }
        });

        courseListAdapter = new TeacherCourseListAdapter(this);
        courseListAdapter.setCourseListItemListener(this);
        mRecyclerViewSearchSource.setAdapter(courseListAdapter);

        mEditSearchSource.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                switch (actionId)
                {
                    // Only the IME search action starts a search. It returns true to consume the
                    // action even when the text is null; any other action returns false so default
                    // handling continues.
                    case EditorInfo.IME_ACTION_SEARCH:
                        Editable text = mEditSearchSource.getText();
                        if (text != null)
                        {
                            // An empty keyword is not filtered here, so it is still saved to
                            // history and searched.
                            searchRecord = text.toString();
                            //取消软键盘的显示
                            KeyBoardUtils.closeKeybord(mEditSearchSource, TeacherCourseSearchActivity.this);
                            //调取搜索接口
                            switchTypePost();
                        }
                        return true;

                    default:
                        break;
                }
                return false;
            }
        });
        //设置搜索监听事件
        mEditSearchSource.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                if (s != null)
                {
                    // Clearing the field hides and empties the result list. Typing text never
                    // searches by itself; only the search action does.
                    if (TextUtils.isEmpty(s.toString()))
                    {
                        //隐藏列表布局 清空数据
                        mRecyclerViewSearchSource.setVisibility(View.GONE);
                        if (courseListAdapter != null)
                        {
                            courseListAdapter.deleteMDatas();
                        }
                    }
                }
            }
        });

    }

    /**
     * 调取搜索接口
     */
    private void switchTypePost()
    {
        // Saves the keyword with the current time formatted as yyyy-MM-dd HH:mm, then reloads
        // type-0 history so the new entry shows at once.
        if (teacherDbIoUtils != null)
        {
            //存入数据库
            SearchRecordModel searchRecordModel = new SearchRecordModel();
            searchRecordModel.setSearch(searchRecord);
            searchRecordModel.setSearchType(0);
            searchRecordModel.setData(DateUtils.getCurrDate("yyyy-MM-dd HH:mm"));
            teacherDbIoUtils.addSearch(searchRecordModel);

            //展示最新数据
            ArrayList<String> searchRecords = teacherDbIoUtils.getSearch(0);
            if (searchRecordAdapter != null)
            {
                searchRecordAdapter.initMDatas(searchRecords);
            }

        }

        if (teacherCourseCenterPresenter != null)
        {
            // A new keyword always starts at page 1. The false flag marks a first page, so
            // initCourseListModels replaces rows instead of appending them.
            pageIndex = 1;
            teacherCourseCenterPresenter.getSearchCourseList(searchRecord,
                    GlobalVariable.getGlobalVariable().getTeacherId(),
                    pageIndex + "", ONE_PAGE_NUM, false);
        }
    }

    /**
     * 上拉加载
     */
    private void loadingMore()
    {
        if (teacherCourseCenterPresenter != null)
        {
            // Advances before the request. The third pull-up after a search asks for page 4, and
            // if that request fails onError steps back to 3, so the next pull-up asks for page 4
            // again.
            pageIndex += 1;
            teacherCourseCenterPresenter.getSearchCourseList(searchRecord,
                    GlobalVariable.getGlobalVariable().getTeacherId(),
                    pageIndex + "", ONE_PAGE_NUM, true);
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // Closes the screen without setting any result.
            case R.id.tv_search_status:
                finish();
                break;
            case R.id.tv_all_clear:
                if (searchRecordAdapter != null)
                {
                    // Empties the shown list first, then clears the stored search records.
                    searchRecordAdapter.deleteMDatas();
                }
                teacherDbIoUtils.delSearch();//清空数据库数据
                break;
            default:
                break;
        }
    }

    @Override
    public int getStatusBarColor()
    {
        return Color.WHITE;
    }

    @Override
    public void onError(String error)
    {
        // A failed load-more gives back its page number so the next load asks for it again.
        if (pageIndex > 1)
        {
            pageIndex -= 1;
        }
        // An empty error text shows no toast.
        if (!TextUtils.isEmpty(error))
        {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showLoadingProgressDialog(){

    }

    @Override
    public void showLoadingProgressDialog(String loadingValue){

    }

    @Override
    public void hindLoadingProgressDialog()
    {
    }

    @Override
    public void searchRecordItemClick(String result)
    {
        // The tapped history keyword becomes the current keyword so later pages continue it.
        // Unlike a typed search, it is not saved again and the field text is left unchanged.
        searchRecord = result;
        if (teacherCourseCenterPresenter != null)
        {
            pageIndex = 1;
            teacherCourseCenterPresenter.getSearchCourseList(result,
                    GlobalVariable.getGlobalVariable().getTeacherId(),
                    pageIndex + "", ONE_PAGE_NUM, false);
        }
    }

    @Override
    public void searchRecordRemoveCallBack(String search)
    {
        // Deletes the single stored record for this keyword.
        teacherDbIoUtils.delSearch(search);
    }


    @Override
    public void getMyCollectCourseList(ArrayList<CourselistModel> courselistModels, boolean isLoadingMore)
    {
        // Receives each page the presenter loads for this screen, both first pages and load-more
        // pages.
        initCourseListModels(courselistModels, isLoadingMore);
    }


    /**
     * 处理课程列表数据
     *
     * @param courselistModels
     */
    private void initCourseListModels(ArrayList<CourselistModel> courselistModels, boolean isLoadingMore)
    {
        if (null != courseListAdapter)
        {
            // Load-more pages are appended even when empty and never change visibility. A
            // non-empty first page replaces the rows; an empty one only hides the list, and the
            // old rows stay in the adapter until the field is cleared.
            if (isLoadingMore)
            {
                courseListAdapter.addDataModel(courselistModels);
            }
            else
            {
                if (courselistModels != null && courselistModels.size() > 0)
                {
                    mRecyclerViewSearchSource.setVisibility(View.VISIBLE);
                    courseListAdapter.initMDatas(courselistModels);
                }
                else
                {
                    mRecyclerViewSearchSource.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void courseListItemCallBack(CourselistModel courselistModel)
    {
        if (null != courselistModel)
        {
            // Stored so that onOtherButtonClick can act on it once an entry in the action sheet is
            // chosen.
            this.courselistModel = courselistModel;
            // In picker mode a tap opens a sheet with select and view-detail entries; otherwise it
            // goes straight to details.
            if (fromType == 1)
            {
                ArrayList<MenuModel> menuModelItems = MenuDAL.getMenuModelItems(this, "", "选择课程", "查看课程详情");
                showActionSheet(menuModelItems);
            }
            else
            {
                openCourseDetail(courselistModel);
            }
        }
    }

    public void showActionSheet(ArrayList<MenuModel> menuModelItems)
    {
        MySetColorActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(menuModelItems)
                .setCancelableOnTouchOutside(true)
                .setListener(this)
                .show();
        setTheme(R.style.ActionSheetStyleIOS7);
    }


    @Override
    public void onDismiss(MySetColorActionSheet actionSheet, boolean isCancel)
    {

    }

    @Override
    public void onOtherButtonClick(MySetColorActionSheet actionSheet, MenuModel model)
    {
        // MenuIcon tells the entries apart: 0 is the select entry, per its label, and 1 opens the
        // detail screen.
        int menuIcon = model.MenuIcon;
        switch (menuIcon)
        {
            case 0:// 选择课程
                if (null != courselistModel)
                {
                    String courseId = courselistModel.getId();//课程ID
                    // Hands the course id back to the opener under COURSE_ID and closes.
                    setResult(RESULT_OK, new Intent().putExtra("COURSE_ID", courseId));
                    finish();
                }
                break;
            case 1:
                if (null != courselistModel)
                {
                    openCourseDetail(courselistModel);
                }
                break;
            default:
                break;
        }
    }

    private void openCourseDetail(CourselistModel courselistModel)
    {
        // In picker mode the detail screen also receives FROM_TYPE and is started for a result, so
        // a selection made there can come back through onActivityResult.
        if (fromType == 1)
        {
            Bundle bundle = new Bundle();
            bundle.putString("COURSE_ID", courselistModel.getId());
            bundle.putInt(FROM_TYPE, fromType);
            startActivityForResult(new Intent(this, TeacherCourseDetailActivity.class).putExtras(bundle), FLAG_SEL_COURSE);
        }
        else
        {
            Bundle bundle = new Bundle();
            bundle.putString("COURSE_ID", courselistModel.getId());
            startActivity(new Intent(this, TeacherCourseDetailActivity.class).putExtras(bundle));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
        {
            // A course picked in the detail screen is passed on to this screen's caller under the
            // same key, and then this screen closes.
            if (requestCode == FLAG_SEL_COURSE && data != null)
            {
                Bundle bundle = data.getExtras();
                if (bundle != null)
                {
                    String courseId = bundle.getString("COURSE_ID");
                    setResult(RESULT_OK, new Intent().putExtra("COURSE_ID", courseId));
                    finish();
                }
            }
        }
    }
}
