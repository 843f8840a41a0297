/*
 * Builds the teaching and research home screen. It shows the school header, a grid of feature
 * entries, two teaching-plan items, hot discussions and a paged, source-filtered feed of dynamics.
 * One view is inflated once and cached. Its data comes from two presenters whose view callbacks
 * push results into four RecyclerView adapters. EventBus events from other screens patch feed
 * items in place. Managers can also pick a new logo or banner image, which is compressed, uploaded
 * through xUtils, and then reported back through the presenter. The state shared across these
 * paths is pageIndex, sourceId, selClipType and uploadHeaderUrl, so calls must keep them in step.
 */
package melvelor.teacher.teaching;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvelor.common.LGImgCompressor;
import com.melvelor.common.UploadFileModel;
import com.melvelor.uploadmodel.UploadJsonDataModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldevio.common.ItemClickListener;
import com.eldevio.common.base.BaseFragment;
import com.eldevio.common.eyes.Eyes;
import com.eldevio.common.eyes.StatusBarUtils;
import com.eldevio.common.model.FileModel;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.MenuPopWindow;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.img.ImageViewFillet;
import com.eldevio.common.widget.img.SourceUrlLintUtils;
import com.eldevio.medialibrary.LocalFileBundle;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.MySetColorActionSheet;
import melvelor.teacher.common.OpenFileUtils;
import melvelor.teacher.common.dal.MenuDAL;
import melvelor.teacher.common.utils.NetConnectUtils;
import melvelor.teacher.common.widget.ServerPermissionsUtils;
import melvelor.teacher.method.FileUploadMethod;
import melvelor.teacher.model.MenuModel;
import melvelor.teacher.model.MyPhotoModel;
import melvelor.teacher.more.YearBookWebActivity;
import melvelor.teacher.teaching.activity_theme.TeachingActivityThemeListActivity;
import melvelor.teacher.teaching.adapter.AccessoryFileAdapter;
import melvelor.teacher.teaching.adapter.DynamicFileAdapter;
import melvelor.teacher.teaching.adapter.TeacherDiscussListAdapter;
import melvelor.teacher.teaching.adapter.TeacherResearchAdapter;
import melvelor.teacher.teaching.adapter.TeacherResearchDynamicAdapter;
import melvelor.teacher.teaching.adapter.TeachingListAdapter;
import melvelor.teacher.teaching.course_center.TeacherCourseCenterActivity;
import melvelor.teacher.teaching.discussion_list.AddDiscussActivity;
import melvelor.teacher.teaching.discussion_list.DiscussionDetailActivity;
import melvelor.teacher.teaching.discussion_list.DiscussionListActivity;
import melvelor.teacher.teaching.mvp.model.AddGoodModel;
import melvelor.teacher.teaching.mvp.model.DicModel;
import melvelor.teacher.teaching.mvp.model.DiscussListModel;
import melvelor.teacher.teaching.mvp.model.FileDataModel;
import melvelor.teacher.teaching.mvp.model.HomePageDataModel;
import melvelor.teacher.teaching.mvp.model.HomePageDynamicModel;
import melvelor.teacher.teaching.mvp.model.TeacherResearchModel;
import melvelor.teacher.teaching.mvp.model.TeachingListModel;
import melvelor.teacher.teaching.mvp.model.UpdateSchoolInfoModel;
import melvelor.teacher.teaching.mvp.presenter.ITeacherCommentPresenter;
import melvelor.teacher.teaching.mvp.presenter.ITeacherResearchPresenter;
import melvelor.teacher.teaching.mvp.presenter.TeacherResearchPresenter;
import melvelor.teacher.teaching.mvp.view.TeacherResearchView;
import melvelor.teacher.teaching.period_teaching.PeriodTeachingListActivity;
import melvelor.teacher.teaching.period_teaching.TeachingDetailsActivity;
import melvelor.teacher.teaching.teacher_document.AddTeacherDocumentActivity;
import melvelor.teacher.teaching.teacher_document.TeacherDocumentDetailActivity;
import melvelor.teacher.teaching.teacher_document.TeacherDocumentListActivity;
import melvelor.teacher.teaching.teaching_management.TeacherManagementListActivity;
import melvelor.teacher.teaching.teaching_plan.TeacherPlanActivity;
import melvelor.teacher.teaching.teaching_plan_management.TeachingPlanManagementActivity;
import melvelor.teacher.teaching.teaching_reflection.TeachingReflectionListActivity;
import melvelor.teacher.teaching.widget.DynamicInstructionsDialogFragment;
import melvelor.teacher.teaching.widget.TeacherResearchEditInfoDialogFragment;
import melvelor.teacher.upload.xutilsupload.xUtilsUpload;
import melvelor.teacher.yearbook.YearBookPhotoView;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 教学研究Fragment
 */
public class TeacherResearchFragment extends BaseFragment implements View.OnClickListener, TeacherResearchAdapter.OnTeacherChildFunctionListener, TeacherDiscussListAdapter.OnDiscussItemClickListener,
        DynamicFileAdapter.OnItemClickListener, TeacherResearchDynamicAdapter.OnItemClickListener, AccessoryFileAdapter.OnItemClickListener,
        MySetColorActionSheet.ActionSheetListener, TeachingListAdapter.onTeachingItemClickInterface {

    /*控件*/
    private ImageView mImgAdd;
    private RelativeLayout mReAdd;
    private ImageViewFillet mImgStudioHead;
    private ImageView mImgStudioBg;
    private TextView mTvStudioName;
    private TextView mTvStudioIntro;
    private ImageView mImgStudioInfoEdit;
    private RecyclerView mRecyclerViewChildFunction;
    private RelativeLayout mReHotDiscuss;
    private RecyclerView mRecyclerViewDiscuss;
    private TextView mTvSort;
    private RelativeLayout mReCommentBox;
    private RecyclerView mRecyclerViewDynamic;
    private SmartRefreshLayout mSmartLayout;
    private NestedScrollView mNestedScrollView;
    private RelativeLayout mReTitleBar;
    /**
     * Popup holding the source names for the sort control; it is kept in a field so a second tap
     * on the sort label can dismiss an open popup instead of stacking a new one.
     */
    private MenuPopWindow menuPopWindow;


    /*常量*/
    private static final String ONE_PAGE_NUM = "20";
    private static final int SEL_HEADER_IMG_TYPE = 102;//选择头像类型
    private static final int SEL_BG_IMG_TYPE = 103;//选择背景图片类型

    /*变量*/
    private int pageIndex = 1;
    /**
     * Source id sent with every dynamics request; it starts empty and is replaced in orderTypePost
     * with the id of the source the user picked, and it survives pull-to-refresh because onRefresh
     * only resets pageIndex.
     */
    private String sourceId = "";
    private RelativeLayout mReNoSourceHint;
    private TextView mTvTitle;
    private String schoolName;
    /**
     * True while the title bar is transparent and pushed down below the status bar;
     * lintScrollStatus reads it so it only rebuilds the bar when the state actually flips.
     */
    private boolean isImmersion = true;

    /*适配器*/
    private TeacherDiscussListAdapter discussListAdapter;
    private TeacherResearchDynamicAdapter dynamicAdapter;

    /*数据*/
    private String schoolInfo;
    /**
     * Source tags from the presenter; the sort popup lists their display names and orderTypePost
     * maps a chosen name back to an id, so the sort control does nothing until this list arrives
     * non-empty.
     */
    private ArrayList<DicModel> sourceDicModels;
    /**
     * Presenter for page data: home header, dynamics pages, source tags, hot discussions, teaching
     * list, and school info updates.
     */
    private ITeacherResearchPresenter iTeacherResearchPresenter;
    /**
     * Second presenter used here only for likes; its view handles just the like result, so like
     * responses stay apart from the page-data callbacks.
     */
    private ITeacherCommentPresenter iTeacherCommentPresenter;
    /**
     * Set once in initView from module-manage permission 9; it gates the logo and banner pickers
     * and the research-management grid entry.
     */
    private boolean isManage;
    /*上传头像*/
    private Uri mClippingPath;
    /**
     * Created lazily on the first upload and reused; each upload shows it, and the network check
     * or upload callback dismisses it.
     */
    private ProgressDialog uploadDialog;
    /**
     * Which image the current upload targets: 0 for the logo, 1 for the banner. It is set in
     * lineData before getImageToView and read again by the upload callback, so it must not change
     * while an upload is in flight.
     */
    private int selClipType;
    /*教学计划*/
    private RelativeLayout mRePeriodTeaching;
    private RecyclerView mRecyclerViewPeriodTeaching;
    private LinearLayout mLlPeriodTeachingHint;
    private TeachingListAdapter teachingListAdapter;

    /**
     * Root view cached across onCreateView calls so the layout, adapters and initial requests are
     * created only once per fragment instance.
     */
    private View view;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // Registered before super.onCreate and paired with unregister in onDestroy, so events are
        // received for the whole fragment lifetime, including while its view is hidden.
        EventBus.getDefault().register(this);
        super.onCreate(bundle);
    }

    /**
     * EventBus delivers this on the main thread because of the method-name convention, so it may
     * touch adapters directly; the payload type in getT differs per event string, and any wrong
     * cast or short array is caught below and only logged.
     */
    public void onEventMainThread(EventData event) {
        if (event == null) {
            return;
        }
        try {
            // A document changed elsewhere: the current pageIndex is requested with isMore false,
            // so the response goes through initMDatas and replaces the feed list rather than
            // appending to it.
            if ("TYPE_DOCUMENT_CHANGE".equals(event.getStrNet())) {//文档刷新页面
                if (iTeacherResearchPresenter != null) {
                    String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
                    String schoolId = GlobalVariable.getGlobalVariable().getSchoolId();
                    iTeacherResearchPresenter.getTeachDynamic(schoolId, teacherId, sourceId, pageIndex + "", ONE_PAGE_NUM, false);
                }
            } else if ("TYPE_DOCUMENT_DEL".equals(event.getStrNet()) || "TYPE_DISCUSS_DEL".equals(event.getStrNet())) {//删除列表项
                // Both document and discussion deletions carry the dynamic id as a String and
                // remove that one item from the feed without reloading.
                String dynamicId = (String) event.getT();
                if (dynamicAdapter != null) {
                    dynamicAdapter.delItem(dynamicId);
                }
            } else if ("TYPE_TEACH_DYNAMIC_ADD_GOOD".equals(event.getStrNet())) {//点赞
                String objectId = (String) event.getT();
                if (dynamicAdapter != null) {
                    dynamicAdapter.changeItemGoodStatus(objectId);
                }
            } else if ("TYPE_TEACH_DYNAMIC_COMMENTS_CHANGE".equals(event.getStrNet())) {//评论个数变化
                // Payload is a two-element String array: index 0 is the dynamic id and index 1 the
                // new comment count, passed straight to the adapter.
                String[] dynamicNum = (String[]) event.getT();
                if (dynamicAdapter != null) {
                    dynamicAdapter.changeItemCommentNum(dynamicNum[0], dynamicNum[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered after super.onDestroy, matching the register call in onCreate, so the bus
        // drops its reference to this fragment.
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates and wires everything; later calls, such as after the
        // fragment is re-attached, reuse the cached view and do not fire new requests.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_teacher_research, null);
            //初始化
            initView(view);
            //绑定数据
            initApiCallBack();
            initData();
        }
        // A cached view may still be attached to the old container; Android throws if a view with
        // a parent is added again, so it is detached before being returned.
        ViewGroup p = (ViewGroup) view.getParent();
        if (p != null) {
            p.removeView(view);
        }
        return view;
    }

    /**
     * Fires all five page requests in parallel; each answer lands in its own view callback, so
     * their order of arrival does not matter. It returns quietly if initApiCallBack has not built
     * the presenter yet, which is why onCreateView calls that first.
     */
    private void initData() {
        if (iTeacherResearchPresenter == null) {
            return;
        }
        // Teacher and school ids are read fresh from the global holder on every request rather
        // than cached in this fragment.
        String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
        String schoolId = GlobalVariable.getGlobalVariable().getSchoolId();
        //获取首页数据
        iTeacherResearchPresenter.getHomePageData(schoolId, teacherId);
        //获取热门讨论
        iTeacherResearchPresenter.getHotDiscussList(schoolId, teacherId);
        //获取教学计划
        iTeacherResearchPresenter.getTeachingList(schoolId, teacherId, String.valueOf(1), String.valueOf(2));
        //获取来源标签数据
        iTeacherResearchPresenter.getSourceList(schoolId, teacherId);
        //获取动态数据
        iTeacherResearchPresenter.getTeachDynamic(schoolId, teacherId, sourceId, pageIndex + "", ONE_PAGE_NUM, false);
    }

    /**
     * 绑定初始化
     */
    private void initApiCallBack() {
        // The page presenter's view routes each result to an init method below; source tags are
        // only stored, and the school-info update result is ignored because the intro text is
        // already set before the request is sent.
        iTeacherResearchPresenter = new TeacherResearchPresenter(getActivity(), new TeacherResearchView() {
            @Override
            public void getHomePageData(HomePageDataModel homePageDataModel) {
                //首页数据绑定
                initHomePageData(homePageDataModel);

            }

            @Override
            public void getTeachDynamic(ArrayList<HomePageDynamicModel> homePageDynamicModels, boolean isMore) {
                //初始化动态数据
                initTeachDynamic(homePageDynamicModels, isMore);
            }

            @Override
            public void getSourceList(ArrayList<DicModel> tableDatas) {
                //标签数据赋予
                sourceDicModels = tableDatas;
            }

            @Override
            public void getHotDiscussList(ArrayList<DiscussListModel> discussListModels) {

                //初始化热门讨论列表
                initHotDiscussList(discussListModels);
            }

            @Override
            public void getTeachingList(ArrayList<TeachingListModel> teachingListModels) {
                //初始化教学计划
                initTeachingList(teachingListModels);
            }

            @Override
            public void postUpdateSchoolInfo(boolean isSuccess) {
            }
        });
        // Like results come back with the dynamic id, and only a successful one flips the like
        // state on that feed item; a failed like leaves the item as it was.
        iTeacherCommentPresenter = new TeacherResearchPresenter(getActivity(), new TeacherResearchView() {
            @Override
            public void postAddGood(boolean isSuccess, String dynamicId, int addOrCancelType) {
                if (isSuccess && dynamicAdapter != null) {
                    dynamicAdapter.changeItemGoodStatus(dynamicId);
                }
            }
        });
    }


    /**
     * Re-applies the title bar style when the fragment is shown again, since the status bar may
     * have been changed by another screen while this one was hidden; unlike lintScrollStatus it
     * does not check isImmersion, so it always re-applies the state that fits the current scroll.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && getActivity() != null) {
            // Uses the same 150/100 thresholds as lintScrollStatus; a scroll position between 100
            // and 150 leaves the bar untouched.
            int scrollY = mNestedScrollView.getScrollY();
            if (scrollY > 150) {
                mReTitleBar.setBackgroundColor(Color.WHITE);
                Eyes.setStatusBarLightMode(getActivity(), Color.WHITE);
                mTvTitle.setText(!TextUtils.isEmpty(schoolName) ? schoolName : "");
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mReTitleBar.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                layoutParams.height = DisplayUtils.dp2px(getActivity(), 44);
                mReTitleBar.setLayoutParams(layoutParams);
                mImgAdd.setImageResource(R.drawable.icon_black_add);
                isImmersion = false;
            } else if (scrollY < 100) {
                Eyes.translucentStatusBar(getActivity());
                mReTitleBar.setBackgroundColor(Color.TRANSPARENT);
                mTvTitle.setText("");
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mReTitleBar.getLayoutParams();
                layoutParams.setMargins(0, StatusBarUtils.getStatusBarHeight(getActivity()), 0, 0);
                layoutParams.height = DisplayUtils.dp2px(getActivity(), 44);
                mReTitleBar.setLayoutParams(layoutParams);
                mImgAdd.setImageResource(R.drawable.icon_add);
                isImmersion = true;
            }
        }
    }

    /**
     * 初始化教学计划接口
     *
     * @param teachingListModels
     */
    private void initTeachingList(ArrayList<TeachingListModel> teachingListModels) {
        // Null or empty means no plan items, so stale rows are cleared and the empty hint is shown
        // instead of the list.
        if (teachingListModels == null || teachingListModels.size() == 0) {
            if (teachingListAdapter != null) {
                teachingListAdapter.deleteMDatas();
            }
            mLlPeriodTeachingHint.setVisibility(View.VISIBLE);
            return;
        }
        mLlPeriodTeachingHint.setVisibility(View.GONE);
        // initData asks for page 1 with size 2, so this list shows at most the two plans the
        // server returns.
        if (teachingListAdapter != null) {
            teachingListAdapter.initMDatas(teachingListModels);
            mLlPeriodTeachingHint.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化动态数据
     */
    private void initTeachDynamic(ArrayList<HomePageDynamicModel> homePageDynamicModels, boolean isMore) {
        // isMore separates load-more pages, which append, from first-page loads, which replace the
        // list and decide between the feed and the empty hint.
        if (dynamicAdapter != null) {
            if (isMore) {
                // pageIndex was already incremented in onLoadmore; an empty page undoes that so
                // the next load-more asks for the same page again. Example: page 3 comes back
                // empty, pageIndex returns to 2, and the next pull requests 3 again.
                if (homePageDynamicModels == null || homePageDynamicModels.size() == 0) {
                    pageIndex--;
                }
                dynamicAdapter.addDataModel(homePageDynamicModels);
            } else {
                // Only first-page results toggle the no-source hint; an empty load-more page
                // leaves the existing list visible.
                if (homePageDynamicModels != null && homePageDynamicModels.size() > 0) {
                    mReNoSourceHint.setVisibility(View.GONE);
                    mRecyclerViewDynamic.setVisibility(View.VISIBLE);
                } else {
                    mReNoSourceHint.setVisibility(View.VISIBLE);
                    mRecyclerViewDynamic.setVisibility(View.GONE);
                }
                dynamicAdapter.initMDatas(homePageDynamicModels);
            }
        }
    }

    /**
     * 初始化首页数据接口
     *
     * @param homePageDataModel
     */
    private void initHomePageData(HomePageDataModel homePageDataModel) {
        // A null model leaves the header as it is, keeping whatever a previous load showed.
        if (homePageDataModel == null) {
            return;
        }
        String schoolBackground = homePageDataModel.getSchoolBackground();
        // Image URLs pass through lintSourceUrl with the target view before loading; the logo is
        // drawn as a circle and the banner as a plain image.
        ImageLoaderEngine.getInstance().displayImage(SourceUrlLintUtils.lintSourceUrl(schoolBackground, mImgStudioBg), mImgStudioBg);
        String schoolLogo = homePageDataModel.getSchoolLogo();
        ImageLoaderEngine.getInstance().displayCircularImage(SourceUrlLintUtils.lintSourceUrl(schoolLogo, mImgStudioHead), mImgStudioHead);
        // Stored so the collapsed title bar can show the school name when the page is scrolled
        // past 150 pixels.
        schoolName = homePageDataModel.getSchoolName();
        mTvStudioName.setText(!TextUtils.isEmpty(homePageDataModel.getSchoolName()) ? homePageDataModel.getSchoolName() : "");
        schoolInfo = homePageDataModel.getSchoolInfo();
        mTvStudioIntro.setText(!TextUtils.isEmpty(homePageDataModel.getSchoolInfo()) ? homePageDataModel.getSchoolInfo() : "暂无介绍");
        // Only the value 1 shows the intro edit icon; any other value hides it.
        int canManange = homePageDataModel.getCanManange();
        mImgStudioInfoEdit.setVisibility(canManange == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * 初始化热门讨论
     */
    private void initHotDiscussList(ArrayList<DiscussListModel> discussListModels) {
        // The header row and the list are shown or hidden together, so an empty result removes the
        // whole hot-discussion section.
        if (discussListAdapter != null) {
            if (discussListModels != null && discussListModels.size() > 0) {
                discussListAdapter.initMDatas(discussListModels);
                mReHotDiscuss.setVisibility(View.VISIBLE);
                mRecyclerViewDiscuss.setVisibility(View.VISIBLE);
            } else {
                mReHotDiscuss.setVisibility(View.GONE);
                mRecyclerViewDiscuss.setVisibility(View.GONE);
            }
        }

    }


    /**
     * 初始化控件
     */
    private void initView(View view) {
        // Binds every view, sets up the four adapters and the scroll and refresh listeners; it
        // must run before initApiCallBack and initData, whose callbacks write into these fields.
        mImgAdd = view.findViewById(R.id.img_add);
        mReAdd = view.findViewById(R.id.re_add);
        mReAdd.setOnClickListener(this);
        mImgStudioHead = view.findViewById(R.id.img_studio_head);
        mImgStudioBg = view.findViewById(R.id.img_studio_bg);
        mTvStudioName = view.findViewById(R.id.tv_studio_name);
        mTvStudioIntro = view.findViewById(R.id.tv_studio_intro);
        mTvStudioIntro.setOnClickListener(this);
        mImgStudioInfoEdit = view.findViewById(R.id.img_studio_info_edit);
        mImgStudioInfoEdit.setOnClickListener(this);
        mRecyclerViewChildFunction = view.findViewById(R.id.recycler_view_child_function);
        mReHotDiscuss = view.findViewById(R.id.re_hot_discuss);
        mRecyclerViewDiscuss = view.findViewById(R.id.recycler_view_discuss);
        mRecyclerViewDiscuss.setSoundEffectsEnabled(false);
        mTvSort = view.findViewById(R.id.tv_sort);
        mTvSort.setText("全部来源");//默认
        mTvSort.setOnClickListener(this);
        mReCommentBox = view.findViewById(R.id.re_comment_box);
        mRecyclerViewDynamic = view.findViewById(R.id.recycler_view_dynamic);
        mRecyclerViewDynamic.setNestedScrollingEnabled(false);
        mSmartLayout = view.findViewById(R.id.smart_layout);
        mReTitleBar = view.findViewById(R.id.re_title_bar);
        // The title bar starts in the transparent state, so its top margin equals the status bar
        // height and it sits below the translucent status bar; this matches isImmersion starting
        // as true.
        try {
            if (getActivity() != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mReTitleBar.getLayoutParams();
                layoutParams.setMargins(0, StatusBarUtils.getStatusBarHeight(getActivity()), 0, 0);
                layoutParams.height = DisplayUtils.dp2px(getActivity(), 44);
                mReTitleBar.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        /*数据绑定*/
        //功能按钮布局
        mRecyclerViewChildFunction.setHasFixedSize(true);
        // Feature entries are laid out four per row; each entry's first constructor argument is
        // the child type that teacherChildFunctionCallBack switches on.
        mRecyclerViewChildFunction.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        TeacherResearchAdapter childAdapter = new TeacherResearchAdapter(getActivity());
        ArrayList<TeacherResearchModel> teacherResearchModels = new ArrayList<>();
        // The first entry is added only when module permission 3 is present, so the positions of
        // all later entries shift by one without it.
        if (ServerPermissionsUtils.moduleModule(3)) {
            teacherResearchModels.add(new TeacherResearchModel(0, "教学计划"));
        }
        teacherResearchModels.add(new TeacherResearchModel(1, "课程中心"));
        teacherResearchModels.add(new TeacherResearchModel(2, "教师文案"));
        teacherResearchModels.add(new TeacherResearchModel(5, "活动主题"));
        // The plan-management entry appears for holders of manage permission 9 or grade group
        // leaders, while the research-management entry below needs permission 9 alone.
        if (ServerPermissionsUtils.moduleManageModule(9)||ServerPermissionsUtils.isGradeGroupLeader()) {
            teacherResearchModels.add(new TeacherResearchModel(4, "教学计划管理"));
        }
        // The same permission check is cached in isManage because the logo and banner click
        // handlers need it later.
        isManage = ServerPermissionsUtils.moduleManageModule(9);
        if (isManage) {
            teacherResearchModels.add(new TeacherResearchModel(6, "教研管理"));
        }
        teacherResearchModels.add(new TeacherResearchModel(7, "教学反思"));
        childAdapter.initMDatas(teacherResearchModels);
        childAdapter.setTeacherChildFunctionListener(this);
        mRecyclerViewChildFunction.setAdapter(childAdapter);
        //smartRefreshLayout
        mSmartLayout.setEnableRefresh(true);
        mSmartLayout.setEnableLoadmore(true);
        // One listener drives both gestures: refresh reloads every section from page 1, and
        // load-more fetches only the next page of dynamics.
        mSmartLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The loading indicator is closed right away instead of waiting for the response,
                // so the indicator does not reflect whether the request has finished.
                closeLoading();
                // The page number is advanced before the request; initTeachDynamic rolls it back
                // if that page comes back empty.
                pageIndex++;
                if (iTeacherResearchPresenter != null) {
                    String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
                    String schoolId = GlobalVariable.getGlobalVariable().getSchoolId();
                    iTeacherResearchPresenter.getTeachDynamic(schoolId, teacherId, sourceId, pageIndex + "", ONE_PAGE_NUM, true);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 before initData makes the dynamics request replace the list;
                // the selected source in sourceId is kept.
                pageIndex = 1;
                initData();
                closeLoading();
            }
        });
        //热门讨论布局
        mRecyclerViewDiscuss.setHasFixedSize(true);
        mRecyclerViewDiscuss.setLayoutManager(new LinearLayoutManager(getActivity()));
        discussListAdapter = new TeacherDiscussListAdapter(getActivity());
        discussListAdapter.setDiscussItemClickListener(this);
        mRecyclerViewDiscuss.setAdapter(discussListAdapter);
        //nestedScrollView
        mNestedScrollView = view.findViewById(R.id.nested_scroll_view);
        // Every scroll change is forwarded, and lintScrollStatus filters out positions that do not
        // cross a threshold.
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (getActivity() != null) {
                    lintScrollStatus(scrollY);
                }
            }
        });
        //动态布局
        mRecyclerViewDynamic.setHasFixedSize(true);
        mRecyclerViewDynamic.setLayoutManager(new LinearLayoutManager(getActivity()));
        dynamicAdapter = new TeacherResearchDynamicAdapter(getActivity());
        dynamicAdapter.setFileOnItemClickListener(this);
        dynamicAdapter.setItemClickListener(this);
        dynamicAdapter.setOnAccessoryFileItemClickListener(this);
        mRecyclerViewDynamic.setAdapter(dynamicAdapter);
        mImgStudioBg.setOnClickListener(this);
        mImgStudioHead.setOnClickListener(this);
        mReHotDiscuss.setOnClickListener(this);
        mReNoSourceHint = view.findViewById(R.id.re_no_source_hint);
        mTvTitle = view.findViewById(com.ejhttpupload.R.id.tv_title);

        mRePeriodTeaching = view.findViewById(R.id.re_period_teaching);//教学计划
        mRePeriodTeaching.setOnClickListener(this);
        mRecyclerViewPeriodTeaching = view.findViewById(R.id.recycler_view_period_teaching);
        mLlPeriodTeachingHint = view.findViewById(R.id.ll_period_teaching_hint);
        mRecyclerViewPeriodTeaching.setHasFixedSize(true);
        mRecyclerViewPeriodTeaching.setLayoutManager(new LinearLayoutManager(getActivity()));
        teachingListAdapter = new TeachingListAdapter(getActivity());
        teachingListAdapter.setItemClickInterface(this);
        mRecyclerViewPeriodTeaching.setAdapter(teachingListAdapter);
    }

    /**
     * Switches the title bar between a transparent bar below the status bar and a solid white 44dp
     * bar with the school name. The 150 and 100 thresholds leave a gap, so scrolling between them,
     * for example at 120, never flips the state, and the isImmersion guard keeps each threshold
     * from re-running layout on every scroll event.
     */
    private void lintScrollStatus(int scrollY) {
        if (scrollY > 150) {
            // Already white and collapsed, so scrolling further down changes nothing.
            if (!isImmersion) {
                return;
            }
            mReTitleBar.setBackgroundColor(Color.WHITE);
            Eyes.setStatusBarLightMode(getActivity(), Color.WHITE);
            mTvTitle.setText(!TextUtils.isEmpty(schoolName) ? schoolName : "");
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mReTitleBar.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            layoutParams.height = DisplayUtils.dp2px(getActivity(), 44);
            mReTitleBar.setLayoutParams(layoutParams);
            mImgAdd.setImageResource(R.drawable.icon_black_add);
            isImmersion = false;
        } else if (scrollY < 100) {
            // Already transparent, so scrolling further up changes nothing.
            if (isImmersion) {
                return;
            }
            Eyes.translucentStatusBar(getActivity());
            mReTitleBar.setBackgroundColor(Color.TRANSPARENT);
            mTvTitle.setText("");
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mReTitleBar.getLayoutParams();
            layoutParams.setMargins(0, StatusBarUtils.getStatusBarHeight(getActivity()), 0, 0);
            layoutParams.height = DisplayUtils.dp2px(getActivity(), 44);
            mReTitleBar.setLayoutParams(layoutParams);
            mImgAdd.setImageResource(R.drawable.icon_add);
            isImmersion = true;
        }
    }

    /**
     * 刷新动画关闭
     */
    private void closeLoading() {
        // Each indicator is finished only if it is active, so the method can be called after any
        // refresh or load-more without side effects on the other one.
        if (mSmartLayout != null && mSmartLayout.isRefreshing()) {
            mSmartLayout.finishRefresh();
        }
        if (mSmartLayout != null && mSmartLayout.isLoading()) {
            mSmartLayout.finishLoadmore();
        }
    }

    /**
     * 点击
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Clicks go by view id; the add, intro-edit and intro-view entries drop fast double taps
        // so that only one sheet or dialog opens.
        switch (v.getId()) {
            case R.id.re_add://添加
                // The double-click guard is keyed by view id, so taps on different controls do not
                // block each other.
                if (ClickUtils.isFastDoubleClick(R.id.re_add)) {
                    return;
                }
                //显示弹框
                showActionSheet();
                break;
            case R.id.img_studio_head:
                //上传头像
                if (isManage) {
                    // Logo picker: one image, square 1:1 crop, 800x800 output. The result comes
                    // back through onActivityResult under SEL_HEADER_IMG_TYPE.
                    new LocalFileBundle.LocalFileBundleBuilder().setContext(getContext()).setFragment(this)
                            .setLoaderType(1).setSelFileNum(1).setImgCutX(1f)
                            .setImgCutY(1f).setOutImgWidth(800).setOutImgHeight(800).setSelSingleCut(true)
                            .setRequestCode(SEL_HEADER_IMG_TYPE).build().startFragmentActivityForResult();
                }
                break;
            case R.id.img_studio_bg:
                //上传背景图
                if (isManage) {
                    // Banner picker: one image with a 2:1 crop and no fixed output size, returned
                    // under SEL_BG_IMG_TYPE.
                    new LocalFileBundle.LocalFileBundleBuilder().setContext(getContext()).setFragment(this)
                            .setLoaderType(1).setSelFileNum(1)
                            .setImgCutX(2f).setImgCutY(1f)
                            .setRequestCode(SEL_BG_IMG_TYPE).build().startFragmentActivityForResult();
                }
                break;
            case R.id.img_studio_info_edit://幼儿园信息编辑
                if (ClickUtils.isFastDoubleClick(R.id.img_studio_info_edit)) {
                    return;
                }
                if (getFragmentManager() == null) {
                    return;
                }
                //显示弹框
                TeacherResearchEditInfoDialogFragment dialogFragment = new TeacherResearchEditInfoDialogFragment();
                dialogFragment.setDynamicName("幼儿园介绍");
                dialogFragment.setDynamicIntro(schoolInfo);
                // On save, the intro label is updated at once and the presenter is sent update
                // type 0 with the new text; the header only loads the server copy on the next home
                // page fetch.
                dialogFragment.setDynamicInfoChangeListener(new TeacherResearchEditInfoDialogFragment.OnDynamicInfoChangeListener() {
                    @Override
                    public void dynamicInfoChange(String introStr) {
                        mTvStudioIntro.setText(introStr);
                        //数据回传
                        if (iTeacherResearchPresenter != null) {
                            UpdateSchoolInfoModel model = new UpdateSchoolInfoModel();
                            model.setSchoolId(GlobalVariable.getGlobalVariable().getSchoolId());
                            model.setUpdateContent(introStr);
                            model.setUpdateType(0);
                            iTeacherResearchPresenter.postUpdateSchoolInfo(model);
                        }
                    }
                });
                dialogFragment.show(getFragmentManager(), "instructionsDialogFragment");
                break;
            case R.id.re_hot_discuss://热门讨论
                // SINGLE_TOP keeps repeated taps from stacking copies of the list screen if it is
                // already on top.
                Intent discussionIntent = new Intent(getActivity(), DiscussionListActivity.class);
                discussionIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(discussionIntent);
                break;
            case R.id.tv_sort://排序
                // The popup needs the source tags, so the tap is ignored until getSourceList has
                // delivered a non-empty list.
                if (sourceDicModels == null || sourceDicModels.size() <= 0 || getActivity() == null) {
                    return;
                }
                ArrayList<String> sortList = new ArrayList<>();
                for (DicModel model : sourceDicModels) {
                    sortList.add(model.getDisplayName());
                }
                // A tap while the popup is open only closes it, so the same control toggles the
                // popup.
                if (menuPopWindow != null && menuPopWindow.isShowing()) {
                    menuPopWindow.dismiss();
                    return;
                }
                // The item callback dismisses the popup and passes the chosen display name to
                // orderTypePost; the popup is 90dp wide and wraps its height.
                menuPopWindow = new MenuPopWindow(getActivity(), getActivity(), new ItemClickListener<String>() {
                    @Override
                    public void itemClick(String type) {
                        menuPopWindow.dismiss();
                        //排序请求
                        orderTypePost(type);
                    }
                }, DisplayUtils.dp2px(getActivity(), 90), ViewGroup.LayoutParams.WRAP_CONTENT, sortList);
                // The clicked view is used as the anchor, with an offset of 30.
                menuPopWindow.showNougatApp(v, v, 30);
                break;
            case R.id.tv_studio_intro:
                if (ClickUtils.isFastDoubleClick(R.id.tv_studio_intro)) {
                    return;
                }
                if (getFragmentManager() == null) {
                    return;
                }
                //显示弹框
                DynamicInstructionsDialogFragment dialogFragmentIntro = new DynamicInstructionsDialogFragment();
                dialogFragmentIntro.setDynamicName("幼儿园介绍");
                dialogFragmentIntro.setDynamicIntro(schoolInfo);
                dialogFragmentIntro.show(getFragmentManager(), "instructionsDialogFragment");
                break;
            case R.id.re_period_teaching://教学计划
                startActivity(new Intent(getActivity(), PeriodTeachingListActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 排序
     * @param type
     */
    private void orderTypePost(String type) {
        //数据处理
        if (!TextUtils.isEmpty(type)) {
            // The label shows the picked name, and sourceId takes the id of the first source whose
            // display name matches exactly; if none matches, the previous sourceId is kept.
            mTvSort.setText(type);
            for (DicModel model : sourceDicModels) {
                if (!TextUtils.isEmpty(model.getDisplayName()) && model.getDisplayName().equals(type)) {
                    sourceId = model.getId();
                    break;
                }
            }
        }
        // The feed is cleared before the request so entries from the old source do not stay
        // visible while the new page loads.
        if (dynamicAdapter != null) {
            dynamicAdapter.deleteMDatas();
        }
        // Filtering restarts paging at page 1, and isMore false makes the response replace the
        // list.
        pageIndex = 1;
        if (iTeacherResearchPresenter != null) {
            String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
            String schoolId = GlobalVariable.getGlobalVariable().getSchoolId();
            iTeacherResearchPresenter.getTeachDynamic(schoolId, teacherId, sourceId, pageIndex + "", ONE_PAGE_NUM, false);
        }
    }

    /**
     * 子入口回调
     * @param teacherResearchModel
     */
    @Override
    public void teacherChildFunctionCallBack(TeacherResearchModel teacherResearchModel) {
        // A global fast-click guard with no key blocks rapid taps on any grid entry.
        if (ClickUtils.isFastDoubleClick() || teacherResearchModel == null) {
            return;
        }
        // The cases match the child type ids given in initView; type 3 is never added there and
        // falls to the default branch like any unknown type.
        switch (teacherResearchModel.getChildType()) {
            case 0:
                //教学计划（个人）
                startActivity(new Intent(getActivity(), TeacherPlanActivity.class));
                break;
            case 1:
                //课程中心
                startActivity(new Intent(getActivity(), TeacherCourseCenterActivity.class));
                break;
            case 2:
                //教师文案
                startActivity(new Intent(getActivity(), TeacherDocumentListActivity.class));
                break;
            case 4:
                //教学计划管理
                startActivity(new Intent(getActivity(), TeachingPlanManagementActivity.class));
                break;
            case 5:
                //活动主题
                startActivity(new Intent(getActivity(), TeachingActivityThemeListActivity.class));
                break;
            case 6:
                //教研管理
                startActivity(new Intent(getActivity(), TeacherManagementListActivity.class));
                break;
            case 7:
                //教学反思
                startActivity(new Intent(getActivity(), TeachingReflectionListActivity.class));
                break;
            default:
                break;
        }
    }


    /**
     * 热门讨论回调
     * @param discussListModel
     */
    @Override
    public void discussItemClickCallBack(DiscussListModel discussListModel) {
        // Only the discussion id is passed; the detail screen loads the rest itself.
        if (discussListModel != null) {
            startActivity(new Intent(getActivity(), DiscussionDetailActivity.class)
                    .putExtra("DISCUSS_ID", discussListModel.getDiscussId()));
        }
    }

    /**
     * 文件点击回调
     * @param dataModels
     * @param position
     */
    @Override
    public void fileItemClickCallBack(ArrayList<FileDataModel> dataModels, int position, FileDataModel item) {
        // All files in the item are converted so the viewer can page through them, starting at
        // position.
        if (dataModels == null || dataModels.size() == 0 || item == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), YearBookPhotoView.class);
        ArrayList<MyPhotoModel> photoModels = new ArrayList<>();
        for (FileDataModel model : dataModels) {
            MyPhotoModel photoModel = new MyPhotoModel();
            photoModel.id = model.getId();
            photoModel.photoPath = model.getFilePath();
            photoModel.thumbnail = model.getThumbnail();
            // File type 1 is marked as video; every other type is shown as a photo.
            photoModel.isVideo = model.getFileType() == 1;
            photoModels.add(photoModel);
        }
        // The viewer opens read-only: no delete icon, not treated as a class photo, and no cut
        // option.
        Bundle bundle = new Bundle();
        bundle.putSerializable("photo_list_model", photoModels);
        bundle.putInt("ImagePosition", position);
        //是否显示删除图标
        bundle.putBoolean("photo_is_show_del", false);
        //是否是班级照片
        bundle.putBoolean("is_class_photo", false);
        //是否显示截图
        bundle.putBoolean("is_show_cut", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 附件点击回调
     * @param item
     */
    @Override
    public void accessoryItemClickCallBack(FileDataModel item) {
        if (item == null) {
            return;
        }
        // Type 2 attachments open as a web page, with the file path used as the URL and the file
        // name as the title extra; all other types are downloaded and opened.
        if (item.getFileType() == 2) {
            //查看html文件
            String urL = item.getFilePath();
            String name = item.getFileName();
            startActivity(new Intent(getActivity(), YearBookWebActivity.class)
                    .putExtra(YearBookWebActivity.YEAR_BOOK_HTML_URL, urL)
                    .putExtra(YearBookWebActivity.YEAR_BOOK_STUDENT_NAME, name).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (getActivity() != null) {
            String url = item.getFilePath();
            // The size is passed to the downloader as text; an attachment without a path is
            // skipped.
            String size = item.getFileSize() + "";
            if (TextUtils.isEmpty(url)) {
                return;
            }
            String fileName = item.getFileName();
            // The local target path is derived from the file name only, so two attachments with
            // the same name map to the same path.
            String filePathUrl = OpenFileUtils.getOutputFileName(fileName);
            OpenFileUtils.downloadAccessoryFile(getActivity(), url, fileName, size, filePathUrl);
        }
    }

    /**
     * 动态点击回调
     * @param model
     */
    @Override
    public void itemClick(HomePageDynamicModel model) {
        if (model == null) {
            return;
        }
        String dynamicId = model.getDynamicId();
        int dynamicType = model.getDynamicType();
        // Only dynamic types 22 and 18 open a detail screen; any other type is ignored on tap.
        if (dynamicType == 22) {//讨论
            startActivity(new Intent(getActivity(), DiscussionDetailActivity.class)
                    .putExtra("DISCUSS_ID", dynamicId));
        } else if (dynamicType == 18) {//文档
            startActivity(new Intent(getActivity(), TeacherDocumentDetailActivity.class)
                    .putExtra("DOCUMENT_ID", dynamicId));
        }
    }

    /**
     * 点赞
     * @param model
     */
    @Override
    public void itemNoticeAddGood(HomePageDynamicModel model) {
        // The like request carries the dynamic id, the current teacher, the sender and the dynamic
        // type; the result comes back through the comment presenter's postAddGood callback.
        if (model != null && iTeacherCommentPresenter != null) {
            AddGoodModel addGoodModel = new AddGoodModel();
            addGoodModel.setObjectId(model.getDynamicId());
            addGoodModel.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
            addGoodModel.setObjectSenderId(model.getSenderId());
            addGoodModel.setDynamicType(model.getDynamicType());
            // The second argument is always 0 here; the callback then updates the item's like
            // state in the adapter instead of reloading the feed.
            iTeacherCommentPresenter.postAddGood(addGoodModel, 0);
        }
    }

    /**
     * 发起添加
     */
    public void showActionSheet() {
        if (getActivity() != null) {
            // Sheet entries come from MenuDAL, and onOtherButtonClick dispatches on each entry's
            // MenuIcon.
            ArrayList<MenuModel> menuModels = MenuDAL.getTeacherResearchMenu();
            MySetColorActionSheet.createBuilder(getActivity(), getFragmentManager())
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles(menuModels)
                    .setCancelableOnTouchOutside(true)
                    .setListener(this).show();
            // The sheet style is applied to the host activity's theme right after show is called.
            getActivity().setTheme(R.style.ActionSheetStyleIOS7);
        }

    }


    @Override
    public void onDismiss(MySetColorActionSheet actionSheet, boolean isCancle) {

    }

    @Override
    public void onOtherButtonClick(MySetColorActionSheet actionSheet, MenuModel menuModel) {
        // MenuIcon 0 opens the new-document screen and 1 the new-discussion screen; other values
        // do nothing.
        switch (menuModel.MenuIcon) {
            case 0:
                startActivity(new Intent(getActivity(), AddTeacherDocumentActivity.class));
                break;
            case 1:
                startActivity(new Intent(getActivity(), AddDiscussActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored; the two request codes map to clip type 0 for the
        // logo and 1 for the banner.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SEL_HEADER_IMG_TYPE) {
                lineData(0, data);
            } else if (requestCode == SEL_BG_IMG_TYPE) {
                lineData(1, data);
            }
        }
    }

    /**
     * 选择图片后的回调处理
     * @param selClipType
     * @param data
     */
    private void lineData(@IntRange(from = 0, to = 1) int selClipType, Intent data) {
        // Only the first file in SEL_FILE_MODEL is used, which fits the pickers limiting selection
        // to one file.
        Bundle extras = data.getExtras();
        if (extras != null) {
            ArrayList<FileModel> fileModelArrayList = extras.getParcelableArrayList("SEL_FILE_MODEL");
            if (fileModelArrayList != null && fileModelArrayList.size() > 0) {
                FileModel fileModel = fileModelArrayList.get(0);
                // selClipType is set before getImageToView because both the upload path and the
                // later callback read it.
                this.selClipType = selClipType;
                getImageToView(Uri.parse(fileModel.getFilePath()));
            }
        }
    }

    /**
     * 上传图片
     * @param uri
     */
    private void getImageToView(Uri uri) {
        // Shows a progress dialog that cannot be dismissed by touching outside; it stays up until
        // the upload callback or the offline branch dismisses it.
        if (uploadDialog == null) {
            uploadDialog = new ProgressDialog(getActivity());
            uploadDialog.setMessage("正在上传文件");
            uploadDialog.setCanceledOnTouchOutside(false);
        }
        uploadDialog.show();
        // The picked file is compressed with limits 800, 800 and 1024; when compression returns
        // null, the original file is uploaded instead.
        String compressImage = LGImgCompressor.getInstance(getActivity()).compressImage(uri.getPath(), 800, 800, 1024);
        UploadFileModel fileModel = compressImage == null ? new UploadFileModel(uri.getPath()) : new UploadFileModel(compressImage);
        // A random UUID becomes the server file id and, with the file's extension, the server file
        // name, so repeated uploads never reuse a name.
        fileModel.setServerId(UUID.randomUUID().toString());
        fileModel.setServerName(fileModel.getServerId() + "." + fileModel.getExtensionFile());
        // Banner and logo go to different server folders, chosen by selClipType, and the upload
        // URL is built from that save path.
        fileModel.setServerSavePath((selClipType == 1 ? "/ChildPlat/SchoolBanner/" : "/ChildPlat/SchoolLogo/") + fileModel.getServerName());
        // uploadHeaderUrl keeps the save path, because the success callback sends it to the
        // presenter as the school's new image reference.
        fileModel.setUploadUrl(FileUploadMethod.UploadFile(fileModel.getServerSavePath(), 1));
        //绑定上传地址
        uploadHeaderUrl = fileModel.getServerSavePath();
        //上传图片
        if (NetConnectUtils.isConnected(getActivity())) {
            // The upload runs asynchronously with callBack; the preview below is set at once from
            // the local original file, before the server confirms.
            xUtilsUpload util = new xUtilsUpload(fileModel, callBack);
            util.xUtilsUploadFile();
            // The preview is decoded from the original path rather than the compressed copy, and
            // goes to the banner or the logo view by clip type.
            Bitmap bm = BitmapFactory.decodeFile(uri.getPath());
            if (selClipType == 1) {
                mImgStudioBg.setImageBitmap(bm);
            } else {
                mImgStudioHead.setImageBitmap(bm);
            }
        } else {
            // With no connection, nothing is sent: the dialog closes and a toast reports the
            // network error.
            if (uploadDialog != null) {
                uploadDialog.dismiss();
                ToastUtils.shortToastMessage("网络连接异常！");
            }
        }


    }

    /**
     * 图片裁切
     * @param beforeImageUri
     * @param reqWidth
     * @param reqHeight
     * @param type
     */
    public void cropImageUri(Uri beforeImageUri, int reqWidth, int reqHeight, int type) {
        // Reads only the image's bounds, not its pixels, to size the crop output; a file scheme
        // URI has its prefix stripped before decoding.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (beforeImageUri.getScheme().compareTo("file") == 0) {
            String replaceUri = beforeImageUri.toString().replace("file://", "");
            BitmapFactory.decodeFile(replaceUri, options);
        } else {
            BitmapFactory.decodeFile(beforeImageUri.getPath(), options);
        }
        /* 输出文件路径 */
        String path = System.currentTimeMillis() + ".jpg";
        // The crop result is written to a timestamped JPEG in the app's external pictures
        // directory and kept in mClippingPath.
        mClippingPath = Uri.parse("file:///" + getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + path);

        // If the bounds could not be read, width and height stay 0 and the output defaults to
        // 800x800.
        int width = options.outWidth;
        int height = options.outHeight;
        int width_def = 800;
        int height_def = 800;
        /* 设置尺寸 */
        if ((width != 0) && (height != 0)) {
            // Requested sizes are clamped to the image and then squared to the smaller side.
            // Example: a 600x1000 image with 800x800 requested gives width 600 and height 800,
            // then both become 600.
            if (reqWidth > width) {
                reqWidth = width;
            }
            if (reqHeight > height) {
                reqHeight = height;
            }
            if (reqWidth > reqHeight) {
                reqWidth = reqHeight;
            } else {
                reqHeight = reqWidth;
            }
            width_def = reqWidth;
            height_def = reqHeight;
        }
        // Uses the camera app's crop action with a 1:1 aspect ratio, scaling up if needed, writing
        // to mClippingPath instead of returning data.
        Intent intent = new Intent("com.android.camera.action.CROP");
        int sdk = Build.VERSION.SDK_INT;
        // From Android N on, the cropper app needs read permission on the source URI, which this
        // flag grants for the request.
        if (sdk >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(beforeImageUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", width_def);
        intent.putExtra("outputY", height_def);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mClippingPath);
        intent.putExtra("return-SelFileModel", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        // The caller's type becomes the request code, so the crop result arrives in
        // onActivityResult under that code.
        startActivityForResult(intent, type);
    }

    //用于保存图片地址
    String uploadHeaderUrl = "";
    //上传图片回调
    RequestCallBack<String> callBack = new RequestCallBack<String>() {
        // onStart and onLoading only log the upload progress; the dialog shows no percentage.
        @Override
        public void onStart() {
            Log.d("UpdateHeader", "onStart");
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            Log.d("UpdateHeader", "onLoading  total:" + total + " current:" + current + "  isUploading:" + isUploading);
        }

        // Success needs two checks: a ResponseStatus of "1" in the outer JSON and an isSuccess
        // flag in the Data payload; only then is the school record updated.
        @Override
        public void onSuccess(ResponseInfo<String> response) {
            try {
                // JSON or parsing errors in the response are caught and logged below.
                JSONObject jsonObject = new JSONObject(response.result);
                String type = jsonObject.getString("ResponseStatus");
                if (type.equals("1")) {
                    String postBody = jsonObject.getString("Data");
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    // StringNullAdapter is registered for String fields before Data is parsed into
                    // UploadJsonDataModel.
                    gsonBuilder.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = gsonBuilder.create();
                    UploadJsonDataModel uploadJsonDataModel = gson.fromJson(postBody, UploadJsonDataModel.class);
                    if (uploadJsonDataModel != null) {
                        if (uploadJsonDataModel.getIsSuccess()) {
                            if (uploadDialog != null) {
                                uploadDialog.dismiss();
                                ToastUtils.shortToastMessage("上传成功!");
                            }
                            if (iTeacherResearchPresenter != null) {
                                UpdateSchoolInfoModel updateSchoolInfoModel = new UpdateSchoolInfoModel();
                                updateSchoolInfoModel.setSchoolId(GlobalVariable.getGlobalVariable().getSchoolId());
                                updateSchoolInfoModel.setUpdateContent(uploadHeaderUrl);
                                // Update type 2 stores the banner path and type 1 the logo path;
                                // both use selClipType and uploadHeaderUrl as set by
                                // getImageToView for this upload.
                                updateSchoolInfoModel.setUpdateType(selClipType == 1 ? 2 : 1);
                                iTeacherResearchPresenter.postUpdateSchoolInfo(updateSchoolInfoModel);
                            }

                        } else {
                            if (uploadDialog != null) {
                                uploadDialog.dismiss();
                                ToastUtils.shortToastMessage("上传失败!");
                            }

                        }
                    }
                } else {
                    if (uploadDialog != null) {
                        uploadDialog.dismiss();
                        ToastUtils.shortToastMessage("上传失败!");
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Transport failures close the dialog and show a save-failed toast; no update is sent.
        @Override
        public void onFailure(HttpException error, String msg) {
            if (uploadDialog != null) {
                uploadDialog.dismiss();
                ToastUtils.shortToastMessage("保存失败!");
            }
        }
    };


    /**
     * 教学计划点击回调
     * @param teachingId
     */
    @Override
    public void teachingItemClick(String teachingId) {
        // The detail screen gets the plan id and the current school id; SINGLE_TOP avoids stacking
        // a second detail screen on repeated taps.
        Intent intent = new Intent(getActivity(), TeachingDetailsActivity.class);
        intent.putExtra("TEACHING_ID_TYPE", teachingId);
        intent.putExtra("TEACHING_STUDIO_ID", GlobalVariable.getGlobalVariable().getSchoolId());
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
}
