/*
 * Lets the teacher write one comment for several works at once and submit it. Ten distinct phrases
 * are drawn at random from strDefault, stored in randomDefault and shown as tappable chips;
 * tapping a chip appends its text to the comment box. The submit button fills the
 * AddMoreWorkbookCommentModel received through the intent with the time, the trimmed text and the
 * excellent flag, and posts it as JSON. isPosting blocks a second submit until the request ends,
 * and a confirmed result posts an EventBus event and closes the screen.
 */
package melvelor.teacher.works;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.widget.FlowLayout;
import melvelor.teacher.method.WorkBookMethod;
import melvelor.teacher.swipeback.BaseActivity;
import melvelor.teacher.works.model.AddMoreWorkbookCommentModel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.apache.http.entity.StringEntity;

public class WorksAddBatchEvaluateActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mLlReturn;
    private TextView mTxtTitle;
    private LinearLayout mLlEdit;
    private RelativeLayout mRtWorksToolbarTitle;
    private Toolbar mIdToolbar;
    private CheckBox mCheck;
    private EditText mEditAddEvaluate;
    private FlowLayout mFollowView;

    /**
     * Intent extra key under which callers pass the AddMoreWorkbookCommentModel to fill and
     * submit.
     */
    public final static String ADD_MORE_WORKS_COMMENT_MODEL = "ADD_MORE_WORKS_COMMENT_MODEL";
    private AddMoreWorkbookCommentModel mAddMoreWorkbookCommentModel;

    private static final String[] strDefault = {"线条表现流畅", "想法新颖",
            "画画细心", "画面有一定表现力", "画面丰富", "要更大胆的绘画哦",
            "上色很棒", "色彩鲜艳", "画面整洁", "构图合理",
            "你的小手真能干", "作品很漂亮", "真形象", "很有想法哦",
            "动手能力很强", "做得真棒", "配合很好", "爱动脑筋",
            "做事情很细心", "热爱劳动", "爸爸妈妈的好帮手", "继续努力吧",
            "进步真大", "增加信心", "真认真", "聪明能干",
            "理解能力很强", "思维活跃", "积极性很高", "团结协作"
    };

    /**
     * Static, so all instances share these ten slots; each onCreate overwrites them before the
     * chips are built.
     */
    private static final String[] randomDefault = new String[10];

    /**
     * True from a submit tap until the request succeeds, fails or cannot encode its body.
     */
    private boolean isPosting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_works_add_batch_evaluate);
        initView();
        // randomDefaultComment must follow initView because it ends by filling mFollowView.
        randomDefaultComment();
        initData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            mAddMoreWorkbookCommentModel = bundle.getParcelable(ADD_MORE_WORKS_COMMENT_MODEL);
        }
    }

    private void randomDefaultComment() {
        Random random = new Random();
        List<Integer> list = new ArrayList<>();
        int j = 0;
        // Draws indexes until ten distinct ones are held, retrying on repeats, while j fills slots
        // 0 to 9 in draw order. This needs strDefault to hold at least ten phrases (it holds
        // thirty), or the loop would not end.
        while(list.size()<10){
            int i = random.nextInt(strDefault.length);
            if(!list.contains(i)){
                list.add(i);
                randomDefault[j++] = strDefault[i];
            }
        }
        initFollowView();
    }

    private void initFollowView() {
        // Clearing first keeps chips from piling up if this runs more than once.
        mFollowView.removeAllViews();
        for(int i=0;i<randomDefault.length;i++){
            TextView textView = new TextView(this);
            textView.setText(randomDefault[i]);
            textView.setTextSize(12);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(30,30,30,30);
            textView.setTextColor(Color.parseColor("#595959"));
            textView.setBackgroundResource(R.drawable.shape_works_batch_comment_follow_bg);
            textView.setOnClickListener(mOnClickListener);
            mFollowView.addView(textView);

            // Spacing is set on every pass with the same values, so the repeated calls give the
            // same result as one.
            mFollowView.setmVerticalSpacing(10);
            mFollowView.setmHorizontalSpacing(10);
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView textView = (TextView) v;
            // A space goes before each phrase, so tapping two chips on an empty box gives " 做得真棒
            // 真认真".
            mEditAddEvaluate.append(" "+textView.getText().toString());
        }
    };

    private void initView() {
        mLlReturn = (LinearLayout) findViewById(R.id.ll_return);
        mLlReturn.setOnClickListener(this);
        mTxtTitle = (TextView) findViewById(R.id.txt_title);
        mLlEdit = (LinearLayout) findViewById(R.id.ll_Edit);
        mLlEdit.setOnClickListener(this);
        mRtWorksToolbarTitle = (RelativeLayout) findViewById(R.id.rt_works_toolbar_title);
        mIdToolbar = (Toolbar) findViewById(R.id.id_toolbar);
        mCheck = (CheckBox) findViewById(R.id.check);
        mEditAddEvaluate = (EditText) findViewById(R.id.edit_add_evaluate);
        mFollowView = (FlowLayout) findViewById(R.id.follow_view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_return:
                finish();
                break;
            case R.id.ll_Edit:
                // The flag is raised before posting, so a second tap during the request does
                // nothing.
                if(!isPosting){
                    isPosting = true;
                    postAddComment();
                }
                break;
        }
    }

    /**
     * 发表批量评论
     */
    private void postAddComment() {
        try {
            if(mAddMoreWorkbookCommentModel != null){
                // The submit time is stamped in yyyy-MM-dd HH:mm:ss form just before sending.
                String addDate = DateUtil.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss");
                mAddMoreWorkbookCommentModel.setAddDate(addDate);
                mAddMoreWorkbookCommentModel.setContent(mEditAddEvaluate.getText().toString().trim());
                // The checkbox maps to isExcellent as 1 when checked and 0 otherwise.
                int checked = mCheck.isChecked() ? 1 : 0;
                mAddMoreWorkbookCommentModel.setIsExcellent(checked);

                HttpUtil http = new HttpUtil();
                RequestParams rp = new RequestParams();
                Gson gson = new Gson();
                String json = gson.toJson(mAddMoreWorkbookCommentModel);
                // The StringEntity constructor with a named charset declares
                // UnsupportedEncodingException, which the outer catch handles by clearing
                // isPosting and closing the dialog.
                rp.setBodyEntity(new StringEntity(json, "UTF-8"));
                http.sendToKenPostAsyncRequest(WorkBookMethod.postAddWorkBookComment(), rp, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        String strMessage = response.result;
                        strMessage = strMessage.trim();
                        isPosting = false;
                        closeDialog();
                        HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(strMessage);
                        // Only status 1 with data equal to "true" counts as submitted: a toast, an
                        // EventBus event for other screens, then finish. Status 1 with any other
                        // data leaves the screen open with no message.
                        if(httpResultModel.getResponseStatus() == 1){
                            if(httpResultModel.getData() != null
                                    && !httpResultModel.getData().isEmpty()
                                    && httpResultModel.getData().equals("true")){
                                ToastUtils.shortToastMessage("提交成功");
                                EventBus.getDefault().post(new EventData<Object>("TYPE_POST_WORKS_BATCH_COMMENT_SUCCESS"));
                                finish();
                            }
                        }else{
                            // Any status other than 1 shows the server's error message.
                            ToastUtils.shortToastMessage(httpResultModel.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtils.shortToastMessage(s);
                        isPosting = false;
                        closeDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The progress dialog appears when the request starts and is closed in
                        // both outcomes.
                        showDialog();
                    }
                });
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            isPosting = false;
            closeDialog();
        }
    }

    private ProgressDialog mDialog;

    private void showDialog() {
        // Nothing is shown while finishing, and the dialog is built once and reused.
        if (isFinishing()) {
            return;
        }
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
        }
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage("正在提交请稍后...");
        mDialog.show();
    }

    private void closeDialog() {
        if (isFinishing()) {
            return;
        }
        if (mDialog != null) {
            // The dialog is dismissed only if it is showing, so calling this with no open dialog
            // does nothing.
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }

}
