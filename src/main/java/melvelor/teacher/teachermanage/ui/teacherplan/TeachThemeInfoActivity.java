/*
 * Shows the details of one teaching theme whose id and name arrive as intent extras. onCreate
 * binds the container and empty-text views, sets the toolbar title to the theme name and sends a
 * signed async GET for that id. The callback shows a progress dialog when the request starts and
 * closes it on success or failure. On a success status it parses the data payload with Gson into
 * ThemeInfoModel and rebuilds the list as label/description rows in a fixed order: grade, time,
 * goals, intro. A null model shows the empty text instead.
 */
package melvelor.teacher.teachermanage.ui.teacherplan;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.DateUtils;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.lang.reflect.Type;

import melvelor.teacher.R;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.swipeback.ToolBarDefaultActivity;
import melvelor.teacher.teachermanage.method.TeachPlanMethod;
import melvelor.teacher.teachermanage.model.DicModel;
import melvelor.teacher.teachermanage.model.ThemeInfoModel;

/**
 * 主题详情
 */
public class TeachThemeInfoActivity extends ToolBarDefaultActivity {
    /**
     * 主题id
     */
    public static final String THEME_ID = "theme_id";
    /**
     * 主题名称
     */
    public static final String THEME_NAME = "theme_name";
    /**
     * 主题id
     */
    private String themeId;
    /**
     * 主题名称
     */
    private String themeName;
    /**
     * 主题层
     */
    private LinearLayout mLlThemeInfo;
    /**
     * 空Txt
     */
    private TextView mTvEmpty;

    /**
     * Created lazily by showDialog and reused for later requests; closeDialog dismisses it only
     * while it is showing.
     */
    private ProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teach_theme_info);
        // initView must run before initData, because the request callback and setData use
        // mLlThemeInfo and mTvEmpty.
        initView();
        initData();
    }

    private void initView() {
        mLlThemeInfo = (LinearLayout) findViewById(R.id.ll_theme_info);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing keys give empty strings rather than null; with no extras at all, no title is
            // set and no request is sent.
            themeId = bundle.getString(THEME_ID, "");
            themeName = bundle.getString(THEME_NAME, "");
            // mTxtTitle is not declared here, so it comes from ToolBarDefaultActivity.
            mTxtTitle.setText(themeName);
            getActivityInfo(themeId);
        }
    }

    /**
     * 网络获取主题数据
     */
    private void getActivityInfo(String activityId) {
        // The URL is built from the id by TeachPlanMethod, so an empty id is still requested.
        String url = TeachPlanMethod.getTeachThemeInfo(activityId);
        new HttpUtil().sendSignGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result.trim().toString();
                // The dialog is closed before parsing, so it is dismissed whatever status or
                // payload comes back.
                closeDialog();
                if (result != null) {
                    HttpResultModel resultModel = HttpResultModel.strToHttpResultModel(result);
                    if (resultModel != null) {
                        // Only status 1 counts as success; any other status shows a toast and
                        // leaves the current views unchanged.
                        if (resultModel.getResponseStatus() == 1) {
                            GsonBuilder builder = new GsonBuilder();
                            // 注册String类型的适配器，处理null值
                            builder.registerTypeAdapter(String.class, new StringNullAdapter());
                            Gson gson = builder.create();
                            // The TypeToken gives the target type for Gson; for this non-generic
                            // class it is the same as ThemeInfoModel.class.
                            Type type = new TypeToken<ThemeInfoModel>() {
                            }.getType();
                            ThemeInfoModel model = gson.fromJson(resultModel.getData(), type);
                            if (model != null) {
                                setData(model);
                            } else {
                                // When the payload parses to null, for example JSON null, the row
                                // container is hidden and the empty text is shown.
                                mLlThemeInfo.setVisibility(View.GONE);
                                mTvEmpty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastUtils.shortToastMessage("加载数据失败");
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure only toasts and closes the dialog; the views keep whatever
                // they showed before.
                ToastUtils.showErrorNetWorkToast();
                closeDialog();
            }
        });
    }

    /**
     * 设置数据
     *
     * @param model
     */
    private void setData(ThemeInfoModel model) {
        mLlThemeInfo.setVisibility(View.VISIBLE);
        mTvEmpty.setVisibility(View.GONE);
        // Old rows are cleared first, so a repeated call replaces the list instead of appending
        // duplicates.
        mLlThemeInfo.removeAllViews();
        // 年级
        if (!TextUtils.isEmpty(model.getGradeName())) {
            addGoalTheme("年级", model.getGradeName());
        }

        // 时间
        if (!TextUtils.isEmpty(model.getStartDate()) || !TextUtils.isEmpty(model.getEndDate())) {
            // The row appears if either date is set: with both it reads "start 至 end", and with
            // only one it shows just that date. Each date is reformatted by DateUtils to the
            // yyyy年MM月dd日 pattern.
            String time = "";
            if (!TextUtils.isEmpty(model.getStartDate()) && !TextUtils.isEmpty(model.getEndDate())) {
                time = DateUtils.getConversionTime(model.getStartDate(), "yyyy年MM月dd日") + " 至 " + DateUtils.getConversionTime(model.getEndDate(), "yyyy年MM月dd日");
            } else if (!TextUtils.isEmpty(model.getStartDate())) {
                time = DateUtils.getConversionTime(model.getStartDate(), "yyyy年MM月dd日");
            } else if (!TextUtils.isEmpty(model.getEndDate())) {
                time = DateUtils.getConversionTime(model.getEndDate(), "yyyy年MM月dd日");
            }
            addGoalTheme("时间", time);
        }

        // 目标
        if (model.getGoalList() != null && model.getGoalList().size() > 0) {
            // Each goal gets its own row with the same label, so three goals give three rows; an
            // empty list adds none.
            for (DicModel goalModel : model.getGoalList()) {
                // Each goal row uses the goal section label as its label and the goal's display
                // name as the description.
                addGoalTheme("目标", goalModel.getDisplayName());
            }
        }

        // 说明
        if (!TextUtils.isEmpty(model.getIntro())) {
            // The line break in the label splits it over two lines in the label view.
            addGoalTheme("主题\n说明", model.getIntro());
        }
    }

    /**
     * 添加目标层
     */
    private void addGoalTheme(String goal, String des) {
        // Inflating with the parent but attachToRoot false applies the container's layout params,
        // and addView below attaches the row exactly once.
        View view = LayoutInflater.from(this).inflate(R.layout.theme_info_item, mLlThemeInfo, false);
        TextView mTvGoalName = (TextView) view.findViewById(R.id.tv_goal_name);
        TextView mTvGoalDes = (TextView) view.findViewById(R.id.tv_goal_des);
        mTvGoalName.setText(goal);
        mTvGoalDes.setText(des);
        mLlThemeInfo.addView(view);
    }

    /**
     * 显示加载的dialog
     */
    private void showDialog() {
        if (mDialog == null)
            mDialog = new ProgressDialog(this);
        // These settings are reapplied on every call, including when the existing dialog is
        // reused.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage("正在加载请稍后...");
        mDialog.show();
    }

    /**
     * 关闭加载的dialog
     */
    private void closeDialog() {
        // Skipped while the activity is finishing, for example when the response arrives after the
        // user has left the screen.
        if (isFinishing()) {
            return;
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
