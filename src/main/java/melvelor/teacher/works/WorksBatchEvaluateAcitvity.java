/*
 * Shows a work book's files in a three-column grid so a teacher can pick several of them and open
 * a batch-comment screen for the picked files. onCreate builds the views and the adapter first,
 * then reads the serialized WorkbookInfoModel from the intent and gives the adapter only the files
 * that have a path or a thumbnail. The selection lives in mSelMap, keyed by file id. itemSel and
 * the select-all menu update that map, the adapter's per-row flags, the button count and the menu
 * label together. goEvaluate turns the map into a parcelable comment request and starts
 * WorksAddBatchEvaluateActivity, and an EventBus event reporting a successful batch comment closes
 * this screen.
 */
package melvelor.teacher.works;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.base.BaseActivity;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.album.PreviewViewActivity;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.StartVideoUtils;
import melvelor.teacher.model.MyPhotoModel;
import melvelor.teacher.works.adapter.WorksBatchEvaluateAdapter;
import melvelor.teacher.works.model.AddMoreWorkbookCommentModel;
import melvelor.teacher.works.model.AddStudentFileModel;
import melvelor.teacher.works.model.WorkbookFileModel;
import melvelor.teacher.works.model.WorkbookInfoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

/**
 * 【作品 - 批量评价】
 */
public class WorksBatchEvaluateAcitvity extends BaseActivity implements View.OnClickListener,
        WorksBatchEvaluateAdapter.onItemSelListener, WorksBatchEvaluateAdapter.onItemClickListener {

    /**
     * Bundle key under which the caller puts the serialized WorkbookInfoModel that initData reads.
     */
    public static final String WORKS_BOOKS_INFO_MODEL = "WORKS_BOOKS_INFO_MODEL";

    private LinearLayout mLlReturn;
    private TextView mTxtTitle;
    private LinearLayout mLlEdit;
    private RelativeLayout mRtWorksToolbarTitle;
    private Toolbar mIdToolbar;
    private RecyclerView mRecyclerView;
    private Button mBtnEvaluate;
    private TextView mTxtMenuName;

    /**
     * Created in initView, which runs before initData and before any click can arrive.
     */
    private WorksBatchEvaluateAdapter mEvaluateAdapter;
    //选中的数据
    private HashMap<String, WorkbookFileModel> mSelMap = new HashMap<>();
    //是否全选
    private boolean isSelAll = true;
    //班级作业数据
    private WorkbookInfoModel mWorkbookInfoModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_works_batch_evaluate);
        // Paired with the unregister in onDestroy; without this registration the success event
        // would never reach onEventMainThread.
        EventBus.getDefault().register(this);
        // initView must come before initData, because initData hands rows to the adapter that
        // initView creates; in the reverse order the null check in initData would silently drop
        // the list.
        initView();
        initData();
    }

    /**
     * EventBus calls this on the main thread for each posted EventData; only the batch-comment
     * success string leads to any action.
     */
    public void onEventMainThread(EventData event) {
        if ( event == null ) {
            return;
        }
        String str = event.getStrNet();
        switch ( str ) {
            case "TYPE_POST_WORKS_BATCH_COMMENT_SUCCESS":
                //批量评价成功以后，关闭此页面
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering lets the bus drop its reference to this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // With no extras, no model, or no file that has a path or a thumbnail, the adapter is
        // never given data and the grid stays empty.
        Bundle bundle = getIntent().getExtras();
        if ( bundle != null ) {
            mWorkbookInfoModel = (WorkbookInfoModel) bundle.getSerializable(WORKS_BOOKS_INFO_MODEL);
            if ( mWorkbookInfoModel != null ) {
                ArrayList<WorkbookFileModel> list = mWorkbookInfoModel.getFileList();
                if ( list != null && list.size() > 0 ) {
                    //文件列表的有效数据
                    ArrayList<WorkbookFileModel> valid_List = new ArrayList<>();
                    // A file is kept when either string is non-empty; for example, a video with a
                    // playback path but no thumbnail stays in the list.
                    for ( WorkbookFileModel model : list ) {
                        //如果文件的展示图片和播放全路径都为空的话这条数据无效
                        if ( !TextUtils.isEmpty(model.getFilePath()) || !TextUtils.isEmpty(model.getThumbnail()) ) {
                            valid_List.add(model);
                        }
                    }
                    if ( valid_List.size() > 0 ) {
                        if ( mEvaluateAdapter != null ) {
                            mEvaluateAdapter.initMDatas(valid_List);
                        }
                    }
                }
            }
        }
    }


    /**
     * 初始化视图
     */
    private void initView() {
        mLlReturn = findViewById(R.id.ll_return); //返回
        mLlReturn.setOnClickListener(this);

        mTxtTitle = findViewById(R.id.txt_title);

        mLlEdit = findViewById(R.id.ll_Edit);
        mLlEdit.setOnClickListener(this);

        mRtWorksToolbarTitle = findViewById(R.id.rt_works_toolbar_title);
        mIdToolbar = findViewById(R.id.id_toolbar);

        mBtnEvaluate = findViewById(R.id.btn_evaluate);
        mBtnEvaluate.setOnClickListener(this);

        // This id is resolved from the com.ejhttpupload R class rather than this app's R, so the
        // inflated layout has to contain a view under that id.
        mRecyclerView = findViewById(com.ejhttpupload.R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        // Three cells per grid row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mEvaluateAdapter = new WorksBatchEvaluateAdapter(this);
        mEvaluateAdapter.setOnItemClickListener(this);
        mEvaluateAdapter.setOnItemSelListener(this);
        mRecyclerView.setAdapter(mEvaluateAdapter);

        mTxtMenuName = findViewById(R.id.txt_menu_name);
    }

    @Override
    public void onClick(View v) {
        switch ( v.getId() ) {
            case R.id.ll_return:
                finish();
                break;
            case R.id.ll_Edit:
                if ( mEvaluateAdapter != null ) {
                    // While isSelAll is true the menu acts as select all: each adapter row's file
                    // id goes into mSelMap (a repeated id just overwrites its entry), the button
                    // shows the count, all rows are flagged selected, and the flag flips so that
                    // the next tap clears the selection.
                    if ( isSelAll ) {
                        ArrayList<WorkbookFileModel> mds = mEvaluateAdapter.getMds();
                        // If the adapter has no rows, nothing changes, so the label and the flag
                        // stay on select all.
                        if ( mds != null && mds.size() > 0 ) {
                            for ( WorkbookFileModel model : mds ) {
                                mSelMap.put(model.getFileId(), model);
                            }
                            int sel_size = mSelMap.size();
                            if ( sel_size > 0 ) {
                                // For example, with five rows the button reads 评价 5.
                                mBtnEvaluate.setText("评价 " + sel_size);
                            } else {
                                mBtnEvaluate.setText("评价");
                            }
                            // isSelAll is still true at this point, so every row is set to
                            // selected; the flip comes afterwards.
                            mEvaluateAdapter.changeAllSelStatus(isSelAll);
                            mTxtMenuName.setText("取消全选");
                            isSelAll = !isSelAll;
                        }
                    } else {
                        // This is the clear branch: the map is emptied and, because isSelAll is
                        // still false here, changeAllSelStatus(false) unflags every row before the
                        // flag flips back to true.
                        mSelMap.clear();
                        int sel_size = mSelMap.size();
                        if ( sel_size > 0 ) {
                            mBtnEvaluate.setText("评价 " + sel_size);
                        } else {
                            mBtnEvaluate.setText("评价");
                        }
                        mEvaluateAdapter.changeAllSelStatus(isSelAll);
                        mTxtMenuName.setText("全选");
                        isSelAll = !isSelAll;
                    }
                }
                break;
            case R.id.btn_evaluate:
                goEvaluate();
                break;
        }
    }


    /**
     * 跳转到评价
     */
    private void goEvaluate() {
        // Exceptions raised while the request is built are printed, and no screen is started.
        try {
            // No selection means nothing happens. Each map entry becomes one AddStudentFileModel
            // that carries only the file id and the student id, so each file appears at most once
            // because the map is keyed by file id.
            if ( mSelMap.size() > 0 ) {
                //生成参数
                AddMoreWorkbookCommentModel model = new AddMoreWorkbookCommentModel();
                model.setBookId(mWorkbookInfoModel.getBookId());
                // Every request gets a fresh random UUID as its id.
                model.setId(UUID.randomUUID().toString());
                model.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
                //解析迭代map的数据
                ArrayList<AddStudentFileModel> studentFileList = new ArrayList<>();
                Iterator<Map.Entry<String, WorkbookFileModel>> iterator = mSelMap.entrySet().iterator();
                Map.Entry<String, WorkbookFileModel> entry;
                while ( iterator.hasNext() ) {
                    entry = iterator.next();
                    WorkbookFileModel addStudentFileModel = entry.getValue();
                    AddStudentFileModel addStudentFileModel1 = new AddStudentFileModel();
                    addStudentFileModel1.setFileId(addStudentFileModel.getFileId());
                    addStudentFileModel1.setStudentId(addStudentFileModel.getStudentId());
                    studentFileList.add(addStudentFileModel1);
                }
                model.setStudentFileList(studentFileList);

                //生成跳转页面的实例
                Intent intent = new Intent(this, WorksAddBatchEvaluateActivity.class);
                // SINGLE_TOP reuses the target activity if it is already at the top of the stack
                // instead of stacking a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                Bundle bundle = new Bundle();
                // The request travels as a Parcelable under this key.
                bundle.putParcelable("ADD_MORE_WORKS_COMMENT_MODEL", model);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } catch ( Exception error ) {
            error.printStackTrace();
        }
    }

    @Override
    public void itemClick(WorkbookFileModel model) {
        if ( model == null ) {
            return;
        }
        try {
            // Type 1 plays the video directly from its file path, type 0 opens a previewer over
            // every photo row, and any other type does nothing.
            int mediaType = model.getFileType();
            //media_type:媒体类型（1：视频，0：照片）
            if ( mediaType == 1 ) {
                StartVideoUtils startVideoUtils = new StartVideoUtils(this);
                startVideoUtils.startVideo("", model.getFilePath());
            } else if ( mediaType == 0 ) {
                int imagePosition = 0;
                if ( mEvaluateAdapter != null ) {
                    ArrayList<WorkbookFileModel> mds = mEvaluateAdapter.getMds();
                    ArrayList<MyPhotoModel> imageList = new ArrayList();
                    if ( mds != null && mds.size() > 0 ) {
                        // Only photo rows are collected, so the start index counts photos only. In
                        // rows [photo A, video, photo B], tapping B gives imagePosition 1, not 2.
                        for ( int i = 0; i < mds.size(); i++ ) {
                            WorkbookFileModel tempModel = mds.get(i);
                            //判断视频还是图片
                            if ( tempModel.getFileType() == 0 ) {
                                MyPhotoModel photoAlbumModel = new MyPhotoModel();
                                photoAlbumModel.id = tempModel.getFileId();
                                photoAlbumModel.photoPath = tempModel.getFilePath();
                                photoAlbumModel.thumbnail = tempModel.getThumbnail();
                                if ( tempModel.getFileId().equals(model.getFileId()) ) {
                                    //图片列表中的位置
                                    imagePosition = imageList.size();
                                }
                                // imagePosition was taken from the size before this add, which
                                // makes it the index the tapped photo receives.
                                imageList.add(photoAlbumModel);
                            }
                        }
                    }
                    // The previewer opens only when at least one photo exists; it gets the whole
                    // photo list plus the index to start from.
                    if ( imageList.size() > 0 ) {
                        Intent intent = new Intent(this, PreviewViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("photo_list_model", imageList);
                        bundle.putInt("ImagePosition", imagePosition);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }


    @Override
    public void itemSel(WorkbookFileModel model) {
        if ( model == null ) {
            return;
        }
        try {
            boolean status;
            // The lookup is by file id, so the same file tapped again is removed and its row is
            // unflagged, while a new file is added and its row is flagged.
            if ( mSelMap.containsKey(model.getFileId()) ) {
                mSelMap.remove(model.getFileId());
                status = false;
            } else {
                mSelMap.put(model.getFileId(), model);
                status = true;
            }
            int sel_size = mSelMap.size();
            if ( sel_size > 0 ) {
                mBtnEvaluate.setText("评价 " + sel_size);
            } else {
                mBtnEvaluate.setText("评价");
            }
            if ( mEvaluateAdapter != null ) {
                mEvaluateAdapter.modifyItemSel(model.getFileId(), status);
                // The menu label changes only at the extremes: zero selected resets it to select
                // all, and all rows selected turns it into cancel all. Counts in between leave the
                // label and isSelAll as they were.
                if ( sel_size == 0 ) {
                    //证明一条都没有选择，则在点击事件中将变成全选
                    isSelAll = true;
                    mTxtMenuName.setText("全选");
                } else if ( sel_size == mEvaluateAdapter.getMds().size() ) {
                    //证明全部都选择了
                    isSelAll = false;
                    mTxtMenuName.setText("取消全选");
                }
            }
        } catch ( Exception error ) {
            error.printStackTrace();
        }
    }

}
