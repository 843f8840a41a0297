/*
 * Shows one paged course list in one of four modes picked by the fromType argument: school courses
 * (0), center courses (1), my courses (2) and favorites (3). A functionType of 1 turns item taps
 * into a select-course flow. The filter id fields hold the current filter state. Header popups,
 * the drawer map given to changeTerm and the presenter's filter replies all update them, and each
 * change ends in a request for page one, twenty rows per page. In modes 0 and 1 the filter lists
 * are fetched again first, and getCourseThemesForFilter ends by calling changeTypePost, so a
 * course request follows each theme reply. Every list reply goes through initCourseListModels, and
 * a chosen course id is handed to the host activity as its result before that activity finishes.
 */
package melvelor.teacher.teaching.course_center;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.eldevio.common.base.BaseFragment;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.MySetColorActionSheet;
import melvelor.teacher.common.dal.MenuDAL;
import melvelor.teacher.model.MenuModel;
import melvelor.teacher.teaching.adapter.TeacherCourseListAdapter;
import melvelor.teacher.teaching.mvp.model.CourseFilterModel;
import melvelor.teacher.teaching.mvp.model.CourselistModel;
import melvelor.teacher.teaching.mvp.model.DicModel;
import melvelor.teacher.teaching.mvp.presenter.ITeacherCourseCenterContract;
import melvelor.teacher.teaching.mvp.presenter.TeacherCourseCenterPresenter;
import melvelor.teacher.teaching.widget.SearchPopWindow;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 描述：课程中心-支持 校本课程 中心课程 我的课程 我的收藏 4种布局一种fragment
*/
public class TeacherCourseCenterFragment extends BaseFragment implements
        View.OnClickListener, ITeacherCourseCenterContract.ITeacherSchoolCourseView,
        ITeacherCourseCenterContract.ITeacherCourseCenterView, ITeacherCourseCenterContract.ITeacherMyCourseView,
        ITeacherCourseCenterContract.ITeacherCourseCenterSwitchView,
        ITeacherCourseCenterContract.ITeacherCollectView, TeacherCourseListAdapter.OnCourseListItemListener,
        MySetColorActionSheet.ActionSheetListener {

    /**
     * Arrow icons beside the four filter headers; showPopWindow rotates the one that belongs to
     * the open popup.
     */
    private ImageView mImgFrom, mImgThemes, mImgClass, mImgSubject;

    /**
     * Header labels that show the display name of the current selection; initView starts them at
     * the "all" texts.
     */
    private TextView mTvFrom, mTvThemes, mTvClass, mTvSubject;

    private XRecyclerView mXRecyclerView;

    /**
     * Empty-state view, shown only when a first-page reply holds no rows.
     */
    private RelativeLayout mReNoSourceHint;

    /**
     * Bundle key for the list mode; openCourseDetail also reuses it to pass functionType to the
     * detail screen.
     */
    private static final String FROM_TYPE = "FROM_TYPE";
    /**
     * 功能入口类型
     */
    public static final String FUNCTION_TYPE = "FUNCTION_TYPE";

    /**
     * Kept so that clicking any header while the popup is open only dismisses it.
     */
    private SearchPopWindow searchPopWindow;

    // 每次请求条数都是20
    private static final String ONE_PAGE_NUM = "20";
    //来源
    private String sourceId = "";
    //系列
    private String seriesId = "";
    //年级ID
    private String gradeId = "";
    //年级级别（幼小初)
    private String gradeLevel = "";
    //科目ID
    private String subjectId = "";
    //主题ID
    private String themeId = "";
    //是否包含课件（全部，包含，未包含）
    private String hasCourseware = "";
    //是否关联指南（全部，已关联，未关联）
    private String isRelateGuide = "";
    //学期类型
    private String semesterType = "";

    /**
     * Created in initView, so it stays null until onCreateView runs; the methods that use it check
     * for that first.
     */
    private TeacherCourseListAdapter courseListAdapter;
    /**
     * Mode 0 to 3, read from the arguments in onCreate; it decides which headers are visible and
     * which presenter call each request uses.
     */
    private int fromType;  //来源类型
    private int functionType;   //功能入口来源

    /**
     * 1-based page number. switchTypePost and changeTypePost reset it to 1, loadingMore increments
     * it, and it is sent as a string such as "2".
     */
    private int pageIndex = 1;

    /**
     * Popup option lists, null until the presenter replies; showPopWindow does nothing while the
     * matching list is null or empty.
     */
    private ArrayList<DicModel> sourceListDicModels;   //课程来源
    private ArrayList<DicModel> themesDicModel;        //主题
    private ArrayList<DicModel> subjectListDicModels;  //科目
    private ArrayList<DicModel> gradeListDicModels;    //年级  可更新

    /**
     * Receives this fragment for all five view roles, so every presenter callback below lands in
     * this class.
     */
    private TeacherCourseCenterPresenter teacherCourseCenterPresenter;

    /**
     * Host callback used by onClick to open the filter drawer and by the popup callback to report
     * a filter change.
     */
    private OnTeacherCourseDrawerListener onTeacherCourseDrawerListener;

    /**
     * Preset filters passed through getInstance; when non-empty, initData applies them through
     * changeTerm instead of doing the default loads.
     */
    private HashMap<String, DicModel> map;

    /**
     * Takes effect only if called before onCreateView, because initData reads the map only there.
     */
    public void setMap(HashMap<String, DicModel> map) {
        this.map = map;
    }

    /**
     * Copies drawer selections, keyed by Chinese category labels, into the filter fields and then
     * reloads. A missing key resets that filter to empty, which is the "all" value, but leaves its
     * header text unchanged. For the three tri-state filters the display name picks the code: "包含"
     * gives hasCourseware "1", "未包含" gives "0" and "全部" gives "". A name that matches no case
     * keeps the previous value. The method ends with switchTypePost, which clears the list and
     * requests page one.
     */
    public void changeTerm(HashMap<String, DicModel> map) {
        // A null or empty map leaves every filter and the list as they are.
        if (null == map || map.size() == 0 ){
            return;
        }

        DicModel dicModel = map.get("课程来源");
        if (null != dicModel){
            sourceId = dicModel.getId();
            mTvFrom.setText(dicModel.getDisplayName());
        } else {
            sourceId = "";
        }

        dicModel = map.get("年级");
        if (null != dicModel){
            gradeId = dicModel.getId();
            // gradeLevel comes from the tag, not the id; it is the grade value that
            // getCourseThemesForFilter sends.
            gradeLevel = dicModel.getTag();
            mTvClass.setText(dicModel.getDisplayName());
        } else {
            gradeId = "";
            gradeLevel = "";
        }

        // Series has no header, so only its id changes.
        dicModel = map.get("系列");
        if (null != dicModel){
            seriesId = dicModel.getId();
        } else {
            seriesId = "";
        }

        dicModel = map.get("科目");
        if (null != dicModel){
            subjectId = dicModel.getId();
            mTvSubject.setText(dicModel.getDisplayName());
        } else {
            subjectId = "";
        }

        dicModel = map.get("主题");
        if (null != dicModel){
            themeId = dicModel.getId();
            mTvThemes.setText(dicModel.getDisplayName());
        } else {
            themeId = "";
        }

        dicModel = map.get("包含课件");
        if (null != dicModel){
            switch (dicModel.getDisplayName()){
                case "全部":
                    hasCourseware = "";
                    break;
                case "包含":
                    hasCourseware = "1";
                    break;
                case "未包含":
                    hasCourseware = "0";
                    break;
            }

        } else {
            hasCourseware = "";
        }

        dicModel = map.get("关联指南");
        if (null != dicModel){
            switch (dicModel.getDisplayName()){
                case "全部":
                    isRelateGuide = "";
                    break;
                case "已关联":
                    isRelateGuide = "1";
                    break;
                case "未关联":
                    isRelateGuide = "0";
                    break;
            }

        } else {
            isRelateGuide = "";
        }

        // Semester codes: "上学期" sends "0" and "下学期" sends "1".
        dicModel = map.get("学期");
        if (null != dicModel){
            switch (dicModel.getDisplayName()){
                case "全部":
                    semesterType = "";
                    break;
                case "上学期":
                    semesterType = "0";
                    break;
                case "下学期":
                    semesterType = "1";
                    break;
            }

        } else {
            semesterType = "";
        }

        switchTypePost();
    }


    public void setOnTeacherCourseDrawerListener(OnTeacherCourseDrawerListener onTeacherCourseDrawerListener) {
        this.onTeacherCourseDrawerListener = onTeacherCourseDrawerListener;
    }

    /**
     * Reads the mode and entry type from the arguments. A missing bundle leaves both at 0, which
     * means school courses in plain view mode. It then builds the presenter so that it exists
     * before onCreateView starts the first requests.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            fromType = bundle.getInt(FROM_TYPE, 0);
            functionType = bundle.getInt(FUNCTION_TYPE, 0);
        }
        initApiCallBack();
    }

    private void initApiCallBack() {
        teacherCourseCenterPresenter = new TeacherCourseCenterPresenter(getActivity(), this,
                this, this, this, this);
    }

    /**
     * Inflates the shared layout, binds the views and then starts loading. initView must run
     * before initData because changeTerm and the presenter replies write to the header views.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_teacher_course_center_two, container, false);
        initView(rootView);
        initData();
        return rootView;
    }

    /**
     * First load. A preset map takes priority and goes through changeTerm. Otherwise modes 0 and 1
     * request the theme and filter lists, and every mode requests page 1 of its list with
     * isLoadMore false. In modes 0 and 1 the theme reply later requests page 1 again through
     * changeTypePost.
     */
    private void initData() {

        if (null != map && map.size() != 0){
            changeTerm(map);//校本课程跳转
            return;
        }

        if (teacherCourseCenterPresenter != null) {
            // Both ids are read from the app-wide singleton on each call rather than kept in
            // fields.
            String schoolId = GlobalVariable.getGlobalVariable().getSchoolId();
            String userId = GlobalVariable.getGlobalVariable().getTeacherId();
            // Center courses also fetch themes, even though their theme header is hidden.
            if (fromType == 0 || fromType == 1) {
                teacherCourseCenterPresenter.getCourseThemesForFilter(sourceId, gradeLevel, 1);
                teacherCourseCenterPresenter.getCourseFilter(schoolId, userId);
            }
            if (fromType == 0) {
                teacherCourseCenterPresenter.getSchoolCourseList(userId, sourceId, seriesId, gradeId,
                        subjectId, themeId, hasCourseware, isRelateGuide, semesterType, pageIndex + "", ONE_PAGE_NUM, false);
            } else if (fromType == 1) {
                teacherCourseCenterPresenter.getCenterCourseList(gradeId, subjectId, pageIndex + "", ONE_PAGE_NUM, false);
            } else if (fromType == 2) {
                teacherCourseCenterPresenter.getMyCourseList(schoolId, userId, pageIndex + "", ONE_PAGE_NUM, false);
            } else if (fromType == 3) {
                teacherCourseCenterPresenter.getMyCollectCourseList(userId, pageIndex + "", ONE_PAGE_NUM, false);
            }
        }
    }

    /**
     * @param fromType     课程来源 构造 0 校本，1 中心，2 我的课程，3 我的收藏
     * @param functionType 功能入口  构造 0 普通查看，1直播选择课程
     * @param listener     筛选抽屉及条件切换的回调
     */
    public static TeacherCourseCenterFragment getInstance(@IntRange(from = 0, to = 3) int fromType, @IntRange(from = 0, to = 1) int functionType, OnTeacherCourseDrawerListener listener, HashMap<String, DicModel> map) {
        // The mode and entry type go into the arguments bundle. The listener and map are plain
        // fields set on this instance only and are not part of the arguments.
        TeacherCourseCenterFragment fragment = new TeacherCourseCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(FROM_TYPE, fromType);
        bundle.putInt(FUNCTION_TYPE, functionType);
        fragment.setArguments(bundle);
        fragment.setOnTeacherCourseDrawerListener(listener);
        fragment.setMap(map);
        return fragment;
    }

    /**
     * Same as the overload above but with no preset map, so initData does the default loads.
     */
    public static TeacherCourseCenterFragment getInstance(@IntRange(from = 0, to = 3) int fromType, @IntRange(from = 0, to = 1) int functionType, OnTeacherCourseDrawerListener listener) {
        TeacherCourseCenterFragment fragment = new TeacherCourseCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(FROM_TYPE, fromType);
        bundle.putInt(FUNCTION_TYPE, functionType);
        fragment.setArguments(bundle);
        fragment.setOnTeacherCourseDrawerListener(listener);
        return fragment;
    }

    /**
     * Binds the views, sets the "all" header texts and shows only the headers each mode uses. Mode
     * 0 shows source, theme and the drawer button, mode 1 shows subject and the type widget, and
     * both show grade. Modes 2 and 3 hide the whole search bar.
     */
    private void initView(View mRootView) {
        LinearLayout mLlSearch = mRootView.findViewById(R.id.ll_search_type);
        mTvFrom = mRootView.findViewById(R.id.tv_from);
        RelativeLayout mReFrom = mRootView.findViewById(R.id.re_from);
        mReFrom.setOnClickListener(this);
        mTvThemes = mRootView.findViewById(R.id.tv_themes);
        RelativeLayout mReThemes = mRootView.findViewById(R.id.re_themes);
        mReThemes.setOnClickListener(this);
        mTvClass = mRootView.findViewById(R.id.tv_class);
        RelativeLayout mReClass = mRootView.findViewById(R.id.re_class);
        mReClass.setOnClickListener(this);
        mTvSubject = mRootView.findViewById(R.id.tv_subject);
        RelativeLayout mReSubject = mRootView.findViewById(R.id.re_subject);
        mReSubject.setOnClickListener(this);
        RelativeLayout mReScreening = mRootView.findViewById(R.id.re_screening);
        mReScreening.setOnClickListener(this);
        TextView mTvScreening = mRootView.findViewById(R.id.tv_screening);
        RelativeLayout mReTypeWidget = mRootView.findViewById(R.id.re_type_widget);
        mXRecyclerView = mRootView.findViewById(R.id.x_recycler_view);

        mTvFrom.setText("全部来源");
        mTvClass.setText("全部年级");
        mTvThemes.setText("全部主题");
        mTvSubject.setText("全部科目");
        mTvScreening.setText("筛选");

        mReFrom.setVisibility(fromType == 0 ? View.VISIBLE : View.GONE);
        mReClass.setVisibility(fromType == 0 || fromType == 1 ? View.VISIBLE : View.GONE);
        mReThemes.setVisibility(fromType == 0 ? View.VISIBLE : View.GONE);
        mReSubject.setVisibility(fromType == 1 ? View.VISIBLE : View.GONE);
        mReScreening.setVisibility(fromType == 0 ? View.VISIBLE : View.GONE);
        mReTypeWidget.setVisibility(fromType == 1 ? View.VISIBLE : View.GONE);
        mLlSearch.setVisibility(fromType == 2 || fromType == 3 ? View.GONE : View.VISIBLE);


        // Paging only: pull-to-refresh is off, so onRefresh stays empty and reloads come only from
        // filter changes.
        mXRecyclerView.setLoadingMoreEnabled(true);
        mXRecyclerView.setPullRefreshEnabled(false);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        courseListAdapter = new TeacherCourseListAdapter(getActivity());
        courseListAdapter.setCourseListItemListener(this);
        mXRecyclerView.setAdapter(courseListAdapter);
        mReNoSourceHint = mRootView.findViewById(R.id.re_no_source_hint);
        // On load-more the refresh state is completed first and then the next page is requested.
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                mXRecyclerView.refreshComplete();
                loadingMore();
            }
        });

        mImgFrom = mRootView.findViewById(R.id.img_from);
        mImgThemes = mRootView.findViewById(R.id.img_themes);
        mImgClass = mRootView.findViewById(R.id.img_class);
        mImgSubject = mRootView.findViewById(R.id.img_subject);

    }

    /**
     * Increments pageIndex before building the request, so after page 1 the call asks for "2" with
     * isLoadMore true, and initCourseListModels then appends the rows.
     */
    private void loadingMore() {
        if (teacherCourseCenterPresenter != null) {
            String schoolId = GlobalVariable.getGlobalVariable().getSchoolId();
            String userId = GlobalVariable.getGlobalVariable().getTeacherId();
            pageIndex++;
            if (fromType == 0) {
                teacherCourseCenterPresenter.getSchoolCourseList(userId, sourceId, seriesId, gradeId,
                        subjectId, themeId, hasCourseware, isRelateGuide, semesterType, pageIndex + "", ONE_PAGE_NUM, true);
            } else if (fromType == 1) {
                teacherCourseCenterPresenter.getCenterCourseList(gradeId, subjectId, pageIndex + "", ONE_PAGE_NUM, true);
            } else if (fromType == 2) {
                teacherCourseCenterPresenter.getMyCourseList(schoolId, userId, pageIndex + "", ONE_PAGE_NUM, true);
            } else if (fromType == 3) {
                teacherCourseCenterPresenter.getMyCollectCourseList(userId, pageIndex + "", ONE_PAGE_NUM, true);
            }
        }
    }

    /**
     * Each header opens its popup with a type code that popWindowClickCallBack maps back to the
     * same filter: 0 source, 1 grade, 2 theme, 3 subject. The drawer button passes the current
     * source, theme and grade ids to the host.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_from://来源
                showPopWindow(v, mImgFrom, 0, sourceListDicModels);
                break;

            case R.id.re_themes://主题
                showPopWindow(v, mImgThemes, 2, themesDicModel);
                break;
            case R.id.re_class://年级
                showPopWindow(v, mImgClass, 1, gradeListDicModels);
                break;
            case R.id.re_subject://科目
                showPopWindow(v, mImgSubject, 3, subjectListDicModels);
                break;
            case R.id.re_screening://筛选
                onTeacherCourseDrawerListener.drawer(sourceId, themeId, gradeId);
                break;
        }
    }

    /**
     * Opens the option list below a header. An empty or unloaded list shows nothing, and if a
     * popup is already open this click only closes it. The arrow turns from 0 to 180 degrees in
     * 200 ms on open and back in 500 ms on dismiss.
     */
    private void showPopWindow(@NonNull View view, @NonNull ImageView imgDown, @IntRange(from = 0, to = 3) int type, ArrayList<DicModel> dicModels) {

        if (dicModels == null || dicModels.size() == 0) {
            return;
        }
        if (null != searchPopWindow && searchPopWindow.isShowing()) {
            searchPopWindow.dismiss();
            return;
        }
        final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imgDown, "rotation", 0f, 180f);
        objectAnimator.setDuration(200);
        objectAnimator.start();
        searchPopWindow = new SearchPopWindow(getActivity(), dicModels, type, new SearchPopWindow.onPopWindowClickListener() {
            @Override
            public void popWindowClickCallBack(DicModel dicModel, int type) {
                String string = dicModel.getDisplayName();
                if (type == 0) {
                    mTvFrom.setText(string);
                    sourceId = dicModel.getId();
                } else if (type == 1) {
                    mTvClass.setText(string);
                    gradeId = dicModel.getId();
                    gradeLevel = dicModel.getTag();
                } else if (type == 2) {
                    mTvThemes.setText(string);
                    themeId = dicModel.getId();
                } else if (type == 3) {
                    mTvSubject.setText(string);
                    subjectId = dicModel.getId();
                }
                // changeType clears the list and fetches the filters again; the course list itself
                // is requested once the theme reply reaches changeTypePost.
                changeType();
                onTeacherCourseDrawerListener.courseScreenChange(sourceId, themeId, gradeId, gradeLevel);//切换条件都会重新请求 课程内容
            }

            @Override
            public void dismissEventUi() {
                // Stops the opening rotation before the closing one starts, so two animations
                // never drive the arrow at once.
                objectAnimator.removeAllListeners();
                objectAnimator.cancel();
                ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(imgDown, "rotation", 180f, 0f);
                objectAnimator2.setDuration(500);
                objectAnimator2.start();
            }
        });

        searchPopWindow.showNougatApp(view);
    }

    //清空列表，重新请求筛选条件，并按当前条件请求第一页
    private void switchTypePost() {
        if (teacherCourseCenterPresenter != null) {
            //先清空内容
            if (null != courseListAdapter) {
                courseListAdapter.deleteMDatas();
            }
            String schoolId = GlobalVariable.getGlobalVariable().getSchoolId();
            String userId = GlobalVariable.getGlobalVariable().getTeacherId();
            // In modes 0 and 1 the theme reply also calls changeTypePost, which requests page one
            // again after the request sent below.
            if (fromType == 0 || fromType == 1) {
                teacherCourseCenterPresenter.getCourseThemesForFilter(sourceId, gradeLevel, 1);
                teacherCourseCenterPresenter.getCourseFilter(schoolId, userId);
            }
            // Reset before the request so the first call sends "1" and load-more continues from 2.
            pageIndex = 1;
            if (fromType == 0) {
                teacherCourseCenterPresenter.getSchoolCourseList(userId, sourceId, seriesId, gradeId,
                        subjectId, themeId, hasCourseware, isRelateGuide, semesterType, pageIndex + "", ONE_PAGE_NUM, false);
            } else if (fromType == 1) {
                teacherCourseCenterPresenter.getCenterCourseList(gradeId, subjectId, pageIndex + "", ONE_PAGE_NUM, false);
            } else if (fromType == 2) {
                teacherCourseCenterPresenter.getMyCourseList(schoolId, userId, pageIndex + "", ONE_PAGE_NUM, false);
            } else if (fromType == 3) {
                teacherCourseCenterPresenter.getMyCollectCourseList(userId, pageIndex + "", ONE_PAGE_NUM, false);
            }
        }
    }

    //清空列表并重新请求筛选条件，列表数据在主题列表返回后请求
    private void changeType() {
        if (teacherCourseCenterPresenter != null) {
            //先清空内容
            if (null != courseListAdapter) {
                courseListAdapter.deleteMDatas();
            }
            String schoolId = GlobalVariable.getGlobalVariable().getSchoolId();
            String userId = GlobalVariable.getGlobalVariable().getTeacherId();
            // Popups exist only in modes 0 and 1, the same modes that this branch refills through
            // the theme reply.
            if (fromType == 0 || fromType == 1) {
                teacherCourseCenterPresenter.getCourseThemesForFilter(sourceId, gradeLevel, 1);
                teacherCourseCenterPresenter.getCourseFilter(schoolId, userId);
            }
        }
    }

    //条件切换
    private void changeTypePost() {
        // Restarts paging, so the reply arrives with isLoadMore false and replaces the list
        // instead of appending to it.
        pageIndex = 1;
        String schoolId = GlobalVariable.getGlobalVariable().getSchoolId();
        String userId = GlobalVariable.getGlobalVariable().getTeacherId();
        //按当前条件请求第一页内容
        if (fromType == 0) {
            teacherCourseCenterPresenter.getSchoolCourseList(userId, sourceId, seriesId, gradeId, subjectId, themeId, hasCourseware, isRelateGuide, semesterType, pageIndex + "", ONE_PAGE_NUM, false);
        } else if (fromType == 1) {
            teacherCourseCenterPresenter.getCenterCourseList(gradeId, subjectId, pageIndex + "", ONE_PAGE_NUM, false);
        } else if (fromType == 2) {
            teacherCourseCenterPresenter.getMyCourseList(schoolId, userId, pageIndex + "", ONE_PAGE_NUM, false);
        } else if (fromType == 3) {
            teacherCourseCenterPresenter.getMyCollectCourseList(userId, pageIndex + "", ONE_PAGE_NUM, false);
        }
    }

    /**
     * Errors and loading-dialog calls are ignored here, so the list keeps what it already shows.
     */
    @Override
    public void onError(String responseErrMsg) {

    }

    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void showLoadingProgressDialog(String msg) {

    }

    @Override
    public void hindLoadingProgressDialog() {

    }

    //校本课程列表
    @Override
    public void getSchoolCourseList(ArrayList<CourselistModel> list, boolean isLoadMore) {
        initCourseListModels(list, isLoadMore);
    }

    /**
     * Shared handler for all four list replies. isLoadMore true appends the rows; false replaces
     * them and toggles the empty hint. No further pages are offered when the reply is null or
     * holds fewer than 20 rows. For example, 13 rows switch load-more off while 20 rows keep it
     * on, so a full last page is followed by one more request that comes back empty.
     */
    private void initCourseListModels(ArrayList<CourselistModel> list, boolean isLoadMore) {
        if (null != courseListAdapter) {
            if (isLoadMore) {
                courseListAdapter.addDataModel(list);
            } else {
                courseListAdapter.initMDatas(list);
                if (null == list || list.size() == 0) {
                    mReNoSourceHint.setVisibility(View.VISIBLE);
                } else {
                    mReNoSourceHint.setVisibility(View.GONE);
                }
            }
            if (null != mXRecyclerView) {
                mXRecyclerView.setNoMore(null == list || list.size() < Integer.parseInt(ONE_PAGE_NUM));
            }
        }
    }

    //我的课程
    @Override
    public void getMyCourseList(ArrayList<CourselistModel> list, boolean isLoadMore) {
        initCourseListModels(list, isLoadMore);
    }

    //中心课程
    @Override
    public void getCenterCourseList(ArrayList<CourselistModel> list, boolean isLoadMore) {
        initCourseListModels(list, isLoadMore);
    }

    //获取年级、来源、科目列表
    @Override
    public void getCourseFilter(CourseFilterModel courseFilterModel) {

        // A null reply keeps the previous option lists.
        if (null == courseFilterModel) return;
        gradeListDicModels = courseFilterModel.getGradeList();
        sourceListDicModels = courseFilterModel.getSourceList();
        subjectListDicModels = courseFilterModel.getSubjectList();

        // Matches the selected grade against the new list. If gradeId is found, its name goes into
        // the header. If it is not found and the list is non-empty, the header shows the first
        // entry but gradeId becomes empty, so later requests carry no grade. An empty gradeId
        // skips this step and keeps the current header.
        if (null != gradeListDicModels && !TextUtils.isEmpty(gradeId)) {
            DicModel selectedDic = null;
            for (DicModel dicModel : gradeListDicModels) {
                if (dicModel.getId().equals(gradeId)) {
                    selectedDic = dicModel;
                    break;
                }
            }
            if (selectedDic == null && gradeListDicModels.size() > 0) {
                //列表中找不到指定项，且列表中存在其他项，则选第一项
                selectedDic = gradeListDicModels.get(0);
                gradeId = "";
            }
            //修改标题内容
            if (null != selectedDic) {
                mTvClass.setText(selectedDic.getDisplayName());
            }
        }
    }

    //获取主题列表
    @Override
    public void getCourseThemesForFilter(ArrayList<DicModel> dicModels) {
        // Same matching for the theme against themeId; the reply is stored even when it is null.
        themesDicModel = dicModels;
        if (null != themesDicModel && !TextUtils.isEmpty(themeId)) {
            DicModel selectedDic = null;
            for (DicModel dicModel : themesDicModel) {
                if (dicModel.getId().equals(themeId)) {
                    selectedDic = dicModel;
                    break;
                }
            }
            if (selectedDic == null && themesDicModel.size() > 0) {
                //列表中找不到指定项，且列表中存在其他项，则选第一项
                selectedDic = themesDicModel.get(0);
                themeId = "";
            }
            //修改标题内容
            if (null != selectedDic) {
                mTvThemes.setText(selectedDic.getDisplayName());
            }
        }
        // Runs whether or not the list was null, so every theme reply starts a page-one course
        // request.
        changeTypePost();   //主题列表返回后请求课程数据
    }


    //我的收藏
    @Override
    public void getMyCollectCourseList(ArrayList<CourselistModel> list, boolean isLoadMore) {
        initCourseListModels(list, isLoadMore);
    }

    /**
     * Holds the tapped item between the tap and the action-sheet choice in select mode.
     */
    private CourselistModel courselistModel;

    /**
     * In select mode (functionType 1) the user is asked whether to pick the course or view it; in
     * plain mode the details open directly.
     */
    @Override
    public void courseListItemCallBack(CourselistModel courselistModel) {
        if (null == courselistModel) return;
        if (functionType == 1) {
            this.courselistModel = courselistModel;
            ArrayList<MenuModel> menuModels = MenuDAL.getMenuModelItems(getActivity(), "", "选择课程", "查看课程详情");
            showActionSheet(menuModels);
        } else {
            openCourseDetail(courselistModel);
        }
    }

    /**
     * Passes the course id, and the entry type under the mode key; the detail screen's result
     * comes back through onActivityResult with request code 102.
     */
    private void openCourseDetail(CourselistModel courselistModel) {
        Bundle bundle = new Bundle();
        bundle.putString("COURSE_ID", courselistModel.getId());
        bundle.putInt(FROM_TYPE, functionType);
        Intent intent = new Intent(getActivity(), TeacherCourseDetailActivity.class).putExtras(bundle);
        startActivityForResult(intent, FLAG_SEL_COURSE);
    }

    private final static int FLAG_SEL_COURSE = 102;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this request code that carries a non-empty "COURSE_ID" is
        // forwarded; the host activity then returns that id to its own caller and finishes.
        if (resultCode == Activity.RESULT_OK && requestCode == FLAG_SEL_COURSE) {
            if (data == null) return;
            Bundle bundle = data.getExtras();
            if (null != bundle) {
                String selectedCourseId = bundle.getString("COURSE_ID");
                if (TextUtils.isEmpty(selectedCourseId)) return;
                if (null != getActivity()) {
                    getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("COURSE_ID", selectedCourseId));
                    getActivity().finish();
                }
            }
        }
    }

    /**
     * 选择课程功能 ActionSheet
     *
     * @param otherMenu 菜单项
     */
    public void showActionSheet(ArrayList<MenuModel> otherMenu) {
        // Shown only while the fragment is attached to an activity; the host theme is changed
        // after the sheet is shown.
        if (getActivity() != null) {
            MySetColorActionSheet.createBuilder(getActivity(), getChildFragmentManager())
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles(otherMenu)
                    .setCancelableOnTouchOutside(true)
                    .setListener(this).show();
            getActivity().setTheme(R.style.ActionSheetStyleIOS7);
        }
    }

    /**
     * Dismissing the sheet keeps courselistModel; the next item tap overwrites it.
     */
    @Override
    public void onDismiss(MySetColorActionSheet actionSheet, boolean isCancel) {
    }

    @Override
    public void onOtherButtonClick(MySetColorActionSheet actionSheet, MenuModel menuModel) {
        // Case 0 ends the host activity with the stored course id as its result, in the same way
        // as an OK return from the details screen.
        switch (menuModel.MenuIcon) {
            case 0://选择课程
                if (courselistModel != null) {
                    String selectedCourseId = courselistModel.getId();
                    if (null != getActivity()) {
                        getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("COURSE_ID", selectedCourseId));
                        getActivity().finish();
                    }
                }
                break;
            case 1://查看课程详情
                if (courselistModel != null) {
                    openCourseDetail(courselistModel);
                }
                break;
        }
    }
}
