/*
 * Shows the teaching reflection attached to one class activity: its header fields, score, comment
 * list and per-goal completion statistics, with buttons to add, edit or delete the reflection. The
 * activity model and selected date arrive as fragment arguments; once the lazy-load hook runs, the
 * view is filled from the model's note and two signed GET requests are fired, one for comments and
 * one for target status. Deleting goes through a confirm dialog and a token POST, then posts an
 * EventBus event. The fragment listens on EventBus, registered from onCreate to onDestroy, to
 * reload comments or target status when other screens report changes.
 */
package melvelor.teacher.teachermanage.ui.teacherplan;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.DisplayUtils;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.img.ImageViewFillet;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.widget.DefaultPopupWindow;
import melvelor.teacher.education.ui.BaseFragment;
import melvelor.teacher.method.MoreMethod;
import melvelor.teacher.model.CommentModel;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.teachermanage.adapter.ReflectCommentAdapter;
import melvelor.teacher.teachermanage.method.TeachPlanMethod;
import melvelor.teacher.teachermanage.model.ActivityInfoModel;
import melvelor.teacher.teachermanage.model.DicModel;
import melvelor.teacher.teachermanage.model.TargetStatusModel;
import melvelor.teacher.teachermanage.model.TeachNoteModel;

import java.util.ArrayList;

/**
 * Also acts as the click listener for its own buttons and for the edit/delete items of the popup
 * menu, dispatching on view id.
 */
public class TeacherReflectFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Argument keys shared by newInstance and onCreate; both must use the same strings or the
     * model and date come back null.
     */
    private static final String ACTIVITY_INFO_MODEL = "activity_info_model";
    private static final String ACTIVITY_SELECT_DATE = "activity_select_date";

    private View view;
    private TextView mTvReflectTitle;
    private TextView mTvReflectTeacherName;
    private TextView mTvReflectClassName;
    private TextView mTvReflectAddDate;
    /**
     * Reflection note taken from the activity model in setData; it stays null when the activity
     * has none, and the edit intent then carries no note extras.
     */
    private TeachNoteModel noteModel;
    private TextView mTvCommentNum;

    private RecyclerView mRecyclerViewComment;
    private View viewLine;
    private TextView mTvReflectEdit;
    private TextView mTvAddReflect;
    private LinearLayout llReflect;
    private LinearLayout mLlReflectEmpty;
    /**
     * Built lazily by initPopuptWindow and set back to null by closePopupWindow, so it is rebuilt
     * on the next menu tap after an item is chosen.
     */
    private DefaultPopupWindow popupWindow;
    private ActivityInfoModel mInfoModel;
    /**
     * Id of the shown note, set only when a note exists; it is reused for deleting, for reloading
     * comments and for building the target-status URL in event handling.
     */
    private String noteId;

    private TextView tvContent;

    private ProgressDialog mDialog;
    private ReflectCommentAdapter commentAdapter;

    private LinearLayout mLlTargetStatusList;
    private LinearLayout mLlTargetStatus;
    /**
     * Holds a copy of the last non-empty target-status list; it is allocated in initData, so
     * setTargetStatus relies on initData having run first.
     */
    private ArrayList<TargetStatusModel> targetStatusModels;
    /**
     * Date chosen by the caller, defaulting to an empty string when absent; it is only sent onward
     * when the activity spans a whole week.
     */
    private String activityDate;

    private TextView tvScore;
    private LinearLayout mLlComment;

    /**
     * Packs the activity model as a Parcelable and the date as a string into the arguments bundle
     * so they survive fragment re-creation.
     */
    public static TeacherReflectFragment newInstance(ActivityInfoModel model,String date) {
        Bundle args = new Bundle();
        args.putParcelable(ACTIVITY_INFO_MODEL,model);
        args.putString(ACTIVITY_SELECT_DATE,date);
        TeacherReflectFragment fragment = new TeacherReflectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so events reach this fragment
        // for its whole lifetime, even while its view is gone.
        EventBus.getDefault().register(this);

        Bundle bundle = getArguments();
        if(bundle != null){
            this.mInfoModel = bundle.getParcelable(ACTIVITY_INFO_MODEL);
            activityDate = bundle.getString(ACTIVITY_SELECT_DATE,"");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated layout must contain every id looked up in initView, since the casts there
        // assume those views exist.
        view = inflater.inflate(R.layout.teacher_reflect_fragment, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mTvReflectTitle = (TextView) view.findViewById(R.id.tv_reflect_title);
        mTvReflectEdit = (TextView) view.findViewById(R.id.tv_reflect_edit);

        mTvReflectTeacherName = (TextView) view.findViewById(R.id.tv_reflect_teacher_name);
        mTvReflectClassName = (TextView) view.findViewById(R.id.tv_reflect_class_name);
        mTvReflectAddDate = (TextView) view.findViewById(R.id.tv_reflect_add_date);
        mTvCommentNum = (TextView) view.findViewById(R.id.tv_comment_num);
        mLlComment = (LinearLayout) view.findViewById(R.id.ll_comment);

        mRecyclerViewComment = (RecyclerView) view.findViewById(R.id.recycler_view_comment);

        tvContent = (TextView) view.findViewById(R.id.tv_reflect_content);
        mTvAddReflect = (TextView) view.findViewById(R.id.tv_add_reflect);
        mLlReflectEmpty = (LinearLayout) view.findViewById(R.id.ll_reflect_empty);
        llReflect = (LinearLayout) view.findViewById(R.id.ll_reflect);
        viewLine = view.findViewById(R.id.view_line_reflect);

        mLlTargetStatusList = (LinearLayout) view.findViewById(R.id.ll_target_status_list);
        mLlTargetStatus = (LinearLayout) view.findViewById(R.id.ll_target_status);

        tvScore = (TextView) view.findViewById(R.id.tv_score);

        mTvAddReflect.setOnClickListener(this);
        mTvReflectEdit.setOnClickListener(this);
        // The target-status block starts hidden and is only shown by setTargetStatus once a
        // non-empty list arrives.
        mLlTargetStatus.setVisibility(View.GONE);

    }

    @Override
    protected void initLazyData() {
        // Loading is deferred to this BaseFragment hook rather than done in onCreateView; it
        // expects initView to have already bound the views.
        initData();
    }

    /**
     * Sets up the comment list and then binds the activity model; nothing is loaded when no model
     * was passed in.
     */
    private void initData() {
        targetStatusModels = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewComment.setLayoutManager(layoutManager);
        mRecyclerViewComment.setHasFixedSize(true);
        commentAdapter = new ReflectCommentAdapter(getActivity());
        mRecyclerViewComment.setAdapter(commentAdapter);

        if (mInfoModel != null) {
            setData(mInfoModel);
        }
    }

    /**
     * Chooses between the filled reflection layout and the empty layout by whether the model
     * carries a note; only the filled case starts network requests.
     */
    private void setData(ActivityInfoModel model) {
        noteModel = model.getTeachNote();
        if (noteModel != null) {
            noteId = noteModel.getId();

            llReflect.setVisibility(View.VISIBLE);
            mLlReflectEmpty.setVisibility(View.GONE);
            mTvReflectTitle.setText(noteModel.getTitle());
            mTvReflectTeacherName.setText(noteModel.getTeacherName());
            mTvReflectClassName.setText(noteModel.getClassName());
            mTvReflectAddDate.setText(noteModel.getAddDate());
            tvContent.setText(noteModel.getNote());

            // A score of zero or below hides the score label; for example a score of 85 shows "85"
            // followed by the unit suffix.
            if(noteModel.getScore() > 0){
                tvScore.setText(noteModel.getScore() + "分");
                tvScore.setVisibility(View.VISIBLE);
            } else {
                tvScore.setVisibility(View.GONE);
            }

            // The comment header is shown only for a positive count, for example "评论 3" for three
            // comments.
            if(noteModel.getCommentNum() > 0){
                mLlComment.setVisibility(View.VISIBLE);
                mTvCommentNum.setText("评论 "+ noteModel.getCommentNum());
            }else{
                mLlComment.setVisibility(View.GONE);
            }

            // The URL combines the note id, the activity id and the globally active class id.
            String url  = TeachPlanMethod.getTargetStatusList(noteId,model.getId(), GlobalVariable.getGlobalVariable().getActiveClassId());
            getTargetStatusList(url);

            getCommentList(noteModel.getId());

            // Called in both branches so the add button's visibility always follows the current
            // class state.
            setISClassActivity();
        } else {
            llReflect.setVisibility(View.GONE);
            mLlReflectEmpty.setVisibility(View.VISIBLE);
            setISClassActivity();
        }
    }


    private void setISClassActivity() {
        // Only a class flag of exactly 1 shows the add button; any other value hides it.
        if(GlobalVariable.getGlobalVariable().getClassIsActive() == 1){
            //处于活动中的班级才能添加教学反思
            mTvAddReflect.setVisibility(View.VISIBLE);
        }else{
            mTvAddReflect.setVisibility(View.GONE);
        }
    }

    /**
     * 获取评论列表
     * @param noteId
     */
    private void getCommentList(String noteId){
        // Builds the comment URL from the note id and the logged-in teacher id, then parses the
        // response into CommentModel items.
        String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
        String url = MoreMethod.getCommentList(noteId,teacherId);

        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendSignGetAsyncRequest(url,new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A null body ends the callback silently, without a toast and without sending the
                // close-refresh event.
                String result = responseInfo.result == null ? null : responseInfo.result.trim();
                if (result == null) {
                    return;
                }


                HttpResultModel resultModel = HttpResultModel.strToHttpResultModel(result);
                if (resultModel == null) {
                    return;
                }
                // A status of 1 marks success; any other status shows a load-failure toast.
                if (resultModel.getResponseStatus() == 1) {
                    GsonBuilder gb = new GsonBuilder();
                    // Registers StringNullAdapter for every String field during this parse.
                    gb.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson g = gb.create();
                    ArrayList<CommentModel> commentList = g.fromJson(resultModel.getData(), new TypeToken<ArrayList<CommentModel>>() {
                    }.getType());

                    if (commentList != null) {
                        if(commentList != null && commentList.size() > 0){
                            mRecyclerViewComment.setVisibility(View.VISIBLE);
                            viewLine.setVisibility(View.VISIBLE);

                            if(commentAdapter != null){
                                // Received comments are passed to the adapter with addModels.
                                commentAdapter.addModels(commentList);
                            }
                        }else{
                            mRecyclerViewComment.setVisibility(View.GONE);
                            viewLine.setVisibility(View.GONE);
                        }
                    }


                    // Every response that parses into a result model, and every network failure,
                    // ends with sendCloseRefresh so a waiting refresh indicator can stop.
                    sendCloseRefresh();
                } else {
                    ToastUtils.shortToastMessage("加载数据失败");
                    sendCloseRefresh();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showErrorNetWorkToast();
                sendCloseRefresh();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the add screen; activity extras are attached only when a model is present.
            case R.id.tv_add_reflect:
                Intent intent = new Intent(getContext(),AddReflectActivity.class);
                if(mInfoModel != null){
                    intent.putExtra("activity_id",mInfoModel.getId());
                    intent.putExtra("activity_name",mInfoModel.getActivityName());

                    // For a whole-week activity the date the fragment was created with is sent,
                    // otherwise the activity's own date.
                    if(mInfoModel.isWholeWeek()){
                        intent.putExtra("activity_date",activityDate);
                    }else {
                        intent.putExtra("activity_date",mInfoModel.getActivityDate());
                    }
                }
                // SINGLE_TOP makes a second tap reuse the add screen if it is already at the top
                // of the task.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            // Builds the popup on first use and drops it below the edit button.
            case R.id.tv_reflect_edit:
                //编辑菜单
                initPopuptWindow();
                if (popupWindow != null)
                    popupWindow.showAsDropDown(v, 0, 0, popupWindow);
                break;
            // Dismisses the menu first, then asks for confirmation before deleting the current
            // note.
            case R.id.txt_record_delete:
                closePopupWindow();
                showDelDialog(noteId);
                break;
            case R.id.txt_record_edit:
                closePopupWindow();
                // Opens the same screen as adding, but with is_update set and the note's id, title
                // and text prefilled.
                Intent intent2 = new Intent(getContext(),AddReflectActivity.class);
                if(noteModel != null){
                    intent2.putExtra("note_id",noteModel.getId());
                    intent2.putExtra("note_title",noteModel.getTitle());
                    intent2.putExtra("activity_id",mInfoModel.getId());
                    intent2.putExtra("is_update",true);
                    intent2.putExtra("note_content",noteModel.getNote());
                }
                intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    /**
     * Only the positive button triggers deletion; both buttons dismiss the dialog before acting.
     */
    private void showDelDialog(final String id) {
        new AlertDialog.Builder(getActivity())
                .setMessage("确定删除该反思吗？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        delTeachNote(id);
                    }
                }).show();
    }

    /**
     * 获取完成情况统计列表
     * @param url
     */
    private void getTargetStatusList(String url){
        // Fetches per-goal completion data from a prebuilt URL and hands the parsed list to
        // setTargetStatus; failures only show a toast and do not post close-refresh.
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendSignGetAsyncRequest(url,new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result == null ? null : responseInfo.result.trim();
                if (result == null) {
                    return;
                }


                HttpResultModel resultModel = HttpResultModel.strToHttpResultModel(result);
                if (resultModel == null) {
                    return;
                }
                if (resultModel.getResponseStatus() == 1) {
                    GsonBuilder gb = new GsonBuilder();
                    gb.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson g = gb.create();
                    // This local list shadows the field of the same name; the field is updated
                    // inside setTargetStatus.
                    ArrayList<TargetStatusModel> targetStatusModels = g.fromJson(resultModel.getData(), new TypeToken<ArrayList<TargetStatusModel>>() {
                    }.getType());
                    setTargetStatus(targetStatusModels);
                } else {
                    ToastUtils.shortToastMessage("加载数据失败");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showErrorNetWorkToast();
            }
        });
    }

    /**
     * Rebuilds one inflated row per goal; a null or empty list hides the whole block instead.
     */
    private void setTargetStatus(ArrayList<TargetStatusModel> models) {
        if(models != null && models.size() >0 ) {
            targetStatusModels.clear();
            targetStatusModels.addAll(models);

            // Old rows are removed first so a reload after an event does not stack duplicate rows.
            mLlTargetStatusList.removeAllViews();
            mLlTargetStatus.setVisibility(View.VISIBLE);
            for (final TargetStatusModel model : models) {
                // Inflated with no parent, so the row's root layout parameters are replaced when
                // it is added to the list.
                final View view = LayoutInflater.from(getActivity()).inflate(R.layout.target_status_item, null, false);
                TextView tvActivityGoal = (TextView) view.findViewById(R.id.tv_activity_goal);//活动目标描述
                TextView tvCompatedPercent = (TextView) view.findViewById(R.id.tv_compated_percent);//百分比
                LinearLayout llComplatedHead = (LinearLayout) view.findViewById(R.id.ll_compated_head);//头像
                TextView txtComplatedNum = (TextView) view.findViewById(R.id.txt_compated_num);//多少人达成
                LinearLayout llComplatedNum = (LinearLayout) view.findViewById(R.id.ll_compated_num);//人数容器
                TextView tvComplateStatus = (TextView) view.findViewById(R.id.tv_complated_status);//编辑按钮

                if (model != null && model.getActivityGoal() != null) {
                    // Goal text is its order number, a separator, and its intro, for example order
                    // 2 and intro "count to ten" gives "2、count to ten".
                    tvActivityGoal.setText(model.getActivityGoal().getOrderNum()+ "、" + model.getActivityGoal().getIntro());
                }

                // With at least one student done, shows the percent, the avatar strip and count,
                // and opens the detail screen in edit mode on tap.
                if (model.getComplatedNum() > 0) {
                    tvCompatedPercent.setText(model.getCompatedPercent() + "达成");
                    llComplatedNum.setVisibility(View.VISIBLE);
                    tvComplateStatus.setVisibility(View.GONE);
                    initStudentList(llComplatedHead, txtComplatedNum, model.getPartCompatedStudentList(), model.getComplatedNum());
                    llComplatedNum.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), CompletionSituationActivity.class);
                            Bundle bundle = new Bundle();
                            intent.putExtra("is_edit",true);
                            model.getComplatedStudentList();
                            bundle.putParcelable("target_status_model",model);
                            intent.putExtras(bundle);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                    });
                } else {
                    // With nobody done, shows 0%, hides the count area and offers the edit button,
                    // which opens the detail screen without the is_edit extra.
                    tvCompatedPercent.setText("0%达成");
                    llComplatedNum.setVisibility(View.GONE);
                    tvComplateStatus.setVisibility(View.VISIBLE);
                    tvComplateStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), CompletionSituationActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("target_status_model",model);
                            intent.putExtras(bundle);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                    });
                }
                mLlTargetStatusList.addView(view);
            }
        }else{
            mLlTargetStatus.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化达成学生头像列表
     * @param llComplatedHead
     * @param txtComplatedNum
     * @param models
     * @param complatedNum
     */
    private void initStudentList(LinearLayout llComplatedHead, TextView txtComplatedNum, ArrayList<DicModel> models, int complatedNum) {
        // Fills the avatar strip for one goal and writes the completed count label; the label is
        // left unchanged when the student list is null.
        llComplatedHead.removeAllViews();
        // Both sizes are 30dp squares; only the second gets a margin, so the first avatar sits
        // flush.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dp2px(getActivity(),30),DisplayUtils.dp2px(getActivity(),30));
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(DisplayUtils.dp2px(getActivity(),30),DisplayUtils.dp2px(getActivity(),30));
        // The negative left margin is in raw pixels, not dp, and makes each following avatar
        // overlap the previous one.
        params.setMargins(-15,0,0,0);
        if(models != null){
            int size = models.size();
            // At most six avatars are added; for example a list of ten students gives avatars for
            // indices 0 to 5.
            for(int i = 0; i < size && i != 6;i++){

                ImageViewFillet imageViewFillet = new ImageViewFillet(getActivity(), null);
                if(i == 0) {
                    imageViewFillet.setLayoutParams(params1);
                }else{
                    imageViewFillet.setLayoutParams(params);
                }
                // Each student's getDisplayName value is handed to the image loader as the image
                // source.
                ImageLoaderEngine.getInstance().displayImage(models.get(i).getDisplayName(),imageViewFillet);
                llComplatedHead.addView(imageViewFillet);
            }

            // Counts up to six show the plain count, larger counts get the "等" prefix, for example
            // 4 gives "4人" and 10 gives "等10人".
            if(complatedNum <= 6) {
                txtComplatedNum.setText(complatedNum + "人");
            }else{
                txtComplatedNum.setText("等"+complatedNum + "人");
            }
        }
    }



    /**
     * 删除教学反思
     * @param id
     */
    private void delTeachNote(String id) {
        // An empty or null id returns at once, so no request is sent when there is no note.
        if (TextUtils.isEmpty(id))
            return;
        String url = TeachPlanMethod.delTeachNote(id);
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendToKenPostAsyncRequest(url,new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // The blocking progress dialog is shown at request start and closed by both
                // success and failure callbacks.
                showDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                closeDialog();

                HttpResultModel resultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                if (resultModel != null) {
                    if (resultModel.getResponseStatus() == 1) {
                        // Success needs both status 1 and a data string equal to "true"; any other
                        // result shows the failure toast.
                        if (resultModel.getData().equals("true")) {
                            ToastUtils.shortToastMessage("删除成功");
                            EventBusModel eventModel = new EventBusModel();
                            // Announces the deletion with count 0 and position 3, the same
                            // position value this fragment checks for comment refresh events.
                            eventModel.setType(E_Eventbus_Type.增加删除教学反思.ordinal());
                            eventModel.setCount(0);
                            eventModel.setPosition(3);
                            EventBus.getDefault().post(eventModel);
                        } else {
                            ToastUtils.shortToastMessage("删除失败");
                        }
                    } else {
                        ToastUtils.shortToastMessage("删除失败");
                    }
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showErrorToast();
                closeDialog();
            }
        });
    }


    /**
     * Reuses one ProgressDialog across calls; touches outside it do not cancel it.
     */
    private void showDialog() {
        if(mDialog == null){
            mDialog = new ProgressDialog(getActivity());
        }
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage("正在加载请稍后...");
        mDialog.show();
    }

    /**
     * Safe to call when the dialog was never created or is already hidden.
     */
    private void closeDialog() {
        if(mDialog != null){
            if(mDialog.isShowing()){
                mDialog.dismiss();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate; without it the bus keeps a reference to the
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread by its method name; comment refresh events apply only
     * with position 3, while goal-completion changes always reload target status.
     */
    public void onEventMainThread(EventBusModel model){
        if(model.getType() == E_Eventbus_Type.动态详情刷新.ordinal()) {
            if(model.getPosition() == 3){
                getCommentList(noteId);
            }
        } else if(model.getType() == E_Eventbus_Type.修改教学反思目标完成度.ordinal()){
            // Rebuilds the URL with the current active class id, so a class switch since setData
            // is reflected.
            String url  = TeachPlanMethod.getTargetStatusList(noteId,mInfoModel.getId(), GlobalVariable.getGlobalVariable().getActiveClassId());
            getTargetStatusList(url);
        }
    }

    /**
     * Posts a type-only event so the screen that started a refresh can end it.
     */
    private void sendCloseRefresh() {
        EventBusModel model = new EventBusModel();
        model.setType(E_Eventbus_Type.关闭动态详情刷新.ordinal());
        EventBus.getDefault().post(model);
    }

    /**
     * 初始化popuptwindow
     */
    protected void initPopuptWindow() {
        // Inflates the menu once and wires both items to this fragment's onClick; later calls
        // reuse the existing window until closePopupWindow clears it.
        if (popupWindow == null) {
            final View popView = View.inflate(getActivity(), R.layout.record_edit_popwindow, null);
            TextView txtRecordEdit = (TextView) popView.findViewById(R.id.txt_record_edit);
            TextView txtRecordDelete = (TextView) popView.findViewById(R.id.txt_record_delete);
            View viewLine = popView.findViewById(R.id.view_line);
            txtRecordDelete.setVisibility(View.VISIBLE);
            txtRecordDelete.setOnClickListener(this);
            viewLine.setVisibility(View.VISIBLE);
            txtRecordEdit.setOnClickListener(this);
            popupWindow = new DefaultPopupWindow(getActivity(), popView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
        }
    }

    /**
     * 关闭popuptwindow
     */
    private void closePopupWindow() {
        // Only a showing window is dismissed and discarded; one closed by an outside touch stays
        // cached and is shown again next time.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }
}
