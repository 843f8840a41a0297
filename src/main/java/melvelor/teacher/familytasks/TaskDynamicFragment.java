/*
 * Shows a paged list of homework check-in records for one task, loaded through
 * FamilyTaskPresenter, and lets the teacher like records, open attachments and play voice clips.
 * Loading starts in initLazyData: the presenter is created first, then the first page is requested
 * with the current time as the cursor. Each load-more request uses the last loaded row's addDate
 * as the cursor, with 20 rows per page. Presenter callbacks fill mSignModels, the adapter and the
 * empty view, and update the isLoading/isOver/isFirst flags. EventBus events switch the class,
 * reload the list, copy like and comment changes from the detail screen, or scroll to the top. A
 * single ItemVoicePlay is shared by all rows, and its callbacks reach the adapter together with
 * superItemId.
 */
package melvelor.teacher.familytasks;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.medialibrary.ItemVoicePlay;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.OpenFileUtils;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.education.ui.BaseFragment;
import melvelor.teacher.familytasks.adapter.TaskDynamicListAdapter;
import melvelor.teacher.familytasks.mvp.model.FileModel;
import melvelor.teacher.familytasks.mvp.model.HomeworkSignModel;
import melvelor.teacher.familytasks.mvp.presenter.FamilyTaskPresenter;
import melvelor.teacher.familytasks.mvp.view.FamilyTaskView;
import melvelor.teacher.home.model.E_Dynamic_Type;
import melvelor.teacher.model.AddGoodModel;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.more.YearBookWebActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 描述：TaskDynamicFragment 家庭小任务
 */
public class TaskDynamicFragment extends BaseFragment implements TaskDynamicListAdapter.OnItemClickListener
        , ItemVoicePlay.onItemVoicePlayListener {

    /**
     * Created the first time showProgressDialog needs it and reused after that.
     */
    private ProgressDialog mDialog;
    private FamilyTaskPresenter familyTaskPresenter;
    /**
     * Set up in initData. It carries a like success from the presenter callback to the adapter.
     */
    private myHandler mHandler;
    private TaskDynamicListAdapter adapter;
    /**
     * Every row loaded so far, in arrival order. The addDate of the last row is the cursor for the
     * next page.
     */
    private ArrayList<HomeworkSignModel> mSignModels;
    private NestedScrollView mScrollViewEmpty;
    private XRecyclerView mRecyclerView;
    private ItemVoicePlay itemVoicePlay;
    /**
     * isFirst limits the progress dialog to the first request. isLoading blocks overlapping
     * load-more calls until a result or an error arrives. isOver stops paging after a short or
     * empty page.
     */
    private boolean isFirst = true, isLoading, isOver;
    /**
     * Sent as the page size with every request, and compared with the returned count to decide
     * isOver.
     */
    private final int ONCE_LOAD = 20;//一次加载范围
    /**
     * Kept between onCreateView calls, so inflation and initView run only once per fragment
     * instance.
     */
    private View view;
    /**
     * Id of the list item whose voice file was last played. The player's start and stop callbacks
     * report only the file id, so this supplies the item id.
     */
    private String workId, schoolId, classId, gradeId, teacherId, superItemId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Events can arrive before initLazyData has run. Any getData call they trigger then
        // returns at once, because the presenter is still null.
        EventBus.getDefault().register(this);
        // Without arguments the ids stay null. A missing key gives "".
        Bundle bundle = getArguments();
        if (bundle != null) {
            workId = bundle.getString("work_id", "");
            schoolId = bundle.getString("school_id", "");
            classId = bundle.getString("class_id", "");
            gradeId = bundle.getString("grade_id", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.task_dynamic_fragment, container, false);

            initView(view);

        }

        // The cached view may still be attached to an earlier container. Adding a child that
        // already has a parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    protected void initLazyData() {
        initApiCallBack();
        initData();
    }

    private void initView(View view) {
        this.mRecyclerView = (XRecyclerView) view.findViewById(R.id.task_dynamic_fragment);
        mScrollViewEmpty = (NestedScrollView) view.findViewById(R.id.scroll_view_empty);
    }

    private void initData() {
        mHandler = new myHandler(this);
        teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
        mSignModels = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);//把列表布局器加到列表控件
        mRecyclerView.setHasFixedSize(true);
        // Returning true lets change animations reuse the existing ViewHolder instead of animating
        // a separate copy. This matters when a row's like or comment count changes in place.
        DefaultItemAnimator animator = new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder viewHolder) {
                return true;
            }
        };
        mRecyclerView.setItemAnimator(animator);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(22);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mRecyclerView.setLoadingMoreEnabled(true);
        // Pull-to-refresh is off here. A reload comes instead from the 家庭任务下拉刷新 event with
        // position 1.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Once the end is reached, the footer is closed with a toast and no request is
                // sent. Otherwise a request goes out only if none is in flight.
                if (isOver) {
                    ToastUtils.shortToastMessage("数据加载完");
                    mRecyclerView.refreshComplete();
                } else {
                    if (!isLoading) {
                        isLoading = true;
                        // Cleared so that the presenter's showLoadingProgressDialog shows no
                        // dialog for paging.
                        isFirst = false;
                        getData(true);
                    }
                }

            }
        });

        //初始化adapter
        adapter = new TaskDynamicListAdapter(getActivity());
        adapter.setxRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(adapter);

        adapter.setClickListener(this);
        getData(false);
    }

    /**
     * hasLoadMore true sends the last row's addDate with the flag true. false sends the current
     * time ("yyyy-MM-dd HH:mm:ss") with false to get the newest page. With no rows loaded, a
     * load-more sends nothing.
     */
    private void getData(boolean hasLoadMore) {
        if (familyTaskPresenter == null) {
            return;
        }
        if (hasLoadMore) {
            if (mSignModels != null && mSignModels.size() > 0) {
                String addDate = mSignModels.get(mSignModels.size() - 1).getAddDate();
                familyTaskPresenter.getHomeworkSignList(workId, teacherId, schoolId, gradeId, classId, "", addDate
                        , ONCE_LOAD, true);
            }
        } else {
            String currDate = DateUtil.getCurrDate("yyyy-MM-dd HH:mm:ss");
            familyTaskPresenter.getHomeworkSignList(workId, teacherId, schoolId, gradeId, classId, "", currDate, ONCE_LOAD, false);
        }
    }

    private void initApiCallBack() {
        familyTaskPresenter = new FamilyTaskPresenter(getActivity(), new FamilyTaskView() {

            @Override
            public void postAddGood(boolean isSuccess, String id) {
                // Only a success is forwarded. arg1 0 selects the like case in myHandler, and obj
                // carries the record id.
                if (isSuccess) {
                    Message message = new Message();
                    message.arg1 = 0;
                    message.obj = id;
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void showLoadingProgressDialog(String title) {

            }

            @Override
            public void getHomeworkSignList(ArrayList<HomeworkSignModel> signModels, boolean hasMoreData) {
                isLoading = false;
                closeProgressDialog();
                mRecyclerView.refreshComplete();
                if (hasMoreData) {
                    if (signModels != null && signModels.size() > 0) {
                        mSignModels.addAll(signModels);
                        // The adapter gets the whole accumulated list, not only the new page.
                        adapter.addDataModel(mSignModels);
                    }
                } else {
                    if (signModels != null && signModels.size() > 0) {
                        mSignModels.clear();
                        mSignModels.addAll(signModels);
                        // A fresh first page replaces the adapter data and hides the empty view,
                        // so a reload after switching class starts over.
                        adapter.initMDatas(mSignModels);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mScrollViewEmpty.setVisibility(View.GONE);
                    } else {
                        mRecyclerView.setVisibility(View.GONE);
                        mScrollViewEmpty.setVisibility(View.VISIBLE);
                    }
                }
                // isOver is recomputed when rows arrived: 20 rows gives false, 7 gives true. An
                // empty load-more also ends the list; an empty first page leaves the previous value.
                if (signModels != null && signModels.size() > 0) {
                    if (signModels.size() < ONCE_LOAD) {
                        isOver = true;
                    } else {
                        isOver = false;
                    }
                } else if (hasMoreData) {
                    isOver = true;
                }


            }

            //显示加载框，默认加载框的内容为“正在加载……”
            @Override
            public void showLoadingProgressDialog() {
                // Only the first request shows the dialog. isFirst is then cleared here, in
                // onLoadMore and in onError.
                if (isFirst) {
                    isFirst = false;
                    showProgressDialog("正在加载……");
                }

            }

            //隐藏加载框
            @Override
            public void hideLoadingProgressDialog() {
                closeProgressDialog();
            }

            @Override
            public void onError(String errorMsg) {
                // Resets the paging and dialog state just as a successful result does, so a later
                // load-more can try again.
                isLoading = false;
                ToastUtils.shortToastMessage(errorMsg);
                closeProgressDialog();
                mRecyclerView.refreshComplete();
                isFirst = false;
            }

        });
    }


    /**
     * 显示进度框
     */
    public void showProgressDialog(String message) {

        // Nothing is shown while the activity is missing or finishing. A dialog that is already
        // showing is left alone, and a null message shows nothing.
        if (getActivity() != null && !getActivity().isFinishing()) {// activity结束时不显示
            if (mDialog != null && mDialog.isShowing()) {
                return;
            }
            if (message == null) {
                return;
            }
            if (mDialog == null) {
                mDialog = new ProgressDialog(getActivity());
            }
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setMessage(message);
            mDialog.show();
        }
    }

    /**
     * 关闭进度框
     */
    public void closeProgressDialog() {
        // Does nothing when the activity is gone or no dialog was ever created.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mDialog == null) {
            return;
        }
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still on screen is dismissed so it does not outlive the fragment's window.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (itemVoicePlay != null) {
            // Playback stops and the player is dropped, so a later play creates a new one.
            itemVoicePlay.stop();
            itemVoicePlay = null;
        }

        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles messages on the looper of the thread that created it, which is initData. arg1 picks
     * the action. Only 0, a successful like whose record id is in obj, is handled.
     */
    private class myHandler extends Handler {
        WeakReference<TaskDynamicFragment> weakFragment;

        myHandler(TaskDynamicFragment fragment) {
            weakFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            TaskDynamicFragment fragment = weakFragment.get();
            // Messages that arrive after the fragment is detached or collected are ignored.
            if (fragment != null && !fragment.isDetached()) {
                switch (msg.arg1) {

                    //添加赞成功
                    case 0:
                        if (adapter != null) {
                            String id = (String) msg.obj;
                            adapter.changeAddGoodModel(id);
                        }
                        break;
                }
            }
        }
    }

    //EventBus处理事件
    public void onEventMainThread(EventBusModel event) {
        // Switching class replaces the three ids and reloads the first page with them. The like
        // and comment events update a single row by id. The scroll event jumps to the first row.
        if (event.getType() == E_Eventbus_Type.任务切换班级查看.ordinal()) {
            schoolId = event.getSchoolId();
            gradeId = event.getGradeId();
            classId = event.getClassId();
            getData(false);

        } else if (event.getType() == E_Eventbus_Type.家庭任务下拉刷新.ordinal()) {
            // Only refresh events with position 1 reload this list. Other positions are ignored.
            if (event.getPosition() == 1) {
                getData(false);
            }
        } else if (event.getType() == E_Eventbus_Type.任务详情点赞成功.ordinal()) {
            if (adapter != null) {
                adapter.changeAddGoodModel(event.getId());
            }
        } else if (event.getType() == E_Eventbus_Type.任务详情评论成功.ordinal()) {
            if (adapter != null) {
                adapter.changeCommentModel(event.getId(), event.getCommentNum());
            }
        } else if (event.getType() == E_Eventbus_Type.点击回到任务详情顶部.ordinal()) {
            if (mRecyclerView != null) {
                mRecyclerView.scrollToPosition(0);
            }
        }
    }

    @Override
    public void addGoodClick(HomeworkSignModel model) {
        if (model != null && familyTaskPresenter != null) {
            AddGoodModel addGoodModel = new AddGoodModel();
            addGoodModel.setObjectId(model.getId());
            addGoodModel.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
            addGoodModel.setObjectSenderId(model.getStudentId());
            addGoodModel.setDynamicType(E_Dynamic_Type.家庭小任务.ordinal());
            familyTaskPresenter.postAddGood(addGoodModel);
        }
    }

    @Override
    public void itemFileClick(FileModel fileModel) {
        if (fileModel == null) {
            return;
        }
        //查看年册的HTML
        if (fileModel.getFileType() == 2) {
            String fileUrl = fileModel.getFilePath();
            String studentName = fileModel.getFileName();
            startActivity(new Intent(getActivity(), YearBookWebActivity.class)
                    .putExtra(YearBookWebActivity.YEAR_BOOK_HTML_URL, fileUrl)
                    .putExtra(YearBookWebActivity.YEAR_BOOK_STUDENT_NAME, studentName).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            return;
        }

        //文件下载
        String dynamicPath = fileModel.getFilePath();
        // The numeric size is turned into a string by concatenation for the download call.
        String fileSize = fileModel.getFileSize() + "";
        if (TextUtils.isEmpty(dynamicPath)) {
            return;
        }
        String fileName = fileModel.getFileName();
        String outputFileName = OpenFileUtils.getOutputFileName(fileName);

        OpenFileUtils.downloadAccessoryFile(getActivity(), dynamicPath, fileName, fileSize, outputFileName);
    }

    @Override
    public void onPause() {
        // Playback stops when the screen pauses, but the player is kept for reuse.
        super.onPause();
        if (itemVoicePlay != null) {
            itemVoicePlay.stop();
        }
    }

    @Override
    public void voiceItemPlayCallBack(String superId, FileModel fileModel) {
        if (fileModel == null) {
            return;
        }
        superItemId = superId;
        if (itemVoicePlay == null) {
            itemVoicePlay = new ItemVoicePlay();
            itemVoicePlay.setItemVoicePlayListener(this);

            itemVoicePlay.setSourceId(fileModel.getId());
            itemVoicePlay.setSourceUrl(fileModel.getFilePath());
            itemVoicePlay.setVoicePlay(fileModel.isVoicePlay());
        } else {
            itemVoicePlay.setSourceId(fileModel.getId());
            itemVoicePlay.setSourceUrl(fileModel.getFilePath());
            itemVoicePlay.setVoicePlay(fileModel.isVoicePlay());
        }
        itemVoicePlay.voicePlay();
    }

    @Override
    public void clearAllVoicePlay() {
        if (adapter != null) {
            adapter.clearAllVoicePlay();
        }
    }

    @Override
    public void startVoicePlay(String id) {
        if (adapter != null) {
            adapter.startVoicePlay(superItemId, id);
        }
    }

    @Override
    public void stopVoicePlay(String id) {
        if (adapter != null) {
            adapter.stopVoicePlay(superItemId, id);
        }
    }
}
