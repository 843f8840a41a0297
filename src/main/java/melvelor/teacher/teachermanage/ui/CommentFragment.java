/*
 * Shows, for one AppraiseModel, a list of the active class's students with that appraise's levels,
 * so a level can be picked per student. initLazyData loads the students from the local database,
 * gives each one its own copy of the levels and marks the levels already chosen for the selected
 * students. Taps in the adapter arrive at clickSelect, and the dialog's select-all and clear
 * actions arrive through showCommentDialog. Each path keeps hashMap, keyed by student id, in step
 * with the adapter and posts an EventBusModel describing the change.
 */
package melvelor.teacher.teachermanage.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.education.ui.BaseFragment;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.model.StudentSignAndDutyModel;
import melvelor.teacher.teachermanage.adapter.CommentItemAdapter;
import melvelor.teacher.teachermanage.dialog.CommentAppraiseNameFragment;
import melvelor.teacher.teachermanage.model.AppraiseModel;
import melvelor.teacher.teachermanage.model.LevelModel;
import melvelor.teacher.teachermanage.model.StudentAppraiseModel;
import melvelor.teacher.teachermanage.model.StudentCommentModel;
import melvelor.teacher.teachermanage.sqlitedal.AppraiseDbControl;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 所有表现
 */
public class CommentFragment extends BaseFragment implements CommentItemAdapter.ClickSelectListener, View.OnClickListener {
    /**
     * Same key strings as CommentChildFragment's arguments, but here APPRAISE_LIST holds a single
     * AppraiseModel.
     */
    private static final String APPRAISE_LIST = "appraise_list";
    private static final String SELECT_STUDENT_MODEL = "select_student_model";
    private RecyclerView mRecyclerView;
    private View view;
    private TextView tvEmpty;
    private LinearLayout llTitle;
    private TextView tvA;
    private TextView tvB;
    private TextView tvC;
    private CommentItemAdapter mAdapter;
    private AppraiseModel mAppraiseModel;
    private ArrayList<StudentAppraiseModel> mSelectStudentModels;
    private CommentAppraiseNameFragment dialogFragment;
    private AppraiseDbControl dbControl;
    /**
     * Maps a student id to one selected level; a student with several selected levels keeps only
     * the last one reached while scanning.
     */
    public HashMap<String, LevelModel> hashMap;

    public static CommentFragment newInstance(AppraiseModel appraiseModel, ArrayList<StudentAppraiseModel> selectStudentModels) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putParcelable(APPRAISE_LIST,appraiseModel);
        args.putParcelableArrayList(SELECT_STUDENT_MODEL,selectStudentModels);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        dbControl = new AppraiseDbControl(getActivity());
        hashMap = new HashMap<>();
        // Default empty list, replaced when arguments exist; the argument itself may be null,
        // which the later checks allow.
        mSelectStudentModels = new ArrayList<>();
        if(bundle != null){
            mAppraiseModel = bundle.getParcelable(APPRAISE_LIST);
            mSelectStudentModels = bundle.getParcelableArrayList(SELECT_STUDENT_MODEL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same cache-and-detach pattern as the parent fragment: inflate once, then remove the view
        // from its old parent, since a view can have only one parent.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_comment, container, false);
            mRecyclerView = (RecyclerView) view.findViewById(R.id.activity_recycler_view);
            tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
            llTitle = (LinearLayout) view.findViewById(R.id.ll_title);
            tvA = (TextView) view.findViewById(R.id.tv_a);
            tvB = (TextView) view.findViewById(R.id.tv_b);
            tvC = (TextView) view.findViewById(R.id.tv_c);
        }
        ViewGroup rootView = (ViewGroup) view.getParent();
        if (rootView != null) {
            rootView.removeView(view);
        }
        return view;
    }

    @Override
    protected void initLazyData() {
        // Listeners are attached here rather than in onCreateView, so the header does nothing
        // until the lazy load has run.
        tvA.setOnClickListener(this);
        tvB.setOnClickListener(this);
        tvC.setOnClickListener(this);
        String classId = GlobalVariable.getGlobalVariable().getActiveClassId();
        // Student rows come from the local database for the class currently active in
        // GlobalVariable, not from the arguments.
        ArrayList<StudentSignAndDutyModel> oldStudentData = dbControl.getStudentModel(classId);
        ArrayList<StudentCommentModel> studentCommentModels = new ArrayList<>();
        if(oldStudentData != null && oldStudentData.size()>0){
            for(StudentSignAndDutyModel studentModel:oldStudentData){
                StudentCommentModel commentModel = new StudentCommentModel();
                commentModel.setStudentId(studentModel.getStudentId());
                commentModel.setStudentName(studentModel.getStudentName());
                commentModel.setHeadPhoto(studentModel.getHeadPhoto());
                // Concatenating with an empty string turns the student number into text, whatever
                // its type.
                commentModel.setStudentNum(studentModel.getStudentNo() + "");
                commentModel.setIsAttend(studentModel.getIsAttend());
                // Without an appraise id, rows get no level list, and the block below hides the
                // list in favour of the empty text.
                if(mAppraiseModel != null && mAppraiseModel.getId().length() > 0){
                    AppraiseModel appraiseModel = new AppraiseModel();
                    appraiseModel.setId(mAppraiseModel.getId());
                    appraiseModel.setAppraiseName(mAppraiseModel.getAppraiseName());
                    appraiseModel.setFieldId(mAppraiseModel.getFieldId());
                    ArrayList<LevelModel> levelModels = new ArrayList<>();
                    if(mAppraiseModel.getLevelList() != null && mAppraiseModel.getLevelList().size() > 0){
                        for(LevelModel model:mAppraiseModel.getLevelList()){
                            // Each student gets a fresh LevelModel with select cleared, so
                            // toggling a level in one row does not change the same level in other
                            // rows or in mAppraiseModel.
                            LevelModel level = new LevelModel();
                            level.setId(model.getId());
                            level.setLevel(model.getLevel());
                            level.setLevelName(model.getLevelName());
                            level.setFieldId(model.getFieldId());
                            level.setAppraiseItemId(model.getAppraiseItemId());
                            level.setSelect(false);
                            levelModels.add(level);
                        }
                    }
                    commentModel.setId(appraiseModel.getId());
                    commentModel.setAppraiseName(appraiseModel.getAppraiseName());
                    commentModel.setFieldId(appraiseModel.getFieldId());
                    commentModel.setLevelList(levelModels);
                }
                studentCommentModels.add(commentModel);
            }
        }
        if(mAppraiseModel != null && mAppraiseModel.getId().length() > 0){
            llTitle.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
        }else{
            llTitle.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new CommentItemAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setSelectListener(this);
        //对应的己选学生列表
        if(mSelectStudentModels != null && mSelectStudentModels.size() > 0){
            //清空这个hashmap
            hashMap.clear();
            // Matches selected students to rows by student id. Example: if selected student s1 has
            // levels L1 and L3 and row s1 holds L1, L2, L3, then L1 and L3 are both marked and
            // hashMap maps s1 to L3, the last match in row order.
            for(StudentAppraiseModel model:mSelectStudentModels){
                //己选学生表现列表
                ArrayList<LevelModel> selectLevelModels = model.getLevelList();
                if(selectLevelModels != null && selectLevelModels.size()>0){
                    for(StudentCommentModel commentModel:studentCommentModels){
                        String selectStudentId = model.getStudentId();
                        String commentStudentId = commentModel.getStudentId();
                        //找出学生
                        if(selectStudentId.equals(commentStudentId)){
                            //遍历该学生的表现
                            ArrayList<LevelModel> levelModels = commentModel.getLevelList();
                            if(levelModels != null && levelModels.size() > 0){
                                for(LevelModel levelModel:levelModels){
                                    //遍历已选中的表现
                                    for(LevelModel selectLevelModel:selectLevelModels){
                                        // Only ids are compared; the levels from the arguments are
                                        // not reused, and only their matching copies in the rows
                                        // are marked.
                                        if(levelModel.getId().equals(selectLevelModel.getId())){
                                            levelModel.setSelect(true);
                                            hashMap.put(selectStudentId,levelModel);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Rows reach the adapter after marking, so preselected levels show on the first bind.
        mAdapter.addModels(studentCommentModels);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 显示列表
     * @param mModels
     */
    private void showCommentDialog(ArrayList<LevelModel> mModels,String appraiseName){
        // A new dialog is created each time. Its callbacks change the adapter rows for appName,
        // rebuild hashMap from them and then post the whole row list, so listeners see every
        // student's state after the bulk change. The types 取消全选内容 and 全选内容 tell clear apart from
        // select-all.
        dialogFragment = new CommentAppraiseNameFragment();
        dialogFragment.setClickListener(new CommentAppraiseNameFragment.ClickListener() {
            @Override
            public void clearClick(String appName) {
                mAdapter.clearModels(appName);
                setHashMap();
                EventBusModel eventBusModel = new EventBusModel();
                eventBusModel.setType(E_Eventbus_Type.取消全选内容.ordinal());
                eventBusModel.setStudentCommentModels(mAdapter.getmModels());
                EventBus.getDefault().post(eventBusModel);
            }

            @Override
            public void selectAllClick(String appName) {
                mAdapter.selectAllModels(appName);
                setHashMap();
                EventBusModel eventBusModel = new EventBusModel();
                eventBusModel.setType(E_Eventbus_Type.全选内容.ordinal());
                eventBusModel.setStudentCommentModels(mAdapter.getmModels());
                EventBus.getDefault().post(eventBusModel);
            }
        });
        // addItems runs after the listener is set and before show, handing the dialog the levels
        // and the appraise name.
        dialogFragment.addItems(mModels,appraiseName);
        dialogFragment.show(getChildFragmentManager(),"appraiseComment");
    }

    /**
     * 更新数据
     */
    public void setHashMap(){
        // Returns when called before initLazyData has created the adapter.
        if(mAdapter == null){
            return;
        }
        // Rebuilt from scratch from the select flags on the rows, so it matches the adapter after
        // bulk changes; with several selected levels in a row, the last one wins.
        hashMap.clear();
        ArrayList<StudentCommentModel> models = mAdapter.getModels();
        if(models != null && models.size() > 0){
            for(StudentCommentModel model:models){
                if(model != null && model.getLevelList() != null){
                    if(model.getLevelList().size() > 0){
                        for(LevelModel levelModel:model.getLevelList()){
                            if(levelModel.isSelect()){
                                hashMap.put(model.getStudentId(),levelModel);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void clickSelect(StudentCommentModel studentCommentModel, LevelModel level) {
        if(studentCommentModel == null || level == null){
            return;
        }
        String studentId = studentCommentModel.getStudentId();
        if(TextUtils.isEmpty(studentId)){
            return;
        }
        if(level.isSelect()){
            hashMap.put(studentId,level);
            EventBusModel model = new EventBusModel();
            model.setType(E_Eventbus_Type.选择评价内容.ordinal());
            // A select event carries the appraise item id and an unselect event carries the level
            // id; both carry the level itself, which CommentChildFragment keys by level id.
            model.setId(level.getAppraiseItemId());
            model.setStudentId(studentId);
            model.setLevelModel(level);
            EventBus.getDefault().post(model);
        }else{
            // Removes by student id, so whatever level is stored for this student is dropped, not
            // only this one.
            hashMap.remove(studentId);
            EventBusModel model = new EventBusModel();
            model.setType(E_Eventbus_Type.取消选择内容.ordinal());
            model.setId(level.getId());
            model.setStudentId(studentId);
            model.setLevelModel(level);
            EventBus.getDefault().post(model);
        }
    }

    @Override
    public void onClick(View view) {
        // All three header views open the same dialog with this appraise's full level list and
        // name; nothing happens when no appraise model was passed.
        switch (view.getId()){
            case R.id.tv_a:
                if(mAppraiseModel != null){
                    showCommentDialog(mAppraiseModel.getLevelList(),mAppraiseModel.getAppraiseName());
                }
                break;
            case R.id.tv_b:
                if(mAppraiseModel != null){
                    showCommentDialog(mAppraiseModel.getLevelList(),mAppraiseModel.getAppraiseName());
                }
                break;
            case R.id.tv_c:
                if(mAppraiseModel != null){
                    showCommentDialog(mAppraiseModel.getLevelList(),mAppraiseModel.getAppraiseName());
                }
                break;
        }
    }
}
