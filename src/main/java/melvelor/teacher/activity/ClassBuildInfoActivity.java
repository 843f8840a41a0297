/*
 * Loads the activity once in onCreate with a token-carrying GET keyed by activityId and the
 * signed-in teacher's id, then renders it in show. The reply is unwrapped from HttpResultModel:
 * status 1 means the data field holds the activity JSON, which Gson parses; any other status, an
 * unreadable reply or a network failure shows a toast. show rebuilds the section container from
 * scratch, adding one view per section in list order.
 */
package melvelor.teacher.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.method.MoreMethod;
import melvelor.teacher.model.ClassActivityModel;
import melvelor.teacher.model.ClassActivitySectionModel;
import melvelor.teacher.swipeback.BaseActivity;

/**
 * One class activity (班级活动), opened from the class feed with its "activityId": the title, who sent it and when,
 * then its sections in order, a text or a photo each (the sections BuildActivity publishes).
 */
public class ClassBuildInfoActivity extends BaseActivity {
    private TextView tvTitle, tvSender, tvTime;
    private LinearLayout llSections;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_build_info);
        tvTitle = (TextView) findViewById(R.id.tv_build_info_title);
        tvSender = (TextView) findViewById(R.id.tv_build_info_sender);
        tvTime = (TextView) findViewById(R.id.tv_build_info_time);
        llSections = (LinearLayout) findViewById(R.id.ll_build_info_sections);
        findViewById(R.id.ll_build_info_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String activityId = getIntent().getStringExtra("activityId");
        // The teacher id comes from the GlobalVariable store built on the application context, not
        // from the intent.
        String teacherId = new GlobalVariable(BaseApplication.getContext()).getTeacherId();
        new HttpUtil().sendTokenGetAsyncRequest(MoreMethod.getClassActivity(activityId, teacherId), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The body is trimmed before parsing; a null result means it could not be read as
                // a result model and gives the generic 加载失败 toast.
                HttpResultModel result = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                if (result != null && result.getResponseStatus() == 1) {
                    ClassActivityModel model = new Gson().fromJson(result.getData(), ClassActivityModel.class);
                    // A status-1 reply whose data parses to null leaves the screen blank with no
                    // message.
                    if (model != null) show(model);
                } else {
                    BaseApplication.showMsgToast(result == null ? "加载失败" : result.getErrorMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                BaseApplication.showMsgToast("网络异常，请稍后再试");
            }
        });
    }

    private void show(ClassActivityModel model) {
        tvTitle.setText(model.getTitle());
        tvSender.setText(model.getSenderName());
        // showTime is preferred; addDate fills in only when showTime is null, so an empty showTime
        // still wins.
        tvTime.setText(model.getShowTime() != null ? model.getShowTime() : model.getAddDate());
        // Clearing first keeps sections from doubling if show runs again.
        llSections.removeAllViews();
        if (model.getSectionList() == null) return;
        for (ClassActivitySectionModel section : model.getSectionList()) {
            // isPhoto 1 means a photo section; any other value, including 0, renders its content
            // as text.
            if (section.getIsPhoto() == 1) {
                ImageView img = new ImageView(this);
                // Adjusting bounds keeps the photo's aspect ratio when the view is sized.
                img.setAdjustViewBounds(true);
                llSections.addView(img);
                // The view is added before loading, so the loader fills a view already placed in
                // the list.
                ImageLoaderEngine.getInstance().displayImage(section.getPhotoUrl(), img);
            } else {
                TextView tv = new TextView(this);
                tv.setText(section.getContent());
                llSections.addView(tv);
            }
        }
    }
}
