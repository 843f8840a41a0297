/*
 * Lets the user pick teachers for a studio. It reads the studio id and any earlier picks from the
 * launching intent, asks the presenter for the group list, and fills three lists: a horizontal
 * strip of chosen teachers, a list of teacher groups, and a letter-grouped list of all teachers
 * with sticky headers. Checking or unchecking a teacher or a group goes through the listener
 * callbacks, which keep the chosen strip and each group's selected count in step. Pressing
 * complete turns the chosen teachers, plus the full list's admins, into DicModel lists and returns
 * them with RESULT_OK.
 */
package melvelor.teacher.teaching.period_teaching;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gavin.com.library.PowerfulStickyDecoration;
import com.gavin.com.library.listener.PowerGroupListener;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.eyes.Eyes;
import com.eldevio.common.widget.txt.CSSTextView;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

import melvelor.teacher.R;
import melvelor.teacher.teaching.adapter.SelTeachingTeacherAdapter;
import melvelor.teacher.teaching.adapter.TeachingTeacherAdapter;
import melvelor.teacher.teaching.adapter.TeachingTeacherGroupAdapter;
import melvelor.teacher.teaching.mvp.model.DicModel;
import melvelor.teacher.teaching.mvp.model.GroupListModel;
import melvelor.teacher.teaching.mvp.model.GroupModel;
import melvelor.teacher.teaching.mvp.model.TeacherListModel;
import melvelor.teacher.teaching.mvp.presenter.CloudStudioTeachingPresenter;
import melvelor.teacher.teaching.mvp.presenter.ICloudTeachingPresenter;
import melvelor.teacher.teaching.mvp.view.TeachingView;
import melvelor.teacher.teaching.period_teaching.widget.SearchTeachingTeacherDialogFragment;

import java.util.ArrayList;
import java.util.List;

/*
 *  描述：选择授课教师页面
 */

public class SelTeachingTeacherActivity extends BaseActivity implements View.OnClickListener, TeachingTeacherAdapter.onTeacherItemStatusInterface, TeachingTeacherGroupAdapter.onTeacherGroupItemStatusInterface{
    /**
     * Intent extra key for the studio id; a missing or empty value means no request is made and
     * all lists stay empty.
     */
    public static final String STUDIO_ID = "STUDIO_ID";
    /**
     * Intent extra key for the earlier chosen DicModels, whose ids get pre-checked once the
     * teacher list arrives.
     */
    public static final String SEL_TEACHER_MODEL_TYPE = "SEL_TEACHER_MODEL_TYPE";
    private RelativeLayout mReReturn;
    private TextView mCloudTxtTitle;
    private TextView mTvMenu;
    private RelativeLayout mReTitle;
    private RecyclerView mRecyclerHorizontalView,mRecyclerView,mRecyclerView_teacher_group;
    private SelTeachingTeacherAdapter selTeachingTeacherAdapter;
    /**
     * Holds the full teacher list; it is the source for the sticky headers, the search dialog,
     * group lookups and the admins returned on complete.
     */
    private TeachingTeacherAdapter selectDateAdapter;
    private TeachingTeacherGroupAdapter teachingTeacherGroupAdapter;
    private IndexBar indexBar;
    private TextView mTvSearch;
    private CSSTextView mTvSelTeacher;
    private CSSTextView mTcCssTeacherGroupTitle;
    private CSSTextView mTcCssTeacherTitle;
    private LinearLayout ll_teacher_group,ll_teacher;
    private ICloudTeachingPresenter iCloudTeachingPresenter;
    private String studioId;
    /**
     * Earlier picks taken from the intent; it stays null when the studio id is empty or the extra
     * is absent.
     */
    private ArrayList<DicModel> dicModels;
    private SearchTeachingTeacherDialogFragment searchTeachingTeacherDialogFragment;

    /**
     * Request code for the group child screen, matched again in onActivityResult.
     */
    private static final int RESULT_SEL_TEACHING_GROUP_CHILD_TYPE = 105;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Eyes.setStatusBarLightMode(this, Color.WHITE);
        setContentView(R.layout.activity_sel_teaching_teacher);
        // The adapters are created in initView before the presenter is built and the request is
        // sent, so the list callback finds them non-null.
        initView();
        initApiCallBack();
        initData();
    }

    private void initApiCallBack() {
        // Only getGroupList is overridden, so this screen reacts to the group-list response alone.
        iCloudTeachingPresenter = new CloudStudioTeachingPresenter(this, new TeachingView() {
            @Override
            public void getGroupList(GroupListModel groupListModel) {//获取教师组列表
                initGroupList(groupListModel);
            }
        });
    }

    //初始化组列表
    private void initGroupList(GroupListModel model) {
        // A null response is ignored, and the lists keep whatever they showed before.
        if (model == null)return;

        List<GroupModel> groupModelList = model.getGroupList();
        // An empty or null group list leaves the group adapter untouched; the cast requires the
        // model to hand back an ArrayList.
        if (groupModelList != null && groupModelList.size() > 0){
            if (teachingTeacherGroupAdapter != null){
                teachingTeacherGroupAdapter.initMDatas((ArrayList<GroupModel>) groupModelList);
            }
        }

        List<TeacherListModel> teacherListModels = model.getTeacherList();
        if (teacherListModels != null && teacherListModels.size() > 0){
            // indexBar is not bound in initView, so it is created here the first time a non-empty
            // teacher list arrives.
            if (indexBar == null){
                indexBar = new IndexBar(this);
            }
            indexBar.setmSourceDatas(teacherListModels);

            // For each earlier pick, the teacher list is scanned for the first teacher with the
            // same id, and that teacher is marked selected. Empty ids on either side are skipped.
            // Because of the break, duplicate ids mark only the first match: picks ["7"] against
            // teachers ["3","7","7"] mark only the second teacher.
            if (dicModels != null && dicModels.size() > 0){
                for (DicModel dicModel : dicModels) {
                    String id = dicModel.getId();
                    if (TextUtils.isEmpty(id))continue;

                    for (TeacherListModel teacherListModel : teacherListModels) {
                        String teacherId = teacherListModel.getId();
                        if (TextUtils.isEmpty(teacherId))continue;

                        if (teacherId.equals(id)){
                            teacherListModel.setSel(true);
                            break;
                        }
                    }
                }
            }

            // The adapter gets the list only after the flags are set, so pre-checked rows show as
            // checked from the start.
            if (selectDateAdapter != null){
                selectDateAdapter.initMDatas((ArrayList<TeacherListModel>) teacherListModels);
            }

            // Every teacher whose flag is set, whether from the earlier picks or already set in
            // the response, goes through the same path as a tap. That adds the teacher to the
            // chosen strip and refreshes the group counts.
            for (TeacherListModel teacherListModel : teacherListModels) {
                if (teacherListModel.isSel()){
                    teacherItemStatusOn(teacherListModel);
                }
            }
        }
    }

    //初始化数据
    private void initData() {
        // With no extras at all, nothing is requested and the screen stays empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            studioId = bundle.getString(STUDIO_ID,"");
            if (!TextUtils.isEmpty(studioId)){
                dicModels = bundle.getParcelableArrayList(SEL_TEACHER_MODEL_TYPE);
                if (iCloudTeachingPresenter != null){
                    iCloudTeachingPresenter.getGroupList(studioId);
                }
            }
        }
    }

    //初始化View
    private void initView() {
        // The header views come from the com.ejhttpupload resource class, not this module's R.
        mReReturn = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mCloudTxtTitle = (TextView) findViewById(com.ejhttpupload.R.id.tv_title);
        mCloudTxtTitle.setText(getResources().getString(R.string.sel_teacher));
        mTvMenu = (TextView) findViewById(com.ejhttpupload.R.id.tv_edit);
        mTvMenu.setText(getResources().getString(R.string.complete));
        mReTitle = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_edit);
        mReTitle.setOnClickListener(this);
        // The complete button area is shown, with the text set just above.
        mReTitle.setVisibility(View.VISIBLE);

        mTvSearch = (TextView) findViewById(R.id.tv_search);
        mTvSearch.setOnClickListener(this);

        mTvSelTeacher = (CSSTextView) findViewById(R.id.tv_sel_teacher);
        mTvSelTeacher.setText("已选教师");

        mRecyclerHorizontalView = (RecyclerView) findViewById(R.id.recycler_horizontal_view);
        mRecyclerView_teacher_group = (RecyclerView) findViewById(R.id.recycler_teacher_group_view);
        mTcCssTeacherGroupTitle = (CSSTextView) findViewById(R.id.tc_css_teacher_group_title);
        mTcCssTeacherGroupTitle.setText("教师组");
        ll_teacher_group = (LinearLayout) findViewById(R.id.ll_teacher_group);

        mTcCssTeacherTitle = (CSSTextView) findViewById(R.id.tc_css_teacher_title);
        mTcCssTeacherTitle.setText("全部教师");
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_teacher_view);
        ll_teacher = (LinearLayout) findViewById(R.id.ll_teacher);

        // The chosen-teacher strip scrolls horizontally.
        mRecyclerHorizontalView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // 设置布局管理器
        mRecyclerHorizontalView.setLayoutManager(linearLayoutManager);
        selTeachingTeacherAdapter = new SelTeachingTeacherAdapter(this);
        mRecyclerHorizontalView.setAdapter(selTeachingTeacherAdapter);

        mRecyclerView_teacher_group.setHasFixedSize(true);
        mRecyclerView_teacher_group.setLayoutManager(new LinearLayoutManager(this));
        teachingTeacherGroupAdapter = new TeachingTeacherGroupAdapter(this);
        teachingTeacherGroupAdapter.setGroupItemStatusInterface(this);
        mRecyclerView_teacher_group.setAdapter(teachingTeacherGroupAdapter);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        //按首字母分组的悬浮头部
        PowerfulStickyDecoration decoration = PowerfulStickyDecoration.Builder
                .init(new PowerGroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        // Any lookup failure, such as an out-of-range position, is caught and
                        // gives an empty group name.
                        try {
                            //获取群组名
                            if (selectDateAdapter != null){
                                ArrayList<TeacherListModel> teacherListModels = selectDateAdapter.getMds();
                                return teacherListModels.get(position).getBaseIndexTag();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return "";
                    }

                    @Override
                    public View getGroupView(int position) {
                        //获取自定义的组View
                        //从已有的数据源中，获取对应的Group数据
                        TextView view = (TextView) getLayoutInflater().inflate(R.layout.recycler_teaching_letter_tilte_item,null,false);
                        try {
                            //获取群组名
                            if (selectDateAdapter != null){
                                ArrayList<TeacherListModel> teacherListModels = selectDateAdapter.getMds();
                                TeacherListModel teacherListModel = teacherListModels.get(position);
                                view.setText(teacherListModel.getBaseIndexTag());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return view;
                    }
                }).build();

        // The decoration is attached before the adapter is set; both must be in place before rows
        // are drawn.
        mRecyclerView.addItemDecoration(decoration);//添加悬浮头

        //初始化适配器
        selectDateAdapter = new TeachingTeacherAdapter(this);
        selectDateAdapter.setItemStatusInterface(this);
        mRecyclerView.setAdapter(selectDateAdapter);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Back finishes without setting a result, so the caller gets the default canceled result.
        if (id == com.ejhttpupload.R.id.re_return) {
            finish();
        } else if (id == com.ejhttpupload.R.id.re_edit) {
            if (selTeachingTeacherAdapter == null)return;
            ArrayList<TeacherListModel> teacherListModels = selTeachingTeacherAdapter.getMds();
            // With nothing chosen, complete does nothing and the screen stays open.
            if (teacherListModels == null || teacherListModels.size() == 0)return;

            ArrayList<DicModel> selDicModels = new ArrayList<>();
            for (TeacherListModel teacherListModel : teacherListModels) {
                DicModel dicModel = new DicModel();
                dicModel.setId(teacherListModel.getId());
                // Manage level 1 or 2 becomes tag "2" and any other level becomes "0": level 2
                // gives "2", level 3 gives "0".
                dicModel.setTag(teacherListModel.getManageLevel() == 1 || teacherListModel.getManageLevel() == 2 ? "2" : "0");
                selDicModels.add(dicModel);
            }

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("SEL_TEACHING_DIC",selDicModels);

            // The admins list, built with the same tag rule, is added under its own key only when
            // non-empty, so the caller may find that key absent.
            if (selectDateAdapter != null){
                ArrayList<TeacherListModel> admins = selectDateAdapter.getAdmins();
                if (admins != null && admins.size() > 0){
                    ArrayList<DicModel> adminsDics = new ArrayList<>();
                    for (TeacherListModel teacherListModel : admins) {
                        DicModel dicModel = new DicModel();
                        dicModel.setId(teacherListModel.getId());
                        dicModel.setTag(teacherListModel.getManageLevel() == 1 || teacherListModel.getManageLevel() == 2 ? "2" : "0");
                        adminsDics.add(dicModel);
                    }
                    bundle.putParcelableArrayList("SEL_TEACHING_ADMINS",adminsDics);
                }
            }

            intent.putExtras(bundle);
            setResult(RESULT_OK,intent);
            finish();
        } else if (id == R.id.tv_search) {
            // Search opens only when the full list is non-empty. The dialog gets the list from
            // getMds and this activity as its item listener, so picks made there go through
            // teacherItemStatusOn and teacherItemStatusOff.
            if (selectDateAdapter == null)return;
            ArrayList<TeacherListModel> teacherListModels1 = selectDateAdapter.getMds();
            if (teacherListModels1 == null || teacherListModels1.size() <= 0)return;

            searchTeachingTeacherDialogFragment = new SearchTeachingTeacherDialogFragment();
            searchTeachingTeacherDialogFragment.setTeacherListModels(teacherListModels1);
            searchTeachingTeacherDialogFragment.setItemStatusInterface(this);
            searchTeachingTeacherDialogFragment.show(getSupportFragmentManager(),"searchTeachingTeacherDialogFragment");
        }
    }

    //教师选择点击事件监听----------------------------------------------------------------------------
    //教师选中事件
    @Override
    public void teacherItemStatusOn(TeacherListModel teacherListModel) {
        // The teacher is added to the strip, and then the selected counts of every group it
        // belongs to are recomputed.
        if (selTeachingTeacherAdapter == null)return;
        List<String> teacherGroupIds = teacherListModel.getGroupIds();
        selTeachingTeacherAdapter.addDataModelOne(teacherListModel);
        lintTeacherGroupSelType(teacherGroupIds);
    }

    //教师取消选中事件
    @Override
    public void teacherItemStatusOff(String img, List<String> groupIds) {
        // The strip item is removed by its img string. An empty img removes nothing and leaves the
        // group counts unchanged.
        if (!TextUtils.isEmpty(img)){
            selTeachingTeacherAdapter.delItem(img);
            lintTeacherGroupSelType(groupIds);
        }
    }

    //判断组信息是否切换状态
    private void lintTeacherGroupSelType(List<String> groupIds){
        // Counts how many teachers in the given groups are selected in the full list and passes
        // that count to the group adapter, which decides each group's checked state.
        if (selectDateAdapter == null || teachingTeacherGroupAdapter == null)return;
        //组内已选教师数量
        int count = selectDateAdapter.getGroupItemSelNum(groupIds);
        teachingTeacherGroupAdapter.changeItemSelType(groupIds,count);
    }

    @Override
    public void teacherGroupItemStatusOn(String groupId) {
        // The group's teachers are taken from the full list and added to the strip in one call;
        // group counts are not recomputed here.
        if (TextUtils.isEmpty(groupId))return;
        if (selectDateAdapter == null || selTeachingTeacherAdapter == null)return;
        ArrayList<TeacherListModel> groupTeachers = selectDateAdapter.getGroupTeachers(groupId);  //选中组的教师
        selTeachingTeacherAdapter.addStartDataModel(groupTeachers);
    }

    @Override
    public void teacherGroupItemStatusOff(String groupId) { //切换未选中状态需全部删除
        if (TextUtils.isEmpty(groupId))return;
        if (selectDateAdapter == null || selTeachingTeacherAdapter == null)return;
        selectDateAdapter.changeGroupItemStatusOff(groupId.toString());
        //删除组内教师
        selTeachingTeacherAdapter.delGroupItems(groupId.toString());
    }

    @Override
    public void teacherGroupItemClick(String groupId, String groupName) {
        // The child screen opens only for a non-empty id whose group has at least one teacher in
        // the full list. It receives the group name, the id and those teachers.
        if (TextUtils.isEmpty(groupId))return;
        if (selectDateAdapter == null)return;
        ArrayList<TeacherListModel> groupChildTeachers = selectDateAdapter.getGroupChildTeachers(groupId);
        if (groupChildTeachers == null || groupChildTeachers.size() <= 0)return;

        Intent intent = new Intent(this,SelTeachingGroupChildActivity.class);
        // SINGLE_TOP stops a second child screen from stacking on itself if this one is already on
        // top.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle bundle = new Bundle();
        bundle.putString("TEACHING_GROUP_NAME_TYPE",groupName);
        bundle.putString("TEACHING_GROUP_ID_TYPE",groupId);
        bundle.putParcelableArrayList("TEACHING_GROUP_CHILD_TYPE",groupChildTeachers);
        intent.putExtras(bundle);
        startActivityForResult(intent,RESULT_SEL_TEACHING_GROUP_CHILD_TYPE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,@Nullable Intent intent) {
        // Only an OK result for the child request code with extras is applied. The returned
        // teachers' states are written into the full list for the returned group id, and an empty
        // or missing list changes nothing.
        if (resultCode == RESULT_OK && requestCode == RESULT_SEL_TEACHING_GROUP_CHILD_TYPE && intent != null){
            Bundle bundle = intent.getExtras();
            if (bundle != null){
                ArrayList<TeacherListModel> teacherListModels = bundle.getParcelableArrayList("SEL_TEACHING_TEACHER");
                String selGroupId = bundle.getString("SEL_GROUP_ID");
                if (teacherListModels != null && teacherListModels.size() > 0){
                    if (selectDateAdapter != null){
                        selectDateAdapter.changeGroupItemStatus(teacherListModels,selGroupId);
                    }
                }
            }
        }
    }
}
