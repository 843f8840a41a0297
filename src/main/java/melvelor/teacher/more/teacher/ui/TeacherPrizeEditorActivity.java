/*
 * Edits one teacher award. If a serialized TeacherPrizeModel arrives under "teacherAwardModel",
 * the screen edits that award; otherwise it creates a new one. onCreate reads the extra, then
 * initView fills the fields and seeds limitNum and isNull, then initData asks the presenter for
 * option lists. The presenter's getInfoOption reply builds one selectable tile per award level.
 * Saving checks the name and date, resolves the chosen level through lintLimitUser and the itemNum
 * id array, and sends a fresh model to the presenter's add or update call. That call's boolean
 * callback posts change events and closes the screen.
 */
package melvelor.teacher.more.teacher.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eldevio.common.mvp.MVPBaseActivity;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.MyAlertDialog;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.model.DicModel;
import melvelor.teacher.more.teacher.mvp.model.InfoOptionModel;
import melvelor.teacher.more.teacher.mvp.model.TeacherPrizeModel;
import melvelor.teacher.more.teacher.mvp.presenter.TeacherContract;
import melvelor.teacher.more.teacher.mvp.presenter.TeacherPrizeEditorPresenter;
import melvelor.teacher.teachermanage.widget.CustomDatePicker;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

/**
 * The activity is the view for TeacherPrizeEditorPresenter and also the click listener for the
 * header buttons and the date row.
 */
public class TeacherPrizeEditorActivity extends MVPBaseActivity<TeacherContract.ITeacherPrizeEditorView, TeacherPrizeEditorPresenter> implements TeacherContract.ITeacherPrizeEditorView, View.OnClickListener {

    private TextView mTvTitle;
    private RelativeLayout mReReturn;
    private RelativeLayout mReEdit;
    private LinearLayout mLlAwardLevel;
    private EditText mEtAwardName;
    private RelativeLayout mRlAwardTime;
    private TextView mTvAwardTime;
    private TextView mTvEdit;

    /**
     * True when no award was passed in; savePrizeInfo uses it to choose add over update.
     */
    boolean isNull;
    /**
     * The award being edited, or null when creating; its id is reused when updating.
     */
    TeacherPrizeModel teacherPrizeModel;

    /**
     * Index shared by itemNum and the level labels. It starts at 0, is seeded from the edited
     * award's level id in initView, picks the preselected tile in createLimitUserBox, and is
     * overwritten by lintLimitUser at save time.
     */
    int limitNum = 0;
    private ArrayList<DicModel> prizeLevelList;
    /**
     * Level ids from the option reply, matched by index to the tile labels built in getInfoOption;
     * null until that reply arrives.
     */
    String[] itemNum;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_prize_add);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The extra is optional; with no bundle the screen runs in create mode.
        if (bundle != null){
            teacherPrizeModel = (TeacherPrizeModel) bundle.getSerializable("teacherAwardModel");
        }

        // initView runs first, so limitNum is already seeded when getInfoOption later builds the
        // level tiles.
        initView();

        initData();
    }

    private void initData() {
        String schoolId = GlobalVariable.getGlobalVariable().getSchoolId();
        // The reply comes back through getInfoOption; until then itemNum stays null and saving
        // reports that no level was chosen.
        mPresenter.getInfoOption(schoolId);
    }
    @Override
    protected TeacherPrizeEditorPresenter createPresenter() {
        TeacherPrizeEditorPresenter mPresenter = new TeacherPrizeEditorPresenter(this);
        mPresenter.attachView(this);
        return mPresenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed and sent to the same confirmation dialog as the return
        // button, so the screen does not close on back without asking.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeNowDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Header button ids come from the com.ejhttpupload R class, while the date row id comes
        // from this app's R.
        if (id == com.ejhttpupload.R.id.re_edit) {
            savePrizeInfo();
        } else if (id == com.ejhttpupload.R.id.re_return) {
            closeNowDialog();
        } else if (id == R.id.rl_teacher_award_time) {
            selEduTime();
        }
    }

    private void initView() {
        mLlAwardLevel = findViewById(R.id.ll_award_level);
        mEtAwardName = findViewById(R.id.et_teacher_award_name);
        mTvAwardTime = findViewById(R.id.tv_teacher_award_time);
        mRlAwardTime = findViewById(R.id.rl_teacher_award_time);
        mRlAwardTime.setOnClickListener(this);

        mReReturn = findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvEdit = findViewById(com.ejhttpupload.R.id.tv_edit);
        mReEdit = findViewById(com.ejhttpupload.R.id.re_edit);
        mReEdit.setOnClickListener(this);
        mReEdit.setVisibility(View.VISIBLE);
        mTvTitle = findViewById(com.ejhttpupload.R.id.tv_title);

        // The header's edit slot is relabelled as the save button.
        mTvEdit.setText("保存");
        mTvEdit.setTextColor(Color.parseColor("#38C1BA"));

        if(teacherPrizeModel != null){
            isNull = false;
            mTvTitle.setText("修改奖项");
            mEtAwardName.setText(teacherPrizeModel.getPrizeName());
            String d = teacherPrizeModel.getPrizeDate();
            // Dates are stored as yyyy-MM-dd but only year and month are shown, so 2021-06-15
            // displays as 2021.06.
            Date date = DateUtil.stringtoDate(d, "yyyy-MM-dd");
            String strDate = DateUtil.dateToString(date,"yyyy.MM");
            mTvAwardTime.setText(strDate);
            // The level id is parsed as an int and used as the preselected tile index; a
            // non-numeric id makes Integer.parseInt throw NumberFormatException here.
            String level = teacherPrizeModel.getPrizeLevel().getId();
            limitNum = Integer.parseInt(level);
        }else {
            isNull = true;
            mTvTitle.setText("新增奖项");
            // This placeholder text also marks "no date chosen", and savePrizeInfo compares
            // against it.
            mTvAwardTime.setText("请选择");
        }

        mEtAwardName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only shows a warning at 50 or more characters; the text itself is left as typed.
                if(s.length() >= 50) {
                    ToastUtils.shortToastMessageCenter(TeacherPrizeEditorActivity.this, "不能超过50字");
                }
            }
        });
    }

    private void savePrizeInfo(){
        // Checks run in order: name, then date, then level. The first failure shows a toast and
        // returns without calling the presenter.
        if(mEtAwardName.getText().toString().equals("")){
            ToastUtils.shortToastMessage(this, "请填写奖项名称");
            return;
        } else if(mTvAwardTime.getText().toString().equals("请选择")){
            ToastUtils.shortToastMessage(this, "请填写奖项时间");
            return;
        }

        TeacherPrizeModel teacherPrizeInfo = new TeacherPrizeModel();
        //保存
        if (teacherPrizeModel == null) { //新增时生成奖项 id
            teacherPrizeInfo.setId(UUID.randomUUID().toString());
        }else {
            // Updates reuse the existing id so the presenter works on the same record.
            teacherPrizeInfo.setId(teacherPrizeModel.getId());
        }
        DicModel dic = new DicModel();

        //老师id
        teacherPrizeInfo.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
        //奖项名称
        teacherPrizeInfo.setPrizeName(mEtAwardName.getText().toString());
        //设置奖项级别字典
        dic.setDisplayName(lintLimitUser());
        // lintLimitUser, called just above, has set limitNum from the selected tile's text, and
        // the id is looked up at that index. For example, a selected tile reading 省级 gives
        // limitNum 1 and the id itemNum[1]. Nothing is saved if the option reply has not arrived
        // or the index is past the end of itemNum.
        if (itemNum == null || limitNum >= itemNum.length) {
            ToastUtils.shortToastMessage(this, "请选择奖项级别");
            return;
        }
        dic.setId(itemNum[limitNum]);
        teacherPrizeInfo.setPrizeLevel(dic);
        String d = mTvAwardTime.getText().toString();
        // The displayed yyyy.MM text is parsed and reformatted into the yyyy-MM-dd form the model
        // stores.
        d = DateUtil.dateToString(DateUtil.stringtoDate(d, "yyyy.MM"), "yyyy-MM-dd");
        //设置获奖时间
        teacherPrizeInfo.setPrizeDate(d);

        // isNull, not teacherPrizeModel, picks the call; initView sets the two together.
        if(isNull){
            mPresenter.addTeacherPrizeInfo(teacherPrizeInfo);
        }else {
            mPresenter.updateTeacherPrizeInfo(teacherPrizeInfo);
        }
    }

    /**
     * Clears the level row and rebuilds it with one tile per label, so a repeated option reply
     * does not duplicate tiles. Each tile's Boolean tag mirrors its selected state, and
     * lintLimitUser reads that tag.
     */
    private void createLimitUserBox(final String... strings) {
        mLlAwardLevel.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // Sets a 13dp left margin between tiles, converted to pixels for the current screen
        // density.
        params.setMargins(DisplayUtils.dp2px(TeacherPrizeEditorActivity.this, 13), 0, 0, 0);
        for (String str : strings) {
            final TextView tv = new TextView(this);
            tv.setText(str);
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(14);
            tv.setBackground(getResources().getDrawable(R.drawable.selector_prize_grade_icon_status));
            tv.setPadding(DisplayUtils.dp2px(TeacherPrizeEditorActivity.this, 7), DisplayUtils.dp2px(TeacherPrizeEditorActivity.this, 6),
                    DisplayUtils.dp2px(TeacherPrizeEditorActivity.this, 7), DisplayUtils.dp2px(TeacherPrizeEditorActivity.this, 6));
            tv.setGravity(Gravity.CENTER);
            // Matching is by text, ignoring case, so every tile whose label equals
            // strings[limitNum] starts selected with white text; the others get dark text.
            if (str.equalsIgnoreCase(strings[limitNum])) {
                tv.setTag(true);
                tv.setSelected(true);
            } else {
                tv.setTag(false);
                tv.setSelected(false);
                tv.setTextColor(Color.parseColor("#222222"));
            }
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking an already selected tile does nothing. Clicking another tile clears
                    // all tiles and then selects it. The tv declared inside the loop shadows the
                    // outer one, so the three calls after the loop act on the clicked tile.
                    Object tag = tv.getTag();
                    if (tag instanceof Boolean) {
                        boolean stat = (boolean) tag;
                        if (!stat) {
                            int childCount = mLlAwardLevel.getChildCount();
                            for (int i = 0; i < childCount; i++) {
                                TextView tv = (TextView) mLlAwardLevel.getChildAt(i);
                                tv.setTag(false);
                                tv.setSelected(false);
                                tv.setTextColor(Color.parseColor("#222222"));
                            }
                            tv.setTag(true);
                            tv.setSelected(true);
                            tv.setTextColor(Color.WHITE);
                        }
                    }
                }
            });
            mLlAwardLevel.addView(tv, params);
        }
    }

    /**
     * Takes the label of the first tile whose tag is true and maps it to a fixed index: 国家级 0, 省级
     * 1, 市级 2, 县区级 3. Any other label, or no selected tile, returns an empty string and leaves
     * limitNum unchanged.
     */
    private String lintLimitUser() {
        int childCount = mLlAwardLevel.getChildCount();
        String str = "";
        for (int i = 0; i < childCount; i++) {
            TextView tv = (TextView) mLlAwardLevel.getChildAt(i);
            Object tag = tv.getTag();
            if (tag instanceof Boolean) {
                boolean stat = (boolean) tag;
                if (stat) {
                    str = tv.getText().toString();
                    switch (str){
                        case "国家级":
                            limitNum = 0;
                            str = "国家级";
                            break;
                        case "省级":
                            limitNum = 1;
                            str = "省级";
                            break;
                        case "市级":
                            limitNum = 2;
                            str = "市级";
                            break;
                        case "县区级":
                            limitNum = 3;
                            str = "县区级";
                            break;
                        default:
                            str = "";
                            break;
                    }
                    break;
                }
            }
        }
        return str;
    }

    /**
     * The loading and error callbacks of the view contract do nothing on this screen.
     */
    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void showLoadingProgressDialog(String msg) {

    }

    @Override
    public void hindLoadingProgressDialog() {

    }

    @Override
    public void onError(String message) {

    }

    /**
     * On success both change events are posted so other screens can reload, and the editor closes;
     * on failure the form stays open for another try.
     */
    @Override
    public void addTeacherPrizeInfo(boolean res) {
        if(res){
            ToastUtils.shortToastMessage(TeacherPrizeEditorActivity.this, "保存成功");
            EventBus.getDefault().post(new EventData<>("TYPE_CHANGE_TEACHER_PRIZE"));
            EventBus.getDefault().post(new EventData<>("TYPE_CHANGE_TEACHER_INFORMATION"));

            finish();
        } else {
            ToastUtils.shortToastMessage(TeacherPrizeEditorActivity.this, "保存失败");
        }
    }

    /**
     * Same flow as addTeacherPrizeInfo, with the edit-path messages.
     */
    @Override
    public void updateTeacherPrizeInfo(boolean res) {
        if(res){
            ToastUtils.shortToastMessage(TeacherPrizeEditorActivity.this, "修改成功");
            EventBus.getDefault().post(new EventData<>("TYPE_CHANGE_TEACHER_PRIZE"));
            EventBus.getDefault().post(new EventData<>("TYPE_CHANGE_TEACHER_INFORMATION"));

            finish();
        } else {
            ToastUtils.shortToastMessage(TeacherPrizeEditorActivity.this, "修改失败");
        }
    }

    @Override
    public void getInfoOption(InfoOptionModel infoOption) {
        // A null reply leaves the level row empty and itemNum null.
        if(infoOption == null)
            return;

        prizeLevelList = infoOption.getPrizeLevelList();
        // strs holds display names and itemNum holds ids at the same index, so tile order follows
        // the order of the reply list.
        String[] strs = new String[prizeLevelList.size()];
        itemNum = new String[prizeLevelList.size()];
        for(int i = 0; i < prizeLevelList.size(); i++){
            DicModel dic = new DicModel();
            dic = prizeLevelList.get(i);
            strs[i] = dic.getDisplayName();
            itemNum[i] = dic.getId();
        }

        createLimitUserBox(strs);
    }

    /**
     * Opens a month-only picker. Its range runs from today shifted by -(10*12*4), that is -480,
     * through DateUtil.nextMonth, up to today. The chosen date is cut down to yyyy.MM for display.
     * Any exception while building the picker is only printed, and the date row keeps its old
     * text.
     */
    private void selEduTime(){
        try {
            String nowTime = DateUtil.getCurrDate("yyyy-MM-dd");
            Date date = DateUtil.stringtoDate(nowTime, "yyyy-MM-dd");
            Date newDate = DateUtil.nextMonth(date,-(10*12*4));
            String dateBeforeTenY = DateUtil.dateToString(newDate, "yyyy-MM-dd");
            CustomDatePicker mTimerPicker = new CustomDatePicker(TeacherPrizeEditorActivity.this, new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) { // 回调接口，获得选中的时间
                    Date date = DateUtil.stringtoDate(time, "yyyy-MM-dd");
                    String strDate = DateUtil.dateToString(date,"yyyy.MM");
                    mTvAwardTime.setText(strDate);
                }
            }, dateBeforeTenY, nowTime,"yyyy-MM-dd"); // 初始日期时间

            mTimerPicker.showSpecificDay(false);    // 显示年月
            mTimerPicker.setIsLoop(false);          // 是否循环滚动
            mTimerPicker.show(nowTime);   //显示选择日期
            mTimerPicker.setSelectedTime(nowTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 未保存时返回前的确认提示框
     */
    private void closeNowDialog() {
        // Only the confirm button gets a listener; it dismisses the dialog and finishes the
        // activity, discarding any unsaved input.
        MyAlertDialog.showAlertDialog(TeacherPrizeEditorActivity.this,
                "提示：",
                "还没有保存，确定要返回吗？",
                "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).show();
    }
}
