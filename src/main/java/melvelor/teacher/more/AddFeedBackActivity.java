/*
 * Collects a teacher's feedback text, checks that it is not blank, and posts it with the app id
 * and teacher id as a JSON body. The send button stays disabled from the moment the request starts
 * until either callback runs. A server status of 1 with data "true" shows a thanks toast, returns
 * RESULT_OK to the caller and closes the screen; other replies show an error toast and leave the
 * screen open for a retry.
 */
package melvelor.teacher.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.method.SettingMethod;
import melvelor.teacher.model.AddSuggestModel;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;

/**
 * 说明:设置-意见反馈界面
 */
public class AddFeedBackActivity extends BaseActivity {

    EditText etContent;
    /**
     * Re-enabled by both request callbacks; while disabled, repeated taps cannot start a second
     * request.
     */
    Button btnSend;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_back_activity);
        etContent = (EditText) findViewById(R.id.fee_back_ativiyt_content_et);
        btnSend = (Button) findViewById(R.id.fee_back_ativiyt_confirm_btn);
        LinearLayout llAddFeedBackReturn = (LinearLayout) findViewById(R.id.ll_add_feedback_return);
        btnSend.setOnClickListener(listener);
        llAddFeedBackReturn.setOnClickListener(listener);
    }

    /**
     * Shared by the send button and the return row, told apart by view id.
     */
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fee_back_ativiyt_confirm_btn:
                    String content = etContent.getText().toString().trim();
                    // Trim runs first, then only "\n" is removed, so "  hi\nthere " becomes
                    // "hithere". Input of only spaces and newlines ends empty and sends nothing.
                    content = content.replace("\n", "");
                    if (content.isEmpty()) {
                        BaseApplication.showResIdMsgToast(R.string.string_feed_back_content);
                        return;
                    }

                    // Teacher id comes from GlobalVariable built on the application context, not
                    // this activity.
                    GlobalVariable global = new GlobalVariable(BaseApplication.getContext());
                    String teacherId = global.getTeacherId();

                    AddSuggestModel model = new AddSuggestModel();
                    model.setAppId(BaseApplication.AppID);
                    model.setContent(content);
                    model.setTeacherId(teacherId);
                    String url = SettingMethod.addSuggest();

                    addSuggest(url, model);
                    // Disabled after the async request is started; onSuccess or onFailure turns it
                    // back on.
                    btnSend.setEnabled(false);
                    break;
                case R.id.ll_add_feedback_return:
                    finish();
                    break;
            }
        }
    };

    /**
     * 发送反馈
     *
     * @param model
     */
    protected void addSuggest(String url, AddSuggestModel model) {
        HttpUtil httpUtil = new HttpUtil();
        RequestParams rp = new RequestParams();

        GsonBuilder builder = new GsonBuilder();
        // String fields go through StringNullAdapter instead of Gson's default String handling.
        builder.registerTypeAdapter(String.class, new StringNullAdapter());
        Gson gson = builder.create();
        String json = gson.toJson(model);
        // UTF-8 is a required charset on every Java platform, so this catch does not run in
        // practice.
        try {
            StringEntity entity = new StringEntity(json, HTTP.UTF_8);
            rp.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
        }

        httpUtil.sendToKenPostAsyncRequest(url, rp, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Re-enabled before any check, so every path below, including the silent return,
                // leaves the button usable.
                btnSend.setEnabled(true);
                HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                if (httpResultModel.getResponseStatus() == 1) {
                    // Null or empty data ends the callback with no toast and no navigation.
                    if (httpResultModel.getData() == null || httpResultModel.getData().isEmpty()) {
                        return;
                    }

                    // Exact match only; "True" or "1" is treated as a failed submission.
                    boolean result = httpResultModel.getData().equals("true");
                    if (result) {
                        BaseApplication.showResIdMsgToast(R.string.string_feed_back_reply);
                        Intent intent = new Intent();
                        // Empty intent; the caller only learns that submission succeeded.
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtils.shortToastMessage("提交失败");
                    }

                } else {
                    // Any response status other than 1 is reported as a network error.
                    ToastUtils.showErrorNetWorkToast();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Transport failures show the same network toast as a bad status.
                ToastUtils.showErrorNetWorkToast();
                btnSend.setEnabled(true);
            }
        });
    }

    @Override
    public boolean isSupportSwipeBack() {
        // Reports false to BaseActivity, so this screen does not support swipe-back.
        return false;
    }

}
