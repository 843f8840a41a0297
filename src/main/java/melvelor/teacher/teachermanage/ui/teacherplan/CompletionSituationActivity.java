/*
 * Lets a teacher mark which children of the active class completed an activity goal. initData
 * reads a TargetStatusModel and mode flags from the intent, indexes its completed students by id,
 * and requests the class student list. When the list arrives, each student whose id is in that
 * index is preselected before the list reaches the adapter. The toolbar label toggles between an
 * edit state and a done state. Pressing done turns the adapter's selected students into DicModel
 * entries and either posts them back over EventBus with a completion percentage, or saves them on
 * the server through updateTargetStatus.
 */
package melvelor.teacher.teachermanage.ui.teacherplan;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.method.StudentListMethod;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.model.StudentListModel;
import melvelor.teacher.swipeback.ToolBarDefaultActivity;
import melvelor.teacher.teachermanage.adapter.CompletionSituationAdapter;
import melvelor.teacher.teachermanage.method.TeachPlanMethod;
import melvelor.teacher.teachermanage.model.DicModel;
import melvelor.teacher.teachermanage.model.TargetStatusModel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.entity.StringEntity;

public class CompletionSituationActivity extends ToolBarDefaultActivity implements View.OnClickListener, CompletionSituationAdapter.ClickItemListener{
    /**
     * Intent extra keys read in initData; the POSITION value is copied unchanged into the event
     * posted when the selection is returned over EventBus.
     */
    public static final String  TARGET_STATUS_MODEL = "target_status_model";
    public static final String  IS_FROM_ADD_REFLECT = "is_from_add_reflect";
    public static final String  POSITION = "position";
    public static final String  IS_EDIT= "is_edit";

    private TextView tvStudentNum;
    private RecyclerView mRecyclerCompletion;
    private ImageView imgAllSelect;
    private CompletionSituationAdapter mAdapter;
    private TextView tvFinish;
    private TargetStatusModel mTargetStatusModel;
    /**
     * Completed students from the incoming model, keyed by DicModel id and used only to preselect
     * rows when the student list arrives; duplicate ids collapse into one entry.
     */
    private HashMap<String, DicModel> hashMapStudent;
    /**
     * True sends the result back over EventBus and closes the screen, instead of saving it on the
     * server.
     */
    private boolean isFromAddReflect;
    private LinearLayout llSelect;
    private ImageView mImgAllSelect;
    private RelativeLayout rtAllSelect;
    private int mPosition;
    /**
     * When true, the toolbar shows 编辑 and the all-select row is hidden; the first toolbar tap
     * clears it. The adapter receives the same flag through setEdit.
     */
    private boolean isEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completion_situation);
        // initView must run first, because initData sets text and visibility on tvFinish and
        // rtAllSelect, which are created or bound there.
        initView();
        initData();
    }

    private void initView() {
        mImgAllSelect = (ImageView) findViewById(R.id.img_all_select);
        mRecyclerCompletion = (RecyclerView) findViewById(R.id.recycler_completion);
        tvStudentNum = (TextView) findViewById(R.id.tv_class_student_num);
        llSelect = (LinearLayout) findViewById(R.id.ll_select);
        imgAllSelect = (ImageView) findViewById(R.id.img_all_select);
        rtAllSelect= (RelativeLayout) findViewById(R.id.rt_all_select);

        mTxtTitle.setText("达成状况");

        // Toolbar label whose text (编辑 or 完成) follows isEdit; it is added into the inherited
        // mLlEdit container.
        tvFinish = new TextView(this);
        tvFinish.setTextColor(Color.parseColor("#333333"));
        tvFinish.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        mLlEdit.addView(tvFinish);
        mLlEdit.setGravity(Gravity.CENTER);
        llSelect.setOnClickListener(this);
    }

    private void initData() {
        hashMapStudent = new HashMap<>();
        LinearLayoutManager layoutManager01 = new LinearLayoutManager(this);
        layoutManager01.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerCompletion.setHasFixedSize(true);
        mRecyclerCompletion.setLayoutManager(layoutManager01);
        mAdapter = new CompletionSituationAdapter(this);
        mAdapter.setItemListener(this);
        mRecyclerCompletion.setAdapter(mAdapter);

        // Without extras the mode flags stay false and mLlEdit gets no click listener, but the
        // student list is still requested.
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            mTargetStatusModel = extras.getParcelable(TARGET_STATUS_MODEL);
            isFromAddReflect = extras.getBoolean(IS_FROM_ADD_REFLECT,false);
            isEdit =extras.getBoolean(IS_EDIT,false);
            // Defaults to 0 when the extra is absent.
            mPosition = extras.getInt(POSITION);

            if(mTargetStatusModel != null){
                ArrayList<DicModel> completedStudentList = mTargetStatusModel.getComplatedStudentList();
                if(completedStudentList != null && completedStudentList.size()>0){
                    for (DicModel dicModel:completedStudentList){
                        hashMapStudent.put(dicModel.getId(),dicModel);
                    }
                }
            }
            if(isEdit){
                tvFinish.setText("编辑");
                rtAllSelect.setVisibility(View.GONE);
            }else {
                tvFinish.setText("完成");
                rtAllSelect.setVisibility(View.VISIBLE);
            }
            mAdapter.setEdit(isEdit);
            mLlEdit.setOnClickListener(this);
        }
        //获取学生列表
        String boby = StudentListMethod.getStudentListByClass(GlobalVariable.getGlobalVariable().getActiveClassId());
        // hashMapStudent is filled synchronously above, before this request starts, so the
        // preselection in onSuccess always sees it.
        getStudentListByClass(boby);
    }

    private void getStudentListByClass(String requstBoby) {
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendSignGetAsyncRequest(requstBoby, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // Paired with closeLoadingDialog in both onSuccess and onFailure.
                showLoadingDialog();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                closeLoadingDialog();
                String resultStr = responseInfo.result.trim().toString();
                HttpResultModel strToModel = HttpResultModel.strToHttpResultModel(resultStr);
                // Status 1 is the success code; any other status only shows a toast and leaves the
                // list untouched.
                if(strToModel.getResponseStatus()==1){
                    GsonBuilder builder = new GsonBuilder();
                    builder.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = builder.create();
                    ArrayList<StudentListModel> studentListModels = gson.fromJson(strToModel.getData(), new TypeToken<ArrayList<StudentListModel>>() {
                    }.getType());
                    // A null or empty list leaves the adapter and the count label unchanged.
                    if(studentListModels != null && studentListModels.size()>0){
                        for (StudentListModel studentListModel:studentListModels){
                            // Matches student ids against the ids taken from the incoming model,
                            // so previously completed children start selected.
                            if(hashMapStudent.containsKey(studentListModel.getStudentId())){
                                studentListModel.setSelect(true);
                            }
                        }
                        mAdapter.addModels(studentListModels);
                        // The label shows how many students were returned, e.g. 12 students gives
                        // "12个小朋友".
                        tvStudentNum.setText(studentListModels.size()+"个小朋友");
                        setAllicon();
                    }

                }else //加载失败
                {
                    ToastUtils.shortToastMessage("获取服务器数据失败！");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorToast();
                closeLoadingDialog();
            }
        });
    }

    /**
     * Shows the all-selected icon only when the selected count equals the adapter's item count: 8
     * of 8 shows it, 7 of 8 does not. With no items and no selection the counts are equal, so the
     * selected icon appears.
     */
    private void setAllicon() {
        if(mAdapter != null){
            int itemCount = mAdapter.getItemCount();
            ArrayList<StudentListModel> selectModels = mAdapter.getSelectModels();
            if(selectModels.size() == itemCount){
                imgAllSelect.setImageResource(R.drawable.comment_select);
            }else {
                imgAllSelect.setImageResource(R.drawable.comment_unselect);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Toolbar branch: in the edit state a tap switches to selection mode; otherwise the tap
        // submits the current selection.
        if(id == R.id.ll_Edit)
        {
            if(isEdit){
                isEdit = false;
                tvFinish.setText("完成");
                rtAllSelect.setVisibility(View.VISIBLE);
                if(mAdapter != null){
                    mAdapter.setEdit(isEdit);
                    // Full refresh so that every row redraws with the new edit flag.
                    mAdapter.notifyDataSetChanged();
                }
            }else {
                if(mAdapter != null){
                    ArrayList<StudentListModel> selectModels = mAdapter.getSelectModels();
                    // Without the incoming model there is no teachNoteId or goal to submit, so the
                    // tap does nothing.
                    if(mTargetStatusModel == null){
                        return;
                    }
                    // Each selected student becomes a DicModel whose id is the student id and
                    // whose display name is the student header.
                    ArrayList<DicModel> completedStudentList = new ArrayList<>();
                    if(selectModels.size()>0){
                        for (StudentListModel s:selectModels){
                            DicModel dicModel = new DicModel();
                            dicModel.setId(s.getStudentId());
                            dicModel.setDisplayName(s.getStudentHeader());
                            completedStudentList.add(dicModel);
                        }
                    }

                    if(isFromAddReflect){
                        TargetStatusModel  statusModel = new TargetStatusModel();
                        statusModel.setTeachNoteId(mTargetStatusModel.getTeachNoteId());
                        statusModel.setActivityGoal(mTargetStatusModel.getActivityGoal());
                        statusModel.setComplatedStudentList(completedStudentList);
                        statusModel.setPartCompatedStudentList(completedStudentList);
                        // The percentage uses integer division and truncates: 3 selected of 8
                        // students gives 300/8 = 37, stored as "37%". With zero items the percent
                        // is left unset.
                        int itemCount = mAdapter.getItemCount();
                        if(itemCount>0){
                            int ratio = (completedStudentList.size()*100)/itemCount;
                            statusModel.setCompatedPercent(ratio+"%");
                        }
                        statusModel.setComplatedNum(selectModels.size());
                        EventBusModel model = new EventBusModel();
                        // The event type is the ordinal of the enum constant; EventBusModel
                        // handlers compare against the same ordinal.
                        model.setType(E_Eventbus_Type.添加教学反思目标完成度.ordinal());
                        model.setTargetStatusModel(statusModel);
                        model.setPosition(mPosition);
                        EventBus.getDefault().post(model);

                        // Closes at once; no request is sent on this path.
                        finish();
                    }else {
                        TargetStatusModel  statusModel = new TargetStatusModel();
                        statusModel.setTeachNoteId(mTargetStatusModel.getTeachNoteId());
                        statusModel.setActivityGoal(mTargetStatusModel.getActivityGoal());
                        statusModel.setComplatedStudentList(completedStudentList);
                        statusModel.setComplatedNum(selectModels.size());
                        // This path finishes only after the server reports success, inside
                        // updateTargetStatus.
                        updateTargetStatus(statusModel);
                    }
                }
            }

        }else if(id == R.id.ll_select){
            // The icon is set to selected directly here, not derived from the counts as setAllicon
            // does.
            imgAllSelect.setImageResource(R.drawable.comment_select);
            if(mAdapter != null){
                mAdapter.changeAllModel();
            }
        }
    }

    @Override
    public void clickItem(StudentListModel model) {
        setAllicon();
    }

    /**
     * 修改目标完成度
     */
    private void updateTargetStatus(TargetStatusModel statusModel){
        // Sends the model as a UTF-8 JSON body. On status 1 it posts a 修改教学反思目标完成度 event with no
        // payload, shows a toast and finishes. Any other status only shows a toast, and a null
        // parse result just closes the dialog.
        String url = TeachPlanMethod.updateTargetStatus();
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(String.class, new StringNullAdapter());
        Gson gson = builder.create();
        String body = gson.toJson(statusModel);
        RequestParams params = new RequestParams();
        try {
            params.setBodyEntity(new StringEntity(body, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendToKenPostAsyncRequest(url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                closeLoadingDialog();
                String result = responseInfo.result.trim();
                HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(result);
                if(httpResultModel != null){
                    if(httpResultModel.getResponseStatus() == 1 ){
                        EventBusModel model = new EventBusModel();
                        model.setType(E_Eventbus_Type.修改教学反思目标完成度.ordinal());
                        EventBus.getDefault().post(model);

                        ToastUtils.shortToastMessage("修改成功");
                        finish();
                    }else {
                        ToastUtils.shortToastMessage("修改失败");
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The screen stays open after a network failure, so done can be tapped again.
                ToastUtils.showErrorNetWorkToast();
                closeLoadingDialog();
            }
        });
    }
}
