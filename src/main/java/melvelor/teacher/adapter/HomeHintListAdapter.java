/*
 * Shows the home page's task reminders as a list that is collapsed to the first two rows until
 * `setDown(true)` expands it. Each row shows the task's logo, name, intro and button text. Tapping
 * a row opens the screen chosen by the task's type. The menu button offers to ignore the reminder:
 * that posts the ignore request and drops the row once the server answers. Every removal goes
 * through `removeIndexModel`, so the registered listener hears about row removals from a tap, from
 * `removeItem` and from the ignore request.
 */
package melvelor.teacher.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import melvelor.teacher.R;
import melvelor.teacher.check_in_out_duty.ui.LeaveDetailActivity;
import melvelor.teacher.choose.NoStartActivityChooseActivity;
import melvelor.teacher.choose.PollInProgressActivityChooseActivity;
import melvelor.teacher.common.CustomOperationPopWindow;
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.widget.WebLoadingActivity;
import melvelor.teacher.home.exam.ExamActivity;
import melvelor.teacher.method.HomePageMethod;
import melvelor.teacher.model.AddTaskIgnoreModel;
import melvelor.teacher.model.TaskModel;
import melvelor.teacher.notice.NoticeDynamicDetailActivity;
import melvelor.teacher.v_course.ui.set.VCourseSetActivity;
import melvelor.teacher.yearbook.YearBookActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.entity.StringEntity;

/**
 * @ClassName HomeHintListAdapter
 * @Description  首页提醒列表适配器
 */
public class HomeHintListAdapter extends DefaultAdapter<TaskModel> {

    /**
     * The single entry of the menu opened from a row's switch button; choosing it ignores that
     * reminder.
     */
    private static final String[] popMenuItems = new String[]{"忽略本条提醒"};


    private final Activity activity;
    /**
     * Whether the list is expanded; `getCount` reads it to decide between showing every row and
     * only the first two.
     */
    private boolean isDown;

    /**
     * Toggles expand/collapse and refreshes the list so `getCount` is asked again.
     */
    public void setDown(boolean down) {
        isDown = down;
        notifyDataSetChanged();
    }

    /**
     * Registers the one listener told after each removal; a later call replaces an earlier one.
     */
    public void setRemoveIndexListener(onRemoveIndexListener removeIndexListener) {
        this.removeIndexListener = removeIndexListener;
    }

    private onRemoveIndexListener removeIndexListener;

    /**
     * The `Activity` is kept separately from the context because the ignore pop-up window needs
     * it.
     */
    public HomeHintListAdapter(@NonNull Context context, Activity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows. Otherwise up to two rows show as they are, and longer lists
        // are cut to two unless expanded: with 5 tasks, collapsed gives 2 and expanded gives 5.
        int count = mDatas == null ? 0 : (mDatas.size() <= 2 || isDown) ? mDatas.size() : 2;
        return count;
    }

    @Override
    public View getChildView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Reuses the row view and its cached holder when one is offered, so views are only looked
        // up once per inflated row.
        if (convertView == null){
            convertView = View.inflate(mContext, R.layout.activity_plan_home_aite, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // `position` and the task fields are captured by the click listeners below, so a click
        // acts on the task that was bound to this row.
        TaskModel model = mDatas.get(position);
        String taskLogo = model.getTaskLogo();
        String taskName = model.getTaskName();
        String intro = model.getIntro();
        String buttonName = model.getButtonName();
        String tag = model.getTag();
        int taskType = model.getTaskType();
        String taskId = model.getTaskId();

        //跳转
        holder.mReEditGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types 0, 1, 3, 7 and 8 drop the reminder from the list before opening their
                // screen; types 2, 4, 5 and 6 keep it. Any other type does nothing on tap.
                switch (taskType) {
                    // `tag` holds the page address for web tasks, and the task name becomes the
                    // page title.
                    case 0:  //webview
                        removeIndexModel(position);
                        Intent intent = new Intent(mContext, WebLoadingActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("TYPE_WEB_PATH", tag);
                        intent.putExtra("TYPE_WEB_NAME", taskName);
                        mContext.startActivity(intent);
                        break;
                    case 1:
                        removeIndexModel(position);
                        Intent intent2 = new Intent(mContext, YearBookActivity.class);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        mContext.startActivity(intent2);
                        break;
                    case 2:  //考试
                        Intent intent3 = new Intent(mContext, ExamActivity.class);
                        intent3.putExtra("paper_id", taskId);
                        // The row index is passed along with the type so the exam screen can send
                        // back which reminder it came from.
                        intent3.putExtra("home_hint_num", position);
                        //回传taskType
                        intent3.putExtra("home_hint_type", taskType);
                        intent3.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        mContext.startActivity(intent3);
                        break;
                    case 3:  //通知
                        Intent intent4 = new Intent(mContext, NoticeDynamicDetailActivity.class);
                        removeIndexModel(position);
                        intent4.putExtra("NOTICE_ID", taskId);
                        mContext.startActivity(intent4);
                        break;
                    // Activity and poll tasks open through their screens' own `open` helpers with
                    // the task id in a bundle.
                    case 4:  //活动
                        Bundle bundle = new Bundle();
                        bundle.putInt("FROM_TYPE", 1);
                        bundle.putString("ACTIVITY_ID", taskId);
                        NoStartActivityChooseActivity.open(mContext, bundle);
                        break;
                    case 5:  //投票
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("CHOOSE_ID", taskId);
                        PollInProgressActivityChooseActivity.open(mContext, bundle1);
                        break;
                    case 6://请假
                        // The class id is passed empty because a reminder does not belong to a
                        // selected class.
                        Intent intent5 = new Intent(mContext, LeaveDetailActivity.class)
                                .putExtra("LEAVE_ID", taskId)
                                .putExtra("SEL_CLASS_ID", "");
                        mContext.startActivity(intent5);
                        break;
                    // Both V-course types share the same settings screen.
                    case 7: //V课授权
                    case 8: //V课采纳
                        removeIndexModel(position);

                        mContext.startActivity(new Intent(mContext, VCourseSetActivity.class));
                        break;
                }
            }
        });

        // Null fields are shown as empty text or an empty image path, so a reused row never keeps
        // the previous task's values.
        ImageLoaderEngine.getInstance().displayImage(taskLogo == null ? "":taskLogo, holder.mImgHintIcon);
        holder.mTxtHintName.setText(taskName == null ? "" : taskName);
        holder.mTxtHintIntro.setText(intro == null ? "" : intro);
        holder.mBtnGo.setText(buttonName == null ? "" : buttonName);

        holder.mBtnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new pop-up is built on every tap, using the 40 dp height for its menu item.
                CustomOperationPopWindow popWindow = new CustomOperationPopWindow(mContext, activity,
                        popMenuItems, -1, DisplayUtils.dp2px(mContext, 40));
                popWindow.showScreenPopWindow(v);
                popWindow.setClickCallBack(new CustomOperationPopWindow.ClickCallBack() {
                    @Override
                    public void click(View view) {
                        // The pop-up closes right away, while the ignore request is still running.
                        postShieldInformation( position, taskId, taskType);
                        popWindow.dismiss();
                    }
                });
            }
        });
        return convertView;
    }

    @Override
    public void removeIndexModel(int pointNum) {
        super.removeIndexModel(pointNum);
        if (removeIndexListener != null)
            removeIndexListener.removeIndexCallBack();
    }

    /**
     * Callback for screens that must react when the reminder count drops.
     */
    public interface onRemoveIndexListener {
        void removeIndexCallBack();
    }


    /**
     * Removes the first task whose id equals `finishedTaskId`. An empty id leaves the list
     * unchanged, and tasks without an id are skipped instead of compared.
     */
    public void removeItem(String finishedTaskId) {
        if (TextUtils.isEmpty(finishedTaskId))
            return;
        for (int i = 0; i < mDatas.size(); i++) {
            TaskModel taskModel = mDatas.get(i);
            if (TextUtils.isEmpty(taskModel.getTaskId()))
                continue;
            // The loop stops after the first match, so duplicate ids need one call each.
            if (taskModel.getTaskId().equals(finishedTaskId)) {
                removeIndexModel(i);
                break;
            }
        }
    }

    /**
     * Caches the row's views; it is created once per inflated row and stored as the view's tag.
     */
    static class ViewHolder {
        /**
         * 点击跳转
         */
        private final ConstraintLayout mReEditGo;
        /**
         * 图标
         */
        private final ImageView mImgHintIcon;
        /**
         * 标题
         */
        private final TextView mTxtHintName;
        /**
         * 时间和简介
         */
        private final TextView mTxtHintIntro;
        /**
         * 开关
         */
        private final ImageButton mBtnSwitch;
        /**
         * 去完成
         */
        private final TextView mBtnGo;

        public ViewHolder(View view) {
            mReEditGo = (ConstraintLayout) view.findViewById(R.id.ll_go_edit);
            mImgHintIcon = (ImageView) view.findViewById(R.id.img_hint_logo);
            mTxtHintName = (TextView) view.findViewById(R.id.txt_hint_name);
            mTxtHintIntro = (TextView) view.findViewById(R.id.txt_hint_intro);
            mBtnSwitch = (ImageButton) view.findViewById(R.id.btn_switch);
            mBtnGo = (TextView) view.findViewById(R.id.btn_go);
        }
    }

    /**
     * 忽略某条提醒
     *
     * @param curPosition
     * @param taskId
     * @param taskType
     */
    private void postShieldInformation(final int curPosition,String taskId, int taskType) {
        // The ignore request needs both the task id and the signed-in teacher id; without either,
        // nothing is sent and the row stays.
        String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
        String httpUrl = HomePageMethod.postUpdateTaskIgnore();
        if (taskId == null || teacherId == null) {
            return;
        }

        AddTaskIgnoreModel addTaskIgnoreModel = new AddTaskIgnoreModel();
        addTaskIgnoreModel.setTaskId(taskId);
        addTaskIgnoreModel.setTaskType(taskType);
        addTaskIgnoreModel.setUserId(teacherId);

        // Gson is built with a String adapter registered, so the model's string fields go through
        // `StringNullAdapter` when the body is written.
        GsonBuilder gsonb = new GsonBuilder();
        gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
        Gson gson = gsonb.create();
        final String addTaskIgnoreScore = gson.toJson(addTaskIgnoreModel);
        RequestParams params = new RequestParams();
        try {
            // The body is the JSON text encoded as UTF-8. If encoding fails, the request is still
            // sent without a body.
            StringEntity stringEntity = new StringEntity(addTaskIgnoreScore, "UTF-8");
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtil httpUtil = new HttpUtil();
        // The request is asynchronous. The row is removed only once the request succeeds; a
        // failure only prints the result and leaves the row in the list.
        httpUtil.sendToKenPostAsyncRequest(httpUrl, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The reply is trimmed before it is parsed into the common result model. It is
                // only printed, and the row is removed whatever its content.
                String resultStr = responseInfo.result.trim();
                HttpResultModel getHttpResultModel = HttpResultModel
                        .strToHttpResultModel(resultStr);
                System.out.println(getHttpResultModel.toString());
                //减去一个类型的数量
                removeItem(taskId);
            }

            @Override
            public void onFailure(HttpException exception, String msg) {
                System.out.println(exception.toString() + msg);

            }
        });
    }
}
