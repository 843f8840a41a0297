/*
 * Edits and saves a teacher's note for a yearbook page. The three fields are filled from a
 * YearBookNoteModel passed in the intent, the body field is held to a line and character budget
 * taken from that model, and the save button posts the note as JSON to the server. A successful
 * save broadcasts an EventBus event and closes the screen. When the IS_END extra is true the
 * fields still load but saving is refused.
 */
package melvelor.teacher.yearbook;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.method.YearBookMethod;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.model.YearBookNoteModel;
import melvelor.teacher.swipeback.ToolBarDefaultActivity;
import melvelor.teacher.yearbook.utils.LinedEditText;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

public class TeacherMessageActivity extends ToolBarDefaultActivity implements View.OnClickListener {

    /**教师寄语model*/
    public static final String YEAR_BOOK_NOTE_MODEL = "YEAR_BOOK_NOTE_MODEL";
    public static final String IS_END = "is_end";//制作是否结束

    private EditText mEtToUser;
    private LinedEditText mEtContent;
    private EditText mEtFromUser;
    private YearBookNoteModel mYearBookNoteModel;

    /**
     * lineNum, lineWordLength and contentCount stay 0 when no model arrives, which turns off the
     * length check in the text watcher.
     */
    private int lineNum;//最大行数
    private int lineWordLength;//每行限制字数
    private int contentCount;//总字数

    private boolean isEnd;//制作是否结束

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_message);
        initView();
        initData();
    }

    private void initView() {
        mEtToUser = (EditText) findViewById(R.id.et_to_user);
        mEtContent = (LinedEditText) findViewById(R.id.et_content);
        mEtFromUser = (EditText) findViewById(R.id.et_from_user);

        mTxtTitle.setText("教师寄语");
        TextView txtOut = new TextView(this);
        txtOut.setText("保存");
        txtOut.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txtOut.setTextColor(Color.parseColor("#333333"));
        txtOut.setGravity(Gravity.CENTER);
        // The save label lives inside the toolbar's mLlEdit container, and clicks on the container
        // reach onClick, which matches them by R.id.ll_Edit.
        mLlEdit.addView(txtOut);
        mLlEdit.setGravity(Gravity.CENTER);
        mLlEdit.setOnClickListener(this);

        mEtContent.setFocusable(true);
        mEtContent.setFocusableInTouchMode(true);
        // The body field shows its cursor only while it has focus.
        mEtContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    mEtContent.setCursorVisible(true);
                }else{
                    mEtContent.setCursorVisible(false);
                }
            }
        });
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            // Without extras the model stays null, isEnd stays false and the screen opens with
            // empty fields.
            mYearBookNoteModel = (YearBookNoteModel) bundle.getParcelable(YEAR_BOOK_NOTE_MODEL);
            isEnd = bundle.getBoolean(IS_END,false);
        }

        if(mYearBookNoteModel!=null){
             if(!TextUtils.isEmpty(mYearBookNoteModel.getToUser())){
                 mEtToUser.setText(mYearBookNoteModel.getToUser());
             }
             if(!TextUtils.isEmpty(mYearBookNoteModel.getContent())){
                mEtContent.setText(mYearBookNoteModel.getContent());
             }
             if(!TextUtils.isEmpty(mYearBookNoteModel.getFromUser())){
                 mEtFromUser.setText(mYearBookNoteModel.getFromUser());
             }

            //字数控制
            lineNum = mYearBookNoteModel.getLineNum();
            lineWordLength = mYearBookNoteModel.getLineWordLength();
            // The character budget is the product of the two limits; for example, 8 lines of 15
            // characters allow 120 characters.
            contentCount = lineNum * lineWordLength;
        }

        mEtContent.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart; // 光标开始位置
            private int editEnd; // 光标结束位置
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int search = search(temp.toString(), "\n");
                //行数控制
                if(search>0&&lineNum>0&&contentCount>0){
                  // Either limit triggers trimming: with lineNum 5 and lineWordLength 10, six
                  // counted lines or 51 characters both go over.
                  if(search>lineNum || temp.length() > contentCount){
                        //删除字符
                      ToastUtils.shortToastMessage("字数和行数超出限制");
                      editStart = mEtContent.getSelectionStart();
                      editEnd = mEtContent.getSelectionEnd();
                      // Trimming removes the character before the cursor together with any
                      // selection, rewrites the field with the result and moves the cursor one
                      // step back, clamped to the new text length; nothing is removed when the
                      // cursor is at position 0.
                      if(editStart>0 && editEnd>0){
                          s.delete(editStart - 1,editEnd);
                          int tempSelection = editEnd;
                          mEtContent.setText(s);
                          if(tempSelection>=1){
                              mEtContent.setSelection(Math.min(tempSelection - 1, mEtContent.getText().length()));
                          }
                      }
                   }
                }
            }
        });

    }

    /**
     * function OnClick ,详情：保存
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.ll_Edit){
            // Saving is blocked once production has ended; the fields remain editable but nothing
            // is sent.
            if(isEnd){
                ToastUtils.shortToastMessage("制作已结束，不能再进行编辑");
            }else{
                addModel();
            }
        }
    }

    private void addModel() {
        String toUser = mEtToUser.getText().toString();
        String content = mEtContent.getText().toString();
        String fromUser = mEtFromUser.getText().toString();

        // The greeting, body and signature are checked in that order, and only the first empty one
        // is reported.
        if(TextUtils.isEmpty(toUser)){
            ToastUtils.shortToastMessage("称呼不能为空");
            return;
        }
        if(TextUtils.isEmpty(content)){
            ToastUtils.shortToastMessage("内容不能为空");
            return;
        }
        if(TextUtils.isEmpty(fromUser)){
            ToastUtils.shortToastMessage("署名不能为空");
            return;
        }

        YearBookNoteModel yearBookNoteModel = new YearBookNoteModel();
        // Only adderId and pageId are carried over from the incoming model; with no incoming model
        // the new one is sent without them.
        if(mYearBookNoteModel!=null){
            yearBookNoteModel.setAdderId(mYearBookNoteModel.getAdderId());
            yearBookNoteModel.setPageId(mYearBookNoteModel.getPageId());
        }

        yearBookNoteModel.setContent(content);
        yearBookNoteModel.setFromUser(fromUser);
        yearBookNoteModel.setToUser(toUser);

        String url = YearBookMethod.addYearbookTeacherWord();

        addYearbookTeacherWord(url, yearBookNoteModel);
    }

    protected void addYearbookTeacherWord(String url, final YearBookNoteModel yearBookNoteModel) {

        HttpUtil httpUtil = new HttpUtil();
        RequestParams params = new RequestParams();
        GsonBuilder gsonb = new GsonBuilder();
        // Every String field of the model is serialized through StringNullAdapter.
        gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
        String jsonStr = gsonb.create().toJson(yearBookNoteModel);

        try {
            // The JSON goes in the request body as a UTF-8 string entity rather than as form
            // parameters.
            StringEntity stringEntity = new StringEntity(jsonStr,"UTF-8");
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {
        }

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
                HttpResultModel mHttpResult = new HttpResultModel(result);
                // Success needs both response status 1 and a data field equal to "true". Status 1
                // with any other data, or status 0, shows the failure toast, and any other status
                // shows nothing beyond closing the loading dialog.
                if (mHttpResult.getResponseStatus() == 1) {
                    String s = mHttpResult.getData();
                    if (s.equals("true")) {
                        EventBusModel eventBusModel = new EventBusModel();
                        // Listeners receive the ordinal of E_Eventbus_Type.添加教师寄语成功 as the event
                        // type, so reordering that enum changes the value they see.
                        eventBusModel.setType(E_Eventbus_Type.添加教师寄语成功.ordinal());
                        EventBus.getDefault().post(eventBusModel);
                        ToastUtils.shortToastMessage("添加教师寄语成功");
                        finish();
                    } else {
                        ToastUtils.shortToastMessage("添加教师寄语失败");
                    }
                } else if (mHttpResult.getResponseStatus() == 0) {
                    ToastUtils.shortToastMessage("添加教师寄语失败");
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure closes the loading dialog opened in onStart before showing
                // the network error toast.
                closeLoadingDialog();
                ToastUtils.showErrorNetWorkToast();
            }
        });
    }

    // 统计行数：换行符个数加上超出每行字数而自动折行的行数
    private int search(String text, String key) {
        int count = 0;
        if (!TextUtils.isEmpty(text)) {
            String rest = text;
            // Counts every occurrence of key; stepping one position past each match works because
            // key here is the single newline character.
            while (rest.indexOf(key) != -1) {
                rest = rest.substring(rest.indexOf(key) + 1);
                count++;
            }

            // Each newline-separated segment longer than lineWordLength adds its wrapped line
            // count, rounded up. With lineWordLength 10, "abcdefghijklmnopqrstuvwxy\nab" gives 1
            // newline plus 3 for the 25-character segment, total 4, while "ab" adds nothing. split
            // drops trailing empty segments, so "abc\n" counts only its newline, giving 1.
            String[] split = text.split(key);
            if (split != null && split.length > 0) {
                for (String str : split) {
                    if (!TextUtils.isEmpty(str)) {
                        int length = str.length();
                        if (lineWordLength > 0 && length > lineWordLength) {
                            length = length % lineWordLength == 0 ? length / lineWordLength
                                    : (length / lineWordLength) + 1;
                            count += length;
                        }

                    }
                }
            }
        }
        return count;
    }
}
